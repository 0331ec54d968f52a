/*
 * Reconciles the local file-service groups on an array with a requested list of groups. Groups on
 * both sides whose membership differs are modified, requested groups not on the array are created,
 * and array groups not requested are removed unless the executor runs as part of
 * install-and-configure. The constructor validates the request and sizes the task from the lists
 * built by setupGroupLists. executeUpdate rebuilds those lists from the array's current state,
 * then applies modifications, creations and removals in that order. Each failure is reported
 * through taskExec and recorded, so one bad group does not stop the others, and a single exception
 * is thrown at the end if any step failed.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.fileservices;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalGroupV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureLocalGroupsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalGroupWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.UntracedException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.file.TPDFsGroup;
import com.tpd.inform.data.file.TPDFsUser;
import com.tpd.inform.data.file.op.TPDCreateFsGroup;
import com.tpd.inform.data.file.op.TPDModifyFsGroup;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateLocalGroupsExec extends UpdateOperationExecutor {

	private ConfigureLocalGroupsWrapperV1 configWrapper = null;
	private boolean isInstallAndConfig = false;
	/**
	 * Each entry holds the existing TPDFsGroup at index 0 and its TPDModifyFsGroup at index 1;
	 * executeUpdate casts them back in that order.
	 */
	private List<Object[]> modifyList = new ArrayList<Object[]>();
	private List<TPDCreateFsGroup> createList = new ArrayList<TPDCreateFsGroup>();
	private List<TPDFsGroup> removeList = new ArrayList<TPDFsGroup>();
	/**
	 * Receives the command text and progress messages. It is this executor unless an external one
	 * is passed, which lets an enclosing operation report this work under its own task.
	 */
	private UserOperationExecutor taskExec;

	public UpdateLocalGroupsExec(URI reqBaseURI, String sessionToken,
			String systemWWN, ConfigureLocalGroupsWrapperV1 groupsSettings)
			throws BaseException {
		// Standalone use: removal of unrequested groups is enabled and progress goes to this
		// executor's own task.
		this(reqBaseURI, sessionToken, systemWWN, groupsSettings, false, null);
	}

	public UpdateLocalGroupsExec(URI reqBaseURI, String sessionToken,
			String systemWWN, ConfigureLocalGroupsWrapperV1 groupsSettings, boolean installAndConfig,
	        UserOperationExecutor externalExector) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN);
		this.isInstallAndConfig = installAndConfig;
		// A null list is rejected with status 400 before any work lists are built. An empty list
		// is accepted and, outside install-and-configure, puts every existing group on the remove
		// list.
		if(groupsSettings.getLocalGroups() == null)
			throw new BaseException(
					"Error configuring local groups, no localGroups property specified",
					400)
					.setExtendedErrorMessage(
							"FileServices.localGroups.0002",
							new String[] {});

		String defaultName = String.format("Configure File Services Local Groups on (%s)", this.array.getName());
		this.setTaskName(ViewUtils.localizedString(
                "OperationTaskName.CONFIGURE_FS_CONFIG_GROUPS", defaultName,
                new String[] { this.array.getName() }));
		
		this.configWrapper = groupsSettings;
		this.taskExec = (externalExector == null) ? this : externalExector;
		// The lists are built here only to size the task; executeUpdate builds them again, so the
		// actual work can differ if the array changes in between.
		this.setupGroupLists();
		int numSteps = this.modifyList.size() + this.createList.size()
				+ this.removeList.size();
		// A create with members counts twice, once for the create and once for the separate
		// membership step. Example: 1 modify, 2 creates of which one has members, and 1 remove
		// give 1+2+1+1 = 5 steps.
		for (TPDCreateFsGroup createFsGroup : this.createList) {
			if (createFsGroup.getUsers() != null
					&& createFsGroup.getUsers().size() > 0) {
				numSteps++;
			}
		}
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
		// Rebuilds the work lists so they reflect the array at run time, not at construction.
		this.setupGroupLists();

		for (Object[] modifyParms : this.modifyList) {
			try {
				TPDFsGroup tpdFsGroup = (TPDFsGroup) modifyParms[0];
				TPDModifyFsGroup tpdModifyFsGroup = (TPDModifyFsGroup) modifyParms[1];
				String groupName = tpdFsGroup.getName();
				String cmdParms = " -memberlist "
						+ tpdModifyFsGroup.getUsersAsString();
				// The command text is only recorded on the task; the change itself is made by
				// modifyFsGroup on the next lines.
				String arrayCommand = TPDOperation.FILE_GROUP_EDIT
						.getOperationName(this.array.getVersion())
						+ " " + cmdParms + " " + groupName;
				this.taskExec.setApplicationTaskExecCommand(arrayCommand);
				fileMgr.modifyFsGroup(tpdFsGroup, tpdModifyFsGroup);
			} catch (Exception e) {
				anyFailures = true;
				// A missing exception message appears as "null" here, but as empty text in the
				// create and remove loops.
				String errMsg = (e.getMessage() != null) ? e.getMessage()
						: "null";
				this.taskExec.updateApplicationTaskMessage(getFAILEDString() + ": "
						+ errMsg);
			}
		}

		for (TPDCreateFsGroup tpdCreateFsGroup : this.createList) {
			try {
				String groupName = tpdCreateFsGroup.getName();
				// The -gid option is added only when setupGroupLists supplied a gid, which it does
				// only for values above zero.
				String gid = (tpdCreateFsGroup.getGroupID() != null) ? " -gid "
						+ tpdCreateFsGroup.getGroupID().toString() : "";
				String arrayCommand = TPDOperation.FILE_GROUP_CREATE
						.getOperationName(this.array.getVersion())
						+ gid + " " + groupName;
				this.taskExec.setApplicationTaskExecCommand(arrayCommand);
				// The requested members are copied first, because the next steps empty the member
				// list held by tpdCreateFsGroup itself.
				List<String> users = new ArrayList<String>(
						tpdCreateFsGroup.getUsers());
				// Create the group without members, then add the members
				// in a separate step once the group exists
				tpdCreateFsGroup.getUsers().clear();
				fileMgr.createFsGroup(this.array, tpdCreateFsGroup);
				Map<String, Object> methodsAndValues = new HashMap<String, Object>();
				methodsAndValues.put("getName", groupName);
				methodsAndValues.put("getArrayUID", this.array.getUID());
				// The group must be visible on the array, matched by name and array UID, before
				// getFsGroup can return the object that the membership modify needs.
				this.waitForObjectToAppear(methodsAndValues, TPDFsGroup.class);
				TPDFsGroup tpdFsGroup = fileMgr.getFsGroup(this.array,
						groupName);
				TPDModifyFsGroup modifyGroup = new TPDModifyFsGroup(groupName,
						users);
				// The membership step runs only when members were requested, which matches the
				// extra step counted in the constructor.
				if (users != null && users.size() > 0) {
					this.taskExec.updateApplicationTask(ViewUtils
							.localizedString(
									"FileServices.localGroups.0009",
									"Add user to group " + groupName,
									new String[] { groupName }));
					try {
						fileMgr.modifyFsGroup(tpdFsGroup, modifyGroup);
					} catch (Exception e) {
						// A membership failure is caught here, so it is reported once and the
						// outer catch does not report it again; the group itself stays created.
						anyFailures = true;
						String errMsg = (e.getMessage() != null) ? e.getMessage()
								: "";
						this.taskExec.updateApplicationTaskMessage(getFAILEDString() + ": "
								+ errMsg);
					}
				}
			} catch (Exception e) {
				anyFailures = true;
				String errMsg = (e.getMessage() != null) ? e.getMessage() : "";
				this.taskExec.updateApplicationTaskMessage(getFAILEDString() + ": "
						+ errMsg);
			}
		}

		// Removals run last, after all modifications and creations have been attempted.
		for (TPDFsGroup tpdFsGroup : this.removeList) {
			try {
				String groupName = tpdFsGroup.getName();
				String arrayCommand = TPDOperation.FILE_GROUP_REMOVE
						.getOperationName(this.array.getVersion())
						+ " " + groupName;
				this.taskExec.setApplicationTaskExecCommand(arrayCommand);
				fileMgr.removeFsGroup(tpdFsGroup);
			} catch (Exception e) {
				anyFailures = true;
				String errMsg = (e.getMessage() != null) ? e.getMessage() : "";
				this.taskExec.updateApplicationTaskMessage(getFAILEDString() + ": "
						+ errMsg);
			}
		}

		// The exception is raised only after all three loops, so every group is attempted. Its
		// message is generic, and the details are in the task messages logged above.
		if (anyFailures) {
			throw new UntracedException(
					ViewUtils.localizedString(
							"FileServices.localGroups.0008",
							"One or more errors occured while configuring local groups",
							new String[] {}));
		}
	}

	/**
	 * Rebuilds the three work lists. It maps the array's groups and the requested groups by exact,
	 * case-sensitive name to sorted member lists, compares the two maps name by name, and
	 * classifies each name.
	 */
	private void setupGroupLists() {

		this.modifyList.clear();
		this.createList.clear();
		this.removeList.clear();
		TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();

		List<LocalGroupWrapperV1> configList = configWrapper.getLocalGroups();
		HashMap<String, List<String>> existingGroupsMap = new HashMap<String, List<String>>();
		HashMap<String, TPDFsGroup> existingTpdFsGroups = new HashMap<String, TPDFsGroup>();

		IList<TPDFsGroup> tpdGroups = fileMgr.getFsGroups(this.array);
		if (tpdGroups != null) {
			for (TPDFsGroup tpdGroup : tpdGroups) {
				TPDFsGroup tpdFsGroup = tpdGroup;
				existingTpdFsGroups.put(tpdFsGroup.getName(), tpdFsGroup);
				List<String> sortedMembers = new ArrayList<String>();
				List<String> members = (tpdFsGroup.getUsers() != null) ? new ArrayList<String>(
						tpdFsGroup.getUsers())
						: Collections.<String> emptyList();
				// Members are sorted so the comparison below ignores their order.
				if (!members.isEmpty()) {
					String[] saMembers = members
							.toArray(new String[] {});
					Arrays.sort(saMembers);
					sortedMembers = new ArrayList<String>(
							Arrays.asList(saMembers));
				}
				existingGroupsMap.put(tpdGroup.getName(),
						sortedMembers);
			}
		}

		HashMap<String, List<String>> givenGroupsMap = new HashMap<String, List<String>>();
		HashMap<String, LocalGroupV1> givenLocalGroupV1Map = new HashMap<>();
		for (LocalGroupV1 localGroup : configList) {

		    // If the request repeats a group name, the later entry replaces the earlier one in
		    // both maps.
		    givenLocalGroupV1Map.put(localGroup.getGroupName(), localGroup);
			List<String> members = new ArrayList<String>(
					localGroup.getGroupMembers());
			List<String> sortedMembers = new ArrayList<String>();
			if (members != null && !members.isEmpty()) {
				String[] saMembers = members.toArray(new String[] {});
				Arrays.sort(saMembers);
				sortedMembers = new ArrayList<String>(
						Arrays.asList(saMembers));
			}
			givenGroupsMap.put(localGroup.getGroupName(), sortedMembers);
		}

		IList<TPDFsUser> fsUserObs = fileMgr.getFsUsers(this.array);
		Map<String, TPDFsUser> usersMap = new HashMap<String, TPDFsUser>();
		for (TPDFsUser fsUserOb : fsUserObs) {
			usersMap.put(fsUserOb.getName(), fsUserOb);
		}

		for (String groupName : givenGroupsMap.keySet()) {
			if (existingGroupsMap.containsKey(groupName)) {
				boolean modified = false;
				// The next two counts are of members whose default group equals this group name,
				// ignoring case. Each member is looked up with its own getFsUser call.
				int existingPrimaryUserCount = 0;
				int givenPrimaryUserCount = 0;
				List<String> existingMemebersList = existingGroupsMap
						.get(groupName);

				if (existingMemebersList == null) {
					existingMemebersList = Collections.EMPTY_LIST;
				} else {
					for (int i = 0; i < existingMemebersList.size(); i++) {
						TPDFsUser fsUser = fileMgr.getFsUser(this.array,
								existingMemebersList.get(i));
						if ((fsUser != null) && (fsUser.getDefaultGroup() != null)
								&& (fsUser.getDefaultGroup()
										.equalsIgnoreCase(groupName))) {
							existingPrimaryUserCount += 1;
						}
					}
				}

				List<String> givenMembersList = givenGroupsMap
						.get(groupName);

				if (givenMembersList == null) {
					givenMembersList = Collections.EMPTY_LIST;
				} else {
					for (int i = 0; i < givenMembersList.size(); i++) {
						TPDFsUser fsUser = fileMgr.getFsUser(this.array,
								givenMembersList.get(i));
						if ((fsUser != null)
								&& (fsUser.getDefaultGroup() != null)
								&& (fsUser.getDefaultGroup()
										.equalsIgnoreCase(groupName))) {
							givenPrimaryUserCount += 1;
						}
					}
				}

				// Modify if the lists have different sizes or if the items are
				// different. Changed order doesn't trigger a modify.
				if (givenMembersList.size() != existingMemebersList.size()) {
					modified = true;
				} else if (!givenMembersList.isEmpty()) {
					// Both lists were already sorted when the maps were built, so these sorts
					// leave the order unchanged.
					Collections.sort(givenMembersList);
					Collections.sort(existingMemebersList);
					if (!givenMembersList.equals(existingMemebersList)) {
						modified = true;
					}
				}

				// Only modify when the number of members that have this group
				// as their primary group stays the same.
				if (modified && (givenPrimaryUserCount == existingPrimaryUserCount)) {
					// Example: existing members [alice, bob], where alice's default group is this
					// group, and requested [bob]. The existing count is 1 and the given count is
					// 0, so no modify is queued and no error is reported.
					TPDModifyFsGroup tpdModifyFsGroup = new TPDModifyFsGroup(
							groupName, givenMembersList);
					tpdModifyFsGroup.setArrayUID(this.array.getArrayUID());
					Object[] createParms = new Object[2];
					createParms[0] = existingTpdFsGroups.get(groupName);
					createParms[1] = tpdModifyFsGroup;
					this.modifyList.add(createParms);
				}
			} else {
				LocalGroupV1 group = givenLocalGroupV1Map.get(groupName);
				// A gid of zero or less is passed as null, so executeUpdate adds no -gid option.
				Long gid = (group.getGid() > 0) ? new Long(group.getGid()) : null;
				String sid = group.getSid();
				List<String> memberlist = givenGroupsMap.get(groupName);
				TPDCreateFsGroup tpdCreateFsGroup = new TPDCreateFsGroup(
						groupName, gid, sid, memberlist);
				this.createList.add(tpdCreateFsGroup);
			}
		}

		// In install-and-configure mode groups are only added or changed; unrequested existing
		// groups are removed only in standalone use.
		if (!isInstallAndConfig) {
		    for (String existingGroup : existingGroupsMap.keySet()) {
	            if (!givenGroupsMap.containsKey(existingGroup)) {
	                this.removeList.add(existingTpdFsGroups.get(existingGroup));
	            }
	        }
		}
	}

}
