/*
 * Names the capacity values that a DeviceCapacityData map can hold.
 */
package com.hp.tpd.provisioning.logic.tpd.history;

public enum DeviceCapacityMetrics {
    TOTAL, PROVISIONED, ALLOCATED, FREE;

}
