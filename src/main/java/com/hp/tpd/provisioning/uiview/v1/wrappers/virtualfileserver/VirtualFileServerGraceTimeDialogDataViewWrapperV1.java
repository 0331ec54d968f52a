/*
 * Converts the file-count and capacity grace values of a virtual file server from seconds to whole
 * minutes for a dialog.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerGraceTimeDialogDataViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.tpd.inform.data.file.TPDVirtualFileServer;

public class VirtualFileServerGraceTimeDialogDataViewWrapperV1 extends DeviceGetClient
        implements VirtualFileServerGraceTimeDialogDataViewV1
{
    TPDVirtualFileServer vfs;
    
    public VirtualFileServerGraceTimeDialogDataViewWrapperV1(TPDVirtualFileServer vfs)
    {
        this.vfs = vfs;
    }
    
    @Override
    public Long getFilesGraceTimeMinutes()
    {
        Long graceTimeSeconds = vfs.getInodeGrace();
        // Long division truncates: 150 gives 2 and 59 gives 0. A null value would throw
        // NullPointerException when unboxed.
        Long graceTimeMinutes = graceTimeSeconds / 60;
        return graceTimeMinutes;
    }

    @Override
    public Long getCapacityGraceTimeMinutes()
    {
        Long graceTimeSeconds = vfs.getBlockGrace();
        Long graceTimeMinutes = graceTimeSeconds / 60;
        return graceTimeMinutes;
    }
}
