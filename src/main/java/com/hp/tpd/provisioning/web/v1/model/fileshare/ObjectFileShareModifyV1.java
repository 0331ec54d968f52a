package com.hp.tpd.provisioning.web.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface ObjectFileShareModifyV1.
 */
public interface ObjectFileShareModifyV1 extends FileShareModifyV1 {
    /**
     * Sets the whether the services are using SSL.
     *
     * @param ssl
     *            the new SSL enabled indicator
     */
    @JsonProperty("ssl")
    void setSsl(Boolean ssl);

}
