package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.automation.intercomm.TaskCommunicator;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceInstallWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

/**
 * This Class installs file services and then updates their configuration
 * within a single application task.
 *
 */
public class CreateAndUpdateFileServicesExec extends CreateOperationExecutor {
	FileServiceInstallWrapperV1 installAndConfigWrapper = null;
	private String taskUID = null;
	private final long MAX_STARTFS_TASK_WAIT_TIME = 3600000; // (60 min * 60 *
																// 1000 ms) 1
																// hour
	CreateFileServicesExec installFsTask;
	UpdateFileServicesExec updateFsTask;

	/**
	 * Both child executors receive this instance as their outer executor, so their progress is
	 * written to this one application task.
	 */
	public CreateAndUpdateFileServicesExec(URI reqBaseURI, String sessionToken,
			String systemWWN,
			FileServiceInstallWrapperV1 installAndConfigWrapper)
					throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		String defaultName = String.format(
				"Install and Configure File Services on (%s)",
				array.getName());
		setTaskName(ViewUtils.localizedString("OperationTaskName.CREATE_CONFIGURE_FS",
				defaultName, new String[] { array.getName() }));
		this.installAndConfigWrapper = installAndConfigWrapper;
		installFsTask = new CreateFileServicesExec(reqBaseURI, sessionToken,
				systemWWN, installAndConfigWrapper, this);
		updateFsTask = new UpdateFileServicesExec(reqBaseURI, sessionToken,
				systemWWN, installAndConfigWrapper, this, true);
	}

	/**
	 * Starts the application task for installing and configuring file
	 * services
	 *
	 * @return
	 * @throws BaseException
	 */
	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		// Four steps are added on top of the children's own counts. With two install node pairs
		// this gives 4 + 8 + the update steps.
		int numSteps = 4 + installFsTask.getMaxSteps()
				+ updateFsTask.getMaxSteps();
		ApplicationTaskResponse appTaskResp = super.execute(getTaskName(),
				TPDTaskType.USER_OPERATION, numSteps);
		// Kept so the installed file services can be attached as the task resource. If it is
		// missing, only an error is logged.
		taskUID = appTaskResp.getApplicationTask().getUID();
		return appTaskResp;
	}

	/**
	 * Executes the FS File Service Create and then Configure passes the install
	 * wrapper to Create and update Configure
	 *
	 * @throws Exception
	 */
	@Override
	protected void executeCreate() throws Exception {
		// Only an UntracedException from the install is held back. The resource is still set,
		// configuration still runs for whatever was installed, and then the install error is
		// rethrown. Any other exception ends the operation at once.
		UntracedException exception = null;
		updateApplicationTask(installFsTask.getTaskName());
		try {
			installFsTask.executeCreate();

		} catch (UntracedException ex) {
			exception = ex;
		}
		setAppTaskResource();
		// Configure only if file services were created
		if (installFsTask.getCreatedFs() != null) {
			updateApplicationTask(updateFsTask.getTaskName());
			updateFsTask.executeUpdate();
		}
		if (exception != null) {
			throw exception;
		}
	}

	/**
	 * Implementation is not needed for current operation
	 */
	@Override
	protected void createShadowObjects() {

	}

	/**
	 * Implementation is not needed for current operation
	 */
	@Override
	protected void shadowObjectsExtraAfterCreate() {

	}

	/**
	 * Implementation is not needed for current operation
	 */
	@Override
	protected void shadowObjectsExtraBeforeRemove() {

	}

	/**
	 * Implementation is not needed for current operation
	 */

	@Override
	protected String buildShadowObjectURI(TPDBaseObject shadowObject)
			throws BaseException {
		return null;
	}

	/**
	 * Implementation is not needed for current operation
	 */
	@Override
	protected CacheValidationParams getWaitForObjectValidationParams() {
		return null;
	}

	private void setAppTaskResource() throws BaseException {
		if (taskUID != null) {
			TPDFileServices tpdFs = installFsTask.getCreatedFs();
			if (tpdFs != null) {
				TaskCommunicator.updateApplicationTask(reqBaseURI,
						getSessionToken(), systemWWN, taskUID, tpdFs);
			} else {
				logger.error(
						"Failed to set resource for CreateAndUpdateFileServices application task"
								+ " because newly created TPDFileServices object is null");
			}
		} else {
			logger.error(
					"Failed to set resource for CreateAndUpdateFileServices application task"
							+ " because taskUID is null");
		}
	}

}
