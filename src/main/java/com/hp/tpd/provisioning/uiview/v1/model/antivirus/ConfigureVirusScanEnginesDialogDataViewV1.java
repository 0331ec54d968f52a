/*
 * Carries the data for a scan-engine configuration dialog: the system name, the list of scan
 * engines and whether the service is enabled. Unlike its sibling views, it does not extend
 * DeviceGet.
 */
package com.hp.tpd.provisioning.uiview.v1.model.antivirus;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConfigureVirusScanEnginesDialogDataViewV1 {
	@JsonProperty("systemName")
	String getSystemName();

	@JsonProperty("virusScanEngines")
	List<AntivirusScanEngineV1> getVirusScanEngines();

	@JsonProperty("serviceEnabled")
	boolean isServiceEnabled();
}
