/*
 * Describes one system's limits and capabilities for the template volume dialog. These are name
 * length, minimum and maximum sizes per volume kind, supported allocation types, domains, and
 * compression and dedup support. TemplateVolumeDialogDataV1 returns one of these per system in its
 * systemData list.
 */
package com.hp.tpd.provisioning.uiview.v1.model.template;

import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface TemplateSystemDataV1
{
	@JsonProperty("systemWWN")
	String getSystemWWN();

	@JsonProperty("maxTemplateNameLength")
	long getMaxTemplateNameLength();

	@JsonProperty("key")
	String getKey();

	/**
	 * The JSON key "maxVolSizeTiB" differs from the method name, so clients see this key rather
	 * than one derived from the getter.
	 */
	@JsonProperty("maxVolSizeTiB")
	double getMaxBaseVolSizeTiB();

	/**
	 * Minimums are in MiB and maximums in TiB, so comparing them needs a conversion: 1 TiB is
	 * 1048576 MiB.
	 */
	@JsonProperty("minVolSizeMiB")
	double getMinBaseVolSizeMiB();

	@JsonProperty("maxTPVVSizeTiB")
	double getMaxTPVVSizeTiB();

	@JsonProperty("minTPVVSizeMiB")
	double getMinTPVVSizeMiB();

	@JsonProperty("minTDVVSizeMiB")
	double getMinTDVVSizeMiB();

	@JsonProperty("maxTDVVSizeTiB")
	double getMaxTDVVSizeTiB();

	@JsonProperty("minComprVolSizeMiB")
	double getMinComprVolSizeMiB();

	@JsonProperty("maxComprVolSizeTiB")
	double getMaxComprVolSizeTiB();

	@JsonProperty("localizedDisplayName")
	String getLocalizedDisplayName();

	@JsonProperty("supportedAllocationTypes")
	List<AllocationTypeMenuItemV1> getSupportedAllocationTypes();

	@JsonProperty("domains")
	List<String> getDomains();

	/**
	 * These two are boxed Booleans, while the size limits above are primitive doubles and always
	 * present.
	 */
	@JsonProperty("supportsCompression")
	Boolean getSupportsCompression();

	@JsonProperty("supportsDedup")
	Boolean getSupportsDedup();
}
