/*
 * Holds the data for the file-services system dialog: a list of per-system dialog wrappers that
 * the caller sets and getSystem returns unchanged, on top of what DeviceGetClient provides.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServicesSystemDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileServicesSystemDialogWrapperV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.util.List;

public class FileServicesSystemDialogDataViewWrapperV1 extends DeviceGetClient implements
        FileServicesSystemDialogDataViewV1 {

    /**
     * Null until setSystem is called.
     */
    List<FileServicesSystemDialogWrapperV1> system;

    @Override
    public List<FileServicesSystemDialogWrapperV1> getSystem() {
        return system;
    }

    public void setSystem(List<FileServicesSystemDialogWrapperV1> system) {
        this.system = system;
    }

}
