package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| LDAP Authentication dialog
 *
 */

public interface LdapAuthenticationDialogDataViewV1 extends BaseGet {

	/**
	 * The only field beyond BaseGet. It is keyed "system", not "systemName".
	 */
	@JsonProperty("system")
	String getSystemName();

}
