/*
 * Adds AO mode choices and flags for licensing and tier-limit support to the storage system view
 * used by AO configuration dialogs.
 */
package com.hp.tpd.provisioning.uiview.v1.model.ao;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AOConfigSystemViewV1 extends StorageSystemViewV1 {
	@JsonProperty("aoModes")
	SelectorWrapperV1 getAoModes();
	
	@JsonProperty("isLicensed")
	boolean getIsLicensed();
	
	@JsonProperty("isTierLimitSupported")
	boolean getIsTierLimitSupported();
}
