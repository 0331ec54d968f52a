/*
 * Read-side view of the LDAP authentication configuration, with every value returned as a String.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The view definition of oFS LDAP authentication configuration
 * 
 * 
 */
public interface LdapAuthV1 extends BaseGet {

	@JsonProperty("schema")
	public String getSchema();

	/**
	 * The JSON key is eanbleSSL, which differs from the getter name, and the value is a String;
	 * clients must use that exact key.
	 */
	@JsonProperty("eanbleSSL")
	public String getEnableSSL();

	@JsonProperty("certData")
	public String getCertData();

	@JsonProperty("certCommonName")
	public String getCertCommonName();

	@JsonProperty("server")
	public String getServer();

	@JsonProperty("bindDN")
	public String getBindDN();

	@JsonProperty("searchBase")
	public String getSearchBase();

	@JsonProperty("netBios")
	public String getNetBios();
}
