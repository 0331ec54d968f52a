/*
 * Rolls back a tune on one volume as a task. The constructor records the volume and its array,
 * execute names the task and hands it to the superclass, and executeUpdate makes the rollback call
 * through the provisioning manager.
 */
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
 * OperationExecutor responsible for Rollback Tune Volume
 */
public class RollbackTuneVolumeExec extends UpdateOperationExecutor {

	private TPDVolume volume;
	
	public RollbackTuneVolumeExec(URI reqBaseURI, String sessionToken,
			TPDVolume volume) throws BaseException {
		// The volume must be non-null, because its array UID is read before the field is set.
		super(reqBaseURI, sessionToken, volume.getArrayUID());
		this.volume = volume;
	}
	
	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		// Build the task name.
		String defaultName = String.format("Rollback Tune Volume task on %s", volume.getName());
		String localizedName = ViewUtils.localizedString(
				"OperationTaskName.ROLLBACK_TUNEVOLUME", defaultName, volume.getName());
		
		// Unlike the physical copy executors, this passes no volume object to super.execute.
		return super.execute(localizedName, TPDTaskType.USER_OPERATION, 2);	
	}

	@Override
	public void executeUpdate() throws Exception {
		// Uses the volume object as it was given to the constructor.
		TPDApi.getInstance().getProvisioningManager().rollbackTuneVolume(volume);	
	}

}
