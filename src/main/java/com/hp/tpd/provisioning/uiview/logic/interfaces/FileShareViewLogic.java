/*
 * Defines view-layer reads for file shares on a system URI. These cover grid rows, per-protocol
 * summaries for NFS, object, SMB and FTP shares, create, edit and delete dialog data, and
 * create-time validations. They also cover a free-IP lookup for FTP, a DeviceMapIndex, data
 * retention scan dialog data and audit details. Every method declares only BaseException. Most
 * take a system URI and a domain, narrowed further by VFS and share names.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.CreateFileShareValidationV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareAuditDataView;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareDeleteDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFreeIpViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.NfsFileShareCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.NfsSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.ObjectFileShareCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.ObjectSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.SmbFileShareCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.SmbSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.worm.ManageDataRetentionDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.NfsFileShareAuditDataViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.NfsFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.ObjectFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbFileShareCreateV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * This is logic layer because UI View.
 * 
 */
public interface FileShareViewLogic extends LogicModule {

	/**
	 * Of the two list overloads, this one takes only system and domain and the next adds a
	 * vfsName; both return FileShareGridViewV1 rows.
	 */
	List<FileShareGridViewV1> getFileShareGridViewWrappers(URI systemUri,
			String domain) throws BaseException;

	List<FileShareGridViewV1> getFileShareGridViewWrappers(URI systemUri,
			String domain, String vfsName) throws BaseException;

	/**
	 * Returns a single grid row keyed by VFS and file share name, the same keys that the four
	 * protocol summary methods below take.
	 */
	FileShareGridViewV1 getFileShareGridViewWrapper(URI systemUri,
			String domain, String vfsName, String fileShareName)
			throws BaseException;

	NfsSummaryViewV1 getNfsSummaryViewWrappers(URI systemUri,
			String domain, String vfsName, String fileShareName)
			throws BaseException;

	ObjectSummaryViewV1 getObjectSummaryViewWrappers(URI systemUri,
			String domain, String vfsName, String fileShareName)
			throws BaseException;

	SmbSummaryViewV1 getSmbSummaryViewWrappers(URI systemUri,
			String domain, String vfsName, String fileShareName)
			throws BaseException;

	FtpSummaryViewV1 getFtpSummaryViewWrappers(URI systemUri,
			String domain, String vfsName, String fileShareName)
			throws BaseException;

	NfsFileShareCreateDialogDataViewV1 getNfsFileShareCreateDialogData(URI systemUri, String domain)
			throws BaseException;

	ObjectFileShareCreateDialogDataViewV1 getObjectFileShareCreateDialogData(
			URI systemUri, String domain) throws BaseException;

	/**
	 * Returns Object rather than a typed dialog view, so callers must cast; the share is given by
	 * a file persona id and a path instead of by names.
	 */
	Object getFileShareEditDialogData(URI systemUri, String domain,
			String filePersonaId, String path) throws BaseException;

	/**
	 * Takes a list of device strings and returns one FileShareDeleteDialogDataViewV1 covering all
	 * of them.
	 */
	FileShareDeleteDialogDataViewV1 getFileShareDeleteViewWrapper(URI systemUri, String domain, List<String> device) throws BaseException;

	SmbFileShareCreateDialogDataViewV1 getSmbFileShareCreateDialogData(URI systemUri, String domain)
			throws BaseException;

	/**
	 * The four validation methods share one shape: system, domain, a JsonActionParameters typed to
	 * the matching create model, then two identifying strings. Those strings are filePersonaId and
	 * vfsId here, filePersona and vfsName for NFS and object, and id and vfsName for FTP.
	 */
	CreateFileShareValidationV1 getCreateSmbFileShareValidations(URI systemUri,
			String domain, JsonActionParameters<SmbFileShareCreateV1> jsonParms, String filePersonaId, String vfsId)
			throws BaseException;

	CreateFileShareValidationV1 getCreateNfsFileShareValidations(URI systemUri,
			String domain, JsonActionParameters<NfsFileShareCreateV1> jsonParms, String filePersona, String vfsName)
			throws BaseException ;

	CreateFileShareValidationV1 getCreateObjectFileShareValidations(URI systemUri,
			String domain, JsonActionParameters<ObjectFileShareCreateV1> jsonParms, String filePersona, String vfsName)
			throws BaseException;

	CreateFileShareValidationV1 getCreateFtpFileShareValidations(URI systemUri,
			String domain, JsonActionParameters<FtpFileShareCreateV1> jsonParms,
			String id, String vfsName) throws BaseException ;

	FtpFreeIpViewV1 getFreeVipForFtpShare(URI systemUri, String domain, String filter, String fp)
			throws BaseException ;
	
	/**
	 * Differs from this file's other methods by taking a clusterId and the request's UriInfo, and
	 * it has no domain parameter.
	 */
	DeviceMapIndex getFileShareMapIndex(UriInfo uriInfo, String mapId,String clusterId,String systemName, int maxNumberElement, CapacityUnit capacityUnit)throws BaseException;

	ManageDataRetentionDialogDataViewV1 getDialogDataForScheduleDataRetentionScan(
			URI systemUri, String domain, String vsfName, String shareName) throws BaseException;

	/**
	 * Looks up audit details by an operationId, whereas the NFS method below takes a share name
	 * and returns a different wrapper type.
	 */
	FileShareAuditDataView getFsAuditOperationDetails(URI url, String domain,
			String vfsName, String operationId) throws BaseException ;

	NfsFileShareAuditDataViewWrapperV1 getNFSAuditOperationDetails(URI url, String domain,
			String vfsName, String shareName) throws BaseException ;
}
