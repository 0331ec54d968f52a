/*
 * View of a local user: name, uid as long, primary and secondary groups, a password and an enabled
 * flag that is both read and written.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface LocalUserV1 extends BaseGet {

	@JsonProperty("userName")
	public String getUserName();

	@JsonProperty("uid")
	public long getUid();

	@JsonProperty("primaryGroup")
	public String getPrimaryGroup();

	@JsonProperty("secondaryGroups")
	public List<String> getSecondaryGroups();

	/**
	 * The getter and setter share the enabled key, so Jackson treats them as one property.
	 */
	@JsonProperty("enabled")
	public boolean isEnabled();
	
	@JsonProperty("enabled")
	public void setEnabled(boolean enabled);

	@JsonProperty("passwd")
	public String getPasswd();

}
