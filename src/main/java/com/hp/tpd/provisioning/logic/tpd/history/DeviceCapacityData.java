/*
 * Map from each device capacity metric to its value, held by one time-stamped point of a device
 * capacity series.
 */
package com.hp.tpd.provisioning.logic.tpd.history;

import java.util.EnumMap;

public class DeviceCapacityData extends EnumMap<DeviceCapacityMetrics, Float> {

        private static final long serialVersionUID = -4364943786464233590L;

        public DeviceCapacityData() {
            super(DeviceCapacityMetrics.class);
        }
    }
