/*
 * Sets the file services IP address, subnet mask and optional VLAN tag for one node of the array,
 * then confirms the change took effect. The constructor rejects an empty or non-numeric node id
 * and checks the address and mask before naming the task, so a bad request fails before any task
 * starts. execute starts a user-operation task through the base class, which leads to
 * executeUpdate. executeUpdate records the command and sends the settings through the file
 * manager. It then waits on the file services object until this node's entry shows all three
 * requested values, throwing if that never happens.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureFsNodeIpWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.InputValidationUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNodeIp;
import com.tpd.inform.data.file.op.TPDSetFsNodeIp;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UpdateNodeIpExec extends UpdateOperationExecutor {
	private ConfigureFsNodeIpWrapperV1 configWrapper = null;
	/**
	 * This is the node id as given and is used in task names. nodeId below is its parsed form,
	 * used in the request and when matching node entries.
	 */
	private String nodeIdStr;
	private int nodeId;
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
	 * @param nodeIpSettings
	 *            the Node IP settings for file services operation
	 * @throws BaseException
	 */
	public UpdateNodeIpExec(URI reqBaseURI, String sessionToken,
            String systemWWN, ConfigureFsNodeIpWrapperV1 nodeIpSettings,
            String sNodeId) throws BaseException {
		this(reqBaseURI, sessionToken, systemWWN, nodeIpSettings, sNodeId, null);
	}

	public UpdateNodeIpExec(URI reqBaseURI, String sessionToken,
                            String systemWWN, ConfigureFsNodeIpWrapperV1 nodeIpSettings,
                            String sNodeId, UserOperationExecutor externalExector) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		
		// Null and empty ids both fail here with a 400 error before parsing, so parseInt never
		// receives null.
		if (StringUtils.isEmpty(sNodeId)) {
			BaseException be = new BaseException(
					"Error node id is " + (sNodeId == null ? "null" : "empty"),
					400);
			be.setExtendedErrorMessage(
					"FileServices.0018",
					new String[0]);

			throw be;
		}
		this.nodeIdStr =  sNodeId;
		
		try {
			// A value such as "1" parses to 1. Text such as "a" or "1.5" fails and is reported as
			// a 400 error, with the id as the message argument.
			this.nodeId = Integer.parseInt(sNodeId);
		}
		catch (NumberFormatException nfe) {

			BaseException be = new BaseException(
					"Error invalid node id specified for File Services configure node ip: "
							+ sNodeId, 400);
			be.setExtendedErrorMessage(
					"FileServices.0041",
					new String[]{sNodeId});

			throw be;
		}
		
		//first validate the input.
		InputValidationUtil.validateIPv4Address(nodeIpSettings.getIpAddress(), false, "Node");
		InputValidationUtil.validateIPv4Address(nodeIpSettings.getSubnetMask(), false, "SubnetMask");
		
		String defaultName = String.format(
				"Configure File Services Node IP (%s) on node (%s)",
				this.array.getName(), nodeIdStr);
		this.setTaskName(ViewUtils.localizedString(
				"OperationTaskName.CONFIGURE_FS_NODE_IP", defaultName,
				new String[]{this.array.getName(), nodeIdStr}));

		this.configWrapper = nodeIpSettings;
		this.taskExec = externalExector == null ? this : externalExector;
	
		setMaxSteps(2);
	}

	public ApplicationTaskResponse execute() throws BaseException {
		return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, 4);
	}

	@Override
	public void executeUpdate() throws Exception {

		String arrayCommand = TPDOperation.FILE_SERVICES_EDIT
				.getOperationName(this.array.getVersion()) + " nodeip";
		String parms = "";
		if (StringUtils.isNotEmpty(this.configWrapper.getIpAddress()))
			parms += " -ipaddress " + this.configWrapper.getIpAddress();
		if (StringUtils.isNotEmpty(this.configWrapper.getSubnetMask()))
			parms += " -subnet " + this.configWrapper.getSubnetMask();
		if (StringUtils.isNotEmpty(this.configWrapper.getVlanTag()))
			parms += " -vlantag " + this.configWrapper.getVlanTag();
		parms += " " + this.configWrapper.getNode();

		this.taskExec.setApplicationTaskExecCommand(arrayCommand);

		// setup our update object
		TPDSetFsNodeIp fsSetNodeIp = new TPDSetFsNodeIp();
		// The request uses the node number parsed in the constructor, not the wrapper's own node
		// value.
		fsSetNodeIp.setNode(this.nodeId);
		fsSetNodeIp.setIpAddress(this.configWrapper.getIpAddress());
		fsSetNodeIp.setSubnetMask(this.configWrapper.getSubnetMask());
		// The VLAN tag is set only when one is given. A non-numeric tag throws
		// NumberFormatException here, before anything is sent to the array.
		if (StringUtils.isNotEmpty(this.configWrapper.getVlanTag()))
			fsSetNodeIp.setVlanTag(Integer.parseInt(this.configWrapper
					.getVlanTag()));

		
		// Execute the operation
		TPDApi.getInstance().getFileManager()
				.setFsNodeIp(this.array, fsSetNodeIp);

		// Use result to validate submitted information is saved on TPD
		this.taskExec.setApplicationTaskCheckIfUpdated();

		// get our file services object
		final TPDBaseObject fsObj = TPDApi.getInstance().getFileManager()
				.getFileServices(array);

		// Missing wrapper values become empty strings. They then compare equal to fields the array
		// leaves null, which the validator also maps to empty strings.
		final String wrapperIp = (this.configWrapper.getIpAddress() == null) ? "" : this.configWrapper.getIpAddress();
		final String wrapperSnm = (this.configWrapper.getSubnetMask() == null) ? "" : this.configWrapper.getSubnetMask();
		final String wrapperVlanStr = (this.configWrapper.getVlanTag() == null) ? "" : this.configWrapper.getVlanTag();
		// No tag is represented as -1, so when no tag is requested the node's entry must report -1
		// for the check to pass. A tag of "10" becomes 10.
		final int wrapperVlan = wrapperVlanStr.isEmpty()?-1:Integer.parseInt(wrapperVlanStr);
		
		
		ObjectUpdateValidator validator = new ObjectUpdateValidator() {
			@Override
			public boolean isObjectUpdated(TPDBaseObject object) {

				if (object != null) {
					TPDFileServices tpdFs = (TPDFileServices) object;
					final List<TPDFsNodeIp> nodeIpList = tpdFs.getFsNodeIps();
					
					if (nodeIpList != null) {
						for (TPDBaseObject obj : nodeIpList) {
							TPDFsNodeIp tpdFsNodeIp = (TPDFsNodeIp) obj;
							int id = tpdFsNodeIp.getNodeId();
							String ip = (tpdFsNodeIp.getIpAddress() == null ? "" : tpdFsNodeIp.getIpAddress());
							String snm = (tpdFsNodeIp.getSubnetMask() == null ? "" : tpdFsNodeIp.getSubnetMask());
							int vlan = tpdFsNodeIp.getVlanTag();
							// Only entries for this node count. The first such entry whose
							// address, mask and VLAN all match ends the check as updated. A null
							// object, a null list or no matching entry gives false.
							if (id == UpdateNodeIpExec.this.nodeId) {
								if (ip.equals(wrapperIp) && snm.equals(wrapperSnm) && vlan == wrapperVlan) {
									return true;
								}
							}
						}
					}
				}
				return false;
			}
		};

        // now set the timeout; 5 minutes
        this.taskExec.setMaxCacheWait(300000);
        // A false result means no entry for this node ever matched during the wait. The error
        // carries the requested address and the wrapper's node value.
        boolean validated = this.taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
        if (!validated) {
            BaseException be = new BaseException("Failed to verify node IP: " + wrapperIp);
            be.setExtendedErrorMessage("FileServices.0037", new String[]{wrapperIp, this.configWrapper.getNode()});
            throw be;
        }

	}

}
