package com.hp.tpd.provisioning.web.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface ObjectFileShareCreateV1.
 */
public interface ObjectFileShareCreateV1 extends FileShareCreateV1 {

    /**
     * Sets the url path.
     *
     * @param urlPath
     *            the new url path
     */
    @JsonProperty("urlPath")
    void setUrlPath(String urlPath);
    
    /**
     * Sets the whether the services are using SSL.
     *
     * @param ssl
     *            the new SSL enabled indicator
     */
    @JsonProperty("ssl")
    void setSsl(Boolean ssl);
}
