/*
 * Read-side view of Active Directory authentication state: each getter exposes one value under a
 * fixed JSON key, and the online check interval is a primitive int.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The view definition of an AD Authentication configuration
 * 
 * 
 */
public interface ActiveDirectoryAuthV1 extends BaseGet {

	@JsonProperty("domain")
	public String getDomain();

	@JsonProperty("forest")
	public String getForest();

	@JsonProperty("status")
	public String getStatus();

	@JsonProperty("onlineCheckInt")
	public int getOnlineCheckInt();

	@JsonProperty("allNodes")
	public String getAllNodes();

}
