/*
 * Read-only JSON view of one space area of a CPG. It gives total, used and free both as stated and
 * raw, together with the number of logical disks, and reports a CapacityUnit in the same object.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The space of one part of a CPG (user, copy or admin space).
 */
public interface CpgSpaceUsageV1 extends BaseGet {

    /**
     * The unit reported next to the Double sizes.
     */
    @JsonProperty("capacityUnit")
    CapacityUnit getCapacityUnit();

    @JsonProperty("total")
    Double getTotal();

    /**
     * Each size has a *Raw twin, giving two figures for the same space: total and totalRaw, used
     * and usedRaw, free and freeRaw.
     */
    @JsonProperty("totalRaw")
    Double getTotalRaw();

    @JsonProperty("used")
    Double getUsed();

    @JsonProperty("usedRaw")
    Double getUsedRaw();

    @JsonProperty("free")
    Double getFree();

    @JsonProperty("freeRaw")
    Double getFreeRaw();

    /**
     * Count of logical disks in this space area, a whole number unlike the sizes.
     */
    @JsonProperty("ldCount")
    Long getLdCount();
}
