package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusQuarantineManageV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanScheduleCreateV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanSetV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanStartV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanV1;
import com.hp.tpd.provisioning.web.v1.model.filestore.FileStoreCreateV1;
import com.hp.tpd.provisioning.web.v1.model.filestore.FileStoreModifyV1;
import com.hp.tpd.provisioning.web.v1.model.filestore.FileStoreV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaV1;
import com.hp.tpd.provisioning.web.v1.model.worm.RetentionScanV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;

/**
 * File Store Logic Interface
 * 
 *
 */
public interface FileStoreLogic extends LogicModule
{
	/**
	 * Lists file stores across the whole system. The VFS-scoped variant below narrows by vfsUID.
	 */
	List<FileStoreV1> getFileStoreWrappers( URI request, String systemUID ) throws BaseException;

	/**
	 * Takes a fileStoreUID as well as a vfsUID, yet still returns a list rather than a single file
	 * store.
	 */
	List<FileStoreV1> getFileStoreWrappersForSystemVirtualFileServer( URI request, String systemUID, String vfsUID,
			String fileStoreUID ) throws BaseException;

	FileStoreV1 getFileStoreWrapper( URI request, String systemUID, String vfsUID, String fileStoreUID )
			throws BaseException;

	/**
	 * Looks a file store up by UID under the system alone, with no VFS in the path, unlike
	 * getFileStoreWrapper.
	 */
	FileStoreV1 getFileStoreWrapperByUID( URI request, String systemUID, String fileStoreUID ) throws BaseException;

	/**
	 * The only creation path that also takes a file store UID, a CapacityUnit and an int timeout.
	 * Keep these in step with editFileStore, which takes the same three extra arguments.
	 */
	ApplicationTaskResponse createFileStore( URI request, String systemUID, String vfsUid, String fileStoreUID,
			JsonActionParameters<FileStoreCreateV1> parameters, URI callbackURI, CapacityUnit capacityUnit, int timeout )
			throws BaseException;

	/**
	 * Edit a file store in the VFS
	 * 
	 * @param request
	 * @param systemUID
	 * @param vfsUid
	 * @param fileStoreUID
	 * @param parameters
	 * @param callbackURI
	 * @param capacityUnit
	 * @param timeout
	 * @return
	 * @throws BaseException
	 */
	ApplicationTaskResponse editFileStore( URI request, String systemUID, String vfsUid, String fileStoreUID,
			JsonActionParameters<FileStoreModifyV1> parameters, URI callbackURI, CapacityUnit capacityUnit, int timeout )
			throws BaseException;

	/**
	 * Takes only a vfsUid, so removal here is scoped to a whole VFS rather than to named file
	 * stores. Use removeFileStore to remove a single one.
	 */
	ApplicationTaskResponse removeFileStores( URI request, String systemUID, String vfsUid ) throws BaseException;

	ApplicationTaskResponse removeFileStore( URI request, String systemUID, String vfsUid, String fileStoreUID )
			throws BaseException;

	/**
	 * Get the quota of a file store
	 * 
	 * @param request
	 * @param systemUID
	 * @param vfsUID
	 * @param fileStoreUID
	 * @return
	 * @throws BaseException
	 */
	QuotaV1 getFileStoreQuota( URI request, String systemUID, String vfsUID, String fileStoreUID )
			throws BaseException;

	/**
	 * Addresses one existing antivirus scan by scanUID, while the start and schedule calls create
	 * scans and take no scan UID.
	 */
	ApplicationTaskResponse setFileStoreAvScanState( URI request, String systemUID, String vfsUID, String fileStoreUID,
			String scanUID, JsonActionParameters<AntivirusScanSetV1> parameters, URI callbackURI )
			throws BaseException;

	/**
	 * Unlike the set, quarantine and schedule calls, starting a scan takes no callback URI.
	 */
	ApplicationTaskResponse startFileStoreAvScan( URI request, String systemUID, String vfsUID, String fileStoreUID,
			JsonActionParameters<AntivirusScanStartV1> parameters ) throws BaseException;

	/**
	 * Returns one scan identified by scanUID. getFileStoreAvScans returns every scan for the same
	 * file store.
	 */
	AntivirusScanV1 getFileStoreAvScan( URI request, String systemUID, String vfsUID, String fileStoreUID,
			String scanUID ) throws BaseException;

	List<AntivirusScanV1> getFileStoreAvScans( URI request, String systemUID, String vfsUID, String fileStoreUID )
			throws BaseException;

	/**
	 * Quarantine actions are scoped to a file store and carry their own parameter type, separate
	 * from the scan parameter types.
	 */
	ApplicationTaskResponse manageFileStoreQuarantine( URI request, String systemUID, String vfsUID,
			String fileStoreUID, JsonActionParameters<AntivirusQuarantineManageV1> parameters, URI callbackURI )
			throws BaseException;

	/**
	 * Shares its path arguments with startFileStoreAvScan but takes a schedule payload and a
	 * callback URI.
	 */
	ApplicationTaskResponse scheduleStartAntivirusScan( URI request, String systemUID, String vfsUID,
			String fileStoreUID, JsonActionParameters<AntivirusScanScheduleCreateV1> parameters, URI callbackURI )
			throws BaseException;

	/**
	 * Apply Retention to File Share
	 * 
	 * @param request - Request
	 * @param systemUID - The system ID being accessed.
	 * @param vfsUID - The virtual file server ID being accessed.
	 * @param fileStoreUID - The file store ID being accessed.
	 * @param fileShareUID - The file share ID being accessed.
	 * @param action - action to apply on the file share
	 * @param parameters - The HPE Storage file share being accessed.
	 * @param callbackURI - callback URI
	 * @return Application Task Response
	 * @throws BaseException
	 * @throws IOException
	 */
	ApplicationTaskResponse manageRetention( URI request, String systemUID, String vfsUID, String fileStoreUID,
			String fileShareUID, String action, MultipartFormDataInput parameters, URI callbackURI )
			throws BaseException, IOException;

	/**
	 * Apply Retention to File Share
	 * 
	 * @param request - Request
	 * @param systemUID - The system ID being accessed.
	 * @param vfsUID - The virtual file server ID being accessed.
	 * @param fileStoreUID - The file store ID being accessed.
	 * @param fileShareUID - The file share ID being accessed.
	 * @param action - action to apply on the file share
	 * @param parameters - The HPE Storage file share being accessed.
	 * @param callbackURI - callback URI
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse manageRetention( URI request, String systemUID, String vfsUID, String fileStoreUID,
			String fileShareUID, String action, String parameters, URI callbackURI ) throws BaseException;

	/**
	 * Start a retention scan on the File Store
	 * 
	 * @param request - Request
	 * @param systemUID - The system ID being accessed.
	 * @param vfsUID - The virtual file server ID being accessed.
	 * @param fileStoreUID - The file store ID being accessed.
	 * @param callbackURI - callback URI
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse startRetentionScan( URI request, String systemUID, String vfsUID, String fileStoreUID,
			URI callbackURI ) throws BaseException;

	/**
	 * Pause or resume the retention scans running on server
	 * 
	 * @param request
	 * @param systemUID
	 * @param vfsUID
	 * @param fileStoreUID
	 * @param parameters
	 * @param callbackURI
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse pauseResumeRetentionScan( URI request, String systemUID, String vfsUID,
			String fileStoreUID, JsonActionParameters<RetentionScanV1> parameters, URI callbackURI )
			throws BaseException;
}
