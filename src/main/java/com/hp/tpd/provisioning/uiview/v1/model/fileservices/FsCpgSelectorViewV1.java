/*
 * Serialized data for the CPG selection combo, scoped by system WWN: the CPG members, each with a
 * name and description, and a default member.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -|Create CPG dialog - CPG selection combo
 *
 */
public interface FsCpgSelectorViewV1 extends BaseGet {

	@JsonProperty("systemWwn")
	String getSystemWwn();

	@JsonProperty("members")
	List<FsCpgSummary> getMembers();

	/**
	 * This is a primitive int, so a default member value is always serialized.
	 */
	@JsonProperty("defaultMember")
	int getDefaultMember();

	interface FsCpgSummary {
		@JsonProperty("cpgDescription")
		String getCpgDescription();

		@JsonProperty("cpgName")
		String getCpgName();
	}
}
