/*
 * Reports a system's flash cache status as provisioning data. It covers identity and model,
 * capability, overall state, and mode, scope and policy, each as a raw value and a localized
 * value. It also gives cache coverage counts for objects, volume sets and volumes, node pairs and
 * RAID, and the cache size in both GB and GiB with used and free amounts and percentages.
 */
package com.hp.tpd.provisioning.uiview.v1.model.flashcache;

import com.hp.tpd.provisioning.web.v1.model.base.ProvisioningV1;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Schema representation for 3PAR Server Provider Core
 */
public interface FlashCacheStateV1 extends ProvisioningV1 {
	@JsonProperty("systemWWN")
	String getSystemWWN();

	@JsonProperty("systemName")
	String getSystemName();

	@JsonProperty("name")
	String getName();

	@JsonProperty("flashCacheCapable")
	String getFlashCacheCapable();

	@JsonProperty("systemModel")
	String getSystemModel();

	@JsonProperty("state")
	OverallState getState();

	/**
	 * Mode, scope and policy are exposed as plain strings beside separate localized copies. The
	 * two are produced independently of the FlashCacheMode, FlashCacheScope and FlashCachePolicy
	 * enums in this package.
	 */
	@JsonProperty("mode")
	String getMode();

	@JsonProperty("localizedMode")
	String getLocalizedMode();

	@JsonProperty("scope")
	String getScope();

	@JsonProperty("localizedScope")
	String getLocalizedScope();

	@JsonProperty("systemPolicy")
	String getSystemPolicy();

	@JsonProperty("localizedSystemPolicy")
	String getLocalizedSystemPolicy();

	@JsonProperty("objectsCached")
	long getObjectsCached();

	/**
	 * The JSON keys say vvsets while the getters say Sets, so the wire names are fixed by the
	 * annotations, not by the method names.
	 */
	@JsonProperty("vvsetsCount")
	long getSetsCount();

	@JsonProperty("vvsetsCached")
	long getSetsCached();

	@JsonProperty("volumesCount")
	long getVolumesCount();

	@JsonProperty("volumesCached")
	long getVolumesCached();

	@JsonProperty("vvsetsCachedUids")
	List<String> getVvsetsCachedUids();

	@JsonProperty("nodePairs")
	int getNodePairs();

	@JsonProperty("raid")
	String getRaid();

	/**
	 * Total size is a double in GB but a long in GiB, while used and free sizes are doubles in
	 * both units.
	 */
	@JsonProperty("afcSizeGB")
	double getAfcSizeGB();

	@JsonProperty("afcSizeGiB")
	long getAfcSizeGiB();

	@JsonProperty("afcUsedSizeGB")
	double getAfcUsedSizeGB();

	@JsonProperty("afcUsedSizeGiB")
	double getAfcUsedSizeGiB();

	@JsonProperty("afcFreeSizeGB")
	double getAfcFreeSizeGB();

	@JsonProperty("afcFreeSizeGiB")
	double getAfcFreeSizeGiB();

	/**
	 * The used and free percentages are whole-number ints.
	 */
	@JsonProperty("afcUsedPercent")
	int getAfcUsedPercent();

	@JsonProperty("afcFreePercent")
	int getAfcFreePercent();

	@JsonProperty("canDisplayCapacityInfo")
	boolean getCanDisplayCapacityInfo();
}
