/*
 * Creates file services local users on the array for the requested user names not already present,
 * passing each one's password, enabled flag and positive uid. It then waits until the new names
 * show up in the file manager's cached user list. The constructor snapshots the existing names
 * once and keeps only the missing wrappers. executeUpdate creates each kept user, tracks which
 * creates succeeded and polls for just those. It raises an error at the end if any create failed.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ObjectUpdateValidator;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureLocalUsersWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalUserWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFsUser;
import com.tpd.inform.data.file.op.TPDCreateFsUser;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CreateLocalUsersExec extends UpdateOperationExecutor {

	/**
	 * usersSettings must be non-null, because the constructor calls getLocalUsers on it without a
	 * check.
	 */
	private ConfigureLocalUsersWrapperV1 configWrapper = null;
	/**
	 * Holds the requested users whose names were absent at construction; a missing name listed
	 * twice in the request is added twice and gets two create calls.
	 */
	private List<LocalUserWrapperV1> newUserWrappers = new ArrayList<>();
	private UserOperationExecutor taskExec;

	public CreateLocalUsersExec(URI reqBaseURI, String sessionToken,
	        String systemWWN, ConfigureLocalUsersWrapperV1 usersSettings)
	        throws BaseException
	{
		this(reqBaseURI, sessionToken, systemWWN, usersSettings, null);
	}
	
	public CreateLocalUsersExec(URI reqBaseURI, String sessionToken,
	        String systemWWN, ConfigureLocalUsersWrapperV1 usersSettings, UserOperationExecutor externalExector)
	        throws BaseException
	{
		super(reqBaseURI, sessionToken, systemWWN);

		String defaultName = String.format("Create File Services Local Users on (%s)", array.getName());
		setTaskName(ViewUtils.localizedString("OperationTaskName.CONFIGURE_FS_CREATE_USERS", defaultName, array.getName()));
		
		configWrapper = usersSettings;
		// With no external executor, commands, messages and cache waits go to this instance;
		// otherwise they go to the supplied one.
		taskExec = externalExector == null ? (UserOperationExecutor) (Object) this : externalExector;
		
		TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
		IList<TPDFsUser> existingFsUsers = fileMgr.getFsUsers(array);
		
		Set<String> existingFsUserNames = new HashSet<>();
		if (existingFsUsers != null) {
			for (TPDBaseObject tpdObj : existingFsUsers) {
				// Existing names are captured only here, so a user that appears later is still
				// sent a create call.
				existingFsUserNames.add(tpdObj.getName());
			}
		}		
		
		if (configWrapper.getLocalUsers() != null) {
			for (LocalUserWrapperV1 userWrapper : configWrapper.getLocalUsers()) {
				
				String userName = userWrapper.getUserName();
				
				if (!existingFsUserNames.contains(userName)){		
					newUserWrappers.add(userWrapper);
				}				
			}
		}
		// One step per new user plus one for the wait; for example, two new users give 3 and none
		// give 0.
		int numSteps = newUserWrappers.size();
		if (numSteps > 0) {
			// Create all new users + wait for them to update in AM
			numSteps += 1;
		}
		setMaxSteps(numSteps);
	}
	
	public ApplicationTaskResponse execute() throws BaseException {
		// A fixed count of 4 is passed to the base execute, whatever getMaxSteps() returns.
		return super.execute(getTaskName(), TPDTaskType.USER_OPERATION, 4);
	}

	@Override
	public void executeUpdate() throws Exception {
		TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
		
		Set<String> createdUsers = new HashSet<>();
		boolean anyFailures = false;
		
		// Step 1:  If any users need to be created, create them and wait for AM to update
		if (!newUserWrappers.isEmpty()) {
			
			// Create each new user
			for (LocalUserWrapperV1 user : newUserWrappers) {
				
				String username = user.getUserName();

				String arrayCommand = TPDOperation.FILE_USER_CREATE.getOperationName(array.getVersion())
						+ " " + username;
				
				// The command text is reset for each user, so it names the user currently being
				// created.
				taskExec.setApplicationTaskExecCommand(arrayCommand);

				Long userId = user.getUid() > 0 ? new Long(user.getUid()) : null;	// null when no id is given
				String relativeId = null;									// relative ID is not supported
				Boolean enabled = user.isEnabled();
				String usrPw = user.getPasswd();

				TPDCreateFsUser tpdCreateFsUser = new TPDCreateFsUser(username, usrPw, enabled, userId,
						relativeId, null, null);
				try {
					fileMgr.createFsUser(array, tpdCreateFsUser);
					createdUsers.add(username);
				}
				catch (Exception e) {
					// The failure is caught so later users are still attempted; a failed name
					// stays out of createdUsers and is never waited for.
					anyFailures = true;
					String errMsg = e.getMessage() != null ? e.getMessage() : "";
					taskExec.updateApplicationTaskMessage(getFAILEDString() + ": " + errMsg);
				}
			}
						
			// Get a fresh copy
			taskExec.setApplicationTaskCheckIfUpdated();

			int numCreated = createdUsers.size();
			if (!createdUsers.isEmpty()) {
				logger.debug(
						"createLocalusersForEditFsTask waiting for " + numCreated + " newly created FS users to appear in cache");

				// Waiting routine
				final TPDBaseObject fsObj = TPDApi.getInstance().getFileManager().getFileServices(array);
				// The validator removes names from this copy as it sees them, and removals persist
				// between polls, so a name found once stays satisfied.
				final Set<String> createdUsersToValidate = new HashSet<>(createdUsers);
				ObjectUpdateValidator validator = new ObjectUpdateValidator() {
					@Override
					public boolean isObjectUpdated(TPDBaseObject object) {						
						// The object argument is ignored; each poll re-reads the user list and
						// returns true once every created name has been seen.
						IList<TPDFsUser> fsUsers = TPDApi.getInstance()
						        .getFileManager().getFsUsers(array);
						if (fsUsers != null && !fsUsers.isEmpty()) {
							for (TPDBaseObject fsUser : fsUsers) {
								createdUsersToValidate.remove(fsUser.getName());
								if (createdUsersToValidate.isEmpty()) {
									return true;	// ready to proceed!
								}
							}
						}
						return false;
					}
				};
				
				// Check if object has to be updated
				taskExec.setMaxCacheWait(180000L); // Polling for 3 mins
				// The wait is keyed on the file services object's UID, while completion is decided
				// by the user list.
				taskExec.waitForObjectToUpdate(fsObj.getUID(), validator);
			}
		}
		
		// The failure is raised only after the wait, as a BaseException carrying an extended error
		// key rather than a localized message.
		if (anyFailures){
			ExtendedErrorMessage errorMessage = new ExtendedErrorMessage();
			BaseException be = new BaseException("One or more errors occured while creating local users");
			be.setExtendedErrorMessage("FileServices.localUsers.0007");
			throw be;
		}
	}
}
