package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Export User Mapping dialog
 *
 */

public interface ExportUserMappingDialogDataViewV1 extends BaseGet {

	@JsonProperty("systemName")
	String getSystemName();
	
	/**
	 * A primitive boolean serialized as "enable", so it cannot express an unknown state.
	 */
	@JsonProperty("enable")
	boolean isEnable();
}
