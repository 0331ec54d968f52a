package com.hp.tpd.provisioning.web.v1.model.fileshare;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface NfsFileShareCreateV1.
 *
 */
public interface NfsFileShareCreateV1 extends FileShareCreateV1 {

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("comment")
    void setComment(String comment);

    /**
     * Sets the options as string
     * 
     * @param options
     */
    @JsonProperty("options")
    void setOptionsWithString(String options);

    /**
     * Sets the clients by string.
     * 
     * @param clients
     */
    @JsonProperty("clients")
    void setClientsWithString(String clients);
}
