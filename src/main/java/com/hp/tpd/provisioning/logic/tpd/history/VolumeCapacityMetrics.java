/*
 * Names the volume capacity values stored in a VolumeCapacityData map.
 */
package com.hp.tpd.provisioning.logic.tpd.history;

public enum VolumeCapacityMetrics {
    RESERVED, VIRTUAL
}
