/*
 * Builds the UI view of one volume set by aggregating figures from its member volume views and
 * from the VLUN templates that export the set or its members. Member sizes, policy flags and
 * compaction/dedup ratios are computed together in one pass by getMemberProperties, which runs
 * when the first lazy getter finds its field null. Export data come from fetchExportInformation
 * and getVlunInformation. Both read a per-request cached map of VLUN templates, keyed by array UID
 * and then by volume name or prefixed set name. Export and unexport authorization is cached per
 * wrapper, and annotated link-disabler methods answer per-session permission questions for
 * hypermedia links. The savings, usable, used and free totals and the ratio getters only read
 * fields, so they carry values only after some lazy getter has run getMemberProperties.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.uiview.v1.model.ObjectSetViewV1;
import com.hp.tpd.objectset.uiview.v1.wrapper.ObjectSetViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.VolumeSetViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeViewV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeSpaceV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeSpaceSaving;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.util.TPDMapUtil;
import com.tpd.inform.datastore.PerRequestCache;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Wraps an object-set view whose members are volume views, and adds volume-specific aggregates and
 * export details.
 */
public class VolumeSetViewWrapperV1 extends ObjectSetViewWrapperV1<VolumeViewV1> implements VolumeSetViewV1 {

    /**
     * Null until getMemberProperties runs, and that null is what the getters test. Holds the sum
     * of each member's getTotalReserved value as reported, with no further scaling on read.
     */
    private Double totalReservedSize;
    private Double thinSavings;
    /**
     * The Long size fields hold raw byte sums; their getters scale them to the capacity unit with
     * WrapperUtil.getValueScaledAsDouble each time they are read.
     */
    private Long virtualSize;
    private Long userReservedSize;
    private Long copyReservedSize;
    private Long adminReservedSize;
    private Boolean isThinProvisioned;
    private Boolean isOneHostPolicy;
    private String oneHostPolicyHostName;
    private Boolean isExportable;
    private List<String> exportedTo;
    /**
     * Deduplicates target labels while templates are scanned; its contents are then copied into
     * exportedTo.
     */
    private Set<String> exportedToSet;
    /**
     * Null means getVlunInformation has not filled it yet. It stays null when the set has no
     * templates of its own, so the export getters run getVlunInformation again on each call in
     * that case.
     */
    private Boolean hasActiveExports;
    private Integer userUsedToVirtualPercent;
    /**
     * Guards fetchExportInformation for the three UID-list getters; it is set only after both
     * fetch phases complete.
     */
    private boolean exportInformationFetched = false;
    private List<String> exportedMemberUids = new ArrayList<String>();
    private List<String> exportedToHostUids = new ArrayList<String>();
    private List<String> exportedToHostSetUids = new ArrayList<String>();
    private Boolean isAuthorizedForExport;
    private Boolean isAuthorizedForUnexport;
    /**
     * Created lazily on the first host or host-set target found. It stays null when there is none,
     * and fetchExportInformation never resets it.
     */
    private List<JsonPair<String, String>> exportedToHostsInfo;
    private List<JsonPair<String, Integer>> exportedToHostSetsInfo;
    /**
     * Replaced with a fresh accumulator on every getMemberProperties run, so totals from an
     * earlier run are not carried over.
     */
    private CompactionDedupData compactionDedupData;
    private Double totalSavingsSize;
    private Double totalUsableSize;
    private Double totalUsedSize;
    private Double totalFreeSize;

    /**
     * Accumulates compaction and dedup totals over the members, then turns them into ratios and
     * display strings once calculateRatios is called after the last member.
     */
    class CompactionDedupData {
        private long compactionTotalVirtualSize;
        private long compactionTotalUsed;
        private long dedupTotalTDDVUsedWithSnap;
        private long dedupTotalWrittenSizeWithSnap;
        private long dedupSavingsSize;
        /**
         * Ratios stay 0 and the strings stay "--" until calculateRatios runs.
         */
        private float compactionRatio = 0.0f;
        private String compactionRatioString = "--";
        private float dedupRatio = 0.0f;
        private String dedupRatioString = "--";
        private Boolean isSomethingDeduped = false;
        private Boolean isSomethingCompacted = false;

        public CompactionDedupData() {
        }

        /**
         * Dedup savings are added for every member, including system-policy volumes and virtual
         * copies, before the early return. Only the remaining volumes add their family
         * space-savings figures to the compaction and dedup totals.
         */
        public synchronized void incrementCompactionDedupData(VolumeViewV1 volume) throws BaseException {
            dedupSavingsSize += volume.getDedupSavingsSizeInBytes();
            if (volume.isPolicySystem() || volume.isVirtualCopy()) {
                return;
            }
            TPDVolumeSpaceSaving spaceSavings = null;
            try {
                // Fetches savings for the volume's whole family and keeps the entry for this
                // volume's device type; the checked TPDException is rewrapped as BaseException.
                spaceSavings = getSnapshotSavingsVVFamily((TPDVolume) volume.getApiObject());
            } catch (TPDException e) {
                throw new BaseException(e);
            }
            // The used figure comes from the member view using the fetched savings, and it feeds
            // both the compaction total and the "something compacted" flag.
            long used = volume.getUsed(spaceSavings, volume.getSystemWWN());
            compactionTotalVirtualSize += spaceSavings.getVirtualSize();
            compactionTotalUsed += used;
            // Once any counted volume reports used space above zero, the flag stays true, and the
            // ratio string shows a ratio instead of "--".
            if (!isSomethingCompacted && used > 0) {
                isSomethingCompacted = true;
            }
            if (volume.isDedup()) {
                dedupTotalTDDVUsedWithSnap += spaceSavings.getTotalTDDVUsedWithSnap();
                dedupTotalWrittenSizeWithSnap += spaceSavings.getWrittenSizeWithSnap();
                // The dedup flag depends on written size, while the ratio uses the with-snapshot
                // totals; a dedup volume with nothing written adds to the totals but does not set
                // the flag.
                if (!isSomethingDeduped && spaceSavings.getWrittenSize() > 0) {
                    isSomethingDeduped = true;
                }
            }
        }

        /**
         * Division only happens when both totals are positive; otherwise the ratio keeps 0.
         * Example: virtual 1000 and used 250 give 4.0, shown as "4.0:1". If a total is zero but
         * the flag is set, the 0 ratio is shown as "1:1".
         */
        public void calculateRatios() {
            if (compactionTotalUsed > 0 && compactionTotalVirtualSize > 0) {
                compactionRatio =  (float) compactionTotalVirtualSize / compactionTotalUsed;
            }
            compactionRatioString = getLimitedRatioString(compactionRatio, isSomethingCompacted);

            if (dedupTotalTDDVUsedWithSnap > 0 && dedupTotalWrittenSizeWithSnap > 0) {
                // Dedup ratio is written size over TDDV used, both with snapshots. Example: 600
                // written over 200 used gives 3.0, shown as "3.0:1".
                dedupRatio = (float) dedupTotalWrittenSizeWithSnap / dedupTotalTDDVUsedWithSnap;
            }
            dedupRatioString = getLimitedRatioString(dedupRatio, isSomethingDeduped);
        }

        public float getCompactionRatio() {
            return compactionRatio;
        }

        public String getCompactionRatioAsString() {
            return compactionRatioString;
        }

        public float getDedupRatio() {
            return dedupRatio;
        }

        public String getDedupRatioAsString() {
            return dedupRatioString;
        }

        /**
         * Stored in bytes and scaled to the wrapper's capacity unit only when read.
         */
        public Double getDedupSavingsSize() {
            return WrapperUtil.getValueScaledAsDouble(dedupSavingsSize,getCapacityUnit());
        }

        /**
         * With no data written the result is "--". Otherwise ratios above 500 are capped as
         * ">500:1", ratios above 1 are formatted with one decimal (2.5 gives "2.5:1"), and
         * anything up to 1, including 0, shows "1:1". String.format uses the default locale, so
         * the decimal separator follows it.
         */
        private String getLimitedRatioString(float ratio, boolean someDataWasWritten) {
           if (someDataWasWritten) {
               if (ratio > 500) {
                   return ">500:1";
               }
               if (ratio > 1) {
                   return String.format("%.1f", ratio) + ":1";
               }
               return "1:1";
           }
           return "--";
        }

        /**
         * The provisioning manager returns savings for the volume family keyed by device type;
         * Map.get yields null if the volume's own device type has no entry.
         */
        private TPDVolumeSpaceSaving getSnapshotSavingsVVFamily(TPDVolume volume) throws TPDException {
            TPDDevType devType = volume.getDeviceType();
            TPDProvisioningManagerIfc provisioningManager = TPDApi.getInstance().getProvisioningManager();
            Map<TPDDevType, TPDVolumeSpaceSaving> map =
                    provisioningManager.getSnapshotSavingsVVFamily(volume);
            return map.get(devType);
        }
    }

    /**
     * Only stores the set view; every aggregate is computed lazily on first request.
     */
    public VolumeSetViewWrapperV1(ObjectSetViewV1 set) {
        super(set);
    }


    /**
     * gets and calculates the info from this set's members
     *
     * @throws BaseException
     */
    private void getMemberProperties() throws BaseException {

        // Every lazily computed member field is reset here, so any getter that triggers this
        // method recomputes all of them together from zero.
        totalReservedSize = new Double(0);

        this.thinSavings = new Double(0);
        this.virtualSize = new Long(0);
        this.userReservedSize = new Long(0);
        isThinProvisioned = false;
        this.copyReservedSize = new Long(0);
        this.adminReservedSize = new Long(0);
        isOneHostPolicy = false;
        isExportable = false;

        this.compactionDedupData = new CompactionDedupData();

        this.totalSavingsSize = new Double(0);
        this.totalUsableSize = new Double(0);
        this.totalUsedSize = new Double(0);
        this.totalFreeSize = new Double(0);

        // A set collapses duplicate one-host-policy host names, so several volumes bound to the
        // same host count as one name.
        Set<String> oneHostPolicyHostNames = new HashSet<String>();

        userUsedToVirtualPercent = new Integer(0);
        long totalUserUsedSize = 0;
        long totalVirtualSize = 0;
        for (VolumeViewV1 volumeView : getMembers()) {
            VolumeSpaceV1 volSpace;

            // Reserved size is summed as each member reports it, while virtualSize accumulates raw
            // bytes for later scaling.
            totalReservedSize += volumeView.getTotalReserved();
            virtualSize += volumeView.getVirtualSizeInBytes();

            volSpace = volumeView.getUserSpace();
            if (volSpace != null) {
                userReservedSize += volSpace.getReservedInBytes();
            }

            volSpace = volumeView.getCopySpace();
            if (volSpace != null) {
                copyReservedSize += volSpace.getReservedInBytes();

            }

            volSpace = volumeView.getAdminSpace();
            if (volSpace != null) {
                adminReservedSize += volSpace.getReservedInBytes();
            }

            Double volumeVirtualSize;
            // The member's virtual size is scaled to the capacity unit so it can be compared with
            // and subtracted from its total reserved value.
            volumeVirtualSize = WrapperUtil.getValueScaledAsDouble(volumeView.getVirtualSizeInBytes(),
                    this.getCapacityUnit());

            // Only members whose virtual size exceeds their reserved value contribute, so the sum
            // never goes negative. Example: virtual 100 and reserved 30 add 70; virtual 20 and
            // reserved 30 add 0.
            thinSavings += (volumeVirtualSize > volumeView.getTotalReserved())
                    ? (volumeVirtualSize - volumeView.getTotalReserved())
                    : 0.0;

            if (volumeView.isThinProvisioned()) {
                isThinProvisioned = true;
            }
            if (volumeView.isPolicyOneHost()) {
                isOneHostPolicy = true;
                if (StringUtils.isNotEmpty(volumeView.getOneHostPolicyHostName())) {
                    oneHostPolicyHostNames.add(volumeView.getOneHostPolicyHostName());
                }
            }
            // These longs keep raw byte totals solely for the used-to-virtual percentage computed
            // after the loop.
            totalUserUsedSize += volumeView.getUserUsedSizeInBytes();
            totalVirtualSize += volumeView.getVirtualSizeInBytes();

            // get total savings etc. here to avoid making another pass through members later
            this.totalSavingsSize += volumeView.getSavingsSize();
            this.totalUsableSize += volumeView.getUsableSize();
            this.totalUsedSize += volumeView.getUsedSize();
            this.totalFreeSize += volumeView.getFreeSize();

            // Each member also feeds the compaction/dedup accumulator during this same pass.
            this.compactionDedupData.incrementCompactionDedupData(volumeView);
        }

        // Ratios are computed only after the loop, once every member's totals have been added.
        this.compactionDedupData.calculateRatios();

        // Rounded to the nearest whole percent. Example: 30 bytes used of 120 virtual gives 25.
        Long longUserUsedToVirtualPercent = Math.round((totalUserUsedSize * 100.0) / totalVirtualSize);
        userUsedToVirtualPercent = longUserUsedToVirtualPercent.intValue();

        // The set counts as exportable only under a one-host policy with at most one distinct host
        // name. With two or more names, isExportable stays false and oneHostPolicyHostName keeps
        // its earlier value, which is null on the first run.
        if (isOneHostPolicy) {
            if (oneHostPolicyHostNames.isEmpty()) {
                isExportable = true;
                oneHostPolicyHostName = new String();
            } else if (oneHostPolicyHostNames.size() == 1) {
                isExportable = true;
                // A one-element set prints as "[name]", so stripping the first and last characters
                // leaves the bare host name, for example "[hostA]" becomes "hostA".
                String oneHostName = oneHostPolicyHostNames.toString();
                oneHostPolicyHostName = oneHostName.substring(1, oneHostName.length() - 1);
            }
        }
    }

    @Override
    public Double getTotalReservedSize() throws BaseException {
        // Each getter in this group triggers the full member pass on first use, which also fills
        // the other member fields.
        if (totalReservedSize == null) {
            getMemberProperties();
        }

        return totalReservedSize;
    }

    @Override
    public Double getVirtualSize() throws BaseException {
        if (virtualSize == null) {
            getMemberProperties();
        }

        // virtualSize is kept in bytes and scaled on every read.
        return WrapperUtil.getValueScaledAsDouble(virtualSize, this.getCapacityUnit());
    }

    @Override
    public Double getThinSavings() throws BaseException {
        // thinSavings is already summed from scaled values, so it is returned as stored.
        if (thinSavings == null) {
            getMemberProperties();
        }

        return thinSavings;
    }

    @Override
    public Double getUserReservedSize() throws BaseException {
        if (userReservedSize == null) {
            getMemberProperties();
        }

        return WrapperUtil.getValueScaledAsDouble(userReservedSize, this.getCapacityUnit());
    }

    @Override
    public Integer getUserReservedPercent() throws BaseException {
        // Both arguments come from lazy getters, so this also triggers the member pass. Example:
        // 25 user reserved of 200 total gives 13, because 12.5 rounds up.
        return calculatePercentage(getUserReservedSize(), getTotalReservedSize());
    }

    @Override
    public Double getCopyReservedSize() throws BaseException {
        if (copyReservedSize == null) {
            getMemberProperties();
        }

        return WrapperUtil.getValueScaledAsDouble(copyReservedSize, this.getCapacityUnit());
    }

    @Override
    public Integer getCopyReservedPercent() throws BaseException {
        return calculatePercentage(getCopyReservedSize(), getTotalReservedSize());
    }

    @Override
    public Double getAdminReservedSize() throws BaseException {
        if (adminReservedSize == null) {
            getMemberProperties();
        }

        return WrapperUtil.getValueScaledAsDouble(adminReservedSize, this.getCapacityUnit());
    }

    @Override
    public Integer getAdminReservedPercent() throws BaseException {
        return calculatePercentage(getAdminReservedSize(), getTotalReservedSize());
    }

    /**
     * Reads the field as is; it is filled only when fetchExportInformation has been triggered
     * through one of the UID getters.
     */
    @Override
    public List<JsonPair<String, String>> getExportedToHostInfo() {
        return exportedToHostsInfo;
    }

    @Override
    public List<JsonPair<String, Integer>> getExportedToHostSetsInfo() {
        return exportedToHostSetsInfo;
    }

    /**
     * Runs in two phases. First the set's own templates are resolved to target host sets and
     * hosts. Then each member is checked for templates that export it directly or through another
     * set. The UID lists are recreated here, but the two info lists are only appended to.
     */
    private void fetchExportInformation() throws BaseException {
        exportedMemberUids = new ArrayList<String>();
        exportedToHostUids = new ArrayList<String>();
        exportedToHostSetUids = new ArrayList<String>();
        TPDStorageArray array = SystemUtil.getStorageArray(getSystemWWN());
        // The template map is shared through the per-request cache with other wrappers and with
        // getVlunInformation.
        Map<String, Map<String, List<TPDVlun>>> vlunTemplatesMap = getVolumesAndSetsVlunTemplates();
        TPDBaseObject set = getApiObject();
        String arrayUID = set.getArrayUID();

        // Only an object set has the command-style name that the template map uses as the key for
        // templates on the whole set.
        if (set != null && set instanceof TPDObjectSet) {
            String setNameWithPrefix = ((TPDObjectSet) set).getCmdName(); // vvset <setname>, vlun template name
            List<TPDVlun> templateVluns = getVlunTemplatesFromMap(vlunTemplatesMap, arrayUID, setNameWithPrefix);
            if (templateVluns != null) {
                for (TPDVlun templateVlun : templateVluns) {
                    // the template targets either a host set or a single host
                    String hostName = templateVlun.getHostName();
                    if (hostName != null) {
                        // A host name carrying the set prefix means the template targets a host
                        // set, which is looked up by its bare name as a HOST-type object set.
                        if (TPDObjectSet.isObjectSet(hostName)) {
                            String hostSetName = TPDObjectSet.removePrefix(hostName);
                            TPDBaseObject hostSet = TPDApi.getInstance().getObjectSetManager()
                                    .getObjectSet(array, hostSetName, TPDObjectSetType.HOST);
                            if (hostSet != null) {
                                exportedToHostSetUids.add(hostSet.getUID());
                                if (exportedToHostSetsInfo == null) {
                                    exportedToHostSetsInfo =
                                            new ArrayList<JsonPair<String, Integer>>();
                                }
                                // Each host-set entry pairs the set name with its member count.
                                exportedToHostSetsInfo.add(new JsonPair<String, Integer>(hostSet.getName(),
                                        ((TPDObjectSet) hostSet).getMemberCount()));
                            }
                        } else {
                            TPDBaseObject host = TPDApi.getInstance().getHostManager().getHost(array, hostName);
                            if (host != null) {
                                exportedToHostUids.add(host.getUID());
                                if (exportedToHostsInfo == null) {
                                    exportedToHostsInfo = new ArrayList<JsonPair<String, String>>();
                                }
                                // Each host entry pairs the host name with a comma-separated list
                                // of the sets it belongs to.
                                List<String> setNames = ((TPDHost) host).getSetNames();
                                exportedToHostsInfo.add(new JsonPair<String,String>(host.getName(),
                                        WrapperUtil.makeDelimitedString(setNames, ", ")));
                            }
                        }
                    } else if (templateVlun.getActiveUIDs() != null) {
                        // Templates with no host name are resolved through their active VLUNs to
                        // the hosts actually in use. Each resolved host is appended without a
                        // duplicate check, so one host can appear once per VLUN.
                        for (String activeUID : templateVlun.getActiveUIDs()) {
                            TPDVlun activeVlun = (TPDVlun) TPDApi.getInstance().getProvisioningManager()
                                    .getObject(activeUID);
                            if (activeVlun != null && activeVlun.getHostName() != null) {

                                TPDHost host = (TPDHost) TPDApi.getInstance().getHostManager()
                                        .getHost(array, activeVlun.getHostName());
                                if (host != null) {
                                    exportedToHostUids.add(host.getUID());
                                }
                            }
                        }
                    }
                }
            }
        }

        // Second phase: decide for each member whether it is exported outside this set's own
        // templates.
        for (VolumeViewV1 volume : getMembers()) {
            boolean volumeIsExported = false;
            // The raw map indexes set templates under each member volume name too, so this list
            // can include templates on any set the volume belongs to, this one included.
            List<TPDVlun> templateVluns = getVlunTemplatesFromMap(vlunTemplatesMap, arrayUID, volume
                    .getName());
            if (templateVluns != null) {
                for (TPDVlun templateVlun : templateVluns) {
                    // vluns that link VVset to a single VV may ref the
                    // VV directly in the vlun template
                    String volumeName = templateVlun.getVolumeName();
                    // A set-named template counts only when it belongs to another set that the
                    // volume is in. Example: for a volume in this set "A" and in set "B", a
                    // template on "B" marks it exported, but one on "A" alone does not.
                    if (TPDObjectSet.isObjectSet(volumeName)) {
                        String volumeSetName = TPDObjectSet.removePrefix(volumeName);
                        if (!getName().equals(volumeSetName) && volume.getSetNames().contains(volumeSetName)) {
                            volumeIsExported = true;
                            break;
                        }
                    } else {
                        // A template naming the volume itself exports it directly.
                        volumeIsExported = true;
                        break;
                    }
                }

                if (volumeIsExported) {
                    exportedMemberUids.add(volume.getUID());
                }
            }
        }

        // Set last, so if a lookup throws partway, the flag stays false and the next getter starts
        // the fetch over with fresh UID lists.
        exportInformationFetched = true;
    }

    /**
     * gets the vlun templates, cached per request, keyed by array UID and then by volume or set name
     *
     * @return
     * @throws BaseException
     */
    private Map<String, Map<String, List<TPDVlun>>> getVolumesAndSetsVlunTemplates() throws BaseException {

        // The map is created through PerRequestCache under this string key, so wrappers in the
        // same request share it instead of each reloading all sets and templates. The
        // InvocationTargetException the cache can throw is rewrapped as BaseException.
        try {
            return PerRequestCache.getOrCreate(new Callable<Map<String, Map<String, List<TPDVlun>>>>() {

                public Map<String, Map<String, List<TPDVlun>>> call() throws Exception {
                    return _getVolumesAndSetsVlunTemplatesRaw();
                }
            }, "getVolumesAndSetsVlunTemplates");
        } catch (InvocationTargetException e) {
            throw new BaseException(e);
        }
    }

    @Nonnull
    private Map<String, Map<String, List<TPDVlun>>> _getVolumesAndSetsVlunTemplatesRaw() throws BaseException
    {
        // Builds the two-level template map across every array the API returns; callers then pick
        // out their own array by UID.
        IList<TPDObjectSet> allVsets;
        IList<TPDVlun> templateVluns;
        try {
            allVsets = (IList<TPDObjectSet>) TPDApi.getInstance().getObjectSetManager()
                    .getObjectSets(TPDObjectSetType.VOLUME);
            // getVluns(false) retrieves only templates, but it retrieves all Systems
            templateVluns = TPDApi.getInstance().getProvisioningManager().getVluns(false);
        } catch (TPDException ex) {
            throw new BaseException(ex);
        }
        // key = array UID, value = map of volume or prefixed set name to vlun templates
        Map<String, Map<String, List<TPDVlun>>> vlunTemplatesMap = new HashMap<String, Map<String, List<TPDVlun>>>();
        // Volume sets are indexed by array and name so that templates on a set can be expanded
        // into that set's member volumes.
        Map<String, Map<String, TPDObjectSet>> vsetMap = TPDMapUtil.makeArrayAndNameMap(allVsets);
        if (templateVluns != null) {
            for (Object vlunObj : templateVluns) {
                TPDVlun templateVlun = (TPDVlun) vlunObj;
                String arrayUID = templateVlun.getArrayUID();
                // Each array's inner map is created when the first template for that array is
                // seen.
                if (!vlunTemplatesMap.containsKey(arrayUID)) {
                    vlunTemplatesMap.put(arrayUID, new HashMap<String, List<TPDVlun>>());
                }

                Map<String, List<TPDVlun>> arrayVlunTemplatesMap = vlunTemplatesMap.get(arrayUID);
                // A set template is filed under its prefixed set name and also under each member
                // volume name. Example: a template on set "S" with members v1 and v2 appears under
                // the prefixed "S" key, under "v1" and under "v2".
                if (TPDObjectSet.isObjectSet(templateVlun.getVolumeName())) {
                    String prefixedVolumeSetName = templateVlun.getVolumeName();
                    if (!arrayVlunTemplatesMap.containsKey(prefixedVolumeSetName)) {
                        arrayVlunTemplatesMap.put(prefixedVolumeSetName,
                                new ArrayList<TPDVlun>());
                    }
                    arrayVlunTemplatesMap.get(prefixedVolumeSetName).add(templateVlun);
                    // set does not contain individual vv
                    // so we need to figure out what volumes it contain
                    String volumeSetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
                    // The set is looked up by its unprefixed name. If it cannot be found, the
                    // template is filed only under the prefixed name.
                    TPDObjectSet volumeSet = getSetFromMap(vsetMap, arrayUID, volumeSetName);
                    if (volumeSet != null && volumeSet.getMembers() != null) {
                        for (String volumeName : volumeSet.getMembers()) {
                            if (!arrayVlunTemplatesMap.containsKey(volumeName)) {
                                arrayVlunTemplatesMap.put(volumeName, new ArrayList<TPDVlun>());
                            }

                            arrayVlunTemplatesMap.get(volumeName).add(templateVlun);
                        }
                    }
                } else {
                    // A template on a single volume is filed under that plain volume name.
                    String volumeName = templateVlun.getVolumeName();
                    if (!arrayVlunTemplatesMap.containsKey(volumeName)) {
                        arrayVlunTemplatesMap.put(volumeName, new ArrayList<TPDVlun>());
                    }

                    arrayVlunTemplatesMap.get(volumeName).add(templateVlun);
                }

            }
        }

        // Never null; it is empty when the API returns no templates.
        return vlunTemplatesMap;
    }

    /**
     * @param vlunTemplatesMap The vluns templates map
     * @param arrayUID The array UID
     * @param volOrSetName The volume or set name
     *
     * @return The list of vluns that match the parameters
     */
    protected List<TPDVlun> getVlunTemplatesFromMap(Map<String, Map<String, List<TPDVlun>>> vlunTemplatesMap,
            String arrayUID, String volOrSetName) {
        // Returns null when either the array UID or the name is absent, and callers test for that
        // null.
        Map<String, List<TPDVlun>> arrayVlunTemplatesMap = vlunTemplatesMap.get(arrayUID);
        if (arrayVlunTemplatesMap != null) {
            return arrayVlunTemplatesMap.get(volOrSetName);
        }
        return null;
    }

    /**
     * @param setMap The map in which we lookup the set
     * @param arrayUID The array UID
     * @param setName The set name
     *
     * @return The TPDObjectSet that matches the parameters
     */
    protected TPDObjectSet getSetFromMap(Map<String, Map<String, TPDObjectSet>> setMap, String arrayUID, String setName) {
        // Returns null unless the name resolves to an object set on that array.
        Map<String, TPDObjectSet> arraySetMap = setMap.get(arrayUID);
        if (arraySetMap != null) {
            TPDBaseObject obj = arraySetMap.get(setName);
            if (obj != null && obj instanceof TPDObjectSet) {
                return (TPDObjectSet) obj;
            }
        }
        return null;
    }

    @Override
    public List<String> getExportedToHostUids() throws BaseException {
        // The three UID-list getters share the single fetch guarded by exportInformationFetched.
        if (!exportInformationFetched) {
            fetchExportInformation();
        }

        return exportedToHostUids;
    }

    @Override
    public int getNumberExportedHosts() throws BaseException {
        // Counts list entries, so a host UID added more than once is counted each time.
        return getExportedToHostUids().size();
    }

    @Override
    public List<String> getExportedToHostSetUids() throws BaseException {
        if (!exportInformationFetched) {
            fetchExportInformation();
        }

        return exportedToHostSetUids;
    }

    @Override
    public int getNumberExportedHostSets() throws BaseException {
        return getExportedToHostSetUids().size();
    }

    @Override
    public List<String> getExportedMemberUids() throws BaseException {
        if (!exportInformationFetched) {
            fetchExportInformation();
        }

        return exportedMemberUids;
    }

    @Override
    public int getExportedMemberCount() throws BaseException {
        return getExportedMemberUids().size();
    }

    @Override
    public Boolean getHasActiveExports() throws BaseException {
        // Computed by the same scan that builds the exportedTo labels.
        if (hasActiveExports == null) {
            getVlunInformation();
        }
        return hasActiveExports;
    }

    @Override
    public String getDomainUID() {
        TPDBaseObject domainOrSet;
        // The domain may be a prefixed domain-set name; if so, the domain set is looked up by its
        // bare name, otherwise the plain domain by name. Returns null when neither is found.
        if (TPDObjectSet.isObjectSet(super.getDomain())) {
            domainOrSet = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.DOMAIN, super.getSystemWWN(),
                    TPDObjectSet.removePrefix(super.getDomain()));
        } else {
            domainOrSet = TPDDataStore.getInstance().getByName(TPDDomain.class, super.getSystemWWN(), super.getDomain());
        }
        return domainOrSet == null ? null : domainOrSet.getUID();
    }

    @Override
    public boolean isThinProvisioned() throws BaseException {
        if (isThinProvisioned == null) {
            getMemberProperties();
        }
        return isThinProvisioned;
    }

    @Override
    public boolean isPolicyOneHost() throws BaseException {
        if (isOneHostPolicy == null) {
            getMemberProperties();
        }
        return isOneHostPolicy;
    }

    @Override
    public String getOneHostPolicyHostName() throws BaseException {
        // Tests isOneHostPolicy rather than the name, because the name can stay null after a
        // complete pass.
        if (isOneHostPolicy == null) {
            getMemberProperties();
        }
        return oneHostPolicyHostName;
    }

    @Override
    public boolean isExportable() throws BaseException {
        // The member pass is triggered only when the session may export. Otherwise isExportable
        // can stay null and the result is false. A value already computed by another getter is
        // returned regardless of authorization.
        if (isAuthorizedForExport() && isExportable == null) {
            getMemberProperties();
        }
        return Boolean.TRUE.equals(isExportable);
    }

    /**
     * use the vlun templates of this set to collect export targets
     *
     * @throws BaseException
     */
    private void getVlunInformation() throws BaseException {
        // Scans the templates filed under this set's own command name and collects a label for
        // each target and whether any export is active.
        Map<String, Map<String, List<TPDVlun>>> vlunTemplatesMap = getVolumesAndSetsVlunTemplates();
        TPDBaseObject set = getApiObject();
        if (set != null && set instanceof TPDObjectSet) {
            String setNameWithPrefix = ((TPDObjectSet) set).getCmdName(); // vvset <setname>, vlun template name
            List<TPDVlun> templates = getVlunTemplatesFromMap(vlunTemplatesMap, set.getArrayUID(), setNameWithPrefix);
            // With no templates, hasActiveExports and exportedToSet stay null, and exportedTo is
            // not created.
            if (templates != null && !templates.isEmpty()) {
                hasActiveExports = false;
                exportedToSet = new HashSet<String>();
                for (TPDBaseObject template : templates) {
                    TPDVlun templateVlun = (TPDVlun) template;
                    // The label is "host-lpid" when both are present (for example "hostA-3"), the
                    // host alone when there is no LUN id, and the LUN id alone when there is no
                    // host.
                    if (templateVlun.getHostName() != null && templateVlun.getLpid() != null) {
                        String hostAndPort = templateVlun.getHostName() + '-' + templateVlun.getLpid().toString();
                        exportedToSet.add(hostAndPort);
                    } else if (templateVlun.getHostName() != null) {
                        exportedToSet.add(templateVlun.getHostName());
                    } else {
                        exportedToSet.add(templateVlun.getLpid().toString());
                    }
                    // Any template with a positive active count marks the set as having active
                    // exports.
                    if (templateVlun.getActiveCount() > 0) {
                        hasActiveExports = true;
                    }
                }
            }
        }

        // The list copies the hash set, so label order is not defined.
        if (exportedToSet != null) {
            exportedTo = new ArrayList<String>(exportedToSet);
        }
    }

    @Override
    public String getDelimitedExportedTo() throws BaseException {
        // hasActiveExports doubles as the "already scanned" marker for these export getters.
        if (hasActiveExports == null) {
            getVlunInformation();
        }

        // Null rather than an empty string when the set has no templates of its own.
        if (exportedTo != null) {
            return WrapperUtil.makeDelimitedString(exportedTo, ", ");
        }
        return null;
    }

    @Override
    public List<String> getExportedTo() throws BaseException {
        if (hasActiveExports == null) {
            getVlunInformation();
        }

        return exportedTo;
    }

    @Override
    public int getExportedToCount() throws BaseException {
        if (hasActiveExports == null) {
            getVlunInformation();
        }

        if (exportedTo == null) {
            return 0;
        }

        return exportedTo.size();
    }

    @Override
    public Integer getUserUsedToVirtualPercent() throws BaseException {
        if (userUsedToVirtualPercent == null) {
            getMemberProperties();
        }
        return userUsedToVirtualPercent;
    }

    @Override
    public int hashCode() {

        // Uses the lazily computed fields as they currently stand, so the hash depends on which
        // getters have already run. It matches the fields compared in equals.
        return Objects.hash(super.hashCode(), virtualSize, userReservedSize, copyReservedSize, isOneHostPolicy,
                oneHostPolicyHostName, isExportable, totalReservedSize);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Requires the exact same class, so subclasses never compare equal to this type.
        if (obj.getClass() != getClass()) {
            return false;
        }

        VolumeSetViewWrapperV1 rhs = (VolumeSetViewWrapperV1) obj;

        return new EqualsBuilder().appendSuper(super.equals(obj))
                .append(virtualSize, rhs.virtualSize)
                .append(userReservedSize, rhs.userReservedSize)
                .append(copyReservedSize, rhs.copyReservedSize)
                .append(isOneHostPolicy, rhs.isOneHostPolicy)
                .append(oneHostPolicyHostName, rhs.oneHostPolicyHostName)
                .append(isExportable, rhs.isExportable)
                .append(totalReservedSize, rhs.totalReservedSize)
                .isEquals();
    }

    /**
     * Each disabler method answers whether the session is authorized for the named operation on at
     * least one system.
     */
    @HypermediaLinkDisabler(rel = "set", method = "POST")
    public boolean isCreateVolumeSetEnabled(UriInfo uriInfo, String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                TPDOperation.VOLUME_SET_CREATE);
    }

    @HypermediaLinkDisabler(rel = "set", method = "PUT")
    public boolean isEditVolumeSetEnabled(UriInfo uriInfo, String sessionToken) {
        boolean canModify = SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                TPDOperation.VOLUME_SET_MODIFY);
        // Either the modify or the annotate permission is enough to enable editing.
        if (!canModify) {
            // does not have modify, check for annotate
            if (SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                    TPDOperation.VOLUME_SET_ANNOTATE)) {
                return true;
            }
        }
        return canModify;
    }

    @HypermediaLinkDisabler(rel = "set", method = "DELETE")
    public boolean isDeleteVolumeSetEnabled(UriInfo uriInfo, String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                TPDOperation.VOLUME_SET_REMOVE);
    }

    @HypermediaLinkDisabler(rel = "vluns", method = "POST")
    public boolean isCreateVlunEnabled(UriInfo uriInfo, String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                TPDOperation.VLUN_CREATE);
    }

    @HypermediaLinkDisabler(rel = "vluns", method = "DELETE")
    public boolean isDeleteVlunEnabled(UriInfo uriInfo, String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                TPDOperation.VLUN_REMOVE);
    }

    @HypermediaLinkDisabler(rel = "createconsistencygroupvcopy", method = "POST")
    public boolean isCreateConsistencyGroupVCopyEnabled(UriInfo uriInfo, String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                TPDOperation.VCOPY_CREATE);
    }

    /**
     * Migration needs the user-create permission plus at least one accessible system with a
     * federation license. Any exception on the way, including a BaseException, yields false.
     */
    @HypermediaLinkDisabler(rel = "migrationsourceitem", method = "POST")
    public boolean isMigrationEnabled(UriInfo uriInfo, String sessionToken) throws BaseException {
        try {
            Collection<String> accessibleSystems = SessionCommunicator.getAccessibleSystems(uriInfo.getBaseUri(),
                    sessionToken, true);
            return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                    TPDOperation.USER_CREATE)
                    && TPDApi.getInstance().getProvisioningManager()
                            .atLeastOneSystemHasFederationLicense(accessibleSystems);
        } catch (Exception ex) {
            // ignore and disable link
        }

        return false;
    }

    /**
     * Fixed category string reported for volume sets.
     */
    public String getCategory() {
        return "vv-sets";
    }

    /**
     * Unexportable only when the session may remove VLUNs and at least one template is filed under
     * this set's command name.
     */
    @Override
    public boolean isUnexportable() throws BaseException {
        boolean unexportable = false;
        TPDObjectSet set = (TPDObjectSet) getApiObject();

        if (isAuthorizedForUnexport()) {
            List<TPDVlun> templateVluns =
                    getVlunTemplatesFromMap(getVolumesAndSetsVlunTemplates(), set.getArrayUID(),
                    set.getCmdName());
            if (!TPDCollectionUtil.nullOrEmpty(templateVluns)) {
                unexportable = true;
            }
        }
        return unexportable;
    }

    /**
     * Cached per wrapper. The field is set to false before the check, so if the check throws,
     * false stays cached.
     */
    @Override
    public boolean isAuthorizedForExport() {
        if (isAuthorizedForExport == null) {
            isAuthorizedForExport = false;
            TPDObjectSet set = (TPDObjectSet) getApiObject();
            ClientSessionData sessionData = ClientSessionDataStore.INSTANCE
                    .getSessionData();
            String sessionToken = sessionData.getSessionToken();
            // The permission is checked for VLUN creation on this system, scoped to the set's
            // domain and the set's own UID.
            if (SessionCommunicator.validateUserPermissions(sessionData.getCurrentRequestUri().getBaseUri(),
                    sessionToken,
                    getSystemWWN(),
                    set.getDomain(),
                    Arrays.asList(new String[] { set.getUID() }),
                    TPDOperation.VLUN_CREATE)) {
                isAuthorizedForExport = true;
            }
        }

        return isAuthorizedForExport;
    }

    @Override
    public boolean isAuthorizedForUnexport() {
        if (isAuthorizedForUnexport == null) {
            isAuthorizedForUnexport = false;
            TPDObjectSet set = (TPDObjectSet) getApiObject();
            ClientSessionData sessionData = ClientSessionDataStore.INSTANCE
                    .getSessionData();
            String sessionToken = sessionData.getSessionToken();
            // Same scoped check as for export, but for VLUN removal.
            if (SessionCommunicator.validateUserPermissions(sessionData.getCurrentRequestUri()
                    .getBaseUri(), sessionToken, getSystemWWN(), set.getDomain(), Arrays
                    .asList(new String[] { set.getUID() }), TPDOperation.VLUN_REMOVE)) {
                isAuthorizedForUnexport = true;
            }
        }

        return isAuthorizedForUnexport;
    }


    /**
     * The ratio getters delegate to the accumulator, which exists only after getMemberProperties
     * has run.
     */
    @Override
    public float getCompactionRatio() {
        return this.compactionDedupData.getCompactionRatio();
    }

    @Override
    public String getCompactionRatioAsString() {
        return this.compactionDedupData.getCompactionRatioAsString();
    }

    @Override
    public float getDedupRatio() {
        return this.compactionDedupData.getDedupRatio();
    }

    @Override
    public String getDedupRatioAsString() {
        return this.compactionDedupData.getDedupRatioAsString();
    }

    @Override
    public Double getDedupSavingsSize() {
        return this.compactionDedupData.getDedupSavingsSize();
    }

    /**
     * These totals are read directly and are filled only by a getMemberProperties run triggered
     * elsewhere.
     */
    @Override
    public Double getTotalSavingsSize() {
        return this.totalSavingsSize;
    }

    @Override
    public Integer getTotalSavingsSizePercent() {
        // Savings as a share of usable size, via the same rounding and zero handling as the other
        // percentages.
        return calculatePercentage(getTotalSavingsSize(), getTotalUsableSize());
    }

    @Override
    public Double getTotalUsableSize() {
        return this.totalUsableSize;
    }


    @Override
    public Double getTotalUsedSize() {
        return this.totalUsedSize;
    }

    @Override
    public Integer getTotalUsedSizePercent() {
        return calculatePercentage(getTotalUsedSize(), getTotalUsableSize());
    }

    @Override
    public Integer getTotalUsedToReservedPercent() throws BaseException {
        // Fetching reserved size first triggers the member pass if needed, which also fills the
        // used total read next.
        Double totalReserved = getTotalReservedSize();
        return calculatePercentage(getTotalUsedSize(), totalReserved);
    }

    @Override
    public Double getTotalFreeSize() {
        return this.totalFreeSize;
    }

    @Override
    public Integer getTotalFreeToReservedPercent() throws BaseException {
        Double totalReserved = getTotalReservedSize();
        return calculatePercentage(getTotalFreeSize(), totalReserved);
    }

    /**
     * Returns 0 when either value is null, zero or negative, which also avoids dividing by zero.
     * Otherwise the result is rounded half up, for example 25 over 200 gives 12.5, which rounds to
     * 13.
     */
    private Integer calculatePercentage(Double numerator, Double denominator) {

        if (numerator == null || denominator == null || numerator <= 0 || denominator <= 0) {
            return 0;
        }

        Long percent = Math.round((numerator * 100.0) / denominator);

        return percent.intValue();
    }

}
