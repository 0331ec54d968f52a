/*
 * Request contract carrying the target system's WWN, read and written under the JSON name
 * "systemWWN".
 */
package com.hp.tpd.share.web.model.base;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A request model for one storage system.
 */
public interface BaseSystemSet extends BaseSet {

    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("systemWWN")
    void setSystemWWN(String systemWWN);
}
