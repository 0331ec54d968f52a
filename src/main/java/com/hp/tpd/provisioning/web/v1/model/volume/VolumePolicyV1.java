/*
 * Read-only JSON view of five volume policy flags.
 */
package com.hp.tpd.provisioning.web.v1.model.volume;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The policies of a volume.
 */
public interface VolumePolicyV1 {

    /**
     * All flags are boxed Booleans with is prefixes. Jackson exposes them only because of the
     * explicit annotations, and each may be null.
     */
    @JsonProperty("staleSnapshot")
    Boolean isStaleSnapshot();

    @JsonProperty("oneHost")
    Boolean isOneHost();

    @JsonProperty("system")
    Boolean isSystem();

    @JsonProperty("zeroDetect")
    Boolean isZeroDetect();

    @JsonProperty("caching")
    Boolean isCaching();
}
