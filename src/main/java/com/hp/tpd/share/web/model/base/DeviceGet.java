/*
 * Read-only JSON contract of a storage object's identity and location. DeviceGetWrapper implements
 * it by reading an array object, and DeviceGetClient by storing values that are set on it.
 */
package com.hp.tpd.share.web.model.base;

import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A GET model of an object on a storage system.
 */
public interface DeviceGet extends BaseGet {

    @JsonProperty("uid")
    String getUID();

    @JsonProperty("id")
    Long getId();

    @JsonProperty("name")
    String getName();

    @JsonProperty("domain")
    String getDomain();

    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("systemName")
    String getSystemName();

    /**
     * Sets the unit that the model's capacities are given in.
     */
    void setCapacityUnit(CapacityUnit capacityUnit);
}
