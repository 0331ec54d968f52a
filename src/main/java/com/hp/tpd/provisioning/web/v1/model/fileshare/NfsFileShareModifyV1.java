package com.hp.tpd.provisioning.web.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface NfsFileShareModifyV1.
 *
 */
public interface NfsFileShareModifyV1 extends FileShareModifyV1 {

    /**
     * Sets the options.
     *
     * @param options
     *            the new options
     */
    @JsonProperty("options")
    public void setOptionsWithString(String options);

    /**
     * Sets the clients.
     *
     * @param clients
     *            the new clients
     */
    @JsonProperty("clients")
    public void setClientsWithString(String clients);
}
