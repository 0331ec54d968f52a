package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FileServiceGridViewV1
 * 
 * File service node with its node pair, for grid display.
 */
public interface FileServiceGridViewV1 extends FileServiceNodeV1 {

    /**
     * Adds the node's pair, as a string, to the inherited node fields for the grid.
     */
    @JsonProperty("nodePair")
    String getNodePair();

}
