/*
 * Applies a file store modify request as one user-operation task. Its steps depend on what the
 * request holds: a comment or security-mode change, a quota set or removal, an antivirus policy,
 * and an archive (retention) policy. execute sizes the task from the request. executeUpdate, the
 * base class hook, then works through the parts in a fixed order and sets the task's command
 * before each array call. After a modify, a quota set or an archive policy it waits for the array
 * to show the result; after a quota removal or an antivirus policy it does not wait.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.filestore;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.provisioning.logic.tpd.DeviceVirtualFileServerLogicV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filestore.FileStoreModifyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaSetWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFileStoreSecurityMode;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDFsQuotaType;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDModifyFileStore;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;
import com.tpd.inform.data.file.op.TPDSetFsQuota;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class UpdateFileStoreExec extends UpdateOperationExecutor {

    /**
     * Request body; read by execute to count steps, by executeUpdate for each change, and again
     * inside the archive policy validator.
     */
    private FileStoreModifyWrapperV1 modifywrapper = null;
    private TPDFileStore curStore = null;

    public UpdateFileStoreExec(URI reqBaseURI, String sessionToken,
            FileStoreModifyWrapperV1 modifywrapper, String systemWWN,
            TPDFileStore store) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);

        this.modifywrapper = modifywrapper;
        this.curStore = store;
    }

    public ApplicationTaskResponse execute() throws BaseException {

        // Two base steps plus extra steps for each part of the request; for example, a changed
        // comment and an archive policy give 2 + 2 + 2 = 6.
        int maxStep = 2;

        // A comment counts only when it is given and differs from the current one, which is the
        // same comment test that triggers the modify call.
        if (modifywrapper.getModifyObject().getComment() != null
                && !modifywrapper.getModifyObject().getComment().equals(curStore.getComment())) {

            maxStep += 2;
        }

        if (modifywrapper.getRemoveQuotas()) {
            maxStep++;
        }

        // When removal is also requested, quotas count only as the removal step, because
        // executeUpdate then skips the set.
        if (modifywrapper.getQuotas() != null && (!modifywrapper.getRemoveQuotas())) {
            maxStep += 2;
        }

        if (modifywrapper.getAntivirusPolicy() != null) {
            maxStep++;
        }

        if (modifywrapper.getArchivePolicy() != null) {
            maxStep += 2;
        }

        return super.execute(
                ViewUtils.localizedString("OperationTaskName.UPDATE_FILE_STORE", "Update FStore"),
                TPDTaskType.USER_OPERATION, maxStep, curStore);
    }

    @Override
    public void executeUpdate() throws Exception {

        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        // The identity fields below are overwritten from the current store, so the modify object
        // addresses curStore whatever the request held.
        final TPDModifyFileStore fsModify = modifywrapper.getModifyObject();

        // Populate modified Object
        fsModify.setName(curStore.getName());
        fsModify.setFspName(curStore.getFspName());
        fsModify.setVfsName(curStore.getVfsName());
        fsModify.setFstoreName(curStore.getFstoreName());

        // Mode and error-suppression changes are read only when a security mode is given. A
        // requested mode other than NTFS or POSIX, or any mode on a store not in LEGACY, leaves
        // secMode as the request had it.
        if (modifywrapper.getSecmode() != null) {

            // The security mode can only be changed from LEGACY
            // to NTFS or POSIX.
            if (curStore.getSecurityMode().equals(TPDFileStoreSecurityMode.LEGACY)
                    && modifywrapper.getSecmode().equalsIgnoreCase(
                            TPDFileStoreSecurityMode.NTFS.toString())) {

                fsModify.setSecMode(TPDFileStoreSecurityMode.NTFS);
            }
            else if (curStore.getSecurityMode().equals(TPDFileStoreSecurityMode.LEGACY)
                    && modifywrapper.getSecmode().equalsIgnoreCase(
                            TPDFileStoreSecurityMode.POSIX.toString())) {

                fsModify.setSecMode(TPDFileStoreSecurityMode.POSIX);
            }

            // Suppression is copied only when it differs from the store's current value; otherwise
            // the modify object keeps whatever the request set.
            if (curStore.isSecOpErrorSuppression() != modifywrapper.getSecOpErrorSuppression()) {
                fsModify.setSecopSuppressErrors(modifywrapper.getSecOpErrorSuppression());
            }
        }

        // Check if the Spec has Quota object.
        // Quota can be removed if the user says so.
        // setFsQuota is the object
        QuotaSetWrapperV1 quotaWrapper = modifywrapper.getQuotas();

        TPDSetFsQuota setFsQuota = null;
        if (quotaWrapper != null) {
            setFsQuota = quotaWrapper.getCreateObject();
        }

        // The Quota on a File store is always under the Virtual File
        // Server.
        // Validate that the Virtual File Server exists where we will
        // set the Quota.
        TPDVirtualFileServer vfs = fmgr.getVirtualFileServer(array,
                curStore.getFspName(),
                curStore.getVfsName());
        // A missing server stops the whole update before any change is made, and is reported as a
        // forbidden object.
        if (vfs == null)
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", curStore.getVfsName());

        // A quota is set only when one is given and removal is not requested.
        boolean removeQuotas = modifywrapper.getRemoveQuotas();
        // Setting and removal exclude each other: when removal is requested, a given quota is only
        // prepared and never sent.
        boolean setQuotaOperation = ((setFsQuota != null) && (!removeQuotas));

        if (setFsQuota != null) {

            // Populate the attribute fields from parent. Quota of a file
            // store must exist under the file server.
            // the name key of quota object is always the file store name.
            setFsQuota.setFspName(vfs.getFspName());
            setFsQuota.setVfsName(vfs.getVfsName());
            setFsQuota.setKey(curStore.getFstoreName()); // Quota name and
                                                         // fileStore name
                                                         // is same
        }
        // Get quota if it already exists.
        TPDFsQuota updateQuota = fmgr.getFsQuotaByKeyName(vfs, TPDFsQuotaType.FSTORE,
                curStore.getFstoreName());
        // The existing quota is looked up even when the request holds no quota, but it is used
        // only when both exist.
        if (updateQuota != null && setFsQuota != null) {

            // Fill blank settings of the request from the existing quota.
            DeviceVirtualFileServerLogicV1.resetBlankQuotaSettings(setFsQuota, updateQuota);
        }

        // Set before any of the waits below begin.
        super.setMaxCacheWait(120000L);

        // Perform modify operation only if comment or secmode is
        // different
        if ((fsModify.getComment() != null && (!fsModify.getComment().equals(curStore.getComment())))
                || ((fsModify.getSecopSuppressErrors() != null &&
                TPDFileStoreSecurityMode.NTFS.equals(fsModify.getSecMode()))
                || (fsModify.getSecMode() != null && fsModify.getSecMode().equals(
                TPDFileStoreSecurityMode.POSIX)))) {

            // Reached when the comment changes, when NTFS is being set with a suppression value,
            // or when POSIX is being set.
            super.setApplicationTaskExecCommand(TPDOperation.FILE_STORE_EDIT
                    .getOperationName(array.getVersion()));

            try {
                TPDApi.getInstance().getFileManager().modifyFileStore(curStore, fsModify);
            } catch (TPDException ex) {
                // Array errors are rethrown with the store name and the array message in the
                // localized text, and no update wait follows.
                throw new UntracedException(ViewUtils.localizedString("FileStores.0022",
                        "error in task",
                        curStore.getFstoreName(), ex.getMessage()));
            }

            // Wait for change
            ObjectUpdateValidator validator = new ObjectUpdateValidator() {
                public boolean isObjectUpdated(TPDBaseObject object) {
                    if (object != null) {
                        TPDFileStore tpdFs = (TPDFileStore) object;
                        // Verify if user updated properties is
                        // available in returned file store object
                        if (tpdFs != null) {
                            // Keeps waiting (returns false) while any requested value differs from
                            // the fetched store: a non-empty comment, the suppression flag or the
                            // mode. The last two are compared as strings, so a requested NTFS
                            // against a store still reporting LEGACY gives false.
                            if ((!StringUtils.isEmpty(fsModify.getComment()) && !TPDStringUtil
                                            .nullOrEmptyEquals(tpdFs.getComment(),
                                                    fsModify.getComment())
                                    || ((fsModify.getSecopSuppressErrors() != null
                                    && !TPDStringUtil.nullOrEmptyEquals(
                                    String.valueOf(tpdFs.isSecOpErrorSuppression()),
                                    String.valueOf(fsModify.getSecopSuppressErrors()))) || (fsModify
                                    .getSecMode() != null && !TPDStringUtil
                                    .nullOrEmptyEquals(
                                    String.valueOf(tpdFs.getSecurityMode()),
                                    String.valueOf(fsModify.getSecMode())))))) {
                                return false;
                            }
                            return true;
                        }
                    }
                    // A null object counts as not yet updated.
                    return false;
                }
            };

            // Set the task
            super.setApplicationTaskCheckIfUpdated();

            // Polls the store by its UID until the validator accepts it.
            waitForObjectToUpdate(curStore.getUID(), validator);
        }

        // Perform Quota set only if Quota is not supposed to remove
        if (setQuotaOperation) {

            super.setApplicationTaskExecCommand(TPDOperation.FILE_QUOTA_EDIT
                    .getOperationName(array.getVersion()));

            fmgr.setFsQuota(vfs, setFsQuota);

            // The wait below finds the new quota by pool, server and key, each stored under the
            // name of the TPDFsQuota getter that must return that value.
            super.setApplicationTaskCheckIfAdded();

            // Prepare cache key topped with object name
            Map<String, Object> methodsAndValues = new HashMap<String, Object>();
            methodsAndValues.clear();
            methodsAndValues.put("getFspName", setFsQuota.getFspName());
            methodsAndValues.put("getVfsName", setFsQuota.getVfsName());
            methodsAndValues.put("getKeyName", setFsQuota.getKey());
            waitForObjectToAppear(methodsAndValues, TPDFsQuota.class);
        }

        if (removeQuotas) {
            super.setApplicationTaskExecCommand(TPDOperation.FILE_QUOTA_REMOVE
                    .getOperationName(array.getVersion()));

            // Get file store quota and then remove it
            TPDFsQuota quota = fmgr.getFsQuotaByKeyName(vfs, TPDFsQuotaType.FSTORE,
                    curStore.getFstoreName());
            fmgr.removeFsQuota(quota);
        }

        AntivirusPolicySetWrapperV1 avp = modifywrapper.getAntivirusPolicy();
        if (avp != null) {
            super.setApplicationTaskExecCommand(TPDOperation.FILE_AV_POL_SET
                    .getOperationName(array.getVersion()));
            // The user must be authorized for the policy operation in the server's domain; this
            // check runs after the earlier steps of the task have already been applied.
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, getSessionToken(),
                    this.systemWWN,
                    vfs.getDomain(), TPDOperation.FILE_AV_POL_SET);
            // The identity fields come from the current store and are set on the wrapper before
            // getCreateObject builds the array request.
            avp.setFstoreName(this.curStore.getFstoreName());
            avp.setVfsName(this.curStore.getVfsName());
            avp.setFspName(this.curStore.getFspName());

            fmgr.setFsAntivirusPolicy(array, avp.getCreateObject());
        }

        //Check if user want to set Archive Policy / File retention policy.
        if (modifywrapper.getArchivePolicy() == null) {
            // Without an archive policy the update ends here.
            return;
        }

        //If we have Archive Policy, start.
        TPDSetFsArchivePolicy retentionPolicy = modifywrapper.getArchivePolicy().getCreateObject();

        //Call API
        if (retentionPolicy != null) {

            try {

                super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.SET_RETENTION_POLICY", "Set Retention Policy"));
                // Array time is taken before the call that starts the array task, and is handed to
                // the wait together with that task's id.
                long startTime = this.getArrayTimeInMillis();
                long taskId = TPDApi.getInstance().getFileManager().setFsArchivePolicy(curStore, retentionPolicy);
                super.setApplicationTaskWait4ArrayTask(taskId);
                super.waitForArrayTaskToComplete(taskId, startTime);

            } catch (Exception ex) {
                // Any failure while starting or waiting for the array task, not only array errors,
                // is reported as the DataRetention.0007 message.
                throw new UntracedException(
                        ViewUtils.localizedString("DataRetention.0007","Failed to set retention policy " + curStore.getFstoreName() + " : " + ex.getMessage(), curStore.getFstoreName(), ex.getMessage()));
            }

            //Format request user input sent to array, fill the missing field
            retentionPolicy = com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils
                    .getFormattedArchivePolicy(retentionPolicy);

            //Add comparing validator.

            ObjectUpdateValidator policyValidator = new ObjectUpdateValidator() {

                public boolean isObjectUpdated(TPDBaseObject object) {

                    TPDFileStore fileStore = (TPDFileStore) object;

                    // Reads the policy from the request again instead of the formatted local copy.
                    // It fetches the live policy from the array on each check.
                    TPDSetFsArchivePolicy retentionPolicy = UpdateFileStoreExec.this.modifywrapper.getArchivePolicy().getCreateObject();

                    TPDFsArchivePolicy archivePolicy = TPDApi.getInstance().getFileManager()
                            .getFsArchivePolicy(array, fileStore.getFspName(),
                                    fileStore.getVfsName(), fileStore.getFstoreName());

                    if (archivePolicy == null) {

                        return false;
                    }

                    // Each period is compared only when the request sets it, ignoring case, so a
                    // value given in lower case matches the same value stored in upper case.
                    if ((retentionPolicy.getDefaultPeriod() != null && !archivePolicy
                            .getDefaultPeriod().equalsIgnoreCase(retentionPolicy.getDefaultPeriod()))) {
                        return false;
                    }

                    if ((retentionPolicy.getMinPeriod() != null && !archivePolicy.getMinPeriod()
                            .equalsIgnoreCase(retentionPolicy.getMinPeriod()))) {
                        return false;
                    }

                    if ((retentionPolicy.getMaxPeriod() != null && !archivePolicy.getMaxPeriod()
                            .equalsIgnoreCase(retentionPolicy.getMaxPeriod()))) {
                        return false;
                    }

                    if ((retentionPolicy.getAutoCommitPeriod() != null && !archivePolicy
                            .getAutoCommitPeriod().equalsIgnoreCase(
                                    retentionPolicy.getAutoCommitPeriod()))) {
                        return false;
                    }

                    // Retention validation is compared as a boolean, and only when the request
                    // sets it.
                    if ((retentionPolicy.getRetenValidation() != null
                            && archivePolicy.isRetenValidation() != retentionPolicy
                            .getRetenValidation().booleanValue())) {
                        return false;
                    }

                    return true;
                }
            };

            //Return true if all 5 archive policy parameters match user input, if any of them doesn't match, return false
            waitForObjectToUpdate(curStore.getUID(), policyValidator);

        }

        return;
    }
}
