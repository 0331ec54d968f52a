/*
 * Removes one or more file shares given by UID as a single tracked user task. execute names the
 * task, using the object name when exactly one share is deleted, and sizes the step total from the
 * UID count. executeRemove looks the UIDs up in the data store and checks each object is a file
 * share. It sends a version-specific remove through removeFileShare, then waits for every share it
 * removed to leave the cache. removeFileShare checks the user's permission and dispatches on the
 * share's protocol. One failed removal does not stop the rest; it only makes the task report
 * failure.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileshare;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFileShareProtocol;
import com.tpd.inform.data.file.TPDFtpShare;
import com.tpd.inform.data.file.TPDNfsShare;
import com.tpd.inform.data.file.TPDObjectShare;
import com.tpd.inform.data.file.TPDSmbShare;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemoveFileSharesExec extends RemoveOperationExecutor {

    /**
     * A null system WWN is replaced by "GLOBAL-ALL" before reaching the base executor, which
     * receives the UID list.
     */
    public RemoveFileSharesExec(URI reqBaseURI, String sessionToken, String systemWWN, List<String> fileShareUIDs) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN != null ? systemWWN : "GLOBAL-ALL", fileShareUIDs);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;
        // A single delete names the task after the share; any other count, including zero, uses
        // the plural form with the count.
        if (this.deleteUIDs.size() == 1) {
            TPDBaseObject object = TPDApi.getInstance().getProvisioningManager().getObject(this.deleteUIDs.get(0));
            String name = null;
            // If the provisioning manager cannot find the UID, the raw UID stands in as the
            // displayed name.
            if (object == null) {
                name = this.deleteUIDs.get(0);
            } else {
                name = object.getName();
            }
            String defaultName = String.format("Remove File Share (%s)", name);
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_FILE_SHARE", defaultName, name);
        } else {
            String defaultName = String.format("Remove (%s) File Shares", this.deleteUIDs.size());
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_FILE_SHARES", defaultName, this.deleteUIDs.size());
        }

        // One base step plus five for a single delete gives 6; for several, 3 plus 3 per share is
        // added, so three UIDs give 1 + 3 + 9 = 13.
        int maxSteps = 1;
        if (this.deleteUIDs.size() == 1) {
            maxSteps += 1 + 2 + 1 + 1;
        } else
            maxSteps += 3 + this.deleteUIDs.size() * 3;

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected boolean executeRemove() throws Exception {
        super.setApplicationTaskGetFromCache();

        // ************ Validate file shares for removal ************
        IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(this.deleteUIDs);
        // Set by any removal that throws; if the data store returns null, nothing is attempted and
        // the method reports success.
        boolean anyFailed = false;
        if (deleteObjs != null) {
            List<String> validateCacheUIDs = new ArrayList<String>();
            // Per-share progress entries are only posted when more than one UID was requested.
            boolean multiple = this.deleteUIDs.size() > 1;
            for (TPDBaseObject deleteObj : deleteObjs) {
                if (multiple) {
                    // Objects that are not file shares are reported as invalid below
                    String shareName = deleteObj instanceof TPDFileShare ? ((TPDFileShare) deleteObj).getShareName() : deleteObj.getName();
                    String subStep = String.format("Delete File Share (%s)", shareName);
                    super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_FILE_SHARE", subStep, shareName));
                }

                super.setApplicationTaskValidateObject();
                // A non-share object is marked invalid on the task, but it does not set anyFailed.
                if (false == (deleteObj instanceof TPDFileShare)) {
                    logger.error("Invalid object: " + deleteObj.getClass().toString());
                    super.setApplicationTaskInvalidObject("FILESHARE");
                } else {
                    // Send the command to the array
                    TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID()).getVersion();
                    String operationName = TPDOperation.FILE_SHARE_REMOVE.getOperationName(version);
                    super.setApplicationTaskExecCommand(operationName);
                    try {
                        String objectUID = deleteObj.getUID();
                        // A null UID is skipped, and a UID already removed is not sent twice. Only
                        // removed UIDs are added, so the later wait covers only these.
                        if (objectUID != null && !validateCacheUIDs.contains(objectUID)) {
                            RemoveFileSharesExec.this.removeFileShare((TPDFileShare) deleteObj);
                            validateCacheUIDs.add(objectUID);
                        }
                    } catch (Exception ex) {
                        // The exception is put on the task message and the loop goes on to the
                        // next object.
                        super.updateApplicationTaskMessage(ex);
                        anyFailed = true;
                    }
                }
            }
            // The wait scales with the count: three removed shares allow 3 × 120000 = 360000
            // milliseconds.
            if (validateCacheUIDs.size() > 0) {
                super.setApplicationTaskCheckIfRemoved(multiple);
                super.setMaxCacheWait(validateCacheUIDs.size() * 120000);
                super.waitForObjectsToDisappear(validateCacheUIDs);
            }
        }

        // True only if no removal threw.
        return !anyFailed;
    }

    /**
     * The permission check runs first, so a user without file share remove rights on this array
     * fails before any array call. The protocol picks the matching remove call and cast; a
     * protocol outside the four listed does nothing and returns normally.
     */
    private void removeFileShare(TPDFileShare fileshare) throws TPDException, BaseException {
        SessionCommunicator.checkUserPermissions(super.reqBaseURI, super.getSessionToken(), fileshare.getArrayUID(),
                null, Arrays.asList(fileshare.getUID()), TPDOperation.FILE_SHARE_REMOVE);

        try {
            if (fileshare.getProtocol() == TPDFileShareProtocol.NFS) {
                TPDApi.getInstance().getFileManager().removeNfsShare((TPDNfsShare) fileshare);
            } else if (fileshare.getProtocol() == TPDFileShareProtocol.SMB) {
                TPDApi.getInstance().getFileManager().removeSmbShare((TPDSmbShare) fileshare);
            } else if (fileshare.getProtocol() == TPDFileShareProtocol.OBJECT) {
                TPDApi.getInstance().getFileManager().removeObjectShare((TPDObjectShare) fileshare);
            } else if (fileshare.getProtocol() == TPDFileShareProtocol.FTP) {
                TPDApi.getInstance().getFileManager().removeFtpShare((TPDFtpShare) fileshare);
            }
        } catch (TPDException e) {
            // An array TPDException is rethrown as a BaseException with code 542, carrying the raw
            // message plus an extended message that includes the localized text.
            ExtendedErrorMessage eem = new ExtendedErrorMessage(e.getMessage()).insertLocalizedMessage(e.getLocalizedMessage());
            throw new BaseException(e.getMessage(), 542)
                    .setExtendedErrorMessage(eem);
        }
    }
}
