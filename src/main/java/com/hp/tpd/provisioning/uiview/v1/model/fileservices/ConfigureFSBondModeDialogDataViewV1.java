/*
 * A read-only view, serialized as JSON for the bond mode dialog, that gives the system name, the
 * selectable bond modes and an index.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Configure Bond Mode dialog
 *
 */
public interface ConfigureFSBondModeDialogDataViewV1 extends BaseGet {

	@JsonProperty("system")
	String getSystemName();

	@JsonProperty("bondModes")
	List<FsBondModeComboViewV1> getBondModes();

	@JsonProperty("index")
	int getIndex();
}
