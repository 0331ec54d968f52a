package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.google.common.base.Joiner;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.automation.intercomm.TaskCommunicator;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceInstallWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.InstallNodePairWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.chrp.errors.MessageRegistryStore;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.op.TPDInstallFileService;
import com.tpd.inform.data.node.TPDControllerNode;
import com.tpd.inform.data.node.TPDPCICard;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Installs file services one node pair at a time. After each install it waits for the array task
 * and for the cache to show the file services and their ports.
 */
public class CreateFileServicesExec extends CreateOperationExecutor {
	FileServiceInstallWrapperV1 fsInstallWrapper = null;
	private String localizedTaskName;
	private String taskUID = null;
	private TPDFileServices installedFs = null;
	private UserOperationExecutor taskExec;

	/**
	 * Validates the ports of the given {@link FileServiceInstallWrapperV1}
	 * object and prepares the install task
	 * 
	 * @param reqBaseURI
	 * @param sessionToken
	 * @param systemWWN
	 * @param fsInstallWrapper
	 * @throws BaseException
	 */
	public CreateFileServicesExec(URI reqBaseURI, String sessionToken, String systemWWN,
			FileServiceInstallWrapperV1 fsInstallWrapper) throws BaseException {
		this(reqBaseURI, sessionToken, systemWWN, fsInstallWrapper, null);
	}

	public CreateFileServicesExec(URI reqBaseURI, String sessionToken, String systemWWN,
			FileServiceInstallWrapperV1 fsInstallWrapper, UserOperationExecutor externalExector)
			throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		// These collections are not reset per node pair. The onboard and model rules therefore
		// apply across all requested ports on every pair.
		HashMap<String, String> nspModelList = new HashMap<String, String>();
		Set<String> onboardNspList = new HashSet<String>();
		Set<String> nonOnboardNspList = new HashSet<String>();

		// Get pair of node numbers of nodes to be validated for onboard check
		Set<Long> validatedNodes = new HashSet<Long>();
		// Ports of each node pair are validated together. A node is skipped once its partner has
		// already been handled.
		for (int nodeIndex = 0; nodeIndex < array.getNodes().size(); nodeIndex++) {
			// Get a pair of node number for a controller node
			long primaryNode = ((TPDControllerNode) (array.getNodes().get(nodeIndex))).getID();
			if (validatedNodes.contains(primaryNode)) {
				// This node pair has already been validated for onboard check
				continue;
			}
			// Partner node: an even ID n pairs with n + 1 and an odd ID with n - 1, e.g. 0 with 1
			// and 3 with 2.
			long coupletNode = primaryNode - 1;
			if ((primaryNode % 2) == 0) {
				coupletNode = primaryNode + 1;
			}
			validatedNodes.add(primaryNode);
			validatedNodes.add(coupletNode);

			for (TPDBaseObject baseObj : array.getAllPorts()) {
				for (InstallNodePairWrapperV1 wrapper : fsInstallWrapper.getInstallNodePairs()) {
					List<String> wrapperNsps = wrapper.getInstallObject().getNodeSlotPortList();
					if (wrapperNsps == null) {
						continue;
					}
					for (String nsp : wrapperNsps) {
						if (nsp.equalsIgnoreCase(baseObj.getName())) {
							// Check if the port is on node pair being validated
							TPDPort tpdPort = (TPDPort) baseObj;
							if ((tpdPort.getLpid().getNode() != primaryNode)
									&& (tpdPort.getLpid().getNode() != coupletNode)) {
								// The port is on another pair of nodes, skip it
								continue;
							}
							TPDPCICard tpdCard = array.getPCICard(tpdPort);

							// The map is keyed by card model, so a second entry means the
							// requested ports sit on cards of different models. The value is the
							// last port seen for that model.
							nspModelList.put(tpdCard.getModel(), tpdPort.getName());
							String serialNum = tpdCard.getSerialNumber();
							// A card whose serial number reads Onboard, in any case, marks a
							// built-in port.
							if (serialNum.equalsIgnoreCase("Onboard")) {
								onboardNspList.add(tpdPort.getName());
							} else {
								nonOnboardNspList.add(tpdPort.getName());
							}
							// Onboard and card ports cannot be mixed. The request is rejected with
							// status 400, listing both groups of ports.
							if ((onboardNspList.size() > 0) && (nonOnboardNspList.size() > 0)) {
								throw new BaseException("Found mixed onboard and non-onboard ports", 400)
										.setExtendedErrorMessage(
												"FileServices.0055",
												new String[] { StringUtils.join(onboardNspList, " "),
														StringUtils.join(nonOnboardNspList, " ") });
							}

							if (nspModelList.size() > 1) {
								Joiner.MapJoiner joiner = Joiner.on(",").withKeyValueSeparator("=");
								String mixedModels = joiner.join(nspModelList);

								throw new BaseException("Found mixed model ports", 400)
										.setExtendedErrorMessage("FileServices.0056",
												new String[] { mixedModels });
							}
						}
					}
				}
			}
		}
		String defaultTaskName = String.format("Install File Services on (%s)",
				array.getName());
		localizedTaskName = ViewUtils.localizedString("OperationTaskName.CREATE_FS", defaultTaskName,
				new String[] { array.getName() });
		setTaskName(localizedTaskName);
		this.fsInstallWrapper = fsInstallWrapper;
		this.taskExec = ((externalExector == null) ? this : externalExector);

		// Three steps per install node pair plus two, e.g. 2 pairs give 8.
		setMaxSteps(2 + (3 * fsInstallWrapper.getInstallNodePairs().size()));
	}

	/**
	 * Starts the application task for installing file services
	 * 
	 * @return
	 * @throws BaseException
	 */
	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		// Although it requires many steps in reality, we only add 5 steps for
		// the sake of progress bar
		ApplicationTaskResponse taskResponse = super.execute(localizedTaskName, TPDTaskType.USER_OPERATION, 5);
		// the taskUID is used to set the created resource on the task
		taskUID = taskResponse.getApplicationTask().getUID();
		return taskResponse;
	}

	/**
	 * Executes the FS Persona Create
	 * 
	 * @throws Exception
	 */
	@Override
	protected void executeCreate() throws Exception {
		boolean anyFailures = false;
		TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();

		for (InstallNodePairWrapperV1 wrapper : fsInstallWrapper.getInstallNodePairs()) {
			TPDInstallFileService tpdInstallFileService = wrapper.getInstallObject();
			String nodeSlotPortListAsDelimString = tpdInstallFileService.getNodeSlotPortList() == null ? ""
					: tpdInstallFileService.getNodeSlotPortListAsDelimString();

			taskExec.updateApplicationTask(localizedString("OperationTaskName.INSTALL_FILE_PERSONA",
					"Install File Persona (" + super.getArrayName() + ") on ports (" + nodeSlotPortListAsDelimString
							+ ")",
					super.getArrayName(), nodeSlotPortListAsDelimString));
			// A failing pair is reported and the next pair is still installed. The combined
			// failure is raised after the loop.
			try {
				// Read before the install call and handed to the wait for the array task.
				long startTime = getArrayTimeInMillis();
				long arrayTaskId = fileMgr.installFileServices(array, tpdInstallFileService);
				// wait for the array task and for the cache before the next
				// install
				waitToComplete(fileMgr, arrayTaskId, tpdInstallFileService.getNodeSlotPortList(), startTime);
			} catch (Exception ex) {
				anyFailures = true;
				taskExec.updateApplicationTask(ex.getLocalizedMessage());
			}
		}
		// installedFs holds the result of the latest wait, which is null when that wait found
		// nothing.
		setAppTaskResource(installedFs);
		if (anyFailures) {
			throw new UntracedException(
					ViewUtils.localizedString("FileServices.install.errors",
							"One or more errors occurred while installing file persona", new String[0]));
		}
	}

	@Override
	protected void createShadowObjects() {

	}

	@Override
	protected void shadowObjectsExtraAfterCreate() {

	}

	@Override
	protected void shadowObjectsExtraBeforeRemove() {

	}

	@Override
	protected CacheValidationParams getWaitForObjectValidationParams() {
		return null; // the cache check is done in waitToComplete
	}

	@Override
	protected String buildShadowObjectURI(TPDBaseObject shadowObject)
			throws BaseException {
		return null;
	}

	/*
	 * Waits for the array task and then verifies the new File Services object
	 * and its ports exist in the cache
	 */
	private void waitToComplete(TPDFileManagerIfc fileMgr, Long arrayTaskId, List<String> nsps, long startTime)
			throws Exception {
		taskExec.setApplicationTaskWaitForArrayTask(arrayTaskId, "managefsinstall");
		taskExec.waitForArrayTaskToComplete(arrayTaskId, startTime);
		taskExec.setApplicationTaskCheckIfAdded();
		logger.debug(localizedTaskName + " done waiting on startfs array task " + arrayTaskId
				+ ". Waiting for new FileServices in cache");
		// now wait for cache to show new object(s)
		long waitOnCacheTimeout = System.currentTimeMillis() + 300000; // 5 minutes
		// Reset so that a value left from an earlier pair cannot count as this install's result.
		installedFs = null;
		while (System.currentTimeMillis() < waitOnCacheTimeout) {
			installedFs = fileMgr.getFileServices(array);
			if (installedFs != null) {
				// When no ports were requested, finding the file services object is enough.
				if ((nsps == null) || nsps.isEmpty()) {
					break; // caller doesn't care if FS contains certain ports
				}
				Set<String> fsPortNames = getFsPortsNameList(super.getArray());
				if (fsPortNames.containsAll(nsps)) {
					break; // ALL ports we expect to be part of FS are present
				}
			}
			try {
				TimeUnit.SECONDS.sleep(2);
			} catch (InterruptedException e) {
				// ignore interrupt
			}
		}
		if (installedFs == null) {
			logger.warn("Configure FileServices TIME OUT waiting for new FileServices in cache");
			ExtendedErrorMessage eem = new ExtendedErrorMessage("FileServices.install.cacheTimeout",
					new String[] { array.getArrayUID() });
			throw new BaseException(eem.getLocalizedMessage(), 500)
					.setExtendedErrorMessage(eem);
		}
		// The loop can also end on time-out with the object found but ports missing, so the port
		// check is repeated here. An empty list always passes.
		if (nsps != null) {
			Set<String> fsPortNames = getFsPortsNameList(super.getArray());
			if (!fsPortNames.containsAll(nsps)) {
				logger.warn("Configure FileServices TIME OUT waiting for new FileServices port in cache");
				ExtendedErrorMessage eem = new ExtendedErrorMessage("FileServices.install.fsPortTimeout",
						new String[] { array.getArrayUID() });
				throw new BaseException(eem.getLocalizedMessage(), 500)
						.setExtendedErrorMessage(eem);
			}
		}
		logger.debug(localizedTaskName + " found new FileServices in cache");
	}

	protected TPDFileServices getCreatedFs() {
		return installedFs;
	}

	private void setAppTaskResource(TPDBaseObject resource) throws BaseException {
		if (taskUID != null) {
			TaskCommunicator.updateApplicationTask(reqBaseURI, getSessionToken(), systemWWN, taskUID, resource);
		}
	}

	/**
	 * This method iterates all the ports in the array and filters out only the
	 * FS ports and returns the same in a set.
	 * 
	 * @param array
	 * @return Set<String> Returns fsNspList - The file service ports on the
	 *         array
	 */
	private Set<String> getFsPortsNameList(TPDStorageArray array) {
		// iterate all ports and filter out fs ports
		List<TPDPort> ports = array.getAllPorts();
		Set<String> fsNspList = new HashSet<String>();
		for (TPDBaseObject obj : ports) {
			TPDPort port = (TPDPort) obj;
			if (port.getDeviceConnected().toString().equalsIgnoreCase("FSVC")) {
				fsNspList.add(port.getName());
			}
		}
		return fsNspList;
	}

	/**
	 * Without session data, the default text is returned wrapped in "--" markers.
	 */
	public static String localizedString(String resourceName, String defaultStr, String... messageArgs) {
		ClientSessionData sessionData = ClientSessionDataStore.INSTANCE.getSessionData();
		if (sessionData != null) {
			return MessageRegistryStore.INSTANCE.getLocalizedMessage(
					sessionData.getApiVersion(),
					sessionData.getLocale(),
					resourceName,
					Arrays.asList(messageArgs),
					defaultStr);
		}
		else {
			return "--" + defaultStr + "--";
		}
	}

}
