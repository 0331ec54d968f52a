/*
 * Starts a file snapshot reclaim on a file storage pool as a tracked user-operation task.
 * execute() builds a localized task name and passes the pool and a three-step budget to the base
 * executor. The base executor then calls executeCreate(), which records the command name and sends
 * startFsSnapClean to the array. The shadow-object hooks do nothing or return null, because this
 * operation creates no object to track.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.filesnapshot;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.op.TPDStartFsSnapClean;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class CreateReclaimExec extends CreateOperationExecutor {
    private TPDStartFsSnapClean reclaim = null;
    private TPDFileStoragePool fsp = null;

    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {
        // Returns null because createShadowObjects() makes no shadow object that would need an
        // address.
        return null;
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        return null;
    }

    public CreateReclaimExec(URI reqBaseURI, String sessionToken, String systemWWN, TPDStartFsSnapClean reclaim, TPDFileStoragePool fsp) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.reclaim = reclaim;
        this.fsp = fsp;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String defaultName = "Start File Snapshot Reclaim for FPG";
        String localizedName = ViewUtils.localizedString("OperationTaskName.START_FILE_SNAP_CLEAN",
                defaultName, new String[0]);
        int maxSteps = 3;
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, fsp);
    }

    @Override
    public void executeCreate() throws Exception {
        // this.array is supplied by the base executor, and its version selects the command name
        // recorded for the task before the request goes out.
        super.setApplicationTaskExecCommand(TPDOperation.FILE_SNAP_CLEAN_START.getOperationName(this.array.getVersion()));
        TPDApi.getInstance().getFileManager().startFsSnapClean(this.array, this.reclaim);
    }

    @Override
    protected void createShadowObjects() {
    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {
    }

    @Override
    protected void shadowObjectsExtraBeforeRemove() {
    }

}
