/*
 * Validates volume, volume-template and file-services requests against a storage array. The
 * private field checks return a BaseException, or null when the field passes. validateCreate,
 * validateEdit and validateCreateEditTemplate collect those results into validation wrappers for
 * per-field display. preCreateCheck, preEditCheck and preTemplateCreateEditVolumeCheck pass the
 * same checks through throwIfError and stop at the first failure. The checks read CPGs, existing
 * names, licences, tasks and allowed parameter ranges through TPDApi, TPDDataStore and the
 * operation definitions; size bounds come from MinMaxRangesSystem, narrowed by MinMaxRange. The
 * file-services methods throw an invalid-action error, attaching a hypermedia action link only
 * when the session is authorised for the operation that would fix the problem.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.wrappers.template.TemplateVolumeValidationWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.CreateMenuValidationWrapperV1;
import com.hp.tpd.provisioning.web.base.ProvisioningType;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.provisioning.web.v1.wrappers.template.TemplateCreateEditVolumeWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.vlun.VlunCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.view.menu.AllocationTypeMenuEnum;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.web.v1.wrappers.ActionWrapperV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.definition.operation.provisioning.TPDCreateVolumeBaseDef;
import com.tpd.inform.api.definition.operation.provisioning.TPDCreateVolumeTPVVDef;
import com.tpd.inform.data.array.TPDLicense;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsAd;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import com.tpd.inform.data.file.TPDFsAntivirusPolicy;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFsLdap;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.opdef.TPDParamRange;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDTpType;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeType;
import com.tpd.inform.data.provisioning.op.TPDVolumeSpaceSet;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * Every member is static, so the only shared state is the immutable patterns and version
 * thresholds declared below; no call depends on an earlier call having been made.
 */
public class ValidationUtils {
    /**
     * Upper bound on a volume or template name, applied in validateName both to a single name and
     * to the longest count-suffixed name. For example, "vol" with count 3 is checked as "vol.2",
     * which is 5 characters.
     */
    private static final int MAX_VOLUME_NAME_LEN = 31;
    /**
     * Upper bound on a volume comment, compared with String.length(), so it counts UTF-16 code
     * units rather than bytes.
     */
    private static final int MAX_VOLUME_COMMENT_LEN = 511;
    /**
     * Allowed name characters: ASCII letters, digits, '.', '_', '|' and '-'. The hyphen is last in
     * the class, so it is literal. Because of '*' an empty string would match, but validateName
     * handles empty names before this pattern is used.
     */
    private static final Pattern VALIDATE_NAME_PATTERN = Pattern.compile("[a-zA-Z0-9._|-]*");
    /**
     * Matches a '.' followed by one or more digits at the very end of a name, such as ".12" in
     * "db.12". getInservGeneratedNames uses it to continue numbering from an existing numeric
     * suffix.
     */
    private static final Pattern GENERATED_NAME_PATTERN = Pattern.compile("\\.[0-9]+$");

    /**
     * Arrays at or above this version take their compressed-volume size range from
     * USER_SIZE_MB_COMPR; older arrays that support compression reuse the full base range in
     * MinMaxRangesSystem.
     */
    public static final TPDVersion TPD_COMPRESSION_TPDCONSTANTS_MIN = TPDCalculateUtil.makeTpdVersion("3.3.1.167");

    /**
     * Below this version, MinMaxRangesSystem keeps the dedup minimum but replaces the dedup
     * maximum with the thin maximum.
     */
    public static final TPDVersion TPD_DEDUP_TPDCONSTANTS_MIN = TPDCalculateUtil.makeTpdVersion("3.3.1.167");

    /**
     * Minimum array version for block dedup in dedupSupportedOnArray.
     */
    private static final TPDVersion TPD_VERSION_THREE_TWO_ONE = TPDCalculateUtil.makeTpdVersion("3.2.1");

    /**
     * Minimum array version for file dedup in dedupSupportedOnArrayForFile, which also requires
     * the thin deduplication licence.
     */
    private static final TPDVersion TPD_VERSION_THREE_TWO_TWO = TPDCalculateUtil.makeTpdVersion("3.2.2");

    /**
     * Validate input for creating a new volume.
     *
     * @param storageArray a storage array that we want to create a volume on
     * @param createWrapper contains volume parameters to apply to the volume being created
     * @return CreateMenuValidationWrapper with specific validation messages for each item
     * @throws BaseException
     */
    public static CreateMenuValidationWrapperV1 validateCreate(TPDStorageArray storageArray,
        VolumeCreateWrapperV1 createWrapper) throws BaseException {
        // Every check below runs even when an earlier one fails, so the returned wrapper can carry
        // several field messages at once. None of these checks throws on invalid input.
        CreateMenuValidationWrapperV1 validationWrapper = new CreateMenuValidationWrapperV1();

        // Name and count.
        validationWrapper.setNameMsg(
            validateName(storageArray, NameType.VV, createWrapper.getName(), createWrapper.getCount()));

        // Comment.
        validationWrapper.setCommentsMsg(validateComment(storageArray, createWrapper.getComment()));

        // Size and provisioning type.
        validationWrapper.setSizeMsg(validateVolumeSize(storageArray, createWrapper.getSize(),
            createWrapper.getProvisioningType(), createWrapper.getCompressionPolicy(), true));

        // User space CPG.
        BaseException validationException = validateNewUserSpace(storageArray, createWrapper.getUserCpg(), true);
        // The user CPG result goes to both the CPG-space and the CPG message. The later CPG checks
        // call the same two setters again, so the wrapper's setters decide how a later result
        // combines with an earlier one.
        validationWrapper.setCpgSpaceMsg(validationException);
        validationWrapper.setCpgMsg(validationException);
        // validateNewUserSpace already compares the space set's own warning and limit. This call
        // compares the separate top-level user allocation warning and limit carried on the
        // wrapper.
        validationException = validateUserLimits(createWrapper.getUserCpgAllocationWarning(),
            createWrapper.getUserCpgAllocationLimit());
        validationWrapper.setCpgSpaceMsg(validationException);
        validationWrapper.setCpgMsg(validationException);

        // Copy space CPG.
        validationException = validateNewCopySpace(storageArray, createWrapper.getCopyCpg());
        validationWrapper.setCpgSpaceMsg(validationException);
        validationWrapper.setCpgMsg(validationException);
        // The copy warning and limit are compared only when a copy CPG name was given, because
        // copy space is optional on create.
        validationException = validateCreateCopyLimits(createWrapper);
        validationWrapper.setCpgSpaceMsg(validationException);
        validationWrapper.setCpgMsg(validationException);

        // Retention period.
        validationWrapper.setRetainMessage(
            validateRetention(storageArray, createWrapper.getDomain(), createWrapper.getRetentionInterval(), createWrapper.getExpirationInterval(), null));

        // Expiration period.
        validationWrapper.setExpireMessage(validateExpire(storageArray, createWrapper.getExpirationInterval(), null));

        // Count.
        validationWrapper.setVvolCountMsg(validateVVolCount(storageArray, createWrapper.getCount()));

        // Export params.
        validationWrapper.setExportMessage(validateExport(storageArray, createWrapper.getExport(),
            createWrapper.getSetName(), createWrapper.getOneHost()));

        // Dedup params.
        validationWrapper.setDedupMessage(
            validateDedup(storageArray, createWrapper.getIsDedup(), createWrapper.getUserCpgName()));

        // The wrapper holds a null message for every field that passed.
        return validationWrapper;
    }

    /**
     * Catch invalid parameters that would cause createVolume to fail.
     *
     * @throws BaseException if an input that would fail provisioning is found
     */
    public static void preCreateCheck(TPDStorageArray storageArray, VolumeCreateWrapperV1 createWrapper)
        throws BaseException {
        // Name.
        throwIfError(validateName(storageArray, NameType.VV, createWrapper.getName(), createWrapper.getCount()));

        // Comment.
        throwIfError(validateComment(storageArray, createWrapper.getComment()));

        // Provisioning type.
        throwIfError(validateProvisioningType(createWrapper.getProvisioningType(), true));

        // By this point the name, comment and provisioning type have passed, and the first failing
        // check is the one thrown, so the order here decides which error the caller sees. The set
        // name is checked as VVSET with count 0: a null or empty set name passes, and only the
        // character and leading-hyphen rules apply, with no length or uniqueness check.
        throwIfError(validateName(storageArray, NameType.VVSET /* set */, createWrapper.getSetName(), 0));

        // Volume size. Could be executed with or without explicit provisioningType
        throwIfError(
            validateVolumeSize(storageArray, createWrapper.getSize(), createWrapper.getProvisioningType(), createWrapper.getCompressionPolicy(), true));
        // User space.
        throwIfError(validateNewUserSpace(storageArray, createWrapper.getUserCpg(), true));

        // Copy space.
        throwIfError(validateNewCopySpace(storageArray, createWrapper.getCopyCpg()));
        throwIfError(validateNewCopySpace(storageArray, createWrapper.getCopyCpg()));
        // The copy limits are checked only when a copy CPG name is present; see
        // validateCreateCopyLimits.
        throwIfError(validateCreateCopyLimits(createWrapper));

        // Retention period.
        throwIfError(validateRetention(storageArray, createWrapper.getDomain(), createWrapper.getRetentionInterval(), createWrapper.getExpirationInterval(), null));

        // Expiration period.
        throwIfError(validateExpire(storageArray, createWrapper.getExpirationInterval(), null));

        // Count.
        throwIfError(validateVVolCount(storageArray, createWrapper.getCount()));

        // Export params.
        throwIfError(validateExport(storageArray, createWrapper.getExport(), createWrapper.getSetName(),
            createWrapper.getOneHost()));

        // Dedup params.
        throwIfError(validateDedup(storageArray, createWrapper.getIsDedup(), createWrapper.getUserCpgName()));
    }

    /**
     * Validate input for editing an existing volume.
     *
     * @param storageArray has the storage array to be provisioned
     * @param volume is the volume being modified with edit input
     * @param editWrapper has the same structure as VolumeCreateWrapper but inputs that are null are not changing
     * @return CreateMenuValidationWrapper with specific validation messages for each item
     * @throws BaseException
     */
    public static CreateMenuValidationWrapperV1 validateEdit(TPDStorageArray storageArray, TPDVolume volume,
        VolumeCreateWrapperV1 editWrapper) throws BaseException {
        // Edit differs from create in these ways: the name is checked only if it changes, and size
        // and user CPG are optional. Copy limits are also checked when the volume already has a
        // copy CPG. Retention and expiration are compared with the volume's current remainders.
        // Count, export and dedup are not checked.
        CreateMenuValidationWrapperV1 validationWrapper = new CreateMenuValidationWrapperV1();

        // Name.
        validationWrapper.setNameMsg(validateEditName(storageArray, volume, editWrapper.getName()));

        // Comment.
        validationWrapper.setCommentsMsg(validateComment(storageArray, editWrapper.getComment()));

        // Size and provisioning type.
        validationWrapper.setSizeMsg(validateVolumeSize(storageArray, editWrapper.getSize(),
            editWrapper.getProvisioningType(), editWrapper.getCompressionPolicy(), false));

        // User space CPG.
        BaseException validationException = validateNewUserSpace(storageArray, editWrapper.getUserCpg(), false);
        // The user CPG is optional here (mustBeSpecified false), so a null space set passes, and a
        // space set with an empty CPG name passes without a lookup.
        validationWrapper.setCpgSpaceMsg(validationException);
        validationWrapper.setCpgMsg(validationException);
        validationException = validateUserLimits(editWrapper.getUserCpgAllocationWarning(),
            editWrapper.getUserCpgAllocationLimit());
        validationWrapper.setCpgSpaceMsg(validationException);
        validationWrapper.setCpgMsg(validationException);

        // Copy space CPG.
        validationException = validateNewCopySpace(storageArray, editWrapper.getCopyCpg());
        validationWrapper.setCpgSpaceMsg(validationException);
        validationWrapper.setCpgMsg(validationException);
        // The volume is passed so that an existing copy CPG can trigger the limit comparison even
        // when the edit names no copy CPG.
        validationException = validateEditCopyLimits(volume, editWrapper);
        validationWrapper.setCpgSpaceMsg(validationException);
        validationWrapper.setCpgMsg(validationException);

        // Retention period.
        validationWrapper.setRetainMessage(
            validateRetention(storageArray, editWrapper.getDomain(), editWrapper.getRetentionInterval(), editWrapper.getExpirationInterval(), volume));

        // Expiration period.
        validationWrapper.setExpireMessage(
            validateExpire(storageArray, editWrapper.getExpirationInterval(), volume));

        // Fields that passed keep null messages, as in validateCreate.
        return validationWrapper;
    }

    /**
     * Catch invalid parameters that would cause editVolume to fail.
     *
     * @throws BaseException if an input that would fail provisioning is found
     */
    public static void preEditCheck(TPDStorageArray storageArray, TPDVolume volume,
        VolumeCreateWrapperV1 editWrapper) throws BaseException {
        // Name.
        throwIfError(validateEditName(storageArray, volume, editWrapper.getName()));

        // Comment.
        throwIfError(validateComment(storageArray, editWrapper.getComment()));

        // Set name.
        throwIfError(validateName(storageArray, NameType.VVSET /* set */, editWrapper.getSetName(), 0));

        // Volume size. Could be executed with or without explicit provisioningType
        throwIfError(
            validateVolumeSize(storageArray, editWrapper.getSize(), editWrapper.getProvisioningType(), editWrapper.getCompressionPolicy(), false));

        // User space.
        throwIfError(validateNewUserSpace(storageArray, editWrapper.getUserCpg(), false));
        // The top-level user warning and limit are compared here, after the space set's own limits
        // inside validateNewUserSpace.
        throwIfError(
            validateUserLimits(editWrapper.getUserCpgAllocationWarning(), editWrapper.getUserCpgAllocationLimit()));

        // Copy space.
        throwIfError(validateNewCopySpace(storageArray, editWrapper.getCopyCpg()));
        // Depends on the current volume: with no copy CPG in the edit and none on the volume,
        // nothing is compared.
        throwIfError(validateEditCopyLimits(volume, editWrapper));

        // Retention period.
        throwIfError(
            validateRetention(storageArray, editWrapper.getDomain(), editWrapper.getRetentionInterval(), editWrapper.getExpirationInterval(), volume));

        // Expiration period.
        throwIfError(validateExpire(storageArray, editWrapper.getExpirationInterval(), volume));
    }

    /**
     * Dedup supported on the Storage Array if storage array version is 3.2.1 or
     * later and having Dedup capable CPG.
     */
    public static boolean dedupSupportedOnArray(TPDStorageArray stAr) {
        // Requires version 3.2.1 or later and at least one CPG for this array UID that reports
        // dedupe support. An empty CPG list gives false through anyMatch.
        if (stAr.getVersion().greaterThanEquals(TPD_VERSION_THREE_TWO_ONE)) {
            // The CPGs are read from the in-memory TPDDataStore, keyed by the array UID, rather
            // than queried from the array for each call.
            IList<TPDCpg> cpgList = TPDDataStore.getInstance().get(TPDCpg.class, stAr.getArrayUID());
            return cpgList.stream().anyMatch(cpg -> cpg.isDedupeSupported());
        }
        return false;
    }

    /**
     *  Dedup supported for file on the Storage Array if storage array version is 3.2.2 or
     *  later, thin deduplication is licensed and a Dedup capable CPG exists.
     */
    public static boolean dedupSupportedOnArrayForFile(TPDStorageArray stAr) {
        // All three conditions must hold: version 3.2.2 or later, a licence object present, and
        // thin deduplication enabled on it. A missing licence makes the result false without
        // touching the data store.
        if (stAr.getVersion().greaterThanEquals(TPD_VERSION_THREE_TWO_TWO) && stAr.getLicense()!= null && stAr.getLicense().isThinDeduplicationEnabled()) {
            IList<TPDCpg> tpdBaseObjects = TPDDataStore.getInstance().get(TPDCpg.class, stAr.getArrayUID());
                // A null CPG list from the data store is treated like an empty one and gives
                // false.
                if (tpdBaseObjects  != null) {
                   for (TPDBaseObject cpgObj : tpdBaseObjects) {
                       // Returns on the first dedupe-capable CPG, so the scan stops early; a list
                       // without one falls through to false.
                       if (  ((TPDCpg) cpgObj).isDedupeSupported()) {
                           return true;
                       }
                   }
                }
        }
        return false;
    }

    /**
     * Throws an invalid-action error built from errFormat and messageId, with the array name as
     * its only argument, when file services report nodes and none of them is running. Having no
     * nodes at all counts as passing.
     */
    public static void validateFileServices(TPDFileServices fileServices, TPDStorageArray stArray,
        String errFormat, String messageId) throws BaseException {
        List<TPDFsNode> fsNodes = fileServices.getFsNodes();
        // A null or empty node list returns without error, so an array with no file-services nodes
        // is never rejected here.
        if (fsNodes == null || fsNodes.size() <= 0) {
            return;
        }
        boolean isNodeRunning = false;

        for (TPDBaseObject object : fsNodes) {
            TPDFsNode fsNode = (TPDFsNode)object;
            // The state is compared with TPDFsNode.RUNNING ignoring case. One running node is
            // enough to pass.
            if (fsNode.getState().equalsIgnoreCase(TPDFsNode.RUNNING)) {
                isNodeRunning = true;
                break;
            }
        }

        // Reached with isNodeRunning false only when every listed node is in some other state.
        if (!isNodeRunning) {
            throw ErrorsUtil.makeInvalidAction(stArray.getName(), errFormat, messageId,
                new String[] { stArray.getName() });
        }
    }

    /**
     * Rejects a comment only when it contains a line feed; other control characters pass. The
     * error carries the key "Comment.nonPrintable" and HTTP 400. A null comment passes.
     */
    public static void validateFileComment(String comment) throws BaseException {
        String errorKey = "Comment.nonPrintable";
        String errorMsg = "Comment contains non-printable characters";
        if (comment != null && comment.contains("\n")) {
            throw new BaseException(errorMsg).setExtendedErrorMessage(errorKey).setHttpStatusCode(
                HttpURLConnection.HTTP_BAD_REQUEST);
        }
    }

    /**
     * Determine allocation types that are supported by the system.
     */
    public static ArrayList<AllocationTypeMenuItemV1> getSupportedAllocationTypes(
        TPDStorageArray stAr,boolean dedupeSupported) {
           // A missing licence is treated as thin provisioning not enabled, so only the full
           // allocation type will be offered.
           boolean isThinProvEnabled = stAr.getLicense() == null ? false
            : stAr.getLicense().isThinProvEnabled();

        // The compression flag comes from the array itself and is passed unchanged into each menu
        // item.
        final boolean systemSupportsCompression = stAr.getSupportsCompression();
        return getSupportedAllocationTypes(dedupeSupported, isThinProvEnabled, systemSupportsCompression);
    }

    /**
     * Determine allocation types that are supported by the system for file provisioning.
     */
    public static ArrayList<AllocationTypeMenuItemV1> getSupportedAllocationTypesForFile(TPDStorageArray stAr) {
        boolean isThinProvEnabled = stAr.getLicense() == null ? false
            : stAr.getLicense().isThinProvEnabled();
        boolean dedupeSupported = dedupSupportedOnArrayForFile(stAr);
        return getSupportedAllocationTypesForFile(dedupeSupported, isThinProvEnabled);

    }


    /**
     * Builds the block allocation menu in this order: thin first when licensed, then full, which
     * is added in every case. Each item carries the compression and dedup flags. For example, with
     * no thin licence the result is a single full item.
     */
    public static ArrayList<AllocationTypeMenuItemV1> getSupportedAllocationTypes( final boolean dedupAllowed, boolean isThinProvEnabled,
                boolean systemSupportsCompression) {
        ArrayList<AllocationTypeMenuItemV1> allocationTypes = new ArrayList<>();
        if (isThinProvEnabled) {
            allocationTypes.add(new AllocationTypeMenuItemV1(AllocationTypeMenuEnum.PROVTYPE_THIN,systemSupportsCompression,dedupAllowed));
        }
        allocationTypes.add(new AllocationTypeMenuItemV1(AllocationTypeMenuEnum.PROVTYPE_FULL,systemSupportsCompression,dedupAllowed));
        return allocationTypes;
    }

    /**
     * File variant of the menu: thin if licensed, then dedup if allowed, then full, which is added
     * in every case. Items carry no compression or dedup flags, because dedup appears as its own
     * entry.
     */
    public static ArrayList<AllocationTypeMenuItemV1> getSupportedAllocationTypesForFile(final boolean dedupAllowed, boolean isThinProvEnabled) {
        ArrayList<AllocationTypeMenuItemV1> allocationTypes = new ArrayList<>();
        if (isThinProvEnabled) {
            allocationTypes.add(new AllocationTypeMenuItemV1(AllocationTypeMenuEnum.PROVTYPE_THIN));
        }
        if (dedupAllowed) {
            allocationTypes.add(new AllocationTypeMenuItemV1(AllocationTypeMenuEnum.PROVTYPE_DEDUP));
        }

        allocationTypes.add(new AllocationTypeMenuItemV1(AllocationTypeMenuEnum.PROVTYPE_FULL));
        return allocationTypes;
    }

    /**
     * Throw input param exception if not null.
     */
    private static void throwIfError(BaseException error) throws BaseException {
        // Turns the return-null convention of the field checks into a throw of the same exception
        // object, so its message, extended key and HTTP status reach the caller unchanged.
        if (error != null) throw error;
    }

    /**
     * Validate the volume name only if it is changing.
     */
    private static BaseException validateEditName(TPDStorageArray stArray, TPDVolume volume, String name) {
        // A null, empty or unchanged name skips validation. Otherwise the volume's own current
        // name would fail the uniqueness check. A changed name is validated with count 1, which
        // takes the single-name branch in validateName.
        if (name == null || name.isEmpty() || name.equals(volume.getName())) {
            // Name is not changing.
            return null;
        }
        // Name changing, validate uniqueness and without count.
        return validateName(stArray, NameType.VV, name, 1);
    }

    /**
     * Validate volume name, including legality of characters and name uniqueness on InServ.
     *
     * @param name could be null for the second form of Create Volume menus if the name is left empty. This
     *            will result in an exception for the first form of Create Volume because they are required to
     *            specify a name.
     */
    private static BaseException validateName(TPDStorageArray stArray, NameType objectType, String name, int count) {
        // The three name types differ here: a volume name is required (Volumes.0003), a set name
        // may be absent, and a template name is required (Templates.0001), each with HTTP 400.
        if (name == null || name.isEmpty()) {
            if (objectType == NameType.VV) {
                return new BaseException("volume name not specified").setExtendedErrorMessage("Volumes.0003").setHttpStatusCode(
                    javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            } else if (objectType == NameType.VVSET) {
                return null; // Set name can be empty.
            } else if (objectType == NameType.TEMPLATE) {
                return new BaseException("template name not specified").setExtendedErrorMessage("Templates.0001").setHttpStatusCode(
                    javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            }
        }

        // validate valid characters
        final boolean validChars = VALIDATE_NAME_PATTERN.matcher(name).matches();
        // VV and TEMPLATE share one invalid-character key, while VVSET has its own. For example,
        // "my vol" fails because of the space.
        if (!validChars) {
            if (objectType == NameType.VV || objectType == NameType.TEMPLATE) {
                return new BaseException("Invalid character in name").setExtendedErrorMessage("Volumes.0023").setHttpStatusCode(
                    javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            } else if (objectType == NameType.VVSET) {
                return new BaseException("Invalid character in set name").setExtendedErrorMessage("Volumes.0052").setHttpStatusCode(
                    javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            }
        }

        // validate leading '-' is not used
        if (name.startsWith("-")) {
            // Rejects a leading hyphen, such as "-vol", which passes the character pattern; sets
            // again get a separate key.
            if (objectType == NameType.VV || objectType == NameType.TEMPLATE) {
                return new BaseException("Names cannot start with hyphen").setExtendedErrorMessage("Volumes.0026").setHttpStatusCode(
                    javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            } else if (objectType == NameType.VVSET) {
                return new BaseException("Set names cannot start with hyphen").setExtendedErrorMessage("Volumes.0053").setHttpStatusCode(
                    javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            }
        }

        // Validate length of volume name
        if (objectType == NameType.VV || objectType == NameType.TEMPLATE) {
            // Holds every name that will exist after creation, so each one can be checked for
            // uniqueness, not just the base name.
            List<String> namesOnInserv;
            // Only a count above 1 generates suffixed names; counts of 0 or 1 check the plain name
            // as given.
            if (count > 1) {
                // Validate that the count-suffixed InServ names have reasonable length.
                // InServ will either start at the input name and add .n up to the desired count, or it will
                // start at the first .n generated name that is bigger than the input name and generate
                // sequentially up to the desired count. This could result in more names being created than the
                // desired count, which would pass on InServ but end up failing the actual execution on export.
                namesOnInserv = getInservGeneratedNames(name, count);
                // The last generated name carries the largest number, so it is the longest. For
                // example, "data" with count 12 yields data.0 through data.11, and "data.11" has
                // length 7. A count above 1 guarantees that the list is not empty.
                int maxLenWithCount = namesOnInserv.get(namesOnInserv.size() - 1).length();
                // The error reports the actual longest length and the 31-character limit as
                // message arguments.
                if (maxLenWithCount > MAX_VOLUME_NAME_LEN) {
                    return new BaseException("Name with count too long").setExtendedErrorMessage(
                        "Volumes.0025", Integer.toString(maxLenWithCount), Integer.toString(MAX_VOLUME_NAME_LEN)).setHttpStatusCode(
                        javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
                }
            } else {
                // Not a volume count batch.
                namesOnInserv = Arrays.asList(name);
                // Single-name path: the name itself must be at most 31 characters.
                if (name.length() > MAX_VOLUME_NAME_LEN) {
                    return new BaseException("Name too long").setExtendedErrorMessage(
                        "Volumes.0024", Integer.toString(name.length()), Integer.toString(MAX_VOLUME_NAME_LEN)).setHttpStatusCode(
                        javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
                }
            }

            // Validate name uniqueness.
            if (objectType == NameType.TEMPLATE) {
                // Templates check only the plain name against existing templates, even when a
                // count was given.
                return validateTemplateNameUniqueness(stArray, name);
            } else {
                // Volumes check every name in namesOnInserv against existing volumes and report
                // the first one that already exists.
                return validateNameUniqueness(stArray, namesOnInserv);
            }
        }

        // Reached for VVSET names that passed the character and hyphen checks; sets get no length
        // or uniqueness check here.
        return null;
    }

    /**
     * Returns count names of the form base.N with consecutive N. For example, "vol" with count 3
     * gives vol.0, vol.1, vol.2; "vol.5" with count 3 gives vol.5, vol.6, vol.7; "vol." with count
     * 2 gives vol.0, vol.1. A count of 0 or less returns an empty list, because endCount ends up
     * below startCount.
     */
    public static List<String> getInservGeneratedNames(String name, int count) {
        List<String> names = new ArrayList<String>();
        Matcher matcher = GENERATED_NAME_PATTERN.matcher(name);
        int startCount, endCount;
        if (matcher.find()) {
            // Ends with suffix like: ".123"
            startCount = Integer.parseInt(matcher.group(0).substring(1));
            // Inclusive end: a start of 5 with count 3 gives an end of 7, so exactly count names
            // are produced.
            endCount = startCount + count - 1;
            // The matched dot is the last dot in the name, since the match is anchored at the end
            // and digits contain no dot, so this strips exactly the numeric suffix.
            name = name.substring(0, name.lastIndexOf('.'));
        } else {
            // Ends with no suffix or sufix that is not numeric.
            startCount = 0;
            // Without a numeric suffix, numbering starts at 0, so count 3 ends at 2.
            endCount = count - 1;
            // Strips one trailing dot, so "vol." yields "vol.0" rather than "vol..0". A suffix
            // like ".a" is kept as part of the base name.
            if (name.endsWith(".")) {
                name = name.substring(0, name.length() - 1);
            }
        }
        // Appends '.' and the decimal number to the base name for each value from startCount to
        // endCount inclusive.
        for (int i = startCount; i <= endCount; i++) {
            names.add(name + '.' + Integer.toString(i));
        }
        return names;
    }

    /**
     * Check the name uniqueness(es) on the storage array.
     *
     * @param names a list of volume names to be validated against the volumes on this storage array for uniqueness
     * @return if any name is not unique, return the corresponding error message.
     */
    private static BaseException validateNameUniqueness(TPDStorageArray stArray, List<String> names) {
        // Queries the provisioning manager once per name, in list order, and stops at the first
        // name that exists; the error names that volume in its message and extended-message
        // argument.
        try {
            for (String n : names) {
                boolean exists = TPDApi.getInstance().getProvisioningManager().isVolumeExists(stArray, n);
                if (exists) {
                    return new BaseException(String.format("volume %s exists", n)).setExtendedErrorMessage(
                        "Volumes.0006", n).setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
                }
            }
        } catch (TPDException e) {
            // A TPDException from any lookup ends the loop and returns null, so the names not yet
            // checked are reported as free of conflict.
            return null;
        }
        return null;
    }

    /**
     * Validate volume comment length.
     *
     * @param comment could be null for the second form of Create Volume menus that do not provide an input
     *            field for comment.
     */
    private static BaseException validateComment(TPDStorageArray storageArray, String comment) {
        // A null comment, sent by forms without a comment field, passes. Only a length above 511
        // fails, and the actual length and the limit are passed as message arguments.
        if (comment != null && comment.length() > MAX_VOLUME_COMMENT_LEN) {
            return new BaseException("Comment too long").setExtendedErrorMessage(
                "Volumes.0029", Integer.toString(comment.length()), Integer.toString(MAX_VOLUME_COMMENT_LEN)).setHttpStatusCode(
                javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
        }
        return null;
    }

    /**
     * Validate the provisioning type.
     *
     * @param mustBeSpecified means the provisioningType must not be null.
     */
    private static BaseException
        validateProvisioningType(ProvisioningType provisioningType, boolean mustBeSpecified) {
        // Only presence is checked; any non-null ProvisioningType passes.
        if (mustBeSpecified && provisioningType == null) {
            return new BaseException("provisioningType not specified").setExtendedErrorMessage(
                "Volumes.0004").setHttpStatusCode(javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
        }
        return null;
    }

    /**
     * Validate a new user space.
     *
     * @param mustBeSpecified means the userSpace must not be null.
     */
    private static BaseException validateNewUserSpace(TPDStorageArray storageArray, TPDVolumeSpaceSet userSpace,
        boolean mustBeSpecified) {
        // When the space is required and missing, the error is Volumes.0002. A non-null space set
        // with a null or empty CPG name passes without a lookup even when the space is required.
        if (mustBeSpecified && userSpace == null) {
            return new BaseException("userCpg not specified").setExtendedErrorMessage("Volumes.0002").setHttpStatusCode(
                javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
        } else if (userSpace != null && userSpace.getCpgName() != null && !userSpace.getCpgName().isEmpty()) {
            // Resolves the CPG by name on this array; a null result means no such CPG.
            TPDBaseObject cpg = TPDApi.getInstance().getProvisioningManager().getCpgByName(storageArray,
                userSpace.getCpgName());
            // Reported with Provisioning.0030, the same key used for a missing user CPG in
            // template validation.
            if (cpg == null) {
                return new BaseException("User CPG does not exist").setExtendedErrorMessage(
                    "Provisioning.0030").setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
            }
            // After the CPG is found, the space set's own allocation warning and limit go through
            // the same rule as the top-level user limits.
            return validateUserLimits(userSpace.getAllocWarning(), userSpace.getAllocLimit());
        }
        return null;
    }

    /**
     * A limit of 0 or less means no limit, so any warning passes. For example, warning 80 with
     * limit 70 fails, warning 80 with limit 0 passes, and warning 70 with limit 70 passes, because
     * the comparison is strict.
     */
    private static BaseException validateUserLimits(long userCpgAllocationWarning, long userCpgAllocationLimit) {
        if (userCpgAllocationLimit > 0 && userCpgAllocationWarning > userCpgAllocationLimit) {
            return new BaseException(
                "User Allocation Warning cannot exceed User Allocation Limit").setExtendedErrorMessage(
                    "Provisioning.0004", Long.toString(userCpgAllocationWarning),
                    Long.toString(userCpgAllocationLimit)).setHttpStatusCode(
                        javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
        }
        return null;
    }

    /**
     * Validate a new copy space.
     */
    private static BaseException validateNewCopySpace(TPDStorageArray storageArray, TPDVolumeSpaceSet copySpace) {
        // Copy space is optional: a null space set or an empty CPG name passes, and only a named
        // CPG that cannot be found fails, with Provisioning.0031.
        if (copySpace != null && copySpace.getCpgName() != null && !copySpace.getCpgName().isEmpty()) {
            TPDBaseObject cpg = TPDApi.getInstance().getProvisioningManager().getCpgByName(storageArray,
                copySpace.getCpgName());
            if (cpg == null) {
                return new BaseException("Copy CPG does not exist").setExtendedErrorMessage(
                    "Provisioning.0031").setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
            }
        }
        // Copy limits cannot be validated here since we don't know if the existing volume has an
        // existing copy cpg.
        return null;
    }

    /**
     * On create, the copy warning and limit matter only when the wrapper names a copy CPG;
     * otherwise they are not compared.
     */
    private static BaseException validateCreateCopyLimits(VolumeCreateWrapperV1 createWrapper) {
        boolean validate = false;
        if (createWrapper.getCopyCpg() != null) {
            String newName = createWrapper.getCopyCpg().getCpgName();
            if (newName != null && !newName.isEmpty()) {
                validate = true;
            }
        }
        if (validate) {
            return validateCopyLimits(createWrapper.getCopyCpgAllocationWarning(),
                createWrapper.getCopyCpgAllocationLimit());
        }
        return null;
    }

    /**
     * On edit, when the wrapper carries a copy space set, only a non-empty name turns on the
     * comparison. When it carries none, the comparison runs if the volume already has a copy CPG,
     * because the new limits would then apply to that CPG.
     */
    private static BaseException validateEditCopyLimits(TPDVolume volume, VolumeCreateWrapperV1 editWrapper) {
        boolean validate = false;
        if (editWrapper.getCopyCpg() != null) {
            String newName = editWrapper.getCopyCpg().getCpgName();
            if (newName != null && !newName.isEmpty()) {
                validate = true;
            }
        } else if (volume.getCopyCpgID() > 0) {
            validate = true;
        }
        if (validate) {
            return validateCopyLimits(editWrapper.getCopyCpgAllocationWarning(),
                editWrapper.getCopyCpgAllocationLimit());
        }
        return null;
    }

    /**
     * Validate that the copy allocation warning does not exceed the copy allocation limit.
     */
    private static BaseException validateCopyLimits(long copyCpgAllocationWarning, long copyCpgAllocationLimit) {
        // Same rule as validateUserLimits, with copy-specific wording and key Provisioning.0005. A
        // limit of 0 or less disables the comparison, and equal values pass.
        if (copyCpgAllocationLimit > 0 && copyCpgAllocationWarning > copyCpgAllocationLimit) {
            return new BaseException(
                "Copy Allocation Warning cannot exceed Copy Allocation Limit").setExtendedErrorMessage(
                    "Provisioning.0005", Long.toString(copyCpgAllocationWarning),
                    Long.toString(copyCpgAllocationLimit)).setHttpStatusCode(
                        javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
        }
        return null;
    }

    /**
     * Validate a new retention interval.
     *
     * @param volume is the volume being edited, or null if creating a new volume
     */
    private static BaseException validateRetention(TPDStorageArray stArray, String domainName, long retainSecs, long expireSecs,
        TPDVolume volume) {
        // The value -1 stands for no current retention or expiration, which is the case on create
        // when volume is null. With -1, any positive retention passes the no-reduce rule below.
        long currentExpire = -1;
        long currentRetension = -1;
        if (volume != null) {
            currentExpire = volume.getExpirationTimeRemainder();
            currentRetension = volume.getRetentionTimeRemainder();
        }

        // A negative retainSecs means retention is not being set and skips these checks. Any value
        // of 0 or more, including a request to remove retention, needs a licence whose
        // virtual-lock flag is on.
        if (retainSecs >= 0) {
            TPDLicense license = stArray.getLicense();
            if (license == null || !license.isVirtLockEnabled()) {
                return new BaseException("Virtual lock license needed to set retention").setExtendedErrorMessage("Volumes.0027").setHttpStatusCode(
                    javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            }

            // A value of 0 would remove retention, which is refused while the volume still has
            // retention remaining.
            if (retainSecs == 0 && currentRetension > 0) {
                return new BaseException("Retention cannot be removed").setExtendedErrorMessage(
                    "Volumes.0031").setHttpStatusCode(
                        javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            }

            if (retainSecs > 0) {
                // Retention may only grow. For example, a current remainder of 7200 with a request
                // of 3600 fails with Volumes.0032.
                if (retainSecs < currentRetension) {
                    return new BaseException("Retention cannot be reduced").setExtendedErrorMessage(
                        "Volumes.0032").setHttpStatusCode(
                            javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
                }

                // The allowed retention range comes from the limits of the domain given in the
                // request, not from the volume's current domain.
                ViewUtils.VolumeTimeLimits volumeTimeLimits = ViewUtils.getDomainsVolumeTimeLimits(stArray, domainName);
                if (retainSecs > volumeTimeLimits.maxRetentionSeconds
                    || retainSecs < volumeTimeLimits.minRetentionSeconds) {
                    return new BaseException("Time out of range").setExtendedErrorMessage("Volumes.0011").setHttpStatusCode(
                        javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
                }
            }
        }

        // Cross-checks the resulting retention against the resulting expiration. The expiration is
        // the new value when 0 or more, otherwise the current one. The retention is the larger of
        // the new and current values. For example, an edit with expireSecs -1, a current
        // expiration of 3600 and retainSecs 7200 gives 7200 greater than 3600, which fails with
        // Volumes.0021. An effective expiration of 0 or less skips the comparison.
        if (expireSecs > 0 || retainSecs > 0) {
            long desiredExpire = expireSecs >= 0 ? expireSecs : currentExpire;
            long desiredRetention = retainSecs > currentRetension ? retainSecs : currentRetension;
            if (desiredExpire > 0 && desiredRetention > desiredExpire) {
                return new BaseException(
                    "Retention interval cannot be greater than expiration interval").setExtendedErrorMessage(
                        "Volumes.0021").setHttpStatusCode(
                            javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            }
        }
        return null;
    }

    /**
     * Validate a new expiration interval.
     *
     * @param volume is the volume being edited, or null if creating a new volume
     */
    private static BaseException validateExpire(TPDStorageArray stArray, long expireSecs,
        TPDVolume volume) {
        // A negative expireSecs means expiration is not being set. The licence check applies only
        // when editing a virtual copy, so creating a volume (volume null) never requires the
        // virtual-copy licence here.
        if (expireSecs >= 0) {
            if (volume != null && volume.isVirtualCopy()) {
                TPDLicense license = stArray.getLicense();
                if (license == null || !license.isVirtCopyEnabled()) {
                    return new BaseException("Virtual copy license needed to set expiration").setExtendedErrorMessage(
                        "Volumes.0028").setHttpStatusCode(
                            javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
                }
            }
            // A value of 0 skips the range check. A positive value must lie within the minimum and
            // maximum expiration returned by getVolumeTimeLimits with a null second argument; no
            // request domain is passed here, unlike in validateRetention.
            if (expireSecs > 0) {
                ViewUtils.VolumeTimeLimits volumeTimeLimits = ViewUtils.getVolumeTimeLimits(stArray, null);
                if (volume != null && volume.isVirtualCopy()) {
                    // TODO when we can query min/max expiration for a volume, use those limits here
                    // instead of min/max for domains
                }
                if (expireSecs > volumeTimeLimits.maxExpirationSeconds
                    || expireSecs < volumeTimeLimits.minExpirationSeconds) {
                    return new BaseException("Time out of range").setExtendedErrorMessage("Volumes.0011").setHttpStatusCode(
                        javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
                }
            }
        }
        return null;
    }

    /**
     * Validate the range using provisioningType or system.
     *
     * @param size could be null when validating edits
     * @param provisioningType could be absent if provisioning type is not set for the volume form. The value
     *            would be either taken from the current volume if the volume is being edited or from
     *            allocation type dropdown menu being remembered in form session if present. When the form is
     *            Create Volume the allocation type drop down menu is always present. Hence provisioningType
     *            can be null only when editing a volume and the allocation type can't be changed as the
     *            corresponding drop down menu is not present in form.
     * @param sizeMustBeSpecified means the size must not be null or less than 1.
     */
    private static BaseException validateVolumeSize(TPDStorageArray stArray, Long size, ProvisioningType provisioningType, Boolean compressionPolicy, boolean sizeMustBeSpecified) {
        // When size is required, null and values below 1 fail with Volumes.0001 before any range
        // lookup. On edit, a null size skips all size checks.
        if (sizeMustBeSpecified && (size == null || size < 1)) {
            return new BaseException("volume size not specified").setExtendedErrorMessage("Volumes.0001").setHttpStatusCode(
                javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
        }

        if (size != null) {
            // Bounds depend on the provisioning type and compression; see getMinMaxRange.
            MinMaxRange minMaxRange = getMinMaxRange(stArray, provisioningType, compressionPolicy);
            // Size is compared with bounds converted to CapacityUnit.iB, so it must be given in
            // that unit. The message shows the minimum in MiB and the maximum in TiB, both cast to
            // int. For example, a maximum of 16777216 MiB is shown as 16.
            if ((size < minMaxRange.getRangeMiniB()) || (size > minMaxRange.getRangeMaxiB())) {
                return new BaseException("volume size not in range").setExtendedErrorMessage("Volumes.0008",
                    new String[] { String.valueOf((int)minMaxRange.getMinMBSizeNotInRange()),
                        String.valueOf((int)minMaxRange.getMaxTBSizeNotInRange()) }).setHttpStatusCode(
                            javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            }
        }
        return null;
    }

    /**
     * Holder class for min and max range values.
     *
     */
    private static class MinMaxRange {
        /**
         * Both byte bounds start at -1 and are replaced when the setters run; getMinMaxRange calls
         * both setters before returning, so callers never see the -1 values.
         */
        private long rangeMiniB = -1L;
        private long rangeMaxiB = -1L;
        /**
         * Display values for the out-of-range message: the minimum in its original MiB and the
         * maximum in TiB.
         */
        private double minMBSizeNotInRange = -1.0;
        private double maxTBSizeNotInRange = -1.0;

        public long getRangeMiniB() {
            return rangeMiniB;
        }

        public long getRangeMaxiB() {
            return rangeMaxiB;
        }

        public double getMinMBSizeNotInRange() {
            return minMBSizeNotInRange;
        }

        public double getMaxTBSizeNotInRange() {
            return maxTBSizeNotInRange;
        }

        /**
         * Converts the MiB minimum to iB and truncates it to long, keeping the MiB figure for the
         * error message.
         */
        public void setRangeMiniB(double minMiB) {
            rangeMiniB = (long)CapacityUnit.valueOf(minMiB, CapacityUnit.MiB, CapacityUnit.iB);
            minMBSizeNotInRange = minMiB;
        }

        /**
         * Also stores the maximum in TiB, truncated by the long cast before widening back to
         * double. For example, 1.5 TiB becomes 1.0, which the message then shows as 1.
         */
        public void setRangeMaxiB(double maxMiB) {
            rangeMaxiB = (long)CapacityUnit.valueOf(maxMiB, CapacityUnit.MiB, CapacityUnit.iB);
            maxTBSizeNotInRange = (long)CapacityUnit.valueOf(maxMiB, CapacityUnit.MiB, CapacityUnit.TiB);
        }
    }

    /**
     * Gathers the per-array allowed size ranges, in MiB, from the create-volume operation
     * definitions. The full range comes from the base definition; the thin and dedup ranges come
     * from the thin-volume definition. The compression range and the dedup maximum depend on
     * compression support and array version. Each construction reads the definitions again.
     */
    public static class MinMaxRangesSystem {
        TPDParamRange rangeFullBase;
        TPDParamRange rangeCompr;
        TPDParamRange rangeThin;
        TPDParamRange rangeDedup;

        public MinMaxRangesSystem (TPDStorageArray stArray){
            // Each range is read from the definition's allowed values for this array's UID and
            // cast to TPDParamRange, which is the type the rest of this class reads.
            rangeFullBase = (TPDParamRange)TPDCreateVolumeBaseDef.USER_SIZE_MB.getAllowedValues(stArray.getUID());
            rangeThin = (TPDParamRange)TPDCreateVolumeTPVVDef.USER_SIZE_MB.getAllowedValues(stArray.getUID());
            rangeDedup = (TPDParamRange)TPDCreateVolumeTPVVDef.USER_SIZE_MB_TD.getAllowedValues(stArray.getUID());

            // Placeholder used when the array does not support compression. getMinMaxRange uses
            // rangeCompr only when the array supports compression, so the -1 bounds do not reach a
            // size comparison there.
            rangeCompr = new TPDParamRange(-1, -1, -1, false /* does not allow decimals */);

            // Compression-capable arrays at or above TPD_COMPRESSION_TPDCONSTANTS_MIN use the
            // dedicated compression definition; older ones fall back to the full base range.
            if (stArray.getSupportsCompression()){
                if (stArray.getVersion().greaterThanEquals(TPD_COMPRESSION_TPDCONSTANTS_MIN)) {
                    rangeCompr = (TPDParamRange)TPDCreateVolumeTPVVDef.USER_SIZE_MB_COMPR.getAllowedValues(stArray.getUID());
                } else {
                    rangeCompr = rangeFullBase;
                }
            }

            // Below TPD_DEDUP_TPDCONSTANTS_MIN the dedup maximum is taken from the thin range.
            if (stArray.getVersion().lessThan(TPD_DEDUP_TPDCONSTANTS_MIN)) {
                // Keeps the dedup minimum but takes the thin maximum, building a new integer-only
                // range with -1 as its third argument.
                rangeDedup = new TPDParamRange(rangeDedup.getMin(),rangeThin.getMax(), -1, false /* does not allow decimals */);
            }
        }

        public TPDParamRange getRangeFullBase() {
            return rangeFullBase;
        }

        public TPDParamRange getRangeCompr() {
            return rangeCompr;
        }

        public TPDParamRange getRangeThin() {
            return rangeThin;
        }

        public TPDParamRange getRangeDedup() {
            return rangeDedup;
        }
    }

    /**
     * Get min max range for system
     */
    public static MinMaxRangesSystem getMinMaxRangeForSystem(TPDStorageArray stArray){
        // Builds a new MinMaxRangesSystem on each call, so each size validation reads the ranges
        // for the array again.
        return new MinMaxRangesSystem(stArray);
    }

    /**
     * Get min max range
     */
    private static MinMaxRange getMinMaxRange(TPDStorageArray stArray, ProvisioningType provisioningType, Boolean compressionPolicy) {
        // Chooses the size bounds in this order: compressed dedup, then dedup, then compressed,
        // then thin, with the full base range as the default.
        MinMaxRange minMaxRange = new MinMaxRange();

        MinMaxRangesSystem minMaxRangesSystem = getMinMaxRangeForSystem(stArray);

        // The full base range is the default, used when provisioningType is null or when none of
        // the branches below applies, for example an uncompressed full volume.
        minMaxRange.setRangeMiniB(minMaxRangesSystem.getRangeFullBase().getMin());
        minMaxRange.setRangeMaxiB(minMaxRangesSystem.getRangeFullBase().getMax());

        // A volume counts as compressed only when the array supports compression and the policy is
        // Boolean TRUE; a null policy counts as uncompressed.
        boolean isCompressedVolume = stArray.getSupportsCompression() && (compressionPolicy != null) && (compressionPolicy.equals(true));

        if (provisioningType != null) {

            // For compressed dedup, the bounds are the intersection of both ranges. For example, a
            // compression range of 16 to 16777216 MiB and a dedup range of 256 to 65536 MiB give
            // 256 to 65536 MiB.
            if (isCompressedVolume && provisioningType.equals(ProvisioningType.DEDUP)) {
                // For a compressed dedup vv, the valid range is the intersection of the compressed
                // range and the dedup range for the storage array.
                minMaxRange.setRangeMaxiB(Math.min(minMaxRangesSystem.getRangeCompr().getMax(),
                        minMaxRangesSystem.getRangeDedup().getMax()));
                minMaxRange.setRangeMiniB(Math.max(minMaxRangesSystem.getRangeCompr().getMin(),
                        minMaxRangesSystem.getRangeDedup().getMin()));
            }
            else if (provisioningType.equals(ProvisioningType.DEDUP)) {
                // Uncompressed dedup uses the dedup range, whose maximum may have been replaced by
                // the thin maximum on older arrays.
                minMaxRange.setRangeMaxiB(minMaxRangesSystem.getRangeDedup().getMax());
                minMaxRange.setRangeMiniB(minMaxRangesSystem.getRangeDedup().getMin());
            }
            else if (isCompressedVolume) {
                // Reached for any non-dedup type with compression, including full, so compressed
                // full volumes are also held to the compression range.
                minMaxRange.setRangeMiniB(minMaxRangesSystem.getRangeCompr().getMin());
                minMaxRange.setRangeMaxiB(minMaxRangesSystem.getRangeCompr().getMax());
            }
            else if (provisioningType.equals(ProvisioningType.THIN)) {
                // An uncompressed thin volume uses the thin range; every other type keeps the full
                // base range set above.
                minMaxRange.setRangeMiniB(minMaxRangesSystem.getRangeThin().getMin());
                minMaxRange.setRangeMaxiB(minMaxRangesSystem.getRangeThin().getMax());
            }
        }
        return minMaxRange;
    }

    /**
     * Validate the range for count of volumes.
     */
    private static BaseException validateVVolCount(TPDStorageArray stArray, int count) {
        // The allowed count range comes from the create-volume COUNT definition for this array.
        // Values outside it fail, and the message reports the range minimum and maximum.
        TPDParamRange range = (TPDParamRange)TPDCreateVolumeBaseDef.COUNT.getAllowedValues(stArray.getUID());
        if (count < range.getMin() || count > range.getMax()) {
            return new BaseException("volume count not in range").setExtendedErrorMessage(
                "Volumes.0009", new String[] { String.valueOf(range.getMin()), String.valueOf(range.getMax()) }).setHttpStatusCode(
                    javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
        }
        return null;
    }

    /**
     * Validate export.
     */
    private static BaseException validateExport(TPDStorageArray storageArray, VlunCreateWrapperV1 export,
        String setName, Boolean oneHost) {
        // A null export passes. Two rules apply otherwise. Exporting to hosts with no port name
        // while naming an existing volume set is refused. A oneHost policy with more than one host
        // is also refused.
        if (export != null) {
            // Don't want to export all volumes to all ports in an existing set.
            if (setName != null && !setName.isEmpty() && (export.getHostIds() != null && !export.getHostIds().isEmpty())
                && StringUtils.isEmpty(export.getPortName())) {
                // Looks up a volume-type object set with this name; a non-null result means the
                // set already exists.
                TPDBaseObject objectSet = TPDApi.getInstance().getObjectSetManager().getObjectSet(storageArray, setName,
                    TPDObjectSetType.VOLUME);
                if (objectSet != null) { // set exists
                    return new BaseException("Export affects existing set").setExtendedErrorMessage(
                        "Volumes.0022").setHttpStatusCode(
                            javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
                }
            }
            // Only an explicit TRUE enables the one-host rule; null and false skip it.
            if (oneHost != null && oneHost) { // oneHost policy allows at most one host
                // A null host list counts as zero hosts, so it passes the one-host rule.
                int totalHosts = export.getHostIds() == null ? 0 : export.getHostIds().size();
                if (totalHosts > 1) {
                    return new BaseException(
                        "Export policy oneHost with multiple hosts").setExtendedErrorMessage(
                            "Volumes.0030").setHttpStatusCode(
                                javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
                }
            }
        }
        return null;
    }

    private static BaseException validateDedup(TPDStorageArray storageArray, Boolean setDedup,
        String userCpgName) {
        // With dedup requested, the array must first pass dedupSupportedOnArray (version and at
        // least one capable CPG). Then the named user CPG, if found, must itself support dedupe. A
        // user CPG name that matches no CPG is not reported here.
        if (setDedup) {
			if (!dedupSupportedOnArray(storageArray)) {
				return new BaseException("Dedup not supported on this storage array").setExtendedErrorMessage(
						"Volumes.0039").setHttpStatusCode(
						javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
			}

			TPDBaseObject cpg = TPDApi.getInstance().getProvisioningManager().getCpgByName(storageArray,
					userCpgName);
			if (cpg != null) {
				if (!((TPDCpg)cpg).isDedupeSupported()) {
					return new BaseException("Dedup not supported on this CPG").setExtendedErrorMessage(
							"Volumes.0040").setHttpStatusCode(
							javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
				}
			}
        }
        return null;
    }

    /**
     * Tune VV is not supported on tpvv and converted fpvv (tpvv_SD1).
     */
    public static boolean isThin(TPDVolume vv) {
        // Returns true only for volumes whose tp type is neither TPVV_SD1 nor TPVV and that are
        // not virtual copies. A fully provisioned base volume gives true.
        return !TPDTpType.TPVV_SD1.equals(vv.getTpType())
                && TPDVolumeType.VIRT_COPY != vv.getType()
                && !TPDTpType.TPVV.equals(vv.getTpType());
    }

    /**
     * Tune VV is not supported on dedup volumes and virtual copies.
     */
    public static boolean isDedup(TPDVolume vv) {
        // Returns true only when the tp type is not DEDUP and the volume is not a virtual copy.
        return !TPDTpType.DEDUP.equals(vv.getTpType())
                && TPDVolumeType.VIRT_COPY != vv.getType();
    }

    /**
     * Restart and rollback of a tune are possible only if the VV is neither a peer nor a system policy volume,
     * has no running tune VV user task and its most recent tune task was cancelled.
     */
    public static boolean canRestartAndRollbackTune(TPDVolume vv) {
        // The checks run in order and stop at the first false, so the two task-manager queries
        // happen only for volumes that are neither peer nor system-policy volumes.
        return !vv.isPeer()
                && !vv.isPolicySystem()
                && mayHasInterruptedTuneVVUserTask(vv)
                && hasAnyTuneVVCancelledTask(vv);
    }

    /**
     * there may be no existing Tune VV task or the existing task is not running anymore.
     */
    public static boolean mayHasInterruptedTuneVVUserTask(TPDVolume vv) {
        // Passes when no tune task is found or when the task found is in any state other than
        // RUNNING.
        TPDArrayTask task = TPDApi.getInstance().getTaskManager().findTuneTask(vv, false);
        return task == null ? true : !TPDTaskState.RUNNING.equals(task.getState());
    }

    /**
     * at least one Tune VV task exists and the most recent task is cancelled.
     */
    public static boolean hasAnyTuneVVCancelledTask(TPDVolume vv) {
        boolean hasCancelledTask = false;
        // Looks at the most recent tune task only. TERMINATED counts as cancelled, and no task at
        // all gives false.
        TPDArrayTask task = TPDApi.getInstance().getTaskManager().findRecentTuneTask(vv, false);
        if (task != null) {
            hasCancelledTask = TPDTaskState.TERMINATED.equals(task.getState());
        }
        return hasCancelledTask;
    }

    /**
     * Determine if a volume can be converted to or from thin
     *
     * @param vv is the current volume object
     * @param convertType stores the user's selected allocation type
     * @param isDeduped stores the user's choice of deduplication
     * @param isCompressed stores the user's choice of compression policy
     *
     * @return isConvertable is true if thin and fat conversions are permitted by InServ
     */
    public static boolean isVVConvertable(TPDVolume vv, String convertType, Boolean isDeduped,
            Boolean isCompressed) {
        // Works out whether the requested compression and dedup choices differ from the volume's
        // current settings, then asks the provisioning manager whether the conversion is allowed.
        // A null choice means no change.
        try {
            boolean isConvertable = false;
            boolean isCompressionChanging = false;
            boolean isDedupChanging = false;

            if (isCompressed != null) {
                // Compares the volume's compression policy, unboxed from Boolean, with the
                // requested policy.
                isCompressionChanging = vv.getIsPolCompress().booleanValue() != isCompressed.booleanValue();
            }
            if (isDeduped != null) {
                // Dedup changes when the requested flag differs from whether the volume is
                // provisioned as TDVV.
                isDedupChanging = vv.isTdvvProvisioned() != isDeduped.booleanValue();
            }

            // Only the exact string "PROVTYPE_THIN" asks about thin conversion, passing the two
            // change flags. Every other value asks about fat conversion.
            if (convertType.equals("PROVTYPE_THIN")) {
                isConvertable = TPDApi.getInstance().getProvisioningManager().isThinConversionAllowed(vv, isCompressionChanging, isDedupChanging);
            } else {
                // The fat-conversion query takes only the volume, so the compression and dedup
                // changes do not affect it.
                isConvertable = TPDApi.getInstance().getProvisioningManager().isFatConversionAllowed(vv);
            }
            return isConvertable;
        } catch (TPDException e) {
            // A TPDException from either query reports the volume as not convertible.
            return false;
        }
    }

    public static boolean isDedupeSupported(String arrayUID){
        TPDApi apiObject =  TPDApi.getInstance();
        // A null API instance or a null UID gives false without a query; otherwise the answer
        // comes directly from TPDApi.
        if (apiObject != null && arrayUID != null)
        {
            return  apiObject.isDedupeSupported(arrayUID);
        }
        return false;
    }

    /**
     * Determine if a volume can be tuned for any space.
     *
     * @param vv is the current volume object
     * @param userSpace is true if tuning user space, else tuning copy space
     *
     * @return is true if the VV can be tuned for the optioned space.
     */
    public static boolean isVVTuneable(TPDVolume vv, boolean userSpace) {
        // Maps the flag to the space names understood by canTuneForSpace: true to "userSpace",
        // false to "copySpace".
        return canTuneForSpace(vv, userSpace ? "userSpace" : "copySpace");
    }

    /**
     * Determine if a volume can be tuned for the specific space.
     *
     * @param vv is the current volume object
     * @param space is the target space to tune
     *
     * @return is true if tuning is allowed.
     */
    public static boolean canTuneForSpace(TPDVolume vv, String space) {
        try {
            // The provisioning manager must allow tuning the volume at all before the requested
            // space is considered.
            if (!TPDApi.getInstance().getProvisioningManager().isTuneAllowed(vv)) {

                return false;
            }
        } catch (TPDException e) {
            // A TPDException during the permission query is treated as not tuneable.
            return false;
        }

        // If tune volume is allowed by the system, check requested space is available:
        if (space == null || "userSpace".equals(space)) {
            // User space, or a null space, is tuneable whenever the volume itself is.
            return true;
        } else if ("copySpace".equals(space)) {
            // Copy space also needs a copy CPG, meaning an ID other than -1, and a snapshot space
            // whose total is above 0.
            return vv.getCopyCpgID() != -1 && vv.getSnapSpace().getTotal() > 0;
        }
        // Invalid space was requested:
        return false;
    }

    /**
     * Returns true when any antivirus global entry on the array has a vendor name equal to
     * avVendorName, ignoring case. A null or empty name returns false without querying the array.
     */
    public static boolean validateAvVendorName(TPDStorageArray storageArray, String avVendorName) {
        boolean validateStatus = false;

        if (StringUtils.isEmpty(avVendorName)) {
            return false;
        } else {
            IList<TPDFsAntivirusGlobal> baseObjects = TPDApi.getInstance().getFileManager().getFsAntivirusGlobals(storageArray);

            // A null list of antivirus globals leaves the result false.
            if (baseObjects != null) {
                for (TPDBaseObject baseObject : baseObjects) {
                    TPDFsAntivirusGlobal fsAvGlobal = (TPDFsAntivirusGlobal)baseObject;
                    if (fsAvGlobal.getVendorName().equalsIgnoreCase(avVendorName)) {
                        validateStatus = true;
                        break;
                    }
                }
            }
        }

        return validateStatus;
    }

    /**
     * Throwing counterpart of validateCreateEditTemplate; it runs the same checks in the same
     * order and throws the first failure. A null array or null wrapper skips all checks and
     * returns normally.
     */
    public static void preTemplateCreateEditVolumeCheck(TPDStorageArray stArray,
        TemplateCreateEditVolumeWrapperV1 templateCreateEditVolumeWrapper, Boolean validateName) throws BaseException {
        if (stArray != null && templateCreateEditVolumeWrapper != null) {
            // When validateName is false, the name is not checked at all. When true, the name goes
            // through the TEMPLATE rules with count 1: it is required, uses the allowed
            // characters, has no leading hyphen, is at most 31 characters and must not match an
            // existing template.
            if (validateName) {
                //Template name and count.
                throwIfError(validateName(stArray, NameType.TEMPLATE, templateCreateEditVolumeWrapper.getName(), 1));
            }

            // Comment.
            throwIfError(validateComment(stArray, templateCreateEditVolumeWrapper.getComments()));

            // Size.
            throwIfError(validateTemplateVolumeSize(stArray, templateCreateEditVolumeWrapper.getSize(),
                templateCreateEditVolumeWrapper.getProvisioningType(), templateCreateEditVolumeWrapper.getCompressionPolicy()));

            // User space CPG.
            throwIfError(
                validateTemplateVolumeCpgName(stArray, templateCreateEditVolumeWrapper.getUserCpgName(), false));
            // Copy space CPG.
            throwIfError(
                validateTemplateVolumeCpgName(stArray, templateCreateEditVolumeWrapper.getCopyCpgName(), true));
            // User space CPG limits.
            throwIfError(
                validateTemplateVolumeCpgAlloc(templateCreateEditVolumeWrapper.getUserCpgAllocWarning(),
                    templateCreateEditVolumeWrapper.getUserCpgAllocLimit(), false));
            // Copy space CPG limits.
            throwIfError(validateTemplateVolumeCpgAlloc(templateCreateEditVolumeWrapper.getCopyCpgAllocWarning(),
                templateCreateEditVolumeWrapper.getCopyCpgAllocLimit(), true));

            // Provisioning type.
            throwIfError(
                validateTemplateVolumeProvisioningType(templateCreateEditVolumeWrapper.getProvisioningType()));

        }
    }

    /**
     * Runs the template checks without throwing and stores each result in its own field of the
     * returned wrapper. Unlike the volume wrapper, user and copy CPG names and limits get separate
     * messages. A null array or null wrapper returns an empty wrapper.
     */
    public static TemplateVolumeValidationWrapperV1
        validateCreateEditTemplate(TPDStorageArray stArray, TemplateCreateEditVolumeWrapperV1 templateCreateEditVolumeWrapper, Boolean validateName)
            throws BaseException {
        // Created before the null checks, so callers receive a wrapper object even when nothing
        // was validated.
        TemplateVolumeValidationWrapperV1 templateVolumeValidationWrapperV1 = new TemplateVolumeValidationWrapperV1();
        if (stArray != null && templateCreateEditVolumeWrapper != null) {
            // With validateName false, the name message is left unset rather than set to null.
            if (validateName) {
            //Template name and count.
                templateVolumeValidationWrapperV1
                    .setNameMsg(validateName(stArray, NameType.TEMPLATE, templateCreateEditVolumeWrapper.getName(), 1));
            }

            // Comment.
            templateVolumeValidationWrapperV1
                .setCommentsMsg(validateComment(stArray, templateCreateEditVolumeWrapper.getComments()));

            // Size.
            templateVolumeValidationWrapperV1
                .setSizeMsg(validateTemplateVolumeSize(stArray, templateCreateEditVolumeWrapper.getSize(),
                    templateCreateEditVolumeWrapper.getProvisioningType(), templateCreateEditVolumeWrapper.getCompressionPolicy()));

            // User space CPG.
            templateVolumeValidationWrapperV1
                .setUserCpgNameMsg(
                    validateTemplateVolumeCpgName(stArray, templateCreateEditVolumeWrapper.getUserCpgName(), false));
            // Copy space CPG.
            templateVolumeValidationWrapperV1
                .setCopyCpgNameMsg(
                    validateTemplateVolumeCpgName(stArray, templateCreateEditVolumeWrapper.getCopyCpgName(), true));
            // User space CPG limits.
            templateVolumeValidationWrapperV1
                .setUserCpgAllocMsg(
                    validateTemplateVolumeCpgAlloc(templateCreateEditVolumeWrapper.getUserCpgAllocWarning(),
                        templateCreateEditVolumeWrapper.getUserCpgAllocLimit(), false));
            // Copy space CPG limits.
            templateVolumeValidationWrapperV1
                .setCopyCpgAllocMsg(
                    validateTemplateVolumeCpgAlloc(templateCreateEditVolumeWrapper.getCopyCpgAllocWarning(),
                        templateCreateEditVolumeWrapper.getCopyCpgAllocLimit(), true));

            // Provisioning type.
            templateVolumeValidationWrapperV1
                .setProvisioningTypeMsg(
                    validateTemplateVolumeProvisioningType(templateCreateEditVolumeWrapper.getProvisioningType()));
        }
        // Fields that passed, or were skipped, carry no error.
        return templateVolumeValidationWrapperV1;
    }

    /**
     * Validate template name uniqueness on InServ.
     */
    private static BaseException validateTemplateNameUniqueness(TPDStorageArray stArray, String name) {
        // A null array or an empty name passes without a query; template names are required only
        // through validateName.
        if (stArray != null && StringUtils.isNotEmpty(name)) {
            try {
                // A template name is free when the provisioning manager reports no template with
                // that name on the array.
                boolean unique = !TPDApi.getInstance().getProvisioningManager().isTemplateExists(stArray, name);
                if (unique) {
                    return null;
                } else {
                    return new BaseException(String.format("template %s exists", name)).setExtendedErrorMessage(
                        "Templates.0003", name).setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
                }
            } catch (TPDException e) {
                // A TPDException from the lookup reports no conflict.
                return null;
            }
        }
        return null;
    }

    /**
     * Both values must be present before anything is compared. The copyCpg flag chooses between
     * the copy and user rules, which share the same logic: a limit of 0 or less means no limit.
     */
    private static BaseException validateTemplateVolumeCpgAlloc(Long allocWarning, Long allocLimit,
        Boolean copyCpg) {
        if (allocWarning != null && allocLimit != null) {
            if (copyCpg) {
                return validateCopyLimits(allocWarning, allocLimit);
            } else {
                return validateUserLimits(allocWarning, allocLimit);
            }
        }
        return null;
    }

    private static BaseException validateTemplateVolumeCpgName(TPDStorageArray stArray, String cpgName,
        Boolean copyCpg) {
        // Empty CPG names pass, so template CPGs are optional. A named CPG must exist, and the
        // flag chooses the copy or user key.
        if (stArray != null && StringUtils.isNotEmpty(cpgName)) {
            TPDBaseObject cpg = TPDApi.getInstance().getProvisioningManager().getCpgByName(stArray, cpgName);
            if (cpg == null) {
                if (copyCpg) {
                    return new BaseException("Copy CPG does not exist").setExtendedErrorMessage(
                        "Provisioning.0031").setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
                } else {
                    return new BaseException("User CPG does not exist").setExtendedErrorMessage(
                        "Provisioning.0030").setHttpStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
                }
            }
        }
        return null;
    }

    private static BaseException
        validateTemplateVolumeProvisioningType(ProvisioningType provisioningType) {
        // A non-null type passes when its toString equals that of some ProvisioningType constant.
        // Templates.0004 is returned only after no constant matches, and null passes.
        if (provisioningType != null) {
            String typeString = provisioningType.toString();
            for (ProvisioningType type : ProvisioningType.values()) {
                if (type.toString().equals(typeString)) {
                    return null;
                }
            }
            return new BaseException("valid provisioning type not specified").setExtendedErrorMessage(
                "Templates.0004").setHttpStatusCode(javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
        }
        return null;
    }

    /**
     * Validate Template validity range using provisioningType or system.
     *
     * @param size could be null when validating edits
     * @param provisioningType could be absent if provisioning type is not set for the volume form. The value
     *            would be either taken from the current volume template or from
     *            allocation type dropdown menu being remembered in form session if present. When the form is
     *            Create Template the allocation type drop down menu is always present. Hence provisioningType
     *            can be null only when editing an existing template and the allocation type can't be changed as the
     *            corresponding drop-down menu is not present in form.
     */
    private static BaseException validateTemplateVolumeSize(TPDStorageArray stArray, Long size,
        ProvisioningType provisioningType, Boolean compressionPolicy) {
        // Same bounds as validateVolumeSize, but size is always optional and a null array skips
        // the check. Out-of-range sizes are reported with Templates.0002, again showing the
        // minimum in MiB and the maximum in TiB.
        if (stArray != null && size != null) {
            MinMaxRange minMaxRange = getMinMaxRange(stArray, provisioningType, compressionPolicy);
            if ((size < minMaxRange.getRangeMiniB()) || (size > minMaxRange.getRangeMaxiB())) {
                return new BaseException("volume template size not in range").setExtendedErrorMessage(
                    "Templates.0002", new String[] { String.valueOf((int)minMaxRange.getMinMBSizeNotInRange()),
                        String.valueOf((int)minMaxRange.getMaxTBSizeNotInRange()) }).setHttpStatusCode(
                            javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            }
        }
        return null;
    }

    /**
     * Selects the rules and error keys in validateName. VV and TEMPLATE get the length and
     * uniqueness checks, against volumes and templates respectively. VVSET gets only the character
     * and leading-hyphen rules and may be empty.
     */
    private enum NameType {
        VV, VVSET, TEMPLATE
    }

    /**
     * Throw if file services are stopped on all given systems.
     *
     * @throws BaseException
     */

      public static void validateFsRunning(String sessionToken, List<TPDStorageArray> systems , TPDFileManagerIfc fileMgr,String messageKey,String arrTitle,URI reqBaseURI)
          throws BaseException {
        // Throws only when every array in the list reports file services stopped. With one array,
        // the action opens the "resume" view; with several, "selectResume". The link and the
        // message use the first array in the list.
        int stoppedArray = 0;
        String view = ""; // mandatory to make action
        if (systems.size() == 1) {
            view = "resume";
        } else if (systems.size() > 1) {
            view = "selectResume";
        }
        for (TPDStorageArray array : systems) {
            if (fileMgr.isFileServicesStopped(array)) {
                stoppedArray++;
            }
        }

        // Equality of the two counts means no array in the list has file services running.
        if (systems.size() == stoppedArray) {
            // Authorisation for starting file services decides whether the error offers a link to
            // the action or is a plain invalid-action error.
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_SERVICES_START);
            if (isOperationAuthorized) {
                // Builds the file-services system link for the first array's UID; getUriRawPath
                // then keeps only its path for the action.
                String link = HypermediaUtil.getLinkRelation("provisioning",
                    "fileservicessystemsviewservice", "fssystem", "", reqBaseURI,
                    new String[]{systems.get(0).getArrayUID()});
                String actionUri = getUriRawPath(link);
                // The action pairs the label localised from FileServices.0087 with the link path,
                // the view chosen above and the "file-services" target.
                ActionWrapperV1 action = new ActionWrapperV1(
                    com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0087", "", new String[0]),
                        actionUri, view, "file-services");

                throw ErrorsUtil.makeInvalidActionWithAction(systems.get(0).getName(), messageKey,
                    Arrays.asList(new ActionWrapperV1[]{action}), arrTitle,
                    new String[]{systems.get(0).getName()});
            } else
                throw ErrorsUtil.makeInvalidAction(systems.get(0).getName(), messageKey, arrTitle,
                    new String[]{systems.get(0).getName()});
            }
    }

    public static void validateFsConfigured(String sessionToken, List<TPDStorageArray> systems , TPDFileManagerIfc fileMgr,String messageKey,String arrTitle,URI reqBaseURI)
          throws BaseException {
        // An array counts as unconfigured when its file services are neither running nor stopped.
        // Unconfigured arrays with the persona profile "block-only", compared ignoring case, are
        // counted separately; the others are collected in system. Nothing is thrown when every
        // array is running or stopped.
        int unconfiguredArray = 0;
        int blockOnlySystem = 0;
        String view = ""; // mandatory to make action
        List<TPDStorageArray> system = new ArrayList<>();
        for (TPDStorageArray array : systems) {
            if (!fileMgr.isFileServicesRunning(array) &&  !fileMgr.isFileServicesStopped(array)) {
                unconfiguredArray++;
                if ((array.getParameters().getPersonaProfile() != null) && (array.getParameters().getPersonaProfile().equalsIgnoreCase("block-only")) ) {
                    blockOnlySystem++;
                } else {
                    system.add(array);
                }
            } else {
                continue;
            }
        }

        // The view depends on how many arrays are unconfigured, including block-only ones: one
        // gives "config/system", several give "config/selectSystem".
        if (unconfiguredArray == 1) {
            view = "config/system";
        } else if (unconfiguredArray > 1) {
            view = "config/selectSystem";
        }
        if (unconfiguredArray > 0) {
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_SERVICES_START);
            // Without authorisation, the plain error names the first array of the input list,
            // which may be an array that is already configured.
            if (isOperationAuthorized) {
                // When every unconfigured array is block-only there is nothing to configure, so no
                // action is offered; the error names the first array of the input list.
                if (unconfiguredArray == blockOnlySystem) {
                    throw ErrorsUtil.makeInvalidAction(systems.get(0).getName(), messageKey, arrTitle,
                        new String[]{systems.get(0).getName()});
                } else if (unconfiguredArray > blockOnlySystem) {
                    // Builds the link with the first non-block-only unconfigured array's UID, so
                    // the configure action targets an array that can take file services.
                    String link = HypermediaUtil.getLinkRelation("provisioning",
                        "fileservicessystemsviewservice", "fssystem", "", reqBaseURI,
                        new String[]{system.get(0).getArrayUID()});
                    String actionUri = getUriRawPath(link);
                    // The action uses the label from FileServices.0086 with the view chosen by the
                    // unconfigured count.
                    ActionWrapperV1 action = new ActionWrapperV1(
                        com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0086", "", new String[0]),
                            actionUri, view, "file-services");
                    throw ErrorsUtil.makeInvalidActionWithAction(system.get(0).getName(), messageKey,
                        Arrays.asList(new ActionWrapperV1[]{action}), arrTitle,
                        new String[]{system.get(0).getName()});
                  }
            } else {
                throw ErrorsUtil.makeInvalidAction(systems.get(0).getName(), messageKey, arrTitle,
                    new String[]{systems.get(0).getName()});
              }
        }
    }

    public static void validateLdapConfigured(String sessionToken, TPDStorageArray array , TPDFsLdap ldap,String messageKey,String arrTitle,
        URI reqBaseURI) throws BaseException {
        // A null LDAP object means LDAP is not configured for file services on this array. The
        // action, offered only with start-file-services authorisation, opens the LDAP
        // authentication settings view.
        if (ldap == null) {
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_SERVICES_START);
            if (isOperationAuthorized) {
                String link = HypermediaUtil.getLinkRelation("provisioning",
                    "fileservicessystemsviewservice", "fssystem", "", reqBaseURI,
                    new String[]{array.getArrayUID()});
                String actionUri = getUriRawPath(link);
                ActionWrapperV1 action = new ActionWrapperV1(
                    com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0088", "", new String[0]),
                        actionUri, "config/authenticationSettings/ldap", "file-services");
                throw ErrorsUtil.makeInvalidActionWithAction(array.getName(), messageKey, Arrays.asList(new ActionWrapperV1[]{action}), arrTitle,
                      new String[]{array.getName()});
             } else {
                throw ErrorsUtil.makeInvalidAction(array.getName(), messageKey, arrTitle,
                    new String[]{array.getName()});
             }
         }
    }

    public static void validateActiveDirectoryConfigured(String sessionToken, TPDStorageArray array , TPDFsAd fsad,String messageKey,String arrTitle,
        URI reqBaseURI) throws BaseException {
        // A null Active Directory object means it is not configured. The action, labelled from
        // FileServices.0089, opens the Active Directory settings view.
        if (fsad == null) {
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_SERVICES_START);
            if (isOperationAuthorized) {
                String link = HypermediaUtil.getLinkRelation("provisioning",
                    "fileservicessystemsviewservice", "fssystem", "", reqBaseURI,
                    new String[]{array.getArrayUID()});
                String actionUri = getUriRawPath(link);
                ActionWrapperV1 action = new ActionWrapperV1(
                    com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0089", "", new String[0]),
                        actionUri, "config/authenticationSettings/activeDirectory", "file-services");
                throw ErrorsUtil.makeInvalidActionWithAction(array.getName(), messageKey, Arrays.asList(new ActionWrapperV1[]{action}), arrTitle,
                      new String[]{array.getName()});
            } else {
                throw ErrorsUtil.makeInvalidAction(array.getName(), messageKey, arrTitle,
                    new String[]{array.getName()});
            }
        }
    }

    public static void validatefstoreAntivirusEnabled(String sessionToken, TPDStorageArray array, TPDFsAntivirusPolicy avPolicyfstore,
        String fileStoreUID, String messageKey, String arrTitle, URI reqBaseURI) throws BaseException {
        // Fails when no policy exists or its scan pair value is exactly "OFF"; the comparison is
        // case-sensitive. Here the action needs file-store edit authorisation and links to the
        // file store, identified by both the array UID and fileStoreUID.
        if (avPolicyfstore == null || ("OFF".equals(avPolicyfstore.getScanPair().getValue()))) {
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_STORE_EDIT);
            if (isOperationAuthorized) {
                String link = HypermediaUtil.getLinkRelation("provisioning", "filestoreviewservice",
                    "viewsysfilestore","",reqBaseURI, new String[]{array.getArrayUID(), fileStoreUID});
                String actionUri =  getUriRawPath(link);
                ActionWrapperV1 action = new ActionWrapperV1(
                    com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0090", "", new String[0]),
                        actionUri, "edit/advanced/antivirus", "file-fstore");
                throw ErrorsUtil.makeInvalidActionWithAction(array.getName(), messageKey, Arrays.asList(new ActionWrapperV1[]{action}), arrTitle,
                      new String[]{array.getName()});
             } else {
                throw ErrorsUtil.makeInvalidAction(array.getName(), messageKey, arrTitle,
                    new String[]{array.getName()});
            }
         }
     }

    public static void validateFsAntivirusConfigured(String sessionToken, TPDStorageArray array,
        List<AntivirusScanEngineV1> virusScanEngines, String messageKey, String arrTitle, URI reqBaseURI)
            throws BaseException {
        // An empty engine list means antivirus is not configured. The action, labelled from
        // FileServices.0095, opens the antivirus settings view of file services.
        if (virusScanEngines.isEmpty()) {
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_SERVICES_START);
            if (isOperationAuthorized) {
                String link = HypermediaUtil.getLinkRelation("provisioning",
                    "fileservicessystemsviewservice", "fssystem", "", reqBaseURI,
                    new String[]{array.getArrayUID()});
                String actionUri = getUriRawPath(link);
                ActionWrapperV1 action = new ActionWrapperV1(
                    com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0095", "", new String[0]),
                        actionUri, "config/antivirusSettings", "file-services");
                throw ErrorsUtil.makeInvalidActionWithAction(array.getName(), messageKey,
                    Arrays.asList(new ActionWrapperV1[]{action}), arrTitle, new String[]{array.getName()});
            } else {
                throw ErrorsUtil.makeInvalidAction(array.getName(), messageKey, arrTitle,
                    new String[]{array.getName()});
            }
        }
    }

    public static void validateVfsAntivirusEnabled(String sessionToken, TPDStorageArray array,
        TPDFsAntivirusPolicy avPolicy, String virtualFileServerUID, String messageKey, String arrTitle, URI reqBaseURI)
            throws BaseException {
        // Same policy rule as the file-store variant: missing, or scan pair exactly "OFF". The
        // action needs virtual file server edit authorisation and links to that server through the
        // array UID and virtualFileServerUID.
        if (avPolicy == null || ("OFF".equals(avPolicy.getScanPair().getValue()))) {
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_VIRTUAL_FILE_SERVER_EDIT);
            if (isOperationAuthorized) {
                String link = HypermediaUtil.getLinkRelation("provisioning",
                    "virtualfileserverviewservice", "virtualfileserver", "", reqBaseURI,
                    new String[]{array.getArrayUID(), virtualFileServerUID});
                String actionUri = getUriRawPath(link);
                ActionWrapperV1 action = new ActionWrapperV1(
                    com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0090", "", new String[0]),
                        actionUri, "edit/antivirus", "file-vfs");
                throw ErrorsUtil.makeInvalidActionWithAction(array.getName(), messageKey,
                    Arrays.asList(new ActionWrapperV1[]{action}), arrTitle, new String[]{array.getName()});
            } else {
                throw ErrorsUtil.makeInvalidAction(array.getName(), messageKey, arrTitle,
                    new String[]{array.getName()});
            }
        }
    }

    public static void validateVfsAntivirusVendor(String sessionToken, TPDStorageArray array,
        TPDFsAntivirusPolicy avPolicy, String virtualFileServerUID, String messageKey, String arrTitle, URI reqBaseURI)
            throws BaseException {
        // Fails only when the policy has no vendor name. The policy itself must be non-null,
        // because getVendorName is called on it directly.
        if (avPolicy.getVendorName() == null) {
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_VIRTUAL_FILE_SERVER_EDIT);
            if (isOperationAuthorized) {
                String link = HypermediaUtil.getLinkRelation("provisioning",
                    "virtualfileserverviewservice", "virtualfileserver", "", reqBaseURI,
                    new String[]{array.getArrayUID(), virtualFileServerUID});
                String actionUri = getUriRawPath(link);
                ActionWrapperV1 action = new ActionWrapperV1(
                    com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0090", "", new String[0]),
                        actionUri, "edit/antivirus", "file-vfs");
                throw ErrorsUtil.makeInvalidActionWithAction(array.getName(), messageKey,
                    Arrays.asList(new ActionWrapperV1[]{action}), arrTitle, new String[]{array.getName()});
            } else {
                throw ErrorsUtil.makeInvalidAction(array.getName(), messageKey, arrTitle,
                    new String[]{array.getName()});
            }
        }
    }

    public static void validateFsAntivirusEnabled(String sessionToken, TPDStorageArray array,
        Boolean avServiceStatus, String messageKey, String arrTitle, URI reqBaseURI) throws BaseException {
        // Only an explicit false fails; a null status, meaning unknown, passes without error.
        if (avServiceStatus != null && (!avServiceStatus)) {
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_SERVICES_START);
            if (isOperationAuthorized) {
                String link = HypermediaUtil.getLinkRelation("provisioning",
                    "fileservicessystemsviewservice", "fssystem", "", reqBaseURI,
                    new String[]{array.getArrayUID()});
                String actionUri = getUriRawPath(link);
                ActionWrapperV1 action = new ActionWrapperV1(
                    com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0095", "", new String[0]),
                        actionUri, "config/antivirusSettings", "file-services");
                throw ErrorsUtil.makeInvalidActionWithAction(array.getName(), messageKey,
                    Arrays.asList(new ActionWrapperV1[]{action}), arrTitle, new String[]{array.getName()});
            } else {
                throw ErrorsUtil.makeInvalidAction(array.getName(), messageKey, arrTitle,
                    new String[]{array.getName()});
            }
        }
    }

    public static void validateVfsAvailable(String sessionToken, List<TPDStorageArray> systems, String messageKey,
        String arrTitle, boolean isVfsCreated, URI reqBaseURI) throws BaseException {
        // Fails when no virtual file server exists. The create action links to the virtual file
        // server resource of the first array, with an empty server UID as the second path
        // argument, and opens the add view.
        if (!isVfsCreated) {
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_VIRTUAL_FILE_SERVER_CREATE);
            if (isOperationAuthorized) {
                String link = HypermediaUtil.getLinkRelation("provisioning",
                    "virtualfileserverviewservice", "virtualfileserver", "", reqBaseURI,
                    new String[]{systems.get(0).getArrayUID(), ""});
                String actionUri = getUriRawPath(link);
                ActionWrapperV1 action = new ActionWrapperV1(
                    com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0091", "", new String[0]),
                        actionUri, "file-vfs/add/general", "file-vfs");
                throw ErrorsUtil.makeInvalidActionWithAction(systems.get(0).getName(), messageKey, Arrays.asList(new ActionWrapperV1[]{action}), arrTitle,
                    new String[]{systems.get(0).getName()});
                } else {
                    throw ErrorsUtil.makeInvalidAction(systems.get(0).getName(), messageKey, arrTitle,
                        new String[]{systems.get(0).getName()});
                 }
            }
    }

    public static void validateNicPort(String sessionToken, TPDStorageArray array , boolean  value,String messageKey,String arrTitle,URI reqBaseURI)
          throws BaseException {

        String view = "config/system";

        // A true value is the failing condition and triggers the error. The action reuses the
        // FileServices.0086 label and the "config/system" view.
        if (value) {
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_SERVICES_START);
            if (isOperationAuthorized) {
                String link = HypermediaUtil.getLinkRelation("provisioning",
                    "fileservicessystemsviewservice", "fssystem", "", reqBaseURI,
                    new String[]{array.getArrayUID()});
                String actionUri = getUriRawPath(link);
                ActionWrapperV1 action = new ActionWrapperV1(
                    com.hp.tpd.share.locale.ViewUtils.localizedString("FileServices.0086", "", new String[0]),
                        actionUri, view, "file-services");
                throw ErrorsUtil.makeInvalidActionWithAction(array.getName(), messageKey,
                    Arrays.asList(new ActionWrapperV1[]{action}), arrTitle, new String[]{array.getName()});
            } else {
                throw ErrorsUtil.makeInvalidAction(array.getName(), messageKey, arrTitle,
                    new String[]{array.getName()});
            }
        }
    }

    public static void validateDataRetentionEnabled(String sessionToken, TPDStorageArray array,
        TPDFsArchivePolicy archivePolicy, String fileStoreUID, String messageKey, String arrTitle, URI reqBaseURI)
            throws BaseException {
        // Fails when no archive policy exists or its retention validation flag is off. The action,
        // which needs file-store edit authorisation, opens the data retention view of the file
        // store.
        if (archivePolicy == null || (!archivePolicy.isRetenValidation())) {
            boolean isOperationAuthorized = SessionCommunicator.isOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.FILE_STORE_EDIT);
            if (isOperationAuthorized) {
                String link = HypermediaUtil.getLinkRelation("provisioning", "filestoreviewservice",
                    "viewsysfilestore","",reqBaseURI, new String[]{array.getArrayUID(), fileStoreUID});
                String actionUri =  getUriRawPath(link);
                ActionWrapperV1 action = new ActionWrapperV1(
                    com.hp.tpd.share.locale.ViewUtils.localizedString("DataRetention.0031", "", new String[0]),
                        actionUri, "edit/advanced/dataRetention", "file-fstore");
                throw ErrorsUtil.makeInvalidActionWithAction(array.getName(), messageKey, Arrays.asList(new ActionWrapperV1[]{action}), arrTitle,
                      new String[]{array.getName()});
             } else {
                throw ErrorsUtil.makeInvalidAction(array.getName(), messageKey, arrTitle,
                    new String[]{array.getName()});
            }
         }
     }

    /**
     * parse the raw path from a url type of  representation
     * @param sourceURL String
     * @return String
     */
    private static String getUriRawPath(String sourceURL) throws BaseException {
        // Turns an absolute link into its raw path, keeping any percent-encoding and dropping
        // scheme, host, port, query and fragment. For example, a link whose path is /a/b%20c
        // yields "/a/b%20c".
        URL  url;
        try {
            url = new URL(sourceURL);
            if (url == null ) return "";
            URI uri = url.toURI();
            // getRawPath, unlike getPath, does not decode escapes, so the returned path can be
            // reused as a URI as it is.
            return uri.getRawPath();
        } catch (MalformedURLException e) {
           // Both parse failures become a BaseException whose message is "Invalid link" followed
           // by the cause's text.
           throw new BaseException("Invalid link"+e);
        } catch (URISyntaxException e) {
           throw new BaseException("Invalid link"+e);
        }
    }

}
