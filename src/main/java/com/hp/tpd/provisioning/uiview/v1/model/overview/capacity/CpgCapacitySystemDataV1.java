/*
 * A per-system row in the CPG capacity table, carrying system totals, alert flags, a history link
 * and its CPG child rows under cpgs.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.Collection;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CpgCapacitySystemDataV1 extends BaseGet {

	@JsonProperty("objectType")
	String getObjectType();

	@JsonProperty("expanded")
	Boolean isExpanded();

	@JsonProperty("name")
	String getName();

	@JsonProperty("total")
	Long getTotal();

	@JsonProperty("allocated")
	Long getAllocated();

	@JsonProperty("provisioned")
	Long getProvisioned();

	@JsonProperty("free")
	Long getFree();

	@JsonProperty("warningAlert")
	Boolean isWarningAlert();

	@JsonProperty("limitAlert")
	Boolean isLimitAlert();

	@JsonProperty("historyUri")
	String getHistoryUri();

	/**
	 * Child rows use the CPG row type, which gives the table a two-level system-to-CPG shape.
	 */
	@JsonProperty("cpgs")
	Collection<CpgCapacitySystemCpgDataV1> getCpgs();
}
