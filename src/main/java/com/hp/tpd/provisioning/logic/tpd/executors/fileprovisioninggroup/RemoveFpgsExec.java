/*
 * Removes one or more file storage pools by UID. When forget is set, that flag goes to the removal
 * call and the task is named as an unmount. execute() names the task from the first UID and sizes
 * its step count. executeRemove() loads all the objects, removes each pool in turn and keeps going
 * past failures, then waits for the removed UIDs to leave the cache. removeFpg checks
 * authorization, points the inherited array at the pool's own array, and waits for the array task.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileprovisioninggroup;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Tpd File Provisioning Group remove operation executor.
 */
public class RemoveFpgsExec extends RemoveOperationExecutor {

    /**
     * Passed to every removeFileStoragePool call; it also switches the task name to an unmount.
     */
    private Boolean forget = false;

    public RemoveFpgsExec(URI reqBaseURI, String sessionToken, String systemWWN, List<String> fpgUIDs, Boolean forget) throws BaseException {
        // A null WWN is replaced by "GLOBAL-ALL", so pools on several arrays can be removed in one
        // request.
        super(reqBaseURI, sessionToken, systemWWN != null ? systemWWN : "GLOBAL-ALL", fpgUIDs);
        this.forget = forget;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;
        String name;
        String defaultName;

        // Only the first UID is looked up, and only to name the task; deleteUIDs must hold at
        // least one entry. If the object is not found, the raw UID serves as the name.
        TPDBaseObject object = TPDApi.getInstance().getProvisioningManager().getObject(deleteUIDs.get(0));

        // In forget mode the unmount name uses the first pool, however many UIDs were given.
        if (forget) {
            if (object == null) {
                name = deleteUIDs.get(0);
            } else {
                name = object.getName();
            }
            defaultName = String.format("Unmount File Storage Pool (%s)", name);
            localizedName = ViewUtils.localizedString("OperationTaskName.UNMOUNT_FPG", defaultName, new String[] { name });

        } else {
            if (deleteUIDs.size() == 1) {
                if (object == null) {
                    name = deleteUIDs.get(0);
                } else {
                    name = object.getName();
                }

                defaultName = String.format("Remove File Storage Pool (%s)", name);
                localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_FPG", defaultName, new String[] { name });
            } else {
                defaultName = String.format("Remove (%s) File Storage Pools", deleteUIDs.size());
                localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_FPGS", defaultName, new Object[] { deleteUIDs.size() });
            }
        }
        // One pool takes 7 steps; otherwise 4 plus 4 per pool, so 3 pools give 16.
        int maxSteps;
        if (deleteUIDs.size() == 1) {
            maxSteps = 7;
        } else {
            maxSteps = 4 + (deleteUIDs.size() * 4);
        }
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected boolean executeRemove() throws Exception {
        super.setApplicationTaskGetFromCache();
        IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(deleteUIDs);
        boolean anyFailed = false;
        // If none of the UIDs resolves in the data store, the call fails at once with a forbidden
        // error.
        if (deleteObjs.isEmpty()) {
            throw ErrorsUtil.makeObjectForbidden("File Provisioning Group", "");
        }
        if (deleteObjs != null) {
            String objectUID;
            // Collects the UIDs removed in this run. It also stops the same UID from being removed
            // twice when it appears more than once.
            List<String> validateCacheUIDs = new ArrayList<String>();

            boolean multiple = deleteUIDs.size() > 1;

            for (TPDBaseObject deleteObj : deleteObjs) {
                // Per-pool sub-step names are shown only when more than one UID was requested.
                if (multiple) {
                    String subStep = String.format("Delete FPG (%s)", deleteObj.getName());
                    super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_FPG", subStep, new String[] { deleteObj.getName() }));
                }
                super.setApplicationTaskValidateObject();
                // Objects that are not pools are logged, marked invalid on the task and skipped;
                // they do not set anyFailed.
                if (!(deleteObj instanceof TPDFileStoragePool)) {
                    logger.error("Invalid object: " + deleteObj.getClass().toString());
                    super.setApplicationTaskInvalidObject("File Storage Pool");
                    continue;
                }
                // The command name uses the version of each pool's own array, because the pools
                // may belong to different arrays.
                final TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID()).getVersion();
                super.setApplicationTaskExecCommand(TPDOperation.FILE_STORAGE_POOL_REMOVE.getOperationName(version));
                try {
                    objectUID = deleteObj.getUID();
                    if (objectUID != null && !validateCacheUIDs.contains(objectUID)) {
                        this.removeFpg((TPDFileStoragePool) deleteObj);
                        validateCacheUIDs.add(objectUID);
                    }
                } catch (Exception ex) {
                    super.updateApplicationTaskMessage(ex);
                    anyFailed = true;
                }
            }

            if (validateCacheUIDs.size() > 0) {
                super.setApplicationTaskCheckIfRemoved(multiple);

                // Allows 120000 ms of cache wait per removed pool, so 3 removals wait up to 360000
                // ms.
                super.setMaxCacheWait(validateCacheUIDs.size() * 120000);
                this.waitForObjectsToDisappear(validateCacheUIDs);
            }

        }

        // True only if no removal threw.
        return !anyFailed;
    }

    private void removeFpg(final TPDFileStoragePool fpg) throws Exception {

        // Authorization is checked against the pool's own array and domain before any change is
        // made.
        SessionCommunicator.validateOperationAuthorized(super.reqBaseURI, super.getSessionToken(), fpg.getArrayUID(), fpg.getDomain(),
                TPDOperation.FILE_STORAGE_POOL_REMOVE);

        // The inherited array is reset to this pool's array before the array time is read and the
        // removal task is started.
        array = SystemUtil.getStorageArray(fpg.getArrayUID());

        long startTime = super.getArrayTimeInMillis();

        long taskID = TPDApi.getInstance().getFileManager().removeFileStoragePool(fpg, forget);
        super.setApplicationTaskWait4ArrayTask(taskID);
        super.waitForArrayTaskToComplete(taskID, startTime);
    }
}
