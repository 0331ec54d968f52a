/*
 * Stops file services on a chosen set of file services nodes, identified by UID, and reports
 * progress through an application task. execute() builds a task name from the node count and a
 * step budget, then hands off to the base class, with executeRemove() supplying the removal work.
 * Each matching node is checked for authorization, and an array task is submitted and awaited for
 * it. Nodes that finish are then polled in the data store until they vanish. A failure on one node
 * is recorded but does not stop the others, and any such failure makes the whole removal report
 * false.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.op.TPDRemoveFileService;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDI18N;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * RemoveFsNodesExec executes a removal operation that stops file services
 * on the given file services nodes
 *
 */
@Deprecated
public class RemoveFsNodesExec extends RemoveOperationExecutor {

    public RemoveFsNodesExec(URI reqBaseURI, String sessionToken, List<String> nodeUIDs) throws BaseException {
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", nodeUIDs);
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        String locName = null;
        // With one UID the node is looked up so its node id can go into the task name; an unknown
        // UID fails at once with a forbidden error, before any task is started.
        if (deleteUIDs.size() == 1) {
            TPDBaseObject delObj = TPDApi.getInstance().getProvisioningManager().getObject(deleteUIDs.get(0));
            if (delObj == null) {
                throw ErrorsUtil.makeObjectForbidden("fileservicesnode", deleteUIDs.get(0));
            }
            TPDFsNode object = (TPDFsNode) delObj;
            String defaultName = String.format("Remove File Services Node (%d)", object.getNodeId());
            locName = ViewUtils.localizedString("OperationTaskName.DELETE_FILESERVICES_NODE", defaultName,
                    new Object[] { object.getNodeId() });
        } else {
            String defaultName = String.format("Remove (%d) File Services Nodes", deleteUIDs.size());
            locName = ViewUtils.localizedString("OperationTaskName.DELETE_FILESERVICES_NODES", defaultName,
                    new Object[] { deleteUIDs.size() });
        }

        // Step budget: one node gives 6 steps, several give 4 plus 3 per node, so 3 nodes give 4 +
        // 9 = 13.
        int maxSteps = deleteUIDs.size() == 1 ? 6 : 4 + (deleteUIDs.size() * 3);
        return super.execute(locName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected boolean executeRemove() throws Exception {
        super.setApplicationTaskGetFromCache();
        List<TPDBaseObject> deleteObjs = getFsNodes();
        boolean anyFailed = false;
        if (deleteObjs != null) {
            List<String> validateCacheUIDs = new ArrayList<String>();
            // In bulk mode each node gets its own named sub-step so the task shows which node is
            // being handled.
            boolean isBulkRemove = deleteUIDs.size() > 1;
            for (TPDBaseObject deleteObj : deleteObjs) {
                if (isBulkRemove) {
                    String subStep = String.format("Delete File Services Node (%s)", deleteObj.getName());
                    super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_FILESERVICES_NODE",
                            subStep, new String[] { deleteObj.getName() }));
                }
                super.setApplicationTaskValidateObject();
                // Objects that are not file services nodes are marked invalid and skipped without
                // setting anyFailed.
                if (!(deleteObj instanceof TPDFsNode)) {
                    logger.error("Invalid object: " + deleteObj.getClass().toString());
                    super.setApplicationTaskInvalidObject("FILESERVICESNODE");
                    continue;
                }
                TPDFsNode node = (TPDFsNode) deleteObj;
                // The owning array's version selects the command name recorded for this step.
                TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID()).getVersion();
                super.setApplicationTaskExecCommand(TPDOperation.FILE_SERVICES_STOP.getOperationName(version));
                // Exceptions are caught per node so the remaining nodes are still processed; the
                // message goes onto the task and the overall result becomes false.
                try {
                    String objectUID = deleteObj.getUID();
                    removeFileServicesNode(node);
                    // Only nodes whose array task completed are added to the list that is polled
                    // for disappearance.
                    validateCacheUIDs.add(objectUID);
                } catch (Exception ex) {
                    super.updateApplicationTaskMessage(ex);
                    anyFailed = true;
                }
            }
            super.setApplicationTaskCheckIfRemoved(isBulkRemove);
            // Throws a timed-out exception if any node is still cached after the wait, and that
            // exception propagates out of executeRemove.
            waitForChildObjectsToDisappear(validateCacheUIDs);
        }
        // if we have any failed remove, then flag the remove operation as FAILED
        return (!anyFailed);
    }

    /**
     * Authorization is checked before anything is sent, then the array is fetched from the data
     * store into the inherited array field, which the base class reads while waiting.
     */
    private void removeFileServicesNode(TPDFsNode node) throws Exception {
        SessionCommunicator.validateOperationAuthorized(super.reqBaseURI, super.getSessionToken(),
                node.getArrayUID(), node.getDomain(), TPDOperation.FILE_SERVICES_STOP);
        TPDRemoveFileService removeObj = new TPDRemoveFileService();
        array = (TPDStorageArray) TPDDataStore.getInstance().get(node.getArrayUID());
        if (array == null) {
            throw ErrorsUtil.makeObjectForbidden("system", node.getArrayUID());
        }
        removeObj.setArrayUID(node.getArrayUID());
        // The node's comma-separated list is split into entries, so "a,b" becomes two entries in
        // the request.
        List<String> nsp = Arrays.asList(node.getNspList().split(","));
        removeObj.setNodeSlotPortList(nsp);
        // The start time is read from the array before the task is submitted so the wait can find
        // the task by time.
        long startTime = this.getArrayTimeInMillis();
        long taskID = TPDApi.getInstance().getFileManager().removeFileServices(array, removeObj);
        super.setApplicationTaskWait4ArrayTask(taskID);
        super.waitForArrayTaskToComplete(taskID, startTime);
    }

    /**
     * Scans every file services object in the data store and keeps the nodes whose UID is in
     * deleteUIDs; result order follows the data store, UIDs not found are dropped, and no match
     * gives an empty list.
     */
    private List<TPDBaseObject> getFsNodes() {
        IList<TPDFileServices> fsList = TPDDataStore.getInstance().get(TPDFileServices.class);
        List<TPDBaseObject> nodeList = new ArrayList<TPDBaseObject>();
        for (TPDBaseObject fs : fsList) {
            TPDFileServices f = (TPDFileServices) fs;
            for (TPDBaseObject fsnode : f.getFsNodes()) {
                TPDFsNode node = (TPDFsNode) fsnode;
                if (deleteUIDs.contains(node.getUID()))
                    nodeList.add(node);
            }
        }

        return nodeList;
    }

    /**
     * Polls the data store until every listed UID is gone, dropping each UID once it is missing,
     * and returns true when none remain; an empty list returns true on the first pass.
     */
    private boolean waitForChildObjectsToDisappear(List<String> objectUIDS) throws Exception {
        Long timeout = System.currentTimeMillis() + getMaxCacheWait();
        while (System.currentTimeMillis() < timeout) {
            Iterator<String> it = objectUIDS.iterator();
            while (it.hasNext()) {
                String delObjUID = it.next();
                // The list is re-read for each UID on every pass so that cache refreshes made
                // during the wait are seen.
                IList<TPDFileServices> fsList = TPDDataStore.getInstance().get(TPDFileServices.class);
                TPDFsNode node = null;
                for (TPDBaseObject fs : fsList) {
                    TPDFileServices f = (TPDFileServices) fs;
                    List<TPDFsNode> nodes = f.getFsNodes();
                    for (TPDBaseObject obj : nodes) {
                        if (delObjUID.equals(obj.getUID())) {
                            node = (TPDFsNode) obj;
                            break;
                        }
                    }
                }
                if (node == null) {
                    // Removal goes through the iterator so the list can shrink while it is being
                    // walked.
                    it.remove();
                }
            }
            if (objectUIDS.isEmpty())
                return true;
            try {
                // Pauses between passes so the cache is not polled in a tight loop.
                Thread.sleep(CACHE_WAIT_SLEEP);
            } catch (InterruptedException e) {
            }
        }
        // timed out
        throw new Exception(TPDI18N.getLocalizedString("TPDAppTaskMessage.TIMED_OUT"));
    }

}
