/*
 * Carries an AO configuration for an update dialog: its system, domain and name, the selected
 * mode, the CPG chosen for each of three tiers, the CPGs that can be picked, preferences, and
 * per-tier minimum and maximum space in MiB.
 */
package com.hp.tpd.provisioning.uiview.v1.model.ao;

import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AOConfigUpdateDialogDataViewV1 extends DeviceGet {

	@Override
	@JsonProperty("systemName")
	String getSystemName();

	@JsonProperty("systemUID")
	String getSystemUID();

	@JsonProperty("domain")
	String getDomain();

	@Override
	@JsonProperty("name")
	String getName();

	@JsonProperty("aoModes")
	SelectorWrapperV1 getAoModes();

	/**
	 * Tiers are exposed by CPG name as strings under keys tier0, tier1 and tier2.
	 */
	@JsonProperty("tier0")
	String getTierZeroCPG();

	@JsonProperty("tier1")
	String getTierOneCPG();

	@JsonProperty("tier2")
	String getTierTwoCPG();

	@JsonProperty("availableCPGs")
	List<AOConfigCpgViewV1> getAvailableCpgs();

	@JsonProperty("preferences")
	Map<String, Object> getPreferences();
	
	@JsonProperty("isTierLimitSupported")
	boolean getIsTierLimitSupported();
	
	/**
	 * Boxed Long values, so a tier without a bound can be null in the JSON.
	 */
	@JsonProperty("tier0minSpaceMiB")
	Long getTierZeroMinSpaceMiB();
	
	@JsonProperty("tier0maxSpaceMiB")
	Long getTierZeroMaxSpaceMiB();
	
	@JsonProperty("tier1minSpaceMiB")
	Long getTierOneMinSpaceMiB();
	
	@JsonProperty("tier1maxSpaceMiB")
	Long getTierOneMaxSpaceMiB();
	
	@JsonProperty("tier2minSpaceMiB")
	Long getTierTwoMinSpaceMiB();
	
	@JsonProperty("tier2maxSpaceMiB")
	Long getTierTwoMaxSpaceMiB();
}
