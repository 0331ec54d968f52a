/*
 * Deletes a given list of CPG objects from one system as a tracked task. execute picks the task
 * name and step count from the list size, then hands off to the base executor, which calls
 * executeRemove. That loop checks cancel and pause, runs removeCpg on each object and collects the
 * UIDs of those whose removal returned. A failure is recorded on the task and the loop moves on;
 * at the end the executor waits for the collected objects to disappear.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.cpg;

import com.hp.tpd.automation.intercomm.ApplicationTaskDefaultActions;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class DeleteSystemCPGsExec extends RemoveOperationExecutor {
	
	public DeleteSystemCPGsExec(URI reqBaseURI, String sessionToken, String parentTaskUID, String systemWWN, List<TPDBaseObject> objects) throws BaseException {
		super(parentTaskUID, reqBaseURI, sessionToken, systemWWN);
		// The list is assigned by reference to the inherited field that both executeRemove and
		// execute read.
		super.deleteObjects = objects;
	}


	@Override
	protected boolean  executeRemove() throws Exception {
		super.setApplicationTaskGetFromCache();
		// Set by any failed removal and returned negated, so one failure among many makes the
		// whole run return false.
		boolean anyFailed = false;
		if (deleteObjects != null) {
			List<String> validateObjectUIDs = new ArrayList<String>();
			boolean multiple = deleteObjects.size() > 1;
			for (TPDBaseObject deleteObject : deleteObjects) {
				// Cancel is checked before each object, and returning here skips the final wait,
				// so CPGs already removed in this run are not waited on.
				if (super.isCancelled())
					return false;
				if (super.isPaused())
					super.waitForTaskToResume();
				// Only a multi-CPG run gets a per-object sub-step label; a single delete keeps the
				// name set in execute.
				if (multiple) {
					String subStep = String.format("Delete CPG (%s)", deleteObject.getName());
					super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_CPG", subStep, new String[]{deleteObject.getName()}));
				}
				TPDVersion version = array.getVersion();
				super.setApplicationTaskExecCommand(TPDOperation.CPG_REMOVE.getOperationName(version));
				try {
					// The cast throws for an object that is not a CPG, and that exception lands in
					// the catch below like any other failure; only a UID whose removal returned
					// without error is kept for the wait.
					removeCpg((TPDCpg)deleteObject);
					validateObjectUIDs.add(deleteObject.getUID());
				} catch (Exception ex) {
					super.updateApplicationTaskMessage(ex);
					anyFailed = true;
				}
			}
			super.setApplicationTaskCheckIfRemoved(multiple);
			super.waitForObjectsToDisappear(validateObjectUIDs);
		}
		return !anyFailed;
	}
	
	/**
	 * A CPG in an AO configuration or with volumes is refused before the authorization check, so
	 * it never reaches the session check or the array.
	 */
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
	
	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		String localizedName = null;
		if (deleteObjects.size() == 1) {
			String defaultName = String.format("Delete CPG (%s) from system (%s)", deleteObjects.get(0).getName(), array.getName());
			localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_SYSTEM_CPG", defaultName, new String[]{deleteObjects.get(0).getName(), array.getName()});
		}
		else {
			String defaultName = String.format("Delete (%d) CPGs from system (%s)", deleteObjects.size(), array.getName());
			localizedName = ViewUtils.localizedString("OperationTaskName.DELETE_SYSTEM_CPGS", defaultName, new Object[]{deleteObjects.size(), array.getName()});
		}
		final int maxSteps;
		// One CPG gets 6 steps; more get 4 plus 3 per CPG, so 3 CPGs give 4 + 9 = 13.
		if (deleteObjects.size() == 1) {
			maxSteps = 6;
		}
		else {
			maxSteps = 4 + (3 * deleteObjects.size());
		}
		
		ApplicationTaskDefaultActions defaultActions = null;
		// A subtask gets all three default-action flags false, a top-level task all three true.
		if( super.isSubTask() ){
			defaultActions = new ApplicationTaskDefaultActions( false, false, false );
		}
		else{
			defaultActions = new ApplicationTaskDefaultActions( true, true, true );
		}
		return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, defaultActions);
	}
}
