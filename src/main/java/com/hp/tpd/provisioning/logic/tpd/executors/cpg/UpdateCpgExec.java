/*
 * Applies an edit request to an existing CPG as a four-step update task. executeUpdate starts from
 * the edit object carried by the request wrapper and compares each setting with the CPG's current
 * value. It sets on the edit object only the values that differ. It then sends the modify call and
 * waits on the CPG's UID with a timestamp taken just before the call.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.cpg;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.provisioning.logic.util.DiskFilterBuilder;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgEditWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDApiUtil;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.op.TPDSetCpg;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Calendar;

public class UpdateCpgExec extends UpdateOperationExecutor {
	
	private CpgEditWrapperV1 modifywrapper = null;
	private TPDCpg cpg = null;
	
	public UpdateCpgExec(URI reqBaseURI, String sessionToken, CpgEditWrapperV1 modifywrapper, String systemWWN, TPDCpg cpg) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		this.modifywrapper = modifywrapper;
		this.cpg = cpg;
	}
	
	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		return super.execute(ViewUtils.localizedString("OperationTaskName.UPDATE_CPG", "Update CPG", new String[0]), 
				TPDTaskType.USER_OPERATION, 4, cpg);
	}

	@Override
	public void executeUpdate() throws Exception {
		TPDSetCpg modifiedCpg = modifywrapper.getEditObject();
		
		// When a name is given, the current name is set as the edit target; a new name is added
		// only if the trimmed request differs, so " a " on a CPG named a renames nothing.
		if (modifywrapper.getName() != null) {
			modifiedCpg.setName(cpg.getName());
			if (!cpg.getName().equals(modifywrapper.getName().trim()))
				modifiedCpg.setNewName(modifywrapper.getName().trim());
		}
		
		if (modifywrapper.getRaid() != null && cpg.getRaid() != modifywrapper.getRaid())
			modifiedCpg.setRaid(TPDApiUtil.makeRaid(array, modifywrapper.getRaid().getStateValue()));
		
		// Set size and step size are sent only when they differ from the CPG's SD logical disk
		// settings.
		if (cpg.getSDLdSettings().getSetSize() != modifywrapper.getSetSize())
			modifiedCpg.setSetSize(TPDApiUtil.makeSetSize(array, modifywrapper.getSetSize()));
		
		if (cpg.getSDLdSettings().getStepSize() != modifywrapper.getStepSize())
			modifiedCpg.setStepSize(TPDApiUtil.makeStepSize(array, modifywrapper.getStepSize()));
		
		// The disk pattern is rebuilt only when the CPG already has one and the request changes its
		// device type or speed; it holds both, the CPG's own where the request gives none (a
		// speed of 0 is not known and is left out).
		if (cpg.getDiskPattern() != null) {
			int cpgSpeed = cpg.getDeviceSpeed().getSpeed();
			TPDDevType devType = modifywrapper.getDeviceType() != null ? modifywrapper.getDeviceType() : cpg.getDeviceType();
			// Trace: request -1 on a CPG at 10000 keeps 10000, so only a type change rebuilds the
			// pattern; request 15000 on that CPG rebuilds with 15000; request -1 on a CPG at 0
			// gives -1, which the test below ignores.
			int devSpeed = modifywrapper.getDeviceSpeed() != -1 || cpgSpeed == 0 ? modifywrapper.getDeviceSpeed() : cpgSpeed;
			if (cpg.getDeviceType() != devType || (devSpeed != -1 && cpgSpeed != devSpeed)) {
				DiskFilterBuilder filterBuilder = new DiskFilterBuilder();
				filterBuilder.append(devType);
				filterBuilder.appendSpeed(devSpeed);
				modifiedCpg.setDiskPattern(filterBuilder.toString());
			}
		}
		
		// Availability and preferred chunklets are converted through the array before being set,
		// and only when they differ.
		if (modifywrapper.getHA() != cpg.getLdAvailability())
			modifiedCpg.setAvail(TPDApiUtil.makeAvailability(array, modifywrapper.getHA()));
		
		if (modifywrapper.getStepSize() != cpg.getSDLdSettings().getStepSize())
			modifiedCpg.setStepSize(TPDApiUtil.makeStepSize(array, modifywrapper.getStepSize()));
		
		if (modifywrapper.getPreferredChunklets() != cpg.getLdPreferredChunklets())
			modifiedCpg.setPrefCh(TPDApiUtil.makePrefChunklets(array, modifywrapper.getPreferredChunklets()));

		// The growth increment is read from the edit object itself: when it equals the CPG's
		// current snapshot growth size, -1 is written in its place, otherwise it is kept.
		if (modifiedCpg.getGrowthIncrement() != cpg.getSnapGrowData().getSize())
			modifiedCpg.setGrowthIncrement(modifiedCpg.getGrowthIncrement());
		else
			modifiedCpg.setGrowthIncrement(-1L);
		
		// Growth limit and warning come from the wrapper and are set only when they differ from
		// the CPG's snapshot growth data.
		if (modifywrapper.getGrowthLimit() != cpg.getSnapGrowData().getLimit())
			modifiedCpg.setGrowthLimit(modifywrapper.getGrowthLimit());
		
		if (modifywrapper.getGrowthWarning() != cpg.getSnapGrowData().getWarning())
			modifiedCpg.setGrowthWarn(modifywrapper.getGrowthWarning());
		
		// Captured before the modify call and handed to the wait along with the CPG's UID.
		Calendar execTime = Calendar.getInstance();
		
		super.setApplicationTaskExecCommand(TPDOperation.CPG_MODIFY.getOperationName(array.getVersion()));
		TPDApi.getInstance().getProvisioningManager().modifyCpg(cpg, modifiedCpg);
		super.setApplicationTaskCheckIfUpdated();
		waitForObjectToUpdate(cpg.getUID(), execTime);
	}
}
