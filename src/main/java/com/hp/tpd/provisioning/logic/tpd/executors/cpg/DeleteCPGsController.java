/*
 * Deletes CPGs on several systems by giving each system its own DeleteSystemCPGsExec and running
 * them through the parallel controller base class. The map passed in groups the CPGs by array UID.
 * execute names the task with the system count and chooses the step count and default actions
 * based on isConsecutive. executeTasks builds one executor per map entry, each given this
 * controller's task UID.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.cpg;

import com.hp.tpd.automation.intercomm.ApplicationTaskDefaultActions;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ParallelOperationController;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.data.base.TPDBaseObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DeleteCPGsController
 * executes cpg deletion operations in parallel, one executor per system.
 */
public class DeleteCPGsController extends ParallelOperationController {

	/**
	 * One entry per system, mapping array UID to the CPGs to delete there; an empty map yields no
	 * executors.
	 */
	private Map<String, List<TPDBaseObject>> arrayUid2objects = null;

	public DeleteCPGsController(URI reqBaseURI, String sessionToken, Map<String, List<TPDBaseObject>> arrayUid2objects)
			throws BaseException {

		super(reqBaseURI, sessionToken);
		this.arrayUid2objects = arrayUid2objects;

	}

	/**
	 * execute the parallel operation
	 */
	@Override
	protected boolean executeTasks() throws Exception {

		List<UserOperationExecutor> executors = new ArrayList<UserOperationExecutor>();

		for (Map.Entry<String, List<TPDBaseObject>> entry : arrayUid2objects.entrySet()) {

			// Each executor gets the controller's base URI, session token and task UID, plus one
			// system's UID and CPG list.
			DeleteSystemCPGsExec executor = new DeleteSystemCPGsExec(
					getReqBaseURI(),
					getSessionToken(),
					getTaskUID(),
					entry.getKey(),
					entry.getValue()
					);
			executors.add(executor);

		}

		// Returns whatever executeParallel reports for the whole set of executors.
		return super.executeParallel(executors);
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {

		int systemsCount = this.arrayUid2objects.size();
		String defaultName = String.format("Delete CPGs from %d system(s)", systemsCount);
		String localizedName = ViewUtils.localizedString(
				"OperationTaskName.DELETE_CPGS_CTRL",
				defaultName,
				systemsCount
				);

		// When not consecutive, the step count is fixed at 4 and the default actions are (false,
		// false, true).
		if (!super.isConsecutive()) {
			int maxsteps = 4;
			return super.execute(localizedName, maxsteps,
					new ApplicationTaskDefaultActions(false, false, true));
		}

		// When consecutive, the step count is 2 plus 2 per system, so 3 systems give 8, and all
		// three default actions are true.
		int maxsteps = 2 + this.arrayUid2objects.size() * 2; // if operations execute in sequential
		return super.execute(localizedName, maxsteps,
				new ApplicationTaskDefaultActions(true, true, true));

	}

}
