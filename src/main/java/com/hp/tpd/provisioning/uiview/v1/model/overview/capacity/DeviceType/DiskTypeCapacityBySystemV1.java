/*
 * Describes one system's share of a disk-type row in the capacity overview, serialized by Jackson
 * 1 under the annotated keys. It carries the same figures as CapacityDiskTypeV1 for a single
 * system, identified by WWN and by a name written under the key name.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType;

import com.hp.tpd.share.web.wrappers.base.OverallState;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * View model of the system capacity.
 */
public interface DiskTypeCapacityBySystemV1 {

    @JsonProperty("systemWWN")
    public String getSystemWWN();

    @JsonProperty("name")
    public String getSystemName();

    @JsonProperty("deviceType")
    public String getDeviceType();

    /**
     * Only the device type can be set here, and the setter and getter share the deviceType key so
     * the value round-trips.
     */
    @JsonProperty("deviceType")
    public void setDeviceType(String name);

    @JsonProperty("objectType")
    public String getObjectType();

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
}
