package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeIpV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Configure Node IP dialog
 *
 */

public interface ConfigureFSNodeIpDialogDataViewV1 extends FileServiceNodeIpV1 {

	/**
	 * The only field added to the inherited FileServiceNodeIpV1 fields, keyed "systemName".
	 */
	@JsonProperty("systemName")
	String getSystemName();
}
