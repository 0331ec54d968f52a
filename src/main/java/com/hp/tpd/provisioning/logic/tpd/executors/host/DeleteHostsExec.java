/*
 * Deletes one or more hosts, given by UID, as a single tracked task. execute chooses a task name
 * and step budget from the number of UIDs. The executeRemove override walks the cached objects,
 * skips any that are not hosts, deletes each host and collects the UIDs of successful deletes to
 * wait on. Before deleting, deleteHost checks permissions, stores the host's array in the
 * inherited array field and, unless force is set, refuses hosts with exports or host-set
 * membership. A failure on one host is recorded on the task without stopping the others.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.host;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreHelper;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeleteHostsExec extends RemoveOperationExecutor {

    /**
     * When true, the export and host-set checks are skipped and the flag is passed on to the array
     * delete call.
     */
    private boolean force = false;

    public DeleteHostsExec(URI reqBaseURI, String sessionToken, List<String> hostUIDs, boolean force) throws BaseException {
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", hostUIDs);
        this.force = force;
    }

    public ApplicationTaskResponse execute() throws BaseException {
        String localizedName = null;
        final String parameter = " Host (%s)";

        if (deleteUIDs.size() == 1) {
            TPDBaseObject object = TPDApi.getInstance().getProvisioningManager().getObject(deleteUIDs.get(0));
            String name;

            // A UID the provisioning manager cannot resolve is shown as the raw UID in the task
            // name.
            if (object == null) {
                name = deleteUIDs.get(0);
            } else {
                name = object.getName();
            }

            String defaultName = String.format("Delete" + parameter, name);
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_HOST", defaultName, new String[] { name });
        } else {
            // With several UIDs the count fills the name, e.g. "Delete (3) Hosts".
            String defaultName = String.format("Delete (%s) Hosts", deleteUIDs.size());
            localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_HOSTS", defaultName,
                new Object[] { deleteUIDs.size() });
        }

        int maxSteps = 0;

        if (deleteUIDs.size() == 1) {
            maxSteps = 6;
        } else {
            // One host gets 6 steps; several get 4 plus 3 per host, e.g. 3 hosts give 4 + 9 = 13.
            maxSteps = 4 + 3 * deleteUIDs.size();
        }

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected boolean executeRemove() throws Exception {
        super.setApplicationTaskGetFromCache();

        IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(deleteUIDs);
        boolean anyFailed = false;

        // A null result skips all work and returns true.
        if (deleteObjs != null) {
            List<String> validateCacheUIDs = new ArrayList<String>();
            boolean multiple = deleteUIDs.size() > 1;

            for (TPDBaseObject deleteObj : deleteObjs) {
                // Per-host sub-step names are posted only when several hosts are deleted.
                if (multiple) {
                    String subStep = String.format("Delete Host (%s)", deleteObj.getName());
                    super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_HOST", subStep,
                        new String[] { deleteObj.getName() }));
                }

                super.setApplicationTaskValidateObject();

                // Non-host objects are logged and marked invalid but do not set anyFailed, so on
                // their own they leave the result true.
                if (!(deleteObj instanceof TPDHost)) {
                    logger.error("Invalid object: " + deleteObj.getClass().toString());
                    super.setApplicationTaskInvalidObject("Host");
                    continue;
                }

                // The version is looked up per object because hosts in one request may belong to
                // different arrays.
                TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID()).getVersion();

                super.setApplicationTaskExecCommand(TPDOperation.HOST_REMOVE.getOperationName(version));

                try {
                    String objectUID = deleteObj.getUID();
                    deleteHost((TPDHost) deleteObj);
                    // The UID is recorded only after deleteHost returns, so failed hosts are not
                    // waited on.
                    validateCacheUIDs.add(objectUID);
                } catch (Exception ex) {
                    // The error is attached to the task, the loop moves on to the next host, and
                    // the overall result becomes false.
                    super.updateApplicationTaskMessage(ex);
                    anyFailed = true;
                }
            }

            super.setApplicationTaskCheckIfRemoved(multiple);
            // Waits only for hosts that were deleted without error; the list may be empty.
            super.waitForObjectsToDisappear(validateCacheUIDs);
        }

        return !anyFailed;
    }

    private void deleteHost(TPDHost host) throws Exception {
        if (host == null) {
            return;
        }

        // check access
        SessionCommunicator.checkUserPermissions(reqBaseURI, getSessionToken(), host.getArrayUID(), null,
            Arrays.asList(host.getUID()), TPDOperation.HOST_REMOVE);

        // Overwrites the inherited array field, so after the loop it holds the array of the last
        // host processed.
        array = SystemUtil.getAccessibleSystem(reqBaseURI, getSessionToken(), host.getArrayUID());
        /*
         * IF force is false, we need to do some checks to see if there are any exports or host set preventing us from deleting a host
         */
        if (!force) {
            boolean isHostExported = isHostExported(array, host.getName());
            boolean isHostPartOfHostSet = host.getSetNames() != null && host.getSetNames().size() > 0;

            // The combined case is tested first so a host with both conditions gets
            // Provisioning.0007 instead of an export-only error; all three refusals use status
            // 409.
            if (isHostExported && isHostPartOfHostSet) {
                throw new BaseException("Host has exports and belongs to Host Set.  Force was not specified", 409)
                    .setExtendedErrorMessage("Provisioning.0007", new String[] { host.getUID() });
            }

            if (isHostExported) {
                throw new BaseException("Host has exports.  Force was not specified", 409)
                    .setExtendedErrorMessage("Provisioning.0008", new String[] { host.getUID() });
            }

            if (isHostPartOfHostSet) {
                throw new BaseException("Host belongs to Host Set.  Force was not specified", 409)
                    .setExtendedErrorMessage("Provisioning.0009", new String[] { host.getUID() });
            }
        }

        TPDApi.getInstance().getHostManager().deleteHost(host, force);
    }

    private boolean isHostExported(TPDStorageArray array, String hostName) throws BaseException {
        // A host counts as exported when the data store holds at least one template VLUN for its
        // name on this array; null and empty results both mean it is not exported.
        IList<TPDVlun> vluns = TPDDataStoreHelper.getTemplateVlunsByHost(array.getArrayUID(), hostName);

        if (vluns != null && !vluns.isEmpty()) {
            return true;
        }

        return false;
    }
}
