package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -|Bond mode selector
 *
 */
public interface FsBondModeComboViewV1 {

	/**
	 * A numeric id paired with its display text. The id is primitive and never null.
	 */
	@JsonProperty("bondModeId")
	int getBondModeId();

	@JsonProperty("bondModeDisplayText")
	String getBondModeDisplayText();
}
