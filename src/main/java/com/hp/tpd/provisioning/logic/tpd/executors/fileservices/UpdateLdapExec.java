/*
 * Applies or removes the LDAP authentication settings of file services on an array as a
 * user-operation task and confirms the result from the cached file services object. The
 * constructor reads the current file services, which execute hands to the base task along with the
 * task name. executeUpdate records the command, keeps a snapshot of the current LDAP settings,
 * sends the request, then waits until a validator finds every field given in the request matched
 * in the cache. The snapshot is shared with the validator so that mismatches are logged only after
 * the cached LDAP differs from its state before the update.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LdapAuthSetWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsLdap;
import com.tpd.inform.data.file.op.TPDSetFsLdap;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

public class UpdateLdapExec extends UpdateOperationExecutor {

	private LdapAuthSetWrapperV1 configWrapper = null;
	/**
	 * Read once in the constructor and passed to the base execute call.
	 */
	private TPDFileServices currentFs = null;
	private UserOperationExecutor taskExec;
	/**
	 * LDAP settings read just before the set call; stays null when no file services object is
	 * returned.
	 */
	private TPDFsLdap originalTpdFsLdap;

	public UpdateLdapExec(URI reqBaseURI,
			String sessionToken,
			String systemWWN,
			LdapAuthSetWrapperV1 settingsWrapper)
			throws BaseException {
		this(reqBaseURI, sessionToken, systemWWN, settingsWrapper, null);
	}

	public UpdateLdapExec(URI reqBaseURI,
			String sessionToken,
			String systemWWN,
			LdapAuthSetWrapperV1 settingsWrapper,
			UserOperationExecutor externalExector)
			throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		String defaultName = String.format("Configure File Services LDAP settings on %s", array.getName());
		this.setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_FS_LDAP", defaultName, new String[]{array.getName()}));
		this.configWrapper = settingsWrapper;
		this.currentFs = TPDApi.getInstance().getFileManager().getFileServices(array);
		this.taskExec = externalExector == null ? (UserOperationExecutor) (Object) this : externalExector;
		this.setMaxSteps(2);
	}

	public ApplicationTaskResponse execute() throws BaseException {
		return super.execute(this.getTaskName(),
				TPDTaskType.USER_OPERATION,
				4,
				this.currentFs);
	}

	@Override
	public void executeUpdate() throws Exception {
		String arrayCommand = TPDOperation.FILE_SERVICES_EDIT.getOperationName(array.getVersion()) + " ldap";
		taskExec.setApplicationTaskExecCommand(arrayCommand);
		TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
		TPDFileServices tpdFs = fileMgr.getFileServices(this.array);
		if (tpdFs != null) {
			// Taken before setFsLdap so the validator can tell a refreshed cache from one still
			// holding the old settings.
			this.originalTpdFsLdap = tpdFs.getFsLdap();
		}
		TPDSetFsLdap tpdSetFsLdap = this.configWrapper.getApiObject();
		final boolean isDelete;
		// A delete request is replaced by a fresh object carrying only the delete flag, so no
		// other fields from the wrapper are sent.
		if (tpdSetFsLdap.getDelete() != null && tpdSetFsLdap.getDelete().booleanValue() == true) {
			tpdSetFsLdap = new TPDSetFsLdap();
			tpdSetFsLdap.setDelete(true);
			isDelete = true;
		} else {
			isDelete = false;
		}
		final TPDSetFsLdap ldapSettings = tpdSetFsLdap;
		fileMgr.setFsLdap(array, tpdSetFsLdap);

		taskExec.setApplicationTaskCheckIfUpdated();
		ObjectUpdateValidator validator = new ObjectUpdateValidator() {
			@Override
			public boolean isObjectUpdated(TPDBaseObject object) {
				if (object != null) {
					TPDFileServices tpdFs = (TPDFileServices) object;
					TPDFsLdap tpdFsLdap = tpdFs.getFsLdap();
					// A delete counts as done only once the cached file services object has no
					// LDAP object at all.
					if (isDelete) {
						return tpdFsLdap == null;
					} else if (tpdFsLdap != null) {
						// True when the cached LDAP differs from the snapshot; it only decides
						// whether mismatches are logged, not the result.
						boolean cacheObjNewOrChanged = tpdFsLdap.equalProperties(originalTpdFsLdap) == false;
						String server = tpdFsLdap.getServer();
						String bindDn = tpdFsLdap.getBindDN();
						String searchBase = tpdFsLdap.getSearchBase();
						String netBios = tpdFsLdap.getNetBios(); // may be null
						String enableSsl = tpdFsLdap.getEnableSSL();
						String certCommonName = tpdFsLdap.getCertCommonName(); // may be null
						String schema = tpdFsLdap.getSchema();
						//noinspection ConstantConditions
						if (ldapSettings.getServer() != null && !ldapSettings.getServer().equals(server)) {
							logValidationError(cacheObjNewOrChanged, "Server", ldapSettings.getServer(), server);
							return false;
						}
						//noinspection ConstantConditions
						if (ldapSettings.getBindDN() != null && !ldapSettings.getBindDN().equals(bindDn)) {
							logValidationError(cacheObjNewOrChanged, "bindDN", ldapSettings.getBindDN(), bindDn);
							return false;
						}
						//noinspection ConstantConditions
						if (ldapSettings.getSearchBase() != null && !ldapSettings.getSearchBase().equals(searchBase)) {
							logValidationError(cacheObjNewOrChanged, "searchBase", ldapSettings.getSearchBase(), searchBase);
							return false;
						}
						//noinspection ConstantConditions
						if (ldapSettings.getNetBios() != null && !ldapSettings.getNetBios().equals(netBios)) {
							logValidationError(cacheObjNewOrChanged, "netBios", ldapSettings.getNetBios(), netBios);
							return false;
						}
						// The transport checks are independent: useSSL true needs "SSL", useTLS
						// true needs "TLS", and "NEITHER" is required only when both are
						// explicitly false. For example, useSSL false with useTLS null checks
						// nothing.
						if (Boolean.TRUE.equals(ldapSettings.getUseSSL())) {
							if (!"SSL".equals(enableSsl)) {
								logValidationError(cacheObjNewOrChanged, "useSSL", ldapSettings.getUseSSL() == null ? "null" : ldapSettings
										.getUseSSL().toString(),
										enableSsl);
								return false;
							}
						}
						if (Boolean.TRUE.equals(ldapSettings.getUseTLS())) {
							if (!"TLS".equals(enableSsl)) {
								logValidationError(cacheObjNewOrChanged, "useTLS", ldapSettings.getUseTLS() == null ? "null" : ldapSettings
										.getUseTLS().toString(),
										enableSsl);
								return false;
							}
						}
						if (Boolean.FALSE.equals(ldapSettings.getUseSSL()) && Boolean.FALSE.equals(ldapSettings.getUseTLS())) {
							if (!"NEITHER".equals(enableSsl)) {
								String inputVals = " useSSL: " + (ldapSettings.getUseSSL() == null ? "null" : ldapSettings.getUseSSL()
										.toString());
								inputVals += " useTLS: " + (ldapSettings.getUseTLS() == null ? "null" : ldapSettings.getUseTLS().toString());
								logValidationError(cacheObjNewOrChanged, "enableSSL == NEITHER", inputVals, enableSsl);
								return false;
							}
						}
						//noinspection ConstantConditions
						if (ldapSettings.getCertCommonName() != null && !ldapSettings.getCertCommonName().equals(certCommonName)) {
							//noinspection ConstantConditions
							if (ldapSettings.getCertCommonName().isEmpty() && certCommonName == null) {
								// when the input was "" , treat it as equal to null
							} else {
								// Reached only when the input is non-empty or the cache holds a
								// name; an empty input against a null cached name passes as a
								// match.
								logValidationError(cacheObjNewOrChanged, "certCommonName", ldapSettings.getCertCommonName(), certCommonName);
								return false;
							}
						}
						//noinspection ConstantConditions
						if (ldapSettings.getSchema() != null && !ldapSettings.getSchema().equals(schema)) {
							logValidationError(cacheObjNewOrChanged, "schema", ldapSettings.getSchema(), schema);
							return false;
						}
						// Every field given in the request matches the cache.
						return true;
					}
				}
				// A null cache object, or a configure request while the cache has no LDAP object,
				// keeps the wait going.
				return false;
			}
		};
		taskExec.setMaxCacheWait(180000);
		// Polls the object read at the start of this method, identified by its UID.
		boolean validated = taskExec.waitForObjectToUpdate(tpdFs.getUID(), validator);
		if (!validated) {
			// A wait that ends without a match becomes FileServices.0045, which takes no
			// arguments.
			BaseException be = new BaseException("Failed to verify LDAP changes");
			be.setExtendedErrorMessage("FileServices.0045", new String[0]);
			throw be;
		}
	}

	/**
	 * While the cache still equals the pre-update snapshot a mismatch may only mean the update has
	 * not arrived yet, so nothing is logged; after the cache changes, each mismatch is logged with
	 * the property name, the input value and the cached value.
	 */
	private void logValidationError(boolean cacheObjNewOrChanged, String propName, String inputValue, String cacheValue) {
		if (!cacheObjNewOrChanged) {
			return; // do not know yet whether the object is in the new state or still in the prior?
		}
		logger.error(3, "UpdateLdapExec validation failure (" + propName + ") input: " +
				inputValue + ", new cache value: " + cacheValue);
	}
}
