/*
 * Builds the File Services (file persona) views for storage systems: a grid row per licensed
 * system, a summary with object counts and per-node state lines, a network summary with node IPs,
 * NIC details and bond mode, protocol settings, system pickers for dialogs, and a hierarchical
 * device map. Each public method resolves the storage array from the session, asks the inherited
 * fileMgr or TPDApi's file manager for File Services data, and wraps the result in a V1 view
 * wrapper. Node details for stopped or partly configured systems come from the inherited node-pair
 * grid helpers. The map method chains other view-logic modules so that each layer's entries become
 * the parents of the next.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapEntryValidator;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileServicesSystemsViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileShareViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoragePoolViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoreViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileservicesViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VirtualFileServerViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceNodeSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsNetworkSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsProtocolSettingsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServicesSystemDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsBondModeComboViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsGridDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsGridDialogDataViewV1.FsNodePairSummary;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FileServiceNodeSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FileServiceSystemsGridViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FileServiceSystemsNetworkSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FileServiceSystemsProtocolSettingsViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FileServiceSystemsSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FileServicesSystemDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileServicesSystemDialogWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.internal.util.TPDValidationUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import com.tpd.inform.data.file.TPDFsGroup;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.TPDFsNodeIp;
import com.tpd.inform.data.file.TPDFsUser;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

public class DeviceFileServicesSystemsViewLogicV1 extends DeviceFileservicesViewLogicV1 implements
		FileServicesSystemsViewLogic {
	/**
	 * Created per instance in the constructor, keyed to the runtime class, so subclasses log under
	 * their own name; used only to log node-building failures that are swallowed.
	 */
	private Logger logger = null;
	
	public DeviceFileServicesSystemsViewLogicV1() {
		logger = Logger.getLogger(this.getClass());
	}
	
	/**
	 * Lists File Services grid rows for every accessible array the session can see. A system is
	 * kept only when the array resolves to a non-null object, has the File Services license, and
	 * its persona profile is either unset or not "block-only" in any letter case; for example,
	 * profile "Block-Only" is skipped, while a null profile is kept. Rows keep the order of the
	 * accessible-system collection.
	 */
	@Override
	public List<FileServiceSystemsGridViewV1> getFileServiceSystemsGridViewWrappers(
			URI reqBaseURI, String sessionToken) throws BaseException {
		// Accessible systems are narrowed to arrays first, so non-array entries never reach the
		// lookup below.
		Collection<String> systemWWNs = SystemUtil.filterArraysOnly(SessionCommunicator
				.getAccessibleSystems(reqBaseURI, sessionToken));

		List<FileServiceSystemsGridViewV1> wrappers = new ArrayList<FileServiceSystemsGridViewV1>();
		for (String systemWWN : systemWWNs) {
			TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
			if (array != null) {
				if (fileMgr.isFileServicesLicenseEnabled(array)) {
					// Skip block-only arrays
					if ((array.getParameters().getPersonaProfile()==null) || (!array.getParameters().getPersonaProfile()
							.equalsIgnoreCase("block-only"))) {
						// File Services may be null here for a licensed system that has none
						// configured; the wrapper receives it as is.
						TPDFileServices fileServices = fileMgr
								.getFileServices(array);
						FileServiceSystemsGridViewV1 nodeWrapper = new FileServiceSystemsGridViewWrapperV1(
								array, fileServices);
						wrappers.add(nodeWrapper);
					}
				}
			}
		}
		return wrappers;
	}
	
	/**
	 * Single-system variant of the grid lookup: no license or persona-profile filter is applied,
	 * so any accessible system yields a row. Also called by getFilePersonaMapIndex to build the
	 * map's file-persona entry.
	 */
	@Override
	public FileServiceSystemsGridViewV1 getFileServiceSystemsGridViewWrapper(
			URI reqBaseURI, String sessionToken, String systemWWN)
			throws BaseException {
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);
		TPDFileServices fileServices = fileMgr.getFileServices(array);
		return new FileServiceSystemsGridViewWrapperV1(array, fileServices);
	}
	

	/**
	 * Builds the summary screen for one system. When File Services data exists, it fills counts of
	 * antivirus servers, virtual file servers, file storage pools, local users and local groups,
	 * plus the cached antivirus status, and builds one node summary per File Services node.
	 * Otherwise it builds placeholder nodes from the install node-pair grid. State descriptor
	 * lines are derived from the wrapper's overall state before either branch runs.
	 */
	@Override
	public FileServiceSystemsSummaryViewV1 getFileServiceSummaryViewWrapper(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		FileServiceSystemsSummaryViewWrapperV1 wrapper = null;

		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);

		// Iterate over nodes building controller node grid
		List<FileServiceNodeSummaryViewV1> nodeList = new ArrayList<FileServiceNodeSummaryViewV1>();

		TPDFileServices fileServices = fileMgr.getFileServices(array);
		wrapper = new FileServiceSystemsSummaryViewWrapperV1(array,
				fileServices);
		
		// Build up State Description list for display below State
		List<String> stateDescriptors = getStatesDescriptors(wrapper.getState(), array, fileServices);
		wrapper.setStatesDescriptors(stateDescriptors);
		if (fileServices != null) {
			IList<TPDFsAntivirusGlobal> vseList = null;
			vseList = fileMgr.getFsAntivirusGlobals(array);
			// Each count is set only when its list is non-null; a null list leaves the wrapper's
			// own default in place.
			if (vseList!= null) {
				wrapper.setNumAntivirusServers(vseList.size());
			}
			IList<TPDVirtualFileServer> vfsList = fileMgr.getVirtualFileServers(array);
			if (vfsList!= null) {
				wrapper.setNumVirtualFileServers(vfsList.size());
			}
			IList<TPDFileStoragePool> fpgList = fileMgr.getFileStoragePools(array);
			if (fpgList!= null) {
				wrapper.setNumFileProvisioningGroups(fpgList.size());
			}
			IList<TPDFsUser> localUsersList = fileMgr.getFsUsers(array);
			if (localUsersList!= null) {
				wrapper.setNumLocalUsers(localUsersList.size());
			}
			IList<TPDFsGroup> localGroupsList = fileMgr.getFsGroups(array);
			if (localGroupsList!= null) {
				wrapper.setNumLocalGroups(localGroupsList.size());
			}
			// Indicates if anti-virus service is enabled or not
			Boolean avServiceEnabled = fileMgr.getCachedFsAntivirusServiceStatus(array);
			wrapper.setAvServiceEnabled(avServiceEnabled);			
			
			List<TPDFsNode> fsNodes = fileServices.getFsNodes();
			// Each node is built in its own try block, so one failing node is logged and left out
			// while the remaining nodes are still added.
			for (TPDBaseObject node : fsNodes) {
				try {
					int nodeId = ((TPDFsNode)node).getNodeId();
					FileServiceNodeSummaryViewV1 nodeSummaryWrapper = getFileServiceNodeSummaryViewWrapper(reqBaseURI, sessionToken, systemWWN, nodeId);
					nodeList.add(nodeSummaryWrapper);
				} catch (Exception e) {
					logger.error("Failed to build controller nodes grid for File Services System Summary screen", e);
				}
			}
		} else {
			// Build node list based on node pairs for not running services
			try {
				// With File Services absent, the node list is synthesised from the install
				// node-pair grid. The single try around the whole loop means one exception stops
				// all later pairs, keeping only the nodes added before it.
				StartFsNodePairsGridDialogDataViewV1 createFsNodePairs = getInstallFsNodePairsGridDialogData(reqBaseURI, sessionToken, systemWWN, array.getName());
				
				List<FsNodePairSummary> nodePairs = createFsNodePairs.getNodePairs();
				for (FsNodePairSummary nodePairSummary : nodePairs) {
					// The node id is taken as the first character of the NSP id string; for
					// example "1:0:1" gives node 1 and "0:2:3" gives node 0. A null NSP id becomes
					// "" and leaves the node id unset.
					String firstNspList = (nodePairSummary.getFirstNodeNspId() != null ? nodePairSummary.getFirstNodeNspId() : "");
					String firstNodeId = firstNspList.length() > 0 ? firstNspList.substring(0, 1) : "";
					// The placeholder node is marked "disabled" and paired with an IP record whose
					// address reads the localized "not set", and it is wrapped with a fresh, empty
					// TPDFileServices and zero values for the two trailing numeric arguments.
					TPDFsNode tpdNode1 = new TPDFsNode();
					if (firstNodeId.length() > 0) {
						tpdNode1.setNodeId(Integer.parseInt(firstNodeId));
					}
					tpdNode1.setState("disabled");
					tpdNode1.setNspList(firstNspList);
					TPDFsNodeIp nip = new TPDFsNodeIp(Integer.parseInt(firstNodeId),
							"",
							ViewUtils.localizedString("FileServices.Status.FSNodeIpNotSet","not set"),
							0,
							"not set");
					FileServiceNodeSummaryViewV1 node1SummaryWrapper = new FileServiceNodeSummaryViewWrapperV1(
							new TPDFileServices(),
							tpdNode1,
							nip,
							0,
							0);
					nodeList.add(node1SummaryWrapper);
					
					// The second node of the pair follows the same rules as the first, so every
					// pair contributes two entries in first-then-second order.
					String secondNspList = (nodePairSummary.getSecondNodeNspId() != null ? nodePairSummary.getSecondNodeNspId() : "");
					String secondNodeId = secondNspList.length() > 0 ? secondNspList.substring(0, 1) : "";
					TPDFsNode tpdNode2 = new TPDFsNode();
					if (secondNodeId.length() > 0) {
						tpdNode2.setNodeId(Integer.parseInt(secondNodeId));
					}
					tpdNode2.setState("disabled");
					tpdNode2.setNspList(secondNspList);
					TPDFsNodeIp nip2 = new TPDFsNodeIp(Integer.parseInt(secondNodeId),
							"",
							ViewUtils.localizedString("FileServices.Status.FSNodeIpNotSet","not set"),
							0,
							"not set");					
					FileServiceNodeSummaryViewV1 node2SummaryWrapper = new FileServiceNodeSummaryViewWrapperV1(
							new TPDFileServices(),
							tpdNode2,
							nip2,
							0,
							0);
					nodeList.add(node2SummaryWrapper);
				}				
			} catch (Exception e) {
				logger.error("Failed to build controller nodes grid for File Services System Summary screen", e);
			}
		}
		wrapper.setControllerNodeList(nodeList);
		
		return wrapper;
	}

	/**
	 * Builds the network summary for one system. For each File Services node it records a state
	 * (NORMAL only when the node state is exactly "running", otherwise FAILED), its IP address,
	 * and the NIC slot, brand and model found in the node-pair grids. Then it turns the numeric
	 * bond mode into display text. When File Services is null, only the wrapper built from the
	 * array is returned.
	 */
	@Override
	public FileServiceSystemsNetworkSummaryViewV1 getFileServiceNetworkSummaryViewWrapper(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		FileServiceSystemsNetworkSummaryViewWrapperV1 wrapper = null;
		
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);
		
		TPDFileServices fileServices = fileMgr.getFileServices(array);
		wrapper = new FileServiceSystemsNetworkSummaryViewWrapperV1(array, fileServices);		
		
		// For getting nic slots
		if (fileServices != null) {
			List<TPDFsNode> fsNodes = fileServices.getFsNodes();
			List<TPDFsNodeIp> fsNodeIps = fileServices.getFsNodeIps();
			// Both grids are fetched once before the loop, because getNodeSummaryForNode searches
			// them for every node.
			StartFsNodePairsGridDialogDataViewV1 editNodePairGrid = getEditFsNodePairsGridDialogData(reqBaseURI, sessionToken, systemWWN, array.getName());
			StartFsNodePairsGridDialogDataViewV1 installNodePairGrid = getInstallFsNodePairsGridDialogData(reqBaseURI, sessionToken, systemWWN, array.getName());
			
			for (TPDBaseObject node : fsNodes) {
				try {
					TPDFsNode fsn = (TPDFsNode)node;
					TPDFsNodeIp nodeIp = getNodeIpForNode(fsn, fsNodeIps);
					FsNodePairSummary nodeSummary = getNodeSummaryForNode(fsn.getNodeId(), editNodePairGrid, installNodePairGrid);
					// Missing data falls back to defaults rather than failing: no matching IP
					// gives "", and no matching pair gives slot 0 and empty brand and model
					// strings.
					wrapper.addNodeInformation(
							fsn.getState().equals("running") ? OverallState.NORMAL : OverallState.FAILED,
							fsn.getNodeId(),
							nodeIp == null ? "" : nodeIp.getIpAddress(),
							nodeSummary == null ? 0 : nodeSummary.getNicSlot(),
							nodeSummary == null ? "" : nodeSummary.getNicBrand(),
							nodeSummary == null ? "" : nodeSummary.getNicModel());
				} catch (Exception e) {
					logger.error("Failed to build controller nodes grid for File Services System Network Summary screen", e);
				}
			}		
			
			// The bond mode is kept as a numeric string; the first combo entry with the same id
			// sets the display text to the number followed by the combo's label in parentheses,
			// e.g. "1 (label of entry 1)". An empty bond mode leaves the display text untouched.
			List<FsBondModeComboViewV1> bondModes = getBondModeComboWrapperList();
	
			for (FsBondModeComboViewV1 mode : bondModes) {
				if (wrapper.getBondMode().equals("") == false && mode.getBondModeId() == Integer.parseInt(wrapper.getBondMode())) {
					wrapper.setBondModeDisplayText(""+wrapper.getBondMode() + " ("+ mode.getBondModeDisplayText()+")");
					break;
				}
			}
		}
		return wrapper;
	}
	
	/**
	 * Finds the node-pair summary that contains a node by splitting the pair name on "-" and
	 * comparing both halves with the node id as text. For node 2, pair "1-2" matches on its second
	 * half. Names that do not split into exactly two parts are ignored. The edit grid is searched
	 * before the install grid, so a match in the edit grid wins. Returns null when no pair
	 * matches.
	 */
	private FsNodePairSummary getNodeSummaryForNode(
			Integer nodeId, StartFsNodePairsGridDialogDataViewV1 editNodePairGrid,
			StartFsNodePairsGridDialogDataViewV1 installNodePairGrid) {
		
		List<StartFsNodePairsGridDialogDataViewV1> gridList = 
				Arrays.asList(editNodePairGrid, installNodePairGrid);
		
		for (StartFsNodePairsGridDialogDataViewV1 grid : gridList) {
			for (FsNodePairSummary nodeSummary : grid.getNodePairs()) {
				// node pair names look like '1-2'
				String[] nodes = nodeSummary.getNodePairName().split("-");
				if (nodes.length == 2) {
					if (nodes[0].equals(Integer.toString(nodeId))
							|| nodes[1].equals(Integer.toString(nodeId))) {
						return nodeSummary;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns protocol settings only when File Services exists and is running on the system. A
	 * null File Services gives a forbidden error naming the array, and a non-running one gives a
	 * BaseException with status 403 and extended message FileServices.0035 carrying the array
	 * name.
	 */
	@Override
	public FileServiceSystemsProtocolSettingsViewV1 getFileServiceProtocolSettingsViewWrapper(URI reqBaseURI,
			String sessionToken, String systemWWN) throws BaseException {
		FileServiceSystemsProtocolSettingsViewV1 wrapper = null;
		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);
		
		TPDFileServices fileServices = fileMgr.getFileServices(array);
		if (fileServices == null) {
			throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());
		}
		if (fileServices != null) {
			// Running status is read from TPDApi's file manager rather than the inherited fileMgr
			// field.
			boolean canEdit = TPDApi.getInstance().getFileManager().isFileServicesRunning(array);
			if (canEdit) {
				wrapper = new FileServiceSystemsProtocolSettingsViewWrapperV1(array, fileServices);  
			} else {
				throw new BaseException("Edit Protocol Settings is invalid when File Services is not installed and running", 
						403).setExtendedErrorMessage("FileServices.0035",
						new String[] { array.getName() });
			}
		}
		return wrapper;
	}
	
	/**
	 * Returns the first IP record whose node id matches the node's, or null when none does;
	 * callers turn null into an empty address.
	 */
	private TPDFsNodeIp getNodeIpForNode(TPDFsNode node, List<TPDFsNodeIp> fsNodeIps) {
		for (TPDBaseObject nip : fsNodeIps) {
			if (((TPDFsNodeIp)nip).getNodeId() == node.getNodeId() ) {
				return ((TPDFsNodeIp)nip);
			}
		}
		return null;
	}
	
	/**
	 * Maps a raw node state to localized text case-insensitively; the recognised values are
	 * running, not set, shutoff, upgrading and disabled, and anything else becomes the localized
	 * "Unknown". The caller trims the state before passing it.
	 */
	private String getLocalizedNodeStates(String defText) {
		String localizedText = null;
		if (defText.equalsIgnoreCase("running")) {
			localizedText = ViewUtils.localizedString("FileServices.Status.FsNodeRunning", "running");
		} else if (defText.equalsIgnoreCase("not set")) {
			localizedText = ViewUtils.localizedString("FileServices.Status.FSNodeIpNotSet", "not set");
		} else if (defText.equalsIgnoreCase("shutoff")) {
			localizedText = ViewUtils.localizedString("FileServices.Status.FSNodeShutOff", "shutoff");					
		} else if (defText.equalsIgnoreCase("upgrading")) {
			localizedText = ViewUtils.localizedString("FileServices.Status.FSNodeUpgrade", "upgrading");					
		} else if (defText.equalsIgnoreCase("disabled")) {
			localizedText = ViewUtils.localizedString("FileServices.Status.FsNodeDisabled", "disabled");					
		} else {
			localizedText = ViewUtils.localizedString("FileServices.Status.FSNodeUnknown", "Unknown");										
		}
		return localizedText;
	}
	
	
	/**
	 * Produces the state description lines shown under the overall state. UNKNOWN and
	 * NOT_APPLICABLE each give one line; INFO gives licensed plus not running; MINOR gives
	 * installed plus not running. Every other state reaches the default branch, which adds
	 * installed and licensing lines and then one line per node.
	 */
	private List<String> getStatesDescriptors(OverallState overallState, TPDStorageArray array,
			TPDFileServices fs) {
		List<String> stateDescriptors = new ArrayList<String>();
		switch (overallState) {
		case UNKNOWN :
			stateDescriptors.add(ViewUtils.localizedString("FileServices.Status.FS_STATUS_UNKNOWN", "Unknown"));
			break;
		case NOT_APPLICABLE :			
			stateDescriptors.add(ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_NOT_LICENSED", "Not Licensed for File Services"));
			break;
		case INFO :
			stateDescriptors.add(ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_LICENSED", "Licensed for File Services"));
			stateDescriptors.add(ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_NOT_RUNNING",  "File Services not running"));			
			break;
		case MINOR :
			stateDescriptors.add(ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_INSTALLED", "File Services installed"));			
			stateDescriptors.add(ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_NOT_RUNNING",  "File Services not running"));			
			break;
		default :
			// File Services Installed	
			boolean isInstalled = TPDApi.getInstance().getFileManager().isFileServicesInstalled(array);
			// The installed line is added whenever the file manager reports File Services
			// installed on the array.
			if (isInstalled && !overallState.equals(ViewUtils.localizedString("FileServices.Status.FS_STATUS_RUNNING", "Running"))) {
				stateDescriptors.add(ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_INSTALLED", "File Services installed"));			
			}
			
			// File Services Licensed
			boolean isLicenseEnabled = TPDApi.getInstance().getFileManager().isFileServicesLicenseEnabled(array);
			if (isLicenseEnabled) {
				stateDescriptors.add(ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_LICENSED", "Licensed for File Services"));
			} else {
				stateDescriptors.add(ViewUtils.localizedString("FileServices.Status.FS_STATUS_DESC_NOT_LICENSED", "Not Licensed for File Services"));
			}
			
			// Add each node's state as its own string
			if (fs != null) {
				List<TPDFsNode> fsNodes = fs.getFsNodes();
				// nodeNum counts position in the node list from zero, not the node's own id, and
				// advances for non-File-Services nodes too. For three nodes where only the second
				// is not a File Services node, the lines read "Node 0 State: ...", "Node 1: Not a
				// File Services node", "Node 2 State: ...".
				int nodeNum = 0;
				for (TPDFsNode fsNode : fsNodes) {
					if (fsNode.isFsvc()) {
						String defStr = String.format("Node %s State: %s", nodeNum, fsNode.getState());
						stateDescriptors.add(ViewUtils.localizedString(
								"FileServices.Status.FsNodeState", 
								defStr, nodeNum, getLocalizedNodeStates(fsNode.getState().trim())));
					} else {
						String defStr = String.format("Node %s: Not a File Services node", nodeNum);
						stateDescriptors.add(ViewUtils.localizedString(
								"FileServices.Status.NonFsNodeState",
								defStr, nodeNum));							
					}
					nodeNum++;
				}
			}
			break;
		}
		return stateDescriptors;
	}	

	/**
	 * Lists the systems offered in File Services dialogs as UID and name pairs. Unlike the grid
	 * list, the accessible systems are not narrowed to arrays and no license check is made; a
	 * system is dropped only when it does not resolve to an array, its File Services is stopped,
	 * or its persona profile is "block-only" in any case.
	 */
	@Override
	public FileServicesSystemDialogDataViewV1 getFileServicesSystemDialogData(
			URI reqBaseURI, String sessionToken) throws BaseException {
		FileServicesSystemDialogDataViewWrapperV1 fileServicesSystems = new FileServicesSystemDialogDataViewWrapperV1();
		Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken);
		List<FileServicesSystemDialogWrapperV1> systems = new ArrayList<FileServicesSystemDialogWrapperV1>();
		
		TPDFileManagerIfc manager = TPDApi.getInstance().getFileManager();
		TPDStorageArray array = null;
		for(String sys : systemWWNs) {
			array = SystemUtil.getStorageArray(sys);
			if(array != null) {
				// Filter out stopped fs nodes systems
				if (!manager.isFileServicesStopped(array) && ((array.getParameters().getPersonaProfile()==null) || (!array.getParameters().getPersonaProfile().equalsIgnoreCase("block-only")))) {
					FileServicesSystemDialogWrapperV1 wrapper = new FileServicesSystemDialogWrapperV1(array.getUID(), array.getName());
					systems.add(wrapper);
				}
			}
		}
		fileServicesSystems.setSystem(systems);
		return fileServicesSystems;
	}
	
	/**
	 * Builds the route dialog data for a single system. The route-support check runs first, so an
	 * unsupported system fails with FileServices.0119 before the running check can report
	 * FileServices.0084. On success the result holds a one-element system list for this array.
	 */
	@Override
	public FileServicesSystemDialogDataViewV1 getFsRouteDialogData(
			URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {

		TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
				sessionToken, systemWWN);
		boolean isFsRouteSupported = TPDValidationUtil.isFsRouteSupported(array);
		if(isFsRouteSupported == false) {
			throw ErrorsUtil.makeInvalidAction(array.getName(),
                    "The action \"Edit File Persona Routes\" cannot be performed because the selected system does not support file persona route.",
                    "FileServices.0119", new String[]{array.getName()});
		}
		
		// Passes the single array as a list to the shared validator, which reports
		// FileServices.0084 with the given message when File Services is not running there.
		ValidationUtils.validateFsRunning(sessionToken,
                Arrays.asList(array),
                fileMgr,
                "The action \"Configure file persona\" cannot be performed. Need to resume at least one node." ,
                "FileServices.0084", reqBaseURI);
		
		FileServicesSystemDialogDataViewWrapperV1 fileServicesSystem = new FileServicesSystemDialogDataViewWrapperV1();
		List<FileServicesSystemDialogWrapperV1> systems = new ArrayList<FileServicesSystemDialogWrapperV1>();
		systems.add( new FileServicesSystemDialogWrapperV1(array.getUID(), array.getName()));
		fileServicesSystem.setSystem(systems);
		return fileServicesSystem;
	}

	/**
	 * Builds a layered device map: system and federation, then the file persona entry, then file
	 * nodes, storage pools, virtual file servers, file stores and file shares. Each layer's
	 * entries are passed as the parents of the next layer, and a MapEntryValidator decides which
	 * parent a child belongs to. The same childLimit is passed to every layer, and the map's
	 * origin URI is set to the file persona entry.
	 */
	@Override
    public DeviceMapIndex getFilePersonaMapIndex(UriInfo uriInfo, String sessionToken, String systemWWN,
            int childLimit, CapacityUnit capacityUnit) throws BaseException {

        // The level names are given in the same order as the layers are added below, from
        // federations down to file shares.
        DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(
                new String[] { "federations", "hw-systems", "file-services", "file-nodes", "file-systems", "file-vfs",
                        "file-fstore", "file-shares" });

        // System (federation)
        DeviceMapEntry systemEntry = SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN,
                mapIndex);

        // File Persona
        FileServiceSystemsGridViewV1 filePersonaResource = getFileServiceSystemsGridViewWrapper(uriInfo.getBaseUri(),
                sessionToken, systemWWN);
        DeviceMapEntry filePersonaEntry = MapUtil.addMapEntry(mapIndex, filePersonaResource, uriInfo, systemEntry);

        // File Nodes
        FileservicesViewLogic fileNodesViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST,
                FileservicesViewLogic.class);
        List<FileServiceGridViewV1> fileNodeResources = fileNodesViewLogic.getFileServiceGridViewWrappersForSystem(
                uriInfo.getBaseUri(), sessionToken, systemWWN);
        List<DeviceMapEntry> fileNodeEntries = MapUtil.addMapEntries(mapIndex, fileNodeResources, childLimit, uriInfo,
                filePersonaEntry);
        // Pools are matched to file nodes by numeric node id, but parent entries are identified by
        // UID, so this map converts a node entry's UID to its node id. Collectors.toMap throws
        // IllegalStateException if two node resources share a UID.
        final Map<String, Integer> fileNodeUid2Id = new HashMap<>();
        fileNodeUid2Id.putAll(fileNodeResources.stream().collect(Collectors.toMap(DeviceGet::getUID, FileServiceNodeV1::getNodeId)));
                
        // File System Groups
        FileStoragePoolViewLogic filePoolViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST,
                FileStoragePoolViewLogic.class);
        List<FileStoragePoolGridViewV1> filePoolResources = filePoolViewLogic.getFileStoragePoolGridViewWrappers(
                uriInfo.getBaseUri(), sessionToken, systemWWN, capacityUnit);
        // A pool belongs under the file node whose id equals the pool's current node, found
        // through the UID-to-id map.
        List<DeviceMapEntry> filePoolEntries = MapUtil.addMapEntries(mapIndex, filePoolResources, childLimit, uriInfo,
                fileNodeEntries, new MapEntryValidator<FileStoragePoolGridViewV1>() {
                    @Override
                    public boolean isChild(FileStoragePoolGridViewV1 childResource, String parentUID) {
                        int nodeId = fileNodeUid2Id.get(parentUID);
                        return childResource.getCurrentNode() == nodeId;
                    }
                });


        // VFS services
        VirtualFileServerViewLogic vfsViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST,
                VirtualFileServerViewLogic.class);
        List<VirtualFileServerViewV1> vfsResources = vfsViewLogic.getVirtualFileServers(uriInfo.getBaseUri(),
                sessionToken, systemWWN, capacityUnit);
        // Virtual file servers are attached to the pool whose UID equals their file storage pool
        // UID; StringUtils.equals treats two nulls as equal and null versus non-null as unequal.
        List<DeviceMapEntry> vfsEntries = MapUtil.addMapEntries(mapIndex, vfsResources, childLimit, uriInfo,
                filePoolEntries, new MapEntryValidator<VirtualFileServerViewV1>() {
                    @Override
                    public boolean isChild(VirtualFileServerViewV1 childResource, String parentUID) {
                        return StringUtils.equals(childResource.getFileStoragePoolUID(), parentUID);
                    }
                });
        
        // File Stores
        FileStoreViewLogic fStoreViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoreViewLogic.class);
        List<FileStoreGridViewV1> fStoreResources = fStoreViewLogic.getFileStoreGridViewWrappers(uriInfo.getBaseUri(),
                sessionToken, systemWWN, capacityUnit);
        // File stores are attached to the virtual file server whose UID matches theirs.
        List<DeviceMapEntry> fStoreEntries = MapUtil.addMapEntries(mapIndex, fStoreResources, childLimit, uriInfo,
                vfsEntries, new MapEntryValidator<FileStoreGridViewV1>() {
                    @Override
                    public boolean isChild(FileStoreGridViewV1 childResource, String parentUID) {
                        return StringUtils.equals(childResource.getVirtualFileServerUID(), parentUID);
                    }
                });

        // File Shares
        FileShareViewLogic fShareViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, FileShareViewLogic.class);
        List<FileShareGridViewV1> fShareResources = fShareViewLogic.getFileShareGridViewWrappers(
                uriInfo.getBaseUri(), sessionToken, systemWWN);
        // File shares form the last layer, so their entries are not kept; each share is attached
        // to the file store whose UID matches.
        MapUtil.addMapEntries(mapIndex, fShareResources, childLimit, uriInfo,
                fStoreEntries, new MapEntryValidator<FileShareGridViewV1>() {
                    @Override
                    public boolean isChild(FileShareGridViewV1 childResource, String parentUID) {
                        return StringUtils.equals(childResource.getFileStoreUID(), parentUID);
                    }
                });

        // The origin URI points at the file persona entry, not the system entry, since that entry
        // roots the file hierarchy shown in this map.
        mapIndex.setOriginURI(filePersonaEntry.getUri());

        return mapIndex;
    }
}
