/*
 * Sets the DNS server addresses and search suffixes of an array's file services and checks that
 * the array took them. The constructor requires a non-null address list and validates each address
 * as IPv4; when the list is empty, it also clears the suffixes. It then names the task and picks
 * taskExec. executeUpdate sends both lists in one request, then polls the file services object
 * until its DNS info has the same properties as the request, and throws FileServices.0040
 * otherwise.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.SetFsDnsWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.InputValidationUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsDns;
import com.tpd.inform.data.file.op.TPDSetFsDns;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Collections;
import java.util.List;

public class UpdateDnsExec extends UpdateOperationExecutor{

	private SetFsDnsWrapperV1 configWrapper = null;
	private UserOperationExecutor taskExec = null;
	
	public UpdateDnsExec(URI reqBaseURI, String sessionToken, String systemWWN, SetFsDnsWrapperV1 dnsSettings) throws BaseException {
		this(reqBaseURI, sessionToken, systemWWN, dnsSettings, null);
	}

	public UpdateDnsExec(URI reqBaseURI, String sessionToken, String systemWWN, SetFsDnsWrapperV1 dnsSettings, UserOperationExecutor externalExector) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		
		// A null list is a 400 error, while an empty list is allowed and means no DNS servers.
		if (dnsSettings.getDnsAddresses() == null) {
			throw new BaseException("Error no DNS addresses specified", 400)
			.setExtendedErrorMessage("FileServices.0004");
		}
		
		for (String ipAddress : dnsSettings.getDnsAddresses()) {
			InputValidationUtil.validateIPv4Address(ipAddress, false, "DNS");
		}	

		// With no addresses the suffixes are cleared too, so an empty request sends and expects
		// empty lists for both; this changes the caller's wrapper object.
		if (dnsSettings.getDnsAddresses().size() == 0 ) {
			dnsSettings.setDnsSuffixes(Collections.<String>emptyList());
		}
		
		String defaultName = String.format("Configure File Services DNS on (%s)", array.getName());
		setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_FS_DNS", defaultName, array.getName()));
		configWrapper = dnsSettings;

		taskExec = externalExector == null ? this : externalExector;
		
		// step 1: validate that is eligible for update
		// step 2: submit the dns update
		setMaxSteps(2);
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		return super.execute(getTaskName(), TPDTaskType.USER_OPERATION,	4);
	}

	@Override
	public void executeUpdate() throws Exception {
		
		String arrayCommand = TPDOperation.FILE_SERVICES_EDIT.getOperationName(array.getVersion()) + " dns";
		taskExec.setApplicationTaskExecCommand(arrayCommand);
		final List<String> dnsAddresses = configWrapper.getDnsAddresses();
		final List<String> dnsSuffixes = configWrapper.getDnsSuffixes();
		
		TPDSetFsDns fsDns = new TPDSetFsDns(dnsAddresses, dnsSuffixes); 
		TPDApi.getInstance().getFileManager().setFsDns(array, fsDns);
		taskExec.setApplicationTaskCheckIfUpdated();
		
		TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
		// The expected state is built from the same lists that were sent and is compared against
		// the array's reported DNS info on each poll.
		final TPDFsDns settingsDns  = new TPDFsDns(); 
		settingsDns.setDnsAddresses(dnsAddresses);
		settingsDns.setDnsSuffixes(dnsSuffixes);
		
		ObjectUpdateValidator validator = new ObjectUpdateValidator() {

			@Override
			public boolean isObjectUpdated(TPDBaseObject object) {
				if (object != null) {
					TPDFileServices tpdFs = (TPDFileServices) object;
					TPDFsDns configuredDns = tpdFs.getFsDnsInfo();
					// A match depends on equalProperties between the expected and the reported DNS
					// info; a null file services object never confirms.
					if (settingsDns.equalProperties(configuredDns)) {
						return true;
					}
				}
				return false;
			}
			
		};

		taskExec.setMaxCacheWait(180000);
		// On a failed wait, both the error text and the extended message carry the expected DNS
		// settings as a string.
		boolean validated = taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
		if (!validated) {
			BaseException be = new BaseException("Failed to verify DNS: " + settingsDns.toString());
			be.setExtendedErrorMessage("FileServices.0040", settingsDns.toString());
			throw be;
		}
	}


}
