/*
 * Carries only the list of file services systems for the recover-pool view; the list stays null
 * until setSystem supplies it.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolRecoverViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.util.List;

public class FileStoragePoolRecoverViewWrapperV1 extends DeviceGetClient implements FileStoragePoolRecoverViewV1 {

    protected List<FileservicesSystemWrapperV1> system;

    @Override
    public List<FileservicesSystemWrapperV1> getSystem() {
        return this.system;
    }

    public void setSystem(List<FileservicesSystemWrapperV1> systems) {
        this.system = systems;
    }

}
