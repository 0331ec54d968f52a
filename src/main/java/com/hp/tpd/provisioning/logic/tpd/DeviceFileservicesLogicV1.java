/*
 * Serves the version-one file services operations for storage arrays. Read calls resolve the
 * array, fetch its file services object from the file manager and wrap one part of it in a view
 * model. Change calls check the caller's right on the system, convert the JSON parameters into a
 * wrapper and hand it to an executor, returning its application task response. The file manager is
 * taken once per instance and shared by every read. User mapping uploads and edits first write a
 * temporary file, then pass it to the same upload executor.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.FileservicesLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.CreateAndUpdateFileServicesExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.CreateFileServicesExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.ExportUserMappingExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.RemoveFileServicesExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateAdExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateAuthProvidersExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateAvVseExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateBondModeExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateDnsExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateFileServicesExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateGatewayExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateLdapExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateLocalGroupsExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateLocalUsersExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateMtuExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateNfsV4DomainExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateNodeIpExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateObjectProfileExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateRFC2307Exec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateStartFileServicesExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateStopFileServicesExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UpdateVseDefinitionsExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileservices.UploadUserMappingExec;
import com.hp.tpd.provisioning.logic.util.AddDeleteFsPortsValidator;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusServiceV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.ConfigureVirusScanEnginesV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthSetV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.AuthenticationProvidersV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureAuthenticationProvidersV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsBondModeV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsNodeIpV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureLocalGroupsV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureLocalUsersV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureMTUSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureNfsV4DomainV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureObjectProfileV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureProtocolSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureRfc2307SettingV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.EditUserMapingV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceBondModeV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceConfigureV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceGatewayV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceInstallV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeIpV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceRemoveV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceStartStopV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServicesDnsSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServicesGatewayConfigureV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FsMTUSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthSetV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalGroupV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.NfsV4DomainV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ObjectProfileV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.Rfc2307SettingV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.SetFsDnsV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AddVirusScanEngineWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanEngineWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusServiceWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.ConfigureVirusScanEnginesWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ActiveDirectoryAuthSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ActiveDirectoryAuthWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.AuthenticationProvidersWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureAuthenticationProvidersWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureFsBondModeWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureFsNodeIpWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureLocalGroupsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureLocalUsersWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureMTUSettingsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureNfsV4DomainWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureObjectProfileWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureProtocolSettingsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureRfc2307WrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.EditUserMapingWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceBondModeWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceConfigureWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceGatewayWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceInstallWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceNodeIpWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceNodeWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceRemoveWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceStartStopWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServicesDnsSettingsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServicesGatewayConfigureWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FsMTUSettingsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LdapAuthSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LdapAuthWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalGroupWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalUserWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.NfsV4DomainWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ObjectProfileWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.Rfc2307SettingWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.SetFsDnsWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDAuthProvider;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsAd;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import com.tpd.inform.data.file.TPDFsGroup;
import com.tpd.inform.data.file.TPDFsLdap;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.TPDFsNodeIp;
import com.tpd.inform.data.file.TPDFsUser;
import com.tpd.inform.datastore.immutable.IList;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.jboss.resteasy.plugins.providers.multipart.InputPart;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;

/**
 * Every public method implements one FileservicesLogic operation and receives its own request base
 * URI and session token. These per-call values, not the ones given to the constructor, are what
 * the session checks, lookups and executors below use.
 */
public class DeviceFileservicesLogicV1 extends BaseLogicV1 implements
		FileservicesLogic {
	/**
	 * Set once in the constructor from the base class's api and then read by every lookup below.
	 * Protected, so subclasses reach the same handle.
	 */
	protected TPDFileManagerIfc fileMgr = null;
	/**
	 * Used for the debug trace of skipped systems and for errors while editing user mappings.
	 */
	private Logger logger = null;

	private final static int TASK_RETRY_COUNT = 25;
	private final static int SLEEP_TIME = 4;
	private final static TimeUnit WAIT_UNIT = TimeUnit.SECONDS;

	/**
	 * Delegates with a null URI and token. Each method below takes its URI and token as arguments,
	 * so this form still serves every operation.
	 */
	public DeviceFileservicesLogicV1() {
		this(null, null);
	}

	/**
	 * The shared TPDApi instance goes to the base constructor, which exposes it as api. The file
	 * manager can only be read after super() has run, so this order is required.
	 */
	public DeviceFileservicesLogicV1(URI reqBaseURI, String sessionToken) {
		super(TPDApi.getInstance(), reqBaseURI, sessionToken);
		this.fileMgr = api.getFileManager();
		this.logger = Logger.getLogger(getClass());
	}

	@Override
	public List<FileservicesSystemV1> getFileservicesSystemWrappers(
			URI reqBaseURI, String sessionToken) throws BaseException {
		// Only systems the session may reach are listed. Each WWN is resolved to an array and kept
		// only if it was found and the file manager allows file services on it.
		Collection<String> systemWWNs = SessionCommunicator
				.getAccessibleSystems(reqBaseURI, sessionToken);
		List<FileservicesSystemV1> wrappers = new ArrayList<>();
		for (String systemWWN : systemWWNs) {
			TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
			// A WWN whose array cannot be resolved yields null and is skipped, so one missing
			// system does not fail the whole list.
			if (array != null && fileMgr.isFileServicesAllowed(array)) {
				wrappers.add(new FileservicesSystemWrapperV1(array));
			}
		}
		return wrappers;
	}

	@Override
	public List<FileservicesSystemV1> getFileservicesSystemWrappers(
			URI reqBaseURI, String sessionToken, String systemWWN)
			throws BaseException {
		// Throws when the session cannot reach this system, so nothing is built for a system
		// outside its scope. The result holds zero or one element, and is empty when the array is
		// missing or file services are not allowed.
		SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken,
				systemWWN);
		List<FileservicesSystemV1> wrappers = new ArrayList<>();
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		if (array != null && fileMgr.isFileServicesAllowed(array)) {
			wrappers.add(new FileservicesSystemWrapperV1(array));
		}
		return wrappers;
	}

	@Override
	public List<FileservicesV1> getFileservicesWrappers(URI reqBaseURI,
			String sessionToken) throws BaseException {
		// Uses the same two filters as the system list, then drops systems that report no file
		// services object. A system can therefore appear in the system list yet be absent here.
		Collection<String> systemWWNs = SessionCommunicator
				.getAccessibleSystems(reqBaseURI, sessionToken);
		List<FileservicesV1> wrappers = new ArrayList<>();
		for (String systemWWN : systemWWNs) {
			TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
			if (array != null && fileMgr.isFileServicesAllowed(array)) {
				TPDFileServices tpdFileServices = fileMgr.getFileServices(array);
				// only add the FS Wrapper in cases where it is NOT null
				if (tpdFileServices != null) {
					wrappers.add(new FileservicesWrapperV1(tpdFileServices));
				} else {
					// Debug only, so an allowed system without a file services object still leaves
					// a trace with its UID and name without failing the call.
					logger.debug("get file services call skipping system"
							+ " where FS is allowed but "
							+ "getFileServices() returned null "
							+ array.getUID() + " " + array.getName());
				}
			}
		}
		return wrappers;
	}

	@Override
	public FileservicesV1 getFileservicesWrapper(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		// Returns null in two cases: file services are not allowed on the array, or the file
		// manager has no file services object for it. Callers must handle a null result rather
		// than an exception.
		SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken,
				systemWWN);
		// only return the FS Wrapper in cases where it is NOT null
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		if (fileMgr.isFileServicesAllowed(array)) {
			TPDFileServices svcs = fileMgr.getFileServices(array);
			if (svcs != null) {
				return new FileservicesWrapperV1(svcs);
			}
		}
		return null;
	}

	@Override
	public List<FileServiceNodeV1> getFileServiceNodeWrappers(URI reqBaseURI,
			String sessionToken) throws BaseException {
		// Unlike the lists above, this does not consult isFileServicesAllowed. Any resolved array
		// with a file services object adds one wrapper per node, and each wrapper also holds its
		// parent file services object.
		Collection<String> systemWWNs = SessionCommunicator
				.getAccessibleSystems(reqBaseURI, sessionToken);
		List<FileServiceNodeV1> wrappers = new ArrayList<>();
		for (String systemWWN : systemWWNs) {
			TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
			if (array != null) {
				TPDFileServices fileServices = fileMgr.getFileServices(array);
				if (fileServices != null) {
					List<TPDFsNode> nodes = fileServices.getFsNodes();
					// A null node list is treated like an empty one, so such a system contributes
					// nothing.
					if (nodes != null) {
						wrappers.addAll(nodes
								.stream()
								.map(node -> new FileServiceNodeWrapperV1(
										fileServices, node))
								.collect(Collectors.toList()));
					}
				}
			}
		}
		return wrappers;
	}

	@Override
	public FileServiceNodeV1 getFileServiceNodeWrapper(URI reqBaseURI,
			String sessionToken, String systemWWN, String id)
			throws BaseException {
		// Scans the nodes in order and returns the first whose numeric ID equals id parsed as a
		// decimal integer; for example "1" matches node 1. The result is null when nothing matches
		// or there is no file services object. id is parsed once per node compared, so a
		// non-numeric id raises NumberFormatException as soon as the first node is reached.
		SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken,
				systemWWN);
		FileServiceNodeV1 wrapper = null;
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		TPDFileServices fileServices = fileMgr.getFileServices(array);
		// wrapper is still null here, so the caller receives null rather than an error.
		if (fileServices == null) {
			return wrapper;
		}
		List<TPDFsNode> nodes = fileServices.getFsNodes();
		for (TPDFsNode node : nodes) {
			if (Integer.parseInt(id) == node.getNodeId()) {
				wrapper = new FileServiceNodeWrapperV1(fileServices, node);
				break;
			}
		}
		return wrapper;
	}

	@Override
	public List<FileServiceNodeV1> getFileServiceNodeWrappersBySystem(
			URI reqBaseURI, String sessionToken, String systemWWN)
			throws BaseException {

		// Returns every node of this one system, or an empty list when the file services object is
		// missing. As with the node list over all systems, isFileServicesAllowed is not consulted.
		SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken,
				systemWWN);
		List<FileServiceNodeV1> wrappers = new ArrayList<>();
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		TPDFileServices fileServices = fileMgr.getFileServices(array);
		if (fileServices != null) {
			List<TPDFsNode> nodes = fileServices.getFsNodes();

			for (TPDFsNode node : nodes) {
				wrappers.add(new FileServiceNodeWrapperV1(fileServices, node));
			}
		}
		return wrappers;
	}

	@Override
	public ApplicationTaskResponse installFileServices(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<FileServiceInstallV1> parameters,
			URI reqAbsoluteURI) throws BaseException {

		// check that user has FILE_SERVICES_START on the specified system
		SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken,
				systemWWN, null, Collections.singletonList(systemWWN),
				TPDOperation.FILE_SERVICES_START);

		// Conversion happens before the system lookup, so malformed input is rejected even for an
		// unknown system.
		FileServiceInstallWrapperV1 installWrapper = parameters
				.convert(FileServiceInstallWrapperV1.class);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);
		// Chooses the executor. A request without configuration data only installs, while any
		// configuration data makes the request install and configure in one task, after the port
		// lists pass validation.
		boolean installOnly = installWrapper.isConfigDataEmpty();

		if (installOnly) {
			// create and execute a Create FS Task
			CreateFileServicesExec installFsTask = new CreateFileServicesExec(
					reqBaseURI, sessionToken, systemWWN, installWrapper);
			return installFsTask.execute();
		} else {
			// validate add and delete ports
			AddDeleteFsPortsValidator validator = new AddDeleteFsPortsValidator(
					reqBaseURI, sessionToken, systemWWN,
					installWrapper.getAddDeleteFsPorts());
			// Runs before the combined executor is built and executed, so port lists are checked
			// before that task starts.
			validator.doValidation();

			// create and execute a Create and Update FS Task
			CreateAndUpdateFileServicesExec installAndConfigFsTask = new CreateAndUpdateFileServicesExec(
					reqBaseURI, sessionToken, systemWWN, installWrapper);
			return installAndConfigFsTask.execute();
		}
	}

	@Override
	public ApplicationTaskResponse configureFileServices(URI reqBaseURI,
			String sessionToken, String systemWWN, String nodeId,
			JsonActionParameters<FileServiceConfigureV1> parameters,
			URI reqAbsoluteURI) throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		FileServiceConfigureWrapperV1 editWrapper = null;
		editWrapper = parameters.convert(FileServiceConfigureWrapperV1.class);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);
		// A null engine list skips the checks. Otherwise every engine needs a non-empty IP address
		// and port, and the first engine that fails raises a 400 error.
		List<AddVirusScanEngineWrapperV1> virusScanEnginesList = editWrapper
				.getVirusScanEngines();

		if (virusScanEnginesList != null) {
			for (AddVirusScanEngineWrapperV1 virusScanEngine : virusScanEnginesList) {
				// Null and empty are treated alike. The IP check runs first, so an engine missing
				// both values is reported for the missing IP address.
				if (virusScanEngine.getVendorIPAddr() == null
						|| virusScanEngine.getVendorIPAddr().length() == 0) {
					throw new BaseException(
							"virus scan engine ipaddress value is null.",
							400)
							.setExtendedErrorMessage("FileServices.0102",
									new String[] {});
				}
				// The port error carries the engine's IP address as its message argument, so the
				// caller can tell which engine lacks a port.
				if (virusScanEngine.getVendorPort() == null
						|| virusScanEngine.getVendorPort().length() == 0) {
					throw new BaseException(
							"virus scan engine port value is null.",
							400)
							.setExtendedErrorMessage("FileServices.0101",
									new String[] { virusScanEngine
											.getVendorIPAddr() });
				}
			}
		}

		// validate add and delete ports
		AddDeleteFsPortsValidator validator = new AddDeleteFsPortsValidator(
				reqBaseURI, sessionToken, systemWWN,
				editWrapper.getAddDeleteFsPorts());
		// Runs after the engine checks, so engine errors are reported before port errors, and both
		// are raised before the update executor is built.
		validator.doValidation();
		// create and execute a Configure FS Task
		UpdateFileServicesExec configFsTask = new UpdateFileServicesExec(
				reqBaseURI, sessionToken, systemWWN, editWrapper);
		return configFsTask.execute();
	}

	@Override
	public ApplicationTaskResponse configureProtocolSettings(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<ConfigureProtocolSettingsV1> parameters,
			URI reqAbsoluteURI) throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// Converted with the protocol settings wrapper, then run through UpdateObjectProfileExec
		// together with the resolved array. This is the same executor type that
		// configureObjectProfile uses.
		ConfigureProtocolSettingsV1 editWrapper = null;
		editWrapper = parameters
				.convert(ConfigureProtocolSettingsWrapperV1.class);
		// get the system (to verify it's available and exists)
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		UpdateObjectProfileExec configProtocolSettingsTask = new UpdateObjectProfileExec(
				reqBaseURI, sessionToken, systemWWN, editWrapper, array);
		return configProtocolSettingsTask.execute();
	}

	@Override
	public ApplicationTaskResponse startFileServices(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<FileServiceStartStopV1> parameters,
			URI reqAbsoluteURI) throws BaseException {
		// check that the user has FILE_SERVICES_START access to the system
		SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken,
				systemWWN, null, Collections.singletonList(systemWWN),
				TPDOperation.FILE_SERVICES_START);

		FileServiceStartStopWrapperV1 startStopWrapper = null;
		startStopWrapper = parameters
				.convert(FileServiceStartStopWrapperV1.class);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);

		// create and execute a Start File Services Task
		UpdateStartFileServicesExec startFsEnableTask = new UpdateStartFileServicesExec(
				reqBaseURI, sessionToken, systemWWN, startStopWrapper);

		return startFsEnableTask.execute();
	}

	@Override
	public ApplicationTaskResponse stopFileServices(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<FileServiceStartStopV1> parameters,
			URI reqAbsoluteURI) throws BaseException {

		// check that the user has FILE_SERVICES_STOP access to the system
		SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken,
				systemWWN, null, Collections.singletonList(systemWWN),
				TPDOperation.FILE_SERVICES_STOP);

		FileServiceStartStopWrapperV1 startStopWrapper = parameters
				.convert(FileServiceStartStopWrapperV1.class);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);

		// create and execute a Stop File Services Task
		UpdateStopFileServicesExec stopFsEnableTask = new UpdateStopFileServicesExec(
				reqBaseURI, sessionToken, systemWWN, startStopWrapper);

		return stopFsEnableTask.execute();
	}

	@Override
	public ApplicationTaskResponse removeFileServices(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<FileServiceRemoveV1> parameters,
			URI reqAbsoluteURI) throws BaseException {

		// check that user has FILE_SERVICES_STOP on the specified system
		SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken,
				systemWWN, null, Collections.singletonList(systemWWN),
				TPDOperation.FILE_SERVICES_STOP);

		FileServiceRemoveWrapperV1 removeWrapper = parameters
				.convert(FileServiceRemoveWrapperV1.class);
		// This constructor takes the converted removal wrapper. The multi-node removal below
		// passes a list of UIDs instead.
		RemoveFileServicesExec removeFileServicesTask = new RemoveFileServicesExec(
				reqBaseURI, sessionToken, systemWWN, removeWrapper);
		return removeFileServicesTask.execute();
	}

	@Override
	public ApplicationTaskResponse removeMultipleFileServicesNodes(
			URI reqBaseURI, String sessionToken, String systemWWN, String fsUIDs)
			throws BaseException {
		// validate operation authorized
		SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken,
				systemWWN, null, Collections.singletonList(systemWWN),
				TPDOperation.FILE_SERVICES_STOP);

		// Null, empty or whitespace-only input raises a 400 error that names the objectUIDS
		// parameter, before any split or task.
		if (fsUIDs == null || fsUIDs.trim().isEmpty()) {
			throw new BaseException("Matrix parameter objectUIDs is missing",
					400)
					.setExtendedErrorMessage("Provisioning.0026",
							new String[] { "objectUIDS" });
		}

		// Splits on commas only, with no trimming. For example "a,b" gives [a, b], "a, b" gives
		// [a, " b"], and "a,,b" keeps an empty middle entry. The list is a fixed-size view of the
		// array.
		List<String> fsUids = Arrays.asList(fsUIDs.split(","));
		RemoveFileServicesExec exec = new RemoveFileServicesExec(reqBaseURI,
				sessionToken, systemWWN, fsUids);
		return exec.execute();
	}

	@Override
	public List<AntivirusScanEngineV1> getVseWrappers(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		// The GetApiObjects helper is built anew for each call and is given the request URI, token
		// and WWN to produce the wrappers.
		return getVseApiObjects().getWrappers(reqBaseURI, sessionToken,
				systemWWN);
	}

	/**
	 * An anonymous GetApiObjects subclass supplies the two steps the helper needs: the global
	 * antivirus objects of an array, and a wrapper for each one. It reads fileMgr from the
	 * enclosing instance.
	 */
	private GetApiObjects<AntivirusScanEngineV1, TPDFsAntivirusGlobal> getVseApiObjects() {
		return new GetApiObjects<AntivirusScanEngineV1, TPDFsAntivirusGlobal>(
				"virusscanengine") {
			@Override
			protected Iterable<TPDFsAntivirusGlobal> getApiObjects(
					TPDStorageArray array, URI baseUri, String sessionToken)
					throws BaseException {

				Iterable<TPDFsAntivirusGlobal> vses = fileMgr
						.getFsAntivirusGlobals(array);
				return vses;
			}

			@Override
			protected AntivirusScanEngineV1 newWrapper(
					TPDFsAntivirusGlobal apiObject, TPDStorageArray array,
					URI baseUri) throws BaseException, TPDException {
				AntivirusScanEngineV1 wrapper = new AntivirusScanEngineWrapperV1(
						apiObject);
				return wrapper;
			}
		};
	}

	@Override
	public ApplicationTaskResponse configureVirusScanEngines(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<ConfigureVirusScanEnginesV1> parameters,
			URI reqAbsoluteURI) throws BaseException {
		// check that user has FILE_AV_VSE_SET access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_AV_VSE_SET);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);
		// The system is looked up before the parameters are converted, so a missing system is
		// reported ahead of bad input.
		ConfigureVirusScanEnginesWrapperV1 configureWrapper = parameters
				.convert(ConfigureVirusScanEnginesWrapperV1.class);
		UpdateAvVseExec updateAvVseTask = new UpdateAvVseExec(reqBaseURI,
				sessionToken, systemWWN, configureWrapper);

		return updateAvVseTask.execute();
	}

	@Override
	public ApplicationTaskResponse configureFileservicesDNSSettings(
			URI reqBaseURI, String sessionToken, String systemWWN,
			JsonActionParameters<SetFsDnsV1> parameters) throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);

		SetFsDnsWrapperV1 configureDNSwrapper = parameters
				.convert(SetFsDnsWrapperV1.class);
		// Only the WWN and the converted DNS wrapper reach the executor; the resolved array is not
		// passed.
		UpdateDnsExec configureDnsTask = new UpdateDnsExec(reqBaseURI,
				sessionToken, systemWWN, configureDNSwrapper);

		return configureDnsTask.execute();
	}

	@Override
	public ApplicationTaskResponse configureAuthenticationProviders(
			URI reqBaseURI, String sessionToken, String systemWWN,
			JsonActionParameters<ConfigureAuthenticationProvidersV1> parameters)
			throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);

		ConfigureAuthenticationProvidersWrapperV1 configureWrapper = parameters
				.convert(ConfigureAuthenticationProvidersWrapperV1.class);

		// The converted provider list goes to the executor unchanged; no provider check happens in
		// this method.
		UpdateAuthProvidersExec configAuthProvidersTask = new UpdateAuthProvidersExec(
				reqBaseURI, sessionToken, systemWWN, configureWrapper);

		return configAuthProvidersTask.execute();
	}

	@Override
	public ApplicationTaskResponse configureRfc2307Setting(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<ConfigureRfc2307SettingV1> parameters)
			throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		ConfigureRfc2307WrapperV1 configureWrapper = parameters
				.convert(ConfigureRfc2307WrapperV1.class);

		// Unlike the DNS and provider updates, this executor also receives the resolved array.
		UpdateRFC2307Exec configRfc2307Task = new UpdateRFC2307Exec(reqBaseURI,
				sessionToken, systemWWN, configureWrapper, array);

		return configRfc2307Task.execute();
	}

	@Override
	public ApplicationTaskResponse configureObjectProfile(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<ConfigureObjectProfileV1> parameters)
			throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		ConfigureObjectProfileWrapperV1 configureWrapper = parameters
				.convert(ConfigureObjectProfileWrapperV1.class);

		// Passes the resolved array along with the wrapper, as the protocol settings call does
		// with the same executor type.
		UpdateObjectProfileExec configObjectProfileTask = new UpdateObjectProfileExec(
				reqBaseURI, sessionToken, systemWWN, configureWrapper, array);

		return configObjectProfileTask.execute();
	}

	@Override
	public ApplicationTaskResponse configureNfsV4Domain(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<ConfigureNfsV4DomainV1> parameters)
			throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		ConfigureNfsV4DomainWrapperV1 configureWrapper = parameters
				.convert(ConfigureNfsV4DomainWrapperV1.class);

		// Also receives the resolved array, like the RFC 2307 and object profile updates.
		UpdateNfsV4DomainExec configNfsV4DomainTask = new UpdateNfsV4DomainExec(
				reqBaseURI, sessionToken, systemWWN, configureWrapper, array);

		return configNfsV4DomainTask.execute();
	}

	@Override
	public ApplicationTaskResponse configureGateway(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<FileServicesGatewayConfigureV1> parameters,
			URI reqAbsolutURI) throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);
		FileServicesGatewayConfigureWrapperV1 configureGatewayWrapper = parameters
				.convert(FileServicesGatewayConfigureWrapperV1.class);

		// Builds the gateway task from the converted wrapper. The absolute URI parameter is not
		// passed on.
		UpdateGatewayExec configureGatewaySettingsTask = new UpdateGatewayExec(
				reqBaseURI, sessionToken, systemWWN, configureGatewayWrapper);
		return configureGatewaySettingsTask.execute();
	}

	@Override
	public AuthenticationProvidersV1 getAuthenticationProviders(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		// getAccessibleSystem both checks that the session can reach the system and returns its
		// array, so there is no separate validate call.
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// the data is read from the file services object
		TPDFileServices fserv = fileMgr.getFileServices(array);
		if (fserv == null) {
			// A system without a file services object is reported through makeObjectForbidden with
			// the array name.
			throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());
		}

		List<TPDAuthProvider> providers = fserv.getFsAuthProviders();
		// A null provider list from the file services object is treated as no providers, which
		// gives an empty list in the view.
		if (providers == null) {
			providers = Collections.EMPTY_LIST;
		}
		List<String> configuredProviders = new ArrayList<>(providers.size());
		for (TPDAuthProvider prov : providers) {
			// Each provider is rendered with toString, and the list keeps the order returned by
			// getFsAuthProviders.
			configuredProviders.add(prov.toString());
		}

		AuthenticationProvidersV1 fsView = new AuthenticationProvidersWrapperV1(
				configuredProviders);
		return fsView;
	}

	@Override
	public Rfc2307SettingV1 getRfc2307Setting(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// the data is read from the file services object
		TPDFileServices fserv = fileMgr.getFileServices(array);
		if (fserv == null) {
			// This variant passes the array itself to makeObjectForbidden, where the provider
			// lookup passes the array name.
			throw ErrorsUtil.makeObjectForbidden("fileservices", array);
		}
		// Only the RFC 2307 flag is read; the wrapper carries that single boolean.
		return new Rfc2307SettingWrapperV1(fserv.isRfc2307());
	}

	@Override
	public NfsV4DomainV1 getNfsV4Domain(URI reqBaseURI, String sessionToken,
			String systemWWN) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// the data is read from the file services object
		TPDFileServices fserv = fileMgr.getFileServices(array);
		if (fserv == null) {
			throw ErrorsUtil.makeObjectForbidden("fileservices", array);
		}
		// The NFSv4 domain value is wrapped exactly as the file services object returns it.
		return new NfsV4DomainWrapperV1(fserv.getNfsv4Domain());
	}

	@Override
	public ObjectProfileV1 getObjectProfile(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// the data is read from the file services object
		TPDFileServices fserv = fileMgr.getFileServices(array);
		if (fserv == null) {
			throw ErrorsUtil.makeObjectForbidden("fileservices", array);
		}
		// The object profile is wrapped exactly as stored on the file services object, without
		// further checks here.
		return new ObjectProfileWrapperV1(fserv.getObjectProfile());
	}

	@Override
	public List<LocalUserV1> getLocalUsers(URI reqBaseURI, String sessionToken,
			String systemWWN) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// Users are read straight from the file manager for the array, without first fetching the
		// file services object.
		IList<TPDFsUser> tpdUsers = fileMgr.getFsUsers(array);

		// Maps each user to a wrapper through the constructor reference, keeping the order of the
		// list.
		List<LocalUserV1> wrappers = tpdUsers.stream()
				.map(LocalUserWrapperV1::new).collect(Collectors.toList());
		return wrappers;
	}

	@Override
	public LocalUserV1 getLocalUser(URI reqBaseURI, String sessionToken,
			String systemWWN, String userName) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		TPDFsUser fsUser = fileMgr.getFsUser(array, userName);
		if (fsUser == null) {
			// An unknown user name is reported through makeObjectForbidden with the user name and
			// the WWN.
			throw ErrorsUtil.makeObjectForbidden(userName, systemWWN);
		}

		return new LocalUserWrapperV1(fsUser);
	}

	@Override
	public ApplicationTaskResponse configureLocalUsers(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<ConfigureLocalUsersV1> parameters)
			throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);
		ConfigureLocalUsersWrapperV1 configureWrapper = parameters
				.convert(ConfigureLocalUsersWrapperV1.class);

		// The task receives the whole converted wrapper; user entries are not checked in this
		// method.
		UpdateLocalUsersExec configUsersTask = new UpdateLocalUsersExec(
				reqBaseURI, sessionToken, systemWWN, configureWrapper);
		return configUsersTask.execute();
	}

	@Override
	public List<LocalGroupV1> getLocalGroups(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		IList<TPDFsGroup> tpdGroups = fileMgr.getFsGroups(array);
		List<LocalGroupV1> wrappers = new ArrayList<>();
		// Same mapping as the local users list, written as a loop; the order of the groups is
		// kept.
		for (TPDFsGroup tpdGroup : tpdGroups) {
			wrappers.add(new LocalGroupWrapperV1(tpdGroup));
		}
		return wrappers;
	}

	@Override
	public LocalGroupV1 getLocalGroup(URI reqBaseURI, String sessionToken,
			String systemWWN, String groupName) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		TPDFsGroup fsGroup = fileMgr.getFsGroup(array, groupName);
		if (fsGroup == null) {
			// An unknown group name is reported through makeObjectForbidden with the group name
			// and the WWN, as for users.
			throw ErrorsUtil.makeObjectForbidden(groupName, systemWWN);
		}
		return new LocalGroupWrapperV1(fsGroup);
	}

	@Override
	public ApplicationTaskResponse configureLocalGroups(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<ConfigureLocalGroupsV1> parameters)
			throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);
		ConfigureLocalGroupsWrapperV1 configureWrapper = parameters
				.convert(ConfigureLocalGroupsWrapperV1.class);
		// Group changes reach the executor as the converted wrapper, with no checks in this
		// method.
		UpdateLocalGroupsExec updateLocalGroupsTask = new UpdateLocalGroupsExec(
				reqBaseURI, sessionToken, systemWWN, configureWrapper);
		return updateLocalGroupsTask.execute();
	}

	@Override
	public ActiveDirectoryAuthV1 getAdAuth(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// The file services object is held as its base type and cast below, after the null check.
		TPDBaseObject fileServices = fileMgr.getFileServices(array);
		if (fileServices == null) {
			throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());
		}
		TPDFsAd ad = ((TPDFileServices) fileServices).getFsAd();
		// Missing Active Directory settings produce an empty wrapper, not an error, so the caller
		// sees an unconfigured directory.
		if (ad == null) {
			return new ActiveDirectoryAuthWrapperV1();
		}
		return new ActiveDirectoryAuthWrapperV1(ad);
	}

	@Override
	public ApplicationTaskResponse setAdAuth(URI reqBaseUri,
			String sessionToken, String systemWWN, URI absolutePath,
			JsonActionParameters<ActiveDirectoryAuthSetV1> parameters)
			throws BaseException {

		// check that the user is authenticated and has the access to the
		// specified systemWWN
		SystemUtil.getAccessibleSystem(reqBaseUri, sessionToken, systemWWN);

		ActiveDirectoryAuthSetWrapperV1 setAdAuthWrapper = parameters
				.convert(ActiveDirectoryAuthSetWrapperV1.class);

		// The absolute path argument is not passed on; only the URI, token, WWN and converted
		// wrapper reach the task.
		UpdateAdExec updateAdTask = new UpdateAdExec(reqBaseUri, sessionToken,
				systemWWN, setAdAuthWrapper);

		return updateAdTask.execute();
	}

	@Override
	public LdapAuthV1 getLdapAuth(URI reqBaseURI, String sessionToken,
			String systemWWN) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);
		TPDBaseObject fileServices = fileMgr.getFileServices(array);
		if (fileServices == null) {
			throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());
		}
		TPDFsLdap ldap = ((TPDFileServices) fileServices).getFsLdap();
		// As with Active Directory, missing LDAP settings yield an empty wrapper rather than an
		// error.
		if (ldap == null) {
			return new LdapAuthWrapperV1();
		}
		return new LdapAuthWrapperV1(ldap);
	}

	@Override
	public ApplicationTaskResponse setLdapAuth(URI reqBaseUri,
			String sessionToken, String systemWWN, URI absolutePath,
			JsonActionParameters<LdapAuthSetV1> parameters)
			throws BaseException {

		// check that the user is authenticated and has the access to the
		// specified systemWWN
		SystemUtil.getAccessibleSystem(reqBaseUri, sessionToken, systemWWN);

		LdapAuthSetWrapperV1 setLdapAuthWrapper = parameters
				.convert(LdapAuthSetWrapperV1.class);

		UpdateLdapExec updateLdapTask = new UpdateLdapExec(reqBaseUri,
				sessionToken, systemWWN, setLdapAuthWrapper);

		return updateLdapTask.execute();
	}

	@Override
	public ApplicationTaskResponse configureNodeIp(URI reqBaseURI,
			String sessionToken, String systemWWN, String sNodeId,
			JsonActionParameters<ConfigureFsNodeIpV1> parameters,
			URI reqAbsolutURI) throws BaseException {

		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);
		ConfigureFsNodeIpWrapperV1 configureNodeIpWrapper = parameters
				.convert(ConfigureFsNodeIpWrapperV1.class);
		// The node ID goes to the executor as the raw string from the request; it is not parsed or
		// matched against nodes here.
		UpdateNodeIpExec configureNodeIpTask = new UpdateNodeIpExec(
				reqBaseURI, sessionToken, systemWWN, configureNodeIpWrapper,
				sNodeId);
		return configureNodeIpTask.execute();
	}

	@Override
	public FileServiceNodeIpV1 getFileServiceNodeIp(URI reqBaseURI,
			String sessionToken, String systemWWN, Integer nodeId)
			throws BaseException {
		FileServiceNodeIpWrapperV1 wrapper = null;
		// make sure user has access to perform operation on the specified
		// system
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// get the file services system
		TPDFileServices fileServices = fileMgr.getFileServices(array);
		if (fileServices == null) {
			throw ErrorsUtil.makeObjectForbidden("fileservices",
					array.getArrayUID());
		}

		// get nodeIps
		List<TPDFsNodeIp> nodeIps = fileServices.getFsNodeIps();
		TPDFsNodeIp currentNodeIp = null;
		// Linear scan for the first node IP entry whose node ID equals nodeId; for example nodeId
		// 0 stops at the entry for node 0.
		for (TPDFsNodeIp nodeIp : nodeIps) {
			if (nodeIp.getNodeId() == nodeId.intValue()) {
				currentNodeIp = nodeIp;
				break;
			}
		}
		// When no entry matches, currentNodeIp stays null and the wrapper is built from null
		// rather than raising an error.
		return new FileServiceNodeIpWrapperV1(currentNodeIp);
	}

	@Override
	public FileServicesDnsSettingsV1 getFileServiceDnsSettings(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		FileServicesDnsSettingsWrapperV1 wrapper = null;
		// make sure user has access to perform operation on the specified
		// system
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// get the file services system
		TPDFileServices fileServices = fileMgr.getFileServices(array);
		if (fileServices == null) {
			// Missing file services are reported through makeObjectForbidden with the array UID,
			// as in the node IP and gateway reads.
			throw ErrorsUtil.makeObjectForbidden("fileservices",
					array.getArrayUID());
		}

		// get DNS Settings
		return new FileServicesDnsSettingsWrapperV1(
				fileServices.getFsDnsInfo());
	}

	@Override
	public FileServiceGatewayV1 getFileServiceGateway(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// get the file services system
		TPDFileServices fileServices = fileMgr.getFileServices(array);
		if (fileServices == null) {
			throw ErrorsUtil.makeObjectForbidden("fileservices",
					array.getArrayUID());
		}

		// A missing gateway object gives a null address in the wrapper instead of an error.
		String gateway = (fileServices.getFsGateway() == null) ? null
				: fileServices.getFsGateway().getGatewayAddress();

		return new FileServiceGatewayWrapperV1(gateway);
	}

	@Override
	public ApplicationTaskResponse configureMTUSettings(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<ConfigureMTUSettingsV1> parameters,
			URI reqBaseUri) throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);
		ConfigureMTUSettingsWrapperV1 configureMTUSettingsWrapper = parameters
				.convert(ConfigureMTUSettingsWrapperV1.class);

		// create the exec
		UpdateMtuExec configureMTUSettingsTask = new UpdateMtuExec(reqBaseURI,
				sessionToken, systemWWN, configureMTUSettingsWrapper);

		return configureMTUSettingsTask.execute();
	}

	@Override
	public FsMTUSettingsV1 getMTUSettings(URI reqBaseURI, String sessionToken,
			String systemWWN) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// the data is read from the file services object
		TPDFileServices fserv = fileMgr.getFileServices(array);
		// Missing file services are reported through makeObjectForbidden with the array name.
		if (fserv == null) {
			throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());

		}
		TPDFsNode n = null;
		List<TPDFsNode> existingNodes = fserv.getFsNodes();
		// mtu settings are read from the first node
		n = existingNodes.get(0);

		return new FsMTUSettingsWrapperV1(n.getMtu());
	}

	@Override
	public ApplicationTaskResponse configureFsBondMode(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<ConfigureFsBondModeV1> parameters,
			URI reqAbsolutURI) throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		SystemUtil.getStorageArray(systemWWN);
		ConfigureFsBondModeWrapperV1 configureBondModeWrapper = parameters
				.convert(ConfigureFsBondModeWrapperV1.class);
		// The bond mode task takes the converted wrapper and WWN only.
		UpdateBondModeExec configureBondModeTask = new UpdateBondModeExec(
				reqBaseURI, sessionToken, systemWWN, configureBondModeWrapper);
		return configureBondModeTask.execute();
	}

	@Override
	public FileServiceBondModeV1 getFileServiceBondMode(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// the data is read from the file services object
		TPDFileServices fserv = fileMgr.getFileServices(array);
		if (fserv == null) {
			throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());
		}
		TPDFsNode n = null;
		List<TPDFsNode> existingNodes = fserv.getFsNodes();
		// the bond mode is read from the first node
		n = existingNodes.get(0);

		return new FileServiceBondModeWrapperV1(n.getBondMode());
	}

	@Override
	public AntivirusServiceV1 getAvSvcStatusWrapper(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);
		// use the cached antivirus service status
		boolean enabled = fileMgr.getCachedFsAntivirusServiceStatus(array);
		return new AntivirusServiceWrapperV1(enabled);
	}

	@Override
	public ApplicationTaskResponse triggerVseDefinitionsUpdate(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		// verify the user may update the antivirus definitions
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_AV_DEF_UPDATE);

		UpdateVseDefinitionsExec exec = new UpdateVseDefinitionsExec(
				reqBaseURI, sessionToken, systemWWN);
		return exec.execute();
	}

	@Override
	public ApplicationTaskResponse exportUserMapping(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		// check that the user has FILE_SERVICES_EDIT access to the system
		SessionCommunicator.validateOperationAuthorized(reqBaseURI,
				sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT);

		// get the system (to verify it's available and exists)
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		TPDFileServices fileServices = fileMgr.getFileServices(array);

		ExportUserMappingExec exec = new ExportUserMappingExec(reqBaseURI,
				sessionToken, systemWWN, fileServices);

		return exec.execute();
	}

	@Override
	public ApplicationTaskResponse uploadUserMappingFile(URI reqBaseURI,
			String sessionToken, String systemWWN,
			MultipartFormDataInput multipartFormDataInput) throws BaseException {
		File file = null;
		// The try covers only the permission check and the file copy. Only IOException is caught,
		// so a BaseException from the permission check or a missing file part propagates
		// unchanged.
		try {
			// check that the user has FILE_SERVICES_EDIT access to the system
			SessionCommunicator.validateOperationAuthorized(reqBaseURI,
					sessionToken, systemWWN, null,
					TPDOperation.FILE_SERVICES_EDIT);

			if (multipartFormDataInput.getFormDataMap() != null) {
				Map<String, List<InputPart>> uploadForm = multipartFormDataInput
						.getFormDataMap();

				// The upload must be in a form part named "file"; without it a 400 error is
				// raised. Only the first part under that name is used.
				List<InputPart> inputPartList = uploadForm.get("file");
				InputPart inputPart = null;
				if (inputPartList == null) {
					throw new BaseException(
							"Error in copying file on SSMC. Missing file in upload request.",
							400)
							.setExtendedErrorMessage("FileServices.0116",
									new String[] {});
				}
				inputPart = inputPartList.get(0);
				MultivaluedMap<String, String> header = inputPart.getHeaders();

				// The file name comes from the Content-Disposition header of that part, split on
				// semicolons.
				String fileName = header.getFirst("Content-Disposition");
				String[] contentDisposition = fileName.split(";");

				String finalFileName = "";
				for (String filename : contentDisposition) {
					// The last segment whose trimmed text starts with "filename" wins. Its text
					// after the first "=" is trimmed and stripped of double quotes; for example `
					// filename="map users.txt"` gives map users.txt.
					if ((filename.trim().startsWith("filename"))) {
						String[] name = filename.split("=");
						finalFileName = name[1].trim().replaceAll("\"", "");
					}
				}

				/*
				 * write the body of the part to a temporary file, which is
				 * passed to the upload task
				 */
				int suffixIndex = finalFileName.lastIndexOf(".");
				String fileNameSufix = null;
				// The suffix runs from the last dot, so map users.txt gives .txt. With no dot, the
				// suffix stays null and suffixIndex becomes the full length, so the whole name is
				// the prefix.
				if (suffixIndex != -1) {
					fileNameSufix = finalFileName.substring(finalFileName
							.lastIndexOf("."));
				} else {
					suffixIndex = finalFileName.length();
				}
				// Spaces are removed from the prefix, so map users becomes mapusers.
				String fileNamePrefix = finalFileName.substring(0, suffixIndex)
						.replaceAll(" ", "");
				String dirPath = ScheduleUtils
						.getUploadDownloadPath("importedfiles");
				InputStream inputFileStream = inputPart.getBody(
						InputStream.class, null);
				// The temporary file is created in the importedfiles upload directory. The fixed
				// fileName_ head keeps the prefix at least three characters long, as
				// createTempFile requires, even for an empty name. A null suffix makes
				// createTempFile use .tmp.
				file = File.createTempFile("fileName_" + fileNamePrefix,
						fileNameSufix, new File(dirPath));
				try (OutputStream output = new FileOutputStream(file)) {
					byte[] buffer = new byte[1024];
					int bytesRead;
					// Copies the part body in 1024-byte chunks until read returns -1. The output
					// stream is closed by try-with-resources before the file is handed on.
					while ((bytesRead = inputFileStream.read(buffer)) != -1) {
						output.write(buffer, 0, bytesRead);

					}
				}
			}
		} catch (IOException ex) {
			// Any I/O failure while parsing or copying becomes a 400 error with no message
			// arguments.
			throw new BaseException(
					"Error occured while uploading file to SSMC server.",
					400)
					.setExtendedErrorMessage("FileServices.0115",
							new String[] {});

		}
		// System access is checked only after the file has been written.
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);
		String defaultName = String.format("Uploading User Mapping File on (%s)",
				array.getName());
		// The operation name is localized with the array name as its argument, and the English
		// default is supplied alongside the key.
		String operationName = ViewUtils.localizedString(
				"OperationTaskName.UPLOAD_USER_MAPPING", defaultName,
				new String[] { array.getName() });

		// The upload task receives the written temporary file together with the localized
		// operation name.
		UploadUserMappingExec uploadUserMappingExec = new UploadUserMappingExec(
				reqBaseURI, sessionToken, systemWWN, file, operationName);
		return uploadUserMappingExec.execute();
	}

	@Override
	public ApplicationTaskResponse editUserMappingInfo(URI reqBaseURI,
			String sessionToken, String systemWWN,
			JsonActionParameters<EditUserMapingV1> parameters,
			URI reqAbsolutURI) throws BaseException {
		File tempFile = null;

		// get the system (to verify it's available and exists)
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);
		try {
			// check that the user has FILE_SERVICES_EDIT access to the system
			SessionCommunicator.validateOperationAuthorized(reqBaseURI,
					sessionToken, systemWWN, null,
					TPDOperation.FILE_SERVICES_EDIT);

			fileMgr.getFileServices(array);

			EditUserMapingWrapperV1 editUserMapingWrapperV1 = parameters
					.convert(EditUserMapingWrapperV1.class);

			List<EditUserMapingWrapperV1> editMapList = editUserMapingWrapperV1
					.getMappingInfo();

			tempFile = createMappingFile(editMapList);

		} catch (Exception ex) {
			logger.error("Error while editing user mapping information."
					+ ex.getLocalizedMessage());
			throw new BaseException("Failed to edit user mapping on: "+ array.getName(),
					400)
					.setExtendedErrorMessage("FileServices.0114",
							new String[] {array.getName(),ex.getLocalizedMessage()});
		}
		String defaultName = String.format("Edit User Mapping on (%s)",
				array.getName());
		String operationName = ViewUtils.localizedString(
				"OperationTaskName.EDIT_USER_MAPPING", defaultName,
				new String[] { array.getName() });
		// Edits reuse the upload executor, given the generated mapping file and a separately
		// localized operation name.
		UploadUserMappingExec exec = new UploadUserMappingExec(reqBaseURI,
				sessionToken, systemWWN, tempFile, operationName);

		return exec.execute();
	}

	/**
	 * Writes one line per mapping entry: the user name, the mapped operator and the mapped user
	 * name, each trimmed and joined by single spaces. For example u1, op, u2 gives "u1 op u2"
	 * followed by a newline, and an empty list gives an empty file. The file is created in the
	 * default temporary directory, not in the upload path used above.
	 */
	private File createMappingFile(List<EditUserMapingWrapperV1> editMapList)
			throws Exception {
		File tempFile = null;
		try {

			String prefix = "EditUserMapInfo";
			String suffix = ".tmp";
			tempFile = File.createTempFile(prefix, suffix);

			// creating text for the file
			String appendToFile = "";
			for (EditUserMapingWrapperV1 editUserInfo : editMapList) {
				// A null field in an entry fails at trim, and that failure is rewrapped by the
				// catch below.
				appendToFile += String
						.join(" ", editUserInfo.getUserName().trim(),
								editUserInfo.getMappedOperator().trim(),
								editUserInfo.getMappedUserName().trim())
						+ "\n";
			}

			// The writer is closed by try-with-resources before the file is returned, so all text
			// is flushed before the task reads it.
			try (BufferedWriter writer = new BufferedWriter(new FileWriter(
					tempFile))) {
				writer.write(appendToFile);
			}
		} catch (Exception ex) {
			logger.error("Error while creating user mapping file"
					+ ex.getLocalizedMessage());
			// Every failure is rethrown as a plain Exception carrying the localized
			// FileServices.0117 message with the cause's text, which the caller then turns into
			// its 400 error.
			throw new Exception(
					ViewUtils.localizedString("FileServices.0117",
							"Error while creating user mapping file: ",
							new String[] { ex.getLocalizedMessage() }));
		}
		return tempFile;
	}

}
