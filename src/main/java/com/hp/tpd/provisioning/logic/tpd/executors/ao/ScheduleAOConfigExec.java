/*
 * Starts an AO configuration either at once or through a schedule, depending on whether the
 * request's schedule type equals "now", ignoring case. The caller supplies the request wrapper and
 * the target configuration. execute names the task using the schedule identifier and hands it to
 * the base class with aoConfig as the target object. executeCreate issues the provisioning-manager
 * call; in the scheduled branch it then waits for a schedule task with the requested name to
 * appear. No shadow object is built, so the shadow hooks do nothing and the URI and validation
 * hooks return null.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.ao;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.web.v1.wrappers.ao.AOConfigScheduleWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.ao.op.TPDStartAOConfiguration;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.task.op.TPDCreateSchedule;

import java.net.URI;

/**
 * ScheduleAOConfigExec schedules an AO configuration, or starts it right away
 * when the schedule type is "now".
 */
public class ScheduleAOConfigExec extends CreateOperationExecutor {
	/**
	 * Request body: its schedule chooses between an immediate and a scheduled start, and it builds
	 * the start object from the configuration name.
	 */
	private AOConfigScheduleWrapperV1 aoScheduleWrapper = null;

	/**
	 * Configuration to start; it also supplies the array UID given to the superclass and the
	 * target object passed to the base execute.
	 */
	private TPDAOConfiguration aoConfig = null;

	public ScheduleAOConfigExec(AOConfigScheduleWrapperV1 aoScheduleWrapper,
			URI reqBaseURI, String sessionToken, TPDAOConfiguration aoConfig)
					throws BaseException {
		// aoConfig.getArrayUID() runs before any field is set, so a null configuration throws a
		// NullPointerException here.
		super(reqBaseURI, sessionToken, aoConfig.getArrayUID());
		this.aoScheduleWrapper = aoScheduleWrapper;
		this.aoConfig = aoConfig;
	}

	/*
	 *
	 * (non-Javadoc)
	 *
	 * @see
	 * com.hp.tpd.automation.intercomm.CreateOperationExecutor#executeCreate()
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void executeCreate() throws Exception {
		TPDProvisioningManagerIfc provMgr = TPDApi.getInstance()
				.getProvisioningManager();

		// When the request has no schedule, nothing is sent to the array and the method returns
		// without error.
		if (this.aoScheduleWrapper.getSchedule() != null) {
			ScheduleWrapperV1 scheduleWrapper = this.aoScheduleWrapper
					.getSchedule();
			// Both branches use the same start object, built from the configuration's name.
			TPDStartAOConfiguration startConfig = this.aoScheduleWrapper
					.getStartObject(this.aoConfig.getName());

			// Because the comparison ignores case, "NOW" or "Now" also start at once; a null type
			// throws here.
			if (scheduleWrapper.getType().equalsIgnoreCase("now")) {
				// The recorded command name is looked up by array version, so the same operation
				// can be reported under a different name on different arrays.
				super.setApplicationTaskExecCommand(
						TPDOperation.AO_START.getOperationName(array.getVersion()));
				provMgr.startAdaptiveOptimizationConfig(this.aoConfig,
						startConfig);
			} else {
				super.setApplicationTaskExecCommand(
						TPDOperation.SCHEDULE_CREATE.getOperationName(array.getVersion()));
				// The schedule operation is built from the request's schedule and targets this
				// executor's array UID.
				TPDCreateSchedule schedule = ScheduleUtils
						.makeScheduleOperation(scheduleWrapper,
								this.array.getUID());
				provMgr.scheduleStartAdaptiveOptimizationConfig(this.aoConfig,
						startConfig, schedule);
				// Wait for the scheduled task to appear in the TPDCache
				super.setApplicationTaskCheckIfAdded();
				// The returned task is never used; the call is made only to wait until a
				// TPDScheduleTask named as in the request shows up.
				@SuppressWarnings("unused")
				TPDScheduleTask task =  waitForObjectToAppear(
						scheduleWrapper.getName(), TPDScheduleTask.class);
			}
		}

	}

	/*
	 *
	 * (non-Javadoc)
	 *
	 * @see
	 * com.hp.tpd.automation.intercomm.CreateOperationExecutor#createShadowObjects
	 * ()
	 */
	@Override
	protected void createShadowObjects() {
		// nothing here yet.

	}

	/*
	 *
	 * (non-Javadoc)
	 *
	 * @see com.hp.tpd.automation.intercomm.CreateOperationExecutor#
	 * shadowObjectsExtraAfterCreate()
	 */
	@Override
	protected void shadowObjectsExtraAfterCreate() {
		// do nothing.

	}

	/*
	 *
	 * (non-Javadoc)
	 *
	 * @see com.hp.tpd.automation.intercomm.CreateOperationExecutor#
	 * shadowObjectsExtraBeforeRemove()
	 */
	@Override
	protected void shadowObjectsExtraBeforeRemove() {
		// do nothing.

	}

	/*
	 *
	 * (non-Javadoc)
	 *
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
	 *
	 * (non-Javadoc)
	 *
	 * @see
	 * com.hp.tpd.automation.intercomm.CreateOperationExecutor#getWaitForObjectValidationParams
	 * ()
	 */
	@Override
	protected CacheValidationParams getWaitForObjectValidationParams() {
		// No cache validation parameters are given; this executor waits on the schedule task by
		// name inside executeCreate instead.
		return null;
	}

	/*
	 *
	 * (non-Javadoc)
	 *
	 * @see
	 * com.hp.tpd.automation.intercomm.CreateOperationExecutor#execute()
	 */
	@Override
	public ApplicationTaskResponse execute() throws BaseException {

		// Default English text passed along with the localization key; for a configuration named
		// ao1 it reads "Schedule AO Configuration (ao1)".
		String defaultName = String.format("Schedule AO Configuration (%s)",
				this.aoConfig.getName());
		// The name is formatted with the schedule identifier, and the task is a user operation
		// with a step count of 4 that targets aoConfig.
		return super.execute(
				ViewUtils.localizedString("OperationTaskName.SCHEDULE_AO_CONFIG",
						defaultName, getScheduleIdentifier()),
                TPDTaskType.USER_OPERATION, 4, this.aoConfig);

	}

	/**
	 * getScheduleIdentifier returns the name of the schedule, or the localized
	 * "now" for an immediate start.
	 *
	 * @return the schedule identifier, empty if there is no schedule
	 */
	String getScheduleIdentifier() {

		// Stays empty when the wrapper or its schedule is null, so the task name then carries an
		// empty identifier.
		String scheduleName = "";
		if (aoScheduleWrapper != null
				&& aoScheduleWrapper.getSchedule() != null) {
			ScheduleWrapperV1 scheduleWrapper = aoScheduleWrapper
					.getSchedule();
			// Uses the same "now" test as executeCreate, so the task name matches the action: type
			// "now" gives the localized word, and any other type gives the schedule's own name.
			if (scheduleWrapper.getType().equalsIgnoreCase("now"))
				scheduleName = ViewUtils.localizedString("AOConfigs.now", "now");
			else
				scheduleName = scheduleWrapper.getName();
		}
		return scheduleName;
	}

}
