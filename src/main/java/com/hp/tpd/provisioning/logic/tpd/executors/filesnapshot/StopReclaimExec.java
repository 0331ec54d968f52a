/*
 * Pauses or stops a file snapshot reclaim on a file storage pool as a three-step user-operation
 * task. execute() chooses the pause or the stop task name from the request's isPause() flag and
 * passes the pool to the base executor. The base executor then calls executeUpdate(), which
 * records a command name and sends stopFsSnapClean with the same request object.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.filesnapshot;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.op.TPDStopFsSnapClean;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class StopReclaimExec extends UpdateOperationExecutor {

    private String scanId = null;
    private TPDStopFsSnapClean modifyWrapper = null;
    private TPDFileStoragePool fsp = null;

    public StopReclaimExec(URI reqBaseURI, String sessionToken, String systemWWN, TPDStopFsSnapClean modifyWrapper, TPDFileStoragePool fsp) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.scanId = scanId;
        this.modifyWrapper = modifyWrapper;
        this.fsp = fsp;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String opTaskName = null;
        String defaultName = null;

        // One request type serves both actions. Here the flag changes only the task title, while
        // the request itself, flag included, goes to the array unchanged.
        if (modifyWrapper.isPause()) {
            opTaskName = "OperationTaskName.PAUSE_FILE_SNAP_CLEAN";
            defaultName = "Pause File Snapshot Reclaim for FPG";
        } else {
            opTaskName = "OperationTaskName.STOP_FILE_SNAP_CLEAN";
            defaultName = "Stop File Snapshot Reclaim for FPG";
        }
        int maxSteps = 3;

        return super.execute(ViewUtils.localizedString(opTaskName, defaultName, new String[0]), TPDTaskType.USER_OPERATION, maxSteps, fsp);
    }

    @Override
    public void executeUpdate() throws Exception {
        super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_SCAN_STOP.getOperationName(this.array.getVersion()));
        // array comes from the base executor, which must set it before this update runs.
        TPDApi.getInstance().getFileManager().stopFsSnapClean(array, modifyWrapper);
    }

}
