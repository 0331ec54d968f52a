/*
 * Map from each performance metric to its value, held by one host DataPoint; only this package can
 * create instances.
 */
package com.hp.tpd.provisioning.logic.tpd.history;

import java.util.EnumMap;

public class PerformanceData extends EnumMap<PerformanceMetrics, Float> {

        private static final long serialVersionUID = -2687689294171177172L;

        PerformanceData() {
            super(PerformanceMetrics.class);
        }

    }
