package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FileShareModifyV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FileShareV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.NfsFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.ObjectFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbFileShareCreateV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;

/**
 * Interface for the file share logic.
 *
 *
 */
public interface FileShareLogic extends LogicModule
{
	/**
	 * Get a List of FileShares
	 * 
	 * @param request - Request
	 * @param systemUID - The ID of the system that holds the file shares.
	 * @return List of HPE Storage file shares
	 * @throws BaseException
	 */
	List<FileShareV1> getFileShareWrappers( URI request, String systemUID ) throws BaseException;

	/**
	 * Get File Shares by collection
	 * 
	 * @param request - Request
	 * @param systemUID - The ID of the system holds the file shares.
	 * @param expand
	 * @return A list of HPE storage file shares
	 * @throws BaseException
	 */
	List<FileShareV1> getFileShareWrappers( URI request, String systemUID, String expand ) throws BaseException;

	/**
	 * Get File Share in a file store by uid
	 * 
	 * @param request - Request
	 * @param systemUID - The ID of the system.
	 * @param fileStoreUID - The ID of the file store
	 * @param fileShareUID - The ID of the file share
	 * @return HPE Storage file share
	 * @throws BaseException
	 */
	FileShareV1 getFileShare( URI request, String systemUID, String fileStoreUID, String fileShareUID )
			throws BaseException;

	/**
	 * Get File Share by uid
	 * 
	 * @param request - Request
	 * @param systemUID - The ID of the system.
	 * @param fileShareUID - The ID of the file share
	 * @return HPE Storage file share
	 * @throws BaseException
	 */
	FileShareV1 getFileShareWrapperByUID( URI request, String systemUID, String fileShareUID ) throws BaseException;

	/**
	 * Create NFS File Share
	 * 
	 * @param request - Request
	 * @param systemUID - The ID of the system
	 * @param fileStoreUID - The ID of the file store
	 * @param forceFileshare -Force file share
	 * @param parameters - The HPE Storage file share details
	 * @param callbackURI - callback URI
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse createNfsFileShare( URI request, String systemUID, String fileStoreUID,
			String forceFileshare, JsonActionParameters<NfsFileShareCreateV1> parameters, URI callbackURI )
			throws BaseException;

	/**
	 * Create Object File Share
	 * 
	 * @param request - Request
	 * @param systemUID - The ID of the system
	 * @param fileStoreUID - The ID of the file store
	 * @param accessAllowed - accessAllowed
	 * @param parameters - The HPE Storage file share details
	 * @param callbackURI - callback URI
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse createObjectFileShare( URI request, String systemUID, String fileStoreUID,
			String accessAllowed, JsonActionParameters<ObjectFileShareCreateV1> parameters, URI callbackURI )
			throws BaseException;

	/**
	 * Create SMB File Share
	 * 
	 * @param request - Request
	 * @param systemUID - The ID of the system
	 * @param fileStoreUID - The ID of the file store
	 * @param forceFileshare -Force file share
	 * @param parameters - The HPE Storage file share details
	 * @param callbackURI - callback URI
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse createSmbFileShare( URI request, String systemUID, String fileStoreUID,
			String forceFileshare, JsonActionParameters<SmbFileShareCreateV1> parameters, URI callbackURI )
			throws BaseException;

	/**
	 * Create FTP File Share
	 * 
	 * @param request - Request
	 * @param systemUID - The ID of the system
	 * @param fileStoreUID - The ID of the file store
	 * @param forceFileshare -Force file share
	 * @param parameters - The HPE Storage file share details
	 * @param callbackURI - callback URI
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse createFtpFileShare( URI request, String systemUID, String fileStoreUID,
			String forceFileshare, JsonActionParameters<FtpFileShareCreateV1> parameters, URI callbackURI )
			throws BaseException;

	/**
	 * Modifies a HPE Storage File Share
	 * 
	 * @param request - Request
	 * @param systemUID - The system ID being accessed.
	 * @param fileStoreUID - The file store ID being accessed.
	 * @param fileShareUID - The ID of the file share being accessed.
	 * @param parameters - HPE Storage file share being accessed.
	 * @param callbackURI - callback URI
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse editFileShare( URI request, String systemUID, String fileStoreUID, String fileShareUID,
			JsonActionParameters<FileShareModifyV1> parameters, URI callbackURI ) throws BaseException;

	/**
	 * Delete File Share configurations by UID
	 * 
	 * @param request - Request
	 * @param systemUID - The system ID being accessed.
	 * @param fileStoreUID - The file store ID being accessed.
	 * @param fileShareUIDs - The ID of the file share being accessed.
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse removeFileShare( URI request, String systemUID, String fileStoreUID, String fileShareUIDs )
			throws BaseException;

	/**
	 * Delete multiple File Shares
	 * 
	 * @param request - Request
	 * @param systemUID - The system ID being accessed.
	 * @param fileShareUIDs - The ID of the file share being accessed.
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse removeFileShares( URI request, String systemUID, String fileShareUIDs )
			throws BaseException;

	/**
	 * Apply Retention to File Share
	 * 
	 * @param request - Request
	 * @param systemUID - The system ID being accessed.
	 * @param fileStoreUID - The file store ID being accessed.
	 * @param fileShareUID - The file share ID being accessed.
	 * @param forceFileshare
	 * @param action - action to apply on the file share
	 * @param parameters - The HPE Storage file share being accessed.
	 * @param callbackURI - callback URI
	 * @return Application Task Response
	 * @throws BaseException
	 * @throws IOException
	 */
	ApplicationTaskResponse manageRetention( URI request, String systemUID, String fileStoreUID, String fileShareUID,
			String forceFileshare, String action, MultipartFormDataInput parameters, URI callbackURI )
			throws BaseException, IOException;

	/**
	 * Apply Retention to File Share
	 * 
	 * @param request - Request
	 * @param systemUID - The system ID being accessed.
	 * @param fileStoreUID - The file store ID being accessed.
	 * @param fileShareUID - The file share ID being accessed.
	 * @param forceFileshare
	 * @param action - action to apply on the file share
	 * @param parameters - The HPE Storage file share being accessed.
	 * @param callbackURI - callback URI
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse manageRetention( URI request, String systemUID, String fileStoreUID, String fileShareUID,
			String forceFileshare, String action, String parameters, URI callbackURI ) throws BaseException;

	/**
	 * Start a retention scan on the File Share
	 * 
	 * @param request - Request
	 * @param systemUID - The system ID being accessed.
	 * @param fileStoreUID - The file store ID being accessed.
	 * @param fileShareUID - The file share ID being accessed.
	 * @param callbackURI - callback URI
	 * @return Application Task Response
	 * @throws BaseException
	 */
	ApplicationTaskResponse startRetentionScan( URI request, String systemUID, String fileStoreUID, String fileShareUID,
			URI callbackURI ) throws BaseException;
}
