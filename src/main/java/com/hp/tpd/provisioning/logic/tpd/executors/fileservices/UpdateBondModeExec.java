/*
 * Changes the network bond mode of an array's file services and waits until the nodes report the
 * new mode. The constructor rejects a missing request or a bond mode of zero or below with a 400
 * error, names the task and picks taskExec, which is this executor unless an outer one is given.
 * executeUpdate records the command text and sends the new mode to the array. It then polls the
 * file services object until every file-service node shows that mode, and throws FileServices.0038
 * if that does not happen within the wait.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureFsBondModeWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.op.TPDSetFsBondMode;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.List;

public class UpdateBondModeExec extends UpdateOperationExecutor{

	private ConfigureFsBondModeWrapperV1 configWrapper = null;
	private UserOperationExecutor taskExec = null;

	
	public UpdateBondModeExec(URI reqBaseURI, String sessionToken, String systemWWN, ConfigureFsBondModeWrapperV1 bondModeSettings) throws BaseException {
		this(reqBaseURI, sessionToken, systemWWN, bondModeSettings, null);
	}
	
	public UpdateBondModeExec(URI reqBaseURI, String sessionToken, String systemWWN, ConfigureFsBondModeWrapperV1 bondModeSettings, UserOperationExecutor externalExector) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		
		// Rejects null settings and any mode not above zero; the message carries the value, or the
		// text null when the settings are missing.
		if (bondModeSettings == null || !(bondModeSettings.getBondMode().intValue() > 0)) {
			String bondMode = bondModeSettings == null ? "null" : bondModeSettings.getBondMode().toString();
			throw new BaseException("Invalid bond mode: " + bondMode, 400)
			.setExtendedErrorMessage("FileServices.0027", bondMode);
		}	
		
		String defaultName = String.format("Configure File Services bond mode on (%s)", array.getName());
		setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_FS_BONDMODE", defaultName, array.getName()));
		configWrapper = bondModeSettings;
		
		taskExec = externalExector == null ? this : externalExector;
		
		// step 1: validate that is eligible for update
		// step 2: submit the update request
		setMaxSteps(2);
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		// Runs as a user-operation task with four steps, two more than the setMaxSteps call above.
		return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, 4);
	}

	@Override
	public void executeUpdate() throws Exception {
		// The command text is the version-specific edit operation followed by bond and the mode,
		// so mode 1 gives text ending in bond 1.
		String arrayCommand = TPDOperation.FILE_SERVICES_EDIT.getOperationName(array.getVersion()) + " bond " + configWrapper.getBondMode();
		taskExec.setApplicationTaskExecCommand(arrayCommand);
		// Copied into a final local so the anonymous validator below can read it.
		final int bondMode = configWrapper.getBondMode();
		
		TPDSetFsBondMode fsBondMode = new TPDSetFsBondMode(configWrapper.getBondMode());
		TPDApi.getInstance().getFileManager().setFsBondMode(array, fsBondMode);
		taskExec.setApplicationTaskCheckIfUpdated();

		TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
		
		ObjectUpdateValidator validator = new ObjectUpdateValidator() {

			@Override
			public boolean isObjectUpdated(TPDBaseObject object) {
				if (object != null ) {
					TPDFileServices tpdFs = (TPDFileServices) object;
					List<TPDFsNode> fsNodes = tpdFs.getFsNodes();

					// A null or empty node list never confirms the update; nodes for which isFsvc
					// is false are skipped, and one file-service node with a different mode fails
					// the check.
					if(fsNodes != null && !fsNodes.isEmpty()) {

						for (TPDBaseObject obj : fsNodes) {
							TPDFsNode fsnode = (TPDFsNode) obj;
							int configuredBondMode = fsnode.getBondMode();
							if(fsnode.isFsvc() && configuredBondMode != (bondMode)) {
								return false;
							}
						}
						return true;

					}
				}
				return false;
			}
			
		};

		taskExec.setMaxCacheWait(180000);
		boolean validated = taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
		if (!validated) {
			BaseException be = new BaseException("Failed to verify BondMode: " + bondMode);
			be.setExtendedErrorMessage("FileServices.0038", Integer.toString(bondMode));
			throw be;
		}
	}

}
