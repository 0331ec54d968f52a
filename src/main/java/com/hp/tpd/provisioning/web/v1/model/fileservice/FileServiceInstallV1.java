/*
 * Extends FileServiceConfigureV1 and adds a list of node-pair wrappers under installNodePairs, so
 * an install payload carries every configure key plus the pairs.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.InstallNodePairWrapperV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface defining the fields of a FileServiceInstall
 * 
 * 
 */
public interface FileServiceInstallV1 extends FileServiceConfigureV1 {

    @JsonProperty("installNodePairs")
    void setInstallNodePairs(List<InstallNodePairWrapperV1> installNodePairs);
}
