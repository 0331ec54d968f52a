/*
 * Supplies the file service system dialog with its entries, a list of wrapper objects serialized
 * under the singular key system.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.provisioning.web.v1.wrappers.base.FileServicesSystemDialogWrapperV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Model for File Service system Dialog.
 * 
 * 
 */
public interface FileServicesSystemDialogDataViewV1 extends BaseGet {

    @JsonProperty("system")
    List<FileServicesSystemDialogWrapperV1> getSystem();
}
