/*
 * Builds the flash-cache views for storage arrays and carries out changes to flash-cache
 * configuration and system policy. Read paths resolve an array, read its flash-cache state through
 * the flash-cache manager and turn that state into view wrappers. The configuration dialog also
 * sizes the free SSD and RAID0 space, clamps it to a per-model maximum, and nests RAID and size
 * selectors inside each mode option. Write paths run FlashCacheConfigValidator first and only then
 * hand the request, with the state read beforehand, to an executor. Reads either store session
 * credentials in thread-local storage or check FLASH_CACHE_CONFIG authorization against the array
 * first.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.FlashCacheLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.flashcache.FlashCacheConfigureExec;
import com.hp.tpd.provisioning.logic.tpd.executors.flashcache.FlashCacheSetSystemPolicyExec;
import com.hp.tpd.provisioning.logic.util.FlashCacheConfigValidator;
import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheConfigDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheMode;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheModeSelectionV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheModeSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCachePolicy;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheRaidSelectionV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheRaidSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheStateV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashNotCapableReasons;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache.FlashCacheConfigDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache.FlashCacheModeSelectionWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache.FlashCacheModeSelectorWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache.FlashCacheRaidSelectionWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache.FlashCacheRaidSelectorWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache.FlashCacheStateWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache.FlashCacheVvSetWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.flashcache.FlashCacheConfigureV1;
import com.hp.tpd.provisioning.web.v1.model.volume.FlashCacheSystemPolicyValidationV1;
import com.hp.tpd.provisioning.web.v1.wrappers.flashcache.FlashCacheConfigureWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.FlashCacheSystemPolicyValidationWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFlashCacheManagerIfc;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDFlashCacheVvSetConfig;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDFlashCacheMode;
import com.tpd.inform.data.base.TPDFlashCachePolicy;
import com.tpd.inform.data.base.TPDFlashCacheRaid;
import com.tpd.inform.data.base.TPDFlashCacheState;
import com.tpd.inform.data.base.op.TPDFlashCacheCapability;
import com.tpd.inform.data.capacity.TPDCapacity;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.node.TPDCacheType;
import com.tpd.inform.data.node.TPDControllerNode;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomainPriv;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds no per-request state apart from the logger and the static model patterns. Each public
 * method takes the session URI and token and resolves the array itself.
 */
public class DeviceFlashCacheLogicV1 implements FlashCacheLogic {

    /**
     * The model patterns are applied with find(), so they match anywhere inside the system type
     * string, not only the whole string. getMaxFlashCacheSizeMiB tests them in a fixed order, and
     * the first group that matches decides the limit.
     */
    private static final Pattern     S7200_7400_PATTERN = Pattern.compile("7[24]00");                   // 7200|7400
    private static final Pattern     S8200_8400_PATTERN = Pattern.compile("8[24]00");                   // 8200|8400
    private static final Pattern     S7440_7450_PATTERN = Pattern.compile("74[45]0");                   // 7440|7450
    private static final Pattern     S8400_8450_PATTERN = Pattern.compile("84[45]0");                   // 8440|8450
    private static final Pattern     V400_PATTERN       = Pattern.compile("V400");
    private static final Pattern     V800_PATTERN       = Pattern.compile("V800");

    private Logger                   logger             = Logger.getLogger(DeviceFlashCacheLogicV1.class);

    /**
     * Stores this array's session credentials in thread-local storage before its state is read and
     * wrapped. createFlashCacheStateWrapper then checks authorization with the same URI and token.
     */
    @Override
    public FlashCacheStateWrapperV1 getFlashCacheState(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        SessionCommunicator.setSessionCredsInThreadLocal(baseUri, sessionToken, array.getArrayUID());

        TPDFlashCacheState tpdFcState = getTpdFlashCacheState(array);
        return createFlashCacheStateWrapper(baseUri, sessionToken, array, tpdFcState);
    }

    @Override
    public List<FlashCacheStateV1> getAllFlashCacheStates(URI baseUri, String sessionToken) throws BaseException {
        // Builds one wrapper per array accessible to the session, in the order SystemUtil returns
        // them; an empty array list gives an empty result. The thread-local credentials are
        // switched to each array before its state is read, so after the loop they are left on the
        // last array.
        List<FlashCacheStateV1> wrappers = new ArrayList<FlashCacheStateV1>();
        List<TPDStorageArray> stArrays = SystemUtil.getAccessibleArrays(baseUri, sessionToken);
        for (TPDStorageArray stArray : stArrays) {
            SessionCommunicator.setSessionCredsInThreadLocal(baseUri, sessionToken, stArray.getArrayUID());

            TPDFlashCacheState tpdFcState = getTpdFlashCacheState(stArray);
            wrappers.add(createFlashCacheStateWrapper(baseUri, sessionToken, stArray, tpdFcState));

        }
        return wrappers;
    }

    @Override
    public FlashCacheConfigDialogDataV1 getFlashCacheConfigDialogData(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
        // The per-model cap is read first. The authorization check then throws BaseException for a
        // session without FLASH_CACHE_CONFIG on this array, before any capacity is read.
        long maxFlashCacheSizeMiB = getMaxFlashCacheSizeMiB(systemWWN);
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        SessionCommunicator.validateOperationAuthorized(baseUri, sessionToken, array.getArrayUID(), null, TPDOperation.FLASH_CACHE_CONFIG);
        TPDFlashCacheState tpdFcState = getTpdFlashCacheState(array);

        FlashCacheConfigDialogDataWrapperV1 wrapper = new FlashCacheConfigDialogDataWrapperV1();

        // Two pools are sized: free SSD space from system capacity, and the RAID0 pool, which on
        // 3.2.2 or later comes from the manager's maximum RAID0 size. When STANDARD is already
        // configured, its current size is added back so the existing cache's space is offered
        // again, and then the sum is clamped. Example: 500000 MiB free plus a 65536 MiB cache
        // gives 565536 MiB, which is below a 786432 MiB (768 GiB) cap, so it stays.
        long ssdSpaceMiB = calculateFreeSpaceInMiB(array, true, false);
        double ssdSpaceGiB = (double) ssdSpaceMiB / 1024.0;
        long availableSsdFlashCacheMiB = ssdSpaceMiB;
        if (tpdFcState.getConfiguredMode().equals(TPDFlashCacheMode.STANDARD)) {
            availableSsdFlashCacheMiB = availableSsdFlashCacheMiB + tpdFcState.getSysConfig().getSizeInMiB();
        }
        if (availableSsdFlashCacheMiB > maxFlashCacheSizeMiB) {
            availableSsdFlashCacheMiB = maxFlashCacheSizeMiB;
        }
        final long ssdR0SpaceMiB = calculateFreeSpaceInMiB(array, true, true);
        double ssdR0SpaceGiB = (double) ssdR0SpaceMiB / 1024.0;
        long availableSsdR0FlashCacheMiB = ssdR0SpaceMiB;
        if (tpdFcState.getConfiguredMode().equals(TPDFlashCacheMode.STANDARD)) {
            availableSsdR0FlashCacheMiB = availableSsdR0FlashCacheMiB + tpdFcState.getSysConfig().getSizeInMiB();
        }
        if (availableSsdR0FlashCacheMiB > maxFlashCacheSizeMiB) {
            availableSsdR0FlashCacheMiB = maxFlashCacheSizeMiB;
        }

        // RAID can be changed only while flash cache is NOT_CONFIGURED. The GiB figures shown are
        // the unclamped free space, while the mode selector gets the clamped pools plus the model
        // maximum, which becomes the Simulation mode's space.
        wrapper.setCurrentState(createFlashCacheStateWrapper(baseUri, sessionToken, array, tpdFcState))
                .setPolicySelector(createPolicySelector(tpdFcState)).setAvailableSsdSpaceGiB(ssdSpaceGiB)
                .setAvailableSsdR0SpaceGiB(ssdR0SpaceGiB)
                .setAllowRaidModify(tpdFcState.getConfiguredMode().equals(TPDFlashCacheMode.NOT_CONFIGURED))
                .setModeSelector(createModeSelector(availableSsdFlashCacheMiB, availableSsdR0FlashCacheMiB, maxFlashCacheSizeMiB, tpdFcState,
                        array));
        // Volume-set rows are added after the selectors are in place.
        addVvSetInfo(wrapper, array, tpdFcState);

        return wrapper;
    }

    /**
     * Returns the model's flash-cache ceiling in MiB. Any system type that matches none of the
     * patterns gets the lowest tier, 768 GiB. For the V400 pattern the ceiling depends on node
     * memory: if the smallest node control memory reaches THIRTY_TWO_GIB the limit is 2048 GiB
     * (2097152 MiB), otherwise it is 1536 GiB.
     */
    private long getMaxFlashCacheSizeMiB(String systemWWN) {
        long maxGiB;
        // THIRTY_TWO_GIB is a byte count, 34359738368, and is compared directly with the value
        // from getNodeCpuMemory.
        final long THIRTY_TWO_GIB = 32L * 1024L * 1024L * 1024L;

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        String systemType = array.getSystemType().toString();

        boolean s7200_7400 = S7200_7400_PATTERN.matcher(systemType).find();
        boolean s8200_8400 = S8200_8400_PATTERN.matcher(systemType).find();
        boolean s7440_7450 = S7440_7450_PATTERN.matcher(systemType).find();
        boolean s8440_8450 = S8400_8450_PATTERN.matcher(systemType).find();
        boolean sV400 = V400_PATTERN.matcher(systemType).find();
        boolean sV800 = V800_PATTERN.matcher(systemType).find();

        if (s7200_7400 || s8200_8400) {
            maxGiB = 768;
        } else if (s7440_7450 || s8440_8450) {
            maxGiB = 1536;
        } else if (sV400) {
            if (getNodeCpuMemory(array) >= THIRTY_TWO_GIB) {
                maxGiB = 2048;
            } else {
                maxGiB = 1536;
            }
        } else if (sV800) {
            maxGiB = 2048;
        } else { // Unknown system type
            maxGiB = 768;
        }

        // Converts GiB to MiB: 768 becomes 786432.
        return maxGiB * 1024;
    }

    /**
     * Returns the smallest CONTROL cache memory across the array's nodes, so a mixed array is
     * limited by its smallest node. The value -1 means no node has been seen yet. An array without
     * nodes returns -1, which falls below the V400 threshold and gives 1536 GiB.
     */
    long getNodeCpuMemory(TPDStorageArray array) {
        long mem = -1;

        List<TPDControllerNode> nodes = array.getNodes();
        long nodeControlMemory;
        for (TPDControllerNode node : nodes) {
            nodeControlMemory = node.getTotalMemory(TPDCacheType.CONTROL);
            // The mem < 0 test seeds the minimum with the first node's value.
            if ((mem < 0) || (nodeControlMemory < mem)) {
                mem = nodeControlMemory;
            }
        }

        return mem;
    }

    /**
     * Adds one row per volume set on the array. When flash cache is NOT_CONFIGURED, every set is
     * shown as disabled and stored configs are not consulted. Otherwise each set takes the policy
     * of the first stored config with the same name, and a set with no matching config defaults to
     * DISABLED. A null set list adds nothing.
     */
    private void addVvSetInfo(final FlashCacheConfigDialogDataWrapperV1 wrapper, final TPDStorageArray array,
            final TPDFlashCacheState tpdFcState) {
        TPDObjectSetManagerIfc setManager = TPDApi.getInstance().getObjectSetManager();

        if (tpdFcState.getConfiguredMode().equals(TPDFlashCacheMode.NOT_CONFIGURED)) {
            final IList<TPDObjectSet> objectSets = setManager.getObjectSets(array);
            if (objectSets != null) {
                for (TPDObjectSet objSet : objectSets) {
                    addFlashCacheVvSetWrapperV1(wrapper, array, objSet, TPDFlashCachePolicy.DISABLED);
                }
            }
        } else {
            TPDFlashCachePolicy policy;
            final IList<TPDObjectSet> objectSets = setManager.getObjectSets(array);
            if (objectSets != null) {
                for (TPDObjectSet objSet : objectSets) {
                    // Reset for each set so that a policy matched for the previous set does not
                    // carry over.
                    policy = TPDFlashCachePolicy.DISABLED;
                    for (TPDFlashCacheVvSetConfig config : tpdFcState.getVvSetConfigs()) {
                        if (objSet.getName().equals(config.getName())) {
                            policy = config.getPolicy();
                            break;
                        }
                    }
                    addFlashCacheVvSetWrapperV1(wrapper, array, objSet, policy);
                }
            }
        }
    }

    /**
     * Only sets of type VOLUME produce a row; null objects and other set types are skipped. Size
     * is the sum of the member volumes' virtual space, reported in GiB and in decimal GB. The
     * cache flag is true only for the ENABLED policy.
     */
    private void addFlashCacheVvSetWrapperV1(final FlashCacheConfigDialogDataWrapperV1 wrapper, final TPDStorageArray array,
            final TPDBaseObject objSet, final TPDFlashCachePolicy policy) {
        if (objSet != null) {
            TPDObjectSet vvSet = (TPDObjectSet) objSet;
            if (vvSet.getType().equals(TPDObjectSetType.VOLUME)) {
                FlashCacheVvSetWrapperV1 vvsWrapper = new FlashCacheVvSetWrapperV1();
                double vvSetSizeInGiB = getVvSetSizeInGiB(array, vvSet);

                vvsWrapper.setSetName(vvSet.getName());
                vvsWrapper.setSizeInGiB(vvSetSizeInGiB);
                vvsWrapper.setSizeInGB(toGB(vvSetSizeInGiB));
                vvsWrapper.setMembersCount(vvSet.getMemberCount());
                vvsWrapper.setIsCacheEnabled(policy.equals(TPDFlashCachePolicy.ENABLED));
                wrapper.addVvSetPolicy(vvsWrapper);
            }
        }
    }

    @Override
    public ApplicationTaskResponse configureFlashCache(URI baseUri, String sessionToken, String systemWWN,
            JsonActionParameters<FlashCacheConfigureV1> parameters) throws BaseException {
        // getAccessibleSystem resolves the array for this session. RAID0 is chosen only when the
        // request names RAID0 explicitly; a null RAID takes the non-RAID0 path.
        FlashCacheConfigureWrapperV1 configWrapper = parameters.convert(FlashCacheConfigureWrapperV1.class);

        final TPDStorageArray array = SystemUtil.getAccessibleSystem(baseUri, sessionToken, systemWWN);
        boolean forRaid0 = false;
        if ((configWrapper.getRaid() != null) && configWrapper.getRaid().equals(TPDFlashCacheRaid.RAID0)) {
            forRaid0 = true;
        }
        // A missing or empty mode throws here with FlashCache.0005, before any free space is
        // computed. STANDARD restricts the pool to SSD capacity.
        final boolean forStandard = getRequestFlashCacheMode(configWrapper).equals(FlashCacheMode.STANDARD);
        TPDFlashCacheState tpdFcState = getTpdFlashCacheState(array);
        // The space pool follows the requested mode: SSD only for STANDARD, all device types
        // otherwise. As in the dialog, a STANDARD cache's current size counts as available and the
        // total is clamped to the model maximum. Integer division floors, so 131071 MiB becomes
        // 127 GiB.
        long freeSpaceMiB = calculateFreeSpaceInMiB(array, forStandard, forRaid0);
        if (forStandard && tpdFcState.getConfiguredMode().equals(TPDFlashCacheMode.STANDARD)) {
            freeSpaceMiB = freeSpaceMiB + tpdFcState.getSysConfig().getSizeInMiB();
        }
        long maxFlashCacheSizeMiB = getMaxFlashCacheSizeMiB(systemWWN);
        if (freeSpaceMiB > maxFlashCacheSizeMiB) {
            freeSpaceMiB = maxFlashCacheSizeMiB;
        }
        long freeSpaceGiB = freeSpaceMiB / 1024L; // Round down, not up.
        // The GiB ceiling of 2096 equals the largest value createSizeSelector can offer (64 plus
        // 127 steps of 16), so the request is checked against the same upper bound the dialog
        // shows.
        if (freeSpaceGiB > 2096L) {
            freeSpaceGiB = 2096L;
        }

        FlashCacheConfigValidator validator = new FlashCacheConfigValidator(baseUri, sessionToken, systemWWN, freeSpaceGiB, configWrapper);
        // Throws on the first failure before anything on the array is changed.
        validator.throwFirstError();

        // Validation done, now change things
        FlashCacheConfigureExec exec = new FlashCacheConfigureExec(baseUri, sessionToken, systemWWN, configWrapper, tpdFcState);
        // The executor receives the state read before validation, not a fresh read.
        return exec.execute();
    }

    /**
     * Maps the request mode string to a FlashCacheMode by exact constant name, so case matters:
     * "STANDARD" parses, but "standard" gives UNKNOWN.
     */
    private FlashCacheMode getRequestFlashCacheMode(final FlashCacheConfigureWrapperV1 configWrapper) throws BaseException {
        String reqModeStr = configWrapper.getMode();

        if ((reqModeStr == null) || reqModeStr.isEmpty()) {
            throw new BaseException(ViewUtils.localizedString("FlashCache.0005", "Mode must be specified"));
        } else {
            // A name that is not a FlashCacheMode constant gives UNKNOWN; the validator refuses it.
            try {
                return FlashCacheMode.valueOf(reqModeStr);
            } catch (IllegalArgumentException e) {
                return FlashCacheMode.UNKNOWN;
            }
        }
    }

    /**
     * Works in two passes. Every array is validated before any is changed, so a single failing id
     * throws and no array is touched. Each array's state is re-read just before its executor runs.
     * Only the last executor's response is returned and earlier ones are dropped; an empty id list
     * returns null.
     */
    @Override
    public ApplicationTaskResponse setFlashCacheSystemPolicy(URI baseUri, String sessionToken, List<String> ids, FlashCachePolicy policy)
            throws BaseException {

        TPDStorageArray array;
        for (String systemWWN : ids) {
            FlashCacheConfigValidator validator = new FlashCacheConfigValidator(baseUri, sessionToken, systemWWN);
            validator.throwFirstError();
        }
        // Validation done, now change things
        ApplicationTaskResponse lastTaskResponse = null;
        for (String systemWWN : ids) {
            array = SystemUtil.getStorageArray(systemWWN);
            TPDFlashCacheState tpdFcState = getTpdFlashCacheState(array);
            FlashCacheSetSystemPolicyExec exec = new FlashCacheSetSystemPolicyExec(baseUri, sessionToken, systemWWN, policy, tpdFcState);
            lastTaskResponse = exec.execute();
        }

        return lastTaskResponse;
    }

    /**
     * Checks arrays in list order and reports the failures of the first one that fails, plus that
     * array's name when it can be resolved. If every array passes, the returned list is the last
     * validator's empty list; an empty id list returns the initial empty list. Nothing on the
     * arrays is changed here.
     */
    @Override
    public FlashCacheSystemPolicyValidationV1 validateFlashCacheSystemPolicy(URI baseUri, String sessionToken, List<String> ids,
            FlashCachePolicy policy) {

        List<ValidationFailure> failureMessages = new ArrayList<ValidationFailure>();
        String failingSystemWWN = null;
        // Stop at the first array that fails validation
        for (String systemWWN : ids) {
            FlashCacheConfigValidator validator = new FlashCacheConfigValidator(baseUri, sessionToken, systemWWN);
            failureMessages = validator.getFailureMessages();
            if (!failureMessages.isEmpty()) {
                failingSystemWWN = systemWWN;
                break;
            }
        }

        FlashCacheSystemPolicyValidationWrapperV1 wrapper = new FlashCacheSystemPolicyValidationWrapperV1(failureMessages);
        if (failingSystemWWN != null) {
            TPDStorageArray storageArray = SystemUtil.getStorageArray(failingSystemWWN);
            if (storageArray != null) {
                wrapper.setFailingSystemName(storageArray.getName());
            }
        }
        return wrapper;
    }

    // returns FreeSpaceInMib
    private long calculateFreeSpaceInMiB(final TPDStorageArray array, boolean ssdOnly, boolean forRaid0) {
        // For RAID0 on 3.2.2 or later, the manager's maximum RAID0 cache size in GiB is used and
        // ssdOnly is ignored. Otherwise each capacity entry's free bytes are floored to MiB and
        // added, skipping non-SSD entries when ssdOnly is set. Example: an SSD entry with
        // 2147483648 free bytes adds 2048 MiB.
        long freeSpaceMiB = 0;

        try {
            if (forRaid0 && array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2"))) {
                freeSpaceMiB = getTpdMaxFlashCacheSizeR0(array) * 1024; // GiB to MiB
            } else {
                final IList<TPDCapacity> capacities = TPDApi.getInstance().getArrayManager().getSystemCapacity(array);

                for (TPDCapacity capacity : capacities) {
                    if (ssdOnly && !TPDDevType.SSD.equals(capacity.getDevType())) {
                        continue;
                    }
                    freeSpaceMiB += capacity.getFree().getTotal() / 1048576; // Bytes to MiB
                }
            }
        } catch (TPDException e) {
            // The TPDException is logged and not rethrown. The caller gets whatever was summed
            // before the failure, or 0 if it failed at once.
            logger.warn("Unexpected exception in calculateFreeSpaceInMiB: " + e.getMessage());
        }

        return freeSpaceMiB;
    }

    /**
     * Adds each member volume's total virtual space scaled to GiB. Names that do not resolve to a
     * volume add nothing, and a set with null members sizes at 0.
     */
    private double getVvSetSizeInGiB(final TPDStorageArray array, final TPDObjectSet vvSet) {
        double vvSetMemberSpace = 0;
        TPDProvisioningManagerIfc provMan = TPDApi.getInstance().getProvisioningManager();

        if (vvSet.getMembers() != null) {
            for (String volName : vvSet.getMembers()) {
                final TPDBaseObject obj = provMan.getVolumeByName(array, volName);
                if (obj != null) {
                    final TPDVolume vol = (TPDVolume) obj;
                    vvSetMemberSpace = vvSetMemberSpace + WrapperUtil.getValueScaledAsDouble(vol.getVirtualSpace().getTotal(), CapacityUnit.GiB);
                }
            }
        }
        return vvSetMemberSpace;
    }

    /**
     * Wraps TPDException in BaseException so callers deal with one checked exception type.
     */
    private TPDFlashCacheState getTpdFlashCacheState(TPDStorageArray array) throws BaseException {
        TPDFlashCacheManagerIfc fcManager = TPDApi.getInstance().getFlashCacheManager();
        try {
            return fcManager.getFlashCacheState(array.getArrayUID());
        } catch (TPDException e) {
            throw new BaseException(e);
        }
    }

    /**
     * The caller treats this result as GiB and multiplies it by 1024.
     */
    private long getTpdMaxFlashCacheSizeR0(TPDStorageArray array) throws TPDException {
        TPDFlashCacheManagerIfc fcManager = TPDApi.getInstance().getFlashCacheManager();
        return fcManager.getMaxFlashCacheSize(array.getArrayUID());
    }

    /**
     * Keeps the manager's capability as it is when it reports an incapable array class or firmware
     * version. For any other value, a failed FLASH_CACHE_CONFIG authorization replaces it with
     * INSUFFICIENT_PRIVILEGE, so privilege problems are reported only for arrays that could
     * otherwise run flash cache.
     */
    private FlashCacheStateWrapperV1 createFlashCacheStateWrapper(final URI baseUri, final String sessionToken, final TPDStorageArray array,
            final TPDFlashCacheState tpdFcState) {
        String arrayName = "";
        int nodePairs = 0;
        TPDFlashCacheCapability capability = TPDFlashCacheCapability.UNKNOWN;

        if (array != null) {
            arrayName = array.getName();
            // Node pairs round up: 4 nodes give 2 pairs, 3 nodes give 2, and 1 node gives 1.
            nodePairs = (array.getNodesCount() + 1) / 2;
            TPDFlashCacheManagerIfc fcManager = TPDApi.getInstance().getFlashCacheManager();
            capability = fcManager.getFlashCacheCapability(array.getArrayUID());

            if (capability.equals(TPDFlashCacheCapability.INCAPABLE_ARRAY_CLASS)
                    || capability.equals(TPDFlashCacheCapability.INCAPABLE_FW_VERSION)) { // Skip further
                                                                                          // checks
            } else {
                try {
                    SessionCommunicator.validateOperationAuthorized(baseUri, sessionToken, array.getArrayUID(), null,
                            TPDOperation.FLASH_CACHE_CONFIG);
                } catch (BaseException e) {
                    capability = TPDFlashCacheCapability.INSUFFICIENT_PRIVILEGE;
                }
            }
        }
        FlashCacheStateWrapperV1 wrapper = new FlashCacheStateWrapperV1(tpdFcState);
        // RAID_UNKNOWN remains when no state object was supplied.
        TPDFlashCacheRaid raid = TPDFlashCacheRaid.RAID_UNKNOWN;
        if (tpdFcState != null) {
            raid = tpdFcState.getRaidType();
        }

        // Capacity display depends on the current user's domain privileges, not on the flash-cache
        // state.
        final boolean displayCapacityInfo = getCanDisplayCapacityInfo(array);

        wrapper.setSystemModel(array.getModel()).setTpdState(tpdFcState).setCapability(capability).setArrayNodePairs(nodePairs).setRaid(raid)
                .setCanDisplayCapacityInfo(displayCapacityInfo);
        return wrapper;
    }

    /**
     *
     * @param availableSsdSpaceInMiB - space returned from getSystemCapacity (i.e. non-RAID0)
     * @param availableR0SsdSpaceInMiB - space returned from getMaxFlashCacheSize for RAID0
     * @param availableSimSpaceInMiB
     * @param tpdFcState
     * @param array
     */
    private FlashCacheModeSelectorV1 createModeSelector(final long availableSsdSpaceInMiB, final long availableR0SsdSpaceInMiB,
            final long availableSimSpaceInMiB, final TPDFlashCacheState tpdFcState, final TPDStorageArray array) {
        // Builds three modes in a fixed order: NOT_CONFIGURED with no selectors, then SIMULATION,
        // then STANDARD. The default index is the configured mode's ordinal, so this order has to
        // follow the order of the TPDFlashCacheMode constants. Simulation gets the model maximum
        // for both its RAID pools, while Standard gets the SSD pool and the RAID0 pool.
        List<FlashCacheModeSelectionV1> options = new ArrayList<FlashCacheModeSelectionV1>();

        FlashCacheModeSelectionWrapperV1 mode = new FlashCacheModeSelectionWrapperV1(FlashCacheMode.NOT_CONFIGURED.getLocalizedString(),
                TPDFlashCacheMode.NOT_CONFIGURED.toString());
        options.add(mode);

        mode = new FlashCacheModeSelectionWrapperV1(FlashCacheMode.SIMULATION.getLocalizedString(), TPDFlashCacheMode.SIMULATION.toString());

        FlashNotCapableReasons reason = null; // There are no reasons for Simulation mode to be disabled
                                              // right now.
        populateModeSelection(mode, availableSimSpaceInMiB, availableSimSpaceInMiB, tpdFcState, reason, array, false);
        options.add(mode);

        // reason is still null here, so neither mode is marked invalid at this level;
        // createRaidSelector flags each RAID option on its own.
        mode = new FlashCacheModeSelectionWrapperV1(FlashCacheMode.STANDARD.getLocalizedString(), TPDFlashCacheMode.STANDARD.toString());
        populateModeSelection(mode, availableSsdSpaceInMiB, availableR0SsdSpaceInMiB, tpdFcState, reason, array, true);
        options.add(mode);

        TPDFlashCacheMode currMode = tpdFcState.getConfiguredMode();
        return new FlashCacheModeSelectorWrapperV1(options, currMode.ordinal());
    }

    /**
     * Attaches a RAID selector to the mode and hides that selector on arrays older than 3.2.2,
     * where only the RAID0 option is built.
     */
    private void populateModeSelection(final FlashCacheModeSelectionWrapperV1 mode, final long availableSpaceInMiB,
            final long availableR0SpaceInMiB, final TPDFlashCacheState tpdFcState, final FlashNotCapableReasons reason, final TPDStorageArray array,
            boolean ssd) {
        if (reason != null) {
            mode.setInvalidReason(reason);
        }

        mode.setRaidSelector(createRaidSelector(array, availableSpaceInMiB, availableR0SpaceInMiB, tpdFcState, ssd));

        // Show the RAID selection only when TPDCalculateUtil further downstream detects v3.2.2 or later
        if (!array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2"))) {
            mode.setShowRaidSelection(false);
        }
    }

    /**
     * Marks a RAID option unusable when its pool is below 64 GiB (65536 MiB), the smallest size
     * the size selector offers. The reason names SSD or non-SSD space depending on the mode; at
     * 65536 MiB or more, null is returned.
     */
    private FlashNotCapableReasons getIncapableReason(final TPDStorageArray array, final long availableSpaceInMib, boolean ssd) {
        FlashNotCapableReasons reason = null;

        if (availableSpaceInMib < (64L * 1024L)) {
            reason = ssd ? FlashNotCapableReasons.INSUFFICIENT_SSD_SPACE : FlashNotCapableReasons.INSUFFICIENT_NONE_SSD_SPACE;
        } else if (array != null) {
            array.getNodes();

            //Still need to decide on reason for not FC capable
        }

        return reason;

    }

    /**
     *
     * @param array
     * @param availableSpaceInMiB
     * @param availableR0SpaceInMiB
     * @param tpdFcState
     * @param ssd - true for Standard (SSD) mode, false for Simulation (SAS/NL) mode
     */
    private FlashCacheRaidSelectorV1 createRaidSelector(final TPDStorageArray array, final long availableSpaceInMiB,
            final long availableR0SpaceInMiB, final TPDFlashCacheState tpdFcState, final boolean ssd) {
        // RAID0 is always the first option. RAID1 is added only on 3.2.2 or later, and the default
        // moves to it only when the current RAID type is RAID1. RAID0 uses the R0 pool and RAID1
        // the general pool. A size selector is attached only when the pool passes the 64 GiB
        // check, so it always has at least one entry.
        TPDFlashCacheRaid raidType = tpdFcState.getRaidType();
        int defaultIndex = 0;
        List<FlashCacheRaidSelectionV1> options = new ArrayList<FlashCacheRaidSelectionV1>();

        FlashCacheRaidSelectionWrapperV1 raid = new FlashCacheRaidSelectionWrapperV1(TPDFlashCacheRaid.RAID0.getLocalizedString(),
                TPDFlashCacheRaid.RAID0.toString());
        FlashNotCapableReasons reason = null;
        reason = getIncapableReason(array, availableR0SpaceInMiB, ssd);
        raid.setInvalidReason(reason);
        if (reason == null) {
            raid.setSizeSelector(createSizeSelector(availableR0SpaceInMiB, tpdFcState));
        }
        options.add(raid);

        // Show the RAID selection only when TPDCalculateUtil further downstream detects v3.2.2 or later
        if (array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2"))) {
            raid = new FlashCacheRaidSelectionWrapperV1(TPDFlashCacheRaid.RAID1.getLocalizedString(), TPDFlashCacheRaid.RAID1.toString());
            reason = getIncapableReason(array, availableSpaceInMiB, ssd);
            raid.setInvalidReason(reason);
            if (reason == null) {
                raid.setSizeSelector(createSizeSelector(availableSpaceInMiB, tpdFcState));
            }
            options.add(raid);

            if (raidType == TPDFlashCacheRaid.RAID1) {
                defaultIndex = 1;
            }
        }

        return new FlashCacheRaidSelectorWrapperV1(options, defaultIndex);
    }

    /**
     * @param availableInMiB
     *            - space returned from getSystemCapacity (i.e. non-RAID0) as opposed to getMaxFlashCacheSize for RAID0
     * @param tpdFcState
     * @return size selector
     */
    private SelectorV1 createSizeSelector(final long availableInMiB, final TPDFlashCacheState tpdFcState) {
        // Offers sizes from 64 GiB in 16 GiB steps up to the clamped pool size, and the default is
        // the first size that is not below the current cache size. Example: 200000 MiB floors to
        // 195 GiB, giving nine options, 64, 80, up to 192. With a current cache of 100 GiB, the
        // options 64, 80 and 96 are smaller, so the default index is 3, the 112 option.
        long currFcSizeInGiB = tpdFcState.getSysConfig().getSizeInMiB() / 1024L;
        int defaultIndex = 0;

        List<SelectorDataV1> options = new ArrayList<SelectorDataV1>();
        long availableGiB = availableInMiB / 1024L;
        long maxSizeInGiB;

        if (availableGiB > 2096) { // 2096: Integer division is for round down.
            maxSizeInGiB = 2096;
        } else {
            maxSizeInGiB = availableGiB;
        }

        for (long validSizeInGiB = 64; validSizeInGiB <= maxSizeInGiB; validSizeInGiB = validSizeInGiB + 16) {
            final String gib = Long.toString(validSizeInGiB);
            options.add(new SelectorDataWrapperV1(gib, gib));
            if (validSizeInGiB < currFcSizeInGiB) {
                defaultIndex++;
            }
        }

        return new SelectorWrapperV1(options, defaultIndex);
    }

    /**
     * The options are DISABLED, ENABLED and CLEAR, where CLEAR carries the value NONE, and the
     * indexes 0 to 2 in the switch follow this list. ENABLED stays the default when flash cache is
     * not configured, and also for any configured policy outside the three cases.
     */
    private SelectorV1 createPolicySelector(final TPDFlashCacheState tpdFcState) {
        List<SelectorDataV1> options = new ArrayList<SelectorDataV1>();

        options.add(new SelectorDataWrapperV1(FlashCachePolicy.DISABLED.getLocalizedString(), TPDFlashCachePolicy.DISABLED.toString()));
        options.add(new SelectorDataWrapperV1(FlashCachePolicy.ENABLED.getLocalizedString(), TPDFlashCachePolicy.ENABLED.toString()));
        options.add(new SelectorDataWrapperV1(FlashCachePolicy.CLEAR.getLocalizedString(), TPDFlashCachePolicy.NONE.toString()));

        int defaultPolicy = 1; // Set 'Enabled' as the default
        if (!tpdFcState.getConfiguredMode().equals(TPDFlashCacheMode.NOT_CONFIGURED)) {
            switch (tpdFcState.getSysPolicy()) {
            case DISABLED:
                defaultPolicy = 0;
                break;
            case ENABLED:
                defaultPolicy = 1;
                break;
            case NONE:
                defaultPolicy = 2;
                break;
            default:
                break;
            }
        }
        return new SelectorWrapperV1(options, defaultPolicy);
    }

    /**
     * Converts binary GiB to decimal GB: 1 GiB is 1073741824 bytes, so 64 GiB gives about 68.72
     * GB.
     */
    private double toGB(final double gib) {
        return (gib * Math.pow(1024.0, 3)) / 1000000000;
    }

    /**
     * Returns false for a null current user, or for a user with no domain-0 entry.
     */
    private boolean getCanDisplayCapacityInfo(TPDStorageArray array) {
        boolean canDisplayCapacityInfo = false;

        // Capacity info is shown only to users holding a privilege in domain 0
        TPDUserManagerIfc tpdUserManager = TPDApi.getInstance().getUserManager();
        TPDArrayUser user = tpdUserManager.getCurrentArrayUser(array);
        if (user != null) {
            final List<TPDDomainPriv> privs = user.getDomainPriv();
            for (TPDDomainPriv domainpriv : privs) {
                if (domainpriv.getDomainID() == 0) {
                    canDisplayCapacityInfo = true;
                    break;
                }
            }
        }

        return canDisplayCapacityInfo;
    }

}
