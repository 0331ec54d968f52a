/*
 * Describes the JSON for the authentication services dialog: the inherited provider settings, plus
 * the system name and the list of providers the dialog can offer.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.fileservice.AuthenticationProvidersV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Authentication Services dialog
 *
 */
public interface ConfigureAuthenticationServicesDialogDataViewV1 extends AuthenticationProvidersV1 {

	@JsonProperty("system")
	String getSystemName();

	@JsonProperty("availableAuthenticationProviders")
	List<String> getAvailableAuthenticationProviders();
}
