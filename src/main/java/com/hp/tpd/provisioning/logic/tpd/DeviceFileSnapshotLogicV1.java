/*
 * Serves the file snapshot REST operations: listing snapshots and snapshot reclaim tasks, creating
 * and deleting snapshots, starting or stopping reclaims, and creating snapshot or reclaim
 * schedules. Read paths resolve the storage array with an access check, fetch objects through the
 * file manager and wrap each one in a V1 wrapper for the response. Write paths convert JSON action
 * parameters into wrapper objects, validate them, check the user's permission for the matching
 * TPDOperation, build a TPD operation object and hand it to an executor whose execute() result is
 * returned. Schedule requests of type "now" are rebuilt as fresh action parameters and passed to
 * createSnapshot or createOnDemandReclaim instead of being scheduled.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.file.ScheduleTaskExec;
import com.hp.tpd.provisioning.logic.tpd.executors.filesnapshot.CreateReclaimExec;
import com.hp.tpd.provisioning.logic.tpd.executors.filesnapshot.CreateSnapshotExec;
import com.hp.tpd.provisioning.logic.tpd.executors.filesnapshot.DeleteSnapshotsExec;
import com.hp.tpd.provisioning.logic.tpd.executors.filesnapshot.StopReclaimExec;
import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotCreateOnDemandReclaimV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotCreateV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotReclaimScheduleCreateV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotReclaimV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotScheduleCreateV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.StopFileSnapshotReclaimV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot.FileSnapshotCreateOnDemandReclaimWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot.FileSnapshotCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot.FileSnapshotReclaimScheduleCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot.FileSnapshotReclaimWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot.FileSnapshotScheduleCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot.FileSnapshotWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot.StopFileSnapshotReclaimWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsSnap;
import com.tpd.inform.data.file.TPDFsSnapClean;
import com.tpd.inform.data.file.TPDFsSnapCleanStrategy;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDCreateFsSnap;
import com.tpd.inform.data.file.op.TPDRemoveFsSnap;
import com.tpd.inform.data.file.op.TPDStartFsSnapClean;
import com.tpd.inform.data.file.op.TPDStopFsSnapClean;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceFileSnapshotLogicV1 extends BaseLogicV1 implements FileSnapshotLogic {

	/**
	 * File manager used for every object and snapshot lookup; both constructors set it from the
	 * api instance supplied to the base class, so it is non-null once construction finishes.
	 */
	protected TPDFileManagerIfc fileMgr = null;
	private static final Logger logger = Logger.getLogger(DeviceFileSnapshotLogicV1.class);
	private static final int SLEEP_TIME = 2;
	private static final TimeUnit WAIT_UNIT = TimeUnit.SECONDS;

	/**
	 * Regex for a schedule hour: one or two digits 0-19 with an optional leading 0 or 1, or 20-23,
	 * so "7", "07" and "23" match and "24" does not.
	 */
	private static final String validHourFormat = "([01]?[0-9]|2[0-3])";

	// Default constructor uses the managed instance from the TPDApi
	public DeviceFileSnapshotLogicV1() {
		super(TPDApi.getInstance());
		this.fileMgr = api.getFileManager();
	}

	/**
	 * Same as the default constructor, but also passes the request base URI and session token to
	 * the base class.
	 */
	public DeviceFileSnapshotLogicV1(URI reqBaseURI, String chrpToken) {
		super(TPDApi.getInstance(), reqBaseURI, chrpToken);
		this.fileMgr = api.getFileManager();
	}

	// ================== Snapshot Operations ==================
	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#getSnapshotWrappersAll(java.net.URI, java.lang.String)
	 */
	@Override
	public List<FileSnapshotV1> getSnapshotWrappersAll(URI servletRequestURI, String chrpToken) throws BaseException {

		// Only systems the session may access are listed. The combined list is their snapshot
		// lists joined in the order the systems come back, and each per-system call checks access
		// again.
		Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(servletRequestURI, chrpToken);
		List<FileSnapshotV1> wrappers = new ArrayList<>();
		for (String systemWWN : systemWWNs) {
			wrappers.addAll(getSnapshotWrappersForSystem(servletRequestURI, chrpToken, systemWWN));
		}
		return wrappers;
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#getSnapshotWrappersForSystem(java.net.URI, java.lang.String, java.lang.String)
	 */
	@Override
	public List<FileSnapshotV1> getSnapshotWrappersForSystem(URI servletRequestURI, String chrpToken, String systemWWN)
			throws BaseException {

		// Resolves the array and checks the caller may access it before any snapshot is read.
		TPDStorageArray array = SystemUtil.getAccessibleSystem(servletRequestURI, chrpToken, systemWWN);
		List<FileSnapshotV1> wrappers = new ArrayList<FileSnapshotV1>();

		IList<TPDFsSnap> objects = this.fileMgr.getFsSnaps(array);
		// A null result from the file manager yields an empty list rather than an error.
		if (objects == null) {
			return wrappers;
		}

		for (TPDFsSnap snap : objects) {
			FileSnapshotV1 wrapper = new FileSnapshotWrapperV1(snap);
			wrappers.add(wrapper);
		}
		return wrappers;

	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#getSnapshotWrapperByUid(java.net.URI, java.lang.String, java.lang.String)
	 */
	@Override
	public FileSnapshotV1 getSnapshotWrapperByUid(URI servletRequestURI, String chrpToken, String snapshotUID)
			throws BaseException {
		// A null system makes getSnapshotWrapper use the snapshot's own array for the access
		// check.
		return getSnapshotWrapper(servletRequestURI, chrpToken, null, snapshotUID);
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#getSnapshotWrapper(java.net.URI, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public FileSnapshotV1 getSnapshotWrapper(URI servletRequestURI, String chrpToken, String systemWWN,
			String snapshotUID) throws BaseException {

		// The UID is looked up across all arrays; an unknown UID gets a forbidden error rather
		// than a not-found one.
		TPDFsSnap snap = (TPDFsSnap) this.fileMgr.getObject(snapshotUID);
		if (snap == null) {
			throw ErrorsUtil.makeObjectForbidden("filesnapshot", snapshotUID);
		}
		// With no system given, access is checked against the snapshot's own array. When a system
		// is given, that system and the snapshot's own array are both checked.
		if (systemWWN == null) {
			systemWWN = snap.getArrayUID();
		}
		// access controlled on the system
		SessionCommunicator.validateSystemAccessible(servletRequestURI, chrpToken, systemWWN);
		// Runs even when the caller passed a system, so a snapshot on an array the session cannot
		// reach is still refused.
		SessionCommunicator.validateSystemAccessible(servletRequestURI, chrpToken, snap.getArrayUID());

		FileSnapshotV1 wrapper = new FileSnapshotWrapperV1(snap);
		return wrapper;

	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#getSnapshotWrappersForFileStore(java.net.URI, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<FileSnapshotV1> getSnapshotWrappersForFileStore(URI servletRequestURI, String chrpToken,
			String systemWWN, String fstoreUID) throws BaseException {

		// The access check is on the given system. The file store itself is found by UID, and its
		// snapshots are then read from that system's array by name.
		TPDStorageArray array = SystemUtil.getAccessibleSystem(servletRequestURI, chrpToken, systemWWN);
		List<FileSnapshotV1> wrappers = new ArrayList<FileSnapshotV1>();
		TPDFileStore fileStore = (TPDFileStore) this.fileMgr.getObject(fstoreUID);
		if (fileStore == null) {
			throw ErrorsUtil.makeObjectForbidden("filestore", fstoreUID);
		}
		String fspName = fileStore.getFspName();
		String vfsName = fileStore.getVfsName();
		String fstoreName = fileStore.getFstoreName();
		// The snapshot query needs all three names, so a file store with any name missing returns
		// an empty list instead of querying.
		if (fspName == null || vfsName == null || fstoreName == null) {
			return wrappers;
		}
		List<TPDFsSnap> objects = this.fileMgr.getFsSnaps(array, fspName, vfsName, fstoreName);
		if (objects == null) {
			return wrappers;
		}
		for (TPDFsSnap snap : objects) {
			FileSnapshotV1 wrapper = new FileSnapshotWrapperV1(snap);
			wrappers.add(wrapper);
		}
		return wrappers;
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#getSnapshotWrappersForVirtualFileServer(java.net.URI, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<FileSnapshotV1> getSnapshotWrappersForVirtualFileServer(URI servletRequestURI, String chrpToken,
			String systemWWN, String vfsUID) throws BaseException {

		TPDStorageArray array = SystemUtil.getAccessibleSystem(servletRequestURI, chrpToken, systemWWN);
		// Snapshots are matched by pool and server name, which covers every file store under that
		// virtual file server.
		TPDVirtualFileServer fileServer = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUID);
		if (fileServer == null) {
			throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID);
		}
		String fspName = fileServer.getFspName();
		String vfsName = fileServer.getVfsName();

		List<FileSnapshotV1> wrappers = new ArrayList<FileSnapshotV1>();
		// Missing pool or server names give an empty list rather than an error.
		if (fspName == null || vfsName == null) {
			return wrappers;
		}
		List<TPDFsSnap> objects = this.fileMgr.getFsSnaps(array, fspName, vfsName);
		if (objects == null) {
			return wrappers;
		}
		for (TPDFsSnap snap : objects) {
			FileSnapshotV1 wrapper = new FileSnapshotWrapperV1(snap);
			wrappers.add(wrapper);
		}
		return wrappers;
	}
	// ================== Snapshot Reclaim Operations ==================

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#getSnapshotReclaimWrappers(java.net.URI, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<FileSnapshotReclaimV1> getSnapshotReclaimWrappers(URI servletRequestURI, String chrpToken,
			String systemWWN, String fspUID) throws BaseException {

		TPDStorageArray array = SystemUtil.getAccessibleSystem(servletRequestURI, chrpToken, systemWWN);
		// The file services check runs before the pool lookup and is given the message and code
		// FileStoragePool.0039 to report when no node is running.
		ViewUtils.isFSRunning(chrpToken, array, fileMgr,
				"The action 'Manage File Snapshot Reclaim Tasks' cannot be performed. "
						+ "Need to resume at least one node.",
				"FileStoragePool.0039", servletRequestURI);

		List<FileSnapshotReclaimV1> wrappers = new ArrayList<FileSnapshotReclaimV1>();
		TPDFileStoragePool fsp = (TPDFileStoragePool) this.fileMgr.getObject(fspUID);
		// An unknown pool UID does not raise an error; the response is simply an empty list.
		if (fsp != null) {
			String fspName = fsp.getFspName();
			// Reads the cached reclaim tasks for the pool by name, not a fresh query of the array.
			List<TPDFsSnapClean> objects = this.fileMgr.getCachedFsSnapCleans(array, fspName);
			if (objects == null) {
				return Collections.emptyList();
			}
			for (TPDFsSnapClean reclaim : objects) {
				FileSnapshotReclaimV1 wrapper = new FileSnapshotReclaimWrapperV1(reclaim);
				wrappers.add(wrapper);
			}
		}
		return wrappers;
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#createOnDemandReclaim(java.net.URI, java.lang.String, java.lang.String, java.lang.String, com.hp.tpd.share.converters.JsonActionParameters)
	 */
	@Override
	public ApplicationTaskResponse createOnDemandReclaim(URI servletRequestURI, String chrpToken, String systemWWN,
			String fspUID, JsonActionParameters<FileSnapshotCreateOnDemandReclaimV1> actionParameters)
			throws BaseException {
		SystemUtil.getStorageArray(systemWWN);
		// expectedStrategies lists the enum names without brackets, for example two constants A
		// and B give "A, B". It appears in error messages and is used below to validate the
		// requested strategy.
		List<TPDFsSnapCleanStrategy> validStrategies = Arrays.asList(TPDFsSnapCleanStrategy.values());
		String expectedStrategies = validStrategies.toString().replace("[", "").replace("]", "");
		TPDFileStoragePool fsp = (TPDFileStoragePool) TPDApi.getInstance().getFileManager().getObject(fspUID);
		if (fsp == null) {
			throw new BaseException("File Storage Pool for File Snapshot not found.", 403)
					.setExtendedErrorMessage("FileSnapshots.0003");
		}
		// The permission check is made on the pool's domain and UID before the request body is
		// parsed, so a caller without reclaim-start rights gets a permission failure even for
		// malformed input.
		SessionCommunicator.checkUserPermissions(servletRequestURI, chrpToken, systemWWN, fsp.getDomain(),
				Arrays.asList(fsp.getUID()), TPDOperation.FILE_SNAP_CLEAN_START);
		String fspName = fsp.getFspName();
		FileSnapshotCreateOnDemandReclaimWrapperV1 reclaimWrapper = null;

		try {
			reclaimWrapper = (FileSnapshotCreateOnDemandReclaimWrapperV1) actionParameters.convert(
					FileSnapshotCreateOnDemandReclaimWrapperV1.class);
		} catch (ConversionException ce) {
			throw new BaseException("Error processing input parameters for File Snapshot reclaim operation: "
					+ ce.getMessage(), 400).setExtendedErrorMessage("FileSnapshots.0004",
							expectedStrategies);
		}
		// The pool name comes from the pool found by UID, not from the request body.
		reclaimWrapper.setFspName(fspName);
		TPDStartFsSnapClean reclaim = new TPDStartFsSnapClean(fspName,
				reclaimWrapper.getStartSnapshotReclaimObject().isResume(),
				reclaimWrapper.getStartSnapshotReclaimObject().getStrategy());
		// A request must either resume an earlier reclaim or name a strategy; with neither it
		// fails with a 400.
		if (reclaim.getStrategy() == null && !reclaim.isResume()) {
			throw new BaseException("Missing input parameters for File Snapshot reclaim operation.",
					400).setExtendedErrorMessage("FileSnapshots.0004", expectedStrategies);
		}
		// Case-insensitive substring test against the joined enum names; a strategy whose name is
		// part of that list passes.
		if (reclaim.getStrategy() != null && !expectedStrategies.toLowerCase().contains(reclaim.getStrategy().toString().toLowerCase())) {
			throw new BaseException("Unsupported strategy for File Snapshot reclaim operation "
					+ reclaim.getStrategy() + ".", 400).setExtendedErrorMessage(
							"FileSnapshots.0004", expectedStrategies);
		}

		// The executor performs the start on the array and builds the task response.
		CreateReclaimExec exec = new CreateReclaimExec(servletRequestURI, chrpToken, systemWWN, reclaim, fsp);

		return exec.execute();
	}

	@Override
	public ApplicationTaskResponse stopFileSnapshotReclaim(URI servletRequestURI, String chrpToken, String systemWWN,
			String fpgUID, String uid, JsonActionParameters<StopFileSnapshotReclaimV1> actionParameters)
					throws BaseException {
		// Resolves the array by WWN; its UID goes into the stop operation below.
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		TPDFileStoragePool fsp = (TPDFileStoragePool) this.fileMgr.getObject(fpgUID);
		if (fsp == null) {
			throw ErrorsUtil.makeObjectForbidden("File Provisioning Group", fpgUID);
		} else {
			// Stopping and pausing are both checked against FILE_SNAP_CLEAN_STOP on the pool's
			// domain.
			SessionCommunicator.checkUserPermissions(servletRequestURI, chrpToken, systemWWN, fsp.getDomain(),
					Arrays.asList(fsp.getUID()), TPDOperation.FILE_SNAP_CLEAN_STOP);
		}

		StopFileSnapshotReclaimWrapperV1 modifyReclaimWrapper = null;
		try {
			modifyReclaimWrapper = (StopFileSnapshotReclaimWrapperV1) actionParameters.convert(
					StopFileSnapshotReclaimWrapperV1.class);
		} catch (ConversionException ce) {
			throw new BaseException("Error processing input parameters for Stop or Pause File Snapshot reclaim operation: "
					+ ce.getMessage(), 400).setExtendedErrorMessage("FileSnapshots.0008");
		}

		// The pause flag from the body picks between pausing and stopping the reclaim on this
		// pool.
		TPDStopFsSnapClean tpdStopFsSnapClean = new TPDStopFsSnapClean(fsp.getFspName(),
				modifyReclaimWrapper.getModifyObject().isPause(), array.getArrayUID());
		String operation = tpdStopFsSnapClean.isPause() ? "Pause" : "Stop";
		StopReclaimExec exec = new StopReclaimExec(servletRequestURI, chrpToken, systemWWN, tpdStopFsSnapClean, fsp);
		return exec.execute();
	}

	// ================== Snapshot Add/Delete Operations ==================
	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#createSnapshot(java.net.URI, java.lang.String, java.lang.String, com.hp.tpd.share.converters.JsonActionParameters)
	 */
	@Override
	public ApplicationTaskResponse createSnapshot(URI servletRequestURI, String chrpToken, String systemWWN,
			JsonActionParameters<FileSnapshotCreateV1> actionParameters) throws BaseException {
		TPDFsSnap snap = null;
		FileSnapshotCreateWrapperV1 createWrapper = null;
		try {
			createWrapper = (FileSnapshotCreateWrapperV1) actionParameters.convert(FileSnapshotCreateWrapperV1.class);
		} catch (ConversionException ce) {
			// The extended message carries the operation name and WWN, and the parser's message is
			// appended to its localized text after two spaces.
			ExtendedErrorMessage eem = new ExtendedErrorMessage("Provisioning.0000",
					new String[] { "create snapshot", systemWWN });
			eem.setLocalizedMessage(eem.getLocalizedMessage() + "  " + ce.getMessage());
			throw new BaseException(
					"Error parsing input parameters for create snapshot on " + systemWWN + ": " + ce.getMessage(),
					400, ce).setExtendedErrorMessage(eem);
		}
		TPDCreateFsSnap snapshotCreate = createWrapper.getCreateObject();

		// Validate the input parameters
		String missingParms = null;
		if (snapshotCreate.getTag() == null) {
			missingParms = "tag";
		}
		if (snapshotCreate.getFstoreName() == null) {
			missingParms = (missingParms == null) ? "FStoreName" : missingParms + ", FStoreName";
		}
		if (snapshotCreate.getFspName() == null) {
			missingParms = (missingParms == null) ? "FileStoragePoolName" : missingParms + ", FileStoragePoolName";
		}
		if (snapshotCreate.getVfsName() == null) {
			missingParms = (missingParms == null) ? "VirtualFileServerName" : missingParms + ", VirtualFileServerName";
		}

		if (missingParms != null) {
			throw new BaseException("Create snapshot missing required parameters: " + missingParms,
					400).setExtendedErrorMessage("FileSnapshots.0001", missingParms);
		}

		// The array is resolved only after the body passes validation.
		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

		// The target file store is found by the three names from the body on this array; if it is
		// absent, the request is refused as forbidden.
		TPDFileStore fStore = fileMgr.getFileStore(array, snapshotCreate.getFspName(), snapshotCreate.getVfsName(),
				snapshotCreate.getFstoreName());
		if (fStore == null) {
			throw ErrorsUtil.makeObjectForbidden("filestore", snapshotCreate.getFstoreName());
		}

		// Check the user has snapshot create authority on the file store to create a
		// snapshot
		SessionCommunicator.checkUserPermissions(servletRequestURI, chrpToken, systemWWN, fStore.getDomain(),
				Arrays.asList(fStore.getUID()), TPDOperation.FILE_SNAP_CREATE);

		String arrayName = array.getName();
		String fspName = snapshotCreate.getFspName();
		String vfsName = snapshotCreate.getVfsName();
		String fsName = snapshotCreate.getFstoreName();
		String tag = snapshotCreate.getTag();

		String snapInfo = "tag: " + tag + " vfs: " + vfsName + " fstore: " + fsName + " on " + arrayName;

		// A fresh operation is built from the validated fields and the retain count, which may be
		// null.
		TPDCreateFsSnap tpdCreateFsSnap = new TPDCreateFsSnap(snapshotCreate.getRetainCnt(),
				snapshotCreate.getFspName(), snapshotCreate.getVfsName(), snapshotCreate.getFstoreName(), tag);

		StringBuilder beforeName = new StringBuilder();

		CreateSnapshotExec exec =
				new CreateSnapshotExec(servletRequestURI, chrpToken, systemWWN, tpdCreateFsSnap, fStore);

		return exec.execute();
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#removeFileSnapshot(java.net.URI, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public ApplicationTaskResponse removeFileSnapshot(URI servletRequestURI, String chrpToken, String systemWWN,
			String snapUid) throws BaseException {
		List<String> ids = new ArrayList<String>();
		ids.add(snapUid);
		// A single delete goes through the list path, so the systemWWN argument is not used; the
		// system is taken from the snapshot itself.
		return removeFileSnapshots(servletRequestURI, chrpToken, ids);
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#removeFileSnapshots(java.net.URI, java.lang.String, java.util.List)
	 */
	@Override
	public ApplicationTaskResponse removeFileSnapshots(URI servletRequestURI, String chrpToken, List<String> uidList)
			throws BaseException {
		Set<String> systemWWNs = new HashSet<String>();
		Set<String> fileStoreUids = new HashSet<String>();

		// Fills both sets from the snapshots the data store can resolve, checking access on each
		// one's array along the way.
		collectSnapshotSystemsAndFileStores(servletRequestURI, chrpToken, uidList, systemWWNs, fileStoreUids);

		DeleteSnapshotsExec exec;

		// The file store case is tested first. For example, three snapshots from one store use the
		// file store form; two stores on one array use the system form; snapshots on two arrays,
		// or none that resolve, use the UID-only form. UIDs skipped during collection are still
		// passed to the executor in uidList.
		if (fileStoreUids.size() == 1) {
			TPDFileStore fileStore = (TPDFileStore) TPDDataStore.getInstance().get(fileStoreUids.iterator().next());
			// All snapshots are from the same file store so call exec for removal using a
			// file store
			exec = new DeleteSnapshotsExec(servletRequestURI, chrpToken, uidList, fileStore);
		} else if (systemWWNs.size() == 1) {
			// The systemWWN has been collected so we can call the method to remove snapshots
			exec = new DeleteSnapshotsExec(servletRequestURI, chrpToken, systemWWNs.iterator().next(), uidList);
		} else {
			// No single systemWWN collected so call the exec method that doesn't use the system to
			// lookup the array
			exec = new DeleteSnapshotsExec(servletRequestURI, chrpToken, uidList);
		}
		return exec.execute();
	}

	/**
	 * Overload for callers that already know the system. It builds the system form of the executor
	 * directly, with no per-snapshot access check or grouping.
	 */
	public ApplicationTaskResponse removeFileSnapshots(URI servletRequestURI, String chrpToken, String systemWWN,
			List<String> uidList) throws BaseException {
		DeleteSnapshotsExec exec = new DeleteSnapshotsExec(servletRequestURI, chrpToken, systemWWN, uidList);
		return exec.execute();
	}

	@Override
	public ApplicationTaskResponse removeAllFileSnapshotsForFStores(URI servletRequestURI, String chrpToken,
			String systemWWN, List<String> fstoreUIDs) throws BaseException {
		// A null or empty list is rejected with a 400 before any access check.
		if (fstoreUIDs == null || fstoreUIDs.isEmpty()) {
			throw new BaseException("File Store UIDs list not specified or empty", 400)
					.setExtendedErrorMessage("FileSnapshots.0002", "fstoreUIDs");
		}

		// The array is resolved once and every file store's snapshots are read from it by name.
		TPDStorageArray array = SystemUtil.getAccessibleSystem(servletRequestURI, chrpToken, systemWWN);

		// Collect all snapshot UIDs for the specified file stores
		List<TPDFsSnap> snapshots;
		TPDBaseObject fsObj;
		TPDFileStore tpdFstore;
		String fsName;
		String fspName;
		String vfsName;
		ArrayList<String> snapshotUids = new ArrayList<String>();

		for (String fstoreUid : fstoreUIDs) {
			fsObj = fileMgr.getObject(fstoreUid);
			tpdFstore = (TPDFileStore) fsObj;
			fsName = tpdFstore.getFstoreName();
			fspName = tpdFstore.getFspName();
			vfsName = tpdFstore.getVfsName();
			// Each store's snapshots are found by its pool, server and store names. A store with
			// none, or a null result, adds nothing.
			snapshots = this.fileMgr.getFsSnaps(array, fspName, vfsName, fsName);
			if (snapshots == null) {
				continue;
			}
			for (TPDFsSnap snap : snapshots) {
				snapshotUids.add(snap.getUID());
			}
		}

		// The gathered UIDs go through the list removal, which groups them again by file store or
		// system to choose the executor.
		return removeFileSnapshots(servletRequestURI, chrpToken, snapshotUids);
	}

	// ================== DELETE Operations ==================

	public void deleteObject(URI servletRequestURI, String chrpToken, String systemWWN, String uid,
			Map<String, Object> deleteArgs) throws BaseException {

		// Check the user has snapshot delete authority on the snapshot
		SessionCommunicator.checkUserPermissions(servletRequestURI, chrpToken, systemWWN,
				null, Arrays.asList(uid), TPDOperation.FILE_SNAP_REMOVE);

		TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
		// An unknown system is reported as forbidden, in the same way as an unknown snapshot.
		if (array == null) {
			throw ErrorsUtil.makeObjectForbidden("system", systemWWN);
		}
		TPDFsSnap snap = (TPDFsSnap) this.fileMgr.getObject(uid);
		if (snap == null) {
			throw ErrorsUtil.makeObjectForbidden("filesnapshot", uid);
		}
		// Unlike the other delete paths, this removes the snapshot synchronously on the array,
		// identifying it by pool, server, store and snapshot name. Any TPDException is wrapped in
		// a BaseException.
		try {
			String snapName = snap.getName();
			String fspname = snap.getFspName();
			String vfsname = snap.getVfsName();
			String fstoreName = snap.getFstoreName();
			TPDRemoveFsSnap removeFsSnap = new TPDRemoveFsSnap(fspname, vfsname, fstoreName, snapName);
			this.fileMgr.removeFsSnap(array, removeFsSnap);
		} catch (TPDException e) {
			throw new BaseException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#createSnapshotSchedule(java.net.URI, java.lang.String, java.lang.String, java.lang.String, com.hp.tpd.share.converters.JsonActionParameters, java.net.URI)
	 */
	@Override
	public ApplicationTaskResponse createSnapshotSchedule(URI servletRequestURI, String chrpToken, String systemWWN,
			String virtualFileServerUID, JsonActionParameters<FileSnapshotScheduleCreateV1> actionParameters,
			URI servletRequestAbsoluteURI) throws BaseException {

		TPDStorageArray array = SystemUtil.getAccessibleSystem(servletRequestURI, chrpToken, systemWWN);
		// The server is looked up by UID, and its pool is then looked up by name on the accessible
		// array; either missing gives a forbidden error.
		TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(virtualFileServerUID);
		if (vfs == null) {
			throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", virtualFileServerUID);
		}
		TPDFileStoragePool fsp = this.fileMgr.getFileStoragePool(array, vfs.getFspName());
		if (fsp == null) {
			throw ErrorsUtil.makeObjectForbidden("FileStoragePool", vfs.getFspName());
		}
		String fspname = vfs.getFspName();
		String vfsname = vfs.getVfsName();

		// check if user has file snapshot schedule creation permission on vfs
		SessionCommunicator.checkUserPermissions(servletRequestURI, chrpToken, systemWWN, vfs.getDomain(),
				Arrays.asList(virtualFileServerUID), TPDOperation.SCHEDULE_CREATE);

		// check if user has file snapshot creation permission on the vfs
		SessionCommunicator.checkUserPermissions(servletRequestURI, chrpToken, systemWWN, vfs.getDomain(),
				Arrays.asList(virtualFileServerUID), TPDOperation.FILE_SNAP_CREATE);

		// Every failure in parsing or validating the schedule body reports this one localized
		// message with a 400.
		String localizeFail = com.hp.tpd.share.locale.ViewUtils.localizedString("CreateSchedule.0004", "");
		FileSnapshotScheduleCreateWrapperV1 scheduleCreateWrapper = null;
		try {
			scheduleCreateWrapper = (FileSnapshotScheduleCreateWrapperV1) actionParameters.convert(
					FileSnapshotScheduleCreateWrapperV1.class);
		} catch (ConversionException ce) {
			ExtendedErrorMessage errorMsg = new ExtendedErrorMessage(ce.getMessage());
			throw new BaseException(localizeFail, 400).setExtendedErrorMessage(errorMsg);
		}
		// Schedule type, file store name and tag are all required; retention is optional.
		if (scheduleCreateWrapper.getType() == null || scheduleCreateWrapper.getFstoreName() == null || scheduleCreateWrapper.getTag() == null) {
			throw new BaseException(localizeFail, 400);
		}

		String fstoreName = scheduleCreateWrapper.getFstoreName();
		Long retainCnt = null;
		if (scheduleCreateWrapper.getRetention() != null) {
			// Retention is widened to a Long for the create operation and stays null when it is
			// absent.
			retainCnt = (long) scheduleCreateWrapper.getRetention();
		}
		String tag = scheduleCreateWrapper.getTag();
		TPDCreateFsSnap createFsSnap = new TPDCreateFsSnap(retainCnt, fspname, vfsname, fstoreName, tag);

		//check if NOW option is selected
		if (scheduleCreateWrapper.getType().equals("now")) {
			//create action parameter on the fly and proceed with creation of snapshot
			JsonActionParameters<FileSnapshotCreateV1> input = new JsonActionParameters<FileSnapshotCreateV1>();
			// Parameter names follow the create snapshot body, so createSnapshot parses, validates
			// and checks permissions on them again, this time on the resolved file store.
			input.setParameters("retainCount", retainCnt);
			input.setParameters("fspName", fspname);
			input.setParameters("vfsName", vfsname);
			input.setParameters("fStoreName", fstoreName);
			input.setParameters("tag", tag);
			return createSnapshot(servletRequestURI, chrpToken, systemWWN, input);
		} else {
			// The schedule executor gets the absolute request URI along with the wrapper and the
			// prepared create operation.
			ScheduleTaskExec exec = new ScheduleTaskExec(servletRequestAbsoluteURI, chrpToken,
					systemWWN, scheduleCreateWrapper, createFsSnap);
			return exec.execute();
		}
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic#createSnapshotReclaimSchedule(java.net.URI, java.lang.String, java.lang.String, java.lang.String, com.hp.tpd.share.converters.JsonActionParameters, java.net.URI)
	 */
	@Override
	public ApplicationTaskResponse createSnapshotReclaimSchedule(URI servletRequestURI, String chrpToken,
			String systemWWN, String fileStoragePoolUID,
			JsonActionParameters<FileSnapshotReclaimScheduleCreateV1> actionParameters, URI servletRequestAbsoluteURI)
					throws BaseException {

		// Called only for its access check; the returned array is not used.
		SystemUtil.getAccessibleSystem(servletRequestURI, chrpToken, systemWWN);
		TPDFileStoragePool fspool = (TPDFileStoragePool) this.fileMgr.getObject(fileStoragePoolUID);
		if (fspool == null) {
			throw ErrorsUtil.makeObjectForbidden("File Provisioning Group", fileStoragePoolUID);
		}

		// Check for valid hour
		Object hour = actionParameters.getValue("hour");
		if (null != hour) {
			checkValidHourValue(hour.toString());
		}

		// check if user has file snapshot schedule creation permission on file store pool
		SessionCommunicator.checkUserPermissions(servletRequestURI, chrpToken, systemWWN, fspool.getDomain(),
				Arrays.asList(fileStoragePoolUID), TPDOperation.SCHEDULE_CREATE);

		// check if user has file snapshot reclaim permission on file store pool
		SessionCommunicator.checkUserPermissions(servletRequestURI, chrpToken, systemWWN, fspool.getDomain(),
				Arrays.asList(fileStoragePoolUID), TPDOperation.FILE_SNAP_CLEAN_START);

		String localizeFail = com.hp.tpd.share.locale.ViewUtils.localizedString("CreateSchedule.0004", "");
		FileSnapshotReclaimScheduleCreateWrapperV1 scheduleCreateWrapper = null;
		try {
			scheduleCreateWrapper = (FileSnapshotReclaimScheduleCreateWrapperV1) actionParameters.convert(
					FileSnapshotReclaimScheduleCreateWrapperV1.class);
		} catch (ConversionException ce) {
			ExtendedErrorMessage errorMsg = new ExtendedErrorMessage(ce.getMessage());
			throw new BaseException(localizeFail, 400).setExtendedErrorMessage(errorMsg);
		}
		// Both type and strategy are required. The strategy string must match an enum constant
		// name exactly, or valueOf throws IllegalArgumentException rather than a BaseException.
		if (scheduleCreateWrapper.getType() == null || scheduleCreateWrapper.getStrategy() == null) {
			throw new BaseException(localizeFail, 400);
		}

		TPDFsSnapCleanStrategy strategy = null;
		if (scheduleCreateWrapper.getStrategy() != null) {
			strategy = TPDFsSnapCleanStrategy.valueOf(scheduleCreateWrapper.getStrategy());
		}
		TPDStartFsSnapClean reclaim = new TPDStartFsSnapClean(fspool.getFspName(), strategy);

		//check if NOW option is selected
		if (scheduleCreateWrapper.getType().equals("now")) {
			//create action parameter on the fly and proceed with creation of reclaim
			JsonActionParameters<FileSnapshotCreateOnDemandReclaimV1> input =
					new JsonActionParameters<FileSnapshotCreateOnDemandReclaimV1>();
			input.setParameters("fspName", fspool.getFspName());
			if (scheduleCreateWrapper.getStrategy() != null) {
				input.setParameters("reclaimStrategy",
						scheduleCreateWrapper.getStrategy());
			}
			// A reclaim started from a schedule request always begins afresh and never resumes an
			// earlier one.
			input.setParameters("resumeSnapshotReclaim", false);
			input.setParameters("name", scheduleCreateWrapper.getName());
			return createOnDemandReclaim(servletRequestURI, chrpToken, systemWWN, fileStoragePoolUID, input);
		} else {
			// Other types hand the wrapper and start operation to the schedule executor with the
			// absolute request URI.
			ScheduleTaskExec exec = new ScheduleTaskExec(servletRequestAbsoluteURI, chrpToken,
					systemWWN, scheduleCreateWrapper, reclaim);
			return exec.execute();
		}
	}

	/**
	 * Synchronized on this instance, so two collections on the same logic object do not run at
	 * once. The result sets are owned by the caller and filled in place.
	 */
	private synchronized void collectSnapshotSystemsAndFileStores(
			URI servletRequestURI, String chrpToken, List<String> uidList,
			Set<String> systemWWNs, Set<String> fileStoreUids)
					throws BaseException {
		for (String snapshotUID : uidList) {
			// Null or empty UIDs, unknown UIDs and objects that are not file snapshots are skipped
			// silently rather than failing the batch.
			if (snapshotUID == null || snapshotUID.isEmpty()) {
				continue;
			}

			TPDBaseObject snapObj = TPDDataStore.getInstance().get(snapshotUID);
			if (snapObj == null || !(snapObj instanceof TPDFsSnap)) {
				continue;
			}
			TPDFsSnap snapshot = (TPDFsSnap) snapObj;
			TPDStorageArray storageArray = null;

			// Record the snapshot's system, check that it is accessible and add its file store to the set of file
			// stores
			systemWWNs.add(snapshot.getArrayUID());
			storageArray = SystemUtil.getAccessibleSystem(servletRequestURI, chrpToken, snapshot.getArrayUID());

			TPDFileStore fileStore = fileMgr.getFileStore(
					storageArray, snapshot.getFspName(),
					snapshot.getVfsName(), snapshot.getFstoreName());
			// A snapshot whose file store is not found still adds its system, which can let the
			// system form be chosen in place of the file store form.
			if (fileStore != null) {
				fileStoreUids.add(fileStore.getUID());
			}
		}
	}

	private static void checkValidHourValue(String hour) throws BaseException {
		// verify the hour
		Pattern pattern = Pattern.compile(validHourFormat);
		// The first and last characters of the value's text are dropped before matching, and
		// matches() needs the whole remainder to fit the pattern, so a value whose inner text is
		// "24" fails.
		Matcher matcher = pattern.matcher(hour.substring(1, hour.length() - 1));
		if (!matcher.matches()) {
			String appendErrorMsg =
					" hour=" + hour.substring(1, hour.length() - 1) + "(valid range " + 0 + ".." + 23 + ")";
			throw new BaseException("Invalid schedule", 400).setExtendedErrorMessage("VCopy.0006",
					appendErrorMsg);
		}
	}

}
