/*
 * Holds the state of one capacity/performance chart panel: the selected systems, with names looked
 * up through TPDApi, the data type, the time range and a chart type key. updateForOverall fills
 * all of these. chartType is the storage object, plus "_" and the display for the volume,
 * volume-set, host and host-set cases. equals, hashCode and compareTo use only chartType, dataType
 * and timeRange, so the selected systems do not affect equality.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CapacityPerformancePanelDataV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.api.TPDApi;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class CapacityPerformancePanelDataWrapperV1
		extends BaseGetWrapper<CapacityPerformancePanelDataWrapperV1>
		implements CapacityPerformancePanelDataV1 {

	/**
	 * These three fields start as "" so their getters return a non-null value before
	 * updateForOverall runs.
	 */
	private String chartType = "";
	private String dataType = "";
	private String timeRange = "";
	private List<SystemWrapperV1> selectedSystems;
	
	
	public CapacityPerformancePanelDataWrapperV1() {
		super();
		selectedSystems = new ArrayList<SystemWrapperV1>();
	}
	

	@Override
	public List<SystemWrapperV1> getSelectedSystems() {
		return selectedSystems;
	}

	@Override
	public String getChartType() {
		return chartType;
	}

	@Override
	public String getDataType() {
		return dataType;
	}
	
	
	@Override
	public String getTimeRange() {
		return timeRange;
	}
	
	
	public void updateForOverall(final String sessionToken, final Collection<String> selectedSystemWWN, final Collection<String> availableSystemWWNs,  final String selectedStorageObject, final String selectedDisplay, final String selectedDataType, final String selectedTimeRange)
			throws BaseException {

		// Appends to the list rather than replacing it, so a second call keeps systems from the
		// first; each WWN costs one getArrayName call.
		for(String selectedSystem: selectedSystemWWN) {
		   selectedSystems.add(new SystemWrapperV1(selectedSystem, TPDApi.getInstance().getArrayName(selectedSystem)));
		}
		
		this.dataType = selectedDataType;
		this.timeRange = selectedTimeRange;
		
		// For example, "HOSTS" with display "TOP_20_HOSTS_READ_IOPS" gives
		// "HOSTS_TOP_20_HOSTS_READ_IOPS", "CPG" gives "CPG", and an unknown object is used as is;
		// a null selectedStorageObject makes the switch throw NullPointerException.
		switch(selectedStorageObject){
		case "CPG":
			chartType=selectedStorageObject;
			break;
			
		case "DISKTYPE":
			chartType=selectedStorageObject;
			break;			
			
		case "VIRTUALVOLUMES":
			chartType=selectedStorageObject + "_" + selectedDisplay;
			break;
			
		case "VIRTUALVOLUMESETS":
			chartType=selectedStorageObject + "_" + selectedDisplay;
			break;
			
		case "HOSTS":
			chartType=selectedStorageObject + "_" + selectedDisplay;
			break;
			
		case "HOSTSETS":
			chartType=selectedStorageObject + "_" + selectedDisplay;
			break;
			
		default:
			chartType=selectedStorageObject;
		}
		
	}	
	
	
	public void updateForArray(final URI requestURI,
			final String sessionToken, final String systemWWN, final String selectedStorageObject, final String selectedDisplay, final String selectedDataType, final String selectedTimeRange)
			throws BaseException {
		
	}	
	
	@Override
	public int compareTo(final CapacityPerformancePanelDataWrapperV1 o) {

		// Equal objects compare as 0; any other pair is ordered by comparing their hash codes as
		// ints.
		if (this.equals(o)) {
			return 0;
		} else {
			return new Integer(this.hashCode()).compareTo(o.hashCode());
		}

	}
	

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal objects get equal hash
		// codes.
		return Objects.hash(chartType, dataType, timeRange);
	}

	@Override
	public boolean equals(final Object obj) {

		// trivial cases
		if (obj == null) {
			return false;
		} else if (obj == this) {
			return true;
		} else if (obj.getClass() != getClass()) {
			return false;
		}

		// non-trivial
		final CapacityPerformancePanelDataWrapperV1 rhs = (CapacityPerformancePanelDataWrapperV1) obj;

		return new EqualsBuilder().append(chartType, rhs.chartType).append(dataType, rhs.dataType).append(timeRange, rhs.timeRange).isEquals();

	}


	

}
