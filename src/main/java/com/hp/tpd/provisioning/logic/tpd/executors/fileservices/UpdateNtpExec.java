/*
 * Sets the NTP server list and enabled flag for file services on the array, then waits for the
 * array to report them. The constructor requires at least one server address and runs each one
 * through the IPv4 check before naming the task. execute starts a user-operation task through the
 * base class, which leads to executeUpdate. executeUpdate records the command and sends the
 * servers and flag through the file manager. It then waits on the file services object with a
 * validator that compares the reported NTP settings against the request that was sent.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureFsNtpWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.InputValidationUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNtp;
import com.tpd.inform.data.file.op.TPDSetFsNtp;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Collections;
import java.util.List;

public class UpdateNtpExec extends UpdateOperationExecutor {
	private ConfigureFsNtpWrapperV1 configWrapper = null;
	private UserOperationExecutor taskExec;

	/**
	 * Constructor
	 * 
	 * @param reqBaseURI
	 *            The URI provisioning was called on
	 * @param sessionToken
	 *            The session token
	 * @param systemWWN
	 *            The WWN for this system
	 * @param ntpSettings
	 *            the NTP server settings for file services operation
	 * @throws BaseException
	 */
	public UpdateNtpExec(URI reqBaseURI, String sessionToken,
                         String systemWWN, ConfigureFsNtpWrapperV1 ntpSettings)
			throws BaseException {
		this(reqBaseURI, sessionToken, systemWWN, ntpSettings, null);
	}

	public UpdateNtpExec(URI reqBaseURI, String sessionToken,
                         String systemWWN, ConfigureFsNtpWrapperV1 ntpSettings,
                         UserOperationExecutor externalExector) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		
		// A null or empty list is rejected with a ConversionException carrying a localized
		// message, rather than a BaseException with a status code.
		if ((ntpSettings.getNtpAddresses() == null
				|| ntpSettings.getNtpAddresses().size() == 0)) {
			ConversionException e = new ConversionException(new ExtendedErrorMessage(
					"FileServices.0031",
					new String[0])
					.getLocalizedMessage());

			throw e;
		}

		// validate each NTP address.
		for (String ntpAddress : ntpSettings.getNtpAddresses()) {
			// Every entry goes through the IPv4 check in list order, labelled "NTP".
			InputValidationUtil.validateIPv4Address(ntpAddress, false, "NTP");
		}
		String defaultName = String.format(
				"Configure File Services NTP on (%s)", this.array.getName());
		this.setTaskName(ViewUtils.localizedString(
				"OperationTaskName.CONFIGURE_FS_NTP", defaultName,
				new String[]{this.array.getName()}));
		this.configWrapper = ntpSettings;
		this.taskExec = externalExector == null ? this : externalExector;

		setMaxSteps(2);
	}

	public ApplicationTaskResponse execute() throws BaseException {
		return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, 4);
	}

	@Override
	public void executeUpdate() throws Exception {

		String arrayCommand = TPDOperation.FILE_SERVICES_EDIT
				.getOperationName(this.array.getVersion()) + " ntp";

		this.taskExec.setApplicationTaskExecCommand(arrayCommand);

		// setup our update object
		final TPDSetFsNtp setFsNtp = new TPDSetFsNtp();
		// setFsNtp is final because the validator reads it again. The validator compares the array
		// against what was actually sent, not against the wrapper.
		setFsNtp.setServers(this.configWrapper.getNtpAddresses());
		setFsNtp.setEnabled(Boolean.valueOf(this.configWrapper
						.isEnableService()));

		// Execute the operation
		TPDApi.getInstance().getFileManager()
				.setFsNtpServers(this.array, setFsNtp);

		// Use result to validate submitted information is saved on TPD
		this.taskExec.setApplicationTaskCheckIfUpdated();

		// get our file services object
		final TPDBaseObject fsObj = TPDApi.getInstance().getFileManager()
				.getFileServices(array);

		ObjectUpdateValidator validator = new ObjectUpdateValidator() {

			@Override
			public boolean isObjectUpdated(TPDBaseObject object) {

				if (object != null) {
					TPDFileServices tpdFs = (TPDFileServices) object;
					final TPDFsNtp fsNtp = tpdFs.getFsNtpInfo();

					if (fsNtp != null) {
						// we must have our enabled flags are the same
						boolean setEnabled = (setFsNtp.isEnabled() == null) ? false
								: setFsNtp.isEnabled().booleanValue();
						// A null enabled flag on either side counts as false, so a reported null
						// matches a request of false.
						boolean configuredEnabled = (fsNtp.isEnabled() == null) ? false
								: fsNtp.isEnabled().booleanValue();
						// A differing enabled flag fails the check before the server lists are
						// compared.
						if (setEnabled != configuredEnabled) {
							return false;
						}

						// if the lists are obviously different we don't
						// match
						List<String> setServers = (setFsNtp.getServers() == null) ? Collections
								.<String> emptyList() : setFsNtp.getServers();
						List<String> configuredServers = (fsNtp.getServers() == null) ? Collections
								.<String> emptyList() : fsNtp.getServers();
						// This is a quick reject: if more servers were sent than the array
						// reports, they cannot all be present.
						if (setServers.size() > configuredServers.size()) {
							return false;
						}

						// are ALL of our servers configured
						if (configuredServers.containsAll(setServers)) {
							return true;
						}
					}
				}
				// This is reached when the object or its NTP info is null, or when a sent server
				// is missing. For example, sending [a, b] against a reported [a, c] fails. Sending
				// [a] against [a, c] passes, because extra reported servers are allowed and order
				// is ignored.
				return false;
			}
		};
		// now set the timeout;
		this.taskExec.setMaxCacheWait(180000);
		// This waits on the file services object, found by its UID, for the validator to pass
		// within the cache wait set just above.
		this.taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
	}

}
