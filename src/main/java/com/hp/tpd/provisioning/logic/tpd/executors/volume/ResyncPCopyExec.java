package com.hp.tpd.provisioning.logic.tpd.executors.volume;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.PCopyResyncWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

/**
 * OperationExecutor responsible for resynchronizing a physical copy.
 */
public class ResyncPCopyExec extends UpdateOperationExecutor {
	private TPDVolume copyVolume;
	private PCopyResyncWrapperV1 resyncWrapper;
 
	/**
	 * Constructor.
	 * 
	 * @param reqBaseURI The base URI
	 * @param sessionToken The session token
	 * @param copyVolume the fully formed in-memory TPD Volume representing the
	 *            copy to synchronize.
	 * @param resyncWrapper Wrapper for settings to resync the physical copy
	 * @throws BaseException
	 */
	public ResyncPCopyExec(URI reqBaseURI, String sessionToken, 
			TPDVolume copyVolume, PCopyResyncWrapperV1 resyncWrapper) throws BaseException {

		// copyVolume must be non-null; its array UID picks the array this task runs against, and a
		// null volume fails here before any field is set.
		super(reqBaseURI, sessionToken, copyVolume.getArrayUID());
		this.copyVolume = copyVolume;
		this.resyncWrapper = resyncWrapper;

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
		String defaultName = String.format("Resync Clone of %s", copyVolume.getName());
		String localizedName = ViewUtils.localizedString(
				"OperationTaskName.RESYNC_PCOPY", defaultName, copyVolume.getName());

		// Passing copyVolume ties the task to the copy volume as its resource.
		return super.execute(localizedName, TPDTaskType.USER_OPERATION, 2, copyVolume);

	}
 
	/**
	 * Resynchronize the physical copy.
	 * 
	 * @see com.tpd.inform.api.TPDProvisioningManagerIfc#resyncPhysicalCopy(com.tpd.inform.data.provisioning.TPDVolume,
	 *      boolean)
	 * @throws Exception the exception thrown by the manager.
	 */
	@Override
	public void executeUpdate() throws Exception {
		// The save-snapshot flag is read from the wrapper only here, so a null wrapper is accepted
		// by the constructor and fails only when the update runs.
		TPDApi.getInstance().getProvisioningManager().resyncPhysicalCopy(
				copyVolume, resyncWrapper.getSaveSnapshot());
	}
 
}
