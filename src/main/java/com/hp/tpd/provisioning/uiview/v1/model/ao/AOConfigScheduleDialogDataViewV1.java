/*
 * Lists the defaults and choices an AO schedule dialog gets: licensing and analyze-only flags;
 * selectors for compact modes, interval units, type filters, volumes and volume sets; and numeric
 * defaults for run time, measurement interval and minimum IOPS.
 */
package com.hp.tpd.provisioning.uiview.v1.model.ao;

import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AOConfigScheduleDialogDataViewV1 extends DeviceGet {
	@JsonProperty("isLicensed")
	boolean getIsLicensed();

	@JsonProperty("analyzeOnly")
	boolean getAnalyzeOnly();

	@JsonProperty("compactModes")
	SelectorWrapperV1 getCompactModes();

	@JsonProperty("generateAlertIfTaskFails")
	boolean getGenerateAlertIfTaskFails();

	@JsonProperty("maxRunTimeHoursDefault")
	int getMaxRunTimeHoursDefault();

	/**
	 * Each interval default is paired with its own units selector, start here and stop below.
	 */
	@JsonProperty("measurementIntervalStartDefault")
	int getMeasurementIntervalStartDefault();

	@JsonProperty("measurementIntervalStartUnits")
	SelectorWrapperV1 getMeasurementIntervalStartUnits();

	@JsonProperty("measurementIntervalStopDefault")
	int getMeasurementIntervalStopDefault();

	@JsonProperty("measurementIntervalStopUnits")
	SelectorWrapperV1 getMeasurementIntervalStopUnits();

	@JsonProperty("minIOPS")
	int getMinIOPS();

	@JsonProperty("filterByTypes")
	SelectorWrapperV1 getFilterByTypes();

	@JsonProperty("volumeNames")
	SelectorWrapperV1 getVolumeNames();
	
	@JsonProperty("volumeSetNames")
	SelectorWrapperV1 getVolumeSetNames();
}
