/*
 * Read-side view of a local group: its name, a numeric gid as long, a SID string and the member
 * names as a list.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LocalGroupV1 extends BaseGet {

	@JsonProperty("groupName")
	public String getGroupName();

	@JsonProperty("gid")
	public long getGid();

	@JsonProperty("sid")
	public String getSid();

	@JsonProperty("groupMembers")
	public List<String> getGroupMembers();

}
