/*
 * Converts metric data series into chart samples for a performance history chart. Each of the four
 * add methods walks every point of a series, copies its timestamp, pulls one metric out of the
 * point's values and passes a one-value sample to the inherited accumulateSample; how samples from
 * several calls are combined is left to that inherited method.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.metrics.DataPoint;
import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.provisioning.logic.tpd.history.PerformanceData;
import com.hp.tpd.provisioning.logic.tpd.history.PerformanceMetrics;
import com.hp.tpd.share.view.charts.ChartDataBaseV1;

/**
 * Performance history data wrapper class
 * <p>
 */
public class PerformanceHistoryWrapperV1 extends ChartDataBaseV1 {

    /**
     * @param history add read latency data series
     */
    public void addReadServiceHistory(DataSeries history) {
        for (DataPoint point: history.getPoints()) {
            ChartDataBaseV1.Sample sampleToAdd = new ChartDataBaseV1.Sample();

            sampleToAdd.sample_ms = point.getTimestamp();
            // The cast expects each point's values to be PerformanceData; any other type throws
            // ClassCastException and stops the loop partway, leaving the earlier points already
            // accumulated.
            PerformanceData values = (PerformanceData) point.getValues();
            // Only the read service time goes into the sample, as a one-element array.
            sampleToAdd.values = new Float[] {values.get(PerformanceMetrics.READ_SERVICE_TIME) };
            // A fresh Sample is built per point, so no sample object is shared between
            // accumulateSample calls.
            this.accumulateSample(sampleToAdd);
        }
    }

    /**
     * @param history add write latency data series
     */
    public void addWriteServiceHistory(DataSeries history) {
        for (DataPoint point: history.getPoints()) {
            ChartDataBaseV1.Sample sampleToAdd = new ChartDataBaseV1.Sample();

            sampleToAdd.sample_ms = point.getTimestamp();
            PerformanceData values = (PerformanceData) point.getValues();
            sampleToAdd.values = new Float[] {values.get(PerformanceMetrics.WRITE_SERVICE_TIME) };
            this.accumulateSample(sampleToAdd);
        }
    }

    /**
     * @param history Add read iops data series
     */
    public void addReadIOPS(DataSeries history) {
        for (DataPoint point: history.getPoints()) {
            ChartDataBaseV1.Sample sampleToAdd = new ChartDataBaseV1.Sample();

            sampleToAdd.sample_ms = point.getTimestamp();
            PerformanceData values = (PerformanceData) point.getValues();
            sampleToAdd.values = new Float[] {values.get(PerformanceMetrics.READ_IOPS) };
            this.accumulateSample(sampleToAdd);
        }
    }

    /**
     * @param history Add write iops data series
     */
    public void addWriteIOPS(DataSeries history) {
        for (DataPoint point: history.getPoints()) {
            ChartDataBaseV1.Sample sampleToAdd = new ChartDataBaseV1.Sample();

            sampleToAdd.sample_ms = point.getTimestamp();
            PerformanceData values = (PerformanceData) point.getValues();
            // Write IOPS is the only value carried by each sample here, with the same timestamp
            // and cast rules as the other methods.
            sampleToAdd.values = new Float[] {values.get(PerformanceMetrics.WRITE_IOPS) };
            this.accumulateSample(sampleToAdd);
        }
    }

}
