package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceRemoveWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.op.TPDRemoveFileService;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Removes file services from nodes, either by file services node UIDs or by an explicit n:s:p
 * list. It then waits until each affected node is gone or is no longer a file services node.
 */
public class RemoveFileServicesExec extends RemoveOperationExecutor {

   private final TPDRemoveFileService tpdRemoveFs = new TPDRemoveFileService();
   private final String nspListString;
   private final List<Integer> nodeIdsToRemove = new ArrayList<Integer>();
   private int numFsNodes = 0;

   public RemoveFileServicesExec(URI reqBaseURI, String sessionToken, String SystemWWN, List<String> fsUids) throws BaseException {
      super(reqBaseURI, sessionToken, SystemWWN, fsUids);
      setRemoveInfoFromUids(fsUids);
      // Set after the remove info, so the string reflects the list just stored.
      nspListString = tpdRemoveFs.getNodeSlotPortListAsDelimString();
   }

   public RemoveFileServicesExec(URI reqBaseURI, String sessionToken, String SystemWWN, FileServiceRemoveWrapperV1 fsRemoveWrapper)
         throws BaseException {

      // The removal is driven by the n:s:p list, so no UIDs are passed to the superclass.
      super(reqBaseURI, sessionToken, SystemWWN, Collections.<String>emptyList());
      TPDRemoveFileService removeFs = fsRemoveWrapper.getRemoveObject();
      // A null remove object, or a null or empty n:s:p list, is rejected with 400.
      if (removeFs == null || removeFs.getNodeSlotPortList() == null || removeFs.getNodeSlotPortList().isEmpty()) {
         String cmd = TPDOperation.FILE_SERVICES_STOP.getOperationName(array.getVersion()) + " -remove ";
         BaseException be = new BaseException("Bad or missing input parameters for stopfs -remove. Missing <n:s:p> list", 400);
         be.setExtendedErrorMessage("FileServices.0049");
         throw be;
      }
      setRemoveInfoFromNspList(removeFs.getNodeSlotPortList());
      nspListString = tpdRemoveFs.getNodeSlotPortListAsDelimString();
   }

   public ApplicationTaskResponse execute() throws BaseException {
		String localizedName = null;
		String defaultName = String.format("Remove File Services on nodes (%s)", nspListString);
		localizedName = ViewUtils.localizedString("OperationTaskName.REMOVE_FILESERVICES",
					defaultName, nspListString);

		// get a refrence to the file services object we're deleting a node from
      TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
      // Runs as a 4-step task against the file services object.
      return super.execute(localizedName, TPDTaskType.USER_OPERATION, 4, fsObj);
   }

   protected boolean executeRemove() throws Exception {
      // get a copy of the file services and file server nodes to compare with later objects
      TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
      TPDBaseObject fsObj = fileMgr.getFileServices(array);
      final String tpdFsUid = fsObj.getUID();

      String arrayCommand = TPDOperation.FILE_SERVICES_STOP.getOperationName(this.array.getVersion()) + " -remove " + nspListString;
      setApplicationTaskExecCommand(arrayCommand);

      // sending the command to the array
      long taskID = 0;
      // Captured before the command is sent, so the array task wait covers the whole operation.
      long startTime = getArrayTimeInMillis();
      try {
         taskID = fileMgr.removeFileServices(array, tpdRemoveFs);
      }
      catch (TPDException ex) {
         throw new UntracedException(ViewUtils.localizedString("FileServices.0061",
 					"Failed to delete fs node pair " + array.getName() + " : " + ex.getMessage(),
 					array.getName(), ex.getMessage()));
      }

      // let the wrapper know an array task was issued
      this.setApplicationTaskWait4ArrayTask(taskID);

      // wait for the operation to complete on the array - throws if it fails
      waitForArrayTaskToComplete(taskID, startTime);

      // at this point, we know the task is complete without issue

      // make sure the applicaitons task state reflest that
      setApplicationTaskCheckIfUpdated();

      // check that each node to remove is either gone from the fs node list
      // or no longer a file services node, and count it as verified if so

      final int numFsNodesToRemove = nodeIdsToRemove.size();

      // wait for changes to show up in the object cache
      ObjectUpdateValidator validator = new ObjectUpdateValidator() {
         public boolean isObjectUpdated(TPDBaseObject object) {
            // A missing file services object, or a missing node list, counts as done.
            if (object == null)
               return true;

            List<TPDFsNode> fsNodes = ((TPDFileServices) object).getFsNodes();
            if (fsNodes == null) {
               return true;
            }
            int numVerified = 0;
            for (Integer nodeIdToRemove : nodeIdsToRemove) {
               // A node counts as verified if it is absent from the list, or present but no longer
               // a file services node. A node that is still a file services node blocks
               // completion. For example, removing nodes 0 and 1, with node 0 now non-fsvc and
               // node 1 absent, verifies 2 of 2.
               boolean nodeNotFound = true;
               boolean nodeVerified = false;
               for (TPDBaseObject node : fsNodes) {
                  TPDFsNode tpdFsNode = (TPDFsNode) node;
                  Integer nodeId = new Integer(tpdFsNode.getNodeId());
                  if (nodeId.equals(nodeIdToRemove) && !tpdFsNode.isFsvc()) {
                     // node found but removed now turned into a NON fs svc node
                     nodeVerified = true;
                     break;
                  }
                  else if (nodeId.equals(nodeIdToRemove)) {
                     // node found and its still an fs node
                     nodeNotFound = false;
                     break;
                  }
               }
               if (nodeVerified || nodeNotFound) {
                  numVerified++;
               }
            }
            if (numFsNodesToRemove == numVerified)
               return true;
            return false;
         }
      };

      // 5 minutes, that is 300000 ms.
      this.setMaxCacheWait(5 * 1000 * 60); // 5 min
      this.waitForObjectToUpdate(tpdFsUid, validator);
      // Failures surface as exceptions from the waits above, so reaching this line always means
      // success.
      return true;
   }

   private void setRemoveInfoFromUids(List<String> nodeUids) throws BaseException {
      // get a copy of the file services and file server nodes to compare with later objects
      TPDFileServices tpdFs = TPDApi.getInstance().getFileManager().getFileServices(array);
      List<String> removeNspList = new ArrayList<String>();

      // get node list for each node uid
      if (tpdFs != null && tpdFs.getFsNodes() != null) {
         for (TPDBaseObject node : tpdFs.getFsNodes()) {
            TPDFsNode tpdFsNode = (TPDFsNode)node;
            String nodeUid = tpdFsNode.getUID();
            if (this.deleteUIDs.contains(nodeUid)) {
               // Each node's n:s:p list is comma-separated, and all entries of every matching node
               // are collected.
               List<String> nspList = Arrays.asList(tpdFsNode.getNspList().split(","));
               removeNspList.addAll(nspList);
            }
         }
      }
      // If no UID matches a node, an empty n:s:p list is passed on.
      setRemoveInfoFromNspList(removeNspList);
   }

   private void setRemoveInfoFromNspList(List<String> nspList) throws BaseException {
      tpdRemoveFs.setNodeSlotPortList(nspList);
      // get the list of nodes the orig list is associated with
      for (String nsp : tpdRemoveFs.getNodeSlotPortList()) {
         // The node id is the first character of each n:s:p entry, so "1:0:2" gives node 1. A
         // non-digit first character makes parseInt throw NumberFormatException.
         Integer nodeId = Integer.parseInt(nsp.substring(0, 1));
         // Node ids are deduplicated. For example, "0:2:1,0:2:2" yields a single node 0.
         if (!nodeIdsToRemove.contains(nodeId)) {
            nodeIdsToRemove.add(nodeId);
         }
      }

      TPDFileServices tpdFs = TPDApi.getInstance().getFileManager().getFileServices(array);
      if (tpdFs != null && tpdFs.getFsNodes() != null) {
         for (TPDBaseObject node : tpdFs.getFsNodes()) {
            if (((TPDFsNode) node).isFsvc()) {
               // count the file services nodes
               numFsNodes++;
            }
         }
      }
   }
}
