/*
 * Extends AOConfigV1 with a domain UID and a list of schedule UIDs for the UI.
 */
package com.hp.tpd.provisioning.uiview.v1.model.ao;

import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AOConfigViewV1 extends AOConfigV1 {

	@JsonProperty("domainUID")
	String getDomainUID();

	@JsonProperty("scheduleUIDs")
	List<String> getScheduleUIDs();
}
