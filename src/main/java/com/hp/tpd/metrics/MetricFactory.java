/*
 * Builds Metric objects and supplies the instance lists and keys they sample by. defineMetric
 * makes one independent Metric per stat name, all sharing one adapter, interval and sample count.
 * Metric.getSeries then calls instancesOf and keyOf on every read to find what to sample.
 */
package com.hp.tpd.metrics;

import com.tpd.inform.api.TPDStatsManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines metrics and holds the adapters that feed them.
 */
public final class MetricFactory {

    private MetricFactory() {
    }

    /**
     * Reads a statistic from the array's System Reporter for one object over a window.
     */
    public abstract static class SRAdapter<T> {
        public abstract DataSeries fetch(long startTime, long endTime, TPDStatsManagerIfc statsMgr,
                T array, String statName) throws TPDException;
    }

    /**
     * Samples a statistic of one instance; null when the instance has no value for it.
     */
    public abstract static class GenericMetricAdapter<T> {
        @SuppressWarnings("rawtypes")
        public abstract Map sample(T instance, String statsName);
    }

    /**
     * One metric per stat name, all sampled from the instances of the type in the data store.
     */
    public static <T> Map<String, Metric<T>> defineMetric(Class<T> type,
            GenericMetricAdapter<T> adapter, long interval_ms, int numSamples, String[] statNames) {
        // A stat name given twice maps to the last Metric made for it.
        Map<String, Metric<T>> metrics = new HashMap<String, Metric<T>>();
        for (String statName : statNames) {
            metrics.put(statName, new Metric<T>(type, adapter, interval_ms, numSamples, statName));
        }
        return metrics;
    }

    static <T> List<T> instancesOf(Class<T> type) {
        List<T> list = new ArrayList<T>();
        // type.cast throws ClassCastException if the store hands back an object that is not of the
        // type.
        for (Object obj : TPDDataStore.getInstance().get(type)) {
            list.add(type.cast(obj));
        }
        return list;
    }

    static Object keyOf(Object instance) {
        // Store objects are keyed by UID, so a re-read copy keeps the same history. Any other
        // object is its own key and relies on its equals and hashCode.
        if (instance instanceof TPDBaseObject) {
            return ((TPDBaseObject) instance).getUID();
        }
        return instance;
    }
}
