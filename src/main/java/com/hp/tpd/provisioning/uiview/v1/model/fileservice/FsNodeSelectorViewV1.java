/*
 * Groups the file-service nodes of one storage system, identified by WWN and name, for a node
 * selector; the nodes are a Collection, so the type promises no order.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeV1;

import java.util.Collection;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FsNodeSelectorViewV1
 * 
 * 
 */
public interface FsNodeSelectorViewV1 {

    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("systemName")
    String getSystemName();

    @JsonProperty("fsNodes")
    Collection<FileServiceNodeV1> getFsNodes();

}
