/*
 * Carries out file store requests for a REST layer: listing and reading file stores, creating,
 * editing and removing them, reading quotas, starting, scheduling and changing antivirus scans,
 * managing quarantine, and data retention actions. Each public method looks up the array, file
 * store, virtual file server and file storage pool through SystemUtil and the file manager
 * singleton, and throws BaseException when one of them is missing. It then runs the session
 * permission checks, converts JSON parameters into wrapper objects and validates them. Write
 * operations end by building an executor and returning its execute() result. No request state is
 * kept in fields, so methods can be called in any order.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.FileStoreLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.file.ScheduleTaskExec;
import com.hp.tpd.provisioning.logic.tpd.executors.filestore.CreateAvScanExec;
import com.hp.tpd.provisioning.logic.tpd.executors.filestore.CreateFileStoreExec;
import com.hp.tpd.provisioning.logic.tpd.executors.filestore.RemoveFileStoresExec;
import com.hp.tpd.provisioning.logic.tpd.executors.filestore.UpdateFileStoreAVScanStateExec;
import com.hp.tpd.provisioning.logic.tpd.executors.filestore.UpdateFileStoreExec;
import com.hp.tpd.provisioning.logic.tpd.executors.filestore.UpdateFileStoreManageQuarantineExec;
import com.hp.tpd.provisioning.logic.tpd.executors.worm.PauseResumeRetentionScanExec;
import com.hp.tpd.provisioning.logic.tpd.executors.worm.StartDataRetentionScanExec;
import com.hp.tpd.provisioning.logic.tpd.executors.worm.UpdateManageDataRetentionExec;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicySetV1;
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
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicyOverrideWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusQuarantineManageWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanScheduleCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanStartWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filestore.FileStoreCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filestore.FileStoreModifyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filestore.FileStoreWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.ArchivePolicySetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.DataRetentionManageWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.RetentionScanWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServiceFeaturesEnum;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFileStoreSecurityMode;
import com.tpd.inform.data.file.TPDFsAntivirusPolicy;
import com.tpd.inform.data.file.TPDFsAntivirusScan;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDFsQuotaType;
import com.tpd.inform.data.file.TPDRetentionMode;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.file.op.TPDCreateFileStore;
import com.tpd.inform.data.file.op.TPDModifyFileStore;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusQuarantine;
import com.tpd.inform.data.file.op.TPDSetFsArchivePolicy;
import com.tpd.inform.data.file.op.TPDSetFsQuota;
import com.tpd.inform.data.file.op.TPDStartFsAntivirusScan;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import org.jboss.resteasy.plugins.providers.multipart.InputPart;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;

/**
 * Implements FileStoreLogic. Every method reads live objects from the file manager on each call
 * instead of caching them in the instance.
 */
public class DeviceFileStoreLogicV1 implements FileStoreLogic {
    boolean preferencesSet = false;

    private Logger logger = null;

    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    public DeviceFileStoreLogicV1() {
        logger = Logger.getLogger(getClass());
    }

    /**
     * Concatenates the file stores of every system the session can reach, one system at a time, in
     * the iteration order of the returned collection. If no system is accessible, the result is an
     * empty, modifiable list.
     */
    @Override
    public List<FileStoreV1> getFileStoreWrappers(URI reqBaseURI, String sessionToken)
            throws BaseException {

        // Only accessible systems are visited, so file stores on other arrays never appear in the
        // result.
        Collection<String> systemWWNs =
                SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken);

        List<FileStoreV1> wrappers = new ArrayList<FileStoreV1>();

        for (String systemWWN : systemWWNs) {

            wrappers.addAll(getFileStoreWrappersList(reqBaseURI, sessionToken, systemWWN));
        }
        return wrappers;
    }

    /**
     * Lists the file stores of one virtual file server. The stores are found by the server's pool
     * name and server name on the array named by systemWWN. Each wrapper also carries the server's
     * free virtual IP addresses, for the create-view dialog.
     */
    @Override
    public List<FileStoreV1> getFileStoreWrappersForSystemVirtualFileServer(URI reqBaseURI,
            String sessionToken, String systemWWN, String vfsUID) throws BaseException {

        // get file mgr
        TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        List<FileStoreV1> wrappers;

        wrappers = new ArrayList<>();

        TPDVirtualFileServer fileServer =
                (TPDVirtualFileServer) TPDApi.getInstance().getFileManager().getObject(vfsUID);

        // An unknown vfsUID ends the call with the forbidden-object error before any file store
        // lookup is made.
        if (fileServer == null) {
            throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID);
        }

        List<TPDFileStore> objects = fileMgr.getFileStores(array,
            fileServer.getFspName(), fileServer.getVfsName());

        // A null answer from the manager is treated as "no file stores". Collections.emptyList()
        // is immutable, so callers must not add to the list returned on this path.
        if (objects == null) {
            return Collections.emptyList();
        }

        for (TPDFileStore fs : objects) {
            FileStoreV1 wrapper = new FileStoreWrapperV1(fs);
            // The arguments of this call never change inside the loop, so every wrapper gets an
            // equivalent list. It is fetched again for each file store.
            List<String> freeVips = getFreeVipsForCreateViewDialog(fileMgr, fileServer);
            ((FileStoreWrapperV1) wrapper).setFreeVIps(freeVips);
            wrappers.add(wrapper);
        }

        return wrappers;
    }

    /**
     * Turns the server's free virtual IPs into a list of address strings, keeping the manager's
     * order. It returns null, not an empty list, when the manager returns null or no IPs. For
     * example, two free IPs give a two-element list, and none gives null, which is what the
     * wrapper then receives.
     */
    private List<String> getFreeVipsForCreateViewDialog(TPDFileManagerIfc fileMgr,
            TPDVirtualFileServer vfs) {
        List<TPDVirtualIp> getFreeVfsIps = fileMgr.getFreeVfsIps(vfs);
        List<String> freeVipsList = null;
        if (getFreeVfsIps != null && getFreeVfsIps.size() >= 1) {
            freeVipsList = new ArrayList<>();
            for (TPDVirtualIp tpdVirtualIp : getFreeVfsIps) {
                freeVipsList.add(tpdVirtualIp.getAddress());
            }
        }
        return freeVipsList;
    }

    /**
     * Resolves a file store from its UID alone. The generic data store supplies the owning array
     * UID, which is passed as the systemWWN of getFileStoreWrapper. Both an unknown UID and a null
     * result end in the same forbidden "FileStore" error.
     */
    @Override
    public FileStoreV1 getFileStoreWrapperByUID(URI reqBaseURI, String sessionToken,
            String fileStoreUID) throws BaseException {
        // The generic data store is used here because only the UID is known, and getArrayUID
        // provides the system argument the delegate needs.
        TPDBaseObject baseObject = TPDDataStore.getInstance().get(fileStoreUID);
        if (baseObject != null) {
            FileStoreV1 fs = getFileStoreWrapper(reqBaseURI, sessionToken,
                baseObject.getArrayUID(), fileStoreUID);
            if (fs != null) {
                return fs;
            }
        }
        throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUID);

    }

    /**
     * The access check and the lookup both happen in _getFileStore, keyed by the store UID.
     * systemWWN does not narrow the lookup. A missing store throws there, so the wrapper is always
     * built from a non-null store.
     */
    @Override
    public FileStoreV1 getFileStoreWrapper(URI reqBaseURI, String sessionToken,
            String systemWWN, String fileStoreUID)
            throws BaseException {

        TPDFileStore fs = _getFileStore(reqBaseURI, sessionToken, systemWWN,
            fileStoreUID);

        return new FileStoreWrapperV1(fs);
    }

    /**
     * Wraps every file store on one array, in the manager's order. Called once per accessible
     * system by getFileStoreWrappers. A null manager result gives an empty immutable list.
     */
    private List<FileStoreV1> getFileStoreWrappersList(URI reqBaseURI,
            String sessionToken, String systemWWN) throws BaseException {
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        // get file mgr
        TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();

        List<FileStoreV1> wrappers;

        wrappers = new ArrayList<>();

        IList<TPDFileStore> objects = fileMgr.getFileStores(array);

        if (objects == null) {
            return Collections.emptyList();
        }

        for (TPDFileStore fs : objects) {

            FileStoreV1 wrapper =
                    new FileStoreWrapperV1(fs);
            wrappers.add(wrapper);
        }

        return wrappers;
    }

    /**
     * Validates that the session can reach the domain and system of storeUID before the object is
     * fetched. A store that is missing after that check raises the forbidden "FileStore" error.
     */
    private TPDFileStore _getFileStore(URI reqBaseURI, String sessionToken,
            String systemWWN, String storeUID)
            throws BaseException {

        SessionCommunicator.validateDomainAndSystemAccessible(reqBaseURI, sessionToken,
            storeUID);

        TPDFileStore fileStore = (TPDFileStore) TPDApi.getInstance().getFileManager()
                .getObject(storeUID);

        if (fileStore == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStore", storeUID);
        }

        return fileStore;
    }

    /**
     * Validates a create request in a fixed order before anything is sent to the array. The order
     * is: array, parent server, create permission in the server's domain, body conversion,
     * duplicate name, comment, pool, required name, quota, antivirus permission, security mode and
     * retention policy. Every adjustment is written into createWrapper, which is the only input
     * the executor receives.
     */
    @Override
    public ApplicationTaskResponse createFileStore(URI reqBaseURI,
            String sessionToken, String systemWWN, String vfsUID,
            JsonActionParameters<FileStoreCreateV1> parameters, URI absolute,
            CapacityUnit fileCapacityUnit, int fileCapacityDecimalPlaces) throws BaseException {

        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        // A missing array stops the request before the server or the body is looked at.
        if (array == null) {
            throw ErrorsUtil.makeObjectForbidden("System", systemWWN);
        }

        TPDVirtualFileServer vfs = (TPDVirtualFileServer) TPDApi.getInstance().getFileManager()
                .getObject(vfsUID);

        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", vfsUID);
        }

        // allow user to have accessible domain
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN,
            vfs.getDomain(),
            Arrays.asList(new String[]{vfs.getUID()}),
            TPDOperation.FILE_STORE_CREATE);

        FileStoreCreateWrapperV1 createWrapper = null;

        // A conversion failure becomes HTTP 400 with extended code FileStores.0011, carrying the
        // converter's message as its argument.
        try {
            createWrapper = parameters.convert(FileStoreCreateWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException(
                "Error processing input parameters for creating file store: " + ce.getMessage(),
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("FileStores.0011", new String[]{ce.getMessage()});
        }

        TPDCreateFileStore fsCreate = createWrapper.getCreateObject();

        // Names must be unique within one server, so the check is keyed by array, pool, server and
        // the new name. A match gives HTTP 409 with FileStores.0004. This lookup runs before the
        // explicit missing-name check further down.
        TPDFileStore dupeCheck =
                fmgr.getFileStore(array, vfs.getFspName(), vfs.getVfsName(),
                    fsCreate.getFstoreName());

        if (dupeCheck != null) {
            throw new BaseException("A file store with that name already exists.", 409)
                    .setExtendedErrorMessage("FileStores.0004", new String[0]);
        }

        // validate comment
        ValidationUtils.validateFileComment(fsCreate.getComment());

        // Fetch Filestorage pool

        TPDFileStoragePool fsp = fmgr.getFileStoragePool(array, vfs.getFspName());
        // The pool's file count and capacity are the limits used for quota validation below.
        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("fileprovisioninggroup", vfs.getFspName());
        }

        // An absent name is rejected with HTTP 400 and FileStores.0003.
        if (fsCreate.getFstoreName() == null) {

            throw new BaseException("File Store name must be specified",
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("FileStores.0003", new String[0]);
        }

        // The server and pool names always come from the parent server, so the new store is placed
        // under vfsUID whatever the body says.
        fsCreate.setVfsName(vfs.getVfsName());

        fsCreate.setVfsName(vfs.getVfsName());

        fsCreate.setFspName(vfs.getFspName());

        // Quotas are optional. When they are given, the type is forced to FSTORE and the caller
        // also needs FILE_QUOTA_CREATE in the server's domain.
        QuotaSetWrapperV1 quotaWrapper = createWrapper.getQuotas();
        if (quotaWrapper != null) {
            TPDSetFsQuota quota = quotaWrapper.getCreateObject();

            quota.setType(TPDFsQuotaType.FSTORE);

            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, systemWWN,
                vfs.getDomain(),
                TPDOperation.FILE_QUOTA_CREATE);

            // With no key in the body, the quota is keyed by the new store's name. For example, a
            // store "fs1" gets the key "fs1", which is the same key getFileStoreQuota later looks
            // up.
            if (quota.getKey() == null) {
                quota.setKey(fsCreate.getFstoreName());
            }
            // The validator returns the error instead of throwing it, and null means the quota is
            // acceptable. The pool capacity is scaled down by 1024*1024 before comparison; for
            // example, 3145728 is passed as 3.
            BaseException quotaExec = DeviceVirtualFileServerLogicV1.validateQuotaParams(quota,
                fsp.getFiles(), (fsp.getCapacity() / (1024 * 1024)), fileCapacityUnit,
                fileCapacityDecimalPlaces);
            if (quotaExec != null) {
                throw quotaExec;
            }
        }

        // Only the permission is checked here. The policy itself stays in createWrapper for the
        // executor.
        AntivirusPolicySetV1 avp = createWrapper.getAntivirusPolicy();
        if (avp != null) {
            SessionCommunicator.validateOperationAuthorized(reqBaseURI, sessionToken, systemWWN,
                vfs.getDomain(),
                TPDOperation.FILE_AV_POL_SET);
        }

        // The requested mode is matched against the enum names ignoring case, for example "ntfs"
        // becomes NTFS. Any other text falls back to LEGACY, and a null mode leaves the mode unset
        // on the create object. NTFS also copies the error-suppression setting into its
        // NTFS-specific field.
        if (createWrapper.getSecmode() != null) {
            if (createWrapper.getSecmode().equalsIgnoreCase(TPDFileStoreSecurityMode.NTFS
                    .toString())) {
                fsCreate.setSecMode(TPDFileStoreSecurityMode.NTFS);
                createWrapper.setSecOpErrorForNtfs(createWrapper.getSecOpErrorSuppression());
            } else if (createWrapper.getSecmode().equalsIgnoreCase(TPDFileStoreSecurityMode.LEGACY
                    .toString())) {
                fsCreate.setSecMode(TPDFileStoreSecurityMode.LEGACY);
            } else if (createWrapper.getSecmode().equalsIgnoreCase(TPDFileStoreSecurityMode.POSIX
                    .toString())) {
                fsCreate.setSecMode(TPDFileStoreSecurityMode.POSIX);
            } else {
                fsCreate.setSecMode(TPDFileStoreSecurityMode.LEGACY);
            }
        }

        // An explicit datRetention of false replaces any supplied archive policy with an inherited
        // policy whose values are all null. When datRetention is null or true, a supplied policy
        // is instead marked not inherited and its values are checked.
        if (createWrapper.getDatRetention() != null && !createWrapper.getDatRetention()) {
            ArchivePolicySetWrapperV1 archivePolicySetWrapperV1 = new ArchivePolicySetWrapperV1();
            archivePolicySetWrapperV1.setInherited(true);
            archivePolicySetWrapperV1.setUseParentPolicy(false);
            archivePolicySetWrapperV1.setRpmode(null);
            archivePolicySetWrapperV1.setMaxPeriod(null);
            archivePolicySetWrapperV1.setMinPeriod(null);
            archivePolicySetWrapperV1.setAutoCommitPeriod(null);
            archivePolicySetWrapperV1.setDefaultPeriod(null);
            archivePolicySetWrapperV1.setRetenValidation(null);
            createWrapper.setArchivePolicy(archivePolicySetWrapperV1);
        } else if (createWrapper.getArchivePolicy() != null) {
            // The checks below use the values from this create object.
            TPDSetFsArchivePolicy createPolicy = createWrapper.getArchivePolicy().getCreateObject();
            createPolicy.setInherited(false);
            ViewUtils.validateCreatePolicyParameters(createPolicy.getRpmode(),
                createPolicy.getMaxPeriod(), createPolicy.getMinPeriod(),
                createPolicy.getAutoCommitPeriod(), createPolicy.getDefaultPeriod(),
                createPolicy.getRetenValidation());
        }

        // All changes above must be made before this point, because the executor reads only
        // createWrapper.
        CreateFileStoreExec exec = new CreateFileStoreExec(reqBaseURI, sessionToken,
                systemWWN, createWrapper);

        return exec.execute();
    }

    /**
     * Validates an edit of an existing store. The store name cannot change, quotas can be set or
     * removed, the security mode and retention policy are normalised, and the result is handed to
     * UpdateFileStoreExec together with the current store object.
     */
    @Override
    public ApplicationTaskResponse editFileStore(URI reqBaseURI,
            String sessionToken, String systemWWN, String fileStoreUID,
            JsonActionParameters<FileStoreModifyV1> parameters, URI absolute,
            CapacityUnit fileCapacityUnit, int fileCapacityDecimalPlaces) throws BaseException {

        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();

        // The store is located by UID, and systemWWN is only checked to name an existing array.
        TPDFileStore fs =
                (TPDFileStore) fmgr.getObject(fileStoreUID);

        if (fs == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUID);
        }

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        if (array == null) {
            throw ErrorsUtil.makeObjectForbidden("System", systemWWN);
        }

        // allow user to have accessible domain
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, fs.getDomain(),
            Arrays.asList(new String[]{fs.getUID()}), TPDOperation.FILE_STORE_EDIT);

        // The parent server is found through the store's own pool and server names.
        TPDVirtualFileServer vfs = fmgr.getVirtualFileServer(array, fs.getFspName(),
            fs.getVfsName());
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", fs.getVfsName());
        }

        FileStoreModifyWrapperV1 modifyWrapper = null;

        try {
            modifyWrapper = parameters.convert(FileStoreModifyWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException(
                "Error processing input parameters for modifying file store: " + ce.getMessage(),
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("FileStores.0012", new String[]{ce.getMessage()});
        }

        TPDModifyFileStore fsModify = modifyWrapper.getModifyObject();

        // The body must repeat the current name exactly, case included, so "FS1" against "fs1" is
        // rejected. A body without a name fails the same way, with HTTP 400 and FileStores.0002.
        if (!fs.getFstoreName().equals(fsModify.getFstoreName())) {
            throw new BaseException("Invalid File Store name supplied",
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("FileStores.0002", new String[0]);
        }

        // validate comment
        ValidationUtils.validateFileComment(fsModify.getComment());
        // get fsp
        TPDFileStoragePool fsp = fmgr.getFileStoragePool(array, vfs.getFspName());

        // The pool supplies the file and capacity limits for the quota check further down.
        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", fs.getFspName());
        }

        // if quota, modify or remove quota
        QuotaSetWrapperV1 quotaWrapper = modifyWrapper.getQuotas();

        // This stays null when the body has no quotas. In that case validateQuotaParams is called
        // with null below.
        TPDSetFsQuota setFsQuota = null;

        if (quotaWrapper != null) {
            setFsQuota = quotaWrapper.getCreateObject();
            setFsQuota.setType(TPDFsQuotaType.FSTORE);
        }

        // remove takes precedence over set
        boolean removeQuotas = modifyWrapper.getRemoveQuotas();

        // validate both separately in case user doesn't have either
        if (removeQuotas) {
            // Removing quotas needs its own permission, checked apart from the edit permission,
            // since a user may hold one without the other.
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, fs
                    .getDomain(), Arrays.asList(new String[]{fs.getUID()}),
                TPDOperation.FILE_QUOTA_REMOVE);
        }

        boolean setQuotaOperation = (setFsQuota != null && !removeQuotas);

        // The edit permission is required whenever quota values are sent, even if removeQuotas is
        // also set. Unlike create, the key is always replaced by the store's name, so a key in the
        // body has no effect.
        if (setFsQuota != null) {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, fs
                    .getDomain(), Arrays.asList(new String[]{fs.getUID()}),
                TPDOperation.FILE_QUOTA_EDIT);

            setFsQuota.setFspName(vfs.getFspName());
            setFsQuota.setVfsName(vfs.getVfsName());

            setFsQuota.setKey(fs.getFstoreName());
        }
        // Supplied quota values are validated even when removeQuotas is set. The pool capacity is
        // scaled down by 1024*1024, as in create.
        BaseException quotaExec =
                DeviceVirtualFileServerLogicV1.validateQuotaParams(setFsQuota, fsp.getFiles(),
                    (fsp.getCapacity() / (1024 * 1024)), fileCapacityUnit, fileCapacityDecimalPlaces);
        if (quotaExec != null) {
            throw quotaExec;
        }
        // Changing the antivirus policy needs FILE_AV_POL_SET on this store.
        if (modifyWrapper.getAntivirusPolicy() != null) {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, fs
                    .getDomain(), Arrays.asList(new String[]{fs.getUID()}),
                TPDOperation.FILE_AV_POL_SET);
        }
        // Only NTFS and POSIX are normalised here. Any other value, including LEGACY, is left as
        // sent; unlike create, there is no fallback to LEGACY. NTFS also copies the
        // error-suppression setting.
        if (modifyWrapper.getSecmode() != null) {
            if (modifyWrapper.getSecmode().equalsIgnoreCase(TPDFileStoreSecurityMode.NTFS
                    .toString())) {
                modifyWrapper.setSecmode(TPDFileStoreSecurityMode.NTFS);
                modifyWrapper.setSecOpErrorForNtfs(modifyWrapper.getSecOpErrorSuppression());
            } else if (modifyWrapper.getSecmode().equalsIgnoreCase(TPDFileStoreSecurityMode.POSIX
                    .toString())) {
                modifyWrapper.setSecmode(TPDFileStoreSecurityMode.POSIX);
            }
        }

        // datRetention false again means an inherited, empty policy. Otherwise a supplied policy
        // is merged with the existing one and validated by validateDataRetentionPolicy.
        if (modifyWrapper.getDatRetention() != null && !modifyWrapper.getDatRetention()) {
            ArchivePolicySetWrapperV1 archivePolicySetWrapperV1 = new ArchivePolicySetWrapperV1();
            archivePolicySetWrapperV1.setInherited(true);
            archivePolicySetWrapperV1.setUseParentPolicy(false);
            archivePolicySetWrapperV1.setRpmode(null);
            archivePolicySetWrapperV1.setMaxPeriod(null);
            archivePolicySetWrapperV1.setMinPeriod(null);
            archivePolicySetWrapperV1.setAutoCommitPeriod(null);
            archivePolicySetWrapperV1.setDefaultPeriod(null);
            archivePolicySetWrapperV1.setRetenValidation(null);
            modifyWrapper.setArchivePolicy(archivePolicySetWrapperV1);
        } else if (modifyWrapper.getArchivePolicy() != null) {
            TPDSetFsArchivePolicy modifiedPolicy =
                    modifyWrapper.getArchivePolicy().getCreateObject();
            validateDataRetentionPolicy(array, fmgr, modifiedPolicy, fs);
        }

        // The executor gets both the adjusted wrapper and the current store, read before any
        // change.
        UpdateFileStoreExec exec = new UpdateFileStoreExec(reqBaseURI,
                sessionToken, modifyWrapper, systemWWN, fs);
        return exec.execute();
    }

    /**
     * Checks only that the array exists. The single UID is then passed as a one-item list, and the
     * system is worked out again from the store itself.
     */
    @Override
    public ApplicationTaskResponse removeFileStore(URI reqBaseURI,
            String sessionToken, String systemWWN, String fsUID) throws BaseException {
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        if (array == null) {
            throw ErrorsUtil.makeObjectForbidden("system", systemWWN);
        }

        return removeFileStores(reqBaseURI, sessionToken, fsUID);
    }

    /**
     * Removes one or more stores given as a comma-separated UID list. The system passed to the
     * executor is set only when every resolvable UID belongs to the same array.
     */
    @Override
    public ApplicationTaskResponse removeFileStores(URI reqBaseURI, String sessionToken,
            String fsUIDs) throws BaseException {

        SessionCommunicator.isOperationAuthorized(reqBaseURI, sessionToken,
                TPDOperation.FILE_STORE_REMOVE);

        String systemWWN = null;
        // A null or blank list gives HTTP 400 with FileStores.0001.
        if (fsUIDs == null || fsUIDs.trim().isEmpty()) {
            throw new BaseException("Matrix parameter objectUIDs is missing",
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("FileStores.0001", new String[]{"objectUIDS"});
        }

        // String.split does not trim, so "a, b" yields " b" with a leading space. Trailing empty
        // parts are dropped, so "a,b," yields two UIDs.
        List<String> fsUids = Arrays.asList(fsUIDs.split(","));
        Set<String> systems = new HashSet<>();
        // UIDs the provisioning manager cannot resolve add no system here, but they are still
        // passed to the executor.
        for (String uid : fsUids) {
            TPDBaseObject object = TPDApi.getInstance().getProvisioningManager().getObject(uid);
            if (object != null) {
                systems.add(object.getArrayUID());
            }
        }
        // The system is only known when all file stores belong to the same one
        if (systems.size() == 1) {
            // For example, two stores on array A give systemWWN A. One store on A and one on B, or
            // no resolvable store, leave systemWWN null.
            systemWWN = systems.iterator().next();
        }

        RemoveFileStoresExec exec = new RemoveFileStoresExec(reqBaseURI, sessionToken,
                systemWWN, fsUids);

        return exec.execute();

    }

    /**
     * Reads the FSTORE-type quota keyed by the store's name within its parent server. This is the
     * same key used by create and edit. When no quota exists, HTTP 404 with FileStores.0009 is
     * returned.
     */
    @Override
    public QuotaV1 getFileStoreQuota(URI reqBaseURI,
            String sessionToken, String systemWWN, String fileStoreUID) throws BaseException {
        TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();

        // The store is fetched before the array check, but a missing array is reported first.
        TPDFileStore fs = (TPDFileStore) fileMgr.getObject(fileStoreUID);

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        if (array == null) {
            throw ErrorsUtil.makeObjectForbidden("System", systemWWN);
        }

        if (fs == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUID);
        }

        TPDVirtualFileServer vfs = fileMgr.getVirtualFileServer(array, fs.getFspName(),
            fs.getVfsName());

        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", fs.getVfsName());
        }

        String key = fs.getFstoreName();

        TPDFsQuota quota = fileMgr.getFsQuotaByKeyName(vfs,
            TPDFsQuotaType.FSTORE, key);

        if (quota == null) {
            throw new BaseException("Quotas for this file store has not been set",
                HttpURLConnection.HTTP_NOT_FOUND)
                        .setExtendedErrorMessage("FileStores.0009", new String[0]);
        }

        return new QuotaWrapperV1(quota);
    }

    /**
     * Starts an immediate antivirus scan on a store. The server must have an antivirus policy
     * whose scan setting is not "off", and a configured vendor. The effective store policy,
     * combined from the store and server policies, must also be on. The scan service must not be
     * reported as stopped. Only then is CreateAvScanExec run, with an optional path.
     */
    @Override
    public ApplicationTaskResponse startFileStoreAvScan(URI reqBaseURI, String sessionToken,
            String systemWWN, String fileStoreUID, JsonActionParameters<AntivirusScanStartV1>
            parameters)
            throws BaseException {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();

        // The array is resolved through the session, so an inaccessible system fails here.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        TPDFileStore fs = (TPDFileStore) fmgr.getObject(fileStoreUID);

        if (fs == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUID);
        }

        TPDVirtualFileServer vfs = fmgr.getVirtualFileServer(array, fs.getFspName(),
            fs.getVfsName());

        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", fs.getVfsName());
        }

        TPDFileStoragePool fsp = fmgr.getFileStoragePool(array, fs.getFspName());

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", fs.getFspName());
        }

        AntivirusScanStartWrapperV1 scanCreateWrapper;
        try {
            // A body that fails conversion gives HTTP 400 with AntivirusScan.0009.
            scanCreateWrapper = parameters.convert(AntivirusScanStartWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException(
                "Error processing input parameters for starting antivirus scan: " + ce.getMessage(),
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("AntivirusScan.0009", new String[]{ce.getMessage()});
        }

        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, fs.getDomain(),
            Arrays.asList(new String[]{fs.getUID()}), TPDOperation.FILE_AV_SCAN_START);

        TPDFsAntivirusPolicy vfsAvPol =
                (TPDFsAntivirusPolicy) fmgr.getFsAntivirusPolicy(array, fs.getFspName(),
                    fs.getVfsName());
        // A missing scan setting on the virtual file server counts as enabled
        if (vfsAvPol == null || (vfsAvPol.getScanPair() != null
                && vfsAvPol.getScanPair().getValue() != null
                && vfsAvPol.getScanPair().getValue().equalsIgnoreCase("off"))) {
            // A server without an antivirus policy is rejected. Only an explicit scan value of
            // "off", in any case, fails when a policy exists; a missing scan pair or value passes.
            throw new BaseException(
                "The virtual file server's antivirus policy scan setting is disabled",
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("AntivirusScan.0005", new String[0]);
        }

        // The policy's vendor name must be configured on the array, otherwise HTTP 400 with
        // AntivirusScan.0008 is returned.
        if (!ValidationUtils.validateAvVendorName(array, vfsAvPol.getVendorName())) {
            throw new BaseException("Scan engine vendor hasn't been configured",
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("AntivirusScan.0008", new String[0]);
        }

        // The store-level policy may be null. The override wrapper then works out the effective
        // scan value from the server policy.
        TPDFsAntivirusPolicy fstoreAvPol =
                (TPDFsAntivirusPolicy) fmgr.getFsAntivirusPolicy(array, fs.getFspName(),
                    fs.getVfsName(), fs.getFstoreName());
        AntivirusPolicyOverrideWrapperV1 overrideAvPolicy = null;
        if (null != fstoreAvPol || null != vfsAvPol) {
            overrideAvPolicy = new AntivirusPolicyOverrideWrapperV1(fstoreAvPol, vfsAvPol);
        }

        // A null or "off" effective scan value blocks the scan with AntivirusScan.0004.
        if (overrideAvPolicy == null || overrideAvPolicy.getScanInheritValue() == null
                || overrideAvPolicy.getScanInheritValue().equalsIgnoreCase("off")) {
            throw new BaseException("The file store's antivirus policy scan setting is disabled",
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("AntivirusScan.0004", new String[0]);
        }

        // A cached status of null, meaning unknown, is allowed. Only an explicit false rejects the
        // request.
        Boolean avSvcStatus = fmgr.getCachedFsAntivirusServiceStatus(array);
        if (avSvcStatus != null && !avSvcStatus.booleanValue()) {
            throw new BaseException("The system antivirus scan service isn't running",
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("AntivirusScan.0006", new String[0]);
        }

        // Check if custom path was given and set it
        String path = null;
        // An empty path is treated like no path, so the executor receives null.
        if (scanCreateWrapper.getPath() != null && !scanCreateWrapper.getPath().isEmpty()) {
            path = scanCreateWrapper.getPath();
        }
        CreateAvScanExec exec = new CreateAvScanExec(reqBaseURI, sessionToken,
                systemWWN, fs, path);

        return exec.execute();
    }

    /**
     * Changes the state of an existing scan. The scan is found by UID among the store's cached
     * scans, and its reporting id, not its UID, is what the executor uses.
     */
    @Override
    public ApplicationTaskResponse setFileStoreAvScanState(URI reqBaseURI, String sessionToken,
            String systemWWN, String fileStoreUID, String scanUID, JsonActionParameters<AntivirusScanSetV1> parameters, URI absolute) throws
            BaseException {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // This conversion has no try block, so its exception reaches the caller as thrown.
        AntivirusScanSetWrapperV1 wrapper =
                parameters.convert(AntivirusScanSetWrapperV1.class);

        TPDFileStore fs = (TPDFileStore) fmgr.getObject(fileStoreUID);

        if (fs == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUID);
        }
        TPDVirtualFileServer vfs = fmgr.getVirtualFileServer(array, fs.getFspName(),
            fs.getVfsName());

        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", fs.getVfsName());
        }

        TPDFileStoragePool fsp = fmgr.getFileStoragePool(array, fs.getFspName());

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", fs.getFspName());
        }

        String reportingId = null;

        List<TPDFsAntivirusScan> scanObs =
                fmgr
                        .getCachedFsAntivirusScans(array, fs.getFspName(), fs.getVfsName(), fs
                                .getFstoreName());

        // The first cached scan with a matching UID wins. A matching scan whose reporting id is
        // null is reported the same way as a missing scan.
        if (scanObs != null) {
            for (TPDFsAntivirusScan candidate : scanObs) {
                if (candidate.getUID().equals(scanUID)) {
                    reportingId = candidate.getReportingId();
                    break;
                }
            }
        }

        if (reportingId == null) {
            throw ErrorsUtil.makeObjectForbidden("AntivirusScan", scanUID);
        }

        final String scanId = reportingId;
        UpdateFileStoreAVScanStateExec exec = new UpdateFileStoreAVScanStateExec(reqBaseURI,
                sessionToken, wrapper, systemWWN, fs,
                scanId);
        return exec.execute();
    }

    /**
     * Reuses getFileStoreAvScans, so all of its lookups and checks apply, then returns the first
     * scan whose UID matches. No match gives the forbidden "AntivirusScan" error.
     */
    @Override
    public AntivirusScanV1 getFileStoreAvScan(URI reqBaseURI, String sessionToken,
            String systemWWN, String fileStoreUID, String scanUID) throws BaseException {
        List<AntivirusScanV1> avScans = getFileStoreAvScans(reqBaseURI, sessionToken, systemWWN,
            fileStoreUID);
        for (AntivirusScanV1 avScan : avScans) {
            if (avScan.getUID().equals(scanUID)) {
                return avScan;
            }
        }
        throw ErrorsUtil.makeObjectForbidden("AntivirusScan", scanUID);
    }

    /**
     * Wraps the store's cached antivirus scans after checking that the store, its server and its
     * pool exist. A null cache gives an empty list rather than an error.
     */
    @Override
    public List<AntivirusScanV1> getFileStoreAvScans(URI reqBaseURI, String sessionToken,
            String systemWWN, String fileStoreUID) throws BaseException {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        AntivirusScanWrapperV1 wrapper = null;

        TPDFileStore fs = (TPDFileStore) fmgr.getObject(fileStoreUID);

        if (fs == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUID);
        }
        TPDVirtualFileServer vfs = fmgr.getVirtualFileServer(array, fs.getFspName(),
            fs.getVfsName());

        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", fs.getVfsName());
        }

        TPDFileStoragePool fsp = fmgr.getFileStoragePool(array, fs.getFspName());

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", fs.getFspName());
        }

        List<TPDFsAntivirusScan> scanObs =
                fmgr
                        .getCachedFsAntivirusScans(array, fs.getFspName(), fs.getVfsName(), fs
                                .getFstoreName());
        List<AntivirusScanV1> scanList = new ArrayList<>();
        if (scanObs != null) {
            for (TPDFsAntivirusScan scanOb : scanObs) {
                scanList.add(new AntivirusScanWrapperV1(scanOb));
            }
        }

        return scanList;

    }

    /**
     * Applies a quarantine action to one store. The body is converted before any object lookup, so
     * a bad body fails with HTTP 400 even for an unknown store.
     */
    @Override
    public ApplicationTaskResponse manageFileStoreQuarantine(URI reqBaseUri, String sessionToken,
            String systemWWN, String fsUID,
            JsonActionParameters<AntivirusQuarantineManageV1> parameters, URI reqAbsolutURI)
            throws BaseException {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseUri, sessionToken, systemWWN);

        AntivirusQuarantineManageWrapperV1 wrapper;

        try {
            wrapper =
                    parameters.convert(AntivirusQuarantineManageWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException(
                "Error processing input parameters for manage antivirus quarantined files operation: "
                        + ce.getMessage(),
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("AntivirusQuarantine.0003", new String[]{ce.getMessage()});
        }
        TPDFileStore fs = (TPDFileStore) fmgr.getObject(fsUID);
        if (fs == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStore", fsUID);
        }

        TPDVirtualFileServer vfs = fmgr.getVirtualFileServer(array, fs.getFspName(),
            fs.getVfsName());
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", fs.getVfsName());
        }

        TPDFileStoragePool fsp = fmgr.getFileStoragePool(array, fs.getFspName());
        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", fs.getFspName());
        }
        SessionCommunicator.checkUserPermissions(reqBaseUri, sessionToken, systemWWN, fs.getDomain(),
            Arrays.asList(new String[]{fs.getUID()}), TPDOperation.FILE_AV_QUAR_SET);

        // The action is upper-cased in the default locale and matched against QuarType's names.
        // For example, "abc" becomes "ABC"; with no such constant, the result is HTTP 400 with
        // AntivirusQuarantine.0002 and "ABC" as its argument.
        String actionStr = wrapper.getAction().toUpperCase();

        TPDSetFsAntivirusQuarantine.QuarType action;
        try {
            action = TPDSetFsAntivirusQuarantine.QuarType.valueOf(actionStr);
        } catch (IllegalArgumentException e) {
            throw new BaseException("Unexpected antivirus quarantine action value",
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("AntivirusQuarantine.0002", new String[]{actionStr});
        }

        // The quarantine request targets the store through its pool, server and store names.
        TPDSetFsAntivirusQuarantine setQuar =
                new TPDSetFsAntivirusQuarantine(fs.getFspName(), fs.getVfsName(),
                    fs.getFstoreName(), action);

        UpdateFileStoreManageQuarantineExec exec = new UpdateFileStoreManageQuarantineExec(
                reqBaseUri, sessionToken, setQuar, systemWWN, fs);

        return exec.execute();
    }

    /**
     * Schedules an antivirus scan on a store or runs it at once. Both SCHEDULE_CREATE and
     * FILE_AV_SCAN_START are required, even for an immediate run. The type "now" goes through
     * startFileStoreAvScan; any other type creates a schedule wrapping a scan request.
     */
    @Override
    public ApplicationTaskResponse scheduleStartAntivirusScan(URI reqBaseURI, String sessionToken,
            String systemWWN, String fileStoreUid,
            JsonActionParameters<AntivirusScanScheduleCreateV1> parameters,
            URI reqAbsolutURI)
            throws BaseException {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        TPDFileStore fileStore = (TPDFileStore) fmgr.getObject(fileStoreUid);
        if (fileStore == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStore", fileStoreUid);
        }

        TPDVirtualFileServer vfs = fmgr.getVirtualFileServer(array, fileStore.getFspName(),
            fileStore.getVfsName());
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", fileStore.getVfsName());
        }

        TPDFileStoragePool fsp = fmgr.getFileStoragePool(array, fileStore.getFspName());
        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", fileStore.getFspName());
        }
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, fileStore.getDomain(),
            Arrays.asList(new String[]{fileStoreUid}), TPDOperation.SCHEDULE_CREATE);
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, fileStore.getDomain(),
            Arrays.asList(new String[]{fileStoreUid}), TPDOperation.FILE_AV_SCAN_START);

        AntivirusScanScheduleCreateWrapperV1 scheduleCreateWrapper;
        try {
            scheduleCreateWrapper =
                    parameters.convert(AntivirusScanScheduleCreateWrapperV1.class);
        } catch (ConversionException ce) {
            // The localized CreateSchedule.0006 text, built with the converter's message, becomes
            // the extended error, and the failure is logged with its cause.
            String localizeFail = com.hp.tpd.share.locale.ViewUtils.localizedString(
                "CreateSchedule.0006", "", new String[]{ce.getMessage()});
            ExtendedErrorMessage msgError = new ExtendedErrorMessage(ce.getMessage());
            logger.error("Bad parameters for schedule creation", ce);
            throw new BaseException("Bad parameters for schedule creation",
                HttpURLConnection.HTTP_BAD_REQUEST).setExtendedErrorMessage(localizeFail, new String[0]);
        }

        // A missing schedule type gives HTTP 400 with the localized CreateSchedule.0007 text.
        if (scheduleCreateWrapper.getType() == null) {
            String localizeFail = com.hp.tpd.share.locale.ViewUtils.localizedString(
                "CreateSchedule.0007", "", new String[0]);
            throw new BaseException("Schedule type was null",
                HttpURLConnection.HTTP_BAD_REQUEST).setExtendedErrorMessage(localizeFail, new String[0]);
        }

        // Check if custom path was given and set it
        String path = null;
        if (scheduleCreateWrapper.getPath() != null && !scheduleCreateWrapper.getPath().isEmpty()) {
            path = scheduleCreateWrapper.getPath();
        }

        // The comparison is exact and case-sensitive, so "NOW" takes the scheduling path.
        if (scheduleCreateWrapper.getType().equals("now")) {
            JsonActionParameters<AntivirusScanStartV1> input =
                    new JsonActionParameters<AntivirusScanStartV1>();
            // A fresh parameter object carries only the path. startFileStoreAvScan then repeats
            // every lookup and policy check for the immediate run.
            input.setParameters("path", path);
            return startFileStoreAvScan(reqBaseURI, sessionToken, systemWWN, fileStoreUid, input);
        }

        // The scheduled request targets the store by its pool, server and store names, with the
        // optional path.
        TPDStartFsAntivirusScan avscan =
                new TPDStartFsAntivirusScan(fileStore.getFspName(), fileStore.getVfsName(),
                    fileStore.getFstoreName(), path, false, null);

        // The schedule executor receives the absolute request URI, not the base URI used
        // elsewhere.
        ScheduleTaskExec exec =
                new ScheduleTaskExec(reqAbsolutURI, sessionToken,
                        systemWWN, scheduleCreateWrapper, avscan);
        return exec.execute();
    }

    /* ---------------------- WORM File Store data retention management ------------------------ */

    @Override
    public ApplicationTaskResponse manageRetention(URI reqBaseUri, String sessionToken,
            String systemWWN, String fsUID, String action,
            String expDate,
            MultipartFormDataInput multipartFormDataInput, URI reqAbsolutURI)
            throws BaseException, IOException {
        // Retention action with an optional uploaded file list. The store, server and pool are
        // checked first, so an unknown store fails before any upload is written. The upload is
        // saved under a unique temporary name in the import directory, and its path goes into the
        // wrapper.
        validateObjects(reqBaseUri, sessionToken, systemWWN, fsUID);
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDFileStore fileStore = (TPDFileStore) fmgr.getObject(fsUID);
        File file = null;

        // With no form data map, no file is written and the action goes ahead without an input
        // file.
        if (multipartFormDataInput.getFormDataMap() != null) {
            Map<String, List<InputPart>> uploadForm = multipartFormDataInput.getFormDataMap();
            List<InputPart> inputPartList = uploadForm.get("file");
            InputPart inputPart = null;

            // When form data is present, a part named "file" is required. Without it the request
            // fails with HTTP 400.
            if (inputPartList == null) {
                String defaultMsg =
                        "Error in copying rescue file on SSMC. Missing file in upload request.";
                BaseException baseException = new BaseException(defaultMsg,
                    HttpURLConnection.HTTP_BAD_REQUEST);
                throw baseException;
            }

            // Only the first "file" part is used; any further parts are ignored.
            inputPart = inputPartList.get(0);
            MultivaluedMap<String, String> header = inputPart.getHeaders();
            // The header is split on ';' and '='. For form-data; name="file"; filename="list
            // one.txt", the result is "list one.txt". The name= token does not start with
            // "filename", so it is skipped.
            String[] contentDisposition = header.getFirst("Content-Disposition").split(";");
            String finalFileName = "unknown";
            for (String filename : contentDisposition) {
                if ((filename.trim().startsWith("filename"))) {
                    String[] name = filename.split("=");
                    finalFileName = name[1].trim().replaceAll("\"", "");
                }
            }

            // getName keeps only the last path component, so any directory part in the sent name
            // is dropped.
            finalFileName = new File(finalFileName).getName();
            // For "list one.txt" the dot is at index 8, which gives the suffix ".txt" and the
            // prefix "listone" once spaces are removed. A name without a dot gets an empty suffix
            // and keeps the whole name as its prefix.
            int dotIndex = finalFileName.lastIndexOf(".");
            if (dotIndex < 0) {
                dotIndex = finalFileName.length();
            }
            String fileNameSufix = finalFileName.substring(dotIndex);
            String fileNamePrefix = finalFileName.substring(0, dotIndex)
                    .replaceAll(" ", "");
            String dirPath = ScheduleUtils.getUploadDownloadPath("importedfiles");

            InputStream inputFileStream = inputPart.getBody(InputStream.class, null);
            // createTempFile puts a unique part between the prefix and the suffix, so uploads with
            // the same name never clash. The fixed "fileName_" start also meets the
            // three-character minimum that createTempFile requires for a prefix.
            file = File.createTempFile("fileName_" + fileNamePrefix, fileNameSufix,
                new File(dirPath));

            // The upload is copied in 1024-byte chunks. try-with-resources closes the output file
            // even if reading fails.
            try (OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputFileStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            }
        }

        DataRetentionManageWrapperV1 wrapper = new DataRetentionManageWrapperV1();
        wrapper.setAction(action);
        wrapper.setVfsName(fileStore.getVfsName());
        wrapper.setFspName(fileStore.getFspName());
        // The base path is built from pool, server and store names, for example "/fsp1/vfs1/fs1".
        wrapper.setBasePath(
            "/" + fileStore.getFspName() + "/" + fileStore.getVfsName() + "/" + fileStore
                    .getFstoreName());
        if (file != null) {
            wrapper.setInputFile(file.getPath());
        }
        // An encoded space in the date is decoded, so "A%20B" becomes "A B". A null or empty date
        // leaves the expiry unset.
        if (expDate != null && !expDate.equals("")) {
            String expSubDate = expDate.replace("%20", " ");
            wrapper.setExpDate(expSubDate);
        }
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseUri, sessionToken, systemWWN);
        // The store name is sent only when the array reports the FileLockComplianceMode feature;
        // otherwise it is cleared to null.
        if (!fmgr.getFileServiceFeatures(array).hasFeature(TPDFileServiceFeaturesEnum
                .FileLockComplianceMode)) {
            wrapper.setFstoreName(null);
        } else {
            wrapper.setFstoreName(fileStore.getFstoreName());
        }
        UpdateManageDataRetentionExec updateManageDataRetentionExec =
                new UpdateManageDataRetentionExec(reqAbsolutURI, sessionToken,
                        systemWWN,
                        wrapper, fileStore);
        return updateManageDataRetentionExec.execute();
    }

    /**
     * Same retention action as the upload variant, but the target files come in as a string. The
     * wrapper fields are filled the same way, with the feature check on the store name and the
     * same date decoding.
     */
    @Override
    public ApplicationTaskResponse manageRetention(URI reqBaseUri, String sessionToken,
            String systemWWN, String fsUID,
            String action, String expDate, String filesName, URI reqAbsolutURI)
            throws BaseException {
        validateObjects(reqBaseUri, sessionToken, systemWWN, fsUID);
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDFileStore fileStore = (TPDFileStore) fmgr.getObject(fsUID);

        DataRetentionManageWrapperV1 wrapper = new DataRetentionManageWrapperV1();
        wrapper.setAction(action);
        wrapper.setFiles(filesName);
        wrapper.setVfsName(fileStore.getVfsName());
        wrapper.setFspName(fileStore.getFspName());
        wrapper.setBasePath(
            "/" + fileStore.getFspName() + "/" + fileStore.getVfsName() + "/" + fileStore
                    .getFstoreName());
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseUri, sessionToken, systemWWN);
        if (!fmgr.getFileServiceFeatures(array).hasFeature(TPDFileServiceFeaturesEnum
                .FileLockComplianceMode)) {
            wrapper.setFstoreName(null);
        } else {
            wrapper.setFstoreName(fileStore.getFstoreName());
        }

        if (!(expDate == null) && !expDate.equals("")) {
            String expSubDate = expDate.replace("%20", " ");
            wrapper.setExpDate(expSubDate);
        }
        UpdateManageDataRetentionExec updateManageDataRetentionExec =
                new UpdateManageDataRetentionExec(reqAbsolutURI, sessionToken,
                        systemWWN,
                        wrapper, fileStore);
        return updateManageDataRetentionExec.execute();
    }

    /**
     * Starts a retention scan over the whole store. The path "/fsp/vfs/fstore" and the three names
     * are passed to the executor separately.
     */
    @Override
    public ApplicationTaskResponse startRetentionScan(URI reqBaseUri, String sessionToken,
            String systemWWN, String fsUID, URI reqAbsolutURI)
            throws BaseException {
        validateObjects(reqBaseUri, sessionToken, systemWWN, fsUID);
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDFileStore fileStore = (TPDFileStore) fmgr.getObject(fsUID);
        String path = "/" + fileStore.getFspName() + "/" + fileStore.getVfsName() + "/" + fileStore
                .getFstoreName();
        StartDataRetentionScanExec execStartRetScan =
                new StartDataRetentionScanExec(reqAbsolutURI, sessionToken,
                        systemWWN,
                        path, fileStore.getFspName(), fileStore.getVfsName(), fileStore
                        .getFstoreName(), fileStore);
        return execStartRetScan.execute();
    }

    /**
     * Pauses or resumes a retention scan. The pool, server and store names set after conversion
     * always replace any names sent in the body.
     */
    @Override
    public ApplicationTaskResponse pauseResumeRetentionScan(URI reqBaseUri, String sessionToken,
            String systemWWN, String fsUID,
            JsonActionParameters<RetentionScanV1> parameters, URI reqAbsolutURI)
            throws BaseException {
        validateObjects(reqBaseUri, sessionToken, systemWWN, fsUID);
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDFileStore fileStore = (TPDFileStore) fmgr.getObject(fsUID);

        RetentionScanWrapperV1 wrapper;

        try {
            wrapper =
                    parameters.convert(RetentionScanWrapperV1.class);
            wrapper.setVfsName(fileStore.getVfsName());
            wrapper.setFspName(fileStore.getFspName());
            wrapper.setFStoreName(fileStore.getFstoreName());
        } catch (ConversionException ce) {
            // Conversion failure gives HTTP 400 with FileStores.0038.
            throw new BaseException(
                "Error processing input parameters for retention scan: " + ce.getMessage(),
                HttpURLConnection.HTTP_BAD_REQUEST)
                        .setExtendedErrorMessage("FileStores.0038", new String[]{ce.getMessage()});
        }

        PauseResumeRetentionScanExec exec =
                new PauseResumeRetentionScanExec(reqAbsolutURI, sessionToken,
                        systemWWN,
                        wrapper, fileStore);
        return exec.execute();
    }

    /**
     * Completes and checks an edited archive policy against the one on the array. If the existing
     * policy has a real retention mode, a non-inherited edit must supply at least one field. Mode
     * and period fields left empty are then filled from the existing policy before the values are
     * cross-checked. With no existing policy, or mode UNKNOWN, the edit is validated as a new
     * policy, unless it asks to use the parent policy.
     */
    private void validateDataRetentionPolicy(TPDStorageArray array, TPDFileManagerIfc fmgr,
            TPDSetFsArchivePolicy modifiedPolicy, TPDFileStore fs) throws BaseException {
        TPDFsArchivePolicy existingPolicy =
                fmgr.getFsArchivePolicy(array, fs.getFspName(), fs
                        .getVfsName(), fs
                        .getFstoreName());

        // If the existing policy has no retention settings set, then allow a policy to be created.
        if (existingPolicy != null && !TPDRetentionMode.UNKNOWN.equals(existingPolicy.getRpmode
                ())) {
            if (existingPolicy != null) {
                // Default to a non-inherited policy when not specified
                if (modifiedPolicy.getInherited() == null) {
                    // An edit that does not say whether it is inherited is treated as a
                    // non-inherited policy.
                    modifiedPolicy.setInherited(false);
                }
                // Only need to do this stuff if not inherited
                if (!modifiedPolicy.getInherited()) {
                    // If user hasn't provided the required values, return an error. We can't assume
                    // they want to create a new policy and just forgot the values...
                    if (modifiedPolicy.getRpmode() == null && modifiedPolicy.getMaxPeriod() == null
                            && modifiedPolicy.getMinPeriod() == null && modifiedPolicy
                            .getAutoCommitPeriod() == null && modifiedPolicy
                            .getDefaultPeriod() == null
                            && modifiedPolicy.getRetenValidation() == null
                            && modifiedPolicy.getUseParentPolicy() == null) {
                        // An edit with every field null is rejected with HTTP 400 and
                        // DataRetention.0009, rather than being taken as "keep the current
                        // policy".
                        throw new BaseException("Some parameters missing for setting archive policy"
                                , HttpURLConnection.HTTP_BAD_REQUEST)
                                .setExtendedErrorMessage("DataRetention.0009", new String[0]);
                    }
                    // Filling happens only when at least one of mode or the four periods was sent.
                    // For example, with an existing min 1 and max 10 and a body of max 20, the
                    // result is min 1, max 20, with the other values copied over. RetenValidation
                    // and useParentPolicy are never filled.
                    if (modifiedPolicy.getRpmode() != null || modifiedPolicy.getMaxPeriod() != null
                            || modifiedPolicy.getMinPeriod() != null || modifiedPolicy
                            .getAutoCommitPeriod() != null || modifiedPolicy.getDefaultPeriod() !=
                            null) {
                        if (modifiedPolicy.getRpmode() == null) {
                            modifiedPolicy.setRpmode(existingPolicy.getRpmode());
                        }
                        if (modifiedPolicy.getMaxPeriod() == null) {
                            modifiedPolicy.setMaxPeriod(existingPolicy.getMaxPeriod());
                        }
                        if (modifiedPolicy.getMinPeriod() == null) {
                            modifiedPolicy.setMinPeriod(existingPolicy.getMinPeriod());
                        }
                        if (modifiedPolicy.getAutoCommitPeriod() == null) {
                            modifiedPolicy.setAutoCommitPeriod(existingPolicy.getAutoCommitPeriod());
                        }
                        if (modifiedPolicy.getDefaultPeriod() == null) {
                            modifiedPolicy.setDefaultPeriod(existingPolicy.getDefaultPeriod());
                        }
                    }
                    // When only retenValidation or useParentPolicy was sent, the period values
                    // checked here are the body's nulls.
                    ViewUtils.validateRetentionValues(modifiedPolicy.getDefaultPeriod(),
                        modifiedPolicy.getMinPeriod(), modifiedPolicy.getMaxPeriod(),
                        modifiedPolicy.getAutoCommitPeriod());
                }
            }
        } else if (modifiedPolicy.getUseParentPolicy() == null || !modifiedPolicy.getUseParentPolicy
                ()) {
            ViewUtils.validateCreatePolicyParameters(modifiedPolicy.getRpmode(),
                modifiedPolicy.getMaxPeriod(), modifiedPolicy.getMinPeriod(),
                modifiedPolicy.getAutoCommitPeriod(), modifiedPolicy.getDefaultPeriod(),
                modifiedPolicy.getRetenValidation());
            // A policy created this way is always stored as not inherited.
            modifiedPolicy.setInherited(false);
        }
    }

    /**
     * Checks that the store, its parent server and its pool exist, throwing the forbidden-object
     * error for the first one missing. It returns nothing, so callers fetch the store again after
     * calling it.
     */
    private void validateObjects(URI reqBaseUri, String sessionToken, String systemWWN,
            String fsUID)
            throws BaseException {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseUri, sessionToken, systemWWN);
        TPDFileStore fileStore = (TPDFileStore) fmgr.getObject(fsUID);
        if (fileStore == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStore", fsUID);
        }

        TPDVirtualFileServer vfs = fmgr.getVirtualFileServer(array, fileStore.getFspName(),
            fileStore.getVfsName());
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", fileStore.getVfsName());
        }

        TPDFileStoragePool fsp = fmgr.getFileStoragePool(array, fileStore.getFspName());
        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", fileStore.getFspName());
        }
    }
}
