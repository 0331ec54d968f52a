package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FsMTUSettingsV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Configure MTU Settings dialog
 *
 */

public interface ConfigureMTUSettingsDialogDataViewV1 extends FsMTUSettingsV1 {

	/**
	 * Keyed "system". The MTU fields themselves come from FsMTUSettingsV1.
	 */
	@JsonProperty("system")
	String getSystemName();
}
