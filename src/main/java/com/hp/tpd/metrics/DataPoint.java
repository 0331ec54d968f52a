/*
 * Pairs a sample time with the map of values measured then; both are set once at construction, and
 * the map is the caller's own object.
 */
package com.hp.tpd.metrics;

import java.util.Map;

/**
 * One sample of a series: the time it was taken and the values measured then, keyed by metric.
 */
public class DataPoint {

    private final long timestamp;

    private final Map<?, ?> values;

    public DataPoint(long timestamp, Map<?, ?> values) {
        this.timestamp = timestamp;
        // The map is stored as given, so any later change the caller makes to it shows through
        // getValues.
        this.values = values;
    }

    /**
     * @return the time of the sample, in milliseconds since the epoch
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return the map handed to the constructor (not a copy)
     */
    public Map<?, ?> getValues() {
        return values;
    }
}
