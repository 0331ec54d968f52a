/*
 * Sets the RFC 2307 flag on a storage array's file services and waits until the array reports the
 * requested value. Its progress calls go through taskExec, which is either this executor or one
 * passed in by the caller. If setFsRfc2307 throws, the exception propagates. If the value is not
 * confirmed before the wait ends, a BaseException is thrown.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureRfc2307WrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.op.TPDSetFsRfc2307;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class UpdateRFC2307Exec extends UpdateOperationExecutor {

  /**
   * Declared here and assigned in the constructor; executeUpdate() reads this field.
   */
  private TPDStorageArray array = null;

  private ConfigureRfc2307WrapperV1 configWrapper = null;

  /**
   * Target for the task command, check-if-updated, cache wait and object wait calls, so these can
   * be reported on another executor's task.
   */
  private UserOperationExecutor taskExec;

  public UpdateRFC2307Exec(URI reqBaseURI, String sessionToken, String systemWWN, ConfigureRfc2307WrapperV1 rfc2307WrapperV1, TPDStorageArray array)
      throws BaseException {
    // Passing a null executor makes the instance report on its own task.
    this(reqBaseURI, sessionToken, systemWWN, rfc2307WrapperV1, array, null);
  }

  public UpdateRFC2307Exec(URI reqBaseURI, String sessionToken, String systemWWN, ConfigureRfc2307WrapperV1 rfc2307setting, TPDStorageArray array,
      UserOperationExecutor executor)
          throws BaseException {

    super(reqBaseURI, sessionToken, systemWWN);

    setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_RFC2307_SETTING", "Update RFC 2703", new String[0]));

    this.array = array;

    this.configWrapper = rfc2307setting;

    // With no outer executor supplied, the instance uses itself.
    this.taskExec = executor == null ? (UserOperationExecutor) this : executor;
    setMaxSteps(4);
  }

  public ApplicationTaskResponse execute() throws BaseException {

    // The base executor runs a four-step user task and then calls executeUpdate().
    return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, 4);
  }

  /*
   * (non-Javadoc)
   *
   * @see com.hp.tpd.automation.intercomm.UpdateOperationExecutor# executeUpdate()
   */
  @Override
  public void executeUpdate() throws Exception {

    // Requested flag value appended to the versioned edit operation name for the task command
    // text.
    String arrayCommand = TPDOperation.FILE_SERVICES_EDIT.getOperationName(this.array.getVersion()) + " rfc2307" + this.configWrapper.getRfc2307();

    this.taskExec.setApplicationTaskExecCommand(arrayCommand);

    // Update the file object
    TPDSetFsRfc2307 fsRfc2307 = new TPDSetFsRfc2307();

    fsRfc2307.setRfc2307Enabled(this.configWrapper.getRfc2307());

    // No catch here: a TPDException from the array ends executeUpdate() before any waiting.
    TPDApi.getInstance().getFileManager().setFsRfc2307(this.array, fsRfc2307);

    this.taskExec.setApplicationTaskCheckIfUpdated();

    // Only used for its UID, which the wait watches.
    TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(this.array);

    // validator used to wait for the update to complete and to validate
    // the result

    ObjectUpdateValidator rcf23707Validator = new ObjectUpdateValidator() {
      @Override
      public boolean isObjectUpdated(TPDBaseObject object) {
        if (object != null) {
          TPDFileServices tpdFs = (TPDFileServices) object;

          // Passes only when the array's current flag equals the requested flag; a null object
          // keeps the wait going.
          Boolean rfcvalue = tpdFs.isRfc2307();

          // it is valid if the value we set and what is get
          // back is the same
          return rfcvalue.booleanValue() == UpdateRFC2307Exec.this.configWrapper.getRfc2307().booleanValue();

        }
        return false;
      }
    };

    // wait for the object to update
    this.taskExec.setMaxCacheWait(3 * 60 * 1000);

    // The 180000 ms cache wait set above applies to this wait, which polls the object by UID with
    // the validator.
    boolean validated = this.taskExec.waitForObjectToUpdate(fsObj.getUID(), rcf23707Validator);

    // The requested value is put in both the message and the localized error argument.
    if (!validated) {

      BaseException be = new BaseException("Failed to verify rfc2307 setting: " + this.configWrapper.getRfc2307());

      be.setExtendedErrorMessage("FileServices.0047", new String[] { this.configWrapper.getRfc2307().toString() });

      throw be;
    }

  }

}
