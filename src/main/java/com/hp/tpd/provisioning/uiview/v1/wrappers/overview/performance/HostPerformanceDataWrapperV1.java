/*
 * Turns one host's metric series into table rows, one row per requested metric, using only the
 * first data point of the series. addDataSeries casts that point's values to PerformanceData and
 * reads each metric as a float. It passes the value through the seven-argument addData, which
 * drops the metric object and forwards to the inherited six-argument addData. Rows are numbered
 * from zero in the order of the metrics array.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.performance;

import com.hp.tpd.metrics.DataPoint;
import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.provisioning.logic.tpd.history.PerformanceData;
import com.hp.tpd.provisioning.logic.tpd.history.PerformanceMetrics;
import com.hp.tpd.share.view.performance.PerformanceBaseV1;
import com.tpd.inform.data.array.TPDStorageArray;

/**
 * View wrapper class for host system performance data
 * 
 */
public class HostPerformanceDataWrapperV1
		extends PerformanceBaseV1 {

	public HostPerformanceDataWrapperV1(
			int precision,
			TimeRange timeRange,
			int cellCount) {
		super(
				precision,
				timeRange,
				cellCount);
	}

	/**
	 * metricData is never read; the call goes on to the inherited six-argument overload with the
	 * same row, names, min and max.
	 */
	public void addData(
			int row,
			String systemName,
			String systemUID,
			String metricName,
			PerformanceMetrics metricData,
			float min,
			float max) {
		addData(
				row,
				systemName,
				systemUID,
				metricName,
				min,
				max);
	}

	public void addDataSeries(
			DataSeries ds,
			TPDStorageArray storageSystem,
			String host,
			PerformanceMetrics[] metrics) {
		// An empty series adds no rows.
		if (ds.getPoints().size() > 0) {
			// only the first data point is used
			for (DataPoint dp : ds.getPoints()) {
				PerformanceData perfData = (PerformanceData) dp.getValues();
				int row = 0;
				for (PerformanceMetrics metric : metrics) {
					// If perfData.get(metric) returns null, floatValue throws, so every metric
					// passed in must be present in the point.
					float value =
							perfData.get(metric).floatValue();
					// The single reading fills both min and max, so a point of 12.5 gives a row
					// with min 12.5 and max 12.5.
					addData(
							row++,
							storageSystem.getName(),
							storageSystem.getUID(),
							host,
							metric,
							value,
							value);
				}
				// Leaves after the first point, so later points in the series are ignored.
				break;
			}
		}
	}
}
