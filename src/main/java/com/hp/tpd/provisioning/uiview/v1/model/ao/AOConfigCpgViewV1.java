/*
 * Describes one CPG for the AO configuration views: name, RAID type, device type and growth
 * thresholds in bytes.
 */
package com.hp.tpd.provisioning.uiview.v1.model.ao;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AOConfigCpgViewV1 {
	@JsonProperty("cpgName")
	String getCPGName();

	@JsonProperty("RAIDType")
	String getRAIDType();

	@JsonProperty("deviceType")
	String getDeviceType();

	/**
	 * Boxed Long, so a missing warning or limit can be null.
	 */
	@JsonProperty("growthWarningBytes")
	Long getGrowthWarningBytes();
	
	@JsonProperty("growthLimitBytes")
	Long getGrowthLimitBytes();
}
