/*
 * Configures or removes the file services gateway on an array as a user-operation task, then waits
 * until the cached file services object shows the change. The constructor checks the request,
 * builds a localized task name and picks the executor that records the command and does the
 * waiting. execute starts the task under that name. executeUpdate sends the set-gateway request,
 * then polls the file services object by UID with a validator that compares the cached gateway
 * address against the request, and throws if no match is seen.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServicesGatewayConfigureWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.InputValidationUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsGateway;
import com.tpd.inform.data.file.op.TPDSetFsGateway;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

import org.apache.commons.lang3.StringUtils;

public class UpdateGatewayExec extends UpdateOperationExecutor {
	private FileServicesGatewayConfigureWrapperV1 configWrapper = null;
	/**
	 * Either this object or an externally supplied executor; it receives the command text, the
	 * cache wait limit and the wait call.
	 */
	private UserOperationExecutor taskExec;

	public UpdateGatewayExec(URI reqBaseURI, String sessionToken, String systemWWN, FileServicesGatewayConfigureWrapperV1 gatewaySettings)
			throws BaseException {
		this(reqBaseURI, sessionToken, systemWWN, gatewaySettings, null);
	}

	public UpdateGatewayExec(URI reqBaseURI, String sessionToken, String systemWWN, FileServicesGatewayConfigureWrapperV1 gatewaySettings,
			UserOperationExecutor externalExector)
			throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		// An empty address is rejected only for configure requests, so a delete request may carry
		// no address at all.
		if (StringUtils.isEmpty(gatewaySettings.getGatewayAddress()) && !gatewaySettings.isDelete()) {
			throw new BaseException("Error configuring File Services Gateway: address cannot be null", 400)
					.setExtendedErrorMessage("FileServices.0014", new String[0]);
		}
		if (!gatewaySettings.isDelete()) {
			// Only configure requests reach the IPv4 check; a delete request's address is never
			// checked.
			InputValidationUtil.validateIPv4Address(gatewaySettings.getGatewayAddress(), false, "Gateway");
		}

		// For a delete on an array named "A1" this default reads "Delete File Services gateway on
		// (A1)".
		String defaultName = String.format((gatewaySettings.isDelete() ? "Delete" : "Configure") + " File Services gateway on (%s)", array.getName());
		if (gatewaySettings.isDelete()) {
			this.setTaskName(ViewUtils.localizedString("OperationTaskName.DELETE_FS_GATEWAY", defaultName, new String[]{array.getName()}));
		} else {
			this.setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_FS_GATEWAY", defaultName,
					new String[]{array.getName()}));
		}
		this.configWrapper = gatewaySettings;
		// With no external executor, this object records the command and performs the wait itself.
		this.taskExec = externalExector == null ? (UserOperationExecutor) (Object) this : externalExector;
		this.setMaxSteps(2);
	}

	public ApplicationTaskResponse execute() throws BaseException {
		return super.execute(this.getTaskName(), TPDTaskType.USER_OPERATION, 4);
	}

	@Override
	public void executeUpdate() throws Exception {
		String param = this.configWrapper.isDelete() ? "-delete" : this.configWrapper.getGatewayAddress();
		String arrayCommand = TPDOperation.FILE_SERVICES_EDIT.getOperationName(array.getVersion()) + " gateway " + param;
		taskExec.setApplicationTaskExecCommand(arrayCommand);
		// Stays empty for deletes; it is copied into a final local below so the anonymous
		// validator can read it.
		String gatewayAddr = "";
		if (this.configWrapper.isDelete()) {
			TPDSetFsGateway fsGateway = new TPDSetFsGateway();
			fsGateway.setDeleteGateway(true);
			TPDApi.getInstance().getFileManager().setFsGateway(this.array, fsGateway);
		} else {
			gatewayAddr = this.configWrapper.getGatewayAddress();
			TPDSetFsGateway fsGateway = new TPDSetFsGateway(gatewayAddr);
			TPDApi.getInstance().getFileManager().setFsGateway(this.array, fsGateway);
		}

		final String fGatewayAddress = gatewayAddr;
		final boolean isDelete = this.configWrapper.isDelete();

        taskExec.setApplicationTaskCheckIfUpdated();
		// Read after the set call; only its UID is used, to name the object whose cached state is
		// polled.
		TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(this.array);
		ObjectUpdateValidator validator = new ObjectUpdateValidator() {
			@Override
			public boolean isObjectUpdated(TPDBaseObject object) {
				if (object != null) {
					TPDFileServices tpdFs = (TPDFileServices) object;
					TPDFsGateway tpdFsGateway = tpdFs.getFsGateway();
					if (tpdFsGateway != null) {
						String configuredGatewayAddr = tpdFsGateway.getGatewayAddress();
						// A delete counts as done only when the gateway object is present with a
						// null address; if the gateway object itself is missing, the result is
						// false.
						if (isDelete && configuredGatewayAddr == null) {
							return true;
						} else if (!isDelete && fGatewayAddress.equals(configuredGatewayAddr)) {
							return true;
						}
					}
				}
				return false;
			}
		};
		taskExec.setMaxCacheWait(180000);
		boolean validated = taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
		// A wait that ends without the validator matching turns into FileServices.0039 naming the
		// requested address.
		if (!validated) {
			BaseException be = new BaseException("Failed to verify gateway: " + fGatewayAddress);
			be.setExtendedErrorMessage("FileServices.0039", new String[]{fGatewayAddress});
			throw be;
		}
	}

}
