/*
 * Names the host performance values that a PerformanceData map can hold.
 */
package com.hp.tpd.provisioning.logic.tpd.history;

public enum PerformanceMetrics {
    READ_SERVICE_TIME, WRITE_SERVICE_TIME, READ_BANDWIDTH, WRITE_BANDWIDTH, READ_IOPS, WRITE_IOPS, TOTAL_SERVICE_TIME, TOTAL_BANDWIDTH, TOTAL_IOPS;

}
