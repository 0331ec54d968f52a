/*
 * Sends one antivirus quarantine request to the array as a user-operation task on a file store.
 * execute names the task from the request's action type and hands it, with three steps and the
 * store, to the base executor. executeUpdate, the base class hook, sets the task command and
 * passes the request to the file manager as received.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.filestore;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusQuarantine;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

/**
 * Applies an antivirus quarantine action to files in a file store.
 */
public class UpdateFileStoreManageQuarantineExec extends
        UpdateOperationExecutor {

    private TPDFileStore curStore = null;
    private TPDSetFsAntivirusQuarantine setFsAntivirusQuarantine;
    private String scanId;

    /**
     * The store serves only as the task's target; none of its names are copied into
     * setFsAntivirusQuarantine.
     */
    public UpdateFileStoreManageQuarantineExec(URI reqBaseURI, String sessionToken,
                                               TPDSetFsAntivirusQuarantine setFsAntivirusQuarantine, String systemWWN, TPDFileStore store)
            throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.setFsAntivirusQuarantine = setFsAntivirusQuarantine;
        this.curStore = store;
    }

    public ApplicationTaskResponse execute() throws BaseException {

        String actionType = this.setFsAntivirusQuarantine.getTypeAsString();

        // The type string fills both the English default and the localized template's argument;
        // for example, type X gives "AV Quarantine 'X' on FStore".
        String defaultName = String.format("AV Quarantine '%s' on FStore", actionType);

        final int maxStep = 3;

        return super.execute(
                ViewUtils.localizedString("OperationTaskName.FILE_AV_QUAR_SET", defaultName, actionType),
                TPDTaskType.USER_OPERATION, maxStep, curStore);
    }

    @Override
    public void executeUpdate() throws Exception {

        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();

        // The command is recorded before the array call, so the task shows which operation was
        // running if the call fails.
        super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_QUAR_SET.getOperationName(array.getVersion()));

        fmgr.setFsAntivirusQuarantine(array, this.setFsAntivirusQuarantine);

    }
}
