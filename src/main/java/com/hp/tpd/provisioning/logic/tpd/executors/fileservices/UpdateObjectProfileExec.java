/*
 * Applies a requested change to a storage array's file services: object-profile values
 * (keep-alive, timeout, max clients, read/write block sizes), plus NFSv4 domain and SMB global
 * parameters when the request carries protocol settings. execute() hands control to the base
 * executor, which calls executeUpdate(). That method sends each group of changes separately and
 * records which groups succeeded. If any succeeded, it waits for the file-services object to
 * reflect them, checked by an inner validator that reads the same flags and wrapper. A failed send
 * does not stop the other groups, but it is reported as an error at the end.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureObjectProfileV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureProtocolSettingsV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureObjectProfileWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureProtocolSettingsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.SetSmbGlobalParamsWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.op.TPDModifySmbGlobals;
import com.tpd.inform.data.file.op.TPDSetFsNfsv4Domain;
import com.tpd.inform.data.file.op.TPDSetObjectProfile;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

/**
 * The object load the object profile and update details
 */
public class UpdateObjectProfileExec extends UpdateOperationExecutor {

  /**
   * Request wrapper holding the object-profile changes; for protocol requests it is also read as a
   * ConfigureProtocolSettingsWrapperV1 for the NFS and SMB parts.
   */
  private ConfigureObjectProfileWrapperV1 configWrapper = null;

  /**
   * File-services object fetched in the constructor and passed to the base execute();
   * executeUpdate() fetches its own fresh copy for the update and wait.
   */
  private TPDFileServices currentFsvc = null;

  /**
   * True when the request is a protocol-settings request; this turns on the NFS and SMB branches,
   * the extra step and the protocol-specific task name and error.
   */
  private boolean protocolSettings = false;
  /**
   * Set only after setSmbGlobals returns without TPDException; the validator checks SMB values
   * only when this is true.
   */
  boolean smbGlobalSettingsUpdated = false;

  /**
   * Set only after a successful NFSv4 domain set or remove; this tells the validator to compare
   * the domain.
   */
  boolean nfsSettingsUpdated = false;

  /**
   * Set only after setObjectProfile succeeds; the validator compares profile values only when this
   * is true.
   */
  boolean objectSettingsUpdated = false;
  /**
   * Records that at least one send failed, so executeUpdate() throws at the very end, after any
   * successful changes have been waited for.
   */
  boolean anyFailed = false;

  /**
   * SMB parameters kept from executeUpdate() so the validator can compare the array's SMB globals
   * against the same requested values.
   */
  SetSmbGlobalParamsWrapperV1 setSmbGlobalParamsWrapper = null;

  public UpdateObjectProfileExec(URI reqBaseURI, String sessionToken, String systemWWN, ConfigureObjectProfileV1 objectProfileWrapper, TPDStorageArray array)
      throws BaseException
  {

    // The incoming model is cast to ConfigureObjectProfileWrapperV1, so a caller must pass an
    // instance of that wrapper or a ClassCastException is thrown.
    super(reqBaseURI, sessionToken, systemWWN);

    // cast the model to its object profile wrapper
    this.configWrapper = (ConfigureObjectProfileWrapperV1) objectProfileWrapper;

    // The instanceof test is made on the model type, so a protocol-settings request is also an
    // object-profile request and runs both parts.
    this.protocolSettings = this.configWrapper instanceof ConfigureProtocolSettingsV1;

    // Only used as the object handed to the base execute() call.
    currentFsvc = TPDApi.getInstance().getFileManager().getFileServices(array);

    // The array name fills the placeholder in the localized task name.
    if (this.protocolSettings) {
      setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_PROTOCOL_SETTINGS", "Update Protocol Settings", new String[] { array.getName() }));
    } else {
      setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_OBJECTPROFILE_SETTINGS", "Update Object Profile Settings", new String[] { array.getName() }));
    }

    // Assigns the inherited array field, which executeUpdate() and the error messages read.
    this.array = array;
  }

  public ApplicationTaskResponse execute() throws BaseException {

    // Four steps for an object-profile update; a protocol-settings request adds one, giving 5.
    int maxSteps = 4;

    if (configWrapper instanceof ConfigureProtocolSettingsV1) {
      ++maxSteps;
    }

    // The base executor runs the task with this step count and then invokes executeUpdate().
    return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, maxSteps, currentFsvc);
  }

  /*
   * (non-Javadoc)
   *
   * @see com.hp.tpd.automation.intercomm.UpdateOperationExecutor#
   * executeUpdate()
   */
  @Override
  public void executeUpdate() throws Exception {

    // The command text shown for the task is the versioned edit operation name plus the kind of
    // settings being changed.
    String arrayCommand = null;
    if (this.protocolSettings) {
      arrayCommand = TPDOperation.FILE_SERVICES_EDIT.getOperationName(array.getVersion()) + " protocol settings";
    } else {
      arrayCommand = TPDOperation.FILE_SERVICES_EDIT.getOperationName(array.getVersion()) + " object profile settings";
    }

    setApplicationTaskExecCommand(arrayCommand);

    // The same object is changed in place below by the unit conversion before it is sent to the
    // array.
    TPDSetObjectProfile modifyObject = configWrapper.getModifyObject();

    // Fresh fetch whose current NFSv4 domain decides whether an empty domain means "remove", and
    // whose UID is what the wait watches.
    TPDFileServices fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);

    // check if there is any object profile setting to save
    if (modifyObject.getKeepAlive() != null || modifyObject.getKeepAliveTimeout() != null || modifyObject.getMaxClients() != null
        || modifyObject.getRBlockSize() != null || modifyObject.getWBlockSize() != null) {

      // we may need to convert the rwBlocksize

      if (this.configWrapper.getRBlockSizeUnit() != null && modifyObject.getRBlockSize() != null) {
        // Block sizes arrive in the unit named by the wrapper and are sent in bytes: "M"
        // multiplies by 1024*1024 (4 becomes 4194304), "K" by 1024 (64 becomes 65536), and any
        // other unit leaves the value unchanged.
        if (this.configWrapper.getRBlockSizeUnit().equals("M")) {
          modifyObject.setRBlockSize(modifyObject.getRBlockSize() * 1024L * 1024L);
        } else if (this.configWrapper.getRBlockSizeUnit().equals("K")) {
          modifyObject.setRBlockSize(modifyObject.getRBlockSize() * 1024L);
        }
      }

      // Same conversion for the write block size, using its own unit field.
      if (this.configWrapper.getWBlockSizeUnit() != null && modifyObject.getWBlockSize() != null) {
        if (this.configWrapper.getWBlockSizeUnit().equals("M")) {
          modifyObject.setWBlockSize(modifyObject.getWBlockSize() * 1024 * 1024);
        } else if (this.configWrapper.getWBlockSizeUnit().equals("K")) {
          modifyObject.setWBlockSize(modifyObject.getWBlockSize() * 1024);
        }
      }

      // On failure the NFS and SMB parts still run; the error only goes into the task message and
      // anyFailed.
      try {
        TPDApi.getInstance().getFileManager().setObjectProfile(array, modifyObject);

        objectSettingsUpdated = true;
      } catch (TPDException ex) {
        // The text includes the array name and the exception message, filling the two placeholders
        // of the localized string.
        updateApplicationTaskMessage(ViewUtils.localizedString("FileServices.0092", "Failed to set the parameter(s) of the global object profile on " + this.array.getName()
            + " : " + ex.getMessage(),
            new String[] { this.array.getName(), ex.getMessage() }));

        // The task is not stopped here; anyFailed makes executeUpdate() throw once the successful
        // parts have been verified.
        this.anyFailed = true;
      }
    }

    // NFS and SMB changes are only possible on protocol-settings requests; a plain object-profile
    // request skips to the wait.
    if (this.protocolSettings) {
      // Null domain means no NFS change. An empty string means remove, but only if the array has a
      // domain now; with none set, nothing is sent. Any other value is sent as the new domain.
      String domain = ((ConfigureProtocolSettingsWrapperV1) configWrapper).getNfsV4Domain();
      // updated the nfs V4 domain
      if (domain != null && domain.equals("") && fsObj.getNfsv4Domain() != null) {

        // Removal needs no argument beyond the array; success sets nfsSettingsUpdated so the
        // validator expects no domain.
        try {
          TPDApi.getInstance().getFileManager().removeFsNfsV4Domain(this.array);
          this.nfsSettingsUpdated = true;
        } catch (TPDException ex) {
          updateApplicationTaskMessage(ViewUtils.localizedString("FileServices.0093", "Failed to Remove the NFSv4 Domain on " + array.getName() + " : " + ex.getMessage(),
              new String[] { array.getName(), ex.getMessage() }));
          this.anyFailed = true;
        }

      } else if (domain != null && domain.length() > 0) {

        // we are just going to run the set domain operation
        TPDSetFsNfsv4Domain nfsV4Domain = new TPDSetFsNfsv4Domain();
        // The requested domain is sent unchanged; the validator later needs an exact string match.
        nfsV4Domain.setNfsv4Domain(domain);
        try {
          TPDApi.getInstance().getFileManager().setFsNfsV4Domain(this.array, nfsV4Domain);

          this.nfsSettingsUpdated = true;
        } catch (TPDException ex) {
          updateApplicationTaskMessage(ViewUtils.localizedString("FileServices.0094", "Failed to Set the NFSv4 Domain on " + array.getName() + " : " + ex.getMessage(),
              new String[] { array.getName(), ex.getMessage() }));

          this.anyFailed = true;
        }
      }

      // now check if there is smb global params , we are going to check every
      // parameter

      this.setSmbGlobalParamsWrapper = (SetSmbGlobalParamsWrapperV1) ((ConfigureProtocolSettingsWrapperV1) configWrapper).getSmbGlobalParams();

      // With no SMB parameters object in the request, no SMB call is made. Otherwise only the
      // fields that are non-null are copied, so unset fields stay as they are on the array, and
      // setSmbGlobals is called even if every field is null.
      if (this.setSmbGlobalParamsWrapper != null) {
        TPDModifySmbGlobals tpdModifySmbGlobals = new TPDModifySmbGlobals();

        if (this.setSmbGlobalParamsWrapper.getEnableOpLocks() != null) {

          tpdModifySmbGlobals.setEnableOpLocks(this.setSmbGlobalParamsWrapper.getEnableOpLocks());
        }
        if (this.setSmbGlobalParamsWrapper.getSigningEnabled() != null) {
          tpdModifySmbGlobals.setSigningEnabled(this.setSmbGlobalParamsWrapper.getSigningEnabled());
        }
        if (this.setSmbGlobalParamsWrapper.getSigningRequired() != null) {
          tpdModifySmbGlobals.setSigningRequired(this.setSmbGlobalParamsWrapper.getSigningRequired());
        }
        if (this.setSmbGlobalParamsWrapper.getIgnoreWriteThroughRequests() != null) {
          tpdModifySmbGlobals.setIgnoreWriteThroughRequests(this.setSmbGlobalParamsWrapper.getIgnoreWriteThroughRequests());
        }
        if (this.setSmbGlobalParamsWrapper.getSupportPersistentHandles() != null) {
          tpdModifySmbGlobals.setSupportPersistentHandles(this.setSmbGlobalParamsWrapper.getSupportPersistentHandles());
        }
        if (this.setSmbGlobalParamsWrapper.getSmb3DialectEnable() != null) {
          tpdModifySmbGlobals.setSmb3DialectEnable(this.setSmbGlobalParamsWrapper.getSmb3DialectEnable());
        }
        if (this.setSmbGlobalParamsWrapper.getEnableSmb2Ad() != null) {
          tpdModifySmbGlobals.setEnableSmb2Ad(this.setSmbGlobalParamsWrapper.getEnableSmb2Ad());
        }
        if (this.setSmbGlobalParamsWrapper.getEnableSmbLeases() != null) {
          tpdModifySmbGlobals.setEnableSmbLeases(this.setSmbGlobalParamsWrapper.getEnableSmbLeases());
        }

        if (this.setSmbGlobalParamsWrapper.getEnableDirLeases() != null) {
          tpdModifySmbGlobals.setEnableDirLeases(this.setSmbGlobalParamsWrapper.getEnableDirLeases());
        }

        if (this.setSmbGlobalParamsWrapper.getEnableSmb2() != null) {
          tpdModifySmbGlobals.setEnableSmb2(this.setSmbGlobalParamsWrapper.getEnableSmb2());
        }

        // As with the other groups, a failure here is recorded and the method continues to the
        // wait.
        try {
          TPDApi.getInstance().getFileManager().setSmbGlobals(this.array, tpdModifySmbGlobals);

          this.smbGlobalSettingsUpdated = true;

        } catch (TPDException ex) {
          // Uses the same array-name and exception-message arguments as the other failure
          // messages.
          updateApplicationTaskMessage(
              ViewUtils.localizedString("FileServices.0098", "Failed to set the SMB global parameters on " + this.array.getName() + " : " + ex.getMessage(),
                  new String[] { this.array.getName(), ex.getMessage() }));
          this.anyFailed = true;
        }
      }
    }
    // Moves the task into its check-if-updated phase before waiting.
    setApplicationTaskCheckIfUpdated();

    // validator used to wait for the update to complete and to validate the
    // result
    ObjectUpdateValidator protocolSettingsValidator = new ObjectUpdateValidator() {
      @Override
      public boolean isObjectUpdated(TPDBaseObject object) {
        // Any check that can't be confirmed yet returns false so the wait keeps polling; a null
        // object is never accepted.
        if (object != null) {
          TPDFileServices fsObj = (TPDFileServices) object;

          String domain = null;

          boolean isNfsUpdated = true;

          // nfsSettingsUpdated is only set when the requested domain is non-null, so length() here
          // cannot see null.
          if (UpdateObjectProfileExec.this.protocolSettings && UpdateObjectProfileExec.this.nfsSettingsUpdated) {
            domain = ((ConfigureProtocolSettingsWrapperV1) UpdateObjectProfileExec.this.configWrapper).getNfsV4Domain();

            // An empty request means removal, so it is turned into null. The check then fails only
            // while the array's domain differs: requested null with actual null passes, requested
            // null with actual "x" fails, and requested "d" with actual null fails.
            if (domain.length() == 0) {
              domain = null;
            }

            // make sure the object nfs domain is updated
            if ((fsObj.getNfsv4Domain() != null || domain != null) && (fsObj.getNfsv4Domain() == null || !fsObj.getNfsv4Domain().equals(domain))) {
              return false;
            }

            isNfsUpdated = true;
          }

          boolean isObjectUpdated = true;
          // Each requested non-null field must equal the array's current profile value; fields
          // left null in the request are not compared.
          if (UpdateObjectProfileExec.this.objectSettingsUpdated && UpdateObjectProfileExec.this.configWrapper.getModifyObject() != null) {
            // make sure that the object has the correct value
            if ((UpdateObjectProfileExec.this.configWrapper.getModifyObject().getKeepAlive() != null
                && fsObj.getObjectProfile().getKeepAlive() != UpdateObjectProfileExec.this.configWrapper.getModifyObject().getKeepAlive().booleanValue())
                || (UpdateObjectProfileExec.this.configWrapper.getModifyObject().getKeepAliveTimeout() != null && fsObj.getObjectProfile().getKeepAliveTimeout() != UpdateObjectProfileExec.this.configWrapper
                    .getModifyObject().getKeepAliveTimeout().intValue())
                || (UpdateObjectProfileExec.this.configWrapper.getModifyObject().getMaxClients() != null
                    && fsObj.getObjectProfile().getMaxClients() != UpdateObjectProfileExec.this.configWrapper.getModifyObject().getMaxClients().intValue())
                || (UpdateObjectProfileExec.this.configWrapper.getModifyObject().getWBlockSize() != null
                    && fsObj.getObjectProfile().getWBlockSize() != UpdateObjectProfileExec.this.configWrapper.getModifyObject().getWBlockSize().intValue())
                || (UpdateObjectProfileExec.this.configWrapper.getModifyObject().getRBlockSize() != null
                    && fsObj.getObjectProfile().getRBlockSize() != UpdateObjectProfileExec.this.configWrapper.getModifyObject().getRBlockSize().longValue())

            ) {
              return false;
            }
            isObjectUpdated = true;
          }

          boolean isSmbUpdated = true;
          if (UpdateObjectProfileExec.this.protocolSettings && UpdateObjectProfileExec.this.smbGlobalSettingsUpdated && UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper != null) {
            // If the array reports no SMB globals, the SMB comparison is skipped and does not
            // block validation.
            if (fsObj.getSmbGlobals() != null) {

              // Each requested non-null SMB flag must equal the array's value; the ten flags are
              // split over three conditions and any mismatch keeps the wait going.
              if ((UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getEnableOpLocks() != null
                  && fsObj.getSmbGlobals().getEnableOpLocks() != UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getEnableOpLocks().booleanValue())
                  || (UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getSigningEnabled() != null
                      && fsObj.getSmbGlobals().getSigningEnabled() != UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getSigningEnabled().booleanValue())
                  || (UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getSigningRequired() != null
                      && fsObj.getSmbGlobals().getSigningRequired() != UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getSigningRequired().booleanValue())
                  || (UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getIgnoreWriteThroughRequests() != null
                      && fsObj.getSmbGlobals().getIgnoreWriteThroughRequests() != UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getIgnoreWriteThroughRequests()
                          .booleanValue())) {
                return false;
              }

              if ((UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getSupportPersistentHandles() != null
                  && fsObj.getSmbGlobals().getSupportPersistentHandles() != UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getSupportPersistentHandles()
                      .booleanValue())
                  || (UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getSmb3DialectEnable() != null
                      && fsObj.getSmbGlobals().getSmb3DialectEnable() != UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getSmb3DialectEnable().booleanValue())
                  || (UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getEnableSmb2Ad() != null
                      && fsObj.getSmbGlobals().getEnableSmb2Ad() != UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getEnableSmb2Ad().booleanValue())) {
                return false;
              }

              if ((UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getEnableSmbLeases() != null
                  && fsObj.getSmbGlobals().getEnableSmbLeases() != UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getEnableSmbLeases().booleanValue())
                  || (UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getEnableDirLeases() != null
                      && fsObj.getSmbGlobals().getEnableDirLeases() != UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getEnableDirLeases().booleanValue())
                  || (UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getEnableSmb2() != null
                      && fsObj.getSmbGlobals().getEnableSmb2() != UpdateObjectProfileExec.this.setSmbGlobalParamsWrapper.getEnableSmb2().booleanValue())) {
                return false;
              }
            }
          }

          // Returns false when nothing succeeded; executeUpdate() only waits when at least one
          // flag is set, so this branch guards direct calls.
          if (UpdateObjectProfileExec.this.nfsSettingsUpdated || UpdateObjectProfileExec.this.objectSettingsUpdated || UpdateObjectProfileExec.this.smbGlobalSettingsUpdated) {

            return isNfsUpdated && isObjectUpdated && isSmbUpdated;

          } else {
            return false;
          }
        }
        return false;
      }
    };

    // The wait happens only if at least one group was sent successfully; if every send failed,
    // control goes straight to the anyFailed check.
    if (this.nfsSettingsUpdated || this.objectSettingsUpdated || this.smbGlobalSettingsUpdated) {

      // 3 * 60 * 1000 = 180000, i.e. three minutes in milliseconds, as the wait limit for cached
      // object updates.
      setMaxCacheWait(3 * 60 * 1000);

      // wait for the object to update
      boolean validated = waitForObjectToUpdate(fsObj.getUID(), protocolSettingsValidator);

      // A protocol-settings request reports a protocol-settings verification error; otherwise the
      // object-profile error below is used.
      if (!validated && this.protocolSettings) {

        BaseException be = new BaseException("Failed to verify protocol settings");

        be.setExtendedErrorMessage("FileServices.0051", new String[] { "Protocol Settings" });

        throw be;
      }

      // Only reached for plain object-profile requests, because the protocol case has already
      // thrown.
      if (!validated) {

        BaseException be = new BaseException("Failed to verify Object Profile");

        be.setExtendedErrorMessage("FileServices.0052", new String[] { "Object Profile" });

        throw be;
      }
    }

    // Runs after any verification, so successful groups are confirmed on the array even when
    // another group failed.
    if (this.anyFailed) {

      throw new UntracedException(
          ViewUtils.localizedString("FileServices.0099", "One or more errors occured while updating protocol settings on " + this.array.getName(), new String[] { this.array.getName() }));
    }

  }
}
