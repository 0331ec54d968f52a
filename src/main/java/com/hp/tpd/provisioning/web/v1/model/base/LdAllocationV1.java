/*
 * Lists the logical disk layout fields as JSON getters. Most settings come as translated XlatGet
 * values, the speed as DeviceSpeedGet, and the step size as a Long.
 */
package com.hp.tpd.provisioning.web.v1.model.base;

import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.model.base.XlatGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The logical disk layout (device type and speed, RAID, availability, set and step size) of a CPG
 * or of a volume's space.
 */
public interface LdAllocationV1 {

    @JsonProperty("deviceType")
    String getDeviceType();

    @JsonProperty("deviceSpeed")
    DeviceSpeedGet getDeviceSpeed();

    @JsonProperty("raid")
    String getRaid();

    @JsonProperty("availability")
    XlatGet getAvailability();

    @JsonProperty("requestedAvailability")
    XlatGet getRequestedAvailability();

    @JsonProperty("setSize")
    XlatGet getSetSize();

    /**
     * A boxed Long, so the step size may be null.
     */
    @JsonProperty("stepSize")
    Long getStepSize();

    @JsonProperty("chunkletPosition")
    XlatGet getChunkletPosition();

    @JsonProperty("autoCreateParams")
    String getAutoCreateParams();
}
