package com.hp.tpd.provisioning.web.v1.model.fileshare;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface SmbPermitV1.
 *
 */
public interface SmbPermitV1 extends DeviceGet {

    /**
     * Gets the user name.
     *
     * @return the user name
     */
    @JsonProperty("userName")
    String getUserName();

    /**
     * Gets the type of permission.
     *
     * @return the type
     */
    @JsonProperty("type")
    String getType();

    /**
     * Gets the value.
     *
     * @return the value
     */
    @JsonProperty("value")
    String getValue();
}
