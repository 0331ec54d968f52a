/*
 * Describes the data a quarantine dialog receives: vfsName, fileStoreName and the quarantined-file
 * total, all serialized as strings.
 */
package com.hp.tpd.provisioning.uiview.v1.model.antivirus;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AntivirusQuarantineDialogDataViewV1 extends DeviceGet {
	
	@JsonProperty("vfsName")
	String getVfsName();
	
	@JsonProperty("fileStoreName")
	String getFileStoreName();

	@JsonProperty("totalQuarantinedFiles")
	String getTotalQuarantinedFiles();

}
