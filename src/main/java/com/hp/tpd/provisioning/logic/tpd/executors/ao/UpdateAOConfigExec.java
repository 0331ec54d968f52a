/*
 * Applies an update request to an AO configuration, but only when the wrapper reports that some
 * attribute differs from the current configuration. execute names the task and hands it to the
 * base class with a step count of 4 and aoConfig as the target. On a change, executeUpdate sends
 * the modify call and waits for the cached configuration to be updated. Otherwise it only records
 * that no updates were requested.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.ao;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.ao.AOConfigUpdateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Calendar;

/**
 * UpdateAOConfigExec updates the AO config
 *
 */
public class UpdateAOConfigExec extends UpdateOperationExecutor {
	private AOConfigUpdateWrapperV1 updateWrapper = null;

	private TPDAOConfiguration aoConfig = null;

	public UpdateAOConfigExec(AOConfigUpdateWrapperV1 updateWrapper,
			URI reqBaseURI, String sessionToken, TPDAOConfiguration aoConfig)
			throws BaseException {
		// The array UID comes from the configuration, so a null aoConfig throws here.
		super(reqBaseURI, sessionToken, aoConfig.getArrayUID());
		this.updateWrapper = updateWrapper;
		this.aoConfig = aoConfig;
	}

/*
 * (non-Javadoc)
 * @see com.hp.tpd.automation.intercomm.UpdateOperationExecutor#execute()
 */
@Override
public ApplicationTaskResponse execute() throws BaseException {

	return super.execute(
			ViewUtils.localizedString("OperationTaskName.UPDATE_AO_CONFIG",
					"Update AO Configuration"),
			TPDTaskType.USER_OPERATION, 4, this.aoConfig);
}
	/*
	 * (non-Javadoc)
	 * @see
	 * com.hp.tpd.automation.intercomm.UpdateOperationExecutor#executeUpdate()
	 */
	@Override
	public void executeUpdate() throws Exception {
		// check if update parameters call for any changes at all.
		if (this.updateWrapper.areAnyAttributesModified(this.aoConfig)) {
			// Captured before the modify call and then passed to waitForObjectToUpdate as the
			// reference time for the cache update.
			Calendar execTime = Calendar.getInstance();
			super.setApplicationTaskExecCommand(
					TPDOperation.AO_MODIFY.getOperationName(array.getVersion()));
			// The modify object is built by comparing the request with the current configuration.
			TPDApi.getInstance().getProvisioningManager()
					.modifyAdaptiveOptimizationConfig(this.aoConfig,
							this.updateWrapper.getModifyObject(this.aoConfig));
			// wait for object to be updated in tpd cache.
			super.setApplicationTaskCheckIfUpdated();
			// Waits on the configuration's UID, so that UID has to stay the same across the
			// modify.
			waitForObjectToUpdate(aoConfig.getUID(), execTime);

		} else {
			// we should update that no updates were needed.
			super.updateApplicationTask(ViewUtils.localizedString(
					"OperationTaskName.UPDATE_NO_CHANGES", "No updates were requested"));
		}

	}

}
