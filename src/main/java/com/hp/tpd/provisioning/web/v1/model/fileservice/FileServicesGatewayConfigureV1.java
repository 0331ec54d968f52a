package com.hp.tpd.provisioning.web.v1.model.fileservice;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface defining the fields of a FileServicesGatewayConfigureV1 view
 * 
 * 
 */
public interface FileServicesGatewayConfigureV1 {

    @JsonProperty("gatewayAddress")
    void setGatewayAddress(String gatewayAddress);

    /**
     * Boxed Boolean sent alongside the address. FileServiceGatewayV1 reports only the address.
     */
    @JsonProperty("delete")
    void setDelete(Boolean delete);
}
