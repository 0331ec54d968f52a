/*
 * Asks the array to update its file services antivirus definitions as a user operation task.
 * execute() names the task and registers three steps. executeUpdate() records the command and
 * makes the single update call, with no cache check afterwards.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class UpdateVseDefinitionsExec extends UpdateOperationExecutor {

    public UpdateVseDefinitionsExec(URI reqBaseURI, String sessionToken,
            String systemWWN) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);

    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String defaultName = String.format("Update Virus Scan Engine Definitions");
        // The step count covers the execute override, the running check and the back-end update.
        int maxStep = 3;    // execute override, VFS running, backend update

        return super.execute(ViewUtils.localizedString("OperationTaskName.UPDATE_VSE_DEFS",
                    defaultName), TPDTaskType.USER_OPERATION,
                    maxStep);
    }

    @Override
    public void executeUpdate() throws Exception {
        try {
            // The command recorded on the task uses the operation name for this array's version.
            super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_DEF_UPDATE.getOperationName(array.getVersion()));
            TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
            fmgr.updateFsAntivirusDefinitions(array);
        } catch (TPDException ex) {
            super.updateApplicationTask("Failed to update virus deifnition");
            throw new UntracedException(ViewUtils.localizedString("FileServices.0033",
                    "Error updating virus scan engine definition: " + ex.getMessage(), ex.getMessage()));
        }

    }
}
