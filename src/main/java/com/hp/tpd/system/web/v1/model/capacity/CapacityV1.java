/*
 * A contract for one device type's capacity figures, all boxed Longs that may be null.
 * CapacityHelper both reads these through incrementCapacity and implements them.
 */
package com.hp.tpd.system.web.v1.model.capacity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Capacity of a system's disks of one device type ("DEVICE_TYPE_ALL": all of them), in MiB.
 */
public interface CapacityV1 {

    @JsonProperty("deviceType")
    String getDeviceType();

    @JsonProperty("totalMiB")
    Long getTotalMiB();

    @JsonProperty("allocatedMiB")
    Long getAllocatedMiB();

    @JsonProperty("provisionedMiB")
    Long getProvisionedMiB();

    @JsonProperty("freeMiB")
    Long getFreeMiB();
}
