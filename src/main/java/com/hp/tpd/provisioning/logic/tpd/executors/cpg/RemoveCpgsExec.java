/*
 * Deletes CPGs named by UID, resolving them from the data store only when the removal runs, so
 * each object can sit on its own array. execute names the task and sets the step count from the
 * UID count. For a single UID it also fetches the object up front to name the task and pass to the
 * base executor. executeRemove checks each object's type, removes CPGs behind the same AO,
 * volume-count and authorization checks, then waits for the removed UIDs to disappear.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.cpg;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RemoveCpgsExec extends RemoveOperationExecutor {
	
	public RemoveCpgsExec(URI reqBaseURI, String sessionToken, List<String> cpgUIDs) throws BaseException {
		// The fixed value GLOBAL-ALL goes in the system position; each CPG's own array is resolved
		// per object in executeRemove.
		super(reqBaseURI, sessionToken, "GLOBAL-ALL", cpgUIDs);
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		String localizedName = null;
		TPDBaseObject object = null;
		// With one UID the object is fetched now for its name; with several, object stays null and
		// the name gives only the count, for example Delete (3) CPGs.
		if (deleteUIDs.size() == 1) {
			object = TPDApi.getInstance().getProvisioningManager().getObject(deleteUIDs.get(0));
			String defaultName = String.format("Delete CPG (%s)", object.getName());
			localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_CPG", defaultName, new String[]{object.getName()});
		}
		else {
			String defaultName = String.format("Delete (%s) CPGs", deleteUIDs.size());
			localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_CPGS", defaultName, new Object[]{deleteUIDs.size()});
		}
		final int maxSteps;
		if (deleteUIDs.size() == 1) {
			maxSteps = 6;
		}
		else {
			// Same step formula as for one system: 3 UIDs give 4 + 9 = 13.
			maxSteps = 4 + (3 * deleteUIDs.size());
		}
		return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, object);
	}

	@Override
	protected boolean  executeRemove() throws Exception {
		super.setApplicationTaskGetFromCache();
		IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(deleteUIDs);
		boolean anyFailed = false;
		// A null result from the store skips the loop and the wait and returns true.
		if (deleteObjs != null) {
			List<String> validateCacheUIDs = new ArrayList<String>();
			// The sub-step decision follows the number of requested UIDs, not the number of
			// objects the store returned.
			boolean multiple = deleteUIDs.size() > 1;
			// This loop has no cancel or pause checks, so once started it handles every fetched
			// object.
			for (TPDBaseObject deleteObj : deleteObjs) {
				if (multiple) {
					String subStep = String.format("Delete CPG (%s)", deleteObj.getName());
					super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_CPG", subStep, new String[]{deleteObj.getName()}));
				}
				super.setApplicationTaskValidateObject();
				// A non-CPG is logged and flagged on the task but does not set anyFailed, so a run
				// made only of such objects still returns true.
				if (deleteObj instanceof TPDCpg == false) {
					logger.error("Invalid object: " + deleteObj.getClass().toString());
					super.setApplicationTaskInvalidObject("CPG");
					continue;
				}
				// The operation name uses the version of the array that holds this object, looked
				// up by its array UID.
				TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID()).getVersion();
				super.setApplicationTaskExecCommand(TPDOperation.CPG_REMOVE.getOperationName(version));
				try {
					String objectUID = deleteObj.getUID();
					removeCpg((TPDCpg)deleteObj);
					// Only a UID whose removal returned without error is queued for the
					// disappearance wait.
					validateCacheUIDs.add(objectUID);
				} catch (Exception ex) {
					super.updateApplicationTaskMessage(ex);
					anyFailed = true;
				}
			}
			super.setApplicationTaskCheckIfRemoved(multiple);
			super.waitForObjectsToDisappear(validateCacheUIDs);
		}
		return !anyFailed;
	}
	
	private void removeCpg(TPDCpg cpg) throws TPDException, BaseException {
		if (cpg.isPartOfAoConfiguration()) {
			throw new TPDException(ViewUtils.localizedString("OperationTaskError.DELETE_CPG_PART_AO", "Not allowed: part of AO configuration", new String[0]));
		}
		if (cpg.getVvCount() > 0) {
			throw new TPDException(ViewUtils.localizedString("OperationTaskError.DELETE_CPG_HAS_VV", "Not allowed: has Volume references", new String[0]));
		}
		SessionCommunicator.validateOperationAuthorized(super.reqBaseURI, super.getSessionToken(), cpg.getArrayUID(), cpg.getDomain(), TPDOperation.CPG_REMOVE);
		TPDApi.getInstance().getProvisioningManager().removeCpg(cpg, true);
	}
}
