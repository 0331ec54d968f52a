/*
 * Checks a requested batch of file-service port additions and removals against one storage array,
 * throwing a 400 BaseException at the first rule broken. doValidation looks up the array, and for
 * a non-empty request validateParameters splits it into add and delete name sets. validateNewPorts
 * then checks the added ports within each node pair, and validateCompatibilityWithExistingPorts
 * checks them against the ports already serving the file service. Nothing on the array is changed,
 * and a normal return means every check passed.
 */
package com.hp.tpd.provisioning.logic.util;

import com.google.common.base.Joiner;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.AddDeleteFsPortWrapperV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.node.TPDControllerNode;
import com.tpd.inform.data.node.TPDPCICard;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class AddDeleteFsPortsValidator {
	private List<AddDeleteFsPortWrapperV1> params;
	private String systemWWN;

	/**
	 * reqBaseURI and sessionToken are accepted but not stored; only the WWN and the request list
	 * are used.
	 */
	public AddDeleteFsPortsValidator(URI reqBaseURI, String sessionToken, String systemWWN, List<AddDeleteFsPortWrapperV1> params) {
		this.params = params;
		this.systemWWN = systemWWN;
	}

	public void doValidation() throws BaseException {
		TPDStorageArray storageArray = SystemUtil.getStorageArray(systemWWN);

		// A null or empty request skips every check, so it passes even when the file service is
		// not running.
		if( (params!=null) && (!params.isEmpty()) ) {
			validateParameters(storageArray);
		}
	}

	private void validateParameters(TPDStorageArray array) throws BaseException {
		TPDFileServices fileServices = TPDApi.getInstance().getFileManager().getFileServices(array);
		if (fileServices == null) {
			throw new BaseException("File service not running", 400).setExtendedErrorMessage("FileServices.0054",
					new String[] { array.getName() });
		}

		Set<String> deletePorts = new HashSet<>();
		Set<String> addPorts = new HashSet<>();
		// Because the sets are keyed by port name, a port named twice with the same action counts
		// once, and a port requested both ways lands in both sets.
		for (AddDeleteFsPortWrapperV1 fsPortWrapper : params) {
			if (!fsPortWrapper.isAdd()) {
				deletePorts.add(fsPortWrapper.getName());
			} else {
				addPorts.add(fsPortWrapper.getName());
			}
		}

		// New ports are checked among themselves first, so a conflict inside the request is
		// reported before any conflict with existing ports.
		validateNewPorts(addPorts, array);
		validateCompatibilityWithExistingPorts(fileServices, deletePorts, addPorts, array);
	}

	private void validateNewPorts(Set<String> addFsPorts, TPDStorageArray array) throws BaseException {
		Set<Long> validatedNodes = new HashSet<>();
		for (int nodeIndex = 0; nodeIndex < array.getNodes().size(); nodeIndex++) {
			Set<String> onboardNspList = new HashSet<>();
			Set<String> nonOnboardNspList = new HashSet<>();
			HashMap<String, String> nspModelList = new HashMap<>();
			long primaryNode = ((TPDControllerNode) array.getNodes().get(nodeIndex)).getID();
			// Each node is checked together with its couplet partner, and both IDs are marked done
			// so that the pair is visited only once.
			if (!validatedNodes.contains(primaryNode)) {
				long coupletNode = primaryNode - 1;
				// Even IDs pair upward and odd IDs pair downward: node 2 pairs with 3 and node 3
				// pairs with 2, so whichever of the two comes first covers both.
				if (primaryNode % 2 == 0) {
					coupletNode = primaryNode + 1;
				}

				validatedNodes.add(primaryNode);
				validatedNodes.add(coupletNode);
				for (TPDBaseObject baseObj : array.getAllPorts()) {
					for (String addfsPort : addFsPorts) {
						if (addfsPort.equalsIgnoreCase(baseObj.getName())) {
							TPDPort tpdPort = (TPDPort) baseObj;
							// Requested ports on controllers outside this pair are left for their
							// own pair's pass.
							if( (tpdPort.getLpid().getNode()!=primaryNode) && (tpdPort.getLpid().getNode()!=coupletNode) ) continue;
							TPDPCICard tpdCard = array.getPCICard(tpdPort);
							// The map keeps one port name per card model, so its size counts the
							// distinct models among this pair's requested ports.
							nspModelList.put(tpdCard.getModel(), tpdPort.getName());
							String serialNum = tpdCard.getSerialNumber();
							if (serialNum.equalsIgnoreCase("Onboard")) {
								onboardNspList.add(tpdPort.getName());
							} else {
								nonOnboardNspList.add(tpdPort.getName());
							}

							// Both checks run after every port, so the exception fires at the
							// first port that makes the pair mixed, and the message lists only the
							// ports seen so far.
							if (onboardNspList.size() > 0 && nonOnboardNspList.size() > 0) {
								throw new BaseException("Found mixed onboard and non-onboard ports", 400)
										.setExtendedErrorMessage("FileServices.0055", new String[] { StringUtils.join(onboardNspList, " "),
												StringUtils.join(nonOnboardNspList, " ") });
							}
							if (nspModelList.size() > 1) {
								Joiner.MapJoiner joiner = Joiner.on(",").withKeyValueSeparator("=");
								// Produces model=port pairs joined by commas, each model paired
								// with the last port seen on it.
								String mixedModels = joiner.join(nspModelList);
								throw new BaseException("Found mixed model ports", 400).setExtendedErrorMessage("FileServices.0056",
										new String[] { mixedModels });
							}
						}
					}
				}
			}
		}
	}

	private void validateCompatibilityWithExistingPorts(TPDFileServices fileServices, Set<String> deletePorts, Set<String> addPorts,
			TPDStorageArray array) throws BaseException {
		// fsNspList starts as the existing file-service port names, and removeAll drops the ones
		// being deleted by exact string match.
		List<String> fsNspList = getFsNspList(array);
		fsNspList.removeAll(deletePorts);
		// This fails only when no port at all would remain anywhere on the array; the per-node
		// rule follows below.
		if (fsNspList.size() <= 0 && addPorts.size() <= 0) {
			throw new BaseException("There must be atleast one port per node", 400)
					.setExtendedErrorMessage("FileServices.0058", new String[] {});
		}

		Set<Long> validatedNodes = new HashSet<>();
		for (int nodeIndex = 0; nodeIndex < array.getNodes().size(); nodeIndex++) {
			TPDControllerNode node = (TPDControllerNode) array.getNodes().get(nodeIndex);
			long primaryNode = node.getID();

			// Unlike validateNewPorts, this loop visits nodes singly; the set only stops a
			// repeated node ID from being checked twice.
			if (!validatedNodes.contains(primaryNode)) {
				validatedNodes.add(primaryNode);
				TPDPort existingPort = null;
				TPDPort portToBeAdded = null;
				// Finds the first requested port that sits on this node; a port with the same name
				// on another node is cleared and the scan continues.
				for (String addPort : addPorts) {
					for (TPDBaseObject baseObj : array.getAllPorts()) {
						if (baseObj.getName().equalsIgnoreCase(addPort)) {
							portToBeAdded = (TPDPort) baseObj;
							if (portToBeAdded.getLpid().getNode() != primaryNode) {
								portToBeAdded = null;
								continue;
							}
							break;
						}
					}
					if (portToBeAdded != null) {
						break;
					}
				}

				// Runs the same search for a surviving existing file-service port on this node.
				for (String fsNsp : fsNspList) {
					for (TPDBaseObject baseObj : array.getAllPorts()) {
						if (baseObj.getName().equalsIgnoreCase(fsNsp)) {
							existingPort = (TPDPort) baseObj;
							if (existingPort.getLpid().getNode() != primaryNode) {
								existingPort = null;
								continue;
							}
							break;
						}
					}
					if (existingPort != null) {
						break;
					}
				}

				// at least one port from each controller of the fs node being
				// added or present
				boolean isFilePersonaNode = false;
				for (TPDBaseObject baseObj : fileServices.getFsNodes()) {
					TPDFsNode fsNode = (TPDFsNode) baseObj;
					if(fsNode.getNodeId()==primaryNode && fsNode.getState().equalsIgnoreCase(TPDFsNode.RUNNING)) {
						isFilePersonaNode = true;
					}
				}

				// A node with neither kind of port is rejected only if it hosts a file-service
				// node in the RUNNING state; other nodes may have no port.
				if ((portToBeAdded == null) && (existingPort == null) && isFilePersonaNode) {
					throw new BaseException("There must be at least one port per node", 400)
							.setExtendedErrorMessage("FileServices.0058", new String[] {});
				}
				// Only the first added port and the first existing port found for the node are
				// compared, on onboard serial and card model.
				if (portToBeAdded != null && existingPort != null) {
					// Compatibility checks with existing ports

					TPDPCICard tpdCardExistingFsPort = array.getPCICard(existingPort);
					TPDPCICard tpdCardPortToBeAddedToFs = array.getPCICard(portToBeAdded);
					boolean isOnboard1 = false;
					boolean isOnboard2 = false;
					if (tpdCardExistingFsPort.getSerialNumber().equalsIgnoreCase("onboard")) {
						isOnboard1 = true;
					}

					if (tpdCardPortToBeAddedToFs.getSerialNumber().equalsIgnoreCase("onboard")) {
						isOnboard2 = true;
					}

					if (isOnboard1 != isOnboard2) {
						throw new BaseException("Found mixed onboard and non-onboard ports", 400).setExtendedErrorMessage(
								"FileServices.0055", new String[] { existingPort.getName(), portToBeAdded.getName() });
					}

					// The message takes the form existingPort=model,addedPort=model.
					if (!TPDStringUtil.nonNullEquals(tpdCardExistingFsPort.getModel(), tpdCardPortToBeAddedToFs.getModel())) {
						String mixedModels = existingPort.getName() + "=" + tpdCardExistingFsPort.getModel() + "," + portToBeAdded.getName()
								+ "=" + tpdCardPortToBeAddedToFs.getModel();
						throw new BaseException("Found mixed model ports", 400).setExtendedErrorMessage("FileServices.0056",
								new String[] { mixedModels });
					}
				}
			}
		}
	}

	/**
	 * Returns a LinkedList because the caller mutates the result with removeAll.
	 */
	private LinkedList<String> getFsNspList(TPDStorageArray array) {
		List<TPDPort> ports = array.getAllPorts();
		LinkedList<String> fsNspList = new LinkedList<>();
		for (TPDBaseObject obj : ports) {
			TPDPort port = (TPDPort) obj;
			// A port counts as a file-service port when its connected device reads FSVC, compared
			// ignoring case.
			if (port.getDeviceConnected().toString().equalsIgnoreCase("FSVC")) {
				fsNspList.add(port.getName());
			}
		}

		return fsNspList;
	}
}
