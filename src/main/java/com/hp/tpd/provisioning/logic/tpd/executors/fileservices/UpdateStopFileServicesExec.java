/*
 * Stops file services on a storage array for the nodes named in a start/stop request, tracked as a
 * user operation task. The constructor takes the request and its node list out of the wrapper and
 * builds the task name. execute() reads the file services object and registers five steps.
 * executeUpdate() issues the stop, waits for the array task, and polls the cached file services
 * until every node it checks reports Shutoff.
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

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class UpdateStopFileServicesExec extends UpdateOperationExecutor {

    private FileServiceStartStopWrapperV1 startStopFsWrapper = null;
    /**
     * Request object from the wrapper. If it or its node list is null, nodeIds stays empty and
     * validation falls back to the nodes in the file services object.
     */
    private final TPDStartStopFileService tpdStartStopFs;
    private int numNodes = -1;
    private String nodeIds = "";

    public UpdateStopFileServicesExec(URI reqBaseURI, String sessionToken, String systemWWN, FileServiceStartStopWrapperV1 startStopWrapper) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        tpdStartStopFs = startStopWrapper.getStartStopObject();
        if (tpdStartStopFs != null && tpdStartStopFs.getNodes() != null) {
            numNodes = tpdStartStopFs.getNodes().size();
            nodeIds = tpdStartStopFs.getNodesAsString();
        }

        String defaultName =
                String.format("Stop File Services on %s nodes %s",
                        array.getName(), nodeIds);
        setTaskName(ViewUtils.localizedString("OperationTaskName.STOP_FS",
                defaultName, array.getName(), nodeIds));

        this.startStopFsWrapper = startStopWrapper;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {

        // Registers a fixed five steps. Unlike the start executor, there is no version check and
        // the array task is always waited on.
        TPDFileServices fsObj = TPDApi.getInstance().getFileManager()
                .getFileServices(array);
        // Expected # steps: 5
        return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, 5, fsObj);

    }

    @Override
    public void executeUpdate() throws Exception {
        String arrayCommand = TPDOperation.FILE_SERVICES_STOP.getOperationName(array.getVersion()) + " " +
            this.nodeIds;
        this.setApplicationTaskExecCommand(arrayCommand);
        long startTime = getArrayTimeInMillis();
        // startTime is read from the array clock just before the stop call and is handed, with the
        // returned task id, to the wait below.
        Long taskID = TPDApi.getInstance().getFileManager().stopFileServices(array,
                tpdStartStopFs);
        this.setApplicationTaskWait4ArrayTask(taskID); // wait for async
        // array task
        // completion
        waitForArrayTaskToComplete(taskID, startTime); // verify array has
        // completed
        this.setApplicationTaskCheckIfUpdated(); // mark that we got to the
        // point of checking if
        // the object was updated

        // Validate that the object was updated
        TPDFileServices fsObj = TPDApi.getInstance().getFileManager()
                .getFileServices(array);
        final List<Integer> nodesToValidate = new ArrayList<Integer>();
        // Nodes in the request win. Otherwise every node now listed in the file services object is
        // checked. If both are absent, the list stays empty.
        if (tpdStartStopFs != null
                && tpdStartStopFs.getNodes() != null
                && tpdStartStopFs.getNodes().size() > 0) {
            nodesToValidate.addAll(tpdStartStopFs.getNodes());
        } else if (fsObj != null) {
            List<TPDFsNode> nodes = fsObj.getFsNodes();
            if (nodes != null) {
                for (TPDFsNode node : nodes) {
                    int nodeId = node.getNodeId();
                    nodesToValidate.add(new Integer(nodeId));
                }
            }
        }
        // Done when no nodes remain to check. Each poll removes the nodes that now report Shutoff,
        // compared without regard to case, so nodes confirmed earlier stay confirmed in later
        // polls.
        ObjectUpdateValidator validator = new ObjectUpdateValidator() {

            @Override
            public boolean isObjectUpdated(TPDBaseObject object) {
                boolean updated = false;
                if (object != null) {
                    TPDFileServices tpdFs = (TPDFileServices) object;
                    List<TPDFsNode> nodes = tpdFs.getFsNodes();
                    if (nodes != null) {
                        for (TPDFsNode tpdFsNode : nodes) {

                            Integer nodeId = new Integer(tpdFsNode.getNodeId());
                            if (nodesToValidate.contains(nodeId)) {
                                String state = tpdFsNode.getState();
                                if ("Shutoff".equalsIgnoreCase(state)) {
                                    // Because nodeId is an Integer, remove(Object) drops that node
                                    // id rather than an element by index.
                                    nodesToValidate.remove(nodeId);
                                }

                            }
                        }
                    }
                    if (nodesToValidate.isEmpty()) {
                        updated = true;
                    }

                }

                return updated;
            }
        };

        // Sized from the list before polling starts. Two nodes give 5 * 60 * 1000 * 2 = 600,000
        // ms, ten minutes. No nodes gives 60,000 ms.
        final long maxWait = nodesToValidate.isEmpty() ? 60 * 1000 : 5 * 60 * 1000 * nodesToValidate.size();
        this.setMaxCacheWait(maxWait);
        // Polls the file services object by the UID read above until the validator accepts it.
        this.waitForObjectToUpdate(fsObj.getUID(), validator);

    }
}
