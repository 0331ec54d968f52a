/*
 * Holds the fixed values shown in the antivirus quarantine dialog: virtual file server name, file
 * store name and quarantined file count. The system name is held in the inherited DeviceGetClient
 * state.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.antivirus;

import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusQuarantineDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

public class AntivirusQuarantineDialogDataViewWrapperV1 extends DeviceGetClient implements
        AntivirusQuarantineDialogDataViewV1 {

    private String vfsName;

    private String fileStoreName;

    private String totalQuarantinedFiles;

    /**
     * The strings are stored as passed, and null is allowed. systemName is not kept in a field
     * here but passed to the inherited setSystemName, so it comes back through the superclass.
     */
    public AntivirusQuarantineDialogDataViewWrapperV1(String vfsName, String fileStoreName, String systemName,
            String totalQuarantinedFiles) {

        this.vfsName = vfsName;
        this.fileStoreName = fileStoreName;
        this.totalQuarantinedFiles = totalQuarantinedFiles;
        setSystemName(systemName);
    }


    @Override
    public String getFileStoreName() {
        return fileStoreName;
    }


    @Override
    public String getVfsName() {
        return vfsName;
    }


    @Override
    public String getTotalQuarantinedFiles() {
        return totalQuarantinedFiles;
    }
}
