/*
 * Holds one disk-type row of the capacity overview for JSON output through Jackson 1 annotations,
 * and only the name and device type are writable. The figures are boxed Long values, so any of
 * them may be null. The row nests a list of per-system rows of nearly the same shape.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType;

import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * View model of the disk types capacity.
 */
public interface CapacityDiskTypeV1 {

    @JsonProperty("name")
    public String getName();

    @JsonProperty("name")
    public void setName(String name);

    @JsonProperty("deviceType")
    public String getDeviceType();

    @JsonProperty("objectType")
    public String getObjectType();

    @JsonProperty("deviceType")
    public void setDeviceType(String name);

    @JsonProperty("overallState")
    public OverallState getOverallState();

    @JsonProperty("percentAllocated")
    public Long getPercentAllocated();

    @JsonProperty("percentOverProvisioined")
    public Long getPercentOverProvisioned();

    @JsonProperty("total")
    public Long getTotal();

    @JsonProperty("allocated")
    public Long getAllocated();

    @JsonProperty("provisioned")
    public Long getProvisioned();

    @JsonProperty("free")
    public Long getFree();

    /**
     * JSON keys are case-sensitive, so this list is written as SysCapacities with a capital S,
     * unlike the other keys.
     */
    @JsonProperty("SysCapacities")
    public List<DiskTypeCapacityBySystemV1> getCapacities();

}
