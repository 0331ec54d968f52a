/*
 * Exports the array's file services user mapping into a server-side download directory as a
 * three-step task. It then stores a file-info record whose location is a download URL built from
 * the request's base URI. execute sets the localized task name and starts the task against the
 * file services object, and that task runs executeUpdate.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.comm.tcl.tracker.TPDUuidTracker;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsFileInfo;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

public class ExportUserMappingExec extends UpdateOperationExecutor {

   /**
    * Passed to the task start and used as the parent UID when generating the record's UUID.
    */
   private TPDFileServices fileServices;
   
   public ExportUserMappingExec(URI reqBaseURI, String sessionToken, String systemWWN,
		   TPDFileServices fileServices) throws BaseException {
      super(reqBaseURI, sessionToken, systemWWN);
      this.fileServices = fileServices;
   }

   public ApplicationTaskResponse execute() throws BaseException {
	   String defaultName = String.format("Export User Mapping (%s)", array.getName());
	   setTaskName(ViewUtils.localizedString("OperationTaskName.EXPORT_USER_MAPPING",
			   defaultName, array.getName()));
	  return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, 3, fileServices);
   }

   @Override
   public void executeUpdate() throws Exception {
      
	  // The export call writes into this "exportedfiles" directory resolved by ScheduleUtils.
	  String dirPath = ScheduleUtils.getUploadDownloadPath("exportedfiles");

      try {
		String file = TPDApi.getInstance().getFileManager().exportFsUsermapFile(array, dirPath);
		// A null file name means no record is stored and no success message is sent, yet the task
		// still completes normally.
		if (file != null) {
			TPDFsFileInfo fsFileInfo = new TPDFsFileInfo();
			StringBuilder fileLinkBuilder = new StringBuilder();
			fileLinkBuilder.append(reqBaseURI.getScheme()).append("://").append(reqBaseURI.getAuthority()).append("/");
			fileLinkBuilder.append("exportedFiles/").append(file);
			String fileLocation = fileLinkBuilder.toString();
			fsFileInfo.setExportFileLocation(fileLocation);
			// The current time in milliseconds is appended to the key so repeated exports get
			// distinct UUIDs.
			String objectUID = TPDUuidTracker.getInstance().getUUID(TPDFsFileInfo.class,
					fileServices.getUID(), fsFileInfo.getName() + System.currentTimeMillis());
			fsFileInfo.setUID(objectUID);
			fsFileInfo.setArrayUID(array.getUID());
			// Parents the record to the running task.
			fsFileInfo.setParentUID(super.getTaskUID());
			TPDDataStore.getInstance().put(fsFileInfo);
			
			String localizedMessage = ViewUtils.localizedString("FileServices.0103", "User mapping details exported successfully.", file);
			super.updateApplicationTask(localizedMessage);
		}
	} catch (Exception ex) {
		// Any exception, including one from the data store, becomes an UntracedException whose
		// localized text carries the original message.
		throw new UntracedException(ViewUtils.localizedString("FileServices.0104", "Failed to export user mapping details.", ex.getLocalizedMessage()));
	}

      setApplicationTaskCheckIfUpdated();

   }
}
