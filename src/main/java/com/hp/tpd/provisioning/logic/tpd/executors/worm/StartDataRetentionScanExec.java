/*
 * Starts a retention scan on one path of a file store, reports the job id the array assigns, and
 * waits until that job shows up in the cached scan list. execute names the task and hands off to
 * the base executor. executeUpdate sends the start and then waits, sharing the job id with the
 * validator through a field.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.worm;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFsArchiveScan;
import com.tpd.inform.data.file.op.TPDStartFsArchiveScan;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.List;

/*
 * WORM: Start retention scan
 * 
 * fpgName This is the FPG name vfsName This is the VFS/Tenant name fStoreName
 * This is the file store/filesystem name path This is the path to scan
 */

public class StartDataRetentionScanExec extends UpdateOperationExecutor {

  private String path = null;
  private String fpgName = null;
  private String vfsName = null;
  private String fstoreName = null;
  private TPDBaseObject baseObject = null;
  /**
   * Job id returned by the array; it is -1 until a start succeeds and is read by the validator.
   */
  private long jobId = -1;

  public StartDataRetentionScanExec(URI reqBaseURI, final String sessionToken, final String systemWWN,
      final String path, final String fpgName, final String vfsName, final String fstoreName,
      final TPDBaseObject baseObject) throws BaseException {
    super(reqBaseURI, sessionToken, systemWWN);
    this.path = path;
    this.fpgName = fpgName;
    this.vfsName = vfsName;
    this.fstoreName = fstoreName;
    this.baseObject = baseObject;
  }

  @Override
  public ApplicationTaskResponse execute() throws BaseException {
    // tell our parent class to queue the thread to start our
    // task
    int maxStep = 3;
    String appTaskName = ViewUtils.localizedString("OperationTaskName.START_RETENTION_SCAN", "Retention Scan Started");

    return super.execute(appTaskName, TPDTaskType.USER_OPERATION, maxStep, this.baseObject);

  }

  @Override
  public void executeUpdate() throws Exception {

    // Reset so a rerun of executeUpdate never matches a job id left from an earlier start.
    jobId = -1;
    
    TPDStartFsArchiveScan archiveScan = new TPDStartFsArchiveScan(fpgName, vfsName, fstoreName, path);

    try {
      jobId = TPDApi.getInstance().getFileManager().startFsArchiveScan(this.array, archiveScan);
    }
    catch (TPDException ex) {
      throw new UntracedException(ViewUtils.localizedString("DataRetention.0002", "error in task", ex.getMessage()));
    }

    // For example, job id 42 gives the default text "Started retention scan with id : 42". The id
    // is also passed as the localization argument.
    String defaultName = String.format("Started retention scan with id : %s", jobId);
    super.updateApplicationTask(ViewUtils.localizedString("DataRetention.0001", defaultName, jobId));

    ObjectUpdateValidator scanValidator = new ObjectUpdateValidator() {

      // Ignores the object it is given and looks up cached scans by this executor's own fpg, VFS
      // and file store names. A null list, an empty one, or one without the job id returns false,
      // so the wait continues.
      @Override
      public boolean isObjectUpdated(TPDBaseObject object) {

        // get what is in cache
        List<TPDFsArchiveScan> scanBaseObjs = TPDApi.getInstance().getFileManager().getCachedFsArchiveScans(array,
            fpgName,
            vfsName,
            fstoreName);
        if (scanBaseObjs != null) {
          for (TPDFsArchiveScan scan : scanBaseObjs) {
            if (scan.getJobId() == jobId) {
              return true;
            }
          }
        }

        return false;
      }
    };

    super.waitForObjectToUpdate(baseObject.getUID(), scanValidator);

  }
}
