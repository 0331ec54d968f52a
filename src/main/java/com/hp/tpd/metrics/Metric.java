/*
 * Keeps a rolling history for each instance of a type, and each history is updated only from
 * inside getSeries. Every call lists the type's current instances from the data store by key and
 * drops keys that have vanished. It restarts the history of a key now bound to a different object,
 * and samples the remaining instances once the interval has passed. It then trims each history to
 * the time range and filter. The last sampling time and the two maps are shared state, read and
 * changed only under the method's lock.
 */
package com.hp.tpd.metrics;

import com.hp.tpd.share.logic.util.TimeResolutionUtil;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistic sampled from every instance of a type. Samples are taken when the history is
 * read and at least one interval has passed since the last sampling (no background thread); each
 * instance keeps its newest numSamples points.
 */
public class Metric<T> {

    /**
     * Chooses the instances whose series a caller wants.
     */
    public interface InstanceFilter<T> {
        boolean accept(T instance);
    }

    private final Class<T> type;

    private final MetricFactory.GenericMetricAdapter<T> adapter;

    private final long interval_ms;

    private final int numSamples;

    private final String statName;

    /**
     * Long.MIN_VALUE means nothing has been sampled yet; getSeries tests for it before
     * subtracting, because now_ms - Long.MIN_VALUE would overflow.
     */
    private long lastSample_ms = Long.MIN_VALUE;

    /** Samples and newest instance, by the instance's key (its UID for array objects). */
    private final Map<Object, Deque<DataPoint>> samples = new HashMap<Object, Deque<DataPoint>>();

    private final Map<Object, T> instances = new HashMap<Object, T>();

    Metric(Class<T> type, MetricFactory.GenericMetricAdapter<T> adapter, long interval_ms,
            int numSamples, String statName) {
        this.type = type;
        this.adapter = adapter;
        this.interval_ms = interval_ms;
        this.numSamples = numSamples;
        this.statName = statName;
    }

    /**
     * The series of the accepted instances, holding the points taken within the time range.
     * Instances for which the adapter gave no sample are left out. An instance the data store no
     * longer holds loses its history; one it holds anew (under a key seen before or not) starts a
     * history with a sample taken now.
     */
    public synchronized Map<T, DataSeries> getSeries(TimeRange timeRange, InstanceFilter<T> filter) {
        long now_ms = System.currentTimeMillis();
        // Example: with interval_ms 60000 and a last round at 1000, a new round starts at any call
        // from 61000 on; a call at 30000 samples only instances that are new or replaced.
        boolean intervalPassed = lastSample_ms == Long.MIN_VALUE || now_ms - lastSample_ms >= interval_ms;
        if (intervalPassed) {
            // The clock moves only on a sampling round, so the interval is measured from the last
            // round and not from the last call.
            lastSample_ms = now_ms;
        }
        // Keys come from keyOf, so a store object read again under the same UID lands on the same
        // key, and the identity test below can tell whether it is the same object.
        Map<Object, T> current = new HashMap<Object, T>();
        for (T instance : MetricFactory.instancesOf(type)) {
            current.put(MetricFactory.keyOf(instance), instance);
        }
        // Removing keys through keySet removes their entries, so the history of an instance no
        // longer in the store is dropped here.
        samples.keySet().retainAll(current.keySet());
        instances.keySet().retainAll(current.keySet());
        for (Map.Entry<Object, T> entry : current.entrySet()) {
            // Identity test: a key not seen before (get gives null) or bound to another object
            // loses its old points and is sampled at once, even between rounds.
            if (instances.get(entry.getKey()) != entry.getValue()) {
                samples.remove(entry.getKey());
                sample(entry.getKey(), entry.getValue(), now_ms);
            } else if (intervalPassed) {
                sample(entry.getKey(), entry.getValue(), now_ms);
            }
        }
        // The begin time comes back in seconds and is scaled to milliseconds to compare with point
        // timestamps.
        long begin_ms = TimeResolutionUtil.timeRangeToBeginTimeSeconds(timeRange) * 1000L;
        Map<T, DataSeries> result = new LinkedHashMap<T, DataSeries>();
        // The loop runs over samples and not over instances, so an instance with no stored point
        // is left out. The result follows the HashMap's iteration order, which the LinkedHashMap
        // keeps.
        for (Map.Entry<Object, Deque<DataPoint>> entry : samples.entrySet()) {
            T instance = instances.get(entry.getKey());
            // A null filter accepts every instance.
            if (filter != null && !filter.accept(instance)) {
                continue;
            }
            DataSeries series = new DataSeries();
            for (DataPoint point : entry.getValue()) {
                // A point taken exactly at begin_ms is kept.
                if (point.getTimestamp() >= begin_ms) {
                    series.addPoint(point);
                }
            }
            // An instance whose points all predate the range is still returned, with an empty
            // series.
            result.put(instance, series);
        }
        return result;
    }

    @SuppressWarnings("rawtypes")
    private void sample(Object key, T instance, long now_ms) {
        // The instance is recorded before the adapter runs, so an instance whose sample is null
        // counts as seen and is only sampled again on the next round, not on every call.
        instances.put(key, instance);
        Map values = adapter.sample(instance, statName);
        if (values == null) {
            return;
        }
        Deque<DataPoint> points = samples.get(key);
        if (points == null) {
            points = new ArrayDeque<DataPoint>();
            samples.put(key, points);
        }
        points.addLast(new DataPoint(now_ms, values));
        // Keeps the newest numSamples points: with numSamples 3, adding a fourth drops the oldest.
        // With numSamples 0 or less, the deque is emptied each time but stays in samples.
        while (points.size() > numSamples) {
            points.removeFirst();
        }
    }
}
