package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotCreateOnDemandReclaimV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotCreateV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotReclaimScheduleCreateV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotReclaimV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotScheduleCreateV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotV1;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.StopFileSnapshotReclaimV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

/**
 * Interface for the file snapshot logic.
 * 
 *
 */
public interface FileSnapshotLogic extends LogicModule
{
	/**
	 * Get a List of FileSnapshot
	 * 
	 * @param request - Request
	 * @param systemUID UID of the system where the FileSnapShot is running
	 * @return A List<FileSnapshotV1>
	 * @throws BaseException
	 */
	List<FileSnapshotV1> getSnapshotWrappersAll( URI request, String systemUID ) throws BaseException;

	/**
	 * Get a List of FileSnapshot
	 * 
	 * @param request - Request
	 * @param systemUID UID of the system where the FileSnapShot is running
	 * @param vfsUID UID of the VFS
	 * @return A List<FileSnapshotV1>
	 * @throws BaseException
	 */
	List<FileSnapshotV1> getSnapshotWrappersForSystem( URI request, String systemUID, String vfsUID )
			throws BaseException;

	/**
	 * Get File Snapshot by uid
	 * 
	 * @param request - Request
	 * @param systemUID - The ID of the system.
	 * @param snapshotUID - The ID of the file snapshot
	 * @return HPE Storage file snapshot
	 * @throws BaseException
	 */
	FileSnapshotV1 getSnapshotWrapperByUid( URI request, String systemUID, String snapshotUID ) throws BaseException;

	/**
	 * Get File Snapshot by uid
	 * 
	 * @param request - Request
	 * @param systemUID - The ID of the system.
	 * @param vfsUID - The ID of the VirtualFileServer
	 * @param snapshotUID - The ID of the file snapshot
	 * @return HPE Storage file snapshot
	 * @throws BaseException
	 */
	FileSnapshotV1 getSnapshotWrapper( URI request, String systemUID, String vfsUID, String snapshotUID )
			throws BaseException;

	/**
	 * Get list of snapshots for the file store identified by vfsUID,fileStoreUID
	 * 
	 * @param request
	 * @param systemUID
	 * @param vfsUID UID of the VFS
	 * @param fileStoreUID UID of the FileStore
	 * @return A List<FileSnapshotV1>
	 * @throws BaseException
	 */
	List<FileSnapshotV1> getSnapshotWrappersForFileStore( URI request, String systemUID, String vfsUID,
			String fileStoreUID ) throws BaseException;

	/**
	 * Get a List of FileSnapshot for the virtual file server
	 * 
	 * @param request
	 * @param systemUID
	 * @param vfsUID
	 * @param fileStoreUID
	 * @return
	 * @throws BaseException
	 */
	List<FileSnapshotV1> getSnapshotWrappersForVirtualFileServer( URI request, String systemUID, String vfsUID,
			String fileStoreUID ) throws BaseException;

	/**
	 * Get a List of FileSnapshotReclaim
	 * 
	 * @param request
	 * @param systemUID
	 * @param vfsUID
	 * @param fileStoreUID
	 * @return
	 * @throws BaseException
	 */
	List<FileSnapshotReclaimV1> getSnapshotReclaimWrappers( URI request, String systemUID, String vfsUID,
			String fileStoreUID ) throws BaseException;

	/**
	 * Reclaim the specified snapshot(s) on the specified FileStore.
	 * 
	 * @param request
	 * @param systemUID
	 * @param vfsUID
	 * @param fileStoreUID
	 * @param parameters
	 * @return
	 * @throws BaseException
	 */
	ApplicationTaskResponse createOnDemandReclaim( URI request, String systemUID, String vfsUID, String fileStoreUID,
			JsonActionParameters<FileSnapshotCreateOnDemandReclaimV1> parameters ) throws BaseException;

	/**
	 * Stop an on-going reclaim job in the VFS.
	 * 
	 * @param request
	 * @param systemUID
	 * @param vfsUID
	 * @param fileStoreUID
	 * @param reclaimUID
	 * @param parameters
	 * @return
	 * @throws BaseException
	 */
	ApplicationTaskResponse stopFileSnapshotReclaim( URI request, String systemUID, String vfsUID, String fileStoreUID,
			String reclaimUID, JsonActionParameters<StopFileSnapshotReclaimV1> parameters ) throws BaseException;

	/**
	 * Creates a FileSnapshot
	 * 
	 * @param request
	 * @param systemUID
	 * @param fileStoreUID
	 * @param parameters
	 * @return
	 * @throws BaseException
	 */
	ApplicationTaskResponse createSnapshot( URI request, String systemUID, String fileStoreUID,
			JsonActionParameters<FileSnapshotCreateV1> parameters ) throws BaseException;

	/**
	 * Removes the snapshot specified by the snapshotUID.
	 * 
	 * @param request
	 * @param systemUID
	 * @param vfsUID
	 * @param snapshotUID
	 * @return
	 * @throws BaseException
	 */
	ApplicationTaskResponse removeFileSnapshot( URI request, String systemUID, String vfsUID, String snapshotUID )
			throws BaseException;

	/**
	 * Removes the snapshots specified by the SnapshotUids.
	 * 
	 * @param request
	 * @param systemUID
	 * @param snapshotUids
	 * @return
	 * @throws BaseException
	 */
	ApplicationTaskResponse removeFileSnapshots( URI request, String systemUID, List<String> snapshotUids )
			throws BaseException;

	/**
	 * Delete all snapshots for all FileStores in the specified vfs.
	 * 
	 * @param request
	 * @param systemUID
	 * @param forceFileShare
	 * @param body
	 * @return
	 * @throws BaseException
	 */
	ApplicationTaskResponse removeAllFileSnapshotsForFStores( URI request, String systemUID, String forceFileShare,
			List<String> body ) throws BaseException;

	/**
	 * Create a SnapshotSchedule for FileStores
	 * 
	 * @param request
	 * @param systemUID
	 * @param vfsUID
	 * @param fileStoreUID
	 * @param parameters
	 * @param callback
	 * @return
	 * @throws BaseException
	 */
	ApplicationTaskResponse createSnapshotSchedule( URI request, String systemUID, String vfsUID,
			String fileStoreUID, JsonActionParameters<FileSnapshotScheduleCreateV1> parameters, URI callback )
			throws BaseException;

	/**
	 * Create a snapshot reclaim schedule for FileStores
	 * 
	 * @param request
	 * @param systemUID
	 * @param vfsUID
	 * @param fileStoreUID
	 * @param parameters
	 * @param callbackURI
	 * @return
	 * @throws BaseException
	 */
	ApplicationTaskResponse createSnapshotReclaimSchedule( URI request, String systemUID, String vfsUID,
			String fileStoreUID, JsonActionParameters<FileSnapshotReclaimScheduleCreateV1> parameters, URI callbackURI )
			throws BaseException;

}
