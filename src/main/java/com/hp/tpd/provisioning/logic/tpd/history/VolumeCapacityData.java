/*
 * Map from each volume capacity metric to its value; only this package can create instances.
 */
package com.hp.tpd.provisioning.logic.tpd.history;

import java.util.EnumMap;

public class VolumeCapacityData extends EnumMap<VolumeCapacityMetrics, Float> {
    
    private static final long serialVersionUID = 6961620443726618981L;

    VolumeCapacityData() {
        super(VolumeCapacityMetrics.class);
    }
}
