/*
 * Lists the read windows, from one hour up to twelve months.
 */
package com.hp.tpd.metrics;

/**
 * The time ranges over which history and performance data are read.
 */
public enum TimeRange {
    ONE_HOUR,
    FOUR_HOURS,
    TWELVE_HOURS,
    ONE_DAY,
    ONE_WEEK,
    ONE_MONTH,
    THREE_MONTHS,
    SIX_MONTHS,
    TWELVE_MONTHS
}
