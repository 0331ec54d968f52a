/*
 * Declares the JSON fields of one tier. The growth warning and limit each appear twice, as Long
 * bytes and as a Double, and the space bounds are named in MiB.
 */
package com.hp.tpd.provisioning.web.v1.model.ao;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One tier (CPG and space bounds) of an adaptive optimization configuration.
 */
public interface AOConfigTierV1 {

    @JsonProperty("cpgName")
    String getCpgName();

    @JsonProperty("cpgUID")
    String getCpgUID();

    @JsonProperty("raidType")
    String getRaidType();

    @JsonProperty("deviceType")
    String getDeviceType();

    @JsonProperty("deviceRPM")
    String getDeviceRPM();

    /**
     * The byte and Double forms of each growth bound are separate getters, and nothing in this
     * interface links them.
     */
    @JsonProperty("growthWarningBytes")
    Long getGrowthWarningBytes();

    @JsonProperty("growthLimitBytes")
    Long getGrowthLimitBytes();

    @JsonProperty("growthWarning")
    Double getGrowthWarning();

    @JsonProperty("growthLimit")
    Double getGrowthLimit();

    /**
     * Both space bounds are boxed Longs, so either may be null.
     */
    @JsonProperty("minSpaceMiB")
    Long getMinSpaceMiB();

    @JsonProperty("maxSpaceMiB")
    Long getMaxSpaceMiB();

    @JsonProperty("usedCapacity")
    Double getUsedCapacity();
}
