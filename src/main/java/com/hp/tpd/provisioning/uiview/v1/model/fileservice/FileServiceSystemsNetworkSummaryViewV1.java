/*
 * Extends the file-service summary with a grid of controller nodes, each giving state, node id, IP
 * address and the NIC slot, brand and model.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FileServiceSystemsNetworkSummaryViewV1
 * 
 */
public interface FileServiceSystemsNetworkSummaryViewV1 extends FileServiceSummaryViewV1 {

    /**
     * FsControllerNodesSummary
     * 
     * Network summary of a controller node.
     */
    public interface FsControllerNodesSummary {

        @JsonProperty("state")
        OverallState getState();

        @JsonProperty("nodeId")
        int getNodeId();

        @JsonProperty("ipAddress")
        String getIpAddress();

        @JsonProperty("nicSlot")
        int getNicSlot();

        @JsonProperty("nicBrand")
        String getNicBrand();

        @JsonProperty("nicModel")
        String getNicModel();

    }

    /**
     * Each element is one grid row; its JSON keys are those of the nested
     * FsControllerNodesSummary.
     */
    @JsonProperty("controllerNodeGrid")
    List<FsControllerNodesSummary> getControllerNodeGrid();

}
