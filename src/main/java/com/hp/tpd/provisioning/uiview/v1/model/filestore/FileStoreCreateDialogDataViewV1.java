/*
 * Supplies the create file store dialog with its choice lists and defaults: file services systems,
 * scan settings, antivirus policies and the security mode, alongside the capacity unit data it
 * inherits.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestore;

import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.v1.model.KeyValueV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Container type to hold properties from all FileservicesSystem.
 */
public interface FileStoreCreateDialogDataViewV1 extends BaseGet, CapacityUnitV1 {
	List<FileservicesSystemV1> getSystem();

	@JsonProperty("scanSettings")
	List<KeyValueV1> getScanSettings();

	@JsonProperty("avPolicies")
	List<KeyValueV1> getAVPolicies();

	@JsonProperty("secmode")
	String getSecmode();

	@JsonProperty("secOpErrorSuppression")
	boolean getSecOpErrorSuppression();
}
