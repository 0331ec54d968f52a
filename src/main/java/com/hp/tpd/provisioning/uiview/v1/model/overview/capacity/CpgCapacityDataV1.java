/*
 * Top-level CPG capacity response that pairs the request context (systems, data type, time range,
 * unit, alert status) with per-system table rows under tableData. Several JSON names differ from
 * their getter names.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.SystemWrapperV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CpgCapacityDataV1 extends BaseGet {
	
	@JsonProperty("selectedSystems")
	List<SystemWrapperV1> getSelectedSystems();
	
	/**
	 * The method is spelled getDatatype, but the annotation alone sets the JSON name to dataType;
	 * likewise storageUnits and tableData below.
	 */
	@JsonProperty("dataType")
	String getDatatype();
	
	@JsonProperty("timeRange")
	TimeRange getTimeRange();
	
	@JsonProperty("storageUnits")
	CapacityUnit getCapacityUnit();
	
	@JsonProperty("alertStatus")
	String getAlertStatus();
	
	@JsonProperty("tableData")
	Collection<CpgCapacitySystemDataV1> getSystems();

}
