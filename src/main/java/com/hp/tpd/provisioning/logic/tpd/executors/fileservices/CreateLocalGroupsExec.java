/*
 * Creates file services local groups on the array for the requested names not already there, then
 * waits until the file manager's cached group list shows the new names. The constructor takes one
 * snapshot of existing names, keeps only the missing wrappers and sets the step count from them.
 * executeUpdate sends one create per kept wrapper and records the names that succeed. It then
 * polls only for those names and throws after the wait if any create failed.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureLocalGroupsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalGroupWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFsGroup;
import com.tpd.inform.data.file.op.TPDCreateFsGroup;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CreateLocalGroupsExec extends UpdateOperationExecutor {

	/**
	 * groupsSettings must be non-null, because the constructor calls getLocalGroups on it without
	 * a check.
	 */
	private ConfigureLocalGroupsWrapperV1 configWrapper = null;
	/**
	 * Holds the requested groups whose names were absent at construction; a missing name listed
	 * twice in the request is added twice.
	 */
	private List<LocalGroupWrapperV1> newGroupWrappers = new ArrayList<>();
	private UserOperationExecutor taskExec;
	
	public CreateLocalGroupsExec(URI reqBaseURI, String sessionToken,
	        String systemWWN, ConfigureLocalGroupsWrapperV1 groupsSettings)
	        throws BaseException
	{
		this(reqBaseURI, sessionToken, systemWWN, groupsSettings, null);
	}
	
	public CreateLocalGroupsExec(URI reqBaseURI, String sessionToken,
	        String systemWWN, ConfigureLocalGroupsWrapperV1 groupsSettings, UserOperationExecutor externalExector)
	        throws BaseException
	{
		super(reqBaseURI, sessionToken, systemWWN);

		String defaultName = String.format("Create File Services Local Groups on (%s)", array.getName());
		setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_FS_CREATE_GROUPS", defaultName, array.getName()));
		
		configWrapper = groupsSettings;
		// With no external executor, commands, messages and cache waits go to this instance;
		// otherwise they go to the supplied one.
		taskExec = externalExector == null ? (UserOperationExecutor) (Object) this : externalExector;
		
		TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
		IList<TPDFsGroup> existingFsGroups = fileMgr.getFsGroups(array);
		
		Set<String> existingFsGroupNames = new HashSet<>();
		if (existingFsGroups != null) {
			for (TPDBaseObject tpdObj : existingFsGroups){
				// Names are read once here, so a group that appears after construction still gets
				// a create call.
				existingFsGroupNames.add(tpdObj.getName());
			}
		}
				
		if (configWrapper.getLocalGroups() != null) {
			for (LocalGroupWrapperV1 groupWrapper : configWrapper.getLocalGroups()) {
				
				String groupName = groupWrapper.getGroupName();
				
				if (!existingFsGroupNames.contains(groupName)){		
					newGroupWrappers.add(groupWrapper);
				}				
			}
		}
		
		// One step per new group plus one for the cache wait; for example, three new groups give 4
		// and none give 0.
		int numSteps = newGroupWrappers.size();
		if (numSteps > 0) {
			// Create all groups + wait for them to update in AM
			numSteps += 1;
		}
		setMaxSteps(numSteps);
	}
	
	public ApplicationTaskResponse execute() throws BaseException {
		// Two steps are added on top of the max steps, so three new groups run as 6.
		int numSteps = getMaxSteps() + 2;
		return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, numSteps);
	}
	
	@Override
	public void executeUpdate() throws Exception {
		TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
		
		boolean anyFailures = false;
		Set<String> createdGroups = new HashSet<>();
		
		// Step 1:  If any groups need to be created, create them and wait for AM to update
		if (!newGroupWrappers.isEmpty()) {
			
			// Create each new group
			for (LocalGroupWrapperV1 group : newGroupWrappers) {
				
				String groupName = group.getGroupName();

				String arrayCommand = TPDOperation.FILE_GROUP_CREATE.getOperationName(array.getVersion())
						+ " " + groupName;
				
				taskExec.setApplicationTaskExecCommand(arrayCommand);

				// A gid of zero or less becomes null, so the create request carries no explicit
				// id.
				Long gid =  group.getGid() > 0 ? new Long(group.getGid()) : null;
				String sid = group.getSid();

				TPDCreateFsGroup tpdCreateFsGroup = new TPDCreateFsGroup(groupName, gid, sid, null);
				try {
					fileMgr.createFsGroup(array, tpdCreateFsGroup);
					createdGroups.add(groupName);
				}
				catch (Exception e) {
					anyFailures = true;
					String errMsg = e.getMessage() != null ? e.getMessage() : "";
					taskExec.updateApplicationTaskMessage(getFAILEDString() + ": " + errMsg);
				}
			}

			// Get a fresh copy
			taskExec.setApplicationTaskCheckIfUpdated();

			int numCreated = createdGroups.size();
			if (!createdGroups.isEmpty()) {
				logger.debug(
						"createLocalGroupsForEditFsTask waiting for " + numCreated + " newly created FS groups to appear in cache");

				// Waiting routine
				final TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
				// The validator removes names from this copy as it finds them, and removals
				// persist across polls, so each name only has to be seen once.
				final Set<String> createdGroupsToValidate = new HashSet<>(createdGroups);
				
				ObjectUpdateValidator validator = new ObjectUpdateValidator() {
					@Override
					public boolean isObjectUpdated(TPDBaseObject object) {						
						// The object argument is ignored; each poll re-reads the group list and
						// returns true once every created name has been seen.
						IList<TPDFsGroup> fsGroups = TPDApi.getInstance()
						        .getFileManager().getFsGroups(array);
						if (fsGroups != null && !fsGroups.isEmpty()) {
							for (TPDBaseObject fsGroup : fsGroups) {
								createdGroupsToValidate.remove(fsGroup.getName());
								if (createdGroupsToValidate.isEmpty()) {
									return true;	// ready to proceed!
								}
							}
						}
						return false;
					}
				};
				
				// Check if object has to be updated
				taskExec.setMaxCacheWait(180000L); // Polling for 3 mins
				taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
			}
			
			if (anyFailures){
				// This is thrown only after the wait, so groups that were created are confirmed in
				// cache before the task reports failure.
				throw new UntracedException(ViewUtils.localizedString("FileServices.localGroups.0007","One or more errors occured while creating local groups"));
			}
		}
	}
}
