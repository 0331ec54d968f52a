/*
 * Removes one virtual IP from a virtual file server as a user task with four steps. executeRemove
 * records the command for the array's version, issues the removal, and then waits until the cached
 * VFS no longer holds a VIP with the removed UID. The outcome of that wait is the result of the
 * remove.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class DeleteVirtualIPExec extends RemoveOperationExecutor {
    TPDVirtualIp virtualIp = null;
    TPDVirtualFileServer vfs = null;

    public DeleteVirtualIPExec(URI reqBaseURI, String sessionToken, String systemWWN,
            TPDVirtualIp virtualIp, TPDVirtualFileServer vfs) throws BaseException {
        // The VIP's own UID is the single delete UID given to the base, so virtualIp must be
        // non-null when the executor is built.
        super(reqBaseURI, sessionToken, systemWWN, virtualIp.getUID());
        this.virtualIp = virtualIp;
        this.vfs = vfs;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;

        String defaultName = String.format("Delete Virtual IP (%s) from VFS", virtualIp.getName());
        localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_VIRTUALIP",
                defaultName, new String[]{virtualIp.getName()});

        int maxSteps = 4;
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, vfs);
    }

    @Override
    protected boolean executeRemove() throws Exception {
        // The command name comes from the array that holds the VFS, not from the VIP.
        TPDVersion version = SystemUtil.getStorageArray(vfs.getArrayUID()).getVersion();
        super.setApplicationTaskExecCommand(TPDOperation.FILE_VIRTUALIP_REMOVE
                .getOperationName(version));
        TPDApi.getInstance().getFileManager().removeVirtualIp(vfs, virtualIp);

        // The UID is captured in a final local so the anonymous validator can use it.
        final String removeUID = virtualIp.getUID();
        ObjectUpdateValidator validator = new ObjectUpdateValidator() {
            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {
                // verify the Virtual IP is not found on the Virtual File Server
                boolean found = false;
                TPDVirtualFileServer vfs2check = (TPDVirtualFileServer) object;

                // Returns true once the VFS has no VIP with that UID, meaning the removal has
                // reached the cache.
                return !(vfs2check.getVip(removeUID) != null);

            }
        };

        super.setMaxCacheWait(120000);
        // The wait's boolean becomes the remove's success value, so a VIP still present when the
        // wait ends is reported as a failure.
        return super.waitForObjectToUpdate(vfs.getUID(), validator);
    }
}
