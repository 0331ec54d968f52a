/*
 * Describes one node entry for the node IP configuration combos, with its node and couplet names
 * and IDs and its file service state.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -|Configure node IP
 *
 */

public interface FSNodeCombosViewV1 extends DeviceGet {

    @JsonProperty("nodeName")
    String getNodeName();

    /**
     * The IDs are boxed, so they may be null.
     */
    @JsonProperty("nodeId")
    Integer getNodeId();

    @JsonProperty("coupletName")
    String getCoupletName();

    @JsonProperty("coupletId")
    Integer getCoupletId();

    @JsonProperty("fsNodeState")
    String getFsNodeState();
}
