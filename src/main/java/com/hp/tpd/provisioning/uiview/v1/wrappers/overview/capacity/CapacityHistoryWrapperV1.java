/*
 * Converts metric DataSeries into chart samples on the ChartDataBaseV1 base class. Each DataPoint
 * becomes one Sample holding its timestamp and a Float array, which is passed to accumulateSample.
 * addHistory reads volume reserved and virtual values as MiB and converts them to
 * metaData.storageUnits. addDeviceHistory reads device total, provisioned and allocated values and
 * stores them as read. The position of each value in the array sets its series index in the chart.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.metrics.DataPoint;
import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.provisioning.logic.tpd.history.DeviceCapacityData;
import com.hp.tpd.provisioning.logic.tpd.history.DeviceCapacityMetrics;
import com.hp.tpd.provisioning.logic.tpd.history.VolumeCapacityData;
import com.hp.tpd.provisioning.logic.tpd.history.VolumeCapacityMetrics;
import com.hp.tpd.share.view.charts.ChartDataBaseV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

public class CapacityHistoryWrapperV1 extends ChartDataBaseV1 {

	public CapacityHistoryWrapperV1(CapacityUnit requiredStorageUnits) {
		super(requiredStorageUnits);
	}
	

    public void addHistory(DataSeries history) {
		for (DataPoint point : history.getPoints()) {
			Sample sampleToAdd = new Sample();
			
			sampleToAdd.sample_ms = point.getTimestamp();
			
			// The cast expects every point in the series to carry VolumeCapacityData; a point with
			// any other value type throws ClassCastException.
			VolumeCapacityData values = (VolumeCapacityData) point.getValues();
			
			// convert MiB values to required storage unit
			float reservedMB = values.get(VolumeCapacityMetrics.RESERVED);
			Float reserved = CapacityUnit.floatValueOf(reservedMB, CapacityUnit.MiB, metaData.storageUnits);
			
			float virtualMB = values.get(VolumeCapacityMetrics.VIRTUAL);
			Float virtual = CapacityUnit.floatValueOf(virtualMB, CapacityUnit.MiB, metaData.storageUnits);
			
			// Reserved is series index 0 and virtual is index 1.
			sampleToAdd.values = new Float[]{reserved, virtual};
			
			accumulateSample(sampleToAdd);
		}
	}
	
    public void addDeviceHistory(DataSeries history) {
		for (DataPoint point : history.getPoints()) {
			Sample sampleToAdd = new Sample();
			
			sampleToAdd.sample_ms = point.getTimestamp();
			
			// The cast expects DeviceCapacityData on every point in the series.
			DeviceCapacityData values = (DeviceCapacityData) point.getValues();
			
			float total = values.get(DeviceCapacityMetrics.TOTAL);
			
			float allocated = values.get(DeviceCapacityMetrics.ALLOCATED);		
			
			float provisioned = values.get(DeviceCapacityMetrics.PROVISIONED);
						
			// Array order is total, provisioned, allocated (indexes 0, 1, 2), which differs from
			// the order the values are read above.
			sampleToAdd.values = new Float[]{total, provisioned, allocated};
			
			accumulateSample(sampleToAdd);
		}
	}    
    
}
