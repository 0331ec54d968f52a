/*
 * Sends one quota edit to a virtual file server as a four-step tracked task, then waits for the
 * quota's cached copy to update. execute() names the task after the quota. executeUpdate() notes
 * the time, issues the edit and waits up to two minutes on the quota's UID, measured from that
 * time.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDSetFsQuota;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Calendar;

/**
 * execute class of modify virtual file server quota.
 *
 */
public class ModifyQuotaExec extends UpdateOperationExecutor {

    TPDSetFsQuota modifyQuota = null;
    /**
     * The quota's UID is the object watched in the cache after the edit. The quota itself is not
     * looked up here.
     */
    String quotaUID = null;
    TPDVirtualFileServer vfs = null;

    /**
     * Instantiates a new modify quota exec.
     *
     * @param reqBaseURI
     *            the req base uri
     * @param sessionToken
     *            the session token
     * @param systemWWN
     *            the system wwn
     * @param quotaUID
     *            the quota uid
     * @param quota
     *            the quota
     * @throws BaseException
     *             the base exception
     */
    public ModifyQuotaExec(final URI reqBaseURI,
                           final String sessionToken,
                           final String systemWWN,
                           final TPDVirtualFileServer vfs,
                           final String quotaUID,
                           final TPDSetFsQuota quota) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.modifyQuota = quota;
        this.quotaUID = quotaUID;
        this.vfs = vfs;
    }

    public ApplicationTaskResponse execute() throws BaseException {
        // This fallback text is used when the EDIT_VFS_QUOTA key has no localized entry.
        String defaultName = String.format("Update Quota (%s) for VFS", this.modifyQuota.getName());
        return super.execute(ViewUtils.localizedString("OperationTaskName.EDIT_VFS_QUOTA",
                                                       defaultName,
                                                       new String[] { this.modifyQuota.getName() }),
                             TPDTaskType.USER_OPERATION,
                             4,
                             this.vfs);
    }

    @Override
    public void executeUpdate() throws Exception {

        // The time is captured before the command is sent and handed to the wait, so the moment it
        // marks comes before the edit.
        Calendar execTime = Calendar.getInstance();
        super.setApplicationTaskExecCommand(TPDOperation.FILE_QUOTA_EDIT.getOperationName(array.getVersion()));

        // A TPDException is not caught here. It leaves executeUpdate and the cache wait is
        // skipped.
        TPDApi.getInstance().getFileManager().setFsQuota(this.vfs, this.modifyQuota);
        super.setApplicationTaskCheckIfUpdated();
        // 2 * 60 * 1000 gives a wait limit of 120000 ms (two minutes).
        super.setMaxCacheWait(2 * 60 * 1000);
        this.waitForObjectToUpdate(this.quotaUID, execTime);
    }

}
