/*
 * Deletes one or more adaptive optimization configurations as a single tracked application task.
 * execute chooses a task name and step budget from the number of UIDs. executeRemove loads the
 * objects from the data store, checks each is an AO configuration and removes it through deleteAO,
 * which checks permissions and drops the config's schedules first. It then waits for the removed
 * objects to leave the cache. A failure on one object is recorded, and the remaining objects are
 * still processed.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.ao;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Executor to delete Adaptive Optimization (AO) Configuration(s) in the back-end
 * objects (TPDAPI).
 * 
 */
public class DeleteAOConfigExec extends RemoveOperationExecutor {
	
	private final static String AO_TASK_COMMAND = "startao";

  /**
   * Delete one or more AO Configuration.
   *
   * @param reqBaseURI context URI
   * @param sessionToken session token
   * @param aoConfigUIDs AO configuration IDs
   * @throws BaseException 
   */
  public DeleteAOConfigExec(URI reqBaseURI, String sessionToken, List<String> aoConfigUIDs) throws BaseException {
    // GLOBAL-ALL is passed in place of a single system WWN; during removal, each object's array is
    // resolved from that object's own array UID.
    super(reqBaseURI, sessionToken, "GLOBAL-ALL", aoConfigUIDs);
  }

  /**
   * Execute deletion of AOConfig/AOConfigs.
   *
   * @return ApplicationTaskResponse of operation.
   * @throws BaseException 
   */
  public ApplicationTaskResponse execute() throws BaseException {
    String localizedName = null;
    // For a single UID the object's name is looked up, falling back to the raw UID when the object
    // is not found; several UIDs are named only by their count.
    if (deleteUIDs.size() == 1) {
      TPDBaseObject obj = TPDApi.getInstance().getProvisioningManager().getObject((String) deleteUIDs.get(0));
      String name;
      if (obj == null) {
        name = (String) deleteUIDs.get(0);
      } else {
        name = obj.getName();
      }
      String defaultText = String.format("Delete AO configuration (%s)", name);
      localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_AO_CONFIG",
          defaultText, new String[]{name});
    } else {
      String defaultText = String
          .format("Delete (%s) AO configurations", deleteUIDs.size());
      localizedName = ViewUtils
          .localizedString("OperationTaskName.DELETE_AO_CONFIGS", defaultText, new Object[]{deleteUIDs.size()});
    }

    int maxSteps;
    // The budget grows with the count. One UID gets 6 steps, and 3 UIDs get 4 + 3 × 3 = 13. An
    // empty list takes the else branch and gets 4.
    if (deleteUIDs.size() == 1) {
      maxSteps = 6;
    } else {
      maxSteps = 4 + 3 * deleteUIDs.size();
    }

    return super.execute(localizedName, TPDTaskType.USER_OPERATION,
        maxSteps);
  }

  /**
   * Perform the operation.
   *
   * @return true if success, false otherwise.
   * @throws Exception e
   */
  protected boolean executeRemove() throws Exception {
    super.setApplicationTaskGetFromCache();
    // Objects are read in one batch from the data store. A null result skips all work and reports
    // success.
    IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(deleteUIDs);
    boolean anyFailed = false;
    if (deleteObjs != null) {
      List<String> validateCacheUIDs = new ArrayList<String>();
      boolean multiple = deleteUIDs.size() > 1;
      for (TPDBaseObject deleteObj : deleteObjs) {
        // Per-object sub-step names are posted only when several objects are being deleted.
        if (multiple) {
          String subStep = String.format("Delete AO Configuration (%s)", deleteObj.getName());
          super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_AO_CONFIG",
              subStep, new String[]{deleteObj.getName()}));
        }
        super.setApplicationTaskValidateObject();
        // An object of another type is reported as invalid, but it does not set anyFailed, so on
        // its own it does not fail the task.
        if (!(deleteObj instanceof TPDAOConfiguration)) {
          super.setApplicationTaskInvalidObject("AOConfig");
        } else {
          // The operation name is resolved against each object's own array version.
          TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID()).getVersion();
          super.setApplicationTaskExecCommand(TPDOperation.AO_REMOVE.getOperationName(version));
          try {
            String objUID = deleteObj.getUID();
            deleteAO((TPDAOConfiguration)deleteObj);
            // Only UIDs whose removal succeeded are added, so the cache wait below never waits on
            // an object that failed to delete.
            validateCacheUIDs.add(objUID);
          } catch (Exception e) {
            super.updateApplicationTaskMessage(e);
            anyFailed = true;
          }
        }
      }
      super.setApplicationTaskCheckIfRemoved(multiple);
      super.setMaxCacheWait(10 * 60 * 1000); // 10 minutes
      super.waitForObjectsToDisappear(validateCacheUIDs);
    }
    // True only when every AO configuration removal succeeded.
    return !anyFailed;
  }
  
  /**
   * A null config does nothing. The permission check for this UID and AO_REMOVE runs before
   * anything is removed, so if it throws, neither the schedules nor the config are touched. An
   * exception from any step stops the remaining steps and is recorded by executeRemove.
   */
  private void deleteAO(TPDAOConfiguration aoConfig) throws Exception {
    if (aoConfig == null)
    {
        return;
    }

    SessionCommunicator.checkUserPermissions(reqBaseURI, this.getSessionToken(), aoConfig.getArrayUID(), null, Arrays.asList(aoConfig.getUID()), TPDOperation.AO_REMOVE);
    //first, remove any schedules that use this config
    List<TPDScheduleTask> schedules = TPDApi.getInstance().getTaskManager().getAdaptiveOptimizationSchedules(aoConfig);
    for (TPDScheduleTask schedule : schedules) {
        TPDApi.getInstance().getTaskManager().removeSchedule(schedule);
    }
    TPDApi.getInstance().getProvisioningManager().removeAdaptiveOptimizationConfig(aoConfig);
  }
}
