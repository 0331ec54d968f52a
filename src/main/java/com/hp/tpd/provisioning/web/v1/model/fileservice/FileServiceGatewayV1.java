package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Object containing the gateway configuration information for the FS service.
 * 
 * 
 */
public interface FileServiceGatewayV1 extends BaseGet {

    /**
     * @return Gateway address
     */
    @JsonProperty("gatewayAddress")
    String getGatewayAddress();


}
