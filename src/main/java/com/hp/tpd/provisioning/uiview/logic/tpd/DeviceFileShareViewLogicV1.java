/*
 * Builds the view models a file-services UI needs for file shares on storage arrays: per-protocol
 * summary views, grid rows, create and edit dialog data, delete-dialog paths, create-time
 * security-mode messages, free FTP virtual IPs, a map index from system down to share,
 * data-retention dialog data and audit settings. Most lookups run through anonymous GetApiObjects
 * subclasses whose newWrapper overrides resolve a share's virtual file server, file store and file
 * storage pool by name and wrap them together. The only instance state is the fileMgr field, which
 * every method and every anonymous class reads. Failures surface as BaseException values built
 * through ErrorsUtil with localized message keys.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileServicesSystemsViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileShareViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoragePoolViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoreViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileservicesViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VirtualFileServerViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.CreateFileShareValidationV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareAuditDataView;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareDeleteDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareEditDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFileShareDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFreeIpViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpShareAdvancedOptionsV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.NfsFileShareCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.NfsSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.ObjectFileShareCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.ObjectSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.SmbFileShareCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.SmbSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerUniqueComboViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.worm.ManageDataRetentionDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.CreateFileShareValidationWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.FileShareAuditDataViewWrapper;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.FileShareCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.FileShareDeleteDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.FileShareGridViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.FtpFileShareDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.FtpFreeIpViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.FtpShareAdvancedOptionsWrapper;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.FtpSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.NfsFileShareAuditDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.NfsFileShareCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.NfsFileShareEditDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.NfsSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.ObjectFileShareCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.ObjectFileShareEditDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.ObjectSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.SmbFileShareCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.SmbFileShareEditDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare.SmbSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.worm.ManageDataRetentionDialogDataViewWrapper;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.NfsFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.ObjectFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FtpFileShareCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.NfsFileShareCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.ObjectFileShareCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.SmbFileShareCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileServiceFeaturesEnum;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFileShareProtocol;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFileStoreSecurityMode;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFtpOptions;
import com.tpd.inform.data.file.TPDFtpShare;
import com.tpd.inform.data.file.TPDNfsShare;
import com.tpd.inform.data.file.TPDObjectShare;
import com.tpd.inform.data.file.TPDSmbShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * Class to implement the FileShareViewLogic interface.
 */

public class DeviceFileShareViewLogicV1 implements FileShareViewLogic
{

    // =========================================
    // Start: Constants and ordering constraints
    // =========================================

    /**
     * logger
     */
    private static Logger logger = Logger.getLogger(DeviceFileShareViewLogicV1.class);

    // ========
    // End: Constants and ordering constraints
    // ========

    // ========================
    // Start: Member Variables
    // ========================

    /*
     * @member fileMgr: File Manager
     */
    private TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();

    // ==========================
    // End: Member Variables
    // ==========================

    // ==========================================================
    // Start: implementation of FileShareViewLogic interface
    // ==========================================================

    /*
     * Returns a single NfsSummaryViewWrapperV1 object by getting the same
     * from TPDApi through TPD FileManager interface.
     */
    @Override
    public NfsSummaryViewV1 getNfsSummaryViewWrappers(URI reqBaseURI, String sessionToken, String systemWWN, String fileshareUID)
            throws BaseException
    {
        // Only newWrapper is overridden here, so the share, array and base URI it receives come
        // through the getWrapper call at the end of the method, driven by systemWWN and
        // fileshareUID.
        GetApiObjects<NfsSummaryViewV1, TPDNfsShare> getApiObjs = new GetApiObjects<NfsSummaryViewV1, TPDNfsShare>("nfsfileshare")
        {
            @Override
            protected NfsSummaryViewV1 newWrapper(TPDNfsShare apiObject, TPDStorageArray array, URI baseUri)
                    throws BaseException, TPDException
            {
                // The system wrapper is built straight from the array, so it is present even when
                // the share's related objects cannot be found.
                FileservicesSystemWrapperV1 system = new FileservicesSystemWrapperV1(array);
                // Related objects are found by the share's names, not by UID: the VFS by pool and
                // VFS name, the file store by all three names, and the pool by pool name alone.
                // The wrapper is built with whatever these lookups return.
                TPDVirtualFileServer vfs = fileMgr.getVirtualFileServer(array, apiObject.getFspName(), apiObject.getVfsName());
                TPDFileStore fst = fileMgr.getFileStore(array, apiObject.getFspName(), apiObject.getVfsName(), apiObject.getFstoreName());
                TPDFileStoragePool fsp = fileMgr.getFileStoragePool(array, apiObject.getFspName());
                NfsSummaryViewWrapperV1 wrapper = new NfsSummaryViewWrapperV1(apiObject, system, fsp, vfs, fst);

                // Network share information comes only from the VFS's virtual IPs. With no VFS or
                // no VIP list, the summary carries no address entries and is still returned.
                if (vfs != null)
                {
                    List<TPDVirtualIp> vipList = vfs.getVips();

                    if (vipList != null)
                    {
                        // Each VIP adds one entry pairing its address with its FQDN, in list
                        // order. For example, two VIPs give two entries.
                        for (TPDBaseObject vip : vipList)
                        {
                            wrapper.addNetworkShareInformation(((TPDVirtualIp) vip).getAddress(), ((TPDVirtualIp) vip).getFQDN());
                        }
                    }
                }
                return wrapper;
            }

        };
        return getApiObjs.getWrapper(reqBaseURI, sessionToken, systemWWN, fileshareUID);
    }

    /*
     * Returns a single ObjectSummaryViewWrapperV1 object by getting the same
     * from TPDApi through TPD FileManager interface.
     */
    @Override
    public ObjectSummaryViewV1 getObjectSummaryViewWrappers(URI reqBaseURI, String sessionToken, String systemWWN, String fileshareUID)
            throws BaseException
    {
        // Follows the same steps as the NFS summary: it resolves the VFS, file store and pool by
        // the share's names, then adds one network entry per VFS virtual IP. Only the wrapper type
        // and share type differ.
        GetApiObjects<ObjectSummaryViewV1, TPDObjectShare> getApiObjs = new GetApiObjects<ObjectSummaryViewV1, TPDObjectShare>(
                "nfsfileshare")
        {
            @Override
            protected ObjectSummaryViewV1 newWrapper(TPDObjectShare apiObject, TPDStorageArray array, URI baseUri)
                    throws BaseException, TPDException
            {
                FileservicesSystemWrapperV1 system = new FileservicesSystemWrapperV1(array);
                TPDVirtualFileServer vfs = fileMgr.getVirtualFileServer(array, apiObject.getFspName(), apiObject.getVfsName());
                TPDFileStore fst = fileMgr.getFileStore(array, apiObject.getFspName(), apiObject.getVfsName(), apiObject.getFstoreName());
                TPDFileStoragePool fsp = fileMgr.getFileStoragePool(array, apiObject.getFspName());
                ObjectSummaryViewWrapperV1 wrapper = new ObjectSummaryViewWrapperV1(apiObject, system, fsp, vfs, fst);

                // As in the NFS case, a missing VFS or VIP list leaves the network information
                // empty instead of failing the request.
                if (vfs != null)
                {
                    List<TPDVirtualIp> vipList = vfs.getVips();

                    if (vipList != null)
                    {
                        for (TPDBaseObject vip : vipList)
                        {
                            wrapper.addNetworkShareInformation(((TPDVirtualIp) vip).getAddress(), ((TPDVirtualIp) vip).getFQDN());
                        }
                    }
                }
                return wrapper;
            }

        };
        return getApiObjs.getWrapper(reqBaseURI, sessionToken, systemWWN, fileshareUID);
    }

    /**
     * Returns the SMB share summary, built the same way as the NFS one: name-based lookups of VFS,
     * file store and pool, then one network entry per VFS virtual IP.
     */
    @Override
    public SmbSummaryViewV1 getSmbSummaryViewWrappers(URI reqBaseURI, String sessionToken, String systemWWN, String fileshareUID)
            throws BaseException
    {
        GetApiObjects<SmbSummaryViewV1, TPDSmbShare> getApiObjs = new GetApiObjects<SmbSummaryViewV1, TPDSmbShare>("smbfileshare")
        {
            @Override
            protected SmbSummaryViewV1 newWrapper(TPDSmbShare apiObject, TPDStorageArray array, URI baseUri)
                    throws BaseException, TPDException
            {
                FileservicesSystemWrapperV1 system = new FileservicesSystemWrapperV1(array);
                TPDVirtualFileServer vfs = fileMgr.getVirtualFileServer(array, apiObject.getFspName(), apiObject.getVfsName());
                TPDFileStore fst = fileMgr.getFileStore(array, apiObject.getFspName(), apiObject.getVfsName(), apiObject.getFstoreName());
                TPDFileStoragePool fsp = fileMgr.getFileStoragePool(array, apiObject.getFspName());
                SmbSummaryViewWrapperV1 wrapper = new SmbSummaryViewWrapperV1(apiObject, system, fsp, vfs, fst);

                // A missing VFS or VIP list leaves the network information empty.
                if (vfs != null)
                {
                    List<TPDVirtualIp> vipList = vfs.getVips();

                    if (vipList != null)
                    {
                        for (TPDBaseObject vip : vipList)
                        {
                            wrapper.addNetworkShareInformation(((TPDVirtualIp) vip).getAddress(), ((TPDVirtualIp) vip).getFQDN());
                        }
                    }
                }
                return wrapper;
            }

        };
        return getApiObjs.getWrapper(reqBaseURI, sessionToken, systemWWN, fileshareUID);
    }

    /**
     * Returns the FTP share summary, which also needs a display path made from the share's own IPs
     * and its SSL setting, besides the usual VFS, store and pool lookups.
     */
    @Override
    public FtpSummaryViewV1 getFtpSummaryViewWrappers(URI reqBaseURI, String sessionToken, String systemWWN, String fileshareUID)
            throws BaseException
    {
        GetApiObjects<FtpSummaryViewV1, TPDFtpShare> getApiObjs = new GetApiObjects<FtpSummaryViewV1, TPDFtpShare>("ftpfileshare")
        {
            @Override
            protected FtpSummaryViewV1 newWrapper(TPDFtpShare apiObject, TPDStorageArray array, URI baseUri)
                    throws BaseException, TPDException
            {
                FileservicesSystemWrapperV1 system = new FileservicesSystemWrapperV1(array);
                TPDVirtualFileServer vfs = fileMgr.getVirtualFileServer(array, apiObject.getFspName(), apiObject.getVfsName());
                TPDFileStore fst = fileMgr.getFileStore(array, apiObject.getFspName(), apiObject.getVfsName(), apiObject.getFstoreName());
                TPDFileStoragePool fsp = fileMgr.getFileStoragePool(array, apiObject.getFspName());
                // The share IP value is a comma-separated list; it stays null when the share has
                // none, so the path below stays empty.
                String[] ftpShareIps = null;
                if (apiObject.getShareIp() != null)
                {
                    ftpShareIps = apiObject.getShareIp().split(",");
                }

                // SSL selects port 990 and the ftps scheme, otherwise port 21 and the ftp scheme;
                // one scheme and port apply to every IP of the share.
                Boolean ssl = apiObject.isSsl();
                String port = null;
                String ftpType = null;
                if (ssl)
                {
                    port = "990";
                    ftpType = "ftps://";
                }
                else
                {
                    port = "21";
                    ftpType = "ftp://";
                }

                String ftpSharePath = "";
                if (ftpShareIps != null)
                {
                    for (int i = 0; i < ftpShareIps.length; i++)
                    {
                        ftpSharePath = i == 0 ? ftpType + ftpShareIps[i] + ":" + port : ftpSharePath + "," + ftpType + ftpShareIps[i]
                                + ":" + port;
                    }
                }
                // The path is handed to the wrapper as built; it is the empty string when the
                // share has no IPs.
                FtpSummaryViewWrapperV1 wrapper = new FtpSummaryViewWrapperV1(apiObject, system, fsp, vfs, fst, ftpSharePath);

                // The VFS virtual IPs are listed separately from the share's own IPs above, one
                // address and FQDN pair each.
                if (vfs != null)
                {
                    List<TPDVirtualIp> vipList = vfs.getVips();

                    if (vipList != null)
                    {
                        for (TPDBaseObject vip : vipList)
                        {
                            wrapper.addNetworkShareInformation(((TPDVirtualIp) vip).getAddress(), ((TPDVirtualIp) vip).getFQDN());
                        }
                    }
                }
                return wrapper;
            }

        };
        return getApiObjs.getWrapper(reqBaseURI, sessionToken, systemWWN, fileshareUID);
    }

    /**
     * Returns a List<FileShareGridViewV1> object by getting the same from
     * TPDApi through TPD FileManager interface.
     * 
     * The abstract class {@link GetApiObjects} is used to allow wrapping of the
     * TPDFileShare API object.
     * 
     * @param reqBaseURI
     *            - Request Base URI
     * @param sessionToken
     *            - Session Token
     * @return List<FileShareGridViewV1>
     * @throws BaseException
     */
    @Override
    public List<FileShareGridViewV1> getFileShareGridViewWrappers(URI reqBaseURI, String sessionToken) throws BaseException
    {
        // Each call gets a fresh GetApiObjects instance from getShareApiObjects, so nothing is
        // kept between requests; this overload covers every system the session can reach.
        return getShareApiObjects().getWrappers(reqBaseURI, sessionToken);
    }

    /**
     * Returns List<FileShareGridViewV1> object based on systemWWN.
     * 
     * The abstract class {@link GetApiObjects} is used to allow wrapping of the
     * TPDFileShare API object.
     * 
     * @param reqBaseURI
     *            - Request Base URI
     * @param sessionToken
     *            - Session Token
     * @param systemWWN
     *            - Storage system WWN
     * @return List<FileShareGridViewV1>
     * @throws BaseException
     */
    @Override
    public List<FileShareGridViewV1> getFileShareGridViewWrappers(URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException
    {
        // Same share source as the overload above, limited to the one system given by systemWWN.
        return getShareApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    /**
     * Returns a single FileShareGridViewV1 object by getting information from
     * TPDApi using the shareUID input parameter. The shareUID must belong to a
     * accessible storage system.
     * 
     * The implementation depends on the method getShareApiObjects() to get the
     * list of accessible file share objects.
     * 
     * @param reqBaseURI
     *            - Request Base URI
     * @param sessionToken
     *            - Session Token
     * @param systemWWN
     *            - Storage system WWN
     * @param fileShareUID
     *            - UID of the FileShare object to return.
     * @return single FileShareGridViewV1 wrapper object for the UID input.
     * @throws BaseException
     */
    @Override
    public FileShareGridViewV1 getFileShareGridViewWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String fileShareUID)
            throws BaseException
    {
        // Uses the same share source as the grid list, so a share that the list would drop comes
        // back null here and is reported as forbidden below.
        FileShareGridViewV1 wrapper = getShareApiObjects().getWrapper(reqBaseURI, sessionToken, systemWWN, fileShareUID);

        /*
         * If null wrapper, this is the secure mode as the object fetched does
         * not belong to an accessible system
         */
        if (wrapper == null)
        {

            // throw a 403 exception
            throw ErrorsUtil.makeObjectForbidden("fileshare", fileShareUID);
        }

        return wrapper;
    }

    /**
     * Creates and returns an instance of the GetApiObjects. It overrides
     * getApiObjects() method to return all the FileShares to allow subclasses
     * to iterate over a specific FileShare instance. It also overrides the
     * newWrapper() method ensuring that non-shadow FileShares whose file
     * store, VFS or file storage pool is missing are not processed.
     * 
     * @return GetApiObjects<FileShareGridViewV1, TPDFileShare>
     */
    private GetApiObjects<FileShareGridViewV1, TPDFileShare> getShareApiObjects()
    {
        // Overriding getApiObjects returns every share on the array, whatever its protocol, so
        // grid rows cover NFS, SMB, object and FTP shares alike.
        return new GetApiObjects<FileShareGridViewV1, TPDFileShare>("fileshare")
        {
            @Override
            protected Iterable<TPDFileShare> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
                    throws BaseException
            {

                // return all the file shares.
                return fileMgr.getFileShares(array);
            }

            @Override
            protected FileShareGridViewV1 newWrapper(TPDFileShare apiObject, TPDStorageArray array, URI baseUri)
                    throws BaseException, TPDException
            {
                // All three related objects are looked up before the shadow check, because both
                // the skip test and the wrapper need them.
                TPDVirtualFileServer vfs = fileMgr.getVirtualFileServer(array, apiObject.getFspName(), apiObject.getVfsName());
                TPDFileStore fst = fileMgr.getFileStore(array, apiObject.getFspName(), apiObject.getVfsName(), apiObject.getFstoreName());
                TPDFileStoragePool fsp = fileMgr.getFileStoragePool(array, apiObject.getFspName());

                // skip a non-shadow file share if any of its related objects
                // is missing

                if (!apiObject.isShadowObject())
                {
                    // A null return makes this share drop out of the result instead of producing a
                    // row.
                    if (fst == null)
                    {
                        return null;
                    }
                    if ((fsp == null) || (vfs == null))
                    {
                        return null;
                    }
                }

                // Constructor order here is share, file store, VFS, pool, unlike the summary
                // wrappers that take system, pool, VFS, store.
                return new FileShareGridViewWrapperV1(apiObject, fst, vfs, fsp);
            }

        };
    }

    /**
     * Returns NFS file share create dialog data for the accessible file
     * services systems.
     * 
     * @param reqBaseURI
     *            - Request Base URI
     * @param sessionToken
     *            - Session Token
     * @return NfsFileShareCreateDialogDataViewV1.
     * @throws BaseException
     */
    @Override
    public NfsFileShareCreateDialogDataViewV1 getNfsFileShareCreateDialogData(URI reqBaseURI, String sessionToken) throws BaseException
    {
        // The dialog starts empty; setFileServicesSystems either fills in the usable systems or
        // throws when no system can take a new share.
        NfsFileShareCreateDialogDataViewWrapperV1 fsView = new NfsFileShareCreateDialogDataViewWrapperV1();

        setFileServicesSystems(fsView, reqBaseURI, sessionToken);

        return fsView;
    }

    @Override
    public ObjectFileShareCreateDialogDataViewV1 getObjectFileShareCreateDialogData(URI reqBaseURI, String sessionToken)
            throws BaseException
    {
        // Object shares use the same system checks and list as NFS; only the dialog wrapper type
        // differs.
        ObjectFileShareCreateDialogDataViewWrapperV1 fsView = new ObjectFileShareCreateDialogDataViewWrapperV1();

        setFileServicesSystems(fsView, reqBaseURI, sessionToken);

        return fsView;
    }

    @Override
    public SmbFileShareCreateDialogDataViewV1 getSmbFileShareCreateDialogData(URI reqBaseURI, String sessionToken) throws BaseException
    {
        // SMB shares use the same system checks and list; only the dialog wrapper type differs.
        SmbFileShareCreateDialogDataViewWrapperV1 fsView = new SmbFileShareCreateDialogDataViewWrapperV1();

        setFileServicesSystems(fsView, reqBaseURI, sessionToken);

        return fsView;
    }

    @Override
    public CreateFileShareValidationV1 getCreateSmbFileShareValidations(URI reqBaseURI, String sessionToken,
            JsonActionParameters<SmbFileShareCreateV1> parameters, String systemWWN, String vfsUID) throws BaseException
    {
        // The JSON body is turned into the SMB create wrapper only to read the file store and VFS
        // names; the check itself is protocol-aware through the SMB argument.
        SmbFileShareCreateWrapperV1 createWrapper;

        try
        {
            // A body that cannot be converted gives a 400 error with key FileShares.0011, carrying
            // the converter's message as its argument.
            createWrapper = parameters.convert(SmbFileShareCreateWrapperV1.class);
        }
        catch (ConversionException ce)
        {
            throw new BaseException("Error processing input parameters for create file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0011", new String[]
                    { ce.getMessage() });
        }

        // Only the file store name is used for the lookup; the VFS name from the body is used only
        // to name the VFS in the forbidden error when vfsUID does not resolve.
        return validateFileShareCreate(systemWWN, vfsUID, createWrapper.getCreateObject().getFstoreName(), createWrapper.getCreateObject()
                .getVfsName(), TPDFileShareProtocol.SMB);
    }

    /**
     * Produces advisory messages about how a new share of the given protocol fits the target file
     * store's security mode. The VFS comes from the data store by UID, the pool from the VFS's
     * pool name, and the file store from the VFS and the given store name. A missing VFS or pool
     * throws a forbidden error, while a missing file store is a normal case that switches to
     * feature-based messages. When no case matches, the wrapper comes back with no message set.
     */
    private CreateFileShareValidationWrapperV1 validateFileShareCreate(String systemWWN, String vfsUID, String fileStoreName,
            String vfsName, TPDFileShareProtocol protocol) throws BaseException
    {

        CreateFileShareValidationWrapperV1 validationWrapper = new CreateFileShareValidationWrapperV1();

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        // The VFS is fetched by UID from the shared data store, not through the array, and its own
        // pool and VFS names drive the lookups that follow.
        TPDVirtualFileServer vfs = (TPDVirtualFileServer) TPDDataStore.getInstance().get(vfsUID);
        if (vfs == null)
        {
            throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsName);
        }
        TPDFileStoragePool fsp = fileMgr.getFileStoragePool(array, vfs.getFspName());
        if (fsp == null)
        {
            throw ErrorsUtil.makeObjectForbidden("fileprovisioninggroup", vfs.getFspName());
        }
        TPDFileStore fst = fileMgr.getFileStore(array, vfs.getFspName(), vfs.getVfsName(), fileStoreName);
        // An existing store is judged by its security mode; a new store (null here) is judged by
        // the features the array's file services offer.
        if (fst != null)
        {
            boolean found = false;
            // Starts at LEGACY, so if only the legacy search below finds a share, the legacy
            // message branch is taken.
            TPDFileStoreSecurityMode fileStoreSecurityType = TPDFileStoreSecurityMode.LEGACY;
            // A null security mode counts as legacy. Here the check is whether the store already
            // carries a share of any other protocol.
            if ((fst.getSecurityMode() == null) || TPDFileStoreSecurityMode.LEGACY.equals(fst.getSecurityMode()))
            {

                // cycle through possible share protocols and determine if any
                // share exists for the file store
                protocolSearch:
                for (TPDFileShareProtocol searchProtocol : TPDFileShareProtocol.values())
                {
                    // The requested protocol itself is skipped, so an existing share of the same
                    // protocol does not trigger the message.
                    if (!searchProtocol.equals(protocol))
                    {

                        // Shares are listed per pool and protocol, so they are matched by VFS name
                        // and store name to find ones on this exact file store.
                        List<TPDFileShare> shares = fileMgr.getFileShares(array, fsp, searchProtocol);
                        for (TPDBaseObject share : shares)
                        {
                            TPDFileShare sh = (TPDFileShare) share;
                            if (sh.getVfsName().equals(vfs.getVfsName()) && sh.getFstoreName().equals(fst.getFstoreName()))
                            {
                                if ((fst.getSecurityMode() == null)
                                        || fst.getSecurityMode().equals(TPDFileStoreSecurityMode.LEGACY))
                                {
                                    found = true;
                                    // The labelled break leaves both loops at the first match. For
                                    // example, a legacy store with an existing NFS share, while
                                    // creating SMB, stops on NFS with found set to true.
                                    break protocolSearch;
                                }
                            }
                        }
                    }
                }
            }
            else if (TPDFileStoreSecurityMode.NTFS.equals(fst.getSecurityMode())
                    && (protocol.equals(TPDFileShareProtocol.NFS) || protocol.equals(TPDFileShareProtocol.OBJECT) || protocol
                            .equals(TPDFileShareProtocol.FTP)))
            {
                fileStoreSecurityType = TPDFileStoreSecurityMode.NTFS;
                found = true;

            }
            else if (fst.getSecurityMode().equals(TPDFileStoreSecurityMode.POSIX) && protocol.equals(TPDFileShareProtocol.SMB))
            {
                fileStoreSecurityType = TPDFileStoreSecurityMode.POSIX;
                found = true;

            }
            if (found)
            {
                // Messages are chosen from the mode picked above. Each NTFS protocol has its own
                // key, and POSIX with SMB has another.
                if (fileStoreSecurityType.equals(TPDFileStoreSecurityMode.LEGACY))
                {
                    validationWrapper.setFileStoreMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.0019", "",
                            new Object[0]));
                    // Only the legacy message is paired with a setup-guide URL for share
                    // configuration.
                    validationWrapper.setFsSetUpGuideUrl("http://www.hpe.com/support/3PARshareconfig");
                }
                else if (fileStoreSecurityType.equals(TPDFileStoreSecurityMode.NTFS))
                {
                    if (protocol.equals(TPDFileShareProtocol.NFS))
                    {
                        validationWrapper.setFileStoreMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.0030", "",
                                new Object[0]));
                    }
                    else if (protocol.equals(TPDFileShareProtocol.OBJECT))
                    {
                        validationWrapper.setFileStoreMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.0031", "",
                                new Object[0]));
                    }
                    else if (protocol.equals(TPDFileShareProtocol.FTP))
                    {
                        validationWrapper.setFileStoreMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.0033", "",
                                new Object[0]));
                    }
                }
                else if (fileStoreSecurityType.equals(TPDFileStoreSecurityMode.POSIX) && protocol.equals(TPDFileShareProtocol.SMB))
                {
                    validationWrapper.setFileStoreMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.0032", "",
                            new Object[0]));
                }
            }
        }
        else if (null == fst)
        {
            // The SMB branch needs NTFS support and a non-null isSmbEnable result. A null result
            // skips both SMB messages and leaves the wrapper empty.
            if (TPDFileShareProtocol.SMB.equals(protocol)
                    && fileMgr.getFileServiceFeatures(array).hasFeature(TPDFileServiceFeaturesEnum.SecurityModeNTFS)
                    && (ViewUtils.isSmbEnable(fileMgr, array) != null))
            {
                // isSmbEnable is called a second time to choose between keys FileShares.0035 and
                // FileShares.0037; both name the store that is about to be created.
                if (ViewUtils.isSmbEnable(fileMgr, array))
                {
                    validationWrapper.setFileStoreMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.0035", "",
                            new String[]
                            { fileStoreName }));
                }
                else
                {
                    validationWrapper.setFileStoreMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.0037", "",
                            new String[]
                            { fileStoreName }));
                }

            }
            else if (!TPDFileShareProtocol.SMB.equals(protocol)
                    && fileMgr.getFileServiceFeatures(array).hasFeature(TPDFileServiceFeaturesEnum.SecurityModePOSIX))
            {
                validationWrapper.setFileStoreMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("FileShares.0036", "",
                        new String[]
                        { fileStoreName }));
            }

        }
        return validationWrapper;
    }

    /**
     * The NFS body is converted only to read the file store and VFS names for the shared check.
     */
    @Override
    public CreateFileShareValidationV1 getCreateNfsFileShareValidations(URI reqBaseURI, String sessionToken,
            JsonActionParameters<NfsFileShareCreateV1> parameters, String systemWWN, String vfsUID) throws BaseException
    {
        NfsFileShareCreateWrapperV1 createWrapper;

        try
        {
            // A conversion failure gives the same 400 error and FileShares.0011 key as the other
            // protocols.
            createWrapper = parameters.convert(NfsFileShareCreateWrapperV1.class);
        }
        catch (ConversionException ce)
        {
            throw new BaseException("Error processing input parameters for create file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0011", new String[]
                    { ce.getMessage() });
        }

        return validateFileShareCreate(systemWWN, vfsUID, createWrapper.getCreateObject().getFstoreName(), createWrapper.getCreateObject()
                .getVfsName(), TPDFileShareProtocol.NFS);
    }

    /**
     * The object body is converted only to read the file store and VFS names for the shared check.
     */
    @Override
    public CreateFileShareValidationV1 getCreateObjectFileShareValidations(URI reqBaseURI, String sessionToken,
            JsonActionParameters<ObjectFileShareCreateV1> parameters, String systemWWN, String vfsUID) throws BaseException
    {
        ObjectFileShareCreateWrapperV1 createWrapper;

        try
        {
            createWrapper = parameters.convert(ObjectFileShareCreateWrapperV1.class);
        }
        catch (ConversionException ce)
        {
            throw new BaseException("Error processing input parameters for create file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0011", new String[]
                    { ce.getMessage() });
        }

        return validateFileShareCreate(systemWWN, vfsUID, createWrapper.getCreateObject().getFstoreName(), createWrapper.getCreateObject()
                .getVfsName(), TPDFileShareProtocol.OBJECT);
    }

    /**
     * The FTP body is converted only to read the file store and VFS names for the shared check.
     */
    @Override
    public CreateFileShareValidationV1 getCreateFtpFileShareValidations(URI reqBaseURI, String sessionToken,
            JsonActionParameters<FtpFileShareCreateV1> parameters, String systemWWN, String vfsUID) throws BaseException
    {
        FtpFileShareCreateWrapperV1 createWrapper;

        try
        {
            createWrapper = parameters.convert(FtpFileShareCreateWrapperV1.class);
        }
        catch (ConversionException ce)
        {
            throw new BaseException("Error processing input parameters for create file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0011", new String[]
                    { ce.getMessage() });
        }

        return validateFileShareCreate(systemWWN, vfsUID, createWrapper.getCreateObject().getFstoreName(), createWrapper.getCreateObject()
                .getVfsName(), TPDFileShareProtocol.FTP);
    }

    /**
     * Returns a single FileShareEditDialogDataViewV1 object by getting data
     * from the TPD API based on the File Share UID parameter.
     * 
     * @param reqBaseURI
     *            - Request Base URI
     * @param sessionToken
     *            - Session Token
     * @param systemWWN
     *            - Storage System WWN
     * @param fileshareUID
     *            - UID of the File Share
     * @return FileShareEditDialogDataViewV1.
     * @throws BaseException
     */
    @Override
    public Object getFileShareEditDialogData(URI reqBaseURI, String sessionToken, String systemWWN, String fileshareUID)
            throws BaseException
    {
        // As with the grid, getApiObjects is overridden to list shares of every protocol.
        // newWrapper then switches on the share's protocol to build the matching edit dialog.
        GetApiObjects<FileShareEditDialogDataViewV1, TPDFileShare> getApiObjs = new GetApiObjects<FileShareEditDialogDataViewV1, TPDFileShare>(
                "fileshare")
        {

            @Override
            protected Iterable<TPDFileShare> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken) throws BaseException
            {
                // return all the file shares.
                return fileMgr.getFileShares(array);
            }

            @Override
            protected FileShareEditDialogDataViewV1 newWrapper(TPDFileShare apiObject, TPDStorageArray array, URI baseUri)
                    throws BaseException, TPDException
            {
                FileservicesSystemWrapperV1 system = new FileservicesSystemWrapperV1(array);
                FileShareEditDialogDataViewV1 wrapper = null;
                // The VFS is looked up by name, and the full VFS list is needed to work out a
                // display name that tells VFSs apart.
                TPDVirtualFileServer vfs = fileMgr.getVirtualFileServer(array, apiObject.getFspName(), apiObject.getVfsName());
                IList<TPDVirtualFileServer> vfsList = fileMgr.getVirtualFileServers(array);
                String allNodes = "";
                TPDFileServices fileServices = fileMgr.getFileServices(array);
                // allNodes stays empty unless the file services report an AD configuration; only
                // the SMB dialog receives it.
                if ((fileServices.getFsAd() != null))
                {
                    allNodes = fileServices.getFsAd().getAllNodes();
                }
                // The plain VFS name is the fallback display name when the combo list has no entry
                // for this VFS or the VFS is null.
                String uniqueName = apiObject.getVfsName();
                List<VirtualFileServerUniqueComboViewV1> comboView = DeviceVirtualFileServerViewLogicV1.createUniqueVfsNameList(array,
                        vfsList);

                for (VirtualFileServerUniqueComboViewV1 uniqueVfs : comboView)
                {
                    if (vfs != null && uniqueVfs.getUID() == vfs.getUID())
                    {
                        uniqueName = uniqueVfs.getUniqueName();
                        break;
                    }
                }
                // The protocol decides the concrete wrapper and the cast; a protocol outside these
                // four leaves wrapper null.
                if (apiObject.getProtocol() == TPDFileShareProtocol.NFS)
                {
                    TPDNfsShare nfsShare = (TPDNfsShare) apiObject;
                    NfsFileShareAuditDataViewWrapperV1 nfsFileShareAuditOptions = null;
                    // NFS audit options are attached only when the array supports file access
                    // auditing and the share has options; otherwise the dialog gets null.
                    if (ViewUtils.isFaaSupported(array) && nfsShare.getOptions() != null)
                    {
                        nfsFileShareAuditOptions = new NfsFileShareAuditDataViewWrapperV1(nfsShare.getOptions());
                    }
                    wrapper = new NfsFileShareEditDialogDataViewWrapperV1((TPDNfsShare) apiObject, system, vfs, uniqueName,
                            nfsFileShareAuditOptions);
                }
                else if (apiObject.getProtocol() == TPDFileShareProtocol.SMB)
                {
                    TPDSmbShare smbShare = (TPDSmbShare) apiObject;
                    FileShareAuditDataViewWrapper fileShareAuditOption = null;
                    // SMB audit data is attached only when auditing is supported and the share
                    // lists audit operations.
                    if (ViewUtils.isFaaSupported(array) && smbShare.getAuditOperations() != null)
                    {
                        fileShareAuditOption = new FileShareAuditDataViewWrapper(smbShare);
                    }
                    wrapper = new SmbFileShareEditDialogDataViewWrapperV1((TPDSmbShare) apiObject, system, vfs, uniqueName, allNodes,
                            fileShareAuditOption);
                }
                else if (apiObject.getProtocol() == TPDFileShareProtocol.OBJECT)
                {
                    wrapper = new ObjectFileShareEditDialogDataViewWrapperV1((TPDObjectShare) apiObject, system, vfs, uniqueName);
                }
                else if (apiObject.getProtocol() == TPDFileShareProtocol.FTP)
                {
                    // FTP edit data also needs the VFS's free virtual IPs and the share's advanced
                    // options, so it is built by getFtpEditViewDialog.
                    wrapper = getFtpEditViewDialog(fileMgr, vfs, (TPDFtpShare) apiObject, system, uniqueName);
                }
                return wrapper;
            }
        };

        return getApiObjs.getWrapper(reqBaseURI, sessionToken, systemWWN, fileshareUID);

    }

    /**
     * Returns a single FileShareDeleteDialogDataViewWrapperV1 object by
     * getting the shares from the TPD API.
     * 
     * @param reqBaseURI
     *            - Request Base URI
     * @param sessionToken
     *            - Session Token
     * @param selectedShares
     *            - List of the Shares to Delete
     * @return FileShareDeleteDialogDataViewV1.
     * @throws BaseException
     */
    @Override
    public FileShareDeleteDialogDataViewV1 getFileShareDeleteViewWrapper(URI reqBaseURI, String sessionToken, List<String> selectedShares)
            throws BaseException
    {
        // Each selected UID becomes one entry with a display path; UIDs that resolve to no share
        // are logged and skipped, so the dialog can hold fewer entries than were selected.
        FileShareDeleteDialogDataViewWrapperV1 wrapper = new FileShareDeleteDialogDataViewWrapperV1();
        for (String share : selectedShares)
        {
            // Surrounding whitespace is trimmed before the lookup, but the raw UID string is the
            // one logged.
            TPDFileShare fshare = (TPDFileShare) fileMgr.getObject(share.trim());
            String sharePath = "";
            if (fshare == null)
            {
                logger.error("The file share with UID: " + share + " could not be found.");
                continue;
            }

            // The path is built only when all three names are known; otherwise the share is still
            // added, with an empty path.
            if ((fshare.getFspName() != null) && (fshare.getVfsName() != null) && (fshare.getFstoreName() != null))
            {
                // For example, pool p, VFS v, store s and share directory d give "/p/v/s/d". With
                // no directory, an NFS share gives "/p/v/s/" and other protocols give "/p/v/s".
                sharePath = "/" + fshare.getFspName() + "/" + fshare.getVfsName() + "/" + fshare.getFstoreName();
                String shareDir = fshare.getShareDir();
                if (shareDir != null && shareDir.length() > 0)
                {
                    sharePath = sharePath + "/" + shareDir;
                }
                else if (fshare.getProtocol().equals(TPDFileShareProtocol.NFS))
                {
                    sharePath = sharePath + "/";
                }
            }
            wrapper.addShare(fshare, sharePath);

        }

        return wrapper;
    }

    /**
     * Fills a create dialog with the accessible systems whose file services are licensed and
     * running, after checks that throw when no system can take a new share. One pass over the
     * session's systems gathers the arrays, the licensed system names and two flags; the
     * validations then run in a fixed order.
     */
    private void setFileServicesSystems(FileShareCreateDialogDataViewWrapperV1 fsView, URI reqBaseURI, String sessionToken)
            throws BaseException
    {

        List<FileservicesSystemV1> systems = new ArrayList<FileservicesSystemV1>();
        List<TPDStorageArray> systemsArray = new ArrayList<TPDStorageArray>();
        Collection<String> systemWWNs;
        systemWWNs = SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken);
        Set<String> fsSystemNames = new HashSet<String>();
        TPDFileManagerIfc manager = TPDApi.getInstance().getFileManager();
        boolean isVfsCreated = false;
        boolean isFstoreCreated = false;
        TPDStorageArray array = null;
        String allNodes = "";
        // Every accessible array goes into systemsArray whether or not it is licensed, because the
        // running and configured validations below look at all of them.
        for (String sys : systemWWNs)
        {

            array = SystemUtil.getStorageArray(sys);
            systemsArray.add(array);

            if (manager.isFileServicesLicenseEnabled(array))
            {
                // Licensed names are collected even when file services are not running; they are
                // used only in the missing-file-store error.
                fsSystemNames.add(array.getName());
                if (manager.isFileServicesRunning(array))
                {
                    // The flags record whether any running system has a VFS or a file store. One
                    // system with a store is enough for the whole dialog to pass.
                    if (manager.getVirtualFileServers(array).size() > 0)
                    {
                        isVfsCreated = true;
                    }
                    if (manager.getFileStores(array).size() > 0)
                    {
                        isFstoreCreated = true;
                    }
                    FileservicesSystemWrapperV1 wrapperObj = new FileservicesSystemWrapperV1(array);
                    TPDFileServices fileServices = fileMgr.getFileServices(array);
                    fileMgr.getFileServiceFeatures(array);

                    if ((fileServices.getFsAd() != null))
                    {
                        allNodes = fileServices.getFsAd().getAllNodes();
                    }
                    // Each listed system gets the AD node value read just above.
                    wrapperObj.setAllNodes(allNodes);

                    systems.add(wrapperObj);
                }
            }

        }

        // Names are joined with ", " in HashSet iteration order, which is unspecified. For
        // example, two licensed systems give "sysA, sysB".
        String commaSeperatedSystems = StringUtils.join(fsSystemNames, ", ");

        // session validations
        ValidationUtils.validateFsRunning(sessionToken, systemsArray, fileMgr,
                "The action 'Create File Share' cannot be performed. Need to resume at least one node.", "FileShares.0029", reqBaseURI);
        // The configured check runs only when no licensed, running system was found.
        if (systems.size() == 0)
        {
            ValidationUtils.validateFsConfigured(sessionToken, systemsArray, fileMgr,
                    "The action 'Create File Share' cannot be performed. A file persona needs to be configured.", "FileShares.0026",
                    reqBaseURI);
        }
        // vfs validations
        ValidationUtils
                .validateVfsAvailable(
                        sessionToken,
                        systemsArray,
                        "The action 'Create File Share' cannot be performed. At least one virtual file server should exist.",
                        "FileShares.0021", isVfsCreated, reqBaseURI);
        // With no file store on any running system, the error carries a recommended action that
        // points the user to the file-store add page, and names the licensed systems.
        if (!isFstoreCreated)
        {
            String recommendedAction = ViewUtils.getRecommendedAction("RecommendedAction.CreateFileStore", "#/file-store/add");
            throw ErrorsUtil.makeInvalidActionWithRecommendedAction(commaSeperatedSystems, "File store has not been created",
                    Arrays.asList(new String[]
                    { recommendedAction }), "FileShares.0022", new String[]
                    { commaSeperatedSystems });
        }
        // The system list is set only after every check has passed.
        fsView.setSystem(systems);
    }

    @Override
    public FtpFreeIpViewV1 getFreeVipForFtpShare(URI reqBaseURI, String sessionToken, String systemWWN, String vfsUID)
            throws BaseException
    {
        // Called for its access validation, as in the other methods; the returned array is not
        // used.
        SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        TPDVirtualFileServer vfs = (TPDVirtualFileServer) TPDDataStore.getInstance().get(vfsUID);
        // The list is null, not empty, when the VFS has no free virtual IPs.
        List<String> freeVfsList = getFreeVipsForCreateViewDialog(fileMgr, vfs);
        FtpFreeIpViewWrapperV1 ftpFreeIpViewV1 = new FtpFreeIpViewWrapperV1();
        ftpFreeIpViewV1.setAvailableShareIps(freeVfsList);
        return ftpFreeIpViewV1;
    }

    /**
     * Builds the FTP edit dialog. Its IP choices are the VFS's free virtual IPs minus the IPs this
     * share already uses, and its advanced options come from the share's FTP options.
     */
    public FileShareEditDialogDataViewV1 getFtpEditViewDialog(TPDFileManagerIfc fileMgr, TPDVirtualFileServer vfs, TPDFileShare apiObject,
            FileservicesSystemWrapperV1 system, String uniqueName)
    {
        FileShareEditDialogDataViewV1 wrapper = null;
        List<TPDVirtualIp> getFreeVfsIps = fileMgr.getFreeVfsIps(vfs);
        List<String> freeVipsList = new ArrayList<String>();

        // With no free VIPs the list stays empty, unlike getFreeVipsForCreateViewDialog, which
        // returns null in that case.
        if (getFreeVfsIps != null && getFreeVfsIps.size() >= 1)
        {
            // collect free VIPs
            for (TPDVirtualIp tpdVirtualIp : getFreeVfsIps)
            {
                freeVipsList.add(tpdVirtualIp.getAddress());
            }
        }

        FtpFileShareDialogDataViewV1 ftpFileShareDialogDataViewV1 = new FtpFileShareDialogDataViewWrapperV1((TPDFtpShare) apiObject,
                system, vfs, uniqueName);

        // The declared type is the view interface, so it is cast back to the wrapper to reach the
        // IP and option setters.
        FtpFileShareDialogDataViewWrapperV1 ftpFileShareViewWrapperV1 = (FtpFileShareDialogDataViewWrapperV1) ftpFileShareDialogDataViewV1;
        String usedIps = ftpFileShareViewWrapperV1.getShareIps();
        TPDFtpOptions tpdFtpOptions = ((FtpFileShareDialogDataViewWrapperV1) ftpFileShareDialogDataViewV1).getOptionsFromTpd();
        // Advanced options are rebuilt from the TPD FTP options held by the dialog wrapper and
        // then set back on that same wrapper.
        FtpShareAdvancedOptionsV1 v1 = new FtpShareAdvancedOptionsWrapper(tpdFtpOptions);
        FtpShareAdvancedOptionsWrapper optionWrapper = (FtpShareAdvancedOptionsWrapper) v1;
        ftpFileShareViewWrapperV1.setOptions(v1);
        List<String> usedIpsList = new ArrayList<String>();
        if (usedIps != null)
        {

            // The used IPs are a comma-separated string, split without trimming.
            String[] usedIpArr = usedIps.split(",");
            for (String usedIp : usedIpArr)
            {
                usedIpsList.add(usedIp);
            }
        }

        // remove the share's used ips from the free ips
        freeVipsList.removeAll(usedIpsList);

        // For example, free VIPs [a, b, c] with used IPs "b,c" leave [a] for both the free and
        // unused lists, while [b, c] becomes the share's own IP list.
        ftpFileShareViewWrapperV1.setShareFreeIpsList(freeVipsList);
        ftpFileShareViewWrapperV1.setUnusedShareIpsList(freeVipsList);
        ftpFileShareViewWrapperV1.setShareIpsList(usedIpsList);
        wrapper = ftpFileShareDialogDataViewV1;
        return wrapper;
    }

    /**
     * Turns the VFS's free virtual IPs into address strings for the create dialog. It returns null
     * when there are none, so callers must handle null instead of an empty list.
     */
    private List<String> getFreeVipsForCreateViewDialog(TPDFileManagerIfc fileMgr, TPDVirtualFileServer vfs)
    {
        List<TPDVirtualIp> getFreeVfsIps = fileMgr.getFreeVfsIps(vfs);
        List<String> freeVipsList = null;
        if (getFreeVfsIps != null && getFreeVfsIps.size() >= 1)
        {
            freeVipsList = new ArrayList<String>();
            // collect free VIPs
            for (TPDVirtualIp tpdVirtualIp : getFreeVfsIps)
            {
                freeVipsList.add(tpdVirtualIp.getAddress());
            }
        }
        return freeVipsList;
    }

    @Override
    public DeviceMapIndex getFileShareMapIndex(UriInfo uriInfo, String sessionToken, String systemWWN, String fileShareUID,
            int childLimit, CapacityUnit capacityUnit) throws BaseException
    {
        // The level names set the map's tiers from federation down to share; the entries added
        // below follow the same order.
        DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(new String[]
        { "federations", "hw-systems", "file-services", "file-nodes", "file-systems", "file-vfs", "file-fstore", "file-shares" });

        // Add system and federation entries
        DeviceMapEntry systemEntry = SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN, mapIndex);

        FileServicesSystemsViewLogic filePersonaViewLogic = (FileServicesSystemsViewLogic) ServerResource.getLogicModule(
                ApiVersion.LATEST, FileServicesSystemsViewLogic.class);
        FileServiceSystemsGridViewV1 filePersonaResource = filePersonaViewLogic.getFileServiceSystemsGridViewWrapper(
                uriInfo.getBaseUri(), sessionToken, systemWWN);
        DeviceMapEntry filePersonaEntry = MapUtil.addMapEntry(mapIndex, filePersonaResource, uriInfo,
                new DeviceMapEntry[]
                { systemEntry });

        // The resources are fetched bottom-up, because each one holds the UID of its parent: share
        // to file store, store to VFS, VFS to pool, pool to its current node. This call throws
        // forbidden when the share is not reachable.
        FileShareGridViewV1 fileShareResource = getFileShareGridViewWrapper(uriInfo.getBaseUri(), sessionToken, systemWWN, fileShareUID);
        FileStoreViewLogic fileStoreViewLogic = (FileStoreViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST,
                FileStoreViewLogic.class);
        FileStoreGridViewV1 fileStoreResource = fileStoreViewLogic.getFileStoreGridViewWrapper(uriInfo.getBaseUri(), sessionToken,
                fileShareResource.getFileStoreUID(), capacityUnit);

        VirtualFileServerViewLogic vfsViewLogic = (VirtualFileServerViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST,
                VirtualFileServerViewLogic.class);
        VirtualFileServerViewV1 vfsResource = vfsViewLogic.getVirtualFileServer(uriInfo.getBaseUri(), systemWWN, sessionToken,
                fileStoreResource.getVirtualFileServerUID(), capacityUnit);

        FileStoragePoolViewLogic filePoolViewLogic = (FileStoragePoolViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST,
                FileStoragePoolViewLogic.class);
        FileStoragePoolGridViewV1 filePoolResource = filePoolViewLogic.getFileStoragePoolGridViewWrapper(uriInfo.getBaseUri(),
                sessionToken, capacityUnit, systemWWN, vfsResource.getFileStoragePoolUID());

        // The pool's current node ID, as a string, selects the file-services node row.
        int nodeID = filePoolResource.getCurrentNode();

        FileservicesViewLogic fileNodesViewLogic = (FileservicesViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST,
                FileservicesViewLogic.class);
        FileServiceGridViewV1 fileNodeResource = fileNodesViewLogic.getFileServiceGridViewWrapper(uriInfo.getBaseUri(), sessionToken,
                systemWWN, String.valueOf(nodeID));

        // Entries are then added top-down, each linked to the entry above it, giving system, file
        // persona, node, pool, VFS, file store and share.
        DeviceMapEntry fileNodeEntry = MapUtil.addMapEntry(mapIndex, fileNodeResource, uriInfo, new DeviceMapEntry[]
        { filePersonaEntry });
        DeviceMapEntry filepoolEntry = MapUtil.addMapEntry(mapIndex, filePoolResource, uriInfo, new DeviceMapEntry[]
        { fileNodeEntry });
        DeviceMapEntry vfsEntry = MapUtil.addMapEntry(mapIndex, vfsResource, uriInfo, new DeviceMapEntry[]
        { filepoolEntry });
        DeviceMapEntry fileStoreEntry = MapUtil.addMapEntry(mapIndex, fileStoreResource, uriInfo, new DeviceMapEntry[]
        { vfsEntry });
        DeviceMapEntry fileShareEntry = MapUtil.addMapEntry(mapIndex, fileShareResource, uriInfo, new DeviceMapEntry[]
        { fileStoreEntry });
        // The map's origin is the share entry, so the map is centred on the requested share.
        mapIndex.setOriginURI((fileShareEntry).getUri());

        return mapIndex;
    }

    @Override
    public ManageDataRetentionDialogDataViewV1 getDialogDataForScheduleDataRetentionScan(URI reqBaseURI, String sessionToken,
            String systemWWN, String fileShareUID) throws BaseException
    {
        // The share gives the pool, VFS and store names used to find its file store on the
        // accessible array.
        TPDFileShare fileShare = (TPDFileShare) fileMgr.getObject(fileShareUID);

        // validate system access
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        String fileStoreName = fileShare.getFstoreName();
        String fspName = fileShare.getFspName();
        String vfsName = fileShare.getVfsName();

        TPDFileStore fileStore = fileMgr.getFileStore(array, fspName, vfsName, fileStoreName);
        // A missing file store is reported as forbidden under the store's name.
        if (fileStore == null)
        {
            throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreName);
        }
        String fileStoreUID = fileStore.getUID();

        // check that the system supports enterprise WORM
        if (!ViewUtils.isEnterpriseWormSupported(array))
        {
            throw ErrorsUtil.makeInvalidAction(array.getName(),
                    "The action cannot be performed because the selected system does not support enterprise WORM.",
                    "DataRetention.0010", new String[]
                    { array.getName() });
        }

        /* Checking for retention policy and data validation */
        TPDFsArchivePolicy dataReten = fileMgr.getFsArchivePolicy(array, fileStore.getFspName(), fileStore.getVfsName(),
                fileStore.getFstoreName());
        // Throws, with key DataRetention.0030, when the store has neither a retention policy nor
        // data validation; only then is the dialog data built.
        ValidationUtils.validateDataRetentionEnabled(sessionToken, array, dataReten, fileStoreUID,
                "The action \"Schedule Data Retention Scan\" cannot be performed. Data retention policy needs to be set or data validation must be enabled on file store of selected file share.",
                "DataRetention.0030", reqBaseURI);

        // get the details for file store
        return new ManageDataRetentionDialogDataViewWrapper(fileStore.getFspName(), fileStore.getVfsName(), fileStore.getFstoreName());

    }

    /*
     * 
     * gettting the details for file access audit for SMB protocol
     */
    @Override
    public FileShareAuditDataView getFsAuditOperationDetails(URI reqBaseURI, String sessionToken, String systemWWN, String fileshareUID)
            throws BaseException
    {
        // Validate system access
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // check that file access auditing is supported on the system
        if (!ViewUtils.isFaaSupported(array))
        {
            // Auditing support is checked before the share is loaded, so an unsupported system
            // fails even for a bad UID.
            throw ErrorsUtil.makeInvalidAction(array.getName(), "File access auditing is not supported for the selected system.",
                    "FileAccessAudit.005", new String[]
                        { array.getName() });
        }
        TPDFileShare apiObject = (TPDFileShare) fileMgr.getObject(fileshareUID.trim());
        FileShareAuditDataViewWrapper fileShareAuditOption = null;
        // Only SMB shares with audit operations produce audit data; any other protocol, or no
        // audit operations, returns null.
        if (apiObject.getProtocol() == TPDFileShareProtocol.SMB)
        {
            TPDSmbShare smbShare = (TPDSmbShare) apiObject;

            if (smbShare != null && smbShare.getAuditOperations() != null)
            {
                fileShareAuditOption = new FileShareAuditDataViewWrapper(smbShare);
            }

        }
        return fileShareAuditOption;
    }

    /*
     * 
     * gettting the details for file access audit for NFS protocol
     */
    @Override
    public NfsFileShareAuditDataViewWrapperV1 getNFSAuditOperationDetails(URI reqBaseURI, String sessionToken, String systemWWN,
            String fileshareUID) throws BaseException
    {
        // Validate system access
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // check that file access auditing is supported on the system
        if (!ViewUtils.isFaaSupported(array))
        {
            // Auditing support is checked before the share is loaded, as in the SMB variant.
            throw ErrorsUtil.makeInvalidAction(array.getName(), "File access auditing is not supported for the selected system.",
                    "FileAccessAudit.005", new String[]
                        { array.getName() });
        }
        TPDFileShare apiObject = (TPDFileShare) fileMgr.getObject(fileshareUID.trim());
        NfsFileShareAuditDataViewWrapperV1 fileShareAuditOption = null;
        // Only NFS shares with options produce audit data; other protocols, or missing options,
        // return null.
        if (apiObject.getProtocol() == TPDFileShareProtocol.NFS)
        {
            TPDNfsShare nfsShare = (TPDNfsShare) apiObject;

            if (nfsShare != null && nfsShare.getOptions() != null)
            {
                fileShareAuditOption = new NfsFileShareAuditDataViewWrapperV1(nfsShare.getOptions());
            }

        }
        return fileShareAuditOption;
    }

}
