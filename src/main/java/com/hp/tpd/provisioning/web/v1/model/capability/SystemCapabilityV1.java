/*
 * Read-only JSON view that names a system by WWN and name and reports two capability flags.
 */
package com.hp.tpd.provisioning.web.v1.model.capability;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * What a storage system can do: the system, and whether it supports compressed and deduplicated
 * volumes.
 */
public interface SystemCapabilityV1 {

    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("name")
    String getName();

    /**
     * Boxed Boolean, so the flag can be null as well as true or false. The annotation is what
     * exposes it, since Jackson sees it as an ordinary get-prefixed getter.
     */
    @JsonProperty("supportsCompression")
    Boolean getSupportsCompression();

    @JsonProperty("supportsDedup")
    Boolean getSupportsDedup();
}
