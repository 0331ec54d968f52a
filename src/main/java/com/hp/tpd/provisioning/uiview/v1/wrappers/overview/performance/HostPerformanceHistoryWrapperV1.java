/*
 * Builds chart data for one metric's history over a time range. The constructor fills the
 * inherited metaData with the title, the y-axis label, the range and a one-element metric name
 * array. addHistory turns each data point of a series into a Sample stamped with the point's
 * timestamp and hands it to addSample in the order the series yields the points. A metric whose
 * string form starts with TOTAL is charted as a read value and a write value rather than as one
 * value.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.performance;

import com.hp.tpd.metrics.DataPoint;
import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.provisioning.logic.tpd.history.PerformanceMetrics;
import com.hp.tpd.share.view.charts.ChartDataBaseV1;

/**
 * View wrapper class for host array performance history
 * 
 */
public class HostPerformanceHistoryWrapperV1
		extends ChartDataBaseV1 {
	// TODO: take display sampling and consolidate

	public HostPerformanceHistoryWrapperV1(
			String chartTitle,
			TimeRange timeRange,
			String metricName,
			String yAxisLabel) {
		super();

		metaData.chartTitle = chartTitle;
		metaData.yAxisLabel = yAxisLabel;

		// todo: should the metric names be something else? x axis vs. y axis?
		metaData.timeRange = timeRange;
		// The chart lists exactly one metric name, even when addHistory later puts two values in
		// each sample.
		metaData.metricNames = new String[1];
		metaData.metricNames[0] = metricName;
	}

	public void addHistory(
			DataSeries ds,
			PerformanceMetrics metric) {
		for (DataPoint dataPoint : ds.getPoints()) {
			Sample s = new Sample();
			s.sample_ms = dataPoint.getTimestamp();
			// The test is on the metric's string form, so any metric named with a TOTAL prefix
			// takes the two-value branch.
			if (!metric.toString().startsWith("TOTAL"))
			{
				s.values = new Float[1];
				// The cast throws ClassCastException if the stored value is a Number other than
				// Float.
				s.values[0] = (Float) dataPoint.getValues().get(metric);
			} else
			{
				// totals are charted as separate read and write values
				PerformanceMetrics read = null;
				PerformanceMetrics write = null;
				switch (metric) {
				case TOTAL_SERVICE_TIME:
					read = PerformanceMetrics.READ_SERVICE_TIME;
					write = PerformanceMetrics.WRITE_SERVICE_TIME;
					break;
				case TOTAL_BANDWIDTH:
					read = PerformanceMetrics.READ_BANDWIDTH;
					write = PerformanceMetrics.WRITE_BANDWIDTH;
					break;
				case TOTAL_IOPS:
					read = PerformanceMetrics.READ_IOPS;
					write = PerformanceMetrics.WRITE_IOPS;
					break;
				// A TOTAL metric other than the three cases above leaves read and write null, so
				// both lookups below use a null key.
				default:
					break;

				}
				// Value order is fixed: index 0 holds the read figure and index 1 the write
				// figure, for example READ_IOPS then WRITE_IOPS for TOTAL_IOPS.
				s.values = new Float[2];
				s.values[0] = (Float) dataPoint.getValues().get(read);
				s.values[1] = (Float) dataPoint.getValues().get(write);

			}
			addSample(s);
		}
	}
}
