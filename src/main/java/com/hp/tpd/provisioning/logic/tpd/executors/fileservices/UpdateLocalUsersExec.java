/*
 * Reconciles the local file-service users on an array with a requested list of users, following a
 * plan-then-apply pattern. setupGroupLists sorts each requested user into a modify or create list,
 * and each unrequested array user into a remove list, which is skipped during
 * install-and-configure. The constructor validates the request and sizes the task from those
 * lists. executeUpdate rebuilds the lists from the current array state, then applies
 * modifications, creations and removals in that order. Each failure is reported through taskExec
 * and recorded, and a single exception is thrown at the end if any step failed.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureLocalUsersWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalUserWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.file.TPDFsUser;
import com.tpd.inform.data.file.op.TPDCreateFsUser;
import com.tpd.inform.data.file.op.TPDModifyFsUser;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class UpdateLocalUsersExec extends UpdateOperationExecutor {

    private ConfigureLocalUsersWrapperV1 configWrapper = null;
    private boolean isInstallAndConfig = false;
    /**
     * Each entry holds the existing TPDFsUser at index 0 and its TPDModifyFsUser at index 1;
     * executeUpdate casts them back in that order.
     */
    private List<Object[]> modifyList = new ArrayList<Object[]>();
    private List<TPDCreateFsUser> createList = new ArrayList<TPDCreateFsUser>();
    private List<TPDFsUser> removeList = new ArrayList<TPDFsUser>();
    /**
     * It is this executor unless an external one is passed, which lets an enclosing operation
     * collect the command text and failure messages under its own task.
     */
    private UserOperationExecutor taskExec;

    public UpdateLocalUsersExec(URI reqBaseURI, String sessionToken, String systemWWN,
            ConfigureLocalUsersWrapperV1 usersSettings)
                    throws BaseException {
        // Standalone use: removal of unrequested users is enabled and progress goes to this
        // executor's own task.
        this(reqBaseURI, sessionToken, systemWWN, usersSettings, false, null);
    }

    public UpdateLocalUsersExec(URI reqBaseURI, String sessionToken,
            String systemWWN, ConfigureLocalUsersWrapperV1 usersSettings, boolean installAndConfig, UserOperationExecutor externalExector) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.isInstallAndConfig = installAndConfig;

        // A null list is rejected with status 400. An empty list is accepted and, outside
        // install-and-configure, puts every existing user on the remove list.
        if(usersSettings.getLocalUsers() == null)
            throw new BaseException( "Error configuring local users, localUsers property not specified", 400)
            .setExtendedErrorMessage("FileServices.localUsers.0002", new String[]{});

        String defaultName = String.format("Configure File Services Local Users on (%s)", this.array.getName());
        this.setTaskName(ViewUtils.localizedString(
                "OperationTaskName.CONFIGURE_FS_CONFIG_USERS", defaultName,
                new String[] { this.array.getName() }));
        this.configWrapper = usersSettings;
        this.taskExec = (externalExector == null) ? this : externalExector;
        this.setupGroupLists();
        // Each user costs one step, because a create sends the groups in the same call and needs
        // no separate membership step.
        int numSteps = this.modifyList.size() + this.createList.size() + this.removeList.size();
        this.setMaxSteps(numSteps);

    }

    public ApplicationTaskResponse execute() throws BaseException {
        return super.execute(this.getTaskName(),
                TPDTaskType.USER_OPERATION,
                this.getMaxSteps()+2);
    }

    @Override
    public void executeUpdate() throws Exception {
        boolean anyFailures = false;
        TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
        // Rebuilds the work lists so they reflect the array at run time rather than at
        // construction.
        this.setupGroupLists();

        for (Object[] modifyParms : this.modifyList) {
            try {
                TPDFsUser tpdFsUser = (TPDFsUser) modifyParms[0];
                TPDModifyFsUser tpdModifyFsUser = (TPDModifyFsUser) modifyParms[1];
                String userName = tpdFsUser.getName();

                // The command text is only recorded on the task; modifyFsUser makes the actual
                // change.
                String arrayCommand = TPDOperation.FILE_USER_EDIT.getOperationName(this.array.getVersion()) + " " + userName;
                this.taskExec.setApplicationTaskExecCommand(arrayCommand);
                fileMgr.modifyFsUser(tpdFsUser, tpdModifyFsUser);
            }
            catch(Exception e) {
                anyFailures = true;
                String errMsg = (e.getMessage() != null) ? e.getMessage() : "null";
                this.taskExec.updateApplicationTaskMessage(getFAILEDString() + ": " + errMsg);
            }
        }

        for (TPDCreateFsUser tpdCreateFsUser : this.createList) {
            try {
                String userName = tpdCreateFsUser.getName();
                String arrayCommand = TPDOperation.FILE_USER_CREATE.getOperationName(this.array.getVersion()) + " " + userName;
                this.taskExec.setApplicationTaskExecCommand(arrayCommand);
                // One call creates the user together with its password, enabled flag, uid and
                // groups.
                fileMgr.createFsUser(this.array, tpdCreateFsUser);
            }
            catch(Exception e) {
                anyFailures = true;
                String errMsg = (e.getMessage() != null) ? e.getMessage() : "";
                this.taskExec.updateApplicationTaskMessage(getFAILEDString() + ": " + errMsg);
            }
        }

        // Removals run last, after all modifications and creations have been attempted.
        for (TPDFsUser tpdFsUser : this.removeList) {
            try {
                String userName = tpdFsUser.getName();
                String arrayCommand = TPDOperation.FILE_USER_REMOVE.getOperationName(this.array.getVersion()) + " " + userName;
                this.taskExec.setApplicationTaskExecCommand(arrayCommand);
                fileMgr.removeFsUser(tpdFsUser);
            }
            catch(Exception e){
                anyFailures = true;
                String errMsg = (e.getMessage() != null) ? e.getMessage() : "";
                this.taskExec.updateApplicationTaskMessage(getFAILEDString() + ": " + errMsg);
            }
        }

        // The exception is raised only after all three loops, so every user is attempted; the
        // details are in the per-user failure messages.
        if(anyFailures) {
            throw new UntracedException(ViewUtils.localizedString(
                    "FileServices.localUsers.0008",
                    "One or more errors occured while configuring local users",
                    new String[] {}));
        }
    }

    /**
     * Builds the user work lists. It compares the array's users and the requested users by exact,
     * case-sensitive user name.
     */
    private void setupGroupLists() {

        this.modifyList.clear();
        this.createList.clear();
        this.removeList.clear();
        TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();

        List<LocalUserWrapperV1> configList = configWrapper.getLocalUsers();
        HashMap<String, LocalUserV1> existingUsersMap = new HashMap<String, LocalUserV1>();
        HashMap<String, TPDFsUser> existingTpdFsUsers = new HashMap<String, TPDFsUser>();

        IList<TPDFsUser> tpdUsers = fileMgr.getFsUsers(this.array);
        if(tpdUsers != null) {
            for (TPDFsUser tpdUser : tpdUsers) {
                TPDFsUser tpdFsUser = tpdUser;
                existingTpdFsUsers.put(tpdFsUser.getName(), tpdFsUser);
                // Existing users are wrapped as LocalUserWrapperV1, so both sides are compared
                // through the same LocalUserV1 getters.
                existingUsersMap.put(tpdUser.getName(), new LocalUserWrapperV1(tpdFsUser));
            }
        }

        HashMap<String, LocalUserV1> givenUsersMap = new HashMap<String, LocalUserV1>();
        for (LocalUserV1 localUser : configList) {
            // If the request repeats a user name, the later entry wins.
            givenUsersMap.put(localUser.getUserName(), localUser);
        }

        for (String userName : givenUsersMap.keySet()) {
            LocalUserV1 givenUser = givenUsersMap.get(userName);
            LocalUserV1 existingUser = existingUsersMap.get(userName);
            if ( existingUsersMap.containsKey(userName)) {
                boolean modified = false;
                // First check for attributes that would always cause a modify
                // if changed
                if((givenUser.getPasswd() != null)) { 
                    // The checks are chained, so the first difference found decides. Any supplied
                    // password queues a modify, whatever the other fields hold.
                    modified = true;
                } else if(givenUser.isEnabled() != existingUser.isEnabled()) {
                    modified = true;
                } else if((givenUser.getPrimaryGroup() == null) ^ (existingUser.getPrimaryGroup() == null)) {
                    modified = true;
                } else if((existingUser.getPrimaryGroup() != null) && !(existingUser.getPrimaryGroup().equals(givenUser.getPrimaryGroup()))) { 
                    modified = true;
                } else {
                    // For these, watch out for null lists
                    List<String> givenUsrGrpList = ((givenUser.getSecondaryGroups() != null) ? givenUser.getSecondaryGroups() : Collections.EMPTY_LIST);
                    List<String> existingUsrGrpList = ((existingUser.getSecondaryGroups() != null) ? existingUser.getSecondaryGroups() : Collections.EMPTY_LIST);

                    // Modify if the lists have different sizes or if the items are different. Changed order doesn't trigger a modify.
                    if (givenUsrGrpList.size() != existingUsrGrpList.size()){
                        modified = true;
                    } else if(!givenUsrGrpList.isEmpty()) {
                        // Sorting makes the comparison ignore order; it reorders the lists that
                        // the getters returned.
                        Collections.sort(givenUsrGrpList);
                        Collections.sort(existingUsrGrpList);
                        if(!givenUsrGrpList.equals(existingUsrGrpList)){
                            modified = true;
                        }
                    }
                }

                if(modified) {
                    // An empty secondary group list or blank primary group is passed as null
                    // when the user has none yet; the primary group is removed from the
                    // secondary group list when both lists contain it
                        List<String> userGgpList = givenUser.getSecondaryGroups();
                        String userPrimaryGroup = givenUser.getPrimaryGroup();
                        List<String> existingUserGgpList = existingUser.getSecondaryGroups();
                        
                        // Example: a requested [] becomes null when the user has no secondary
                        // groups. If the user already has [eng], it stays [] and is sent as an
                        // empty list.
                        if(userGgpList != null && userGgpList.isEmpty()) {
                            if(existingUser.getSecondaryGroups() == null || existingUser.getSecondaryGroups().isEmpty()) {
                                userGgpList = null;
                            }
                        }
                        
                        // Example: a requested primary group of "  " becomes null when the user
                        // has none. If the user's primary group is "staff", the blank value is
                        // sent unchanged.
                        if(userPrimaryGroup != null && userPrimaryGroup.trim().isEmpty()) {
                            if(existingUser.getPrimaryGroup() == null || existingUser.getPrimaryGroup().trim().isEmpty()) {
                                userPrimaryGroup = null;
                            }
                        }
                        
                        // Example: with primary "staff", requested secondaries [staff, eng] and
                        // existing secondaries [staff], the requested list becomes [eng]. Nothing
                        // is removed when either list is null or the primary is null.
                        if(userGgpList != null && existingUserGgpList != null && userPrimaryGroup != null) {
                            if(existingUserGgpList.contains(userPrimaryGroup)
                                    && userGgpList.contains(userPrimaryGroup)) {
                                userGgpList.remove(userPrimaryGroup);
                            }
                        }
                        
                    TPDModifyFsUser tpdModifyFsUser = new TPDModifyFsUser(userName, givenUser.getPasswd(), 
                            givenUser.isEnabled(), userPrimaryGroup, userGgpList);
                    tpdModifyFsUser.setArrayUID(this.array.getArrayUID());
                    Object[] modifyParms = new Object[2];
                    // The existing TPDFsUser is the object that executeUpdate passes to
                    // modifyFsUser.
                    modifyParms[0] = existingTpdFsUsers.get(userName);
                    modifyParms[1] = tpdModifyFsUser;
                    this.modifyList.add(modifyParms);
                }
            } else {
                // A uid of zero or less is passed as null.
                Long userId = (givenUser.getUid() > 0) ? new Long(givenUser.getUid()) : null;
                TPDCreateFsUser tpdCreateFsUser = new TPDCreateFsUser(userName, givenUser.getPasswd(), 
                        givenUser.isEnabled(), userId, null, givenUser.getPrimaryGroup(), givenUser.getSecondaryGroups());
                this.createList.add(tpdCreateFsUser);
            }

        }
        // In install-and-configure mode users are only added or changed; unrequested existing
        // users are removed only in standalone use.
        if(!isInstallAndConfig) {
            for (String existingUserName : existingUsersMap.keySet()) {
                if(!givenUsersMap.containsKey(existingUserName)) {
                    TPDFsUser tpdFsUser = existingTpdFsUsers.get(existingUserName);
                    this.removeList.add(tpdFsUser);
                }
            } 
        }
    }

}
