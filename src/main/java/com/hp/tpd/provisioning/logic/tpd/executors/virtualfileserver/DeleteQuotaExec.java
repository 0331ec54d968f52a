/*
 * Deletes one or more file-system quotas that belong to a virtual file server and tracks the work
 * as a user task. execute names the task, using the quota's key name when there is a single UID
 * and a count otherwise, and sizes the step budget from the objects found in the data store.
 * executeRemove loads those objects, then for each quota records the command and removes it
 * through the file manager. It collects the UIDs that were removed and waits for all of them to
 * drop out of the cache. Any object that is not a quota, and any removal that throws, marks the
 * whole run as failed.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class DeleteQuotaExec extends RemoveOperationExecutor {

    /**
     * The owning VFS; it is passed to the base task as its target but is not used to find the
     * quotas.
     */
    TPDVirtualFileServer vfs = null;

    public DeleteQuotaExec(URI reqBaseURI, String sessionToken, String systemWWN, String quotaUID,
            TPDVirtualFileServer vfs) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN, quotaUID);
        this.vfs = vfs;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;

        // One UID gives a named task; with zero or several UIDs the count form is used.
        if (deleteUIDs.size() == 1) {
            TPDFsQuota object = (TPDFsQuota) TPDApi.getInstance().getProvisioningManager()
                    .getObject(deleteUIDs.get(0));

            // A lookup that returns nothing is reported as forbidden rather than not found.
            if (object == null) {
                // permission exception
                throw ErrorsUtil.makeObjectForbidden("Quota", deleteUIDs.get(0));
            }

            String defaultName = String.format("Delete Quota (%s) for VFS", object.getKeyName());
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_VFS_QUOTA",
                    defaultName, new String[]{object.getKeyName()});

        } else {
            String defaultName = String.format("Delete (%s) Quotas for VFS", deleteUIDs.size());
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_VFS_QUOTAS",
                    defaultName, new Object[]{Integer.valueOf(deleteUIDs.size())});
        }

        int maxSteps = 4;
        // Adds two steps for each object actually found, not for each UID requested: three quotas
        // found gives 4 + 3 * 2 = 10.
        maxSteps += TPDDataStore.getInstance().get(deleteUIDs).size() * 2;

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, vfs);
    }

    @Override
    protected boolean executeRemove() throws Exception {
        super.setApplicationTaskGetFromCache();

        IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(deleteUIDs);
        boolean anyFailed = false;

        // A null result skips both the loop and the wait, and the method reports success.
        if (deleteObjs != null) {

            // Delete success - validate cache for removed objects
            List<String> validateCacheUIDs = new ArrayList<String>();

            // iterate through each quota
            for (TPDBaseObject deleteObj : deleteObjs) {
                super.setApplicationTaskValidateObject();

                // A non-quota object is logged, shown on the task, counted as a failure, and
                // skipped; the other quotas are still removed.
                if (!(deleteObj instanceof TPDFsQuota)) {
                    logger.error("Invalid object: " + deleteObj.getClass().toString());
                    super.setApplicationTaskInvalidObject("FS Quota");
                    anyFailed = true;
                    continue;
                }

                // The version comes from each object's own array, so quotas on different arrays
                // get the right command name.
                TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID())
                        .getVersion();
                super.setApplicationTaskExecCommand(TPDOperation.FILE_QUOTA_REMOVE
                        .getOperationName(version));

                try {
                    // copy the UID before removing the quota
                    String objectUID = deleteObj.getUID();
                    removeQuota((TPDFsQuota) deleteObj);

                    validateCacheUIDs.add(objectUID);
                }
                catch (Exception ex) {
                    super.updateApplicationTaskMessage(ex);
                    anyFailed = true;
                }

            }

            // The wait limit grows by 120000 for each removed quota, so two removals allow 240000;
            // with none removed the limit is zero and the list is empty.
            super.setMaxCacheWait(validateCacheUIDs.size() * 120000);
            super.waitForObjectsToDisappear(validateCacheUIDs);
        }

        return !anyFailed;
    }

    private void removeQuota(TPDFsQuota quota) throws Exception {
        TPDApi.getInstance().getFileManager().removeFsQuota(quota);
    }

}
