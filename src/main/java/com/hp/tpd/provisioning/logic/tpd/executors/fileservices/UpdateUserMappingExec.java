/*
 * Turns file services user mapping on or off on an array, then waits until the cached user map
 * settings show the requested state. Progress reporting goes through taskExec, which is either
 * this executor or one the caller passes in, so the update can report into an outer task.
 * execute() registers the steps. executeUpdate() sends the change, marks the check step, and waits
 * on the cached globals for up to three minutes.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsUsermapGlobals;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class UpdateUserMappingExec extends UpdateOperationExecutor {
    private Boolean enableUserMapping;
    /**
     * Receives the command text, task messages, the check-if-updated mark and the cache wait
     * limit. It is this executor unless the constructor gets a non-null external executor.
     */
    private UserOperationExecutor taskExec;

    public UpdateUserMappingExec(URI reqBaseURI, String sessionToken, String systemWWN, Boolean enableUserMapping, UserOperationExecutor externalExector)
                    throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.enableUserMapping = enableUserMapping;
        int maxStep = 2; // (sync execute: check_if_update, cache update)

        String defaultName =
                        String.format("Configure user mapping on (%s)", this.array.getName());
        setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_USER_MAPPING",
                        defaultName, this.array.getName()));
        setMaxSteps(maxStep);

        this.taskExec = externalExector == null ? this : externalExector;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // Registers getMaxSteps() + 2 steps, which is four with the two set in the constructor.
        return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, getMaxSteps() + 2); // +2 for execute override
    }

    @Override
    public void executeUpdate() throws Exception {
        String arrayCommand =
                        TPDOperation.FILE_SERVICES_EDIT.getOperationName(this.array.getVersion())
                                        + " usermap";
        this.taskExec.setApplicationTaskExecCommand(arrayCommand);

        // update user mapping settings and verify the operation completed successfully
        final TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();

        try {
            // A TPDException is copied into the task message and rethrown as an UntracedException
            // with localized text, so no validation runs.
            fileMgr.setFsUsermapEnable(array, enableUserMapping);
        } catch (TPDException ex) {
            this.taskExec.updateApplicationTaskMessage(ex
                            .getLocalizedMessage());
            throw new UntracedException(ViewUtils.localizedString(
                            "FileServices.0118",
                            "Failed to set user mapping status.",
                            ex.getLocalizedMessage()));
        }
        this.taskExec.setApplicationTaskCheckIfUpdated(); // we make it to the point of checking if the object was updated

        // validate changes were commited to the backend
        // Validate that the object was updated
        TPDBaseObject fsObj = TPDApi.getInstance().getFileManager()
                        .getFileServices(array);

        // Ignores the object passed in and reads the cached user map globals from the file
        // manager. It is done when the cached enable flag equals the requested value.
        ObjectUpdateValidator userMapValidator = new ObjectUpdateValidator() {
            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {
                TPDFsUsermapGlobals usermapGlobals = fileMgr.getCachedFsUsermapGlobals(array);
                if (usermapGlobals != null
                                && (usermapGlobals.isEnable() == enableUserMapping)) {
                    return true;
                }
                return false;
            }
        };

        // Cache update 3 min
        this.taskExec.setMaxCacheWait(3 * 60 * 1000);
        // Waits on this executor, keyed on the file services UID, with the three-minute limit set
        // through taskExec just above.
        this.waitForObjectToUpdate(fsObj.getUID(), userMapValidator);

    }

}
