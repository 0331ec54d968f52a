/*
 * Read-only JSON view of a virtual machine page. It covers the machine's host, guest OS, domain
 * and storage containers, its virtual volumes and snapshots with their counts, and its capacity
 * and storage policy. It also carries compaction and dedup figures and its remote copy data. Two
 * members have no JSON key: the URI setter and the calculation method.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualmachine;

import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.CapacityViewV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide fields for a Virtual Machine page.
 */
public interface VirtualMachineViewV1 extends DeviceGet {

    @JsonProperty("vmID")
    String getVmID();

    @JsonProperty("associatedResourceUri")
    String getAssociatedResourceUri();

    /**
     * This is the only setter, so the associated resource URI can be filled in after the rest of
     * the view has been built.
     */
    void setAssociatedResourceUri(String uri);

    @JsonProperty("vmState")
    String getVmState();

    @JsonProperty("domainUID")
    String getDomainUID();

    @JsonProperty("storageContainers")
    List<String> getStorageContainers();

    @JsonProperty("storageContainerUIDs")
    List<String> getStorageContainerUIDs();

    @JsonProperty("hostName")
    String getHostName();

    @JsonProperty("hostUID")
    String getHostUID();

    @JsonProperty("guestOS")
    String getGuestOS();

    @JsonProperty("vvolUIDs")
    List<String> getVvolUIDs();

    /**
     * Both counts are primitive ints, so they always serialize as numbers, never as null.
     */
    @JsonProperty("vvolCount")
    int getVvolCount();

    @JsonProperty("snapshotUIDs")
    List<String> getSnapshotUIDs();

    @JsonProperty("snapshotCount")
    int getSnapshotCount();

    @JsonProperty("capacity")
    CapacityViewV1 getCapacity();

    @JsonProperty("storagePolicy")
    StoragePolicyViewV1 getStoragePolicy();

    @JsonProperty("compactionRatioAsString")
    String getCompactionRatioAsString();

    @JsonProperty("dedupRatioAsString")
    String getDedupRatioAsString();

    @JsonProperty("dedupSavingsSize")
    Double getDedupSavingsSize();

    /**
     * This method has no JSON key and returns void, so whatever it computes has to be kept in the
     * implementing object's state.
     */
    void calcCompactionDedupData();

    /**
     * Remote copy data appears twice: as a list of per-group views, and as a single role, status
     * and last sync time at the machine level.
     */
    @JsonProperty("remoteCopies")
    List<RemoteCopyViewV1> getRemoteCopies();

    @JsonProperty("remoteCopyGroupNames")
    List<String> getRemoteCopyGroupNames();

    @JsonProperty("remoteCopyRole")
    RemoteCopyRole getRemoteCopyRole();

    @JsonProperty("remoteCopyStatus")
    RemoteCopyStatus getRemoteCopyStatus();

    /**
     * Uses LocalizedCalendar, whereas RemoteCopyViewV1 returns a plain Calendar for its own last
     * sync time.
     */
    @JsonProperty("remoteCopyLastSyncTime")
    LocalizedCalendar getRemoteCopyLastSyncTime();

}
