/*
 * Request contract that adds a name and a domain to the system WWN; each getter and setter pair
 * shares one JSON name, so the same property is both read and written.
 */
package com.hp.tpd.share.web.model.base;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A request model for a named object in a domain of a storage system.
 */
public interface BaseDomainSet extends BaseSystemSet {

    @JsonProperty("name")
    String getName();

    @JsonProperty("name")
    void setName(String name);

    @JsonProperty("domain")
    String getDomain();

    @JsonProperty("domain")
    void setDomain(String domain);
}
