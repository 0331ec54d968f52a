package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Active Directory (authentication provider) dialog
 *
 */
public interface ActiveDirectoryAuthenticationDialogDataViewV1 extends BaseGet {

	/**
	 * Serialized under the key "system", not "systemName". The dialog client reads this exact key.
	 */
	@JsonProperty("system")
	String getSystemName();

	@JsonProperty("domain")
	String getDomain();
}
