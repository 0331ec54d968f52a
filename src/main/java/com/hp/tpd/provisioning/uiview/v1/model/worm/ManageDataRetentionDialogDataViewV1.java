/*
 * JSON view of the data retention dialog for one file store. It extends DeviceGet with the names
 * of the file provisioning group ("fspName"), the virtual file server ("vfsName") and the file
 * store.
 */
package com.hp.tpd.provisioning.uiview.v1.model.worm;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ManageDataRetentionDialogDataViewV1 extends DeviceGet{
	
     @JsonProperty("fspName")
     String getFspName();
	   
     @JsonProperty("vfsName")
     String  getVfsName();

     @JsonProperty("fileStoreName")
     String getFileStoreName();
}
