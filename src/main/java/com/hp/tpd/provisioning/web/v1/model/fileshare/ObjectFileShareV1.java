package com.hp.tpd.provisioning.web.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface ObjectFileShareV1.
 *
 */
public interface ObjectFileShareV1 extends FileShareV1 {

    /**
     * Gets the url path.
     *
     * @return the url path
     */
    @JsonProperty("urlPath")
    String getUrlPath();

    /**
     * Gets the whether the services are using SSL.
     * 
     * @return the SSL enabled indicator
     */
    @JsonProperty("ssl")
    Boolean getSsl();
}
