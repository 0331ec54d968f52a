/*
 * Read-only JSON view of one row of an allocation breakdown, keyed by RAID type.
 */
package com.hp.tpd.provisioning.web.v1.model.base.allocation;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Space allocated to the volumes of one RAID type, in bytes.
 */
public interface VolumeAllocationV1 {

    @JsonProperty("raidType")
    String getRaidType();

    /**
     * A boxed Long, so the total may be null rather than zero.
     */
    @JsonProperty("total")
    Long getTotal();
}
