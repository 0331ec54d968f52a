/*
 * Routes file-share requests for one or more storage arrays: it lists and fetches shares as
 * protocol-specific wrappers, validates create and edit requests for NFS, SMB, object and FTP
 * shares, removes shares, and starts data-retention actions and scans. Each create method converts
 * the JSON parameters, resolves the virtual file server by UID, checks the caller's permissions
 * against its domain, copies the server's names into the request, validates it, and only then
 * hands it to an executor whose execute() result is returned. Edits first resolve the share and
 * array in editFileShare, then dispatch on protocol to a per-protocol method that repeats the
 * permission check with the share's own domain. Retention methods run validateObjects before
 * building a retention wrapper, so the share, file store, virtual file server and pool are known
 * to exist before any executor runs.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.FileShareLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.fileshare.CreateFtpFileShareExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileshare.CreateNfsFileShareExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileshare.CreateObjectFileShareExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileshare.CreateSmbFileShareExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileshare.RemoveFileSharesExec;
import com.hp.tpd.provisioning.logic.tpd.executors.fileshare.UpdateFileShareExec;
import com.hp.tpd.provisioning.logic.tpd.executors.worm.StartDataRetentionScanExec;
import com.hp.tpd.provisioning.logic.tpd.executors.worm.UpdateManageDataRetentionExec;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FileShareModifyV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FileShareV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.FtpFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.NfsFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.ObjectFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbFileShareCreateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FileShareWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FtpFileShareCreateOptionsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FtpFileShareCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FtpFileShareModifyOptionsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FtpFileShareModifyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FtpFileShareWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.NfsFileShareCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.NfsFileShareModifyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.NfsFileShareWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.ObjectFileShareCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.ObjectFileShareModifyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.ObjectFileShareWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.SmbFileShareCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.SmbFileShareModifyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.SmbFileShareWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.worm.DataRetentionManageWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFileServiceFeaturesEnum;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFileShareProtocol;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFtpOptions;
import com.tpd.inform.data.file.TPDFtpShare;
import com.tpd.inform.data.file.TPDNfsShare;
import com.tpd.inform.data.file.TPDObjectShare;
import com.tpd.inform.data.file.TPDSmbPermit;
import com.tpd.inform.data.file.TPDSmbShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDCreateSmbShare;
import com.tpd.inform.data.file.op.TPDModifyFtpShare;
import com.tpd.inform.data.file.op.TPDModifyNfsShare;
import com.tpd.inform.data.file.op.TPDModifyObjectShare;
import com.tpd.inform.data.file.op.TPDModifySmbShare;
import com.tpd.inform.data.file.op.TPDSetFileShare;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDStringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.StringUtils;
import org.jboss.resteasy.plugins.providers.multipart.InputPart;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;

/**
 * Holds no fields; every method works only from its arguments and from the shared API, data store
 * and session singletons it calls, so one instance can serve concurrent requests without
 * per-request state.
 */
public class DeviceFileShareLogicV1 implements FileShareLogic {

    /**
     * Gathers shares across every system the session can reach by calling the single-system lookup
     * once per WWN and concatenating the results in the order the systems are returned.
     */
    @Override
    public List<FileShareV1> getFileShareWrappers(URI reqBaseURI, String sessionToken) throws BaseException {

        Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken);

        List<FileShareV1> wrappers = new ArrayList<FileShareV1>();
        for (String systemWWN : systemWWNs) {
            wrappers.addAll(_getFileShareWrappers(reqBaseURI, sessionToken, systemWWN));
        }
        return wrappers;
    }

    @Override
    public List<FileShareV1> getFileShareWrappers(URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException {
        return _getFileShareWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    /**
     * Reads the shares of one array from the file manager and wraps each in the wrapper class
     * matching its protocol.
     */
    private List<FileShareV1> _getFileShareWrappers(URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException {

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        IList<TPDFileShare> objects = TPDApi.getInstance().getFileManager().getFileShares(array);

        // A null share list from the file manager yields an empty list rather than an error, so a
        // system without shares adds nothing to the multi-system result.
        if (objects == null) {
            return Collections.emptyList();
        }

        List<FileShareV1> wrappers = new ArrayList<FileShareV1>();
        for (TPDFileShare object : objects) {

            // The switch has no default branch, so a share whose protocol is not one of the four
            // listed cases is left out of the returned list.
            switch (object.getProtocol()) {
            case NFS:
                wrappers.add(new NfsFileShareWrapperV1((TPDNfsShare) object));
                break;
            // SMB shares are wrapped with the generic FileShareWrapperV1 in this listing, while
            // getFileShare wraps a single SMB share with SmbFileShareWrapperV1.
            case SMB:
                wrappers.add(new FileShareWrapperV1(object));
                break;
            case OBJECT:
                wrappers.add(new ObjectFileShareWrapperV1((TPDObjectShare) object));
                break;
            case FTP:
                wrappers.add(new FtpFileShareWrapperV1((TPDFtpShare) object));
                break;
            }

        }
        return wrappers;
    }

    /**
     * Looks up one share by UID and returns it in the wrapper class for its protocol, after an
     * optional system check.
     */
    @Override
    public FileShareV1 getFileShare(URI reqBaseURI, String sessionToken, String systemWWN, String FileShareUID)
            throws BaseException {

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        // The forbidden error is raised only when a WWN was given and no array matched it;
        // getFileShareWrapperByUID passes a null WWN, which skips this check and relies on the
        // share lookup alone.
        if (array == null && systemWWN != null) {
            throw ErrorsUtil.makeObjectForbidden("system", systemWWN);
        }

        // Throws forbidden when the UID is unknown and runs the session's domain and system access
        // check, so fileShare is non-null when the switch runs.
        TPDFileShare fileShare = _getFileShare(reqBaseURI, sessionToken, FileShareUID);
        FileShareV1 wrapper = null;
        switch (fileShare.getProtocol()) {
        case NFS:
            wrapper = new NfsFileShareWrapperV1((TPDNfsShare) fileShare);
            break;
        case SMB:
            wrapper = new SmbFileShareWrapperV1((TPDSmbShare) fileShare);
            break;
        case OBJECT:
            wrapper = new ObjectFileShareWrapperV1((TPDObjectShare) fileShare);
            break;
        case FTP:
            wrapper = new FtpFileShareWrapperV1((TPDFtpShare) fileShare);
            break;
        // Any protocol outside the four listed cases still gets a generic wrapper here, unlike the
        // list method, which drops such shares.
        default:
            wrapper = new FileShareWrapperV1(fileShare);
            break;
        }

        return wrapper;

    }

    /**
     * Reuses getFileShare with a null system WWN, so only the share's own domain and system access
     * decide the outcome.
     */
    @Override
    public FileShareV1 getFileShareWrapperByUID(URI reqBaseURI, String sessionToken, String fileShareUID)
            throws BaseException {
        return getFileShare(reqBaseURI, sessionToken, null, fileShareUID);
    }

    /**
     * Shared create-time validation: share name and file store name must be non-empty, the comment
     * must pass the common comment check, and no share of the same protocol may already exist with
     * the same four names.
     */
    private void validateShareRequiredParameters(TPDSetFileShare createWrapper, TPDStorageArray array,
            TPDFileShareProtocol protocol) throws BaseException {

        // StringUtils.isEmpty treats both null and "" as missing, so either returns 400 before any
        // lookup on the array happens.
        if (StringUtils.isEmpty(createWrapper.getShareName())) {
            throw new BaseException("shareName parameter is required", 400)
                    .setExtendedErrorMessage("FileShares.0003");
        }

        if (StringUtils.isEmpty(createWrapper.getFstoreName())) {
            throw new BaseException("file store name parameter is required", 400)
                    .setExtendedErrorMessage("FileShares.0005");
        }

        ValidationUtils.validateFileComment(createWrapper.getComment());

        // I need to look up all the shares
        IList<TPDFileShare> shares = TPDApi.getInstance().getFileManager().getFileShares(array, protocol);
        // A share counts as a duplicate only when share name, pool name, server name and store
        // name all match; for example, the same share name in a different file store of the same
        // server passes and is not a conflict.
        for (TPDFileShare sh : shares) {
            if (sh.getShareName().equals(createWrapper.getShareName())
                    && sh.getFspName().equals(createWrapper.getFspName())
                    && sh.getVfsName().equals(createWrapper.getVfsName())
                    && sh.getFstoreName().equals(createWrapper.getFstoreName())) {
                throw new BaseException("Share " + createWrapper.getShareName() + " already exists.", 409)
                        .setExtendedErrorMessage("FileShares.0004", createWrapper.getShareName());
            }
        }

    }

    /**
     * Accepts a string only if every '[' is closed by a later ']' with at least one character
     * between them, with no nesting and no stray ']'. Traces: "host[12]" returns true; "a[]" fails
     * because the close follows the open directly; "a[b" fails with no close; "a]" fails on the
     * stray close; "[a[b]]" fails on the nested open.
     */
    static boolean balancedBrackets(String input) {

        for (int i = 0; i < input.length(); i++) {
            char open = input.charAt(i);
            // A ']' reached here never had a matching '[', because matched closes are skipped by
            // moving i to j below.
            if (open == ']') {
                return false;
            } else if (open == '[') {
                // Scans forward from the character after '[' for the first ']', failing as soon as
                // another '[' appears before it.
                boolean foundClose = false;
                int j;
                for (j = i + 1; j < input.length(); j++) {
                    char close = input.charAt(j);
                    if (close == ']') {
                        foundClose = true;
                        break;
                    } else if (close == '[') {
                        return false;
                    }
                }
                // foundClose false means the string ended while the class was still open; i + 1 ==
                // j means the class is empty, as in "[]".
                if (!foundClose || (i + 1) == j) {
                    return false;
                }
                // Jumping to the closing bracket means the loop's i++ resumes just after it, so
                // the ']' is not seen again as unmatched.
                i = j;
            }
        }
        return true;
    }

    /**
     * Creates an NFS share on the virtual file server given by vfsUID; the absolute URI is not
     * used.
     */
    @Override
    public ApplicationTaskResponse createNfsFileShare(URI reqBaseURI, String sessionToken, String systemWWN,
            String vfsUID, JsonActionParameters<NfsFileShareCreateV1> parameters, URI absolute) throws BaseException {

        NfsFileShareCreateWrapperV1 createWrapper = null;
        // A conversion failure becomes a 400 with FileShares.0011 and carries the converter's
        // message, so malformed JSON never reaches the permission check.
        try {
            createWrapper = parameters.convert(NfsFileShareCreateWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException("Error processing input parameters for create file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0011", ce.getMessage());
        }

        // let's find the VFS object
        TPDVirtualFileServer vfs = (TPDVirtualFileServer) TPDDataStore.getInstance().get(vfsUID);
        // An unknown VFS UID is reported as forbidden; when it exists, the permission check uses
        // the server's domain and the FILE_SHARE_CREATE operation.
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID);
        } else {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(),
                    Arrays.asList(vfsUID), TPDOperation.FILE_SHARE_CREATE);
        }
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        // The pool and server names come from the resolved VFS object and replace whatever the
        // request carried, so the duplicate check and executor use the names of the server the URL
        // points to.
        createWrapper.setVfsName(vfs.getVfsName());
        createWrapper.setFspName(vfs.getFspName());

        // validate parameters

        validateShareRequiredParameters(createWrapper.getCreateObject(), array, TPDFileShareProtocol.NFS);

        // NFS shares must list at least one client, and each client pattern must pass the
        // character and bracket checks in validateNfsClients.
        validateNfsClients(createWrapper.getCreateObject().getClients());

        // The executor receives the filled-in wrapper and the WWN; its execute() result is
        // returned to the caller unchanged.
        CreateNfsFileShareExec exec = new CreateNfsFileShareExec(reqBaseURI, sessionToken, createWrapper, systemWWN);
        return exec.execute();
    }

    /**
     * Creates an object-protocol share; it follows the same convert, resolve, permission and
     * name-copy steps as the NFS path but has no client validation.
     */
    @Override
    public ApplicationTaskResponse createObjectFileShare(URI reqBaseURI, String sessionToken, String systemWWN,
            String vfsUID, JsonActionParameters<ObjectFileShareCreateV1> parameters, URI absolute)
            throws BaseException {

        ObjectFileShareCreateWrapperV1 createWrapper = null;
        try {
            createWrapper = parameters.convert(ObjectFileShareCreateWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException("Error processing input parameters for create file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0011", ce.getMessage());
        }

        // let's find the VFS object
        TPDVirtualFileServer vfs = (TPDVirtualFileServer) TPDDataStore.getInstance().get(vfsUID);
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID);
        } else {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(),
                    Arrays.asList(vfsUID), TPDOperation.FILE_SHARE_CREATE);
        }
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        createWrapper.setVfsName(vfs.getVfsName());
        createWrapper.setFspName(vfs.getFspName());
        // A share directory equal to the store's default path is cleared so it is not sent
        // explicitly. Example: pool "p1", server "v1", store "s1" builds "/p1/v1/s1/", and only
        // that exact string with the trailing slash is cleared; "/p1/v1/s1" is kept as given.
        if (createWrapper.getCreateObject().getShareDir() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append('/').append(vfs.getFspName()).append('/').append(vfs.getVfsName()).append('/')
                    .append(createWrapper.getCreateObject().getFstoreName()).append('/');

            if (createWrapper.getCreateObject().getShareDir().equals(sb.toString())) {
                createWrapper.getCreateObject().setShareDir(null);// default share
                                                                  // dir, so
                                                                  // leave it
                                                                  // unset
            }
        }

        // validate parameters

        validateShareRequiredParameters(createWrapper.getCreateObject(), array, TPDFileShareProtocol.OBJECT);

        CreateObjectFileShareExec exec = new CreateObjectFileShareExec(reqBaseURI, sessionToken, createWrapper,
                systemWWN);
        return exec.execute();
    }

    /**
     * Creates an FTP share; besides the shared checks it clears a default share directory and
     * turns the request's FTP options into an options object for the executor.
     */
    @Override
    public ApplicationTaskResponse createFtpFileShare(URI reqBaseURI, String sessionToken, String systemWWN,
            String vfsUID, JsonActionParameters<FtpFileShareCreateV1> parameters, URI absolute) throws BaseException {

        FtpFileShareCreateWrapperV1 createWrapper = null;
        try {
            createWrapper = parameters.convert(FtpFileShareCreateWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException("Error processing input parameters for create file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0011", ce.getMessage());
        }

        // let's find the VFS object
        TPDVirtualFileServer vfs = (TPDVirtualFileServer) TPDDataStore.getInstance().get(vfsUID);
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID);
        } else {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(),
                    Arrays.asList(vfsUID), TPDOperation.FILE_SHARE_CREATE);
        }

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        createWrapper.setVfsName(vfs.getVfsName());
        createWrapper.setFspName(vfs.getFspName());

        // Same default-directory rule as the object path: only an exact "/pool/server/store/"
        // match is cleared.
        if (createWrapper.getCreateObject().getShareDir() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append('/').append(vfs.getFspName()).append('/').append(vfs.getVfsName()).append('/')
                    .append(createWrapper.getCreateObject().getFstoreName()).append('/');

            if (createWrapper.getCreateObject().getShareDir().equals(sb.toString())) {
                createWrapper.getCreateObject().setShareDir(null);// default share
                                                                  // dir, so
                                                                  // leave it
                                                                  // unset
            }
        }

        // validate parameters
        validateShareRequiredParameters(createWrapper.getCreateObject(), array, TPDFileShareProtocol.FTP);

        // When no options block is given, no options object is set on the wrapper, so the executor
        // is handed none.
        FtpFileShareCreateOptionsWrapperV1 optionsObj = createWrapper.getOptions();

        if (optionsObj != null) {
            createWrapper.setTpdFtpoptions(createFtpOptios(optionsObj));
        }

        CreateFtpFileShareExec exec = new CreateFtpFileShareExec(reqBaseURI, sessionToken, createWrapper, systemWWN);
        return exec.execute();
    }

    /**
     * Each SMB allow or deny client entry must be an IP address with an optional mask; a null list
     * passes, and the first bad entry ends the check with a 400 that names it.
     */
    private void validateSmbFilters(List<String> filters) throws BaseException {

        if (filters == null) {
            return;
        }
        for (String filter : filters) {
            if (!TPDStringUtil.isValidIPAddressWithOptionalMask(filter)) {
                throw new BaseException("Bad IP address format", 400).setExtendedErrorMessage("IPAddress.Invalid",
                        filter);
            }
        }
    }

    /**
     * Creates an SMB share; after the shared checks it validates client filters, user and group
     * permits, and the audit operation list, in that order.
     */
    @Override
    public ApplicationTaskResponse createSmbFileShare(URI reqBaseURI, String sessionToken, String systemWWN,
            String vfsUID, JsonActionParameters<SmbFileShareCreateV1> parameters, URI absolute) throws BaseException {

        SmbFileShareCreateWrapperV1 createWrapper = null;
        try {
            createWrapper = parameters.convert(SmbFileShareCreateWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException("Error processing input parameters for create file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0011", ce.getMessage());
        }

        // let's find the VFS object
        TPDVirtualFileServer vfs = (TPDVirtualFileServer) TPDDataStore.getInstance().get(vfsUID);
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID);
        } else {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, vfs.getDomain(),
                    Arrays.asList(vfsUID), TPDOperation.FILE_SHARE_CREATE);
        }
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        createWrapper.setVfsName(vfs.getVfsName());
        createWrapper.setFspName(vfs.getFspName());

        // validate parameters
        validateShareRequiredParameters(createWrapper.getCreateObject(), array, TPDFileShareProtocol.SMB);

        // createObj is the same object that was just validated for names, so the checks below and
        // the executor see one request.
        TPDCreateSmbShare createObj = createWrapper.getCreateObject();

        validateSmbFilters(createObj.getAllowClients());
        validateSmbFilters(createObj.getDenyClients());

        List<TPDSmbPermit> newAllowPerms = createObj.getAllowPerms();
        List<TPDSmbPermit> newDenyPerms = createObj.getDenyPerms();

        // Rejects a user or group repeated in one permit list (ignoring case) and a permit present
        // in both the allow and deny lists.
        validateSmbClients(newAllowPerms, newDenyPerms);

        // the audit operation strings are event:setting pairs, validate them
        List<String> auditOperations = createObj.getAuditOperations();
        if (auditOperations != null) {
            validateAuditOperationsParameters(auditOperations);
        }

        // Executes only after every validation above has passed; any earlier throw leaves the
        // array untouched.
        CreateSmbFileShareExec exec = new CreateSmbFileShareExec(reqBaseURI, sessionToken, createWrapper, systemWWN);
        return exec.execute();
    }

    /**
     * Entry point for edits: resolves the share and array, runs a first permission check, then
     * hands off to the protocol-specific edit method.
     */
    @Override
    public ApplicationTaskResponse editFileShare(URI reqBaseURI, String sessionToken, String systemWWN, String fshareUID,
            JsonActionParameters<FileShareModifyV1> parameters, URI absolute) throws BaseException {

        // The share is looked up in the data store before the array, so an unknown share UID is
        // reported even if the WWN is also wrong.
        TPDFileShare curShare = (TPDFileShare) TPDDataStore.getInstance().get(fshareUID);
        if (curShare == null) {
            throw ErrorsUtil.makeObjectForbidden("fileshare", fshareUID);
        }
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        if (array == null) {
            throw ErrorsUtil.makeObjectForbidden("system", systemWWN);
        }

        // This check passes a null domain; the NFS, SMB, object and FTP paths check again with the
        // share's own domain.
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(fshareUID),
                TPDOperation.FILE_SHARE_EDIT);

        // Each cast matches the protocol tested in its case, so the per-protocol methods always
        // get the concrete share type they declare.
        switch (curShare.getProtocol()) {
        case NFS:
            return editNfsFileShare(reqBaseURI, sessionToken, systemWWN, fshareUID, parameters,
                    (TPDNfsShare) curShare, absolute);
        case SMB:
            return editSmbFileShare(reqBaseURI, sessionToken, systemWWN, fshareUID, parameters,
                    (TPDSmbShare) curShare, absolute);
        case OBJECT:
            return editObjectFileShare(reqBaseURI, sessionToken, systemWWN, fshareUID, parameters,
                    (TPDObjectShare) curShare, absolute);
        case FTP:
            return editFtpFileShare(reqBaseURI, sessionToken, systemWWN, fshareUID, parameters,
                    (TPDFtpShare) curShare, absolute);
        // Any protocol outside the four cases is rejected with 400 and Provisioning.0002 rather
        // than being edited generically.
        default:
            throw new BaseException("Unknown file share type", 400).setExtendedErrorMessage("Provisioning.0002");
        }

    }

    /**
     * Checks an NFS client list: null or empty fails with FileShares.0012, each entry must use
     * only the allowed characters, and bracket classes must be well formed.
     */
    private void validateNfsClients(List<String> clients) throws BaseException {

        if ((clients == null) || (clients.size() == 0)) {
            throw new BaseException("Invalid client list", 400).setExtendedErrorMessage("FileShares.0012");
        }

        for (String client : clients) {
            // Allowed characters are letters, digits, '-', '*', '[', ']', '?', '.' and '/'; an
            // entry such as "host[12]" passes, while one with a space or comma fails with
            // FileShares.0012.
            if (!client.matches("[0-9a-zA-Z\\-*\\[\\]?./]+")) {
                throw new BaseException("Invalid client list characters", 400)
                        .setExtendedErrorMessage("FileShares.0012");
            }

            // The character check alone would accept "[[a]" or "a]"; this second pass rejects
            // unbalanced or empty classes with the separate code FileShares.0013.
            if (!balancedBrackets(client)) {
                throw new BaseException("Invalid client list character class lists", 400)
                        .setExtendedErrorMessage("FileShares.0013");
            }
        }
    }

    /**
     * Edits an NFS share; a client list is validated only when the request carries one, so
     * omitting it leaves the current clients untouched.
     */
    private ApplicationTaskResponse editNfsFileShare(URI reqBaseURI, String sessionToken, String systemWWN,
            String fsUID, JsonActionParameters<FileShareModifyV1> parameters, TPDNfsShare curShare, URI absolute)
            throws BaseException {

        NfsFileShareModifyWrapperV1 modifyWrapper = null;
        try {
            modifyWrapper = parameters.convert(NfsFileShareModifyWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException("Error processing input parameters for modify NFS file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0014", ce.getMessage());
        }
        // Repeats the edit permission check, this time with the share's own domain and UID.
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, curShare.getDomain(),
                Arrays.asList(curShare.getUID()), TPDOperation.FILE_SHARE_EDIT);
        if (modifyWrapper.getModifyObject().getClients() != null) {
            validateNfsClients(modifyWrapper.getModifyObject().getClients());
        }
        ValidationUtils.validateFileComment(modifyWrapper.getModifyObject().getComment());
        // The identifying names are copied from the current share onto the modify object, so the
        // request cannot redirect the edit to a different share.
        TPDModifyNfsShare setObject = modifyWrapper.getModifyObject();
        setObject.setFspName(curShare.getFspName());
        setObject.setVfsName(curShare.getVfsName());
        setObject.setFstoreName(curShare.getFstoreName());
        setObject.setShareName(curShare.getShareName());
        setObject.setName(curShare.getName());

        // The trailing nulls are the FTP share and old FTP options, which only the FTP edit path
        // supplies.
        UpdateFileShareExec exec = new UpdateFileShareExec(reqBaseURI, sessionToken, setObject, systemWWN, curShare,
                null, null);
        return exec.execute();
    }

    /**
     * Edits an object share; only the comment is validated before the identifying names are copied
     * from the current share.
     */
    private ApplicationTaskResponse editObjectFileShare(URI reqBaseURI, String sessionToken, String systemWWN,
            String fsUID, JsonActionParameters<FileShareModifyV1> parameters, TPDObjectShare curShare, URI absolute)
            throws BaseException {

        ObjectFileShareModifyWrapperV1 modifyWrapper = null;
        try {
            modifyWrapper = parameters.convert(ObjectFileShareModifyWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException("Error processing input parameters for modify Object file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0014", ce.getMessage());
        }
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, curShare.getDomain(),
                Arrays.asList(curShare.getUID()), TPDOperation.FILE_SHARE_EDIT);
        ValidationUtils.validateFileComment(modifyWrapper.getModifyObject().getComment());

        TPDModifyObjectShare setObject = modifyWrapper.getModifyObject();
        setObject.setFspName(curShare.getFspName());
        setObject.setVfsName(curShare.getVfsName());
        setObject.setFstoreName(curShare.getFstoreName());
        setObject.setShareName(curShare.getShareName());
        setObject.setName(curShare.getName());

        UpdateFileShareExec exec = new UpdateFileShareExec(reqBaseURI, sessionToken, setObject, systemWWN, curShare,
                null, null);
        return exec.execute();
    }

    /**
     * Edits an SMB share; unlike the NFS and object paths, the identifying names are set on the
     * wrapper rather than on the modify object, before the object is read.
     */
    private ApplicationTaskResponse editSmbFileShare(URI reqBaseURI, String sessionToken, String systemWWN,
            String fshareUID, JsonActionParameters<FileShareModifyV1> parameters, TPDSmbShare curShare, URI absolute)
            throws BaseException {

        SmbFileShareModifyWrapperV1 modifyWrapper = null;
        try {
            modifyWrapper = parameters.convert(SmbFileShareModifyWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException("Error processing input parameters for modify SMB file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0014", ce.getMessage());
        }
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, curShare.getDomain(),
                Arrays.asList(curShare.getUID()), TPDOperation.FILE_SHARE_EDIT);
        modifyWrapper.setFspName(curShare.getFspName());
        modifyWrapper.setVfsName(curShare.getVfsName());
        modifyWrapper.setFstoreName(curShare.getFstoreName());
        modifyWrapper.setShareName(curShare.getShareName());
        modifyWrapper.setName(curShare.getName());

        TPDModifySmbShare modifyObj = modifyWrapper.getModifyObject();

        // Client filters, permits and audit operations are checked with the same helpers as the
        // create path, so create and edit accept the same values.
        validateSmbFilters(modifyObj.getAllowClients());
        validateSmbFilters(modifyObj.getDenyClients());

        List<TPDSmbPermit> newAllowPerms = modifyObj.getAllowPerms();
        List<TPDSmbPermit> newDenyPerms = modifyObj.getDenyPerms();

        validateSmbClients(newAllowPerms, newDenyPerms);

        ValidationUtils.validateFileComment(modifyObj.getComment());

        List<String> auditOperations = modifyObj.getAuditOperations();
        if (auditOperations != null) {
            validateAuditOperationsParameters(auditOperations);
        }
        // The modify object from the wrapper goes to the executor together with the current share.
        UpdateFileShareExec exec = new UpdateFileShareExec(reqBaseURI, sessionToken, modifyObj, systemWWN, curShare,
                null, null);
        return exec.execute();

    }

    /**
     * Validates SMB permit lists; either list may be null, and each rule violation raises a 400
     * with FileShares.0039.
     */
    private void validateSmbClients(List<TPDSmbPermit> newAllowPerms, List<TPDSmbPermit> newDenyPerms)
            throws BaseException {

        if (newAllowPerms != null) {

            // distinctBykey keeps only the first permit per upper-cased user name, so a shorter
            // filtered list means a repeat. Example: allow permits for "Ann" and "ANN" filter to
            // one entry, 1 != 2, and the request is rejected.
            List<TPDSmbPermit> allowList = newAllowPerms.stream()
                    .filter(distinctBykey(p -> p.getUserName().toUpperCase())).collect(Collectors.toList());

            if (allowList.size() != newAllowPerms.size()) {
                throw new BaseException(
                        "Same permission type/permission setting cannot be assigned more than once for a user/group.",
                        400).setExtendedErrorMessage("FileShares.0039");
            }

            // Cross-list overlap is found with contains, so it follows the permit class's own
            // equality; the overlap check runs only when both lists are present.
            List<TPDSmbPermit> newlist = new ArrayList<TPDSmbPermit>();
            if (newDenyPerms != null) {
                newlist = newAllowPerms.stream().filter(newDenyPerms::contains).collect(Collectors.toList());
            }
            if (newlist.size() > 0) {
                throw new BaseException(
                        "Same permission type/permission setting cannot be assigned more than once for a user/group.",
                        400).setExtendedErrorMessage("FileShares.0039");
            }

        }
        // The deny list gets the same case-insensitive duplicate check, whether or not an allow
        // list was given.
        if (newDenyPerms != null) {

            List<TPDSmbPermit> denyList = newDenyPerms.stream()
                    .filter(distinctBykey(p -> p.getUserName().toUpperCase())).collect(Collectors.toList());

            if (denyList.size() != newDenyPerms.size()) {
                throw new BaseException(
                        "Same permission type/permission setting cannot be assigned more than once for a user/group.",
                        400).setExtendedErrorMessage("FileShares.0039");
            }
        }
    }

    /**
     * Builds a stateful filter: each call makes a fresh map, and putIfAbsent returns null only the
     * first time a key is seen, so the predicate is true for the first element per key and false
     * for later ones; a predicate must not be reused across streams.
     */
    private <T> Predicate<T> distinctBykey(Function<? super T, ?> keyExtractor) {
        Map<Object, Boolean> uniqueList = new ConcurrentHashMap<>();
        return t -> uniqueList.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * Edits an FTP share; it merges option changes into the share's current options and passes
     * both the updated share and a snapshot of the old options to the executor.
     */
    private ApplicationTaskResponse editFtpFileShare(URI reqBaseURI, String sessionToken, String systemWWN,
            String fshareUID, JsonActionParameters<FileShareModifyV1> parameters, TPDFtpShare curShare, URI absolute)
            throws BaseException {

        FtpFileShareModifyWrapperV1 modifyWrapper = null;
        try {
            modifyWrapper = parameters.convert(FtpFileShareModifyWrapperV1.class);
        } catch (ConversionException ce) {
            throw new BaseException("Error processing input parameters for modify FTP file share operation", 400)
                    .setExtendedErrorMessage("FileShares.0014", ce.getMessage());
        }
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, curShare.getDomain(),
                Arrays.asList(curShare.getUID()), TPDOperation.FILE_SHARE_EDIT);
        modifyWrapper.setFspName(curShare.getFspName());
        modifyWrapper.setVfsName(curShare.getVfsName());
        modifyWrapper.setFstoreName(curShare.getFstoreName());
        modifyWrapper.setShareName(curShare.getShareName());
        modifyWrapper.setName(curShare.getName());
        TPDModifyFtpShare modifyObject = modifyWrapper.getModifyObject();
        ValidationUtils.validateFileComment(modifyWrapper.getModifyObject().getComment());

        TPDFtpShare ftpShare = curShare;
        // The clone is taken before setOptionsForFtpShare runs, because that method writes into
        // curShare.getOptions() in place; without the snapshot the executor would have no record
        // of the previous option values.
        TPDFtpOptions oldFtpOptions = curShare.getOptions().clone();
        FtpFileShareModifyOptionsWrapperV1 optionsObj = modifyWrapper.getOptions();

        if (optionsObj != null) {
            // Only fields present in the request overwrite the current options; the merged object
            // is also stored on the wrapper.
            modifyWrapper.setTpdFtpoptions(setOptionsForFtpShare(optionsObj, curShare.getOptions()));
        }

        // The share IP read from the modify object is written back onto that same object, so the
        // object's value is left as it was.
        if (modifyWrapper.getModifyObject().getShareIp() != null) {
            modifyObject.setShareIp(modifyWrapper.getModifyObject().getShareIp());
        }

        // The SSL flag is written as a string onto the current share object itself, which is the
        // same object passed below as both curShare and ftpShare.
        if (modifyWrapper.getModifyObject().getSsl() != null) {
            curShare.setSsl(modifyWrapper.getModifyObject().getSsl().toString());
        }

        UpdateFileShareExec exec = new UpdateFileShareExec(reqBaseURI, sessionToken, modifyObject, systemWWN, curShare,
                ftpShare, oldFtpOptions);
        return exec.execute();
    }

    /**
     * Single-share removal delegates to the bulk path with one UID; the WWN argument is not used,
     * since the system is derived from the share.
     */
    @Override
    public ApplicationTaskResponse removeFileShare(URI reqBaseURI, String sessionToken, String systemWWN,
            String fileShareUID) throws BaseException {
        return removeFileShares(reqBaseURI, sessionToken, fileShareUID);
    }

    /**
     * Removes one or more shares named in a comma-separated UID string through one executor call.
     */
    @Override
    public ApplicationTaskResponse removeFileShares(URI reqBaseURI, String sessionToken, String objectUIDs)
            throws BaseException {

        // The operation-level authorization check runs before the UID string is even inspected.
        SessionCommunicator.isOperationAuthorized(reqBaseURI, sessionToken, TPDOperation.FILE_SHARE_REMOVE);

        // A null, empty or whitespace-only string is rejected with 400 and FileShares.0009.
        if (objectUIDs == null || objectUIDs.trim().isEmpty()) {
            throw new BaseException("Matrix parameter objectUIDs is missing", 400)
                    .setExtendedErrorMessage("FileShares.0009", "objectUIDS");
        }

        // Entries are split on commas without trimming, so spaces around UIDs stay part of each
        // UID.
        List<String> fsUids = Arrays.asList(objectUIDs.split(","));

        String systemWWN = null;
        // find the one system
        Set<String> systems = new HashSet<String>();
        String uid;
        // Collects the array UID of every UID that resolves to an object; unknown UIDs add nothing
        // here but are still passed to the executor.
        for (String u : fsUids) {
            uid = u;
            TPDBaseObject object = TPDApi.getInstance().getProvisioningManager().getObject(uid);
            if (object != null) {
                systems.add(object.getArrayUID());
            }

        }
        // A WWN is chosen only when all resolved shares sit on exactly one array. Example: "a,b"
        // on the same array yields that array; shares on two arrays, or none resolved, leave
        // systemWWN null.
        if (systems.size() == 1) {
            systemWWN = systems.iterator().next();
        }

        RemoveFileSharesExec exec = new RemoveFileSharesExec(reqBaseURI, sessionToken, systemWWN, fsUids);
        return exec.execute();
    }

    /**
     * Resolves a share through the file manager, raising forbidden for an unknown UID, and then
     * runs the session's domain and system access check on it.
     */
    private TPDFileShare _getFileShare(URI reqBaseURI, String sessionToken, String FileShareUID) throws BaseException {

        TPDFileShare fileShare = (TPDFileShare) TPDApi.getInstance().getFileManager().getObject(FileShareUID);
        if (fileShare == null) {
            throw ErrorsUtil.makeObjectForbidden("fileshare", FileShareUID);
        }

        SessionCommunicator.validateDomainAndSystemAccessible(reqBaseURI, sessionToken, fileShare.getUID());
        return fileShare;
    }

    /**
     * Merges a modify request into an existing FTP options object in place and returns that same
     * object; fields left null in the request keep their current values.
     */
    private static TPDFtpOptions setOptionsForFtpShare(FtpFileShareModifyOptionsWrapperV1 optionsObj,
            TPDFtpOptions tpdFtpOptions) {

        if (optionsObj.getAsciiMode() != null) {

            tpdFtpOptions.setAscii_mode(optionsObj.getAsciiMode());
        }
        if (optionsObj.getFileAccessMode() != null) {
            tpdFtpOptions.setFile_access_mode(optionsObj.getFileAccessMode());
        }
        if (optionsObj.getLoginAccessMode() != null) {
            tpdFtpOptions.setLogin_access_mode(optionsObj.getLoginAccessMode());
        }

        // clear home_dir_support when it is set to true
        if (tpdFtpOptions.getHome_dir_support() != null && tpdFtpOptions.getHome_dir_support() == true) {
            tpdFtpOptions.setHome_dir_support(null);
        }

        // Home directory support and prefix have no counterpart in the modify request; apart from
        // that the field order matches createFtpOptios.
        if (optionsObj.getConnectionMode() != null) {
            tpdFtpOptions.setConnection_mode(optionsObj.getConnectionMode());
        }
        if (optionsObj.getPasvMinPort() != null) {
            tpdFtpOptions.setPasv_min_port(optionsObj.getPasvMinPort());
        }
        if (optionsObj.getPasvMaxPort() != null) {

            tpdFtpOptions.setPasv_max_port(optionsObj.getPasvMaxPort());
        }
        if (optionsObj.getMaxClients() != null) {
            tpdFtpOptions.setMax_clients(optionsObj.getMaxClients());
        }
        if (optionsObj.getFileOpenMode() != null) {
            tpdFtpOptions.setFile_open_mode(optionsObj.getFileOpenMode());
        }
        if (optionsObj.getLocalUmask() != null) {
            tpdFtpOptions.setLocal_umask(optionsObj.getLocalUmask());
        }
        if (optionsObj.getAnonUploadEnable() != null) {
            tpdFtpOptions.setAnon_upload_enable(optionsObj.getAnonUploadEnable());
        }
        if (optionsObj.getChownUploadMode() != null) {
            tpdFtpOptions.setChown_upload_mode(optionsObj.getChownUploadMode());
        }

        if (optionsObj.getAnonUmask() != null) {
            tpdFtpOptions.setAnon_umask(optionsObj.getAnonUmask());
        }
        if (optionsObj.getNoAnonPassword() != null) {

            tpdFtpOptions.setNo_anon_password(optionsObj.getNoAnonPassword());
        }
        if (optionsObj.getAnonWorldReadableOnly() != null) {
            tpdFtpOptions.setAnon_world_readable_only(optionsObj.getAnonWorldReadableOnly());
        }
        if (optionsObj.getAnonOtherWriteEnable() != null) {

            tpdFtpOptions.setAnon_other_write_enable(optionsObj.getAnonOtherWriteEnable());
        }
        if (optionsObj.getAnonMkdirWriteEnable() != null) {

            tpdFtpOptions.setAnon_mkdir_write_enable(optionsObj.getAnonMkdirWriteEnable());
        }
        if (optionsObj.getRequireSslReuse() != null) {

            tpdFtpOptions.setRequire_ssl_reuse(optionsObj.getRequireSslReuse());
        }
        return tpdFtpOptions;
    }

    /**
     * Builds a new FTP options object from a create request, copying only the non-null fields;
     * unlike the modify merge, it includes home directory support and prefix.
     */
    public static TPDFtpOptions createFtpOptios(FtpFileShareCreateOptionsWrapperV1 optionsObj) {
        TPDFtpOptions tpdFtpOptions = new TPDFtpOptions();
        if (optionsObj.getAsciiMode() != null) {

            tpdFtpOptions.setAscii_mode(optionsObj.getAsciiMode());
        }
        if (optionsObj.getFileAccessMode() != null) {
            tpdFtpOptions.setFile_access_mode(optionsObj.getFileAccessMode());
        }
        if (optionsObj.getLoginAccessMode() != null) {
            tpdFtpOptions.setLogin_access_mode(optionsObj.getLoginAccessMode());
        }
        if (optionsObj.getHomeDirSupport() != null) {
            tpdFtpOptions.setHome_dir_support(optionsObj.getHomeDirSupport());
        }
        if (optionsObj.getHomeDirPrefix() != null) {
            tpdFtpOptions.setHome_dir_prefix(optionsObj.getHomeDirPrefix());
        }
        if (optionsObj.getConnectionMode() != null) {
            tpdFtpOptions.setConnection_mode(optionsObj.getConnectionMode());
        }
        if (optionsObj.getPasvMinPort() != null) {
            tpdFtpOptions.setPasv_min_port(optionsObj.getPasvMinPort());
        }
        if (optionsObj.getPasvMaxPort() != null) {

            tpdFtpOptions.setPasv_max_port(optionsObj.getPasvMaxPort());
        }
        if (optionsObj.getMaxClients() != null) {
            tpdFtpOptions.setMax_clients(optionsObj.getMaxClients());
        }
        if (optionsObj.getFileOpenMode() != null) {
            tpdFtpOptions.setFile_open_mode(optionsObj.getFileOpenMode());
        }
        if (optionsObj.getLocalUmask() != null) {
            tpdFtpOptions.setLocal_umask(optionsObj.getLocalUmask());
        }
        if (optionsObj.getAnonUploadEnable() != null) {
            tpdFtpOptions.setAnon_upload_enable(optionsObj.getAnonUploadEnable());
        }
        if (optionsObj.getChownUploadMode() != null) {
            tpdFtpOptions.setChown_upload_mode(optionsObj.getChownUploadMode());
        }

        if (optionsObj.getAnonUmask() != null) {
            tpdFtpOptions.setAnon_umask(optionsObj.getAnonUmask());
        }

        if (optionsObj.getNoAnonPassword() != null) {

            tpdFtpOptions.setNo_anon_password(optionsObj.getNoAnonPassword());
        }
        if (optionsObj.getAnonWorldReadableOnly() != null) {
            tpdFtpOptions.setAnon_world_readable_only(optionsObj.getAnonWorldReadableOnly());
        }
        if (optionsObj.getAnonOtherWriteEnable() != null) {

            tpdFtpOptions.setAnon_other_write_enable(optionsObj.getAnonOtherWriteEnable());
        }
        if (optionsObj.getAnonMkdirWriteEnable() != null) {

            tpdFtpOptions.setAnon_mkdir_write_enable(optionsObj.getAnonMkdirWriteEnable());
        }
        if (optionsObj.getRequireSslReuse() != null) {

            tpdFtpOptions.setRequire_ssl_reuse(optionsObj.getRequireSslReuse());
        }
        return tpdFtpOptions;

    }

    /**
     * Runs a data-retention action on a share, optionally uploading a file first; the upload is
     * copied to a temporary file whose path goes into the retention request.
     */
    @Override
    public ApplicationTaskResponse manageRetention(URI reqBaseUri, String sessionToken, String systemWWN,
            String fshareUID, String action, String expDate, MultipartFormDataInput multipartFormDataInput,
            URI reqAbsolutURI) throws BaseException, IOException {

        // Fails early when the share, its file store, server or pool cannot be found, so the
        // fileShare fetched next can be used without a null check.
        validateObjects(reqBaseUri, sessionToken, systemWWN, fshareUID);
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDFileShare fileShare = (TPDFileShare) fmgr.getObject(fshareUID);

        File file = null;
        // The upload step runs only when the multipart input has a form map; without one, no file
        // path is set on the retention request.
        if (multipartFormDataInput.getFormDataMap() != null) {
            Map<String, List<InputPart>> uploadForm = multipartFormDataInput.getFormDataMap();
            List<InputPart> inputPartList = uploadForm.get("file");
            InputPart inputPart = null;
            // A form map with no "file" part is rejected with 400; only the first part under that
            // name is read.
            if (inputPartList == null) {
                String defaultMsg = "Error in copying rescue file on SSMC. Missing file in upload request.";
                BaseException baseException = new BaseException(defaultMsg, 400);
                throw baseException;

            }

            inputPart = inputPartList.get(0);
            MultivaluedMap<String, String> header = inputPart.getHeaders();
            // The Content-Disposition header is split on ';' and the last segment starting with
            // "filename" sets the name; "unknown" is kept when none is present.
            String[] contentDisposition = header.getFirst("Content-Disposition").split(";");
            String finalFileName = "unknown";
            for (String filename : contentDisposition) {
                if ((filename.trim().startsWith("filename"))) {
                    String[] name = filename.split("=");
                    finalFileName = name[1].trim().replaceAll("\"", ""); // removing
                                                                          // quotes
                                                                          // around
                                                                          // the
                                                                          // rescue
                                                                          // file
                }
            }
            // Keeps only the text after the last '/' or '\'. Example: "C:\dir\my list.txt" becomes
            // "my list.txt".
            finalFileName = finalFileName
                    .substring(Math.max(finalFileName.lastIndexOf('/'), finalFileName.lastIndexOf('\\')) + 1);
            // Without a dot the split point is the name's end, so the suffix is empty and the
            // whole name is the prefix.
            int dotIndex = finalFileName.lastIndexOf(".");
            if (dotIndex < 0) {
                dotIndex = finalFileName.length();
            }
            String fileNameSufix = finalFileName.substring(dotIndex);
            // Spaces are removed from the prefix only. Example: "my list.txt" gives prefix
            // "mylist" and suffix ".txt".
            String fileNamePrefix = finalFileName.substring(0, dotIndex).replaceAll(" ", "");
            String dirPath = ScheduleUtils.getUploadDownloadPath("importedfiles");
            InputStream inputFileStream = inputPart.getBody(InputStream.class, null);
            // The fixed "fileName_" start makes the prefix at least three characters long, which
            // File.createTempFile requires even when the uploaded name is empty; the temp file is
            // created in the imported-files directory.
            file = File.createTempFile("fileName_" + fileNamePrefix, fileNameSufix, new File(dirPath));
            // Copies the part's stream in 1024-byte chunks until read returns -1;
            // try-with-resources closes the output file even if a write fails.
            try (OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputFileStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            }
        }

        // The retention request is built from the share's server and pool names and its share
        // path, plus the caller's action.
        DataRetentionManageWrapperV1 wrapper = new DataRetentionManageWrapperV1();

        wrapper.setVfsName(fileShare.getVfsName());
        wrapper.setFspName(fileShare.getFspName());
        wrapper.setAction(action);
        FileShareWrapperV1 share = new FileShareWrapperV1(fileShare);

        wrapper.setBasePath(share.getSharePath());
        if (file != null) {
            wrapper.setInputFile(file.getPath());
        }

        // A null or empty expiry leaves the expiry unset; otherwise each literal "%20" is turned
        // into a space before use.
        if (expDate != null && !expDate.equals("")) {
            String expSubDate = expDate.replace("%20", " ");
            wrapper.setExpDate(expSubDate);
        }
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseUri, sessionToken, systemWWN);

        // The file store name is sent only when the array's file service reports the
        // compliance-mode feature; otherwise it is cleared to null.
        if (!fmgr.getFileServiceFeatures(array).hasFeature(TPDFileServiceFeaturesEnum.FileLockComplianceMode)) {
            wrapper.setFstoreName(null);
        } else {
            wrapper.setFstoreName(share.getFileStoreName());
        }

        // The absolute request URI, not the base URI, is passed to the executor here.
        UpdateManageDataRetentionExec exec = new UpdateManageDataRetentionExec(reqAbsolutURI, sessionToken, systemWWN,
                wrapper, fileShare);
        return exec.execute();

    }

    /**
     * Runs a retention action on files named in a string instead of an uploaded file; it follows
     * the same validation, wrapper setup and compliance-mode rule.
     */
    @Override
    public ApplicationTaskResponse manageRetention(URI reqBaseUri, String sessionToken, String systemWWN,
            String fshareUID, String action, String expDate, String filesName, URI reqAbsolutURI) throws BaseException {

        validateObjects(reqBaseUri, sessionToken, systemWWN, fshareUID);
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDFileShare fileShare = (TPDFileShare) fmgr.getObject(fshareUID);

        DataRetentionManageWrapperV1 wrapper = new DataRetentionManageWrapperV1();

        wrapper.setVfsName(fileShare.getVfsName());
        wrapper.setFspName(fileShare.getFspName());
        wrapper.setAction(action);
        FileShareWrapperV1 share = new FileShareWrapperV1(fileShare);

        wrapper.setBasePath(share.getSharePath());
        // The file names are passed through as one string without splitting or checks.
        wrapper.setFiles(filesName);
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseUri, sessionToken, systemWWN);
        if (!fmgr.getFileServiceFeatures(array).hasFeature(TPDFileServiceFeaturesEnum.FileLockComplianceMode)) {
            wrapper.setFstoreName(null);
        } else {
            wrapper.setFstoreName(share.getFileStoreName());
        }
        if (expDate != null && !expDate.equals("")) {
            String expSubDate = expDate.replace("%20", " ");
            wrapper.setExpDate(expSubDate);
        }
        UpdateManageDataRetentionExec exec = new UpdateManageDataRetentionExec(reqAbsolutURI, sessionToken, systemWWN,
                wrapper, fileShare);
        return exec.execute();

    }

    /**
     * Starts a retention scan on a share's path after the same existence checks as the retention
     * actions.
     */
    @Override
    public ApplicationTaskResponse startRetentionScan(URI reqBaseUri, String sessionToken, String systemWWN,
            String fshareUID, URI reqAbsolutURI) throws BaseException {
        validateObjects(reqBaseUri, sessionToken, systemWWN, fshareUID);
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDFileShare fileShare = (TPDFileShare) fmgr.getObject(fshareUID);
        FileShareWrapperV1 share = new FileShareWrapperV1(fileShare);
        // The scan executor gets the share path plus the pool, server and store names straight
        // from the share object.
        StartDataRetentionScanExec exec = new StartDataRetentionScanExec(reqAbsolutURI, sessionToken, systemWWN,
                share.getSharePath(), fileShare.getFspName(), fileShare.getVfsName(), fileShare.getFstoreName(),
                fileShare);
        return exec.execute();
    }

    /**
     * Checks, in order, that the share, its file store, its virtual file server and its pool all
     * exist on the accessible array; the first one missing raises forbidden naming that object.
     */
    private void validateObjects(URI reqBaseUri, String sessionToken, String systemWWN, String fshareUID)
            throws BaseException {
        TPDFileManagerIfc fmgr = TPDApi.getInstance().getFileManager();
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseUri, sessionToken, systemWWN);
        TPDFileShare fileShare = (TPDFileShare) fmgr.getObject(fshareUID);
        if (fileShare == null) {
            throw ErrorsUtil.makeObjectForbidden("FileShare", fshareUID);
        }

        // The file store is looked up by the share's own pool, server and store names on the array
        // found above.
        TPDFileStore fileStore = fmgr.getFileStore(array, fileShare.getFspName(), fileShare.getVfsName(),
                fileShare.getFstoreName());

        if (fileStore == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStore", fileShare.getFstoreName());
        }

        TPDVirtualFileServer vfs = fmgr.getVirtualFileServer(array, fileShare.getFspName(), fileShare.getVfsName());
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", fileShare.getVfsName());
        }

        TPDFileStoragePool fsp = fmgr.getFileStoragePool(array, fileShare.getFspName());

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("FileStoragePool", fileShare.getFspName());
        }
    }

    /**
     * Checks SMB audit entries of the form "key:value": the key must be in the SMB audit key list
     * and the value among the keys of the audit value list; a mismatch raises 400 with
     * VirtualFileServer.0054.
     */
    private void validateAuditOperationsParameters(List<String> auditOperations) throws BaseException {
        String[] parts = null;
        List<String> staticKeyList = ViewUtils.getSmbFileAccessAuditKeys();
        List<KeyValueV1> fileAccessAuditValues = ViewUtils.getFileAccessAuditValues();
        List<String> staticValueList = new ArrayList<>();
        // Only the keys of the audit value list are collected, so a value matches an entry's key,
        // not its label.
        for (KeyValueV1 staticKey : fileAccessAuditValues) {
            staticValueList.add(staticKey.getKey());
        }
        if (auditOperations != null) {
            if (!auditOperations.isEmpty())
            {
                for (String auditOperation : auditOperations) {
                    // Each entry is split on ':' and the first two pieces are used as key and
                    // value. Example: "X:Y" is checked as key "X" and value "Y".
                    parts = auditOperation.split(":");
                    if (parts.length > 0 && parts[0] != null && parts[1] != null) {

                        if ((!staticKeyList.contains(parts[0])) || (!staticValueList.contains(parts[1]))) {

                            throw new BaseException("Audit events value or key are incorrect.", 400)
                                    .setExtendedErrorMessage("VirtualFileServer.0054");

                        }

                    }
                }
            }
        }
    }
}
