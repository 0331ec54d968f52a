/*
 * Applies an antivirus quarantine action as a four-step user task aimed at a virtual file server.
 * execute names the task from the action's type string and the VFS's FPG name. executeUpdate
 * records the command, sends the quarantine request to the file manager with the inherited array,
 * and then marks the task as checking for the update.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusQuarantine;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class ManageAVQuarantineExec extends UpdateOperationExecutor {

    /**
     * The quarantine request; its type string labels the task and the whole object is sent as is.
     */
    TPDSetFsAntivirusQuarantine setQuar = null;
    /**
     * Used only for the task name and as the task target; the request itself is sent with the
     * array.
     */
    TPDVirtualFileServer vfs = null;

    public ManageAVQuarantineExec(URI reqBaseURI, String sessionToken, String systemWWN,
            TPDVirtualFileServer vfs, TPDSetFsAntivirusQuarantine setQuar) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.vfs = vfs;
        this.setQuar = setQuar;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String action = setQuar.getTypeAsString();
        String defaultName = String.format("AV quarantine action %s for FPG %s on VFS", action,
                vfs.getFspName());
        int maxStep = 4;
        return super.execute(
                ViewUtils
                        .localizedString("OperationTaskName.MANAGE_VFS_AV_QUAR", defaultName,
                                new String[]{action, vfs.getFspName()}), TPDTaskType.USER_OPERATION, maxStep, vfs);
    }

    @Override
    public void executeUpdate() throws Exception {
        setFsAntivirusQuarantine();
    }

    private void setFsAntivirusQuarantine() throws Exception {
        super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_QUAR_SET.getOperationName(array
                .getVersion()));
        // The array, not the VFS, is passed here, so the request object must carry whatever
        // identifies its target.
        TPDApi.getInstance().getFileManager().setFsAntivirusQuarantine(array, setQuar);
        super.setApplicationTaskCheckIfUpdated();

    }

}
