/*
 * Historical CPG capacity series for a chart. Object type, unit and time range describe the
 * request, while system-level and CPG-level samples arrive as two separate lists.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.CpgHistoricalCapacityWrapperV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.web.v1.client.capacity.HistoricalCapacityWrapperV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CpgHistoricalCapacityDataV1 extends BaseGet {

	@JsonProperty("objectType")
	String getObjectType();

	@JsonProperty("capacityUnits")
	CapacityUnit getCapacityUnits();

	@JsonProperty("timeRange")
	TimeRange getTimeRange();

	/**
	 * System samples reuse the system module's wrapper type, while CPG samples use this module's
	 * own wrapper.
	 */
	@JsonProperty("systemSamples")
	List<HistoricalCapacityWrapperV1> getSystemSamples();

	@JsonProperty("cpgSamples")
	List<CpgHistoricalCapacityWrapperV1> getCpgSamples();

}
