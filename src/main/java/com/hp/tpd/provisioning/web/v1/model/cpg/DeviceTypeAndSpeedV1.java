/*
 * Read-only JSON wrapper holding one DeviceTypeAndSpeed under the deviceTypeAndSpeed field.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One device type and speed that the disks of a system offer for a CPG.
 */
public interface DeviceTypeAndSpeedV1 {

    /**
     * Serialized as a nested object with deviceType and deviceSpeed fields.
     */
    @JsonProperty("deviceTypeAndSpeed")
    DeviceTypeAndSpeed getDeviceTypeAndSpeed();
}
