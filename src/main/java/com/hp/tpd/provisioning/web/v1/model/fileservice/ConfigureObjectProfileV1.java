/*
 * Binds object-profile tuning values: a keep-alive flag and timeout, a client limit, and write and
 * read block sizes, each size paired with its own unit string.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseSet;

import java.math.BigInteger;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Configure the object profile of the FSs service
 * 
 * 
 */
public interface ConfigureObjectProfileV1 extends BaseSet {

    @JsonProperty("keepAlive")
    void setKeepAlive(Boolean keepAlive);

    /**
     * Every numeric field here is a BigInteger, so large values bind without overflow.
     */
    @JsonProperty("keepAliveTimeout")
    void setKeepAliveTimeout(BigInteger keepAliveTimeout);

    @JsonProperty("maxClients")
    void setMaxClients(BigInteger maxClients);

    /**
     * The annotation pins the key to wBlockSize instead of leaving it to Jackson's derivation from
     * the setter name; the unit travels separately under wBlockSizeUnit.
     */
    @JsonProperty("wBlockSize")
    void setWBlockSize(BigInteger wBlockSize);

    @JsonProperty("wBlockSizeUnit")
    void setWBlockSizeUnit(String wBlockSizeUnit);

    @JsonProperty("rBlockSize")
    void setRBlockSize(BigInteger rBlockSize);

    @JsonProperty("rBlockSizeUnit")
    void setRBlockSizeUnit(String rBlockSizeUnit);


}
