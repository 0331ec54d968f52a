/*
 * Applies an antivirus scan-engine request to an array's file services: it can replace the list of
 * vendor engines, switch the antivirus service on or off, or do both. The constructor validates
 * the request, keeps the engine list and the enable flag, and sets the step count from which of
 * the two parts are present. executeUpdate then runs the engine update, the service start or stop,
 * and a final status wait, in that order. Each array call is recorded as command text on taskExec,
 * and each change is confirmed by polling the file services object with a validator.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AddVirusScanEngineWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.ConfigureVirusScanEnginesWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.InputValidationUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusVSE;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class UpdateAvVseExec extends UpdateOperationExecutor{

	private ConfigureVirusScanEnginesWrapperV1 configWrapper = null;
	/**
	 * Receives the command text and runs the cache waits; it is this executor unless an outer
	 * executor is passed in, in which case that one gets them.
	 */
	private UserOperationExecutor taskExec = null;
	private List<AddVirusScanEngineWrapperV1> setVseWrappers = null;
	/**
	 * Null leaves the antivirus service as it is; TRUE asks for a start and FALSE for a stop.
	 */
	private Boolean enable = null;

	public UpdateAvVseExec(URI reqBaseURI, String sessionToken, String systemWWN, ConfigureVirusScanEnginesWrapperV1 vseSettings) throws BaseException {
		this(reqBaseURI, sessionToken, systemWWN, vseSettings, null);
	}

	public UpdateAvVseExec(URI reqBaseURI, String sessionToken, String systemWWN, ConfigureVirusScanEnginesWrapperV1 vseSettings, UserOperationExecutor externalExector) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		if (vseSettings.getVirusScanEngineList() != null) {
			// An empty engine list is rejected only when no enable flag comes with it, so an empty
			// list plus a flag passes this check.
			if (vseSettings.getVirusScanEngineList().size() == 0 && vseSettings.isEnableService() == null) {
			throw new BaseException("No Virus scan engines specified", 400)
			.setExtendedErrorMessage("VirusScanEngine.0006");
			}

			
			for (AddVirusScanEngineWrapperV1 vseWrapper : vseSettings.getVirusScanEngineList()) {
				InputValidationUtil.validateIPv4Address(vseWrapper.getVendorIPAddr(), false, "Vendor");
			}	
		}

		String defaultName = String.format("Configure file services antivirus engines on (%s)", array.getName());
		setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_FS_AV_VSE", defaultName, array.getName()));
		configWrapper = vseSettings;
		
		taskExec = externalExector == null ? this :  externalExector;
		
		setVseWrappers = vseSettings.getVirusScanEngineList();
		enable = vseSettings.isEnableService();

		// step 1: validate that is eligible for update
		// step 2: submit the update request
		int numsteps = 0;
		// The step count follows which parts are present: list and flag give 3, the list alone
		// gives 2, the flag alone gives 1, and neither gives 0.
		if(setVseWrappers != null) numsteps = 2;
		if (enable != null) {
			numsteps += 1; // step 3: call start/stop
		}
		setMaxSteps(numsteps);
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		// Passes two more steps than the constructor set, so a count of 3 becomes 5.
		int numsteps = getMaxSteps() + 2;
		return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, numsteps);
	}

	@Override
	public void executeUpdate() throws Exception {
		if (setVseWrappers != null) {
			String arrayCommand = TPDOperation.FILE_AV_VSE_SET.getOperationName(array.getVersion()) + " vse";
			taskExec.setApplicationTaskExecCommand(arrayCommand);
			
			List<TPDFsAntivirusGlobal> vseList = new ArrayList<TPDFsAntivirusGlobal>();
			final List<String> toAddList = new ArrayList<String>();	
			
			for (AddVirusScanEngineWrapperV1 vseWrapper : setVseWrappers) {
				TPDFsAntivirusGlobal fsavGlobal = new TPDFsAntivirusGlobal();
				fsavGlobal.setVendorIPAddr(vseWrapper.getVendorIPAddr());
				fsavGlobal.setVendorPort( vseWrapper.getVendorPort());

				toAddList.add(vseWrapper.getVendorIPAddr() + ":" + vseWrapper.getVendorPort());
				vseList.add(fsavGlobal);
			}

			TPDSetFsAntivirusVSE setFsAntivirusVSE = new TPDSetFsAntivirusVSE(vseList);
			TPDApi.getInstance().getFileManager().setFsAntivirusGlobals(array, setFsAntivirusVSE);

			taskExec.setApplicationTaskCheckIfUpdated();
			TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
			

			// The copy is made outside the validator, so keys matched on one poll stay removed on
			// later polls; the update counts as done once every requested key has been seen.
			final List<String> vseValidationList = new ArrayList<String>(toAddList);
			ObjectUpdateValidator validator = new ObjectUpdateValidator() {
	
				@Override
				public boolean isObjectUpdated(TPDBaseObject object) {
					IList<TPDFsAntivirusGlobal> baseObjects = TPDApi.getInstance().getFileManager().getFsAntivirusGlobals(array);
					if (baseObjects != null) {
						for (TPDBaseObject baseObject : baseObjects) {
							TPDFsAntivirusGlobal fsAvGlobal = (TPDFsAntivirusGlobal) baseObject;
							
							String appendVse =fsAvGlobal.getVendorIPAddr() + ":" + fsAvGlobal.getVendorPort();
							vseValidationList.remove(appendVse);
							
						}
	
						// Only a non-null engine list read from the array can confirm; a null read
						// counts as not yet updated.
						if(vseValidationList.isEmpty()) return true;
					}
					return false;
				}
	
			};
			
			taskExec.setMaxCacheWait(180000);
			// If the engines are not seen within the wait, this throws FileServices.0053 carrying
			// the requested keys.
			boolean validated = taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
			if (!validated) {
				BaseException be = new BaseException("Failed to verify virus scan engines: " + toAddList);
				be.setExtendedErrorMessage("FileServices.0053", new String[]{toAddList.toString()});
				throw be;
			}

		}
		
		
		// The status is read on every run, even when no enable flag was given, and a null status
		// aborts with 542 before any start or stop is sent.
		Boolean curAvSvc = TPDApi.getInstance().getFileManager().getCachedFsAntivirusServiceStatus(array);
		if (curAvSvc == null) {
			throw new BaseException("Failed to get antivirus service status", 542)
			.setExtendedErrorMessage("FileServices.0050");
		} else if (enable != null) {
			// A start or stop is sent only when the cached status differs from the requested flag.
			if (!(curAvSvc == enable)) {
				if (Boolean.TRUE.equals(enable)) {
					String arrayCommand = TPDOperation.FILE_AV_SCAN_START.getOperationName(array.getVersion()) + " svc";
					taskExec.setApplicationTaskExecCommand(arrayCommand);
					TPDApi.getInstance().getFileManager().startFsAntivirusService(array);
				} else if (Boolean.FALSE.equals(enable)) {
					String arrayCommand = TPDOperation.FILE_AV_SCAN_STOP.getOperationName(array.getVersion()) + " svc";
					taskExec.setApplicationTaskExecCommand(arrayCommand);
					TPDApi.getInstance().getFileManager().stopFsAntivirusService(array);
				}
			}
		}
		
		
		
		TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
		
		// Waits until the cached status matches the flag; with no flag, the check passes the first
		// time it runs.
		ObjectUpdateValidator validator = new ObjectUpdateValidator() {

			@Override
			public boolean isObjectUpdated(TPDBaseObject object) {
				Boolean cachedObj = TPDApi.getInstance().getFileManager().getCachedFsAntivirusServiceStatus(array);
				if (enable == null || enable == cachedObj) return true;
				return false;
			}
		};
		taskExec.setMaxCacheWait(180000);
		taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);

	}
	
}
