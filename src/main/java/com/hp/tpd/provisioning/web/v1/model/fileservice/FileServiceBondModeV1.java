package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Object containing the bond mode configuration information for the FS
 * service.
 * 
 * 
 */
public interface FileServiceBondModeV1 extends BaseGet {

    /**
     * @return Bond mode configuration
     */
    @JsonProperty("bondMode")
    int getBondMode();
}
