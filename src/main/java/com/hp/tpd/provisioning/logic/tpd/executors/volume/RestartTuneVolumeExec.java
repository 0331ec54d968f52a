/*
 * Runs a restart of the volume's tune operation as a two-step user-operation task: execute names
 * and starts the task, and executeUpdate makes the single restart call.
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

public class RestartTuneVolumeExec extends UpdateOperationExecutor {

	private TPDVolume volume;
	
	public RestartTuneVolumeExec(URI reqBaseURI, String sessionToken, TPDVolume volume) throws BaseException { 
		super(reqBaseURI, sessionToken, volume.getArrayUID());
		this.volume = volume;
	}
    
	public ApplicationTaskResponse execute() throws BaseException {
		final String defaultName =  String.format("Restart Tune Volume task on %s", volume.getName());
		String localizedName = ViewUtils.localizedString("OperationTaskName.RESTART_TUNEVOLUME",defaultName,new String[]{volume.getName()}); 
		final int maxSteps = 2;
		// Unlike the other executors in this package, no volume object is passed with the task
		// here.
		return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
	}

	@Override
	public void executeUpdate() throws Exception {
		// The volume is the one given to the constructor, and nothing in this class checks it
		// again.
		TPDApi.getInstance().getProvisioningManager().restartTuneVolume(volume);
	}

}
