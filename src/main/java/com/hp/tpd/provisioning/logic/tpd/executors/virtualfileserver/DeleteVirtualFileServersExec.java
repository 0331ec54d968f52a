/*
 * Deletes one or more virtual file servers as a single user task. execute names the task from the
 * server's name, or from its UID if it cannot be resolved, or from a count when there are several,
 * and it sizes the step budget from the number of UIDs. executeRemove loads the servers, labels a
 * sub-step for each one when there are several, checks authorization, removes each distinct
 * server, then waits for the removed UIDs to leave the cache. A TPDException from one server is
 * reported and the run is marked failed, but the remaining servers are still handled.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.virtualfileserver;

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
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class DeleteVirtualFileServersExec extends RemoveOperationExecutor {

    public DeleteVirtualFileServersExec(URI reqBaseURI, String sessionToken, String systemWWN,
            List<String> vfsUIDs) throws BaseException {
        // A null system WWN is replaced with "GLOBAL-ALL", so the task is not tied to one system.
        super(reqBaseURI, sessionToken, systemWWN != null ? systemWWN : "GLOBAL-ALL", vfsUIDs);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;

        if (deleteUIDs.size() == 1) {
            TPDBaseObject object = TPDApi.getInstance().getProvisioningManager()
                    .getObject(deleteUIDs.get(0));
            String name;
            // Unlike quota deletion, a server that cannot be resolved does not stop naming; its
            // UID is used as the label instead.
            if (object == null) {
                name = deleteUIDs.get(0); // use uid since not found
            } else {
                name = object.getName();
            }

            String defaultName = String.format("Delete Virtual File Server (%s)", name);
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_VFS", defaultName,
                    new String[]{name});

        } else {
            String defaultName = String.format("Delete (%s) Virtual File Servers",
                    deleteUIDs.size());
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_MULT_VFS",
                    defaultName, new Object[]{Integer.valueOf(deleteUIDs.size())});
        }

        int maxSteps;
        // A single delete uses 6 steps; several use 4 + 3 per UID, so three servers give 13.
        if (deleteUIDs.size() == 1) {
            maxSteps = 6;
        } else {
            maxSteps = 4 + 3 * deleteUIDs.size();
        }
        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected boolean executeRemove() throws Exception {
        super.setApplicationTaskGetFromCache();

        IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(deleteUIDs);
        boolean anyFailed = false;

        // When none of the requested UIDs resolve, the whole delete is refused as forbidden with
        // an empty identifier.
        if (deleteObjs.isEmpty()) {
            throw ErrorsUtil.makeObjectForbidden("virtual file server", "");
        }

        if (deleteObjs != null) {

            // Delete success - validate cache for removed objects
            List<String> validateCacheUIDs = new ArrayList<String>();
            // The flag controls both the per-server sub-step labels and how the removal check is
            // reported.
            boolean multiple = deleteUIDs.size() > 1;
            for (TPDBaseObject deleteObj : deleteObjs) {

                // Each server gets its own localized progress line, so the task shows which server
                // of a batch is being worked on.
                if (multiple) {
                    String subStep = String.format("Delete Virtual File Server (%s)",
                            deleteObj.getName());
                    super.updateApplicationTask(ViewUtils.localizedString(
                            "OperationTaskName.DELETE_VFS", subStep, new String[]{deleteObj.getName()}));
                }

                super.setApplicationTaskValidateObject();

                // A non-VFS object is logged and shown as invalid, but unlike a thrown error it
                // does not set anyFailed.
                if (!(deleteObj instanceof TPDVirtualFileServer)) {
                    logger.error("Invalid object: " + deleteObj.getClass().toString());
                    super.setApplicationTaskInvalidObject("VirtualFileServer");
                    continue;
                }

                // The command name is taken from the version of each server's own array.
                TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID())
                        .getVersion();
                super.setApplicationTaskExecCommand(TPDOperation.FILE_VIRTUAL_FILE_SERVER_REMOVE
                        .getOperationName(version));

                try {
                    // copy the UID before removing the virtual file server
                    String objectUID = deleteObj.getUID();

                    // A null UID or a UID already handled skips the removal, so a duplicate in the
                    // list is removed only once and waited on once.
                    if (objectUID != null && !validateCacheUIDs.contains(objectUID)) {
                        removeVirtualFileServer((TPDVirtualFileServer) deleteObj);
                        validateCacheUIDs.add(objectUID);
                    }

                }
                catch (TPDException ex) {
                    super.updateApplicationTaskMessage(ex);
                    anyFailed = true;
                }

            }
            // If nothing was removed, both the removal check and the cache wait are skipped.
            if (validateCacheUIDs.size() > 0) {

                super.setApplicationTaskCheckIfRemoved(multiple);

                // The wait limit grows by 120000 for each removed server, for example 360000 for
                // three.
                super.setMaxCacheWait(validateCacheUIDs.size() * 120000);
                super.waitForObjectsToDisappear(validateCacheUIDs);
            }
        }

        return !anyFailed;

    }

    /**
     * Authorization for the remove operation on this specific server is checked before the file
     * manager is asked to remove it.
     */
    private void removeVirtualFileServer(TPDVirtualFileServer vfs) throws Exception {
        SessionCommunicator.validateOperationAuthorized(reqBaseURI, getSessionToken(), vfs,
                TPDOperation.FILE_VIRTUAL_FILE_SERVER_REMOVE);
        TPDApi.getInstance().getFileManager().removeVirtualFileServer(vfs);
    }

}
