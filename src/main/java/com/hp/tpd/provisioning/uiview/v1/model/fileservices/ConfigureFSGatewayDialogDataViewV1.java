package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceGatewayV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Configure Gateway dialog
 *
 */

public interface ConfigureFSGatewayDialogDataViewV1 extends FileServiceGatewayV1 {

	/**
	 * The key is "systemName" here, unlike "system" in several sibling dialogs.
	 */
	@JsonProperty("systemName")
	String getSystemName();

}
