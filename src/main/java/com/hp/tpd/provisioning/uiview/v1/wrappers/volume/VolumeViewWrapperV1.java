/*
 * Builds the UI view of a storage volume on top of the base volume wrapper by adding derived
 * fields: export lists (direct hosts, host sets and exports through volume sets), volume set
 * name/UID pairs, child copy lists, CPG space breakdowns with adaptive optimization tiers, ratio
 * strings, savings percentages, and flash cache, QoS and remote copy associations. Most groups are
 * computed on first access by a private builder guarded by a flag or a null field, then kept on
 * the instance. Lookups that span all volumes, such as VLUN template maps, direct export maps,
 * volume set maps and permission checks, go through PerRequestCache under fixed string keys.
 * Export getters fill state through setExportDetails, which calls addHostExports and
 * addPortExports, and those append to the info and UID lists.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCPGSpaceTiersV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCPGSpaceV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCPGUserCopySpaceCPGV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCPGUserCopySpaceV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.chrp.collections.HierarchicalObjectSerializer;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDFlashCacheVvSetConfig;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDFlashCacheMode;
import com.tpd.inform.data.base.TPDFlashCachePolicy;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeCpg;
import com.tpd.inform.data.rc.TPDRemoteCopy;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.util.TPDMapUtil;
import com.tpd.inform.datastore.PerRequestCache;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.datastore.immutable.Indexes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;
import javax.ws.rs.core.UriInfo;

import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * 
 * View Wrapper on wire object for volume
 *
 */
@JsonSerialize(using = HierarchicalObjectSerializer.class)
@URITemplate("{UID}")
public class VolumeViewWrapperV1 extends VolumeWrapperV1 implements VolumeViewV1 {

    /**
     * Guard for buildAndSetCPGSpaceDetails; once true, the three CPG space fields below are
     * returned as they stand, including when they were left null.
     */
    private boolean cpgSpaceBuilt = false;

    /**
     * Per-CPG names with scaled user and copy sizes, each CPG listed once; stays null for virtual
     * copies or when the user CPG cannot be found.
     */
    private VolumeCPGSpaceV1 cpgSpace;

    /**
     * Copy space summary: adaptive optimization details, total scaled copy usage and the
     * copy-space CPG entries, with tiers listed first.
     */
    private VolumeCPGUserCopySpaceV1 cpgCopySpace;

    /**
     * User space summary, built the same way as cpgCopySpace but from the user sizes and the user
     * CPG's adaptive optimization configuration.
     */
    private VolumeCPGUserCopySpaceV1 cpgUserSpace;

    private String raid;

    /**
     * First export host name, set by setExportDetails only when the volume has the one-host policy
     * and at least one export host.
     */
    private String oneHostPolicyHostName;

    /**
     * Export host names followed by host set names in their prefixed form, rebuilt from the
     * volume's own lists by setExportDetails.
     */
    private List<String> exportedTo;

    /**
     * UIDs of hosts reached directly or through port exports; host set members are not added here.
     * It stays null if nothing was found, and a host reached by several templates appears once per
     * template.
     */
    private List<String> exportedToHostUids;

    /**
     * UIDs of host sets the volume or its volume sets are exported to, appended in the order the
     * templates are walked.
     */
    private List<String> exportedToHostSetUids;

    /**
     * Host UIDs kept parallel to exportedToHostsInfo: the same index describes the same export.
     */
    private List<String> exportedToHostsInfoUids;

    /**
     * Host UIDs kept parallel to exportedToVvSetsInfo, one for each export that comes through a
     * volume set.
     */
    private List<String> exportedToVvSetsInfoUids;

    private String delimitedExportedTo;

    private String delimitedExportedToHostUids;

    private String delimitedExportedToHostSetUids;

    /**
     * Size of exportedToHostUids after setExportDetails, or 0 when that list was never created.
     */
    private int numberExportedHosts;

    private int numberExportedHostSets;

    /**
     * Pairs of volume set name and UID; an empty list after calculation means no sets or no sets
     * known on the system, while null means not yet calculated.
     */
    private List<JsonPair<String, String>> setNameUIDs;

    /**
     * Both ratio strings are built together by setRatioStrings, and a null dedupRatioString is the
     * signal that they have not been built yet.
     */
    private String compactionRatioString;

    private String dedupRatioString;

    /**
     * Both copy lists are built together by setCopyDetails, and a null childPCopyUids is the
     * signal that they have not been built yet.
     */
    private List<String> childVCopyUids;

    private List<String> childPCopyUids;

    /**
     * Set at the start of setExportDetails, so the export lists are derived at most once for each
     * instance, even if a later lookup throws.
     */
    private boolean exportDetailsCalculated = false;

    /**
     * Tri-state cache: null until isExportable first runs, then the stored answer.
     */
    private Boolean isExportable;

    private Boolean isUnexportable;

    /**
     * Pairs of host name and exported volume name for direct exports; a host set with no member
     * list adds an entry with empty host name.
     */
    private List<JsonPair<String, String>> exportedToHostsInfo;

    private List<JsonPair<String, Integer>> exportedToHostSetsInfo;

    /**
     * Pairs of host name and volume set name for exports that reach this volume through one of its
     * volume sets.
     */
    private List<JsonPair<String, String>> exportedToVvSetsInfo;

    private static final Logger logger = Logger.getLogger(VolumeViewWrapperV1.class);

    /** Reveal the compression fields or not */
    private Boolean showCompressionFields = false;

    /** Reveal the dedup fields or not */
    private boolean showDedupFields = false;

    /**
     * Default constructor.
     */
    public VolumeViewWrapperV1() {
        super();
    }

    /**
     * @param wrapped
     */
    public VolumeViewWrapperV1(TPDVolume wrapped) {
        super(wrapped);
    }

    /**
     * {@inheritDoc}
     */
    public int getNumberExportedHosts() throws BaseException {
        // Export counts are only valid after setExportDetails has run, so each export getter calls
        // it first; repeated calls return at once.
        setExportDetails();
        return numberExportedHosts;
    }

    /**
     * {@inheritDoc}
     */
    public int getNumberExportedHostSets() throws BaseException {
        setExportDetails();
        return numberExportedHostSets;
    }

    /**
     * {@inheritDoc}
     */
    public int getNumberExports() throws BaseException {
        setExportDetails();
        // Counts entries rather than distinct hosts: direct exports plus exports through volume
        // sets. For example, 2 direct entries and 3 set entries give 5, and a null list counts as
        // 0.
        int directExportCount = (exportedToHostsInfo == null ? 0 : exportedToHostsInfo.size());
        int indirectExportCount = (exportedToVvSetsInfo == null ? 0 : exportedToVvSetsInfo.size());
        return directExportCount + indirectExportCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> getExportedTo() throws BaseException {
        setExportDetails();
        return exportedTo;
    }

    /**
     * @{inheritDoc
     */
    public List<JsonPair<String, String>> getExportedToHostInfo() {
        // Unlike the other export getters this does not call setExportDetails, so it returns null
        // until one of those getters has run on this instance.
        return exportedToHostsInfo;
    }

    /**
     * @{inheritDoc
     */
    public List<JsonPair<String, Integer>> getExportedToHostSetsInfo() {
        // Returned as stored; setExportDetails never assigns this list.
        return exportedToHostSetsInfo;
    }

    /**
     * @{inheritDoc
     */
    public List<JsonPair<String, String>> getExportedToVvSetsInfo() {
        // Also returned without calling setExportDetails, so it depends on an earlier export
        // getter having filled it.
        return exportedToVvSetsInfo;
    }

    /**
     * {@inheritDoc}
     */
    public String getDelimitedExportedTo() throws BaseException {
        setExportDetails();
        return delimitedExportedTo;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getExportedToHostUids() throws BaseException {
        setExportDetails();
        return exportedToHostUids;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getExportedToHostsInfoUids() throws BaseException {
        setExportDetails();
        return exportedToHostsInfoUids;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getExportedToVvSetsInfoUids() throws BaseException {
        setExportDetails();
        return exportedToVvSetsInfoUids;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getChildVCopyUids() {
        // Each call to either copy getter builds both copy lists on first use, so the order in
        // which they are called does not matter.
        setCopyDetails();
        return childVCopyUids;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getChildPCopyUids() {
        setCopyDetails();
        return childPCopyUids;
    }

    /**
     * {@inheritDoc}
     */
    public List<String> getExportedToHostSetUids() throws BaseException {
        setExportDetails();
        return exportedToHostSetUids;
    }

    /**
     * {@inheritDoc}
     */
    public String getDelimitedExportedToHostUids() throws BaseException {
        setExportDetails();
        return delimitedExportedToHostUids;
    }

    /**
     * {@inheritDoc}
     */
    public String getDelimitedExportedToHostSetUids() throws BaseException {
        setExportDetails();
        return delimitedExportedToHostSetUids;
    }

    /**
     * {@inheritDoc}
     */
    public Double getTotalRawReserved() {
        // Same byte total as getTotalRawReservedInBytes, scaled to the wrapper's capacity unit.
        return WrapperUtil.getValueScaledAsDouble(getTotalRawReservedInBytes(), getCapacityUnit());
    }

    /**
     * {@inheritDoc}
     * @return the total amount of raw reserved space in bytes
     */
    public Long getTotalRawReservedInBytes() {
        // Sums raw reserved bytes of user and copy space, treating a missing space or a null
        // reserved value as 0. For example, user 100 and a null copy value give 100.
        Long user = 0L;
        Long copy = 0L;
        if (getUserSpace() != null && getUserSpace().getReservedRaw() != null) {
            user = getUserSpace().getReservedRawInBytes();
        }
        if (getCopySpace() != null && getCopySpace().getReservedRaw() != null) {
            copy = getCopySpace().getReservedRawInBytes();
        }
        return user + copy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Double getTotalReserved() {
        return WrapperUtil.getValueScaledAsDouble(getTotalReservedInBytes(), getCapacityUnit());
    }

    /**
     * {@inheritDoc}
     * @return the total amount of reserved space in bytes 
     */
    public Long getTotalReservedInBytes() {
        // Same pattern as the raw total but with the non-raw reserved values; for example, user 40
        // and copy 10 give 50.
        Long user = 0L;
        Long copy = 0L;
        if (getUserSpace() != null && getUserSpace().getReserved() != null) {
            user = getUserSpace().getReservedInBytes();
        }
        if (getCopySpace() != null && getCopySpace().getReserved() != null) {
            copy = getCopySpace().getReservedInBytes();
        }
        return user + copy;
    }

    /**
     * @{inheritDoc
     */
    public Double getThinSavings() {
        // Savings never go below zero: a virtual size of 100 and a reserved total of 30 give 70,
        // while a reserved total of 120 gives 0.
        return getVirtualSize() > getTotalReserved() ? getVirtualSize() - getTotalReserved() : 0;
    }

    /**
     * @return the thin savings in bytes
     */
    private long getThinSavingsInBytes() {
        // Byte-level version of getThinSavings, used by getThinProvToUsablePercent so the
        // percentage is computed before any unit scaling.
        return getVirtualSizeInBytes() > getTotalReservedInBytes() ? getVirtualSizeInBytes() - getTotalReservedInBytes() : 0;
    }

    /**
     * @{inheritDoc
     */
    public String getDeviceTypeText() {
        return WrapperUtil.getFriendlyDeviceTypeText(apiObject.getDeviceType());
    }

    /**
     * @{inheritDoc
     */
    public String getRaidTypeText() {
        return WrapperUtil.getFriendlyRaidText(apiObject.getRaid());
    }

    /**
     * @{inheritDoc
     */
    @Override
    public String getProvisioning() {
        return WrapperUtil.getFriendlyProvisioningTypeText(apiObject, true);
    }

    /**
     * @{inheritDoc
     */
    @Override
    public String getAllocationType() {
        return WrapperUtil.getFriendlyVolumeTypeText(apiObject.getType());
    }

    /**
     * @{inheritDoc
     */
    public String getRaidDeviceTypeText() {
        // Combines RAID and device type into one label; getMapNodeDescription uses it and leaves
        // it out when null.
        TPDVolume volume = apiObject;
        return WrapperUtil.getRaidAndDeviceType(volume.getRaid(), volume.getDeviceType());
    }

    /**
     * Retrieve the flat string of set names for this volume
     * 
     * @return comma delimited set names for this volume
     */
    public String getDelimitedSetNames() {
        List<String> names = getSetNames();
        return WrapperUtil.makeDelimitedString(names, ",");
    }

    /**
     * @{inheritDoc
     */
    public String getDelimitedSetUIDs() throws BaseException {
        // Collects only the UID side of each pair; calling getSetNameUIDs makes the pairs be
        // calculated first.
        List<JsonPair<String, String>> setNameUIDs = getSetNameUIDs();
        List<String> UIDS = new ArrayList<String>();
        if (setNameUIDs != null) {
            for (JsonPair<String, String> pair : setNameUIDs) {
                UIDS.add(pair.getRight());
            }
        }
        return WrapperUtil.makeDelimitedString(UIDS, ",");
    }

    /**
     * @{inheritDoc
     */
    @Override
    public int getNumberCopies() {
        // The three copy counts come from the provisioning manager each time rather than from the
        // cached child copy lists.
        return TPDApi.getInstance().getProvisioningManager().getCopiesCount(apiObject);
    }

    /**
     * @{inheritDoc
     */
    public int getNumberVCopies() {
        return TPDApi.getInstance().getProvisioningManager().getVCopiesCount(apiObject);
    }

    /**
     * @{inheritDoc
     */
    public int getNumberPCopies() {
        return TPDApi.getInstance().getProvisioningManager().getPCopiesCount(apiObject);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getOneHostPolicyHostName() throws BaseException {
        setExportDetails();
        return oneHostPolicyHostName;
    }

    /**
     * {@inheritDoc}
     */
    public Boolean isExportable() throws BaseException {
        // Computed once: the current user must be allowed VLUN_CREATE on this system, and the
        // volume itself must report that it can be exported.
        if (isExportable == null) {
            isExportable = vlunCreateAllowed(getSystemWWN()) && apiObject.isExportable();
        }
        return isExportable;
    }

    /**
     * {@inheritDoc}
     */
    public Boolean isUnexportable() throws BaseException {
        if (isUnexportable == null) {
            // The permission check is scoped by the volume's domain, unlike the create check,
            // which uses only the system WWN.
            isUnexportable = vlunRemoveAllowed(getSystemWWN(), getDomain());
            if (isUnexportable) {
                // further validations required
                Map<String, Set<TPDBaseObject>> volumesDirectExportsMap = getVolumesDirectExportsMap();
                // Even with permission, the volume must have at least one direct export in the
                // request-wide map keyed by volume UID; exports only through volume sets, or an
                // empty export set, make the answer false.
                Set<TPDBaseObject> exports = volumesDirectExportsMap.get(getUID());
                if (TPDCollectionUtil.nullOrEmpty(exports)) {
                    isUnexportable = false;
                }
            }
        }
        return isUnexportable;
    }

    /**
     * @param systemWWN
     * @return
     * @throws BaseException
     */
    private boolean vlunCreateAllowed(final String systemWWN) throws BaseException {
        Boolean vlunCreateAllowed = null;
        try {
            // Permission result is fetched through PerRequestCache under a key of the operation
            // name and system WWN, so volumes on different systems are kept apart.
            vlunCreateAllowed = (Boolean) PerRequestCache.getOrCreate(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // Session token and base URI come from the data stored for the current client
                    // request, so this must run on a thread that is serving a request.
                    ClientSessionData sessionData = ClientSessionDataStore.INSTANCE.getSessionData();
                    String sessionToken = sessionData.getSessionToken();
                    return SessionCommunicator.isOperationAuthorized(sessionData.getCurrentRequestUri().getBaseUri(),
                            sessionToken, systemWWN, TPDOperation.VLUN_CREATE);
                }
            }, new String[] {"vlunCreateAllowed", systemWWN});
        } catch (InvocationTargetException e) {
            // Failures from inside the cached callable arrive wrapped and are rethrown as
            // BaseException.
            throw new BaseException(e);
        }
        return vlunCreateAllowed;
    }

    /**
     * Find out if the current user can VLUN_REMOVE the vluns
     * 
     * @param systemWWN
     * @param domain
     * @return the validity of the request
     * @throws BaseException
     */
    private boolean vlunRemoveAllowed(final String systemWWN, final String domain) throws BaseException {
        Boolean vlunCreateAllowed = null;
        try {
            // Key includes the domain as well as the WWN, because the remove check is validated
            // against that domain.
            vlunCreateAllowed = (Boolean) PerRequestCache.getOrCreate(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    ClientSessionData sessionData = ClientSessionDataStore.INSTANCE.getSessionData();
                    String sessionToken = sessionData.getSessionToken();
                    return SessionCommunicator.validateUserPermissions(sessionData.getCurrentRequestUri().getBaseUri(),
                            sessionToken, systemWWN, domain, null, TPDOperation.VLUN_REMOVE);
                }
            }, new String[] {"vlunRemoveAllowed", systemWWN, domain});
        } catch (InvocationTargetException e) {
            throw new BaseException(e);
        }
        return vlunCreateAllowed;
    }

    /**
     * {@inheritDoc}
     */
    public List<JsonPair<String, String>> getSetNameUIDs() throws BaseException {
        calculateSetNameUIDs();
        return setNameUIDs;
    }

    /**
     * @{inheritDoc
     */
    public String getCategory() {
        return "virtual-volumes";
    }

    /**
     * @{inheritDoc
     */
    public String getDedupRatioAsString() throws BaseException {
        setRatioStrings();
        return dedupRatioString;
    }

    /**
     * @{inheritDoc
     */
    public String getCompactionRatioAsString() throws BaseException {
        setRatioStrings();
        return compactionRatioString;
    }

    /**
     * Set the string versions of the compaction and dedup ratios (initially in the float value)
     * 
     * @throws BaseException
     */
    private void setRatioStrings() throws BaseException {

        // Both strings start as "--", so policy system volumes, which return early, keep that
        // value for both.
        if (dedupRatioString == null) {

            compactionRatioString = "--";
            dedupRatioString = "--";

            TPDVolume vol = (TPDVolume) getApiObject();

            if (vol.isPolicySystem()) {
                return;
            }

            // Virtual copies keep "--" for compaction; only TDVV-provisioned volumes get a dedup
            // string.
            if (!vol.isVirtualCopy()) {
                compactionRatioString = getLimitedRatioString(getCompactionRatio(), somethingCompacted);
            }
            if (vol.isTdvvProvisioned()) {
                dedupRatioString = getLimitedRatioString(getDedupeRatio(), somethingDeduped);
            }
        }
    }

    /**
     * Used to create a ratio string which has a limit, rather than using ratios > 100:1 etc.
     * 
     * @param ratio
     * @return ratio string (if something deduped), otherwise '--'
     */
    private String getLimitedRatioString(float ratio, boolean someDataWasWritten) {
        // Ratio text is capped. For example, 30 gives ">25:1", 3.46 gives "3.5:1", and 0.8 or
        // exactly 1 gives "1:1". When no data was written the result is "--" whatever the ratio.
        if (someDataWasWritten) {
            if (ratio > 25) {
                return ">25:1";
            } else if (ratio > 1) {
                return String.format("%.1f", ratio) + ":1";
            } else {
                return "1:1";
            }
        }
        return "--";
    }

    /**
     * Setup some extra details which are derived based on the exports
     * 
     * @throws BaseException
     */
    private void setExportDetails() throws BaseException {
        // Builds every export field in one pass: names first, then direct VLUN templates of the
        // volume, then templates of each volume set it belongs to, and finally the counts and
        // delimited UID strings.
        if (exportDetailsCalculated) {
            return;
        }
        exportDetailsCalculated = true;
        TPDVolume vol = (TPDVolume) getApiObject();
        TPDApi.getInstance().getProvisioningManager();
        // Under the one-host policy the first export host name is taken as that host.
        if (vol.isPolicyOneHost() && !TPDCollectionUtil.nullOrEmpty(vol.getExportHostNames())) {
            oneHostPolicyHostName = (vol.getExportHostNames().get(0));
        }

        // add the hosts
        exportedTo = new ArrayList<String>();
        // exportedTo comes straight from the volume's own name lists. For example, hosts [h1] and
        // host sets [hs] give h1 followed by the prefixed hs, joined with commas in
        // delimitedExportedTo.
        List<String> exportHostNames = vol.getExportHostNames();
        List<String> exportHostSetNames = vol.getExportHostSetNames();
        if (exportHostNames != null) {
            exportedTo.addAll(exportHostNames);
        }

        if (exportHostSetNames != null) {
            for (String setName : exportHostSetNames) {
                // Add the prefix to the sets names location
                exportedTo.add(TPDObjectSet.addPrefix(setName));
            }
        }
        delimitedExportedTo = WrapperUtil.makeDelimitedString(exportedTo, ",");

        // One storage array lookup, by WWN, is shared by every host lookup below.
        TPDStorageArray stArray = SystemUtil.getStorageArray(getSystemWWN());
        // Request-wide map from array UID to template lists keyed by volume or set name, built
        // once for all volumes.
        Map<String, Map<String, List<TPDVlun>>> vlunTemplatesMap = getVolumesAndSetsVlunTemplates();

        // Volume vlun template
        String arrayUID = vol.getParentUID();
        // The list under the volume's name also holds templates of sets the volume belongs to,
        // because the map builder files set templates under each member's name.
        List<TPDVlun> templateVluns = getVlunTemplatesFromMap(vlunTemplatesMap, arrayUID, vol.getName());
        if (templateVluns != null) {
            for (TPDVlun templateVlun : templateVluns) {
                // Skips those set templates here, so they are handled only in the volume set pass
                // and are not counted as direct exports.
                if (!templateVlun.getVolumeName().equals(vol.getName())) {
                    continue;
                }
                String hostName = templateVlun.getHostName();
                // A template with a host name is a host or host set export; without one it is a
                // port export, which is resolved through its active VLUNs.
                if (hostName != null) {
                    try {
                        addHostExports(stArray, hostName, vol.getName(), false);
                    } catch (InvocationTargetException e) {
                        throw new BaseException(e);
                    }
                } else {
                    addPortExports(templateVlun, stArray, vol.getName(), false);
                }
            }
        }

        // Sets of vluns
        List<String> vvSetNames = getSetNames();
        if (!TPDCollectionUtil.nullOrEmpty(vvSetNames)) {
            for (String vvSetName : vvSetNames) {
                TPDBaseObject vvsetObj = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.VOLUME, arrayUID,
                        vvSetName);
                if ((vvsetObj != null) && (vvsetObj instanceof TPDObjectSet)) {
                    // This needs the prefix
                    String vvsetNameWithPrefix = ((TPDObjectSet) vvsetObj).getCmdName();
                    templateVluns = getVlunTemplatesFromMap(vlunTemplatesMap, arrayUID, vvsetNameWithPrefix);
                    if (templateVluns != null) {
                        for (TPDVlun templateVlun : templateVluns) {
                            String hostName = templateVlun.getHostName();
                            if (hostName != null) {
                                try {
                                    // Set exports are recorded under the unprefixed set name with
                                    // vvSet true, so they go to the volume set lists.
                                    addHostExports(stArray, hostName, vvSetName, true);
                                } catch (InvocationTargetException e) {
                                    throw new BaseException(e);
                                }
                            } else {
                                addPortExports(templateVlun, stArray, vvSetName, true);
                            }
                        }
                    }
                }
            }
        }
        // Counts include repeats: a host reached by two templates is counted twice.
        numberExportedHosts = (exportedToHostUids != null ? exportedToHostUids.size() : 0);
        numberExportedHostSets = (exportedToHostSetUids != null ? exportedToHostSetUids.size() : 0);

        // The delimited strings stay null when no UIDs were found, rather than becoming empty
        // strings.
        if (exportedToHostUids != null) {
            delimitedExportedToHostUids = WrapperUtil.makeDelimitedString(exportedToHostUids, ",");
        }
        if (exportedToHostSetUids != null) {
            delimitedExportedToHostSetUids = WrapperUtil.makeDelimitedString(exportedToHostSetUids, ",");
        }
    }

    /**
     * Add host export info to this object
     * 
     * @param stArray the storage array
     * @param exportedToName the host or host set name the export goes to
     * @param exportedName the volume or volume set name that is exported
     * @param vvSet true if the export is of a volume set
     * @throws InvocationTargetException
     */
    @SuppressWarnings("squid:S00107")
    private void addHostExports(final TPDStorageArray stArray, String exportedToName, final String exportedName, boolean vvSet)
            throws InvocationTargetException {

        // A prefixed name is a host set: its UID is recorded, and each member host is looked up by
        // name and recorded as its own export entry.
        if (TPDObjectSet.isObjectSet(exportedToName)) {
            // Strip the prefix to look up the set
            String hostSetNameNoPrefix = TPDObjectSet.removePrefix(exportedToName);
            TPDBaseObject hostSet = TPDApi.getInstance().getObjectSetManager()
                    .getObjectSet(stArray, hostSetNameNoPrefix, TPDObjectSetType.HOST);
            if (hostSet != null) {
                // add its members
                List<String> hosts = ((TPDObjectSet) hostSet).getMembers();
                if (hosts != null) {
                    // The host set UID is recorded once the set has a member list, even if no
                    // member host resolves later.
                    addToHostSetUids(hostSet.getUID());
                    for (final String host : hosts) {

                        // Host lookups go through PerRequestCache keyed by array UID and host
                        // name, because the same hosts recur across many volumes in one request.
                        TPDBaseObject hostObj = (TPDBaseObject) PerRequestCache.getOrCreate(new Callable<TPDBaseObject>() {
                            @Override
                            public TPDBaseObject call() throws Exception {
                                return TPDApi.getInstance().getHostManager().getHost(stArray, host);
                            }
                        }, new String[] {"hostmgr.getHostarrayhost", stArray.getUID(), host});

                        // Member hosts that cannot be found are skipped, and member UIDs are not
                        // added to exportedToHostUids.
                        if (hostObj != null) {
                            if (!vvSet) {
                                addToHostsInfo(host, exportedName, hostObj.getUID());
                            } else {
                                addToVvSetsInfo(host, exportedName, hostObj.getUID());
                            }
                        }
                    }
                } else {
                    // A host set without a member list still yields one entry, with empty host
                    // name and UID, so the export stays visible.
                    if (!vvSet) {
                        addToHostsInfo("", exportedName, "");
                    } else {
                        addToVvSetsInfo("", exportedName, "");
                    }
                }
            }
        } else {

            // A plain host name is resolved directly; an unknown host adds nothing at all.
            TPDBaseObject host = TPDApi.getInstance().getHostManager().getHost(stArray, exportedToName);
            if (host != null) {
                if (!vvSet) {
                    addToHostsInfo(host.getName(), exportedName, host.getUID());
                } else {
                    addToVvSetsInfo(host.getName(), exportedName, host.getUID());
                }
                // Only direct host exports and port exports add to exportedToHostUids.
                addToHostUids(host.getUID());
            }
        }
    }

    /**
     * @param templateVlun
     * @param stArray
     * @param exportedName
     * @param vvSet
     */
    @SuppressWarnings("squid:S00107")
    private void addPortExports(TPDVlun templateVlun, TPDStorageArray stArray, String exportedName, boolean vvSet) {
        // check for active exports
        if (!TPDCollectionUtil.nullOrEmpty(templateVlun.getActiveUIDs())) {
            // Handles a template without a host name by walking its active VLUNs; hosts reached
            // this way are recorded like direct host exports.
            HashMap<String, TPDVlun> vlunMap = new HashMap<String, TPDVlun>();
            for (String activeUID : templateVlun.getActiveUIDs()) {
                TPDVlun activeVlun = (TPDVlun) TPDDataStore.getInstance().get(activeUID);
                // Active VLUNs that are missing from the data store, or that have no host name,
                // are ignored.
                if (activeVlun == null) {
                    continue;
                }
                if (activeVlun.getHostName() == null) {
                    continue;
                }
                // each combination of host and vlun ID is handled once
                String mapKey = activeVlun.getHostName() + "|" + activeVlun.getID();
                // Key is host name plus VLUN ID, so two active VLUNs for host h1 with ID 5 give
                // one entry while h1 with IDs 5 and 6 give two.
                if (vlunMap.containsKey(mapKey)) {
                    continue;
                }
                vlunMap.put(mapKey, activeVlun);
                TPDBaseObject host = TPDApi.getInstance().getHostManager().getHost(stArray, activeVlun.getHostName());
                if (host != null) {
                    if (!vvSet) {
                        addToHostsInfo(host.getName(), exportedName, host.getUID());
                    } else {
                        addToVvSetsInfo(host.getName(), exportedName, host.getUID());
                    }
                    addToHostUids(host.getUID());
                }
            }
        } else {
            // use host from template Vlun
            TPDBaseObject host = TPDApi.getInstance().getHostManager().getHost(stArray, templateVlun.getHostName());
            if (host != null) {
                if (!vvSet) {
                    addToHostsInfo(host.getName(), exportedName, host.getUID());
                } else {
                    addToVvSetsInfo(host.getName(), exportedName, host.getUID());
                }
                addToHostUids(host.getUID());
            }
        }
    }

    /**
     * @param host the host name
     * @param vvName the vv name
     * @param hostUID the host UID
     */
    private void addToHostsInfo(String host, String vvName, String hostUID) {
        // Both lists are created on first use and always appended together, which keeps their
        // indexes aligned.
        if (exportedToHostsInfo == null) {
            exportedToHostsInfo = new ArrayList<JsonPair<String, String>>();
        }
        exportedToHostsInfo.add(new JsonPair<String, String>(host, vvName));

        if (exportedToHostsInfoUids == null) {
            exportedToHostsInfoUids = new ArrayList<String>();
        }
        exportedToHostsInfoUids.add(hostUID);
    }

    /**
     * @param host this host name
     * @param vvSetName vvSet name
     * @param hostUID th host uid
     */
    private void addToVvSetsInfo(String host, String vvSetName, String hostUID) {
        // Same parallel-list rule as addToHostsInfo, applied to the volume set lists.
        if (exportedToVvSetsInfo == null) {
            exportedToVvSetsInfo = new ArrayList<JsonPair<String, String>>();
        }
        exportedToVvSetsInfo.add(new JsonPair<String, String>(host, vvSetName));

        if (exportedToVvSetsInfoUids == null) {
            exportedToVvSetsInfoUids = new ArrayList<String>();
        }
        exportedToVvSetsInfoUids.add(hostUID);
    }

    /**
     * Add to the host uids. Create the array list if needs be.
     * 
     * @param hostUID
     */
    private void addToHostUids(String hostUID) {
        // Lazily created, so a volume with no resolved hosts leaves this field null;
        // setExportDetails relies on that for its counts.
        if (exportedToHostUids == null) {
            exportedToHostUids = new ArrayList<String>();
        }
        exportedToHostUids.add(hostUID);
    }

    /**
     * Add to the host set uids. Create the array list if needs be.
     * 
     * @param hostSetUID
     */
    private void addToHostSetUids(String hostSetUID) {
        if (exportedToHostSetUids == null) {
            exportedToHostSetUids = new ArrayList<String>();
        }
        exportedToHostSetUids.add(hostSetUID);
    }

    /**
     * @param templateVlun
     * @return true if export is active
     */
    private boolean isExportActive(TPDVlun templateVlun) {
        // True when the template is flagged active or has any active VLUN UIDs.
        boolean active = false;
        if (templateVlun.isActive() || !TPDCollectionUtil.nullOrEmpty(templateVlun.getActiveUIDs())) {
            active = true;
        }
        return active;
    }

    /**
     * Returns the vlun templates for a volume or volume set name on the given array.
     * 
     * @param vlunTemplatesMap map of array UID -> (map of volume or set name -> vlun templates)
     * @param arrayUID the array UID
     * @param volOrSetName the volume or volume set name
     * @return the vlun templates, or null if there are none
     */
    protected List<TPDVlun> getVlunTemplatesFromMap(Map<String, Map<String, List<TPDVlun>>> vlunTemplatesMap, String arrayUID,
            String volOrSetName) {
        // Two-level lookup: the array's map first, then the name; a missing array or name gives
        // null.
        Map<String, List<TPDVlun>> arrayVlunTemplatesMap = vlunTemplatesMap.get(arrayUID);
        if (arrayVlunTemplatesMap != null) {
            return arrayVlunTemplatesMap.get(volOrSetName);
        }
        return null;
    }

    private Map<String, Map<String, List<TPDVlun>>> getVolumesAndSetsVlunTemplates() throws BaseException {
        try {
            // The whole template map is built once under a single key with no array component,
            // because the map already covers every array.
            return (Map<String, Map<String, List<TPDVlun>>>) PerRequestCache.getOrCreate(
                    new Callable<Map<String, Map<String, List<TPDVlun>>>>() {
                        @Override
                        public Map<String, Map<String, List<TPDVlun>>> call() throws Exception {
                            return _getVolumesAndSetsVlunTemplatesRaw();
                        }
                    }, new String[] {"getVolumesAndSetsVlunTemplates"});
        } catch (InvocationTargetException e) {
            throw new BaseException(e);
        }
    }

    /**
     * @return Map keyed on array UID, then on volume (or set) NAME, with a list of the vluns (templates) for each.
     * @throws BaseException
     */
    @Nonnull
    private Map<String, Map<String, List<TPDVlun>>> _getVolumesAndSetsVlunTemplatesRaw() throws BaseException {

        IList<TPDObjectSet> allVsets;
        IList<TPDVlun> templateVluns;
        try {
            // Fetches all volume sets and all template VLUNs in one go; a TPD failure becomes a
            // BaseException.
            allVsets = TPDApi.getInstance().getObjectSetManager().getObjectSets(TPDObjectSetType.VOLUME);
            templateVluns = TPDApi.getInstance().getProvisioningManager().getVluns(false);
        } catch (TPDException ex) {
            throw new BaseException(ex);
        }

        Map<String, Map<String, List<TPDVlun>>> vlunTemplatesMap = new HashMap<String, Map<String, List<TPDVlun>>>();
        // Volume sets indexed by array UID and then by name, so set members can be found for each
        // set template.
        Map<String, Map<String, TPDObjectSet>> vsetMap = TPDMapUtil.makeArrayAndNameMap(allVsets);
        if (templateVluns != null) {
            for (TPDBaseObject vlunObj : templateVluns) {
                TPDVlun templateVlun = (TPDVlun) vlunObj;
                String arrayUID = templateVlun.getArrayUID();
                if (!vlunTemplatesMap.containsKey(arrayUID)) {
                    vlunTemplatesMap.put(arrayUID, new HashMap<String, List<TPDVlun>>());
                }
                Map<String, List<TPDVlun>> arrayVlunTemplatesMap = vlunTemplatesMap.get(arrayUID);
                // A set template is filed under its prefixed name and also under each member
                // volume's name. For example, a template for set S with members v1 and v2 appears
                // under prefixed S, under v1 and under v2.
                if (TPDObjectSet.isObjectSet(templateVlun.getVolumeName())) {
                    String prefixedVolumeSetName = templateVlun.getVolumeName();
                    if (!arrayVlunTemplatesMap.containsKey(prefixedVolumeSetName)) {
                        arrayVlunTemplatesMap.put(prefixedVolumeSetName, new ArrayList<TPDVlun>());
                    }
                    arrayVlunTemplatesMap.get(prefixedVolumeSetName).add(templateVlun);
                    String volumeSetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
                    TPDObjectSet volumeSet = getSetFromMap(vsetMap, arrayUID, volumeSetName);
                    // If the set cannot be found or has no members, the template is filed only
                    // under the prefixed name.
                    if ((volumeSet != null) && (volumeSet.getMembers() != null)) {
                        for (String volumeName : volumeSet.getMembers()) {
                            if (!arrayVlunTemplatesMap.containsKey(volumeName)) {
                                arrayVlunTemplatesMap.put(volumeName, new ArrayList<TPDVlun>());
                            }
                            arrayVlunTemplatesMap.get(volumeName).add(templateVlun);
                        }
                    }

                } else {
                    // A template for a plain volume is filed under that volume's name only.
                    String volumeName = templateVlun.getVolumeName();
                    if (!arrayVlunTemplatesMap.containsKey(volumeName)) {
                        arrayVlunTemplatesMap.put(volumeName, new ArrayList<TPDVlun>());
                    }
                    arrayVlunTemplatesMap.get(volumeName).add(templateVlun);
                }
            }
        }
        return vlunTemplatesMap;
    }

    /**
     * Find any copies (both virtual and physical) of the volume and store them in the copy lists
     */
    private void setCopyDetails() {
        // On the first call both lists are created, so later calls keep the same contents even if
        // descendants change.
        if (childPCopyUids == null) {

            // on first call, add to the lists
            childPCopyUids = new ArrayList<String>();
            childVCopyUids = new ArrayList<String>();

            TPDVolume vol = (TPDVolume) getApiObject();
            List<TPDVolume> copies = Indexes.getVolumeDescendants(vol);

            // A descendant flagged as both physical and virtual appears in both lists.
            for (TPDVolume copy : copies) {
                if (copy.isPhysicalCopy()) {
                    childPCopyUids.add(copy.getUID());
                }
                if (copy.isVirtualCopy()) {
                    childVCopyUids.add(copy.getUID());
                }
            }
        }
    }

    /**
     * Work out the name/UID pairs of the volume sets this volume belongs to (empty list if none)
     * 
     * @throws BaseException
     */
    private void calculateSetNameUIDs() throws BaseException {
        if (setNameUIDs == null) {

            // Assigned before any lookup so the early returns below still leave the field
            // non-null, which marks the work as done.
            setNameUIDs = Collections.emptyList();
            Map<String, Map<String, String>> allVvsetsOnThisArray = getVVsetsMap();

            // Set name-to-UID map for this volume's system, keyed by system WWN.
            Map<String, String> mapNameToUid = allVvsetsOnThisArray.get(getSystemWWN());
            if (mapNameToUid == null || mapNameToUid.isEmpty()) {
                return;
            }

            List<String> setNames = getSetNames();
            if (TPDCollectionUtil.nullOrEmpty(setNames)) {
                return;
            }

            setNameUIDs = new ArrayList<JsonPair<String, String>>();
            // One pair per set name in the volume's order; a name missing from the map gets a null
            // UID.
            for (String setName : setNames) {
                String setUID = mapNameToUid.get(setName);
                setNameUIDs.add(new JsonPair<String, String>(setName, setUID));
            }
        }

    }

    /**
     * Perform one lookup for all VV sets on this array, rather than one for each set each time
     * 
     * @return map of array UID-> (map of name->UID)
     * @throws BaseException
     */
    private Map<String, Map<String, String>> getVVsetsMap() throws BaseException {
        try {
            // Per-request cache keyed by WWN; the callable loads every volume set on that system
            // once so each volume only needs a map lookup.
            return (Map<String, Map<String, String>>) PerRequestCache.getOrCreate(
                    new Callable<Map<String, Map<String, String>>>() {
                        @Override
                        public Map<String, Map<String, String>> call() throws Exception {

                            Map<String, Map<String, String>> vvsetsOnArray = new HashMap<String, Map<String, String>>();

                            TPDStorageArray stArray = SystemUtil.getStorageArray(getSystemWWN());

                            IList<TPDObjectSet> sets = TPDApi.getInstance().getObjectSetManager()
                                    .getObjectSets(stArray, TPDObjectSetType.VOLUME);
                            // With no sets the returned map is empty, and calculateSetNameUIDs
                            // then returns with an empty list.
                            if (!TPDCollectionUtil.nullOrEmpty(sets)) {
                                Map<String, String> mapNameToUid = new HashMap<String, String>();
                                for (TPDBaseObject set : sets) {
                                    mapNameToUid.put(set.getName(), set.getUID());
                                }
                                vvsetsOnArray.put(getSystemWWN(), mapNameToUid);
                            }
                            return vvsetsOnArray;
                        }
                    }, new String[] {"getVVsetsMap", getSystemWWN()});
        } catch (InvocationTargetException e) {
            throw new BaseException(e);
        }
    }

    private Map<String, Set<TPDBaseObject>> getVolumesDirectExportsMap() throws BaseException {
        try {
            // Direct export map for all volumes, built once under a single key and read by
            // isUnexportable.
            return (Map<String, Set<TPDBaseObject>>) PerRequestCache.getOrCreate(
                    new Callable<Map<String, Set<TPDBaseObject>>>() {
                        @Override
                        public Map<String, Set<TPDBaseObject>> call() throws Exception {
                            return _getVolumesDirectExportsMapRaw();
                        }
                    }, new String[] {"volumesDirectExportsMap"});
        } catch (InvocationTargetException e) {
            throw new BaseException(e);
        }
    }

    /**
     * @return Map keyed on volume UID with a set of the exports (hosts, host sets or ports) that are direct (not via
     *         volume set) exports
     * @throws BaseException
     */
    @Nonnull
    private Map<String, Set<TPDBaseObject>> _getVolumesDirectExportsMapRaw() throws BaseException {

        IList<TPDHost> allHosts;
        IList<TPDObjectSet> allHsets;
        IList<TPDVolume> allVolumes;
        IList<TPDVlun> templateVluns;
        try {
            // Loads all hosts, host sets, volumes and template VLUNs; any TPD failure is rethrown
            // as BaseException before any map is built.
            allHosts = TPDApi.getInstance().getHostManager().getHosts();
            allHsets = TPDApi.getInstance().getObjectSetManager().getObjectSets(TPDObjectSetType.HOST);
            allVolumes = TPDApi.getInstance().getProvisioningManager().getVolumes();
            templateVluns = TPDApi.getInstance().getProvisioningManager().getVluns(false);
        } catch (TPDException ex) {
            throw new BaseException(ex);
        }
        Map<String, Set<TPDBaseObject>> volumesExportsMap = new HashMap<String, Set<TPDBaseObject>>();

        // Each collection is indexed by array UID and then by name, so templates can be resolved
        // on their own array.
        Map<String, Map<String, TPDHost>> hostMap = TPDMapUtil.makeArrayAndNameMap(allHosts);
        Map<String, Map<String, TPDObjectSet>> hsetMap = TPDMapUtil.makeArrayAndNameMap(allHsets);
        Map<String, Map<String, TPDVolume>> volumeMap = TPDMapUtil.makeArrayAndNameMap(allVolumes);

        if (templateVluns != null) {
            for (TPDBaseObject vlunObj : templateVluns) {
                TPDVlun templateVlun = (TPDVlun) vlunObj;
                String arrayUID = templateVlun.getArrayUID();
                // Templates whose volume name is a set are not direct exports and are skipped.
                if (TPDObjectSet.isObjectSet(templateVlun.getVolumeName())) {
                    // skip non-direct exports
                    continue;
                }
                TPDVolume volume = getVolumeFromMap(volumeMap, arrayUID, templateVlun.getVolumeName());
                if (volume == null) {
                    continue;
                }
                // The volume's entry is created before its export is resolved, so a volume can end
                // up with an empty set, which isUnexportable treats as no exports.
                if (!volumesExportsMap.containsKey(volume.getUID())) {
                    volumesExportsMap.put(volume.getUID(), new HashSet<TPDBaseObject>());
                }
                Set<TPDBaseObject> exports = volumesExportsMap.get(volume.getUID());
                String templateHostName = templateVlun.getHostName();
                // No host name means a port export: hosts from its active VLUNs are collected,
                // ignoring host set names and hosts not found on the array.
                if (templateHostName == null) {
                    // check for active exports
                    List<String> activeUIDs = templateVlun.getActiveUIDs();
                    boolean exportedToHostFound = false;
                    if (!TPDCollectionUtil.nullOrEmpty(activeUIDs)) {
                        for (String activeUID : activeUIDs) {
                            TPDVlun activeVlun = (TPDVlun) TPDApi.getInstance().getProvisioningManager().getObject(activeUID);
                            if (activeVlun == null) {
                                continue;
                            }
                            String hostName = activeVlun.getHostName();
                            if (hostName != null) {
                                if (!TPDObjectSet.isObjectSet(hostName)) {
                                    TPDHost host = (TPDHost) getHostFromMap(hostMap, arrayUID, hostName);
                                    if (host != null) {
                                        exportedToHostFound = true;
                                        exports.add(host);
                                    }
                                }
                            }
                        }
                    }
                    // If no host was found through active VLUNs, the port matching the template's
                    // lpid on the array is recorded instead.
                    if (!exportedToHostFound) {
                        // assume one active port export
                        TPDStorageArray array = SystemUtil.getStorageArray(arrayUID);
                        TPDPort port = array.findPort(templateVlun.getLpid());
                        if (port != null) {
                            ((Set) exports).add(port);
                        }
                    }

                } else if (!TPDObjectSet.isObjectSet(templateHostName)) {
                    // direct export to a host
                    TPDHost host = (TPDHost) TPDDataStore.getInstance().getByName(TPDHost.class, arrayUID, templateHostName);
                    if (host != null) {
                        exports.add(host);
                    }
                } else {
                    // Strip the prefix to look up the host set
                    String hostSetNameNoPrefix = TPDObjectSet.removePrefix(templateHostName);
                    TPDObjectSet hostSet = getSetFromMap(hsetMap, arrayUID, hostSetNameNoPrefix);
                    if (hostSet != null) {
                        // add host set
                        exports.add(hostSet);
                    }
                }
            }
        }
        return volumesExportsMap;
    }

    /**
     * The instanceof check guards against entries of another type; both a missing array and a
     * missing name give null.
     */
    protected TPDVolume getVolumeFromMap(Map<String, Map<String, TPDVolume>> volumeMap, String arrayUID, String volumeName) {
        Map<String, TPDVolume> arrayVolumeMap = volumeMap.get(arrayUID);
        if (arrayVolumeMap != null) {
            TPDBaseObject obj = arrayVolumeMap.get(volumeName);
            if ((obj != null) && (obj instanceof TPDVolume)) {
                return (TPDVolume) obj;
            }
        }
        return null;
    }

    protected TPDObjectSet getSetFromMap(Map<String, Map<String, TPDObjectSet>> setMap, String arrayUID, String setName) {
        Map<String, TPDObjectSet> arraySetMap = setMap.get(arrayUID);
        if (arraySetMap != null) {
            TPDBaseObject obj = arraySetMap.get(setName);
            if ((obj != null) && (obj instanceof TPDObjectSet)) {
                return (TPDObjectSet) obj;
            }
        }
        return null;
    }

    protected TPDHost getHostFromMap(Map<String, Map<String, TPDHost>> hostMap, String arrayUID, String hostName) {
        Map<String, TPDHost> arrayHostMap = hostMap.get(arrayUID);
        if (arrayHostMap != null) {
            TPDBaseObject obj = arrayHostMap.get(hostName);
            if ((obj != null) && (obj instanceof TPDHost)) {
                return (TPDHost) obj;
            }
        }
        return null;
    }

    /**
     * @{inheritDoc
     */
    @Override
    @HypermediaLinkDisabler(rel = "volumes", method = "POST")
    public boolean isCreateVolumeEnabled(UriInfo uriInfo, String sessionToken) {
        // True if the user may do any of three volume create operations on any system; the checks
        // run in order and stop at the first success.
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                TPDOperation.BASE_VOLUME_CREATE)
                || SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                        TPDOperation.FP_VOLUME_CREATE)
                || SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                        TPDOperation.TP_VOLUME_CREATE);
    }

    /**
     * @{inheritDoc
     */
    @Override
    @HypermediaLinkDisabler(rel = "volumeset", method = "POST")
    public boolean isCreateVolumeSetEnabled(UriInfo uriInfo, String sessionToken) {
        // Same any-system check, for the single volume set create operation.
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                TPDOperation.VOLUME_SET_CREATE);
    }

    /**
     * @{inheritDoc
     */
    @Override
    @HypermediaLinkDisabler(rel = "vluns", method = "POST")
    public boolean isCreateVlunEnabled(UriInfo uriInfo, String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.VLUN_CREATE);
    }

    /**
     * @{inheritDoc
     */
    @Override
    @HypermediaLinkDisabler(rel = "vluns", method = "DELETE")
    public boolean isDeleteVlunEnabled(UriInfo uriInfo, String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.VLUN_REMOVE);
    }

    /**
     * @{inheritDoc
     */
    @HypermediaLinkDisabler(rel = "addvolumetoset", method = "PUT")
    public boolean isAddToSetEnabled(UriInfo uriInfo, String sessionToken) {
        // Volume set modify permission on any system is what enables adding this volume to a set.
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.VOLUME_SET_MODIFY);
    }

    /**
     * {@inheritDoc}
     */
    public String getMapNodeDescription() {
        // Text is the RAID/device label (when present), a space, the scaled virtual size and the
        // capacity unit.
        StringBuilder descr = new StringBuilder();
        String raidDevType = getRaidDeviceTypeText();
        if (raidDevType != null) {
            descr.append(raidDevType).append(" ");
        }
        Double virtSize = getVirtualSize();
        descr.append(virtSize).append(" ").append(getCapacityUnit().toString());
        return descr.toString();
    }

    /**
     * {@inheritDoc}
     */
    public String getMapParentDescriptionData() {
        StringBuilder cpgType = new StringBuilder();
        String userCpgName = getUserCPGName();
        String copyCpgName = getSnapCPGName();
        // Returns the user CPG name unless both names are present and equal; for a volume whose
        // user and copy CPG are the same this gives an empty string.
        if (userCpgName == null || copyCpgName == null || !userCpgName.equals(copyCpgName)) {
            cpgType.append(userCpgName);
        }
        return cpgType.toString();
    }

    /**
     * {@inheritDoc}
     */
    public String getDomainUID() {
        TPDBaseObject domainOrSet;
        // The domain value may be a prefixed domain set, which is looked up as a domain set on
        // this system; otherwise it is taken as a plain domain name.
        if (TPDObjectSet.isObjectSet(super.getDomain())) {
            domainOrSet = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.DOMAIN, super.getSystemWWN(),
                    TPDObjectSet.removePrefix(super.getDomain()));
        } else {
            domainOrSet = TPDDataStore.getInstance().getByName(TPDDomain.class, super.getSystemWWN(), super.getDomain());
        }
        // An unresolved domain or domain set gives null.
        return domainOrSet == null ? null : domainOrSet.getUID();
    }

    /**
     * add a specific volume CPG object to the CPG Space object and add to the running total for user or copy capacity
     * 
     * @param cpgExists associated CPG already processed once (should be used for both user and copy space)
     * @param cpgUID associated CPG UID
     * @param volumeCPG volume CPG instance to be stored
     * @param workCPGSpace work CPG Space (updated)
     */
    private void addVolumeCPGToCPGSpace(boolean cpgExists, String cpgUID, TPDVolumeCpg volumeCPG,
            VolumeCPGSpaceV1 workCPGSpace) {

        // Adds a CPG only once to the combined space: skipped when already added while processing
        // user space, or when its UID could not be found. Both its user and copy sizes are
        // recorded, whichever role triggered the call.
        if (!cpgExists && cpgUID != null && volumeCPG != null) {
            workCPGSpace.getCPGNames().add(volumeCPG.getName());
            workCPGSpace.getCPGUserSpaceSizes().add(
                    WrapperUtil.getValueScaledAsDouble(volumeCPG.getOldSpace().getUser(), getCapacityUnit()));
            workCPGSpace.getCPGCopySpaceSizes().add(
                    WrapperUtil.getValueScaledAsDouble(volumeCPG.getOldSpace().getCopy(), getCapacityUnit()));
        }
    }

    /**
     * method to process a CPG Space entry
     * 
     * @param usedPreviously volume uses this CPG for another entity (user used when processing copy for instance)
     * @param isAOConfigUser user CPG or copy CPG is AOConfig
     * @param arrayUID storage system UID
     * @param volumeCPG volume CPG instance to process
     * @param space total size for this volumeCPG entry
     * @param cpgSpaceCPGTiers CPG Space Tiers thermal highe level container (updated)
     * @param cpgTier0 this user or copy Tier 0 CPG
     * @param cpgTier1 this user or copy Tier 1 CPG
     * @param cpgTier2 this user or copy Tier 2 CPG
     * @param cpgSpaceCPGsNonTier CPG Space non Tier associated CPG items type array (updated)
     * @param workCPGSpace generic CPG user/copy container for the details this objects represent (updated)
     */
    private void processCPGSpaceEntry(boolean usedPreviously, boolean isAOConfigUser, String arrayUID,
            TPDVolumeCpg volumeCPG, Long space, VolumeCPGSpaceTiersV1 cpgSpaceCPGTiers, TPDCpg cpgTier0, TPDCpg cpgTier1,
            TPDCpg cpgTier2, List<VolumeCPGUserCopySpaceCPGV1> cpgSpaceCPGsNonTier, VolumeCPGSpaceV1 workCPGSpace) {

        if (volumeCPG == null) {
            return;
        }

        // Space is scaled to the wrapper's capacity unit once, and the same value goes into
        // whichever slot is chosen below.
        Double adjustedSize = WrapperUtil.getValueScaledAsDouble(space, getCapacityUnit());

        String cpgUID = null;
        long cpgID = volumeCPG.getID();
        String cpgName = volumeCPG.getName();

        // With an adaptive optimization configuration, the entry is matched by CPG ID to tier 0, 1
        // or 2. Each match replaces that tier's slot, and a CPG outside the three tiers becomes a
        // non-tier entry.
        if (isAOConfigUser) {

            if (cpgTier0 != null && cpgID == cpgTier0.getID()) {
                cpgUID = cpgTier0.getUID();
                cpgSpaceCPGTiers.setTier0(new VolumeCPGUserCopySpaceCPGV1(cpgUID, cpgName, adjustedSize, 0));
                addVolumeCPGToCPGSpace(usedPreviously, cpgUID, volumeCPG, workCPGSpace);
            } else if (cpgTier1 != null && cpgID == cpgTier1.getID()) {
                cpgUID = cpgTier1.getUID();
                cpgSpaceCPGTiers.setTier1(new VolumeCPGUserCopySpaceCPGV1(cpgUID, cpgName, adjustedSize, 1));
                addVolumeCPGToCPGSpace(usedPreviously, cpgUID, volumeCPG, workCPGSpace);
            } else if (cpgTier2 != null && cpgID == cpgTier2.getID()) {
                cpgUID = cpgTier2.getUID();
                cpgSpaceCPGTiers.setTier2(new VolumeCPGUserCopySpaceCPGV1(cpgUID, cpgName, adjustedSize, 2));
                addVolumeCPGToCPGSpace(usedPreviously, cpgUID, volumeCPG, workCPGSpace);
            } else {
                // CPGs outside the tiers are looked up by ID to get their UID; a missing CPG gives
                // a null UID, which keeps it out of the combined space.
                TPDCpg cpg = TPDApi.getInstance().getProvisioningManager()
                        .getCpgByID(new TPDStorageArray(arrayUID), volumeCPG.getID());
                cpgUID = cpg != null ? cpg.getUID() : null;
                cpgSpaceCPGsNonTier.add(new VolumeCPGUserCopySpaceCPGV1(cpgUID, cpgName, adjustedSize, null));
                addVolumeCPGToCPGSpace(usedPreviously, cpgUID, volumeCPG, workCPGSpace);
            }
        } else {
            // Without adaptive optimization every entry is non-tier and resolved by ID in the same
            // way.
            TPDCpg cpg = TPDApi.getInstance().getProvisioningManager().getCpgByID(new TPDStorageArray(arrayUID), cpgID);
            cpgUID = cpg != null ? cpg.getUID() : null;
            cpgSpaceCPGsNonTier.add(new VolumeCPGUserCopySpaceCPGV1(cpgUID, cpgName, adjustedSize, null));
            addVolumeCPGToCPGSpace(usedPreviously, cpgUID, volumeCPG, workCPGSpace);
        }
    }

    /**
     * Build the CPG space, user space and copy space details once and store them.
     */
    private void buildAndSetCPGSpaceDetails() {

        // Flag is set before any lookups and the fields are cleared, so every early return below
        // leaves all three getters returning null.
        if (cpgSpaceBuilt) {
            return;
        }

        cpgSpace = null;
        cpgUserSpace = null;
        cpgCopySpace = null;

        cpgSpaceBuilt = true;

        // not built for virtual copies
        TPDVolume volume = (TPDVolume) apiObject;
        // Virtual copies never get CPG space details.
        if (volume.isVirtualCopy()) {
            return;
        }

        String arrayUID = volume.getArrayUID();

        // User
        VolumeCPGSpaceTiersV1 cpgUserSpaceCPGTiers = new VolumeCPGSpaceTiersV1();
        List<VolumeCPGUserCopySpaceCPGV1> userSpaceCPGs = new ArrayList<VolumeCPGUserCopySpaceCPGV1>();
        List<VolumeCPGUserCopySpaceCPGV1> userSpaceCPGsNonTier = new ArrayList<VolumeCPGUserCopySpaceCPGV1>();
        boolean isAOConfigUser = false;
        TPDAOConfiguration aoConfigUser = null;
        String aoConfigUidUser = null;
        String aoConfigNameUser = null;
        TPDCpg userCPGTier0 = null;
        TPDCpg userCPGTier1 = null;
        TPDCpg userCPGTier2 = null;
        Long totalUsedUser = 0L;

        // Copy
        VolumeCPGSpaceTiersV1 cpgCopySpaceCPGTiers = new VolumeCPGSpaceTiersV1();
        List<VolumeCPGUserCopySpaceCPGV1> copySpaceCPGs = new ArrayList<VolumeCPGUserCopySpaceCPGV1>();
        List<VolumeCPGUserCopySpaceCPGV1> copySpaceCPGsNonTier = new ArrayList<VolumeCPGUserCopySpaceCPGV1>();
        boolean isAOConfigCopy = false;
        TPDAOConfiguration aoConfigCopy = null;
        String aoConfigUidCopy = null;
        String aoConfigNameCopy = null;
        TPDCpg copyCPGTier0 = null;
        TPDCpg copyCPGTier1 = null;
        TPDCpg copyCPGTier2 = null;
        Long totalUsedCopy = 0L;

        VolumeCPGSpaceV1 workCpgSpace = new VolumeCPGSpaceV1();

        // CPGs get and AOConfig details
        TPDCpg userCPG = TPDApi.getInstance().getProvisioningManager()
                .getCpgByID(new TPDStorageArray(arrayUID), volume.getUserCpgID());
        // The user CPG is required; without it nothing is built. The copy CPG is optional and only
        // disables the copy pass.
        if (userCPG == null) {
            return;
        }
        // A CPG with an adaptive optimization configuration has its three tier CPGs resolved by ID
        // so that distribution entries can be matched to tiers.
        aoConfigUser = TPDApi.getInstance().getProvisioningManager().getAdaptiveOptimizationConfig(userCPG);
        isAOConfigUser = aoConfigUser != null;
        if (isAOConfigUser) {
            aoConfigUidUser = aoConfigUser.getUID();
            aoConfigNameUser = aoConfigUser.getName();
            userCPGTier0 = TPDApi.getInstance().getProvisioningManager()
                    .getCpgByID(new TPDStorageArray(arrayUID), aoConfigUser.getTier0cpgID());
            userCPGTier1 = TPDApi.getInstance().getProvisioningManager()
                    .getCpgByID(new TPDStorageArray(arrayUID), aoConfigUser.getTier1cpgID());
            userCPGTier2 = TPDApi.getInstance().getProvisioningManager()
                    .getCpgByID(new TPDStorageArray(arrayUID), aoConfigUser.getTier2cpgID());
        }
        TPDCpg copyCPG = TPDApi.getInstance().getProvisioningManager()
                .getCpgByID(new TPDStorageArray(arrayUID), volume.getCopyCpgID());
        if (copyCPG != null) {
            aoConfigCopy = TPDApi.getInstance().getProvisioningManager().getAdaptiveOptimizationConfig(copyCPG);
            isAOConfigCopy = aoConfigCopy != null;
            if (isAOConfigCopy) {
                aoConfigUidCopy = aoConfigCopy.getUID();
                aoConfigNameCopy = aoConfigCopy.getName();
                copyCPGTier0 = TPDApi.getInstance().getProvisioningManager()
                        .getCpgByID(new TPDStorageArray(arrayUID), aoConfigCopy.getTier0cpgID());
                copyCPGTier1 = TPDApi.getInstance().getProvisioningManager()
                        .getCpgByID(new TPDStorageArray(arrayUID), aoConfigCopy.getTier1cpgID());
                copyCPGTier2 = TPDApi.getInstance().getProvisioningManager()
                        .getCpgByID(new TPDStorageArray(arrayUID), aoConfigCopy.getTier2cpgID());
            }
        }

        if (null != volume.getCpgSpaceDistribution()) {
            for (TPDBaseObject baseObject : volume.getCpgSpaceDistribution()) {
                TPDVolumeCpg volumeCPG = (TPDVolumeCpg) (Object) baseObject;

                // Totals add every distribution entry, including those with zero size, while
                // per-CPG entries below are only made for sizes above zero.
                Long userSize = volumeCPG.getOldSpace().getUser();
                Long copySize = volumeCPG.getOldSpace().getCopy();

                totalUsedUser = totalUsedUser + userSize;
                totalUsedCopy = totalUsedCopy + copySize;

                // process similarly and independently if CPG is user or copy.
                // User CPG first
                boolean usedAsUserCPG = false;
                // Example: an entry with user 10 and copy 5 gives a user item of 10 and a copy
                // item of 5, and it is added once to the combined space through the user pass. An
                // entry with user 0 and copy 5 is added through the copy pass instead.
                if (userCPG != null && userSize > 0) {
                    processCPGSpaceEntry(false, isAOConfigUser, arrayUID, volumeCPG, userSize, cpgUserSpaceCPGTiers,
                            userCPGTier0, userCPGTier1, userCPGTier2, userSpaceCPGsNonTier, workCpgSpace);
                    usedAsUserCPG = true;
                }
                // Copy CPG; it is only added to the work CPG space if it wasn't already added as the user space entry
                if (copyCPG != null && copySize > 0) {
                    processCPGSpaceEntry(usedAsUserCPG, isAOConfigCopy, arrayUID, volumeCPG, copySize, cpgCopySpaceCPGTiers,
                            copyCPGTier0, copyCPGTier1, copyCPGTier2, copySpaceCPGsNonTier, workCpgSpace);
                }
            }
        }

        // Wrap it up...
        // User
        if (cpgUserSpaceCPGTiers.getTier0() != null) {
            userSpaceCPGs.add(cpgUserSpaceCPGTiers.getTier0());
        }
        if (cpgUserSpaceCPGTiers.getTier1() != null) {
            userSpaceCPGs.add(cpgUserSpaceCPGTiers.getTier1());
        }
        if (cpgUserSpaceCPGTiers.getTier2() != null) {
            userSpaceCPGs.add(cpgUserSpaceCPGTiers.getTier2());
        }
        userSpaceCPGs.addAll(userSpaceCPGsNonTier);

        // Copy
        if (cpgCopySpaceCPGTiers.getTier0() != null) {
            copySpaceCPGs.add(cpgCopySpaceCPGTiers.getTier0());
        }
        if (cpgCopySpaceCPGTiers.getTier1() != null) {
            copySpaceCPGs.add(cpgCopySpaceCPGTiers.getTier1());
        }
        if (cpgCopySpaceCPGTiers.getTier2() != null) {
            copySpaceCPGs.add(cpgCopySpaceCPGTiers.getTier2());
        }
        copySpaceCPGs.addAll(copySpaceCPGsNonTier);

        // User
        cpgUserSpace = new VolumeCPGUserCopySpaceV1(isAOConfigUser, aoConfigUidUser, aoConfigNameUser,
                WrapperUtil.getValueScaledAsDouble(totalUsedUser, getCapacityUnit()), userSpaceCPGs);

        // Copy
        cpgCopySpace = new VolumeCPGUserCopySpaceV1(isAOConfigCopy, aoConfigUidCopy, aoConfigNameCopy,
                WrapperUtil.getValueScaledAsDouble(totalUsedCopy, getCapacityUnit()), copySpaceCPGs);

        // Assigned last, so the combined space is only exposed once both summaries have been
        // built.
        cpgSpace = workCpgSpace;
    }

    /**
     * @{inheritDoc
     */
    public VolumeCPGSpaceV1 getCPGSpace() {
        // Each of the three CPG getters triggers the one-time build, so any one of them fills all
        // three fields.
        buildAndSetCPGSpaceDetails();
        return cpgSpace;
    }

    /**
     * @{inheritDoc
     */
    public VolumeCPGUserCopySpaceV1 getCPGUserSpace() {
        buildAndSetCPGSpaceDetails();
        return cpgUserSpace;
    }

    /**
     * @{inheritDoc
     */
    public VolumeCPGUserCopySpaceV1 getCPGCopySpace() {
        buildAndSetCPGSpaceDetails();
        return cpgCopySpace;
    }

    /**
     * {@inheritDoc}
     */
    public JsonPair<String, String> getAfcNameAndUID() {

        JsonPair<String, String> afc = null;

        TPDVolume vol = (TPDVolume) apiObject;
        boolean isAfc = false;

        // Determine if both the array is configured for Adaptive Flash Cache, and the matching volume is in the Flash
        // Cache
        if (getAfcState() != null && !getAfcState().getConfiguredMode().equals(TPDFlashCacheMode.NOT_CONFIGURED)) {
            // A system policy of ENABLED or DISABLED applies to every volume; NONE applies only
            // when one of the volume's sets matches a volume set configuration by name.
            if (getAfcState().getSysPolicy().equals(TPDFlashCachePolicy.ENABLED)
                    || getAfcState().getSysPolicy().equals(TPDFlashCachePolicy.DISABLED)) {

                isAfc = true;

            } else if (getAfcState().getSysPolicy().equals(TPDFlashCachePolicy.NONE)) {
                // one of the volume's sets needs to be in AFC

                List<String> setNames = vol.getSetNames();
                if (!TPDCollectionUtil.nullOrEmpty(setNames)) {
                    for (String setName : setNames) {
                        for (TPDFlashCacheVvSetConfig config : getAfcState().getVvSetConfigs()) {
                            if (setName.equals(config.getName())) {
                                isAfc = true;
                                // The break leaves only the inner loop; isAfc stays true while the
                                // remaining set names are checked.
                                break;
                            }
                        }
                    }
                }
            }

            if (isAfc) {
                // The pair returned is the flash cache state's own name and UID, not the matching
                // set's.
                afc = new JsonPair<String, String>(getAfcState().getName(), getAfcState().getUID());
            }
        }

        return afc;
    }

    public List<JsonPair<String, String>> getQosConfigNamesAndUIDs() {
        List<JsonPair<String, String>> qosConfigs = null;

        // Returns null without a QoS license or when no rule applies; otherwise a list of name/UID
        // pairs.
        if (getHasQosLicense()) {

            TPDVolume vol = (TPDVolume) apiObject;
            boolean isQos = false;
            String volDomain = vol.getDomain();

            // The domain rule comes first: when the system has QoS for the volume's domain, that
            // domain's QoS is added.
            if (volDomain != null && (TPDApi.getInstance().getProvisioningManager().hasQos(getSystemWWN(), volDomain))) {
                TPDDomain domain = TPDApi.getInstance().getUserManager().getDomain(new TPDStorageArray(vol.getArrayUID()), volDomain);

                if (domain != null) {
                    TPDQos domainQos = TPDApi.getInstance().getProvisioningManager().getQoSByDomain(domain);

                    if (domainQos != null) {
                        JsonPair<String, String> qosConfig = new JsonPair<String, String>(domainQos.getName(),
                                domainQos.getUID());

                        if (qosConfigs == null) {
                            qosConfigs = new ArrayList<JsonPair<String, String>>();
                        }
                        qosConfigs.add(qosConfig);
                        isQos = true;
                    }
                }

            }

            // Then one pair for each volume set of the volume that has its own QoS rule on this
            // system.
            List<String> setNames = vol.getSetNames();
            if (!TPDCollectionUtil.nullOrEmpty(setNames)) {
                for (String setName : setNames) {
                    if (TPDApi.getInstance().getProvisioningManager().hasQos(getSystemWWN(), setName)) {
                        TPDObjectSet vvSet = TPDApi.getInstance().getObjectSetManager()
                                .getObjectSet(new TPDStorageArray(vol.getArrayUID()), setName, TPDObjectSetType.VOLUME);

                        if (vvSet != null) {
                            TPDQos vvSetQos = TPDApi.getInstance().getProvisioningManager().getQosByVvSet(vvSet);

                            if (vvSetQos != null) {
                                JsonPair<String, String> qosConfig = new JsonPair<String, String>(vvSetQos.getName(),
                                        vvSetQos.getUID());

                                if (qosConfigs == null) {
                                    qosConfigs = new ArrayList<JsonPair<String, String>>();
                                }
                                qosConfigs.add(qosConfig);
                                isQos = true;
                            }
                        }
                    }
                }
            }

            // Only when neither the domain nor any set gave a rule does the system-wide
            // "all_others" rule apply; every QoS entry on the array with that name is added.
            if (!isQos) {
                if (TPDApi.getInstance().getProvisioningManager().hasQos(getSystemWWN(), "all_others")) {

                    IList<TPDQos> qosList = TPDApi.getInstance().getProvisioningManager()
                            .getQos(new TPDStorageArray(vol.getArrayUID()));
                    for (TPDQos qos : qosList) {
                        if (qos.getName().equals("all_others")) {
                            JsonPair<String, String> qosConfig = new JsonPair<String, String>(qos.getName(), qos.getUID());

                            if (qosConfigs == null) {
                                qosConfigs = new ArrayList<JsonPair<String, String>>();
                            }
                            qosConfigs.add(qosConfig);
                        }
                    }
                }
            }
        }
        return qosConfigs;
    }

    public JsonPair<String, String> getRemoteCopyGroupNameAndUID() {

        JsonPair<String, String> remoteCopyGroup = null;
        // Returns null without a remote copy license, without a group on the volume, or when no
        // group combo contains the group.
        if (getHasRemoteCopyLicense()) {

            TPDVolume vol = (TPDVolume) apiObject;
            if (vol.getRemoteCopyGroup() != null) {

                // The group name is looked up on the volume's array and only the first match is
                // used; its parent remote copy object leads to the cluster that holds the group
                // combos.
                List<TPDBaseObject> groups = TPDApi.getInstance().getRemoteCopyManager()
                        .getRemoteCopyGroups(new TPDStorageArray(vol.getArrayUID()), Arrays.asList(vol.getRemoteCopyGroup()));
                if (!TPDCollectionUtil.nullOrEmpty(groups)) {

                    TPDRemoteCopyGroup group = (TPDRemoteCopyGroup) groups.get(0);
                    TPDRemoteCopy rcopy = (TPDRemoteCopy) (Object) TPDApi.getInstance().getRemoteCopyManager()
                            .getObject(group.getParentUID());
                    TPDRemoteCopyCluster cluster = (TPDRemoteCopyCluster) (Object) TPDApi.getInstance()
                            .getRemoteCopyManager().getCluster(rcopy);
                    List<TPDRemoteCopyGroupCombo> combos = cluster.getGroupCombo();

                    if (combos != null && combos.size() > 0) {

                        // The first non-null combo containing the group's UID supplies the display
                        // name and UID.
                        for (TPDRemoteCopyGroupCombo combo : combos) {
                            if (combo != null) {
                                if (combo.contains(group.getUID())) {
                                    remoteCopyGroup = new JsonPair<String, String>(combo.getDisplayName(), combo.getUID());
                                    break;
                                }
                            }
                        }

                    }
                }
            }

        }
        return remoteCopyGroup;
    }

    public String getRemoteCopyClusterUID() {

        String remoteCopyClusterUID = null;
        if (getHasRemoteCopyLicense()) {

            TPDVolume vol = (TPDVolume) apiObject;
            if (vol.getRemoteCopyGroup() != null) {

                // Same group, remote copy and cluster lookup chain as
                // getRemoteCopyGroupNameAndUID, ending at the cluster UID instead of a combo.
                List<TPDBaseObject> groups = TPDApi.getInstance().getRemoteCopyManager()
                        .getRemoteCopyGroups(new TPDStorageArray(vol.getArrayUID()), Arrays.asList(vol.getRemoteCopyGroup()));
                if (!TPDCollectionUtil.nullOrEmpty(groups)) {

                    TPDRemoteCopyGroup group = (TPDRemoteCopyGroup) groups.get(0);
                    TPDRemoteCopy rcopy = (TPDRemoteCopy) (Object) TPDApi.getInstance().getRemoteCopyManager()
                            .getObject(group.getParentUID());
                    TPDRemoteCopyCluster cluster = (TPDRemoteCopyCluster) (Object) TPDApi.getInstance()
                            .getRemoteCopyManager().getCluster(rcopy);

                    remoteCopyClusterUID = cluster.getUID();
                }
            }

        }
        return remoteCopyClusterUID;
    }

    /**
     * Are the compression fields agreed as true or false ?.
     * 
     * @return the show compression calculated fields
     */
    public Boolean getShowCompressionFields() {
        return showCompressionFields;
    }

    /**
     * Set whether to show or hide the compression calculated fields.
     * 
     * @param showCompressionFields the show compression fields to set
     */
    public void setShowCompressionFields(Boolean showCompressionFields) {
        this.showCompressionFields = showCompressionFields;
    }

    /** {@inheritDoc} */
    public Boolean getSupportsCompression() {
        // Compression support comes from the storage array found by this volume's WWN, not from
        // the volume.
        TPDStorageArray stArray = SystemUtil.getStorageArray(getSystemWWN());
        return stArray.getSupportsCompression();
    }

    /** {@inheritDoc} */
    public Double getCompressionSavings() {
        TPDVolume vol = (TPDVolume) apiObject;
        return WrapperUtil.getValueScaledAsDouble(getCompressionSavingsInBytes(), getCapacityUnit());
    }

    /**
     * @return the compression savings in bytes
     */
    private long getCompressionSavingsInBytes() {
        TPDVolume vol = (TPDVolume) apiObject;
        // Savings are the difference between the two counters. For example, 300 and 100 give 200,
        // which getCompressionSavings scales to the capacity unit.
        return vol.getComprNumTte() - vol.getComprNumSd();
    }

    /** {@inheritDoc} */
    public float getCompressionRatio() {

        TPDVolume vol = (TPDVolume) apiObject;

        float compressionRatio = 0;
        // Ratio is 0 unless both counters are positive; with 300 and 100 it is 3.0.
        if (vol.getComprNumTte() > 0 && vol.getComprNumSd() > 0) {
            compressionRatio = ((float) vol.getComprNumTte()) / (float) vol.getComprNumSd();
        }
        return compressionRatio;
    }

    public String getCompressionRatioAsString() {
        TPDVolume vol = (TPDVolume) apiObject;
        // Shows a value only when the compression policy is on and the first counter is positive.
        // For example, 300 and 100 give "3.0:1".
        return getLimitedRatioString(getCompressionRatio(), getCompressionPolicy() && vol.getComprNumTte() > 0);
    }

    public Integer getCompressionToUsablePercent() {
        Long savings = getCompressionSavingsInBytes();
        Long usable = getUsableSizeInBytes();

        // Percent of usable size, rounded. For example, savings 250 and usable 1000 give 25; thin
        // and dedup percentages use the same formula.
        Long savingsToUsablePercent = Math.round((savings * 100.0) / usable);
        return savingsToUsablePercent.intValue();
    }

    /**
     * @{inheritDoc
     */
    public Integer getThinProvToUsablePercent() {
        Long savings = getThinSavingsInBytes();
        Long usable = getUsableSizeInBytes();

        // Uses the byte form of thin savings, so 700 bytes saved against 1000 usable gives 70.
        Long savingsToUsablePercent = Math.round((savings * 100.0) / usable);
        return savingsToUsablePercent.intValue();
    }

    /**
     * @{inheritDoc
     */
    public Integer getDedupToUsablePercent() {
        Long savings = getDedupSavingsSizeInBytes();
        Long usable = getUsableSizeInBytes();

        // Dedup savings bytes come from the base wrapper and use the same rounding; 333 against
        // 1000 gives 33.
        Long savingsToUsablePercent = Math.round((savings * 100.0) / usable);
        return savingsToUsablePercent.intValue();
    }

    /**
     * @{inheritDoc
     */
    public String getDedupVersion() {
        String version = apiObject.getTdvvVersion();

        // Special case
        if (version != null && version.equalsIgnoreCase("Tdvv")) {
            version = "1";
        }
        return version;
    }

    /**
     * {@inheritDoc}
     */
    public Double getHostWritten() {
        TPDVolume vol = (TPDVolume) apiObject;
        long hostWritten = vol.getHostWritten();

        // Cannot be shown if NA or we have a DDS or FPVV volume
        if (hostWritten != -1L && !vol.isDDsVolume() && !vol.isFullyProvisioned()) {
            return WrapperUtil.getValueScaledAsDouble(hostWritten, getCapacityUnit());
        }
        return null;
    }

    /**
     * Return whether to show the dedup fields or not.
     * 
     * @return the showDedupFields
     */
    public boolean getShowDedupFields() {
        return showDedupFields;
    }

    /**
     * @param showDedupFields the showDedupFields to set
     */
    public void setShowDedupFields(boolean showDedupFields) {
        this.showDedupFields = showDedupFields;
    }
}
