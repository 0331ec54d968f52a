/*
 * Serves the version 1 REST operations for file storage pools: listing, lookup by UID, create,
 * recover, modify, remove and unmount. Read paths fetch pools through the file manager, check that
 * the session can reach the pool's array and domain, wrap each pool and then reformat its capacity
 * and file counts using the user's display preferences. Write paths first check that the session
 * may perform the operation, convert the JSON body into a wrapper, validate it and turn requested
 * sizes into byte counts. They then hand off to a create, update or remove executor and return its
 * task response. In the lookups shown, an unknown pool, a pool on another array and an unknown CPG
 * name are all reported as forbidden rather than not found.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.DeviceFilterUtil;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.FileStoragePoolLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.fileprovisioninggroup.CreateFpgExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileprovisioninggroup.RemoveFpgsExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileprovisioninggroup.UpdateFpgExec;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.model.filestoragepool.FileStoragePoolCreateV1;
import com.hp.tpd.provisioning.web.v1.model.filestoragepool.FileStoragePoolModifyV1;
import com.hp.tpd.provisioning.web.v1.model.filestoragepool.FileStoragePoolV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filestoragepool.FileStoragePoolCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filestoragepool.FileStoragePoolModifyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.filestoragepool.FileStoragePoolWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.PreferencesUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.op.TPDModifyFileStoragePool;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.datastore.immutable.IList;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each instance passes the API singleton, and optionally the request context, up to BaseLogicV1,
 * then takes its file manager from that API.
 */
public class DeviceFileStoragePoolLogicV1 extends BaseLogicV1 implements
        FileStoragePoolLogic {

    /**
     * Set by both constructors; every lookup of a pool by UID and every per-array pool list in
     * this class goes through it.
     */
    TPDFileManagerIfc fileMgr = null;
    private static final Logger logger = Logger
            .getLogger(DeviceFileStoragePoolLogicV1.class);
    private static Object deleteLock = new Object();
    /**
     * Upper bound for the pool name in createFileStoragePool: a 21-character name passes, and a
     * 22-character name is rejected with FileStoragePool.0017, whose message carries both the
     * limit and the name.
     */
    private static final int MAX_LENGTH_FPG_NAME = 21;

    /**
     * No-argument form: only the API instance is passed to the base class.
     */
    public DeviceFileStoragePoolLogicV1() {
        super(TPDApi.getInstance());
        this.fileMgr = this.api.getFileManager();
    }

    /**
     * Form used when a request base URI and session token are available to the base class.
     */
    public DeviceFileStoragePoolLogicV1(URI reqBaseURI, String sessionToken) {
        super(TPDApi.getInstance(), reqBaseURI, sessionToken);
        this.fileMgr = this.api.getFileManager();
    }

    /**
     * Runs the per-system listing once for each WWN the session can access and concatenates the
     * results in system order; with no accessible systems the result is an empty list.
     */
    @Override
    public List<FileStoragePoolV1> getFileStoragePoolWrappers(URI reqBaseURI,
            String sessionToken)
            throws BaseException {
        Collection<String> systemWWNs = SessionCommunicator
                .getAccessibleSystems(reqBaseURI, sessionToken);
        List<FileStoragePoolV1> wrappers = new ArrayList<FileStoragePoolV1>();
        for (String systemWWN : systemWWNs) {
            wrappers.addAll(getFileStoragePoolWrappersList(reqBaseURI,
                    sessionToken,
                    systemWWN));
        }
        return wrappers;
    }

    @Override
    public List<FileStoragePoolV1> getFileStoragePoolWrappersBySystem(
            URI reqBaseURI,
            String sessionToken, String systemWWN) throws BaseException {
        // The access check runs before any pool is read, so a system the session cannot reach
        // fails here instead of returning an empty list.
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken,
                systemWWN);
        return getFileStoragePoolWrappersList(reqBaseURI, sessionToken,
                systemWWN);
    }

    @Override
    public FileStoragePoolV1 getFileStoragePoolWrapperByUID(URI reqBaseURI,
            String sessionToken, String fileStoragePoolUID) throws BaseException {
        // Search the accessible systems for the file storage pool;
        // if it is not found, report it as forbidden
        Collection<String> systemWWNs = SessionCommunicator
                .getAccessibleSystems(reqBaseURI, sessionToken);
        List<FileStoragePoolV1> wrappers = new ArrayList<FileStoragePoolV1>();
        // The pool is fetched once, before the loop; the loop only searches the accessible systems
        // for the WWN equal to that pool's array.
        TPDFileStoragePool found = (TPDFileStoragePool) this.fileMgr
                .getObject(fileStoragePoolUID);
        for (String systemWWN : systemWWNs) {
            // An unknown UID skips every system, and any system that does not host the pool is
            // skipped, so at most one iteration reaches the full lookup.
            if (found == null || !systemWWN.equals(found.getArrayUID())) {
                continue;
            }
            // The full lookup repeats the array check and adds the system and domain access
            // checks, any of which can throw.
            TPDFileStoragePool fsPool = getFileStoragePool(reqBaseURI,
                    sessionToken, systemWWN, fileStoragePoolUID);
            if (fsPool != null) {
                FileStoragePoolWrapperV1 wrapper = new FileStoragePoolWrapperV1(
                        fsPool);
                applyUserPreferences(wrapper, reqBaseURI, sessionToken);
                return wrapper;
            }
        }
        // Reached when the UID is unknown or its array is not among the accessible systems; both
        // cases give the same forbidden error, so a caller cannot tell them apart.
        throw ErrorsUtil.makeObjectForbidden("fileStoragePool",
                fileStoragePoolUID);
    }

    /**
     * Lists one array's pools: asks the file manager for the array's pools, keeps only those in
     * domains the session can access, then wraps and formats each one.
     */
    private List<FileStoragePoolV1> getFileStoragePoolWrappersList(
            URI reqBaseURI,
            String sessionToken,
            String systemWWN)
            throws BaseException {
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        IList<TPDFileStoragePool> objects = this.fileMgr
                .getFileStoragePools(array);
        List<FileStoragePoolV1> wrappers = new ArrayList<FileStoragePoolV1>();

        if (objects == null) {
            // A null list from the file manager becomes an immutable empty list; the caller in
            // this class only copies from it with addAll.
            return Collections.emptyList();
        }

        // Unlike the single-pool lookups, this filter drops pools in inaccessible domains without
        // raising an error.
        Collection<TPDFileStoragePool> filtered = DeviceFilterUtil
                .filterByAccessibleDomains(reqBaseURI, sessionToken, systemWWN,
                        objects);

        for (TPDFileStoragePool fsp : filtered) {
            FileStoragePoolWrapperV1 wrapper = new FileStoragePoolWrapperV1(fsp);
            // Formatting is applied per wrapper, so the preference values are read again for each
            // pool.
            applyUserPreferences(wrapper, reqBaseURI, sessionToken);
            wrappers.add(wrapper);
        }

        return wrappers;
    }

    /**
     * Any access failure surfaces as an exception from getFileStoragePool, so a wrapper is only
     * built for a pool that passed every check.
     */
    @Override
    public FileStoragePoolV1 getFileStoragePoolWrapper(URI reqBaseURI,
            String sessionToken,
            String systemWWN, String fileStoragePoolUID) throws BaseException {
        TPDFileStoragePool fsPool = getFileStoragePool(reqBaseURI,
                sessionToken, systemWWN,
                fileStoragePoolUID);
        FileStoragePoolWrapperV1 wrapper = new FileStoragePoolWrapperV1(fsPool);
        applyUserPreferences(wrapper, reqBaseURI, sessionToken);
        return wrapper;
    }

    /**
     * The checks run in a fixed order: system access first, then the object lookup, then the array
     * match, then domain access using the pool's own domain. A UID that exists but belongs to a
     * different array fails the array comparison and is treated as inaccessible.
     */
    private TPDFileStoragePool getFileStoragePool(URI reqBaseURI,
            String sessionToken,
            String systemWWN, String fileStoragePoolUID) throws BaseException {
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken,
                systemWWN);
        TPDFileStoragePool fileStoragePool = null;

        fileStoragePool = (TPDFileStoragePool) this.fileMgr
                .getObject(fileStoragePoolUID);

        if (fileStoragePool == null
                || !systemWWN.equals(fileStoragePool.getArrayUID())) {
            // An unknown or inaccessible pool is reported as forbidden (403)
            throw ErrorsUtil.makeObjectForbidden("fileStoragePool",
                    fileStoragePoolUID);
        }

        SessionCommunicator.validateDomainAccessible(reqBaseURI, sessionToken,
                systemWWN,
                fileStoragePool.getDomain());

        return fileStoragePool;
    }

    /**
     * Removes several pools as one task. The lookup goes through the provisioning manager, and
     * UIDs it does not resolve are left out of the system set but are still passed to the
     * executor.
     */
    @Override
    public ApplicationTaskResponse removeFileStoragePools(URI reqBaseURI,
            String sessionToken, List<String> uidList)
            throws BaseException {
        String systemWWN = null;
        // Use the system wwn only when all known objects are on one array
        Set<String> systems = new HashSet<String>();
        for (String uid : uidList) {
            TPDBaseObject object = TPDApi.getInstance()
                    .getProvisioningManager()
                    .getObject(uid);
            if (object != null) {
                systems.add(object.getArrayUID());
            }
        }
        // Exactly one distinct array gives a WWN. Zero resolved UIDs, or pools on two arrays (a
        // set of size 2), leave the WWN null.
        if (systems.size() == 1) {
            systemWWN = systems.iterator().next();
        }

        // The false flag requests full removal; unmountFileStoragePool passes true to the same
        // executor.
        RemoveFpgsExec exec = new RemoveFpgsExec(reqBaseURI, sessionToken,
                systemWWN, uidList, false);
        return exec.execute();
    }

    /**
     * Unmount reuses the removal executor with a one-element UID list and the caller's system WWN;
     * it differs from removal only by the true flag.
     */
    @Override
    public ApplicationTaskResponse unmountFileStoragePool(URI reqBaseURI,
            String sessionToken, String systemWWN, String fileStoragePoolUID)
            throws BaseException {
        List<String> uidList = new ArrayList<String>();
        uidList.add(fileStoragePoolUID);

        RemoveFpgsExec exec = new RemoveFpgsExec(reqBaseURI, sessionToken,
                systemWWN, uidList, true);
        return exec.execute();
    }

    /**
     * Create flow: authorize on the system, convert the body, resolve the array and then the CPG,
     * and check the comment, CPG domain, size, name length and absence of a recovery volume list
     * before the create executor runs. The checks stop at the first failure, and each failure is a
     * 400 with its own extended error code.
     */
    @Override
    public ApplicationTaskResponse createFileStoragePool(URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            JsonActionParameters<FileStoragePoolCreateV1> parameters,
            URI reqAbsoluteURI) throws BaseException {
        // The null domain argument means authorization is checked at the system level, since the
        // new pool has no domain yet.
        SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                sessionToken, systemWWN, null,
                TPDOperation.FILE_STORAGE_POOL_CREATE);

        FileStoragePoolCreateWrapperV1 fileStoragePoolWrapper;
        ExtendedErrorMessage eem = null;
        try {
            fileStoragePoolWrapper = parameters
                    .convert(FileStoragePoolCreateWrapperV1.class);
        } catch (ConversionException ce) {
            // Tries the localized message, then the plain message, then an empty string, so the
            // argument placed in the error message is never null.
            String errMsg = (ce.getLocalizedMessage() != null) ? ce
                    .getLocalizedMessage() : ((ce.getMessage() != null) ? ce
                    .getMessage() : "");
            eem = new ExtendedErrorMessage("FileStoragePool.0011",
                    new String[] { errMsg });
            logger.error(eem.getLocalizedMessage(), ce);
            throw (new BaseException(eem.getLocalizedMessage(),
                    400))
                            .setExtendedErrorMessage(eem);
        }

        // Fails when the session cannot reach the system; the returned array limits the CPG name
        // lookup below to this array.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
                sessionToken, systemWWN);

        // Now that the array is known, find the CPG by name in that array
        TPDCpg cpg = TPDApi.getInstance().getProvisioningManager()
                .getCpgByName(array, fileStoragePoolWrapper.getCpgName());

        // No valid cpg found - no access
        if (cpg == null) {
            // A CPG name unknown on this array gets the same forbidden error as an inaccessible
            // object.
            throw ErrorsUtil.makeObjectForbidden("cpg",
                    fileStoragePoolWrapper.getCpgName());
        }

        // Validate Comments string
        ValidationUtils.validateFileComment(fileStoragePoolWrapper
                .getCreateObject().getComment());

        // CPGs in a domain are not accepted for file resources
        if (cpg.getDomain() != null) {
            // The domain name is put into the message so the caller sees which domain blocked the
            // CPG.
            eem = new ExtendedErrorMessage("FileStoragePool.0012",
                    new String[] { cpg.getDomain() });
            logger.error(eem.getLocalizedMessage());
            throw (new BaseException(eem.getLocalizedMessage(),
                    400))
                            .setExtendedErrorMessage(eem);
        }

        // Validate size values
        if (fileStoragePoolWrapper.getSize() == null
                || fileStoragePoolWrapper.getSize() <= 0) {
            // String.valueOf renders a missing size as "null"; a size of 0 is reported as "0".
            String badVal = String.valueOf(fileStoragePoolWrapper.getSize());
            eem = new ExtendedErrorMessage("FileStoragePool.0019",
                    new String[] { badVal });
            logger.error(eem.getLocalizedMessage());
            throw (new BaseException(eem.getLocalizedMessage(),
                    400))
                            .setExtendedErrorMessage(eem);
        }

        Long sizeBytes = null;
        // A null size was already rejected above, so this branch is always entered. Only the units
        // T and G produce a byte count; any other non-null unit leaves sizeBytes null.
        if (fileStoragePoolWrapper.getSize() != null) {
            if (fileStoragePoolWrapper.getSizeUnit().equals("T")) {
                // T is read as TiB; for example, a size of 2 becomes 2 × 2^40 = 2199023255552
                // bytes, while G is read as GiB, so 100 becomes 107374182400 bytes.
                sizeBytes = CapacityUnit.longValueOf(
                        fileStoragePoolWrapper.getSize(), CapacityUnit.TiB,
                        CapacityUnit.iB);
            } else if (fileStoragePoolWrapper.getSizeUnit().equals("G")) {
                sizeBytes = CapacityUnit.longValueOf(
                        fileStoragePoolWrapper.getSize(), CapacityUnit.GiB,
                        CapacityUnit.iB);
            }
        }
        // A negative byte count is rejected as an oversized value, with code
        // VirtualFileServer.0053 and the requested size in the message.
        if (sizeBytes != null && sizeBytes < 0) {
            throw (new BaseException("Size value is too long.",
                    400))
                            .setExtendedErrorMessage("VirtualFileServer.0053",
                                    new String[] { fileStoragePoolWrapper
                                            .getSize().toString() });
        }
        // The byte count is stored on the create object that the executor receives; it is null
        // when the unit was neither T nor G.
        fileStoragePoolWrapper.getCreateObject().setRequestedSize(sizeBytes);

        // Name string length must not exceed 21 chars
        if ((fileStoragePoolWrapper.getFspName() != null) &&
                (fileStoragePoolWrapper.getFspName().length() > MAX_LENGTH_FPG_NAME)) {
            // The message carries the limit first and the rejected name second.
            String sMaxLen = Integer.toString(MAX_LENGTH_FPG_NAME);
            eem = new ExtendedErrorMessage("FileStoragePool.0017",
                    new String[] { sMaxLen, fileStoragePoolWrapper.getFspName() });
            logger.error(eem.getLocalizedMessage());
            throw (new BaseException(eem.getLocalizedMessage(),
                    400))
                            .setExtendedErrorMessage(eem);
        }

        // Check if virtual volume list is not passed
        if (fileStoragePoolWrapper.getRecoverVVList() != null) {
            // Any volume list, even an empty one, is rejected; volume lists belong to
            // recoverFileStoragePool.
            throw (new BaseException(
                    "Virtual volume list should not be passed while creating file provisioning group.",
                    400))
                            .setExtendedErrorMessage(
                                    "FileStoragePool.0046",
                                    new String[] { fileStoragePoolWrapper
                                            .getSize().toString() });
        }

        // The executor receives the whole wrapper, including the create object that now holds the
        // requested byte size.
        CreateFpgExec exec = new CreateFpgExec(reqBaseURI, sessionToken,
                systemWWN,
                fileStoragePoolWrapper);

        return exec.execute();
    }

    /**
     * Recovery uses the same create authorization and the same executor as creation. The body must
     * carry a non-empty virtual volume list and must omit the CPG name, size and size unit, and
     * its provisioning type must equal UNKNOWN. None of the array, CPG, comment or name-length
     * checks from create run here.
     */
    @Override
    public ApplicationTaskResponse recoverFileStoragePool(URI reqBaseURI,
            String sessionToken, String systemWWN,
            JsonActionParameters<FileStoragePoolCreateV1> parameters,
            URI reqAbsoluteURI) throws BaseException {
        SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                sessionToken, systemWWN, null,
                TPDOperation.FILE_STORAGE_POOL_CREATE);

        FileStoragePoolCreateWrapperV1 fileStoragePoolWrapper;
        ExtendedErrorMessage extendedErrorMessage = null;
        try {
            fileStoragePoolWrapper = parameters
                    .convert(FileStoragePoolCreateWrapperV1.class);
        } catch (ConversionException ce) {
            // Same message fallback as in create: localized message, then plain message, then an
            // empty string.
            String errMsg = (ce.getLocalizedMessage() != null) ? ce
                    .getLocalizedMessage() : ((ce.getMessage() != null) ? ce
                    .getMessage() : "");
            extendedErrorMessage = new ExtendedErrorMessage(
                    "FileStoragePool.0011", new String[] { errMsg });
            logger.error(extendedErrorMessage.getLocalizedMessage(), ce);
            throw (new BaseException(
                    extendedErrorMessage.getLocalizedMessage(),
                    400))
                            .setExtendedErrorMessage(extendedErrorMessage);
        }

        // Check if virtual volume list is passed
        if (fileStoragePoolWrapper.getRecoverVVList() == null
                || fileStoragePoolWrapper.getRecoverVVList().size() < 1) {
            // A null list and an empty list both fail with FileStoragePool.0048.
            throw (new BaseException(
                    "Virtual volume list cannot be empty.",
                    400))
                            .setExtendedErrorMessage(
                                    "FileStoragePool.0048",
                                    new String[] {});
        }
        // CPG name, size, provisioning type and size unit must not be passed
        else if ((fileStoragePoolWrapper.getCpgName() != null)
                || (fileStoragePoolWrapper.getSize() != null)
                || (!fileStoragePoolWrapper.getProvisioningType().equals(
                        ProvisioningType.UNKNOWN))
                || (fileStoragePoolWrapper.getSizeUnit() != null)) {
            // One forbidden field is enough to reject the request; equals is called on the
            // provisioning type, so it must be non-null at this point.
            throw (new BaseException(
                    "Only virtual volume list and file provisioning name must be passed.",
                    400))
                            .setExtendedErrorMessage(
                                    "FileStoragePool.0049",
                                    new String[] {});
        }

        // Same executor as createFileStoragePool; the two requests differ only in what the wrapper
        // carries.
        CreateFpgExec exec = new CreateFpgExec(reqBaseURI, sessionToken,
                systemWWN,
                fileStoragePoolWrapper);

        return exec.execute();
    }

    /**
     * Modify flow: authorize the edit on the system, convert the body, confirm the pool exists on
     * this array and its domain is accessible, check the comment, and require at least one change.
     * It then converts the grow size to bytes and bounds a changed primary node before the update
     * executor runs with both the requested changes and the current pool.
     */
    @Override
    public ApplicationTaskResponse modifyFileStoragePool(URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            String fileStoragePoolUID,
            JsonActionParameters<FileStoragePoolModifyV1> parameters)
            throws BaseException {
        SessionCommunicator.validateOperationAuthorized(reqBaseURI,
                sessionToken, systemWWN, null,
                TPDOperation.FILE_STORAGE_POOL_EDIT);

        FileStoragePoolModifyWrapperV1 modifiedFileStoragePoolWrapper;
        try {
            modifiedFileStoragePoolWrapper = parameters
                    .convert(FileStoragePoolModifyWrapperV1.class);
        } catch (ConversionException ce) {
            // Same message fallback as in create, but with the modify-specific code
            // FileStoragePool.0018.
            String errMsg = (ce.getLocalizedMessage() != null) ? ce
                    .getLocalizedMessage() : ((ce.getMessage() != null) ? ce
                    .getMessage() : "");
            ExtendedErrorMessage eem = new ExtendedErrorMessage(
                    "FileStoragePool.0018",
                    new String[] { errMsg });
            logger.error(eem.getLocalizedMessage(), ce);
            throw (new BaseException(eem.getLocalizedMessage(),
                    400))
                            .setExtendedErrorMessage(eem);
        }

        // This also confirms system access; below, the array is only used to read the file service
        // nodes.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI,
                sessionToken, systemWWN);
        TPDFileStoragePool curFsp = (TPDFileStoragePool) this.fileMgr
                .getObject(fileStoragePoolUID);
        // Return 403 if object is invalid or inaccessible
        if (curFsp == null || !systemWWN.equals(curFsp.getArrayUID())) {
            throw ErrorsUtil.makeObjectForbidden("filestoragepool",
                    fileStoragePoolUID);
        }

        // The domain of the existing pool, not anything in the request body, decides access.
        SessionCommunicator.validateDomainAccessible(reqBaseURI, sessionToken,
                systemWWN,
                curFsp.getDomain());

        // Validate Comments string
        TPDModifyFileStoragePool modFsp = modifiedFileStoragePoolWrapper
                .getModifyObject();
        ValidationUtils.validateFileComment(modFsp.getComment());

        // If no changes were specified, return error 400 to caller
        if (modifiedFileStoragePoolWrapper.getGrowSize() == null
                && modFsp.getComment() == null
                && modFsp.getRemoveComment() == null
                && modFsp.getActivate() == null && modFsp.getFailover() == null
                && modFsp.getPrimaryNode() == null
                && modFsp.getUpgrade() == null
                && modFsp.getRemoteCopyGroup() == null) {
            // There are eight possible changes: grow size, comment, remove comment, activate,
            // failover, primary node, upgrade and remote copy group. A body that sets none of them
            // fails with FileStoragePool.0004.
            ExtendedErrorMessage errMsg = new ExtendedErrorMessage(
                    "FileStoragePool.0004", new String[] { });

            errMsg.setLocalizedMessage(errMsg.getLocalizedMessage());
            throw (new BaseException("Edit file storage pool: no changes specified",
                    400))
                            .setExtendedErrorMessage(errMsg);
        }

        Long sizeBytes = null;
        if (modifiedFileStoragePoolWrapper.getGrowSize() != null) {
            // A zero or negative grow size fails with the same FileStoragePool.0019 code that
            // create uses for its size.
            if (modifiedFileStoragePoolWrapper.getGrowSize() <= 0) {
                String badVal = String.valueOf(modifiedFileStoragePoolWrapper
                        .getGrowSize());
                ExtendedErrorMessage eem = new ExtendedErrorMessage(
                        "FileStoragePool.0019",
                        new String[] { badVal });
                logger.error(eem.getLocalizedMessage());
                throw (new BaseException(eem.getLocalizedMessage(),
                        400))
                                .setExtendedErrorMessage(eem);
            }

            // Same T/G conversion as in create; for example, a grow size of 512 with unit G is 512
            // × 2^30 = 549755813888 bytes.
            if (modifiedFileStoragePoolWrapper.getGrowSizeUnit().equals("T")) {
                sizeBytes = CapacityUnit.longValueOf(
                        modifiedFileStoragePoolWrapper.getGrowSize(),
                        CapacityUnit.TiB,
                        CapacityUnit.iB);
            } else if (modifiedFileStoragePoolWrapper.getGrowSizeUnit().equals(
                    "G")) {
                sizeBytes = CapacityUnit.longValueOf(
                        modifiedFileStoragePoolWrapper.getGrowSize(),
                        CapacityUnit.GiB,
                        CapacityUnit.iB);
            }
        }
        // As in create, a negative byte count is reported as too large with
        // VirtualFileServer.0053.
        if (sizeBytes != null && sizeBytes < 0) {
            throw (new BaseException("Size value is too long.",
                    400))
                            .setExtendedErrorMessage(
                                    "VirtualFileServer.0053",
                                    new String[] { modifiedFileStoragePoolWrapper
                                            .getGrowSize().toString() });
        }
        // This is null when no grow size was given, so the request carries no size change.
        modFsp.setRequestedSize(sizeBytes);

        // Verify value of primary node
        if (modFsp.getPrimaryNode() != null
                && !modFsp.getPrimaryNode().equals(curFsp.getPrimaryNode())) {
            // Get the number of FS nodes to verify maximum value
            TPDFileServices fs = this.fileMgr.getFileServices(array);
            // The node check only runs when the requested primary node differs from the pool's
            // current one. Valid IDs run from 0 to the node count minus one: with 4 file service
            // nodes, 0 to 3 pass and 4 fails.
            List<TPDFsNode> nodes = fs.getFsNodes();
            // The node ID is 0-based, so group size is one less
            if (modFsp.getPrimaryNode() >= nodes.size()) {
                // Continuing that example, the message reports 3 as the maximum together with the
                // requested ID.
                String maxNodes = "" + (nodes.size() - 1);
                String primaryNode = modFsp.getPrimaryNode().toString();
                BaseException be = new BaseException("Primary Node specified "
                        + primaryNode + " is larger than current number of "
                        + "nodes supported "
                        + "(" + maxNodes + ")."
                        , 400);
                be.setExtendedErrorMessage(
                        "FileStoragePool.0009",
                        new String[] { primaryNode, maxNodes });
                throw be;
            }
        }

        // The executor receives the current pool object alongside the wrapper holding the
        // requested changes and byte size.
        UpdateFpgExec exec = new UpdateFpgExec(reqBaseURI, sessionToken,
                systemWWN,
                modifiedFileStoragePoolWrapper, curFsp);

        return exec.execute();
    }

    /**
     * Builds an anonymous GetApiObjects keyed "fileStoragePools" whose newWrapper wraps each pool
     * as is, without applying display preferences.
     */
    private GetApiObjects<FileStoragePoolV1, TPDFileStoragePool> getFileStoragePoolApiObjects() {
        return new GetApiObjects<FileStoragePoolV1, TPDFileStoragePool>(
                "fileStoragePools") {
            @Override
            protected FileStoragePoolV1 newWrapper(TPDFileStoragePool apiObject,
                    TPDStorageArray array, URI baseUri)
                    throws BaseException, TPDException {
                FileStoragePoolV1 wrapper = new FileStoragePoolWrapperV1(
                        apiObject);
                return wrapper;
            }
        };
    }

    /**
     * Rewrites the wrapper's display fields from its raw byte and file counts, using the user's
     * file capacity preferences. The unit defaults to "GiB" and all three decimal-place settings
     * default to "2". When the wrapper, base URI or token is null, nothing is changed and the raw
     * values stay unformatted.
     */
    private void applyUserPreferences(FileStoragePoolWrapperV1 wrapper,
            URI reqBaseURI,
            String sessionToken) throws BaseException {

        if ((null != wrapper) && (null != reqBaseURI) && (null != sessionToken)) {

            // Get Capacity Display Unit Preference
            String sFsCapacityUnits = getPreferenceValue("dataformat-capacitydisplay-file", "GiB");
            CapacityUnit cuFsCapacityUnits = CapacityUnit.valueOf(sFsCapacityUnits, CapacityUnit.GiB);

            // Get number of Decimal Places Preference
            int iCapacityDecimalPlaces = Integer.parseInt(getPreferenceValue("dataformat-capacitydisplay-file-decimals", "2"));
            // Integer.parseInt throws NumberFormatException if a stored decimal-place preference
            // is not an integer.
            int iPercentDecimalPlaces = Integer.parseInt(getPreferenceValue("dataformat-capacitypercent-file-decimals", "2"));
            int iOtherDecimalPlaces = Integer.parseInt(getPreferenceValue("dataformat-otherpercent-file-decimals", "2"));

            // Capacity, free, available and used capacity are all converted from bytes to the
            // chosen unit with the same capacity decimal places.
            BigDecimal fmtCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(wrapper.getCapacityBytes().doubleValue(),
                                                                                 CapacityUnit.iB,
                                                                                 cuFsCapacityUnits,
                                                                                 iCapacityDecimalPlaces);
            wrapper.setCapacity(fmtCapacity);

            Double dblFreeCapacity = wrapper.getFreeCapacityBytes().doubleValue();
            BigDecimal fmtFreeCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblFreeCapacity.doubleValue(),
                                                                                     CapacityUnit.iB,
                                                                                     cuFsCapacityUnits,
                                                                                     iCapacityDecimalPlaces);
            wrapper.setFreeCapacity(fmtFreeCapacity);

            Double dblAvailCapacity = wrapper.getAvailCapacityBytes().doubleValue();
            BigDecimal fmtAvailCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblAvailCapacity.doubleValue(),
                                                                                      CapacityUnit.iB,
                                                                                      cuFsCapacityUnits,
                                                                                      iCapacityDecimalPlaces);
            wrapper.setAvailCapacity(fmtAvailCapacity);

            // Recalculate used capacity from total and free capacity
            wrapper.setUsedCapacityBytes(wrapper.getCapacityBytes() - wrapper.getFreeCapacityBytes());
            // Used bytes are set from the subtraction just before this line, so used always equals
            // capacity minus free; for example, 200 GiB of capacity with 50 GiB free gives 150 GiB
            // used.
            Double dblUsedCapacity = wrapper.getUsedCapacityBytes().doubleValue();
            BigDecimal fmtUsedCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblUsedCapacity.doubleValue(),
                                                                                      CapacityUnit.iB,
                                                                                      cuFsCapacityUnits,
                                                                                      iCapacityDecimalPlaces);
            wrapper.setUsedCapacity(fmtUsedCapacity);

            Double dblUsedCapacityPct = 0D;
            // The guard prevents a division by zero: a capacity of zero leaves the percentage at
            // 0.
            if (wrapper.getCapacityBytes() > 0) {
                // A double divided by a long is floating-point division, so 150 of 200 gives 0.75
                // and then 75.0, not 0.
                dblUsedCapacityPct = (wrapper.getUsedCapacityBytes().doubleValue() / wrapper.getCapacityBytes().longValue()) * 100D;
            }
            BigDecimal fmtUsedCapacityPct = PreferencesUtil.formatDecimalPlaces(dblUsedCapacityPct, iPercentDecimalPlaces);
            wrapper.setUsedCapacityPct(fmtUsedCapacityPct);

            // Recalculate used files from max and free files
            wrapper.setFilesUsed(wrapper.getMaxFiles() - wrapper.getFreeFiles());

            // For example, 1000 maximum files with 250 free gives 750 used and 75.0 percent; zero
            // maximum files leaves the percentage at 0.
            Double dblFilesUsedPct = 0D;
            if (wrapper.getMaxFiles() > 0) {
                dblFilesUsedPct = (wrapper.getFilesUsed().doubleValue() / wrapper.getMaxFiles().longValue()) * 100D;
            }
            // The files-used percentage is rounded with the "other percent" setting, not the
            // capacity-percent one.
            BigDecimal fmtUsedFilesPct = PreferencesUtil.formatDecimalPlaces(dblFilesUsedPct, iOtherDecimalPlaces);
            wrapper.setFilesUsedPct(fmtUsedFilesPct);
        }
    }

}
