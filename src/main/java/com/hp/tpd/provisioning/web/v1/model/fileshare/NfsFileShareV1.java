package com.hp.tpd.provisioning.web.v1.model.fileshare;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface NfsFileShareV1.
 */
public interface NfsFileShareV1 extends FileShareV1 {

    /**
     * Gets the options.
     *
     * @return the options
     */
    @JsonProperty("options")
    NfsOptionsV1 getOptions();

    /**
     * Gets the clients.
     *
     * @return the clients
     */
    @JsonProperty("clients")
    List<String> getClients();
}
