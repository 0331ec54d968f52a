/*
 * Refreshes a CPG through one of its thinly deduped base volumes as a four-step update task.
 * executeUpdate runs a chain of checks, each throwing BaseException to stop the task. It checks
 * the owning array's version against a built minimum, the CPG's dedup support, that the CPG has
 * volumes, and that one of them is a base TDVV. Only then is the refresh sent with that volume.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.cpg;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;

public class RefreshCpgExec extends UpdateOperationExecutor {

	private TPDCpg cpg;

	public RefreshCpgExec(URI reqBaseURI, String sessionToken, String systemWWN, TPDCpg cpg) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		this.cpg = cpg;
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		return super.execute(ViewUtils.localizedString("OperationTaskName.REFRESH_CPG", "Refresh CPG (" + cpg.getName() + ")", new String[0]), TPDTaskType.USER_OPERATION, 4, cpg);
	}
	
	
	@Override
	public void executeUpdate() throws Exception {
		// The version gate reads the array that owns the CPG, fetched through the provisioning
		// manager, while the command name below is built from the inherited array field.
		TPDStorageArray cpgArray = (TPDStorageArray) 
				TPDApi.getInstance().getProvisioningManager().getStorageArray(cpg);
		TPDVersion minVersion = 
				TPDVersion.newBuilder()
				.setBase("3.2.1")
				.setBuild("200")
				.setPatches("P11")
				.build(); // minVersion is 3.2.1.226 (3.2.1.200 P11)
		
		if (cpgArray.getVersion().lessThan(minVersion)) {
			throw new BaseException("The refresh CPG operation is not supported on the version of InServ"
					+ " operating system currently installed on array " + cpgArray.getName() + "."
					+ " You have version " + cpgArray.getVersion().toString() + "."
					+ " The required version is 3.2.1.226 (3.2.1.200 P11)");
		}

		if (cpg.isDedupeSupported() == false) {
			throw new BaseException("The CPG " + cpg.getName() + " does not support dedup."); 
		}
	
		IList<TPDVolume> allCPGVolumes = 
			TPDApi.getInstance().getProvisioningManager().getVolumes(cpg);
				
		// An empty volume list and a list with no matching volume are reported as separate errors.
		if (allCPGVolumes.size() == 0) {
			
			throw new BaseException("No volumes found for " + cpg.getName() + ", unable to refresh.");
		}
		
		TPDVolume vol = getValidVolume(allCPGVolumes);
		
		if (vol == null) {
			throw new BaseException("No valid thinly deduped volume found in CPG " + cpg.getName() + ".");
		}
		
		super.setApplicationTaskExecCommand(TPDOperation.CPG_REFRESH.getOperationName(array.getVersion()));
		TPDApi.getInstance().getProvisioningManager().refreshVolumeCpg(cpg, vol);
		
	}
		
	/**
	 * Returns the first volume in list order for which isBaseTdvv is true, or null when none
	 * matches, which executeUpdate turns into an error.
	 */
	private TPDVolume getValidVolume(IList<TPDVolume> objList) {
		for (TPDVolume vol:objList) {
			if (vol.isBaseTdvv()) {
				return vol;
			}
		}
		return null;
	}
}
