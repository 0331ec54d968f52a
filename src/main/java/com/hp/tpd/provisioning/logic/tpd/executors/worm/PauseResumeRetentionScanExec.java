/*
 * Runs a pause, resume, stop or delete request against one retention scan on the array, then waits
 * until the array's cached scan list shows the result. execute only picks the localized task name
 * from the wrapper's action before handing off to the base executor. executeUpdate does the array
 * work, using the fpg, VFS and file store names and the job id from the same wrapper. Pause and
 * stop both go through stopFsArchiveScan, and only delete also waits for an array task it starts.
 * Every matched action ends in waitForObjectToUpdate on the base object, polled through a
 * validator that checks the scan's state.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.worm;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.model.worm.RetentionScanV1.Action;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.RetentionScanWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsArchiveScan;
import com.tpd.inform.data.file.op.TPDStopFsArchiveScan;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.List;

/*
 * WORM: Pause / Resume / Stop / Delete retention scan
 * 
 * fpgName This is the FPG name vfsName This is the VFS/Tenant name fStoreName
 * This is the file store/filesystem name jobId This identifies the scan.
 * action Should be Pause, Resume, Stop, Delete
 */

public class PauseResumeRetentionScanExec extends UpdateOperationExecutor {

  /**
   * Request data shared by execute, which names the task from its action, and executeUpdate, which
   * reads the scan identity and action from it.
   */
  private RetentionScanWrapperV1 retentionScanWrapperV1 = null;
  /**
   * Object whose UID is watched after the update; the validator casts it to TPDFileStore, so it
   * must be a file store.
   */
  private TPDBaseObject baseObject = null;

  public PauseResumeRetentionScanExec(URI reqBaseURI, final String sessionToken, final String systemWWN,
      final RetentionScanWrapperV1 retentionScanWrapperV1, final TPDBaseObject baseObject) throws BaseException {
    super(reqBaseURI, sessionToken, systemWWN);
    this.retentionScanWrapperV1 = retentionScanWrapperV1;
    this.baseObject = baseObject;
  }

  @Override
  public ApplicationTaskResponse execute() throws BaseException {
    // tell our parent class to queue the thread to start our task
    int maxStep = 3;
    if (Action.RESUME.equals(this.retentionScanWrapperV1.getAction())) {
      return super.execute(
          ViewUtils.localizedString("OperationTaskName.RESUME_RETENTION_SCAN", "Resume Retention Scan"),
          TPDTaskType.USER_OPERATION, maxStep, baseObject);
    }
    else if (Action.PAUSE.equals(this.retentionScanWrapperV1.getAction())) {
      return super.execute(ViewUtils.localizedString("OperationTaskName.PAUSE_RETENTION_SCAN", "Pause Retention Scan"),
          TPDTaskType.USER_OPERATION, maxStep, baseObject);
    }
    else if (Action.STOP.equals(this.retentionScanWrapperV1.getAction())) {
      return super.execute(ViewUtils.localizedString("OperationTaskName.STOP_RETENTION_SCAN", "Stop Retention Scan"),
          TPDTaskType.USER_OPERATION, maxStep, baseObject);
    }

    else {
      // Any action other than RESUME, PAUSE or STOP lands here and is named as a delete. That
      // includes a null action, since equals on an enum constant returns false for null.
      return super.execute(ViewUtils.localizedString("OperationTaskName.DELETE_RETENTION_SCAN", "Delete Retention Scan"),
          TPDTaskType.USER_OPERATION, maxStep, baseObject);
    }
  }

  @Override
  public void executeUpdate() throws Exception {

    String fpgName = this.retentionScanWrapperV1.getFspName();
    String vfsName = this.retentionScanWrapperV1.getVfsName();
    String fStoreName = this.retentionScanWrapperV1.getFStoreName();
    // A local captured by the validator below, so it must stay effectively final.
    long jobId = this.retentionScanWrapperV1.getJobId();

    // call TPD
    if (Action.RESUME.equals(this.retentionScanWrapperV1.getAction())) {
      TPDFsArchiveScan scan = new TPDFsArchiveScan();

      scan.setFpgName(fpgName);
      scan.setVfsName(vfsName);
      scan.setFstoreName(fStoreName);
      scan.setJobId(jobId);

      try {
        TPDApi.getInstance().getFileManager().resumeFsArchiveScan(this.array, scan);
      }
      catch (TPDException ex) {
        throw new UntracedException(
            ViewUtils.localizedString("DataRetention.0004", "error in task", ex.getMessage()));
      }
    }
    else if (Action.PAUSE.equals(this.retentionScanWrapperV1.getAction())) {
      // Pause and stop send the same stop request. The last constructor argument is true here and
      // false in the stop branch, and that is the only difference.
      TPDStopFsArchiveScan scan = new TPDStopFsArchiveScan(fpgName, vfsName, fStoreName, jobId, true);

      try {
        TPDApi.getInstance().getFileManager().stopFsArchiveScan(this.array, scan);
      }
      catch (TPDException ex) {
        throw new UntracedException(
            ViewUtils.localizedString("DataRetention.0005", "error in task", ex.getMessage()));
      }
    }
    else if (Action.STOP.equals(this.retentionScanWrapperV1.getAction())) {

      TPDStopFsArchiveScan scan = new TPDStopFsArchiveScan(fpgName, vfsName, fStoreName, jobId, false);
      try {
        TPDApi.getInstance().getFileManager().stopFsArchiveScan(this.array, scan);
      }
      catch (TPDException ex) {
        throw new UntracedException(
            ViewUtils.localizedString("DataRetention.0006", "error in task", ex.getMessage()));
      }
    }
    else if (Action.DELETE.equals(this.retentionScanWrapperV1.getAction())) {
      // Delete is the only action that starts an array task, so it alone records the start time
      // and waits for that task before the cache check.
      TPDFsArchiveScan scan = new TPDFsArchiveScan();

      scan.setFpgName(fpgName);
      scan.setVfsName(vfsName);
      scan.setFstoreName(fStoreName);
      scan.setJobId(jobId);

      // initialize the taskID to -1 so we know if a task was started
      long taskID = -1;

      // save the time now, so we can disregard any caches of the array
      // that are using a DateTime before now
      long startTime = super.getArrayTimeInMillis();

      try {
        taskID = TPDApi.getInstance().getFileManager().removeFsArchiveScan(this.array, scan);
      }
      catch (TPDException ex) {
        throw new UntracedException(
            ViewUtils.localizedString("DataRetention.0008", "error in task", ex.getMessage()));

      }

      // The id returned by removeFsArchiveScan is handed to the application task before the wait
      // below.
      super.setApplicationTaskWait4ArrayTask(taskID);

      try {
        super.waitForArrayTaskToComplete(taskID, startTime);
      }
      catch (Exception ex) {
        // A failed wait reuses message key DataRetention.0008 from the removal failure. The
        // default text carries the file store name and the cause.
        throw new UntracedException(ViewUtils.localizedString("DataRetention.0008",
            "Failed to remove retention scan" + scan.getFstoreName() + " : " + ex.getMessage(), ex.getMessage()));
      }
    }

    // Validator polled by waitForObjectToUpdate. It reads the cached scans for the file store and
    // reports whether the requested change is visible.
    ObjectUpdateValidator scanValidator = new ObjectUpdateValidator() {

      @Override
      public boolean isObjectUpdated(TPDBaseObject object) {

        // The names come from the file store passed in, not from the wrapper, so the cache lookup
        // follows the object being watched.
        TPDFileStore fileStore = (TPDFileStore) object;
        List<TPDFsArchiveScan> scanBaseObjs = TPDApi.getInstance().getFileManager().getCachedFsArchiveScans(array,
            fileStore.getFspName(),
            fileStore.getVfsName(),
            fileStore.getFstoreName());

        // For delete, success means no cached scan still carries the job id, so an empty list
        // counts as removed.
        if (Action.DELETE.equals(retentionScanWrapperV1.getAction())) {
          boolean scanFound = false;
          for (TPDFsArchiveScan scan : scanBaseObjs) {
            if (scan.getJobId() == jobId) {
              scanFound = true;
            }
          }

          return !scanFound;
        }
        else {

          // For the other actions, the matching scan must show the target state, compared ignoring
          // case: RESUME wants running, PAUSE wants paused and STOP wants stopped. A missing scan,
          // or one in another state, returns false and the wait goes on.
          for (TPDFsArchiveScan scan : scanBaseObjs) {
            if (scan.getJobId() == jobId) {
              if (Action.RESUME.equals(retentionScanWrapperV1.getAction())
                  && "running".equalsIgnoreCase(scan.getJobStatus())) {
                return true;
              }

              if (Action.PAUSE.equals(retentionScanWrapperV1.getAction())
                  && "paused".equalsIgnoreCase(scan.getJobStatus())) {
                return true;
              }

              if (Action.STOP.equals(retentionScanWrapperV1.getAction())
                  && "stopped".equalsIgnoreCase(scan.getJobStatus())) {
                return true;
              }
            }
          }

          return false;
        }

      }
    };

    // Blocks on the base object's UID until the validator returns true; how long it may wait is
    // set by the base executor.
    super.waitForObjectToUpdate(baseObject.getUID(), scanValidator);

  }
}
