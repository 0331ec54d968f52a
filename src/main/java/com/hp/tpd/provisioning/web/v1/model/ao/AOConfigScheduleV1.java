/*
 * Declares the JSON keys for scheduling an AO run on top of BaseSystemSet: run limits, the
 * measurement window, an IOPS floor, a filter list and a ScheduleWrapperV1.
 */
package com.hp.tpd.provisioning.web.v1.model.ao;

import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.share.web.model.base.BaseSystemSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Model for creating a new schedule to run an AO config.
 */
public interface AOConfigScheduleV1 extends BaseSystemSet {

	@JsonProperty("maxRunHours")
	void setMaxRunHours(Integer maxRunHours);

	@JsonProperty("compactMode")
	void setCompactMode(String compactMode);

	/**
	 * Takes a primitive boolean, so unlike the Integer setters here it cannot receive null.
	 */
	@JsonProperty("analyzeOnly")
	void setAnalyzeOnly(boolean analyzeOnly);

	/**
	 * A read-only long under its own key, separate from the measureStart and measureStartUnits
	 * pair that is set below.
	 */
	@JsonProperty("measureStartSeconds")
	long getMeasureStartSeconds();

	@JsonProperty("measureStart")
	void setMeasureStart(Integer measureStart);

	@JsonProperty("measureStartUnits")
	void setMeasureStartUnits(String measureStartUnits);

	@JsonProperty("measureEndSeconds")
	long getMeasureEndSeconds();

	@JsonProperty("measureEnd")
	void setMeasureEnd(Integer measureEnd);

	@JsonProperty("measureEndUnits")
	void setMeasureEndUnits(String measureEndUnits);

	@JsonProperty("minIOPS")
	void setMinIOPS(Integer minIOPS);

	@JsonProperty("filterByList")
	void setFilterByList(List<String> filterByList);

	@JsonProperty("schedule")
	void setSchedule(ScheduleWrapperV1 scheduleWrapper);
}
