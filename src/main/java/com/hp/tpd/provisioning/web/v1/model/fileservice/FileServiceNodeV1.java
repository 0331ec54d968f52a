/*
 * Read-only JSON view of one node of the file services, built on DeviceGet. It gives the node's
 * ID, name, map and NIC, the file services status with display text, an OverallState and a
 * category, plus one settable property naming the ports a delete affects.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A controller node of the file services: its node ID and name, the ports (n:s:p) it serves files
 * on and the state of its file services.
 */
public interface FileServiceNodeV1 extends DeviceGet {

    @JsonProperty("nodeId")
    Integer getNodeId();

    @JsonProperty("nodeName")
    String getNodeName();

    @JsonProperty("mapName")
    String getMapName();

    @JsonProperty("nic")
    String getNic();

    /**
     * Status and its display text are two separate string fields.
     */
    @JsonProperty("fileServicesStatus")
    String getFileServicesStatus();

    @JsonProperty("fileServicesStatusText")
    String getFileServicesStatusText();

    /**
     * OverallState is serialized as its own value, separate from the status strings.
     */
    @JsonProperty("state")
    OverallState getState();

    @JsonProperty("category")
    String getCategory();

    /**
     * The node's ports that a delete of the node takes out of the file services.
     */
    @JsonProperty("portsForDelete")
    String getPortsForDelete();

    /**
     * Not annotated. It is the only setter here, so the delete ports can be filled in after the
     * model is built.
     */
    void setPortsForDelete(String portsForDelete);
}
