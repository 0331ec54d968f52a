/*
 * Turns a request to pause, stop or resume an antivirus scan into a user-operation task on one
 * file store, and carries it out through the file manager. execute picks the task name from the
 * request flags and hands it to the base executor with three steps and the store. executeUpdate,
 * the base class hook, makes the array call. Both methods test the flags in the same order, so a
 * request with several flags set is treated as the first match. A request with none set fails in
 * either method with HTTP 400.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.filestore;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanSetWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Pauses, resumes or stops an antivirus scan on a file store.
 */
public class UpdateFileStoreAVScanStateExec extends
        UpdateOperationExecutor {

    /**
     * Store the scan runs on; its pool, server and store names address the array call, and its
     * store name labels the task.
     */
    private TPDFileStore curStore = null;
    private AntivirusScanSetWrapperV1 wrapper;
    /**
     * Identifier of the scan to act on, passed unchanged to both the stop call and the start call.
     */
    private String scanId;

    public UpdateFileStoreAVScanStateExec(URI reqBaseURI, String sessionToken, AntivirusScanSetWrapperV1 modifywrapper,
            String systemWWN, TPDFileStore store, String scanId) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.wrapper = modifywrapper;
        this.curStore = store;
        this.scanId = scanId;
    }

    public ApplicationTaskResponse execute() throws BaseException {

        String opName = null;
        String defaultName = null;

        // Pause is tested first, so a request that sets pause together with another flag is named
        // as a pause.
        if (wrapper.isPause()) {
            opName = "OperationTaskName.FILESTORE_PAUSE_AV_SCAN";
            defaultName = "Pause AV scan on FStore (" + curStore.getFstoreName() + ")";
        }
        else if (wrapper.isStop()) {
            opName = "OperationTaskName.FILESTORE_STOP_AV_SCAN";
            defaultName = "Stop AV scan on FStore (" + curStore.getFstoreName() + ")";
        }
        else if (wrapper.isResume()) {
            opName = "OperationTaskName.FILESTORE_RESUME_AV_SCAN";
            defaultName = "Resume AV scan on FStore (" + curStore.getFstoreName() + ")";
        }
        else {
            // The same error as at the end of executeUpdate, so an empty request is rejected
            // before any task work starts.
            throw new BaseException(
                    "Unknown antivirus scan state change request, expected pause, resume or stop",
                    HttpURLConnection.HTTP_BAD_REQUEST)
                    .setExtendedErrorMessage("AntivirusScan.0001");
        }

        final int maxStep=3;
        
        // The store name is the argument for the localized template; the English default already
        // embeds it.
        return super.execute(ViewUtils.localizedString( opName, defaultName, curStore.getFstoreName()),
                TPDTaskType.USER_OPERATION, maxStep, curStore);
    }

    @Override
    public void executeUpdate() throws Exception {

        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        
        //Pause or stop AV operation.
        if (wrapper.isPause() || wrapper.isStop()) {

            // Pause and stop share the array's stop operation; the wrapper.isPause() argument
            // below is the only thing that tells them apart.
            super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_SCAN_STOP.getOperationName(array.getVersion()));

            //Stop antivirus scan operation.
            fmgr.stopFsAntivirusScan(array, 
                    curStore.getFspName(),
                    curStore.getVfsName(), 
                    curStore.getFstoreName(), 
                    wrapper.isPause(),
                    scanId
            );
        }
        else if (wrapper.isResume()) {

            // Resuming uses the array's start operation with the same scanId.
            super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_SCAN_START.getOperationName(array.getVersion()));

            fmgr.startFsAntivirusScan(
                    array,
                    curStore.getFspName(), 
                    curStore.getVfsName(),
                    curStore.getFstoreName(),
                    null, 
                    true,
                    scanId
                    );
        }
        else {
            throw new BaseException(
                    "Unknown antivirus scan state change request, expected pause, resume or stop",
                    HttpURLConnection.HTTP_BAD_REQUEST)
                    .setExtendedErrorMessage("AntivirusScan.0001");
        }
    }
}
