package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.uiview.v1.model.ObjectSetViewV1;
import com.hp.tpd.objectset.uiview.v1.wrapper.ObjectSetViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetOverviewExportsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.HostSetViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportType;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.json.JsonPair;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.web.annotations.HypermediaLinkDisabler;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.util.TPDMapUtil;
import com.tpd.inform.datastore.PerRequestCache;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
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

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Host Set View
 *
 * A wrapper that wraps around the object set view to add additional fields
 *
 *
 */
public class HostSetViewWrapperV1 extends ObjectSetViewWrapperV1<HostViewV1> implements HostSetViewV1 {

    /**
     * The managers are fetched from TPDApi once per wrapper, when it is constructed.
     */
    private TPDHostManagerIfc hostMgr = TPDApi.getInstance().getHostManager();
    private TPDObjectSetManagerIfc setMgr = TPDApi.getInstance().getObjectSetManager();
    private TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();

    // member properties
    private boolean memberPropertiesFetched = false;                // Controls lazy evaluation of the members' properties
    private int exportedToHostsCount = 0;                           // The total number of host export events/paths for this host set's member hosts (sum of all volumes/set exported to each host)
    private boolean hostsHasNoActivePorts = false;                  // True iff at least one host in the set does not have an online port
    private List<String> hostsWithNoActivePorts = new ArrayList<String>();          // The list of hosts that have no active ports

    // export properties
    private boolean exportInformationFetched = false;               // Controls lazy evaluation of the export-related properties
    private List<String> exportedToMemberUids = new ArrayList<String>();           // The list of host UIDs for this host set (direct export to individual host members only)
    private List<String> exportedVolumeUids = new ArrayList<String>();             // The list of volume UIDs for this host set (both sum of this host set's member host vluns, and any direct vluns from the set)
    private List<String> exportedVolumeSetUids = new ArrayList<String>();           // The list of volume set UIDs for this host set (direct export of volume sets only)
    private Double unscaledTotalExportedSize = null;                  // The total size in MiB of all volumes and volume sets exported to this host set (duplicates eliminated)
    private int hostSetMembersExportsCount = 0;
    private List<JsonPair<JsonPair<String, String>, Integer>> hostSetMembersExports = new ArrayList<JsonPair<JsonPair<String, String>, Integer>>();  //  e.g. [[[hostName, hostUid], #volumes], [[hostName, hostUid], #volumes], ...]
    private List<HostSetOverviewExportsViewV1> exportsToHostSet = new ArrayList<HostSetOverviewExportsViewV1>();
    private double totalExportedReservedSize; // The total reserved size of all exported volumes and volume Sets reserved size
    private double totalExportedVirtualSize; // The total virtual size of all exported volumes and volume Sets virtual size

    /**
     * Constructor
     *
     * @param set A host set
     */
    public HostSetViewWrapperV1(final ObjectSetViewV1 set) {
        super(set);
    }

    /**
     * When fetching members, also fetch the number of hosts that export this set to the host
     *
     * @throws BaseException Input/Output error
     */
    private void fetchMemberProperties() throws BaseException {
        // The flag is set before fetching, so the fetch runs at most once per wrapper. If it fails
        // partway, later getters return whatever was gathered up to that point.
        this.memberPropertiesFetched = true;

        try {

            final Set<TPDBaseObject> members = this.getHostSetMembersMap().get(this.getUID());

            if (!TPDCollectionUtil.nullOrEmpty(members)) {
                final Map<String, Set<String>> memberVisibleVolumeNamesMap = this.getMemberVisibleVolumeNamesMap();

                for (final TPDBaseObject objHost : members) {
                    // The cast holds because the member maps are built only from getMembersMap,
                    // which stores TPDHost objects.
                    final TPDHost host = (TPDHost) objHost;

                    final Set<String> visibleVolumeNames = memberVisibleVolumeNamesMap.get(host.getUID());

                    // the host export count is the number of volumes and volume sets visible for this host within the hostset
                    if (visibleVolumeNames != null) {
                        // The count is summed per host, so a volume visible to three member hosts
                        // adds 3. A host with no entry in the map adds nothing.
                        this.exportedToHostsCount += visibleVolumeNames.size();
                    }

                    if (this.hostMgr.getUniquePortCount(host) == 0) {
                        //add hostname
                        this.hostsWithNoActivePorts.add(host.getName());
                    }
                }
                this.hostsHasNoActivePorts = !this.hostsWithNoActivePorts.isEmpty();
            }

            // An empty list is replaced by null, so getHostsWithNoActivePorts returns null, not an
            // empty list, when every host has a port. The boolean at the line above was computed
            // before this replacement.
            if (this.hostsWithNoActivePorts.isEmpty()) {
                this.hostsWithNoActivePorts = null;
            }

        } catch (final TPDException ex) {
        }
    }

    @Override
    public int getExportedToHostsCount() throws BaseException {
        if (!this.memberPropertiesFetched) {
            this.fetchMemberProperties();
        }
        return this.exportedToHostsCount;
    }

    @Override
    public boolean getHostHasNoActivePorts() throws BaseException {
        if (!this.memberPropertiesFetched) {
            this.fetchMemberProperties();
        }
        return this.hostsHasNoActivePorts;
    }

    @Override
    public List<String> getHostsWithNoActivePorts() throws BaseException {
        if (!this.memberPropertiesFetched) {
            this.fetchMemberProperties();
        }
        return this.hostsWithNoActivePorts;
    }

    @Override
    public String getDomainUID() {
        TPDBaseObject domainOrSet = null;
        // The domain field may hold a set-prefixed name. In that case it is looked up as a domain
        // object set by its bare name, otherwise as a domain. The method returns null when neither
        // is found.
        if (TPDObjectSet.isObjectSet(super.getDomain())) {
            // Get the object set
            domainOrSet =
                    TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.DOMAIN, super.getSystemWWN(),
                            TPDObjectSet.removePrefix(super.getDomain()));
        } else {
            // Get the object with the given name
            domainOrSet = TPDDataStore.getInstance().getByName(TPDDomain.class, super.getSystemWWN(), super.getDomain());
        }
        return domainOrSet == null ? null : domainOrSet.getUID();
    }

    /**
     * Export information for the set is inherited, 1) from volume and volume set exports directly to the host set (via wildcard or direct vluns) and 2) from
     * volume exports to host members of the host set (i.e. through member hosts, or their constituent ports)
     *
     * @throws BaseException Input/Output error
     */
    private void fetchExportInformation() throws BaseException {
        // The flag is set first, so the fetch runs once per wrapper. Only the uid lists and the
        // two size totals are reset here.
        this.exportInformationFetched = true;
        this.exportedToMemberUids = new ArrayList<String>();
        this.exportedVolumeUids = new ArrayList<String>();
        this.exportedVolumeSetUids = new ArrayList<String>();
        this.totalExportedReservedSize = 0;
        this.totalExportedVirtualSize = 0;

        final TPDStorageArray stArray = SystemUtil.getStorageArray(this.getSystemWWN());

        // exported objects to this set (i.e. volumes and volume sets directly exported to this host set)

        final Map<String, Set<Pair<TPDBaseObject, Integer>>> hostSetExportsMap = this.getHostSetExportsMap();
        final Set<Pair<TPDBaseObject, Integer>> exportObjectsAndCounts = hostSetExportsMap.get(this.getUID());

        // a host can be listed as a host set member AND export volumes, yet not be listed as a host set explicitly via wildcard vlun
        final List<String> membersAdded = new ArrayList<String>();
        // This set mixes three kinds of entries: volumes and volume sets exported directly to the
        // host set, and member hosts paired with their export count.
        if (!TPDCollectionUtil.nullOrEmpty(exportObjectsAndCounts)) {
            for (final Pair<TPDBaseObject, Integer> exportObjectAndCount : exportObjectsAndCounts) {
                final TPDBaseObject exportObject = exportObjectAndCount.getLeft();

                if (exportObject instanceof TPDVolume) {
                    final TPDVolume volObj = (TPDVolume) exportObject;
                    this.exportedVolumeUids.add(exportObject.getUID());

                    final HostSetOverviewExportsViewV1 export = this.buildExport(exportObject);
                    this.exportsToHostSet.add(export);
                    // add the total exported reserved size
                    this.totalExportedReservedSize += volObj.getAdminSpace().getTotal();
                    this.totalExportedReservedSize += volObj.getSnapSpace().getTotal();
                    this.totalExportedReservedSize += volObj.getUserSpace().getTotal();
                    this.totalExportedVirtualSize += volObj.getVirtualSpace().getTotal();

                } else if (exportObject instanceof TPDObjectSet) {
                    this.exportedVolumeSetUids.add(exportObject.getUID());

                    // Volume set members are looked up by name on this set's array. Names with no
                    // matching volume are skipped, while the set's own uid is still recorded once.
                    final List<String> vvsetMembers = ((TPDObjectSet) exportObject).getMembers();
                    if (vvsetMembers != null) {
                        for (final String vvsetMember : vvsetMembers) {
                            // get the volume
                            final TPDVolume vvsetVolume = this.provMgr.getVolumeByName(stArray, vvsetMember);
                            if (vvsetVolume != null) {
                                final HostSetOverviewExportsViewV1 export = this.buildExport(vvsetVolume);
                                this.exportsToHostSet.add(export);
                                this.totalExportedReservedSize += vvsetVolume.getAdminSpace().getTotal();
                                this.totalExportedReservedSize += vvsetVolume.getSnapSpace().getTotal();
                                this.totalExportedReservedSize += vvsetVolume.getUserSpace().getTotal();
                                this.totalExportedVirtualSize += vvsetVolume.getVirtualSpace().getTotal();
                            }
                        }
                    }
                } else if (exportObject instanceof TPDHost) {
                    this.exportedToMemberUids.add(exportObject.getUID());

                    final JsonPair<String, String> hostNameAndUID = new JsonPair<>(exportObject.getName(), exportObject.getUID());
                    final JsonPair<JsonPair<String, String>, Integer> hostAndCount = new JsonPair<>(hostNameAndUID, exportObjectAndCount.getRight());
                    this.hostSetMembersExports.add(hostAndCount);
                    // This is the sum of the per-host counts, not the number of hosts.
                    this.hostSetMembersExportsCount = this.hostSetMembersExportsCount + exportObjectAndCount.getRight();
                    membersAdded.add(exportObject.getUID());
                }
            }
        }
        // Scaling is applied once, after every addition. Before scaling, the cast to long drops
        // any fractional part of the raw sum.
        this.totalExportedReservedSize = WrapperUtil.getValueScaledAsDouble((long) this.totalExportedReservedSize, this.getCapacityUnit());
        this.totalExportedVirtualSize = WrapperUtil.getValueScaledAsDouble((long) this.totalExportedVirtualSize, this.getCapacityUnit());

        // hosts that are a member of the host set, but are not listed as the host set explicitly via wildcard vlun
        final Set<TPDBaseObject> memberHosts = this.getHostSetMembersMap().get(this.getUID());
        if (!TPDCollectionUtil.nullOrEmpty(memberHosts)) {
            for (final TPDBaseObject host : memberHosts) {
                if (!membersAdded.contains(host.getUID())) {
                    final JsonPair<String, String> hostNameAndUID = new JsonPair<>(host.getName(), host.getUID());
                    final JsonPair<JsonPair<String, String>, Integer> hostAndCount = new JsonPair<>(hostNameAndUID, 0);
                    this.hostSetMembersExports.add(hostAndCount);
                }
            }
        }
    }

    /**
     * Gets a Map of host name to Host object, for hosts in *all* arrays.
     */
    private Map<String, Map<String, TPDBaseObject>> getMembersMap() throws BaseException {
        try {
            // The map is built through PerRequestCache under the key string below. It covers hosts
            // on every array, so one result serves every host set wrapper. Each key in this class
            // names a different structure.
            return PerRequestCache.getOrCreate(new Callable<Map<String, Map<String, TPDBaseObject>>>() {
                @Override
                public Map<String, Map<String, TPDBaseObject>> call() throws Exception {
                    final Map<String, Map<String, TPDBaseObject>> membersMap = new HashMap<String, Map<String, TPDBaseObject>>();

                    try {
                        final IList<TPDHost> allHosts = HostSetViewWrapperV1.this.hostMgr.getHosts();
                        if (!TPDCollectionUtil.nullOrEmpty(allHosts)) {
                            for (final TPDBaseObject objHost : allHosts) {
                                if (objHost != null) {
                                    final TPDHost host = (TPDHost) objHost;

                                    // Only hosts that belong to at least one set are stored.
                                    // Lookups of any other host return null, and the callers skip
                                    // those nulls. The map is keyed by array UID and then host
                                    // name, because names are unique only within an array.
                                    if (!TPDCollectionUtil.nullOrEmpty(host.getSetNames())) {
                                        final String arrayUID = host.getArrayUID();

                                        if (!membersMap.containsKey(arrayUID)) {
                                            membersMap.put(arrayUID, new HashMap<String, TPDBaseObject>());
                                        }

                                        membersMap.get(arrayUID).put(host.getName(), host);
                                    }
                                }
                            }
                        }

                        return membersMap;
                    } catch (final TPDException ex) {
                        throw new BaseException(ex);
                    }
                }
            }, "HostSet.getMembersMap");
        } catch (final InvocationTargetException e) {
            throw new BaseException(e);
        }
    }

    /**
     * Gets a list of exported volumes across *all* arrays.
     */
    private IList<TPDVolume> getExportedVolumesList() throws BaseException {
        try {
            return PerRequestCache.getOrCreate(new Callable<IList<TPDVolume>>() {
                @Override
                public IList<TPDVolume> call() throws Exception {
                    // Exported volumes from every array, selected by their isExported property
                    // being true.
                    final IList<TPDVolume> exportedVolumesList = TPDDataStore.getInstance().get(TPDVolume.class, "isExported", true);
                    return exportedVolumesList;
                }
            }, "HostSet.getExportedVolumesList");
        } catch (final InvocationTargetException e) {
            throw new BaseException(e);
        }
    }

    /**
     * TODO This method requires code review<br>
     * Gets a map, keyed by host set UID (i.e. each host set), containing all related host *members*
     */
    private Map<String, Set<TPDBaseObject>> getHostSetMembersMap() throws BaseException {
        try {
            return PerRequestCache.getOrCreate(new Callable<Map<String, Set<TPDBaseObject>>>() {
                @Override
                public Map<String, Set<TPDBaseObject>> call() throws Exception {
                    final Map<String, Set<TPDBaseObject>> hostSetMembersMap = new HashMap<String, Set<TPDBaseObject>>();

                    // Only host-type sets are collected.
                    final IList<TPDObjectSet> allHsets = HostSetViewWrapperV1.this.setMgr.getObjectSets(TPDObjectSetType.HOST);
                    final Map<String, Map<String, TPDBaseObject>> membersMap = HostSetViewWrapperV1.this.getMembersMap();

                    if (!TPDCollectionUtil.nullOrEmpty(allHsets)) {
                        for (final TPDBaseObject objHset : allHsets) {
                            final TPDObjectSet hset = (TPDObjectSet) objHset;

                            // Member names that do not resolve to a stored host are dropped by
                            // addToObjectMap's null check. A host set with no resolvable member
                            // gets no key at all.
                            if (!TPDCollectionUtil.nullOrEmpty(hset.getMembers())) {
                                final String arrayUID = hset.getArrayUID();

                                // while we're looping over all host sets, also collate related hosts into
                                // our new "hostsetUID"->"hostmember objects"
                                for (final String hostName : hset.getMembers()) {
                                    final TPDBaseObject host = HostSetViewWrapperV1.this.getObjectFromMap(membersMap, arrayUID, hostName);
                                    HostSetViewWrapperV1.this.addToObjectMap(hostSetMembersMap, hset, host);
                                }
                            }
                        }
                    }

                    return hostSetMembersMap;
                }
            }, "HostSet.getHostSetMembersMap");
        } catch (final InvocationTargetException e) {
            throw new BaseException(e);
        }
    }

    /**
     * TODO This method requires code review<br>
     * Gets a map, keyed by host member object (i.e. each host member of a hostset/s), containing all related volumes
     */
    private Map<String, Set<TPDBaseObject>> getMemberVolumesMap() throws BaseException {
        try {
            return PerRequestCache.getOrCreate(new Callable<Map<String, Set<TPDBaseObject>>>() {
                @Override
                public Map<String, Set<TPDBaseObject>> call() throws Exception {
                    final Map<String, Set<TPDBaseObject>> memberVolumesMap = new HashMap<String, Set<TPDBaseObject>>();
                    final Map<String, Map<String, TPDBaseObject>> membersMap = HostSetViewWrapperV1.this.getMembersMap();
                    final IList<TPDVolume> exportedVolumes = HostSetViewWrapperV1.this.getExportedVolumesList();

                    if (!TPDCollectionUtil.nullOrEmpty(exportedVolumes)) {
                        for (final TPDBaseObject objVolume : exportedVolumes) {
                            if (objVolume != null) {
                                final TPDVolume volume = (TPDVolume) objVolume;

                                // Hosts that belong to no host set resolve to null below and are
                                // skipped.
                                final List<String> hostNames = volume.getExportHostNames();

                                if (!TPDCollectionUtil.nullOrEmpty(hostNames)) {
                                    final String arrayUID = volume.getArrayUID();

                                    // while we're looping over all volumes, also collate related host members (objects) into
                                    // our new "memberUID"->"volume objects"
                                    for (final String hostName : hostNames) {
                                        final TPDBaseObject host = HostSetViewWrapperV1.this.getObjectFromMap(membersMap, arrayUID, hostName);
                                        HostSetViewWrapperV1.this.addToObjectMap(memberVolumesMap, host, volume);
                                    }
                                }
                            }
                        }
                    }

                    return memberVolumesMap;
                }
            }, "HostSet.getMemberVolumesMap");
        } catch (final InvocationTargetException e) {
            throw new BaseException(e);
        }
    }

    /**
     * Gets a map, keyed by host member object (i.e. each host member of a hostset/s), containing all related volume names (i.e. volumes directly visible to
     * each host)
     */
    private Map<String, Set<String>> getMemberVisibleVolumeNamesMap() throws BaseException {
        try {
            return PerRequestCache.getOrCreate(new Callable<Map<String, Set<String>>>() {
                @Override
                public Map<String, Set<String>> call() throws Exception {
                    final Map<String, Set<String>> memberVisibleVolumeNamesMap = new HashMap<String, Set<String>>();

                    try {
                        final Map<String, Map<String, TPDBaseObject>> membersMap = HostSetViewWrapperV1.this.getMembersMap();

                        for (final TPDBaseObject objVlun : HostSetViewWrapperV1.this.provMgr.getVluns()) {
                            final TPDVlun vlun = (TPDVlun) objVlun;

                            final String hostName = vlun.getHostName();
                            final String volumeName = vlun.getVolumeName();

                            // Only vluns that name one specific host and one specific volume are
                            // kept. Template vluns (null host name) and vluns naming a host set or
                            // volume set are skipped.
                            if ((hostName != null) && !TPDObjectSet.isObjectSet(hostName) && !TPDObjectSet.isObjectSet(volumeName)) {
                                // vlun for a specific host - skip host and volume sets

                                final TPDHost host = (TPDHost) HostSetViewWrapperV1.this.getObjectFromMap(membersMap, vlun.getArrayUID(), hostName);
                                if (host != null) {
                                    final String hostUID = host.getUID();
                                    if (!memberVisibleVolumeNamesMap.containsKey(hostUID)) {
                                        memberVisibleVolumeNamesMap.put(hostUID, new HashSet<String>());
                                    }
                                    // Volume names are kept in a HashSet, so a volume visible to a
                                    // host through several vluns counts once for that host.
                                    memberVisibleVolumeNamesMap.get(hostUID).add(volumeName);
                                }
                            }
                        }
                    } catch (final TPDException ex) {
                        throw new BaseException(ex);
                    }

                    return memberVisibleVolumeNamesMap;
                }
            }, "HostSet.getMemberVisibleVolumeNamesMap");
        } catch (final InvocationTargetException e) {
            throw new BaseException(e);
        }
    }

    /**
     * Get a map containing all exports for every host set (i.e. all volumes/volumes sets exported directly to the set, and also all member hosts (and thus
     * through to volumes and volume sets of members).<br/>
     * Map keys will be the host sets UIDs, and map values the export objects (volume/volume set/host, with associated count of the path from where the
     * export/s originated (e.g. for a volume set exported to hostset, the count will be the number of member volumes in the volume set, for a host member of
     * hostset, the count will be the number of volumes the host has being exported)
     */
    private Map<String, Set<Pair<TPDBaseObject, Integer>>> getHostSetExportsMap() throws BaseException {
        try {
            return PerRequestCache.getOrCreate(new Callable<Map<String, Set<Pair<TPDBaseObject, Integer>>>>() {
                @Override
                public Map<String, Set<Pair<TPDBaseObject, Integer>>> call() throws Exception {
                    // The raw builder is reached only through this cached call, so the export map
                    // is built once and shared.
                    return HostSetViewWrapperV1.this._getHostSetExportsMapRaw();
                }
            }, "HostSet.getHostSetExportsMap");
        } catch (final InvocationTargetException e) {
            throw new BaseException(e);
        }
    }

    /**
     * DO NOT CALL THIS METHOD, CALL getHostSetExportsMap INSTEAD
     */
    @Nonnull
    private Map<String, Set<Pair<TPDBaseObject, Integer>>> _getHostSetExportsMapRaw() throws BaseException {
        final Map<String, Set<Pair<TPDBaseObject, Integer>>> hostSetExportsMap =
                new HashMap<String, Set<Pair<TPDBaseObject, Integer>>>();

        final IList<TPDObjectSet> allSets;
        final IList<TPDVolume> exportedVolumes;
        final IList<TPDVlun> templateVluns;

        try {
            allSets = this.setMgr.getObjectSets();
            exportedVolumes = this.getExportedVolumesList();
            templateVluns = this.provMgr.getVluns(false);
        } catch (final TPDException ex) {
            throw new BaseException(ex);
        }

        final Map<String, List<Pair<TPDBaseObject, TPDBaseObject>>> hostExportCausesMap =
                new HashMap<String, List<Pair<TPDBaseObject, TPDBaseObject>>>();

        final Map<String, Map<String, TPDObjectSet>> setMap = TPDMapUtil.makeArrayAndNameMap(allSets);
        final Map<String, Map<String, TPDVolume>> exportedVolumesMap = TPDMapUtil.makeArrayAndNameMap(exportedVolumes);
        final Map<String, Map<String, TPDBaseObject>> membersMap = this.getMembersMap();
        final Map<String, Set<TPDBaseObject>> hostSetMembersMap = this.getHostSetMembersMap();

        if (templateVluns != null) {
            for (final TPDBaseObject vlunObj : templateVluns) {
                final TPDVlun templateVlun = (TPDVlun) vlunObj;

                final String arrayUID = templateVlun.getArrayUID();

                // The vlun is classified by its host name. A null host name marks a template vlun,
                // which is expanded through its active vluns. A set-prefixed host name marks a
                // host-set vlun. Any other name is a single host.
                if (templateVlun.getHostName() == null) {
                    // "template" vlan has a *null* host name and potentially volume names for export, so we need
                    // to "expand" the template vlan into the active vluns to view the host names, volume names, and volume
                    // sets composing those host/volume names so we can track export info at each level
                    if (!TPDCollectionUtil.nullOrEmpty(templateVlun.getActiveUIDs())) {
                        // Each active vlun supplies the concrete host. Hosts that belong to no
                        // host set are missing from membersMap, so they resolve to null and are
                        // skipped.
                        for (final String activeUID : templateVlun.getActiveUIDs()) {
                            final TPDVlun activeVlun = (TPDVlun) this.provMgr.getObject(activeUID);
                            if (activeVlun != null) {
                                final TPDHost host = (TPDHost) this.getObjectFromMap(membersMap, arrayUID, activeVlun.getHostName());
                                if (host != null) {
                                    // A set-prefixed volume name is expanded to the set's members,
                                    // and only members present in the exported-volumes list are
                                    // counted.
                                    if (TPDObjectSet.isObjectSet(templateVlun.getVolumeName())) {
                                        // VLUN is an expansion to each volume in a VV set

                                        final String vsetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
                                        final TPDObjectSet vset = this.getObjectFromMap(setMap, arrayUID, vsetName);
                                        final List<String> vvsetMembers = (vset != null) ? vset.getMembers() : null;

                                        if (vvsetMembers != null) {
                                            for (final String vvsetMember : vvsetMembers) {
                                                final TPDVolume volume = this.getObjectFromMap(exportedVolumesMap, arrayUID, vvsetMember);
                                                if (volume != null) {
                                                    // The source is the host itself, so the final loop
                                                    // never subtracts these causes.
                                                    this.addToObjectMap(hostExportCausesMap, host, volume, host);
                                                }
                                            }
                                        }
                                    } else if (templateVlun.getVolumeName() != null) {
                                        final String volumeName = templateVlun.getVolumeName();
                                        final TPDVolume volume = this.getObjectFromMap(exportedVolumesMap, arrayUID, volumeName);
                                        this.addToObjectMap(hostExportCausesMap, host, volume, host);
                                    }
                                }
                            }
                        }
                    }
                } else if (TPDObjectSet.isObjectSet(templateVlun.getHostName())) {
                    // host set vlun can export a volume set to the set, or all volumes to the set, or a single volume to the set,
                    // so we need to iterate into these volumes

                    final String hsetName = TPDObjectSet.removePrefix(templateVlun.getHostName());
                    final TPDObjectSet hset = this.getObjectFromMap(setMap, arrayUID, hsetName);

                    if (hset != null) {
                        // host set name in the vlun actually points to this host set, we've found it!
                        // now export the vlun's template volume, which can be a specific volume name or additionally a volume set name

                        if (TPDObjectSet.isObjectSet(templateVlun.getVolumeName())) {
                            // add all member volumes of the volume set to this host set
                            final String vsetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
                            final TPDObjectSet vset = this.getObjectFromMap(setMap, arrayUID, vsetName);
                            // A volume-set export to the host set is recorded with count 1. A null
                            // vset (name not found on this array) is ignored by
                            // addToObjectPairMap.
                            this.addToObjectPairMap(hostSetExportsMap, hset, vset, 1);
                        } else if (templateVlun.getVolumeName() != null) {
                            // add the specific volume of the volume set to this host set
                            final String volumeName = templateVlun.getVolumeName();
                            // Only volumes present in the exported-volumes list are found, so a
                            // name that is not exported resolves to null and is ignored.
                            final TPDVolume volume = this.getObjectFromMap(exportedVolumesMap, arrayUID, volumeName);
                            this.addToObjectPairMap(hostSetExportsMap, hset, volume, 1);
                        }

                        // also add all individual volumes/volume sets exported to each host within this host set through as exports for the host set
                        // (this periphery includes wildcard exports (as above) AND all other vluns that expose member hosts, or their constituent ports
                        // to the individual host set members)
                        final Set<TPDBaseObject> members = hostSetMembersMap.get(hset.getUID());
                        if (!TPDCollectionUtil.nullOrEmpty(members)) {
                            if (TPDObjectSet.isObjectSet(templateVlun.getVolumeName())) {
                                final String vsetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
                                final TPDObjectSet vset = this.getObjectFromMap(setMap, arrayUID, vsetName);
                                final List<String> vvsetMembers = (vset != null) ? vset.getMembers() : null;

                                if (vvsetMembers != null) {
                                    for (final String vvsetMember : vvsetMembers) {
                                        final TPDVolume volume = this.getObjectFromMap(exportedVolumesMap, arrayUID, vvsetMember);
                                        if (volume != null) {
                                            for (final TPDBaseObject host : members) {
                                                this.addToObjectMap(hostExportCausesMap, host, volume, hset);
                                            }
                                        }
                                    }
                                }
                            } else if (templateVlun.getVolumeName() != null) {
                                final String volumeName = templateVlun.getVolumeName();
                                final TPDVolume volume = this.getObjectFromMap(exportedVolumesMap, arrayUID, volumeName);
                                for (final TPDBaseObject host : members) {
                                    this.addToObjectMap(hostExportCausesMap, host, volume, hset);
                                }
                            }
                        }
                    }
                } else {
                    final String hostName = templateVlun.getHostName();
                    // Null when the host belongs to no host set; addToObjectMap then drops its
                    // exports.
                    final TPDHost host = (TPDHost) this.getObjectFromMap(membersMap, arrayUID, hostName);

                    if (TPDObjectSet.isObjectSet(templateVlun.getVolumeName())) {
                        final String vsetName = TPDObjectSet.removePrefix(templateVlun.getVolumeName());
                        final TPDObjectSet vset = this.getObjectFromMap(setMap, arrayUID, vsetName);
                        final List<String> vvsetMembers = (vset != null) ? vset.getMembers() : null;

                        if (vvsetMembers != null) {
                            for (final String vvsetMember : vvsetMembers) {
                                final TPDVolume volume = this.getObjectFromMap(exportedVolumesMap, arrayUID, vvsetMember);
                                if (volume != null) {
                                    this.addToObjectMap(hostExportCausesMap, host, volume, host);
                                }
                            }
                        }
                    } else if (templateVlun.getVolumeName() != null) {
                        final String volumeName = templateVlun.getVolumeName();
                        final TPDVolume volume = this.getObjectFromMap(exportedVolumesMap, arrayUID, volumeName);
                        this.addToObjectMap(hostExportCausesMap, host, volume, host);
                    }
                }
            }
        }

        // by this point we should have all exported volumes iterated from all host sets, and all other vluns that expose member hosts
        // (i.e. NOT wildcard vluns) and  we only need to cascade all of these exports (volume/volume set objects) one final level to the hosts
        // of each host set (i.e. any exports from the host set should be added to all member hosts).
        // (note again, this cascade has already been done in the previous loop over hostsets for *wildcard* vluns only)
        for (final TPDBaseObject objSet : allSets) {
            final TPDObjectSet hset = (TPDObjectSet) objSet;
            // allSets holds sets of every type, so only host sets are processed here.
            if (hset.getType().equals(TPDObjectSetType.HOST)) {

                final Set<TPDBaseObject> members = hostSetMembersMap.get(hset.getUID());

                if (!TPDCollectionUtil.nullOrEmpty(members)) {

                    for (final TPDBaseObject host : members) {
                        // hostExportCausesMap maps a host UID to a list of (volume, source) pairs,
                        // where the source is the host itself or the host set whose vlun reached
                        // it. Because it is a list, a volume that reaches the host through two
                        // vluns counts twice.
                        final List<Pair<TPDBaseObject, TPDBaseObject>> causeObjects = hostExportCausesMap.get(host.getUID());
                        if (causeObjects == null || causeObjects.size() < 1) {
                            continue;
                        }
                        // Only causes whose source is this very host set are subtracted, so
                        // exports from other host sets or direct host vluns still count. For
                        // example, 5 causes with 2 sourced from this set give a count of 3.
                        Integer count = causeObjects.size();
                        // Don't count export causes from host set SOURCE objects, we are only interested in counting original member host/s
                        for (Pair<TPDBaseObject, TPDBaseObject> causeObjectAndSource : causeObjects) {
                            final TPDBaseObject sourceObject = causeObjectAndSource.getRight();
                            // This relies on TPDBaseObject.equals to match the set object that was
                            // stored as the source above.
                            if (sourceObject.equals(hset)) {
                                count--;
                            }
                        }
                        // The count can be 0 when every cause came from this set; the host is
                        // still added, so it appears as a member export with count 0.
                        this.addToObjectPairMap(hostSetExportsMap, hset, host, count);
                    }
                }
            }
        }

        return hostSetExportsMap;
    }

    /**
     * Somewhat our hand made equivalent of multimap
     * Add value to map with given key and count as pair value..
     * E.g.
     * {
     * "1": {
     * {"v1", 2},{"v2", 1}
     * }
     * }
     * <pre>
     * @param objectMap
     * @param keyObject
     * @param valueObject
     * @param count
     */
    protected void addToObjectPairMap(final Map<String, Set<Pair<TPDBaseObject, Integer>>> objectMap, final TPDBaseObject keyObject,
        final TPDBaseObject valueObject, final Integer count) {
        // A null key or null value is silently ignored, which is how callers drop names that
        // failed to resolve.
        if (keyObject != null && valueObject != null) {
            final String keyUID = keyObject.getUID();

            if (!objectMap.containsKey(keyUID)) {
                objectMap.put(keyUID, new HashSet<Pair<TPDBaseObject, Integer>>());
            }

            // Pairs live in a HashSet and ImmutablePair equality compares both halves. The same
            // object added twice with the same count is kept once, for example one volume reached
            // by two host-set vluns with count 1. The same object with two different counts is
            // kept twice.
            objectMap.get(keyUID).add(new ImmutablePair<TPDBaseObject, Integer>(valueObject, count));

        }
    }

    protected void addToObjectMap(final Map<String, List<Pair<TPDBaseObject, TPDBaseObject>>> objectMap, final TPDBaseObject keyObject,
            final TPDBaseObject valueObject, final TPDBaseObject sourceObject) {
        if ((keyObject != null) && (valueObject != null)) {
            final String keyUID = keyObject.getUID();

            if (!objectMap.containsKey(keyUID)) {
                objectMap.put(keyUID, new ArrayList<Pair<TPDBaseObject, TPDBaseObject>>());
            }

            // This stores the exported object with the object whose vlun caused it, which the
            // final loop uses to tell causes apart.
            objectMap.get(keyUID).add(new ImmutablePair(valueObject, sourceObject));
        }
    }

    protected void addToObjectMap(final Map<String, Set<TPDBaseObject>> objectMap, final TPDBaseObject keyObject, final TPDBaseObject valueObject) {
        if ((keyObject != null) && (valueObject != null)) {
            final String keyUID = keyObject.getUID();

            if (!objectMap.containsKey(keyUID)) {
                objectMap.put(keyUID, new HashSet<TPDBaseObject>());
            }

            objectMap.get(keyUID).add(valueObject);
        }
    }

    protected <T extends TPDBaseObject> T getObjectFromMap(final Map<String, Map<String, T>> objMap, final String arrayUID, final String objName) {
        final Map<String, T> arrayObjMap = objMap.get(arrayUID);

        // Returns null when either the array or the name is unknown, so every caller must handle
        // null.
        return (arrayObjMap == null) ? null : arrayObjMap.get(objName);
    }

    @Override
    public List<String> getExportedToMemberUids() throws BaseException {
        if (!this.exportInformationFetched) {
            this.fetchExportInformation();
        }
        return this.exportedToMemberUids;
    }

    @Override
    public int getExportedToMemberCount() throws BaseException {
        return this.getExportedToMemberUids().size();
    }

    @Override
    public List<String> getExportedVolumeUids() throws BaseException {
        if (!this.exportInformationFetched) {
            this.fetchExportInformation();
        }

        return this.exportedVolumeUids;
    }

    @Override
    public int getVolumesExportedCount() throws BaseException {
        return this.getExportedVolumeUids().size();
    }

    @Override
    public List<String> getExportedVolumeSetUids() throws BaseException {
        if (!this.exportInformationFetched) {
            this.fetchExportInformation();
        }

        return this.exportedVolumeSetUids;
    }

    @Override
    public int getVolumeSetsExportedCount() throws BaseException {
        return this.getExportedVolumeSetUids().size();
    }

    @Override
    public String getVolumeCapacityUnit() {
        // Reads the user's volume capacity preference, defaulting to GiB, and returns the enum
        // name such as "GiB".
        final CapacityUnit capacityUnit = UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        return capacityUnit.name();
    }

    @Override
    public Double getTotalExportedSize() throws BaseException {
        if (!this.exportInformationFetched) {
            this.fetchExportInformation();
        }
        return this.totalExportedVirtualSize;
    }

    @Override
    public Double getReservedSize() throws BaseException {
        if (!this.exportInformationFetched) {
            this.fetchExportInformation();
        }
        return this.totalExportedReservedSize;
    }

    @Override
    public Integer getPercentVirtualSize() throws BaseException {
        // The getters are called first so that the lazy fetch has run before the fields are read
        // directly below. The guard also avoids division by zero.
        if ((this.getReservedSize() <= 0) || (this.getTotalExportedSize() <= 0)) {
            return 0;
        } else {
            // Percentage of reserved over virtual size, rounded. For example, reserved 30 and
            // virtual 120 give round(3000 / 120) = 25. Reserved above virtual gives more than 100,
            // for example 150 over 100 gives 150.
            final Long percentVirtualSize = Math.round((this.totalExportedReservedSize * 100) / this.totalExportedVirtualSize);
            return percentVirtualSize.intValue();
        }
    }

    @Override
    public int hashCode() {
        // Only member properties take part, matching equals. Their values depend on whether the
        // lazy fetch has run, so two wrappers of the same set can differ before and after a fetch.
        return Objects.hash(super.hashCode(), this.exportedToHostsCount, this.hostsHasNoActivePorts, this.hostsWithNoActivePorts);
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // The classes must match exactly, so a subclass instance never equals this class.
        if (obj.getClass() != this.getClass()) {
            return false;
        }
        final HostSetViewWrapperV1 rhs = (HostSetViewWrapperV1) obj;
        return new EqualsBuilder().appendSuper(super.equals(obj)).append(this.exportedToHostsCount, rhs.exportedToHostsCount)
                .append(this.hostsHasNoActivePorts, rhs.hostsHasNoActivePorts).append(this.hostsWithNoActivePorts, rhs.hostsWithNoActivePorts).isEquals();
    }

    @HypermediaLinkDisabler(rel = "set", method = "POST")
    public boolean isCreateHostSetEnabled(final UriInfo uriInfo, final String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.HOST_SET_CREATE);
    }

    @HypermediaLinkDisabler(rel = "set", method = "PUT")
    public boolean isEditHostSetEnabled(final UriInfo uriInfo, final String sessionToken) {
        final boolean canModify = SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.HOST_SET_MODIFY);

        // Edit is enabled by either modify or annotate permission on any system.
        if (!canModify) {
            return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.HOST_SET_ANNOTATE);
        }

        return canModify;
    }

    @HypermediaLinkDisabler(rel = "set", method = "DELETE")
    public boolean isDeleteHostSetEnabled(final UriInfo uriInfo, final String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.HOST_SET_REMOVE);
    }

    @HypermediaLinkDisabler(rel = "vluns", method = "POST")
    public boolean isExportFromHostSetEnabled(final UriInfo uriInfo, final String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.VLUN_CREATE);
    }

    @HypermediaLinkDisabler(rel = "vluns", method = "DELETE")
    public boolean isUnExportFromHostSetEnabled(final UriInfo uriInfo, final String sessionToken) {
        return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken, TPDOperation.VLUN_REMOVE);
    }

    @HypermediaLinkDisabler(rel = "migrationsourceitem", method = "POST")
    public boolean isMigrationEnabled(final UriInfo uriInfo, final String sessionToken) throws BaseException {
        try {
            // Migration requires user-create permission and a federation license on at least one
            // accessible system. Any exception disables the link instead of propagating.
            final Collection<String> accessibleSystems = SessionCommunicator.getAccessibleSystems(uriInfo.getBaseUri(), sessionToken, true);
            return SessionCommunicator.isOperationAuthorizedAnySystem(uriInfo.getBaseUri(), sessionToken,
                    TPDOperation.USER_CREATE) && TPDApi.getInstance().getProvisioningManager().atLeastOneSystemHasFederationLicense(accessibleSystems);
        } catch (final Exception ex) {
            return false;
        }
    }

    public String getCategory() {
        return "host-sets";
    }

    @Override
    public int getHostSetMembersExportsCount() throws BaseException {
        if (!this.exportInformationFetched) {
            this.fetchExportInformation();
        }
        return this.hostSetMembersExportsCount;
    }

    @Override
    public List<JsonPair<JsonPair<String, String>, Integer>> getHostSetMembersExports() throws BaseException {
        if (!this.exportInformationFetched) {
            this.fetchExportInformation();
        }
        return this.hostSetMembersExports;
    }

    @Override
    public int getExportsToHostSetCount() throws BaseException {
        return this.getExportsToHostSet().size();
    }

    @Override
    public List<HostSetOverviewExportsViewV1> getExportsToHostSet() throws BaseException {
        if (!this.exportInformationFetched) {
            this.fetchExportInformation();
        }
        return this.exportsToHostSet;
    }

    /**
     * this is used by fetchExportInformation for a given Volume (VVSET uses it for each volume in the set)
     *
     * @param volume The volume to build an export for
     * @return a HostSetOverviewExportsViewV1 for the volume exported to this host set, or null if the volume is null
     */
    private HostSetOverviewExportsViewV1 buildExport(final TPDBaseObject volume) {

        SystemUtil.getStorageArray(this.getSystemWWN());

        HostSetOverviewExportsViewV1 exportWrapper = null;
        // A null volume yields null; both callers pass a non-null volume.
        if (volume != null) {
            final String exportToName = this.getName();
            final String exportToUid = this.getUID();
            final ExportType exportType = ExportType.HOST_SET;
            exportWrapper = new HostSetOverviewExportsViewWrapperV1(volume.getName(), volume.getUID(), exportType, exportToName, exportToUid);
        }
        return exportWrapper;
    }

}
