/*
 * Extends the domain view with the domain's volume set names and a CPG list for AO configuration.
 */
package com.hp.tpd.provisioning.uiview.v1.model.ao;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.tpd.inform.data.exception.TPDException;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AOConfigDomainViewV1 extends DomainViewV1 {

	@JsonProperty("volumeSets")
	List<String> getVolumeSets();

	@JsonProperty("cpgs")
	List<AOConfigCpgViewV1> getCpgs();
	
	void setCpgs(final String sessionID)  throws TPDException ;
}
