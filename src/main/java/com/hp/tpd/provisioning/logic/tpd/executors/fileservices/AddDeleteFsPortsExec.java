package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.AddDeleteFsPortWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.port.op.TPDAddDeleteFsPort;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Applies the requested file service port additions and deletions on one array. It then waits
 * until the cache reflects every change the array accepted.
 */
public class AddDeleteFsPortsExec extends UpdateOperationExecutor {
	TPDFileServices fileServices = null;
	Set<String> deletePorts = new HashSet<String>(); // if present at all then
													// are to be deleted
	Set<String> addPorts = new HashSet<String>();
	private UserOperationExecutor taskExec;

	/**
	 * Collects the ports of the given {@link AddDeleteFsPortWrapperV1} objects
	 * to be added or deleted
	 * 
	 * @param reqBaseURI
	 * @param sessionToken
	 * @param systemWWN
	 * @param addDeleteFsPorts
	 * @throws BaseException
	 */
	public AddDeleteFsPortsExec(URI reqBaseURI, String sessionToken, String systemWWN,
			List<AddDeleteFsPortWrapperV1> addDeleteFsPorts) throws BaseException {
		this(reqBaseURI, sessionToken, systemWWN, addDeleteFsPorts, null);
	}

	public AddDeleteFsPortsExec(URI reqBaseURI, String sessionToken, String systemWWN,
			List<AddDeleteFsPortWrapperV1> addDeleteFsPorts, UserOperationExecutor externalExector) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		fileServices = TPDApi.getInstance().getFileManager().getFileServices(array);

		// A name requested twice with the same flag becomes one entry. A name requested with both
		// flags lands in both sets and is skipped later.
		for (AddDeleteFsPortWrapperV1 fsPortWrapper : addDeleteFsPorts) {

			if (fsPortWrapper.isAdd()) {
				addPorts.add(fsPortWrapper.getName());
			} else {
				deletePorts.add(fsPortWrapper.getName());
			}
		}
		String defaultName = String.format("Update File Service Ports on (%s)", array.getName());
		setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_FS_CONFIG_PORTS", defaultName, new String[] {array
				.getName() }));
		// When an outer executor is given, task messages and commands go to that executor's
		// application task instead.
		this.taskExec = ((externalExector == null) ? this : externalExector);
		// if add ports is not empty add 1
		int numSteps = 0;
		if (addPorts.size() > 0) {
			numSteps++;
		}
		// if delete ports is not empty add 1
		if (deletePorts.size() > 0) {
			numSteps++;
		}
		// if either that and 1 more for refresh
		if (numSteps > 0) {
			numSteps++;
		}
		setMaxSteps(numSteps);
	}

	/**
	 * Executes the FS Configuring
	 * 
	 * @return
	 * @throws BaseException
	 */
	public ApplicationTaskResponse execute() throws BaseException {

		// Synthesize the user operation task's max step value by adding two
		// steps to the configuring port max steps
		int numSteps = getMaxSteps() + 2;
		// The file services object read at construction is passed as the object this task acts on.
		return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, numSteps, fileServices);
	}

	@Override
	public void executeUpdate() throws Exception {
		TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
		boolean anyFailures = false;
		Set<String> validateCacheDeletePorts = new HashSet<String>();
		Set<String> validateCacheAddPorts = new HashSet<String>();
		boolean validateForAddPorts = false;
		boolean validateForDeletePorts = false;
		if (!addPorts.isEmpty() || !deletePorts.isEmpty()) {
			// ports that are planned to be both deleted and added are skipped.
			List<String> commonList = new LinkedList<String>(addPorts);
			commonList.retainAll(deletePorts);

			// first delete all that need deletion.
			if (!deletePorts.isEmpty()) {
				String arrayCommand = "controlport fs delete " + StringUtils.join(deletePorts, ' ');
				taskExec.setApplicationTaskExecCommand(arrayCommand);
				// A failing port does not stop the others. It is flagged and reported, and only
				// ports that succeeded are waited on in the cache.
				for (String deletePort : deletePorts) {
					if (!commonList.contains(deletePort)) {
						TPDAddDeleteFsPort tpdAddDeleteFsPort = new TPDAddDeleteFsPort(deletePort, false);
						try {
							fileMgr.addDeleteFsPort(array, tpdAddDeleteFsPort);
							validateForDeletePorts = true;
							validateCacheDeletePorts.add(deletePort);
						} catch (Exception e) {
							anyFailures = true;
							String errMsg = e.getMessage() != null ? e.getMessage() : "";
							taskExec.updateApplicationTaskMessage(getFAILEDString()
									+ " to delete file service port " + deletePort + ": " + errMsg);
						}
					}
				}
			}
			// then add
			if (!addPorts.isEmpty()) {
				String arrayCommand = "controlport fs add " + StringUtils.join(addPorts, ' ');
				taskExec.setApplicationTaskExecCommand(arrayCommand);
				for (String addPort : addPorts) {
					if (!commonList.contains(addPort)) {
						TPDAddDeleteFsPort tpdAddDeleteFsPort = new TPDAddDeleteFsPort(addPort, true);
						try {
							fileMgr.addDeleteFsPort(array, tpdAddDeleteFsPort);
							validateForAddPorts = true;
							validateCacheAddPorts.add(addPort);
						} catch (Exception e) {
							anyFailures = true;
							String errMsg = e.getMessage() != null ? e.getMessage() : "";
							taskExec.updateApplicationTaskMessage(getFAILEDString()
									+ " to add file service port " + addPort + ": " + errMsg);
						}
					}
				}
			}
			taskExec.setApplicationTaskCheckIfUpdated();
			// wait for the cache to reflect the successfully added and deleted ports
			if (validateForAddPorts || validateForDeletePorts) {
				logger.debug("Waiting for file service ports to appear and/or disappear from cache");
				TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
				// Called repeatedly while waiting. It drains the pending sets, so a port once seen
				// in its expected state is not checked again. It returns true only when both sets
				// are empty.
				ObjectUpdateValidator validator = new ObjectUpdateValidator() {
					@Override
					public boolean isObjectUpdated(TPDBaseObject object) {
						List<String> nspList = getFsNspList();

						if (!validateCacheAddPorts.isEmpty()) {
							Iterator<String> iterator = validateCacheAddPorts.iterator();
							while (iterator.hasNext()) {
								String port = iterator.next();
								if (nspList.contains(port)) {
									iterator.remove();
								}
							}
						}

						if (!validateCacheDeletePorts.isEmpty()) {
							Iterator<String> iterator = validateCacheDeletePorts.iterator();
							while (iterator.hasNext()) {
								String port = iterator.next();
								if (!nspList.contains(port)) {
									iterator.remove();
								}
							}
						}
						if (validateCacheDeletePorts.isEmpty() && validateCacheAddPorts.isEmpty()) {
							return true;
						}
						return false;
					}
				};

				// wait up to 3 minutes for the cache to update
				this.taskExec.setMaxCacheWait(180000);
				try {
					this.taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
				} catch (Exception ex) {
					BaseException be = new BaseException("Time out waiting for ports to be added/removed from cache");
					Set<String> portsFailedToUpdateinCache = validateCacheDeletePorts;
					portsFailedToUpdateinCache.addAll(validateCacheAddPorts);
					be.setExtendedErrorMessage("FileServices.ports.0001",
							new String[] { StringUtils.join(portsFailedToUpdateinCache, " ") });
					throw be;
				}
			}
			// Per-port failures are raised only after the cache wait, so accepted changes are
			// confirmed first. A cache time-out is thrown instead of this error.
			if (anyFailures) {
				BaseException be = new BaseException("One or more errors occurred while configuring file service ports");
				be.setExtendedErrorMessage("FileServices.ports.0000", new String[0]);
				throw be;
			}
		}
	}

	/**
	 * This method iterates all the ports in the array and filters out only the
	 * FS ports and returns the same in a list.
	 * 
	 * @return LinkedList<String> Returns fsNspList - The file service ports on
	 *         the array
	 */
	private LinkedList<String> getFsNspList() {
		// iterate all ports and filter out fs ports
		List<TPDPort> ports = this.array.getAllPorts();
		LinkedList<String> fsNspList = new LinkedList<String>();
		for (TPDPort port : ports) {
			// A port counts as a file service port when its connected device reads FSVC, ignoring
			// case.
			if (port.getDeviceConnected().toString().equalsIgnoreCase("FSVC")) {
				fsNspList.add(port.getName());
			}
		}

		return fsNspList;
	}

}
