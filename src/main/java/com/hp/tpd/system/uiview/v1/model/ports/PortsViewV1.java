/*
 * A Jackson-serialized port view that reuses the DeviceGet fields and adds the numeric ID of the
 * owning node as nodeID.
 */
package com.hp.tpd.system.uiview.v1.model.ports;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A port of a storage system, as views show it, with the ID of the node it is on.
 */
public interface PortsViewV1 extends DeviceGet {

    @JsonProperty("nodeID")
    Long getNodeID();
}
