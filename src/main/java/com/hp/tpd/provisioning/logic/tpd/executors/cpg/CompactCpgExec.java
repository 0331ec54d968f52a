/*
 * Compacts one or more CPGs on a storage system, either immediately one by one or through a single
 * schedule that covers all of them. execute has to run first: it stores the schedule operation in
 * scOp, checks it for burstiness when there is one, and picks a singular or plural, immediate or
 * scheduled task name before calling the base execute. executeCreate then reads scOp to choose its
 * branch. In the immediate branch, a failure on one CPG is recorded as a task message and the loop
 * goes on. If any CPG failed, one BaseException is thrown at the end.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.cpg;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgCompactWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.exception.TPDWarning;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.op.TPDCompactCpg;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.task.op.TPDCreateSchedule;

import java.net.URI;
import java.util.List;

/**
 * CompactCpgExec is the executor responsible for executing a compact CPG
 * Operation on one or more CPGs in a Storage System, either right away or
 * through a schedule.
 *
 */
public class CompactCpgExec extends CreateOperationExecutor {

	private CpgCompactWrapperV1 compactWrapper = null;

	/**
	 * CPGs to compact. The scheduled path reads get(0), so an empty list fails there.
	 */
	private List<TPDBaseObject> cpgs = null;

	// Only valid after call to execute
	private TPDCreateSchedule scOp = null;

	public CompactCpgExec(URI reqBaseURI, String sessionToken,
			String systemWWN, CpgCompactWrapperV1 compactWrapper,
			List<TPDBaseObject> cpgs) throws BaseException {

		// create operations do not take names. They take UIDs
		super(reqBaseURI, sessionToken, systemWWN);
		this.compactWrapper = compactWrapper;
		this.cpgs = cpgs;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.hp.tpd.automation.intercomm.CreateOperationExecutor#execute()
	 */
	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		final String SINGULAR_TASKNAME_ID = "OperationTaskName.COMPACT_CPG";
		final String MULTIPLE_TASKNAME_ID = "OperationTaskName.COMPACT_CPGs";
		final String SINGULAR_TASKNAME_SCHEDULE_ID = "OperationTaskName.SCHEDULE_COMPACT_CPG";
		final String MULTIPLE_TASKNAME_SCHEDULE_ID = "OperationTaskName.SCHEDULE_COMPACT_CPGs";
		// get the Schedule
		ScheduleWrapperV1 schedule = this.compactWrapper.getSchedule();
		TPDProvisioningManagerIfc provMgr = TPDApi.getInstance()
				.getProvisioningManager();

		// A null scOp selects the immediate path, both for naming here and for the branch in
		// executeCreate.
		this.scOp = ScheduleUtils.makeScheduleOperation(schedule,
				this.array.getArrayUID());

		String defaultName = null;
		String operationName = null;
		String cpgName = null;
		TPDBaseObject cpgObject = null;

		// Only a single CPG supplies a name and a task target; with several, cpgName and cpgObject
		// stay null and the task name uses the count instead.
		if (this.cpgs.size() == 1) {
			cpgObject = this.cpgs.get(0);
			if (cpgObject != null)
				cpgName = cpgObject.getName();
		}

		if (this.scOp == null) {
			if (this.cpgs.size() == 1) {
				defaultName = "Compact CPG of (%1)";
				operationName = ViewUtils.localizedString(
						SINGULAR_TASKNAME_ID, defaultName, cpgName);
			} else {
				defaultName = "Compact(%1) CPGs";
				operationName = ViewUtils.localizedString(
						MULTIPLE_TASKNAME_ID, defaultName,
						Integer.toString(this.cpgs.size()));
			}
		} else {
			try {
				// Checked against the first CPG's array UID. A TPDException is wrapped in a
				// BaseException, which ends the method before super.execute is reached.
				provMgr.checkScheduleBurstiness(
						this.cpgs.get(0).getArrayUID(), this.scOp);
			} catch (TPDException e) {
				throw new BaseException(e);
			}
			if (this.cpgs.size() == 1) {
				defaultName = "Schedule compact CPG of (%1)";
				operationName = ViewUtils.localizedString(
						SINGULAR_TASKNAME_SCHEDULE_ID, defaultName, cpgName);
			} else {
				defaultName = "Schedule (%1) compact CPGs";
				operationName = ViewUtils.localizedString(
						MULTIPLE_TASKNAME_SCHEDULE_ID, defaultName,
						Integer.toString(this.cpgs.size()));
			}
		}
		// compute the max number of steps.
		int maxSteps = 3 + this.cpgs.size();

		// maxSteps is 3 plus one per CPG, so 5 CPGs give 8. cpgObject is null unless exactly one
		// CPG was given.
		return super.execute(operationName,
				TPDTaskType.USER_OPERATION, maxSteps, cpgObject);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.hp.tpd.automation.intercomm.CreateOperationExecutor#executeCreate()
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void executeCreate() throws Exception {
		TPDProvisioningManagerIfc provMgr = TPDApi.getInstance()
				.getProvisioningManager();

		// trimOnly is passed unchanged into the compact options used for every CPG.
		Boolean trimOnly = this.compactWrapper.getTrimOnly();
		boolean anyFailures = false;
		// create a non-forcible copy of compact cpg.
		TPDCompactCpg tpdCompactCpg = new TPDCompactCpg(false, trimOnly);

		if (this.scOp == null) {

			// Each CPG takes its command name from its own array's version.
			for (TPDBaseObject cpg : cpgs) {
				super.setApplicationTaskExecCommand(TPDOperation.CPG_COMPACT.getOperationName(
						SystemUtil.getStorageArray(cpg.getArrayUID()).getVersion()));
				try {
					// The cast requires every list element to be a TPDCpg.
					provMgr.compactCpg((TPDCpg) cpg, tpdCompactCpg);
				} catch (TPDException ex) {
					// Errors and warnings are handled the same way: the failure is flagged, its
					// message is added to the task, and the next CPG is tried.
					anyFailures = true;
					super.updateApplicationTaskMessage(ex.getLocalizedMessage());
					continue;
				} catch (TPDWarning ex) {
					anyFailures = true;
					super.updateApplicationTaskMessage(ex.getLocalizedMessage());
					continue;
				}

			}

		} else {
			// The whole list goes into one schedule call. Exceptions from it propagate unchanged,
			// and anyFailures stays false on this path.
			provMgr.scheduleCompactCpg(this.cpgs, tpdCompactCpg, this.scOp);

		}
		// Runs after every CPG has been tried. For example, with 3 CPGs and 1 error, the other two
		// are still compacted and then this throws.
		if (anyFailures) {
			// create a base exception with the extended error message
			BaseException be = new BaseException(
					"One or more errors occured while performing compact cpg operation.");
			// Attaches the extended error message key to the thrown exception.
			be.setExtendedErrorMessage("Provisioning.0034");
			throw be;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.hp.tpd.automation.intercomm.CreateOperationExecutor#createShadowObjects
	 * ()
	 */
	@Override
	protected void createShadowObjects() {

	}

	/*
	 * (non-Javadoc)
	 * @see com.hp.tpd.automation.intercomm.CreateOperationExecutor#
	 * shadowObjectsExtraAfterCreate()
	 */
	@Override
	protected void shadowObjectsExtraAfterCreate() {

	}

	/*
	 * (non-Javadoc)
	 * @see com.hp.tpd.automation.intercomm.CreateOperationExecutor#
	 * shadowObjectsExtraBeforeRemove()
	 */
	@Override
	protected void shadowObjectsExtraBeforeRemove() {

	}

	/*
	 * (non-Javadoc)
	 * @see com.hp.tpd.automation.intercomm.CreateOperationExecutor#
	 * buildShadowObjectURI (com.tpd.inform.data.base.TPDBaseObject)
	 */
	@Override
	protected String buildShadowObjectURI(TPDBaseObject shadowObject)
			throws BaseException {
		// no shadow object is created, so there is no URI.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.hp.tpd.automation.intercomm.CreateOperationExecutor#getWaitForObjectValidationParams
	 * ()
	 */
	@Override
	protected CacheValidationParams getWaitForObjectValidationParams() {
		// No cache validation parameters, since this executor creates nothing to wait for.
		return null;
	}

}
