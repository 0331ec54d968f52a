/*
 * Starts file services on a storage array for the nodes named in a start/stop request, and runs
 * the work as a user operation task. The constructor takes the request object and its node list
 * out of the wrapper and builds the task name. execute() reads the current file services object,
 * decides whether to watch the array task, and sizes the step count before handing off to the base
 * class. executeUpdate() issues the start, optionally waits for the array task, and then polls the
 * cached file services until every node it checks reports Running. execute() must run before
 * executeUpdate() because it sets monitorArrayTask.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceStartStopWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.op.TPDStartStopFileService;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.util.TPDCalculateUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class UpdateStartFileServicesExec extends UpdateOperationExecutor {

    private FileServiceStartStopWrapperV1 startStopFsWrapper = null;
    /**
     * Request object taken from the wrapper. If it or its node list is null, numNodes and nodeIds
     * keep their defaults and validation falls back to the nodes listed in the file services
     * object.
     */
    private final TPDStartStopFileService tpdStartStopFs;
    private int numNodes = -1;
    private String nodeIds = "";
    /**
     * Set in execute() from the array version and read in executeUpdate(). It stays false if
     * execute() has not run.
     */
    boolean monitorArrayTask;

    public UpdateStartFileServicesExec(URI reqBaseURI, String sessionToken, String systemWWN, FileServiceStartStopWrapperV1 startStopWrapper) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        tpdStartStopFs = startStopWrapper.getStartStopObject();
        if (tpdStartStopFs != null && tpdStartStopFs.getNodes() != null) {
            numNodes = tpdStartStopFs.getNodes().size();
            nodeIds = tpdStartStopFs.getNodesAsString();
        }

        // When the request holds no node list, nodeIds is empty and the default name ends right
        // after "nodes ".
        String defaultName = String.format("Start File Services on %s nodes %s", array.getName(), nodeIds);
        setTaskName(ViewUtils.localizedString("OperationTaskName.START_FS",
                defaultName, array.getName(), nodeIds));
        this.startStopFsWrapper = startStopWrapper;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        TPDBaseObject fsObj = TPDApi.getInstance().getFileManager()
                .getFileServices(array);
        // Arrays at version 3.2.2 or later get an extra step for waiting on the array task
        // returned by the start call. Older arrays skip that wait.
        monitorArrayTask = array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2"));
        int maxSteps = 4;   // {VFS running (prev test), execute override,
        // check if updated, cache updated}
        if ( monitorArrayTask)
           maxSteps+=1;  // {waiting for ArrayTask}
        // Registers 4 steps, or 5 when the array task is watched, along with the file services
        // object the base task works on.
        return super.execute(getTaskName(), TPDTaskType.USER_OPERATION,
                maxSteps, fsObj);

    }

    @Override
    public void executeUpdate() throws Exception {
        String arrayCommand = TPDOperation.FILE_SERVICES_START.getOperationName(array.getVersion()) + " " +
            this.nodeIds;
        this.setApplicationTaskExecCommand(arrayCommand);
        long startTime = getArrayTimeInMillis();
        // startTime is read from the array clock just before the start is issued and is passed to
        // the wait together with the returned task id.
        Long taskID = TPDApi.getInstance().getFileManager().startFileServices(array, tpdStartStopFs);
        if ( monitorArrayTask) {
           setApplicationTaskWait4ArrayTask(taskID);
           waitForArrayTaskToComplete(taskID, startTime);
         }

        this.setApplicationTaskCheckIfUpdated(); // mark that we got to the
        // point of checking if
        // the object was updated

        // wait for the object to be updated/reporting VFS 'Running' in
        // cache validate that the object was updated
        TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);

        final List<Integer> nodesToValidate = new ArrayList<Integer>();
        // Nodes named in the request take priority. With none, every node now listed in the file
        // services object is checked. With neither, the list stays empty.
        if (tpdStartStopFs != null && tpdStartStopFs.getNodes() != null && tpdStartStopFs.getNodes().size() > 0) {
            nodesToValidate.addAll(tpdStartStopFs.getNodes());
        } else
            if (fsObj != null) {
                List<TPDFsNode> nodes = ((TPDFileServices) fsObj).getFsNodes();
                if (nodes != null) {
                    for (TPDBaseObject node : nodes) {
                        int nodeId = ((TPDFsNode) node).getNodeId();
                        nodesToValidate.add(new Integer(nodeId));
                    }
                }
            }

        // The validator removes nodes from the shared nodesToValidate list as they reach Running,
        // so progress carries over between polls and a node seen Running once is not checked
        // again. It reports updated only when the list is empty and the polled object is non-null.
        ObjectUpdateValidator validator = new ObjectUpdateValidator() {

            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {
                boolean updated = false;
                if (object != null) {
                    TPDFileServices tpdFs = (TPDFileServices) object;
                    List<TPDFsNode> nodes = tpdFs.getFsNodes();
                    if (nodes != null) {
                        for (TPDBaseObject node : nodes) {
                            TPDFsNode tpdFsNode = (TPDFsNode) node;
                            Integer nodeId = new Integer(tpdFsNode.getNodeId());
                            if (nodesToValidate.contains(nodeId)) {
                                String state = tpdFsNode.getState();
                                if ("Running".equalsIgnoreCase(state)) {
                                    // nodeId is declared Integer, so this calls remove(Object) and
                                    // drops that value, not the element at that index.
                                    nodesToValidate.remove(nodeId);
                                }

                            }
                        }
                    }

                    // Once all nodes are removed from the nodesToValidate list,
                    // the started nodes have reached the 'Running' state
                    if (nodesToValidate.isEmpty()) {
                        updated = true;
                    }

                }

                return updated;
            }

        };

        // waiting Cache possibly: 1/2 hour for each node : if no nodes to
        // validate than 60 seconds is adequate
        final long maxWait = nodesToValidate.isEmpty() ? 60 * 1000 : 1800 * 1000 * nodesToValidate.size();
        // maxWait uses the list size before any polling. Two nodes give 1800 * 1000 * 2 =
        // 3,600,000 ms, one hour. An empty list gives 60,000 ms, and the validator then accepts
        // the first non-null object.
        this.setMaxCacheWait(maxWait);
        // Polls the file services object by the UID read above, feeding each result to the
        // validator.
        this.waitForObjectToUpdate(fsObj.getUID(), validator);

    }
}
