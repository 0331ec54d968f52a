/*
 * A Jackson-serialized controller node view: the inherited DeviceGet fields plus the node's
 * numeric ID, emitted as nodeID.
 */
package com.hp.tpd.system.uiview.v1.model.controllernode;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A controller node of a storage system, as views show it.
 */
public interface ControllerNodeViewV1 extends DeviceGet {

    @JsonProperty("nodeID")
    Long getNodeID();
}
