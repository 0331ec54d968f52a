package com.hp.tpd.provisioning.web.v1.model.fileshare;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface SmbClientV1.
 *
 */
public interface SmbClientV1 extends DeviceGet {

    /**
     * Gets the client.
     *
     * @return the client
     */
    @JsonProperty("client")
    String getClient();

    /**
     * Gets the type.
     *
     * @return the type
     */
    @JsonProperty("type")
    String getType();
}
