/*
 * Applies one data retention action to files in a file store: set or release a legal hold, modify
 * or remove an expiration date, delete retained files, or list retention data. execute turns the
 * wrapper's action string into a localized task name. executeUpdate sends the matching request,
 * keeps the array task id it returns and waits for that task. It then fetches any result file the
 * array produced and registers it as a downloadable object linked to this task. A failed wait is
 * held back until the result file is handled, then reported together with any later error.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.worm;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.DataRetentionManageWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.comm.tcl.tracker.TPDUuidTracker;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsFileInfo;
import com.tpd.inform.data.file.op.TPDGetFsArchiveFiles;
import com.tpd.inform.data.file.op.TPDRemoveFsArchiveFiles;
import com.tpd.inform.data.file.op.TPDRemoveFsArchiveRetention;
import com.tpd.inform.data.file.op.TPDSetFsArchiveLegalHold;
import com.tpd.inform.data.file.op.TPDSetFsArchiveRetention;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

/*
 * WORM: Manage data retention - set / release legal hold, modify / remove
 * expiration date, list retention data, delete retained files
 * 
 * fpgName This is the FPG name vfsName This is the VFS/Tenant name fStoreName
 * This is the file store/filesystem name
 */

public class UpdateManageDataRetentionExec extends UpdateOperationExecutor {

  /**
   * Carries the action string plus the file store names, base path, file list, input file and
   * expiration date used to build each request.
   */
  private DataRetentionManageWrapperV1 dataRetentionManageWrapperV1 = null;
  private TPDBaseObject baseObject = null;

  public UpdateManageDataRetentionExec(URI reqBaseURI, final String sessionToken, final String systemWWN,
      final DataRetentionManageWrapperV1 dataRetentionManageWrapperV1, final TPDBaseObject baseObject) throws BaseException {

    super(reqBaseURI, sessionToken, systemWWN);
    this.dataRetentionManageWrapperV1 = dataRetentionManageWrapperV1;
    this.baseObject = baseObject;
  }

  @Override
  public ApplicationTaskResponse execute() throws BaseException {
    // tell our parent class to queue the thread to start our
    // task
    int maxStep = 3;
    // An action string outside the six handled ones leaves the key empty. The matches are exact
    // and case-sensitive.
    String taskExecuted = "";
    if ("LEGALHOLD".equals(dataRetentionManageWrapperV1.getAction())) {
      taskExecuted = "OperationTaskName.SET_LEGAL_HOLD";
    }
    else if ("RELEASELEGALHOLD".equals(dataRetentionManageWrapperV1.getAction())) {
      taskExecuted = "OperationTaskName.RELEASE_LEGAL_HOLD";
    }
    else if ("MODIFYEXPIRATIONDATE".equals(dataRetentionManageWrapperV1.getAction())) {
      taskExecuted = "OperationTaskName.MODIFY_EXPIRATION_DATE";
    }
    else if ("LISTRETENTIONDATA".equals(dataRetentionManageWrapperV1.getAction())) {
      taskExecuted = "OperationTaskName.LIST_RETENTION_DATA";
    }
    else if ("DELETE".equals(dataRetentionManageWrapperV1.getAction())) {
      taskExecuted = "OperationTaskName.DELETE_RETAINED_FILES";
    }
    else if ("REMOVEEXPIRATIONDATE".equals(dataRetentionManageWrapperV1.getAction())) {
      taskExecuted = "OperationTaskName.REMOVE_EXPIRATION_DATE";
    }
    
    return super.execute(ViewUtils.localizedString(taskExecuted, "Manage Data Retention"),
        TPDTaskType.USER_OPERATION, maxStep, this.baseObject);
  }

  @Override
  public void executeUpdate() throws Exception {

    // initialize the taskID to -1 so we know if a task
    // was started
    long taskID = -1;

    // save the time now, so we can disregard any caches of the array
    // that are using a DateTime before now
    long startTime = super.getArrayTimeInMillis();

    // Each branch builds the request for its action and stores the returned array task id. Any
    // TPDException is rethrown under key DataRetention.0003 with the array's message.
    if ("LEGALHOLD".equals(dataRetentionManageWrapperV1.getAction())) {
      // The first argument is false here and true in the release branch; that is the only
      // difference between the two legal hold requests.
      TPDSetFsArchiveLegalHold legalHold = new TPDSetFsArchiveLegalHold(false, dataRetentionManageWrapperV1.getFspName(),
          dataRetentionManageWrapperV1.getVfsName(), dataRetentionManageWrapperV1.getBasepath(),
          dataRetentionManageWrapperV1.getFiles(), dataRetentionManageWrapperV1.getInputFile(), null,
          dataRetentionManageWrapperV1.getFstoreName());

      try {
        taskID = TPDApi.getInstance().getFileManager().setFsArchiveLegalHold(this.array, legalHold);
      }
      catch (TPDException ex) {
        throw new UntracedException(
            ViewUtils.localizedString("DataRetention.0003", "Failed to manage data retention", ex.getMessage()));
      }
    }
    else if ("RELEASELEGALHOLD".equals(dataRetentionManageWrapperV1.getAction())) {
      TPDSetFsArchiveLegalHold releaseLegalHold = new TPDSetFsArchiveLegalHold(true, dataRetentionManageWrapperV1.getFspName(),
          dataRetentionManageWrapperV1.getVfsName(), dataRetentionManageWrapperV1.getBasepath(),
          dataRetentionManageWrapperV1.getFiles(), dataRetentionManageWrapperV1.getInputFile(), null,
          dataRetentionManageWrapperV1.getFstoreName());
      try {
        taskID = TPDApi.getInstance().getFileManager().setFsArchiveLegalHold(this.array, releaseLegalHold);
      }
      catch (TPDException ex) {
        throw new UntracedException(
            ViewUtils.localizedString("DataRetention.0003", "Failed to manage data retention", ex.getMessage()));
      }
    }
    else if ("MODIFYEXPIRATIONDATE".equals(dataRetentionManageWrapperV1.getAction())) {
      TPDSetFsArchiveRetention modifyExpDate = new TPDSetFsArchiveRetention(dataRetentionManageWrapperV1.getFspName(),
          dataRetentionManageWrapperV1.getVfsName(), dataRetentionManageWrapperV1.getExpDate(),
          dataRetentionManageWrapperV1.getBasepath(), dataRetentionManageWrapperV1.getFiles(),
          dataRetentionManageWrapperV1.getInputFile(), dataRetentionManageWrapperV1.getFstoreName());
      try {
        taskID = TPDApi.getInstance().getFileManager().setFsArchiveRetention(this.array, modifyExpDate);
      }
      catch (TPDException ex) {
        throw new UntracedException(
            ViewUtils.localizedString("DataRetention.0003", "Failed to manage data retention", ex.getMessage()));
      }
    }
    else if ("DELETE".equals(dataRetentionManageWrapperV1.getAction())) {
      TPDRemoveFsArchiveFiles removeFiles = new TPDRemoveFsArchiveFiles(dataRetentionManageWrapperV1.getFspName(),
          dataRetentionManageWrapperV1.getVfsName(), dataRetentionManageWrapperV1.getBasepath(),
          dataRetentionManageWrapperV1.getFiles(), dataRetentionManageWrapperV1.getInputFile(),
          dataRetentionManageWrapperV1.getFstoreName());
      try {
        taskID = TPDApi.getInstance().getFileManager().removeFsArchiveFiles(this.array, removeFiles);
      }
      catch (TPDException ex) {
        throw new UntracedException(
            ViewUtils.localizedString("DataRetention.0003", "Failed to manage data retention", ex.getMessage()));
      }
    }
    else if ("REMOVEEXPIRATIONDATE".equals(dataRetentionManageWrapperV1.getAction())) {
      TPDRemoveFsArchiveRetention removeRetention = new TPDRemoveFsArchiveRetention(
          dataRetentionManageWrapperV1.getFspName(), dataRetentionManageWrapperV1.getVfsName(),
          dataRetentionManageWrapperV1.getBasepath(), dataRetentionManageWrapperV1.getFiles(),
          dataRetentionManageWrapperV1.getInputFile(), dataRetentionManageWrapperV1.getFstoreName());
      try {
        taskID = TPDApi.getInstance().getFileManager().removeFsArchiveRetention(this.array, removeRetention);
      }
      catch (TPDException ex) {
        throw new UntracedException(
            ViewUtils.localizedString("DataRetention.0003", "Failed to manage data retention", ex.getMessage()));
      }
    }
    else if ("LISTRETENTIONDATA".equals(dataRetentionManageWrapperV1.getAction())) {
      // Unlike the other requests, the list request is built without the file store name.
      TPDGetFsArchiveFiles archiveFiles = new TPDGetFsArchiveFiles(dataRetentionManageWrapperV1.getFspName(),
          dataRetentionManageWrapperV1.getVfsName(), dataRetentionManageWrapperV1.getBasepath(),
          dataRetentionManageWrapperV1.getFiles(), dataRetentionManageWrapperV1.getInputFile());

      try {
        taskID = TPDApi.getInstance().getFileManager().getFsArchiveFiles(this.array, archiveFiles);
      }
      catch (TPDException ex) {
        throw new UntracedException(
            ViewUtils.localizedString("DataRetention.0003", "Failed to manage data retention", ex.getMessage()));
      }
    }

    String errorMsg = "";
        
    try {
      super.setApplicationTaskWait4ArrayTask(taskID);
      // The wait is tied to the returned task id, and the allowed cache wait is raised to 120000
      // for these operations.
      super.setMaxCacheWait(120000);
      
      
      try {
        // A wait failure is only recorded here, not thrown, so a result file the array did produce
        // is still fetched and registered.
        super.waitForArrayTaskToComplete(taskID, startTime);
      }
      catch (Exception ex) {
        errorMsg = ex.getLocalizedMessage();        
      }
      
      // If taskID is still -1, as when the action matched no branch, no result is fetched and a
      // recorded wait error is not raised here.
      if(taskID != -1){
        String dirPath = ScheduleUtils.getUploadDownloadPath("exportedfiles");
        // Asks the array for the task's output, saved under the export directory. A null name
        // means there is nothing to register.
        String file = TPDApi.getInstance().getFileManager().getFsArchiveResults(array, taskID, dirPath);
        
        if (file != null) {
          // if we have a result file, register it for download
          TPDFsFileInfo fsFileInfo = new TPDFsFileInfo();
          // create the URL we use to download the file ...
          StringBuilder fileLinkBuilder = new StringBuilder();
          // The link takes the scheme, "://", the authority and a slash, then exportedFiles/ and
          // the file name. Any path on the request URI is dropped.
          fileLinkBuilder.append(super.reqBaseURI.getScheme())
              .append("://")
              .append(super.reqBaseURI.getAuthority())
              .append("/");
          fileLinkBuilder.append("exportedFiles/").append(file);
          String fileLocation = fileLinkBuilder.toString();
          fsFileInfo.setExportFileLocation(fileLocation);
          // The UUID key appends the current time in milliseconds to the object's name, so
          // repeated exports under the same base object get distinct keys.
          String objectUID = TPDUuidTracker.getInstance().getUUID(TPDFsFileInfo.class, this.baseObject.getUID(),
              fsFileInfo.getName() + System.currentTimeMillis());
          fsFileInfo.setUID(objectUID);
          fsFileInfo.setArrayUID((this.baseObject.getArrayUID()));
          // Parenting the file info on this application task ties the download to the task that
          // produced it.
          fsFileInfo.setParentUID(super.getTaskUID());
          TPDDataStore.getInstance().put(fsFileInfo);
          String localizedMessage = ViewUtils.localizedString("DataRetention.0032","WORM details has been exported successfully", new String[] { file });
          super.updateApplicationTask(localizedMessage);
        }
        // The recorded wait error is raised only now, after the result file has been registered,
        // and the catch below then handles it.
        if(errorMsg != ""){
          throw new UntracedException(errorMsg);
        }
      }            
    }
    catch (Exception ex) {
      // Merges the wait error with the caught one without repeating it. If the caught message
      // already contains the wait error, as with the one thrown just above, it is used alone;
      // otherwise the two are joined. For example, wait error "timeout" and caught error "no file"
      // give "timeout. no file".
      StringBuilder localizedMessage = new StringBuilder();
      if(errorMsg != "" && ex.getLocalizedMessage().contains(errorMsg)){
        localizedMessage.append(ex.getLocalizedMessage());
      }else if (errorMsg != ""){
        localizedMessage.append(errorMsg).append(". ").append(ex.getLocalizedMessage());
      }else{
        localizedMessage.append(ex.getLocalizedMessage());
      }  
      throw new UntracedException(
          ViewUtils.localizedString("DataRetention.0003", "Failed to manage data retention", localizedMessage.toString()));
    }
    
    // Reached only when no error was thrown; the final state check is handed to the base executor.
    super.setApplicationTaskCheckIfUpdated();
  }
}
