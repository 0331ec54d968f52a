/*
 * A history chart: a description and an ordered list of samples. Subclasses add samples either as
 * they are or merged by time, where samples of the same milliseconds are summed value by value.
 * Both the description and the samples are public and mutable, and serialization shows them as
 * they stand.
 */
package com.hp.tpd.share.view.charts;

import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The data of a history chart: its description (metaData) and its samples in the order they
 * were added.
 */
public class ChartDataBaseV1 {

    /**
     * What the chart shows.
     */
    public static class MetaData {
        @JsonProperty("chartTitle")
        public String chartTitle;

        @JsonProperty("yAxisLabel")
        public String yAxisLabel;

        @JsonProperty("timeRange")
        public TimeRange timeRange;

        /** The names of the values of each sample, in order. */
        @JsonProperty("metricNames")
        public String[] metricNames;

        @JsonProperty("storageUnits")
        public CapacityUnit storageUnits;
    }

    /**
     * The values measured at one time (milliseconds since the epoch).
     */
    public static class Sample {
        /**
         * The time the values were measured, in milliseconds since the epoch; accumulateSample
         * matches samples on it.
         */
        @JsonProperty("sample_ms")
        public long sample_ms;

        /**
         * Lined up with metricNames by position; an entry may be null.
         */
        @JsonProperty("values")
        public Float[] values;
    }

    @JsonProperty("metaData")
    public final MetaData metaData = new MetaData();

    private final List<Sample> samples = new ArrayList<Sample>();

    public ChartDataBaseV1() {
    }

    public ChartDataBaseV1(CapacityUnit storageUnits) {
        // Only the storage unit is set; the other description fields stay null.
        metaData.storageUnits = storageUnits;
    }

    /**
     * Adds the sample as it is.
     */
    protected void addSample(Sample sample) {
        // Does not check the time, so two samples of the same milliseconds can both be held.
        samples.add(sample);
    }

    /**
     * Adds the sample; when one of the same time is there, its values are added to it (a missing
     * value counts as none).
     */
    protected void accumulateSample(Sample sample) {
        Sample existing = null;
        // Each call scans the list, so n merged samples cost about n²/2 comparisons.
        for (Sample held : samples) {
            if (held.sample_ms == sample.sample_ms) {
                existing = held;
                break;
            }
        }
        if (existing == null) {
            samples.add(sample);
            return;
        }
        // The longer array sets the length: [1, 2] plus [3] gives [4, 2].
        int length = Math.max(existing.values == null ? 0 : existing.values.length,
                sample.values == null ? 0 : sample.values.length);
        Float[] sum = new Float[length];
        for (int i = 0; i < length; i++) {
            Float a = existing.values != null && i < existing.values.length ? existing.values[i] : null;
            Float b = sample.values != null && i < sample.values.length ? sample.values[i] : null;
            // A value missing on one side keeps the other, so [1, null] plus [null, 5] gives [1,
            // 5]. A value missing on both sides stays null.
            sum[i] = a == null ? b : (b == null ? a : Float.valueOf(a + b));
        }
        // The held sample takes the sums; the passed sample itself is not kept.
        existing.values = sum;
    }

    @JsonProperty("samples")
    public List<Sample> getSamples() {
        // The live list, in the order samples were first added.
        return samples;
    }
}
