package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

/**
 * OperationExecutor responsible for stopping  a physical copy.
 */
public class StopPCopyExec extends UpdateOperationExecutor {
	private TPDVolume copyVolume;

	/**
	 * Constructor.
	 * 
	 * @param reqBaseURI The base URI
	 * @param sessionToken The session token
	 * @param copyVolume the fully formed in-memory TPD Volume representing the
	 *            copy to stop.
	 * @throws BaseException
	 */
	public StopPCopyExec(URI reqBaseURI, String sessionToken, 
			TPDVolume copyVolume) throws BaseException {

		// copyVolume must be non-null; its array UID picks the array this task runs against, and a
		// null volume fails here before any field is set.
		super(reqBaseURI, sessionToken, copyVolume.getArrayUID());
		this.copyVolume = copyVolume;

	}

	/**
	 * Entry point for execution of an async request.
	 * An ApplicationTaskResponse is generated.
	 * 
	 * @returns ApplicationTaskResponse
	 * @throws BaseException
	 */
	@Override
	public ApplicationTaskResponse execute() throws BaseException {

		// Build the task name.
		String defaultName = String.format("Stop Clone of %s", copyVolume.getName());
		String localizedName = ViewUtils.localizedString(
				"OperationTaskName.STOP_PCOPY", defaultName, copyVolume.getName());

		// Passing copyVolume ties the task to the copy volume as its resource.
		return super.execute(localizedName, TPDTaskType.USER_OPERATION, 2, copyVolume);

	}

	/**
	 * Stop the physical copy.
	 * 
	 * @throws Exception the exception thrown by the manager.
	 */
	@Override
	public void executeUpdate() throws Exception {
		// Stops the copy on the array that holds copyVolume.
		TPDApi.getInstance().getProvisioningManager().stopPhysicalCopy(copyVolume);
	}

}
