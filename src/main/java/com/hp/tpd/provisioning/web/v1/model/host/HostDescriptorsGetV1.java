/*
 * Read-only JSON view of three descriptive host strings: IP address, OS and model.
 */
package com.hp.tpd.provisioning.web.v1.model.host;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The descriptive fields of a host.
 */
public interface HostDescriptorsGetV1 {

    @JsonProperty("ipAddress")
    String getIpAddress();

    /**
     * Annotated as os. Jackson 1 would otherwise derive the name from getOS by lowercasing its
     * leading capitals.
     */
    @JsonProperty("os")
    String getOS();

    @JsonProperty("model")
    String getModel();
}
