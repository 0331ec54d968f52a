/*
 * One CPG row nested under a system row in the capacity table, holding sizes, warning and limit
 * thresholds, sharing and alert flags, and a history link.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CpgCapacitySystemCpgDataV1 extends BaseGet {

	@JsonProperty("objectType")
	String getObjectType();

	@JsonProperty("name")
	String getName();

	@JsonProperty("diskType")
	String getDiskType();

	/**
	 * Wrapper types are used throughout, so any value here may be null where a primitive could
	 * not.
	 */
	@JsonProperty("allocated")
	Long getAllocated();

	@JsonProperty("provisioned")
	Long getProvisioned();

	@JsonProperty("free")
	Long getFree();

	@JsonProperty("allocatedUsed")
	Long getAllocatedUsed();

	@JsonProperty("allocatedFree")
	Long getAllocatedFree();

	@JsonProperty("warning")
	Double getWarning();

	@JsonProperty("limit")
	Double getLimit();

	/**
	 * These getters use the is-prefix on boxed Boolean, so the explicit annotation is what exposes
	 * them as JSON fields.
	 */
	@JsonProperty("shared")
	Boolean isShared();

	@JsonProperty("shareCount")
	Integer getShareCount();

	@JsonProperty("warningAlert")
	Boolean isWarningAlert();

	@JsonProperty("limitAlert")
	Boolean isLimitAlert();

	@JsonProperty("historyUri")
	String getHistoryUri();
}
