/*
 * Deletes one or more file snapshots by UID as a tracked user-operation task. execute() names the
 * task after the single snapshot or after the count, and sets the step budget to three plus the
 * number of UIDs. It passes the file store to the base executor only when one was given.
 * executeRemove() looks up each UID in the data store cache, and removeSnapshot() checks removal
 * permission before deleting it and records the UID on success. The task then waits two minutes
 * per removed snapshot for those UIDs to leave the cache.
 */
package com.hp.tpd.provisioning.logic.tpd.executors.filesnapshot;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.CheckSnapshotRemovePermission;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsSnap;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreInterface;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DeleteSnapshotsExec extends RemoveOperationExecutor {
	/**
	 * Each instance takes fileMan and cache from their singletons. uidsDeleted collects only
	 * successful removals and decides what the final wait covers.
	 */
	TPDFileManagerIfc fileMan = TPDApi.getInstance().getFileManager();
	TPDDataStoreInterface cache = TPDDataStore.getInstance();
	List<String> uidsDeleted = new ArrayList<>();
	private TPDFileStore fStore = null;

	public DeleteSnapshotsExec(URI reqBaseURI, String sessionToken, List<String> snapshotUIDs) throws BaseException {
		// This constructor passes the literal "GLOBAL-ALL" where the other constructors pass a
		// system WWN.
		super(reqBaseURI, sessionToken, "GLOBAL-ALL", snapshotUIDs);
	}

	public DeleteSnapshotsExec(URI reqBaseURI, String sessionToken, String systemWWN, List<String> snapshotUIDs) throws BaseException {
		super(reqBaseURI, sessionToken, systemWWN, snapshotUIDs);
	}

	public DeleteSnapshotsExec(URI reqBaseURI, String sessionToken, List<String> snapshotUIDs, TPDFileStore fileStore) throws BaseException {
		// The file store's array UID serves as the system WWN, so fileStore must not be null.
		super(reqBaseURI, sessionToken, fileStore.getArrayUID(), snapshotUIDs);
		this.fStore = fileStore;
	}

	private static List<String> getUidList(Set us) {
		List uids = new ArrayList<>();
		for(Object o : us) {
			uids.add(o);
		}
		return uids;
	}

	@Override
	public ApplicationTaskResponse execute() throws BaseException {
		String localizedName = null;
		if (this.deleteUIDs.size() == 1) {
			// For a single UID, the task title uses the snapshot's name. If the file manager has
			// no object for that UID, the raw UID is shown instead.
			TPDBaseObject object = this.fileMan.getObject(this.deleteUIDs.get(0));
			String name;
			if (object == null) {
				name = this.deleteUIDs.get(0);
			} else {
				name = object.getName();
			}
			String defaultName = String.format("Delete File Snapshot (%s)", name);
			localizedName = ViewUtils.localizedString("OperationTaskName.FILE_SNAP_REMOVE",
					defaultName, new String[]{name});
		} else {
			String defaultName = String.format("Delete (%s) File Snapshots", this.deleteUIDs.size());
			localizedName = ViewUtils.localizedString("OperationTaskName.MULT_FILE_SNAP_REMOVE",
					defaultName, new String[]{Integer.toString(this.deleteUIDs.size())});
		}

		// Example: deleting 4 snapshots gives 3 + 4 = 7 steps.
		int maxSteps = 3 + this.deleteUIDs.size();
		if (this.fStore == null) {
			return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
		}

		return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps, this.fStore);
	}

	@Override
	protected boolean executeRemove() throws Exception {
		boolean fullSuccess = true;
		for (String snapshotUID : deleteUIDs) {
			// A UID missing from the cache is reported in the task message but does not set
			// fullSuccess to false.
			TPDBaseObject tpdBaseObject = this.cache.get(snapshotUID);
			if (tpdBaseObject != null) {
				if (!removeSnapshot(tpdBaseObject)) {
					fullSuccess = false;
				}
			} else {
				super.updateApplicationTaskMessage(ViewUtils.localizedString("FileSnapshots.0015",
						"Snapshot not found...", new String[]{snapshotUID}));
			}
		}

		// Only snapshots removed here are counted. Ones treated as already gone return true
		// without entering uidsDeleted, so the task does not wait on them.
		boolean multiple = this.uidsDeleted.size() > 1;

		if (this.uidsDeleted.size() > 0) {
			super.setApplicationTaskCheckIfRemoved(multiple);
			// Example: 3 removed snapshots allow 3 * 2 * 60 * 1000 = 360,000 ms for all of them to
			// leave the cache.
			super.setMaxCacheWait(this.uidsDeleted.size() * 2 * 60 * 1000); // 2 min to wait per snapshot
			try {
				super.waitForObjectsToDisappear(this.uidsDeleted);
			} catch (Exception e) {
				// A failed wait is recorded on the task and makes the result false, but it is not
				// rethrown.
				super.updateApplicationTask(e.getMessage());
				fullSuccess = false;
			}
		}

		return fullSuccess;
	}

	public boolean removeSnapshot(TPDBaseObject baseObject) throws Exception {
		String uid = baseObject.getUID();
		String name = baseObject.getName();
		String sysWWN = baseObject.getArrayUID();
		// The array is looked up by WWN twice: once for its name in the task message and once for
		// the version that selects the command name.
		String sysName = SystemUtil.getStorageArray(sysWWN).getName();
		String defaultName = String.format("Delete snapshot (%s) on system %s", name, sysName);
		super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.DELETE_SNAPSHOT_ON_SYSTEM",
				defaultName, new String[]{name, sysName}));

		TPDVersion version = SystemUtil.getStorageArray(sysWWN).getVersion();
		super.setApplicationTaskExecCommand(TPDOperation.FILE_SNAP_REMOVE.getOperationName(version));

		try {
			// The permission check runs before the removal. Its first error throws into the catch
			// blocks below, so a denied snapshot is never removed.
			CheckSnapshotRemovePermission validator = new CheckSnapshotRemovePermission(this.reqBaseURI, getSessionToken(), uid);
			validator.throwFirstError();

			TPDFsSnap fsSnap = (TPDFsSnap) baseObject;
			TPDStorageArray storageArray = (TPDStorageArray) this.fileMan.getStorageArray(fsSnap);
			this.fileMan.removeFsSnap(storageArray, fsSnap);
			this.uidsDeleted.add(baseObject.getUID());
			return true;
		} catch (TPDException ex) {
			// A message containing "not found" or "-- error code -643" counts as success, because
			// the snapshot is taken to be already gone.
			if (ex.getMessage().contains("not found") || ex.getMessage().contains("-- error code -643")) {
				return true;
			}
			// Any other failure is shown on the task, and the method returns false so the loop in
			// executeRemove() moves on to the next UID.
			super.updateApplicationTaskMessage(ex.getLocalizedMessage());
		} catch (BaseException bex) {
			if (bex.getMessage().contains("not found") || bex.getMessage().contains("-- error code -643")) {
				return true;
			}
			super.updateApplicationTaskMessage(bex.getLocalizedMessage());
		}
		return false;
	}
}
