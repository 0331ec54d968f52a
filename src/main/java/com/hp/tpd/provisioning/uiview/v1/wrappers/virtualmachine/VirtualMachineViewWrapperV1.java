/*
 * Builds the UI view of a TPDVirtualMachine. The constructor builds three things up front: the
 * storage policy wrapper, a list of remote copy wrappers deduplicated by group name from the VM's
 * parallel per-group lists, and the names of the VM's storage containers. Most other getters read
 * the wrapped object or query TPDDataStore on each call. The vvol and snapshot UID lists, the
 * category and the associated URI are injected through setters. The compaction and dedup values
 * stay null until calcCompactionDedupData runs, and capacity is built on first request.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualmachine;

import com.hp.tpd.provisioning.logic.util.VvolCompactionDedupData;
import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.CapacityViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.RemoteCopyRole;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.RemoteCopyStatus;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.RemoteCopyViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.StoragePolicyViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.VirtualMachineStatus;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.VirtualMachineViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.storagecontainer.CapacityViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.data.vvol.TPDStoragePolicy;
import com.tpd.inform.data.vvol.TPDVirtualMachine;
import com.tpd.inform.data.vvol.TPDVvol;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class VirtualMachineViewWrapperV1 extends DeviceGetWrapper implements VirtualMachineViewV1 {

    /**
     * Null until calcCompactionDedupData is called, and until then the three ratio and savings
     * getters return null.
     */
    private VvolCompactionDedupData compactionDedupData;

    private String associatedResourceUri;

    private String category;

    /**
     * The vvol and snapshot UID lists are injected from outside, and their getters return an empty
     * list while these are unset.
     */
    private List<String> vvolUIDs;

    private List<String> snapshotUIDs;

    private CapacityViewV1 capacity;

    private StoragePolicyViewV1 storagePolicy;
    private List<RemoteCopyViewV1> remoteCopyInfos;
    private List<String> storageContainers;

    public VirtualMachineViewWrapperV1(TPDVirtualMachine apiObject) {
        super(apiObject);

        // No policy means getStoragePolicy returns null. Otherwise the array UID becomes the
        // system key for the policy's CPG lookups.
        TPDStoragePolicy policy = apiObject.getStoragePolicy();
        if (policy == null) {
            this.storagePolicy = null;
        } else {
            this.storagePolicy = new StoragePolicyViewWrapperV1(apiObject.getArrayUID(), policy);
        }

        // Sized from the raw name count. Duplicate names make the final list shorter than this.
        this.remoteCopyInfos = new ArrayList<>(apiObject.getRemoteCopyGroupNames().size());

        // one entry per distinct remote copy group name
        Set<String> remoteCopyNames = new HashSet<>();

        // Names, statuses, roles and sync times are parallel lists indexed by i. A shorter list
        // yields null for the missing positions. Example: names [g1,g1,g2] with statuses [s0]
        // gives g1 with s0 and g2 with a null status; index 1 is skipped as a repeat.
        for (int i = 0; i < apiObject.getRemoteCopyGroupNames().size(); i++) {
            String remoteCopyGroupName = apiObject.getRemoteCopyGroupNames().get(i);
            if (!remoteCopyNames.contains(remoteCopyGroupName)) {
                RemoteCopyViewWrapperV1 remoteCopyViewWrapper = new RemoteCopyViewWrapperV1(apiObject.getArrayUID(), remoteCopyGroupName,
                        i < apiObject.getRemoteCopyStatuses().size() ? apiObject.getRemoteCopyStatuses().get(i) : null,
                                i < apiObject.getRemoteCopyRoles().size() ? apiObject.getRemoteCopyRoles().get(i) : null,
                                        i < apiObject.getRemoteCopyLastSyncTimes().size() ? apiObject.getRemoteCopyLastSyncTimes().get(i) : null);
                this.remoteCopyInfos.add(remoteCopyViewWrapper);
                remoteCopyNames.add(remoteCopyGroupName);
            }
        }

        // Container names are resolved once, at construction, in the same order as
        // getStorageContainerUIDs. A UID that is not in the data store maps to a null name.
        this.storageContainers = getStorageContainerUIDs().stream()
                .map(storageContainerUID -> (TPDStorageContainer) TPDDataStore.getInstance().get(storageContainerUID))
                .map(storageContainer -> storageContainer == null ? null : storageContainer.getName()).collect(Collectors.toList());
    }

    @Override
    public String getVmID() {
        return getObject().getUUID();
    }

    @Override
    public String getAssociatedResourceUri() {
        return associatedResourceUri;
    }

    @Override
    public void setAssociatedResourceUri(final String associatedResourceUri) {
        this.associatedResourceUri = associatedResourceUri;
    }

    @Override
    public String getDomain() {
        // When the VM's own domain string is null or empty, the name is taken from whatever object
        // getDomainUID resolves. Null is returned if nothing is found.
        if (StringUtils.isEmpty(getObject().getDomain())) {
            TPDBaseObject domain = TPDDataStore.getInstance().get(getDomainUID());
            if (domain != null) {
                return domain.getName();
            }

            return null;
        }

        return getObject().getDomain();
    }

    @Override
    public String getDomainUID() {
        TPDBaseObject domainOrSet = null;

        // A domain id of 0 or below means no domain. Otherwise the id is looked up first as an
        // object set and then as a domain, on the same system.
        if (getObject().getDomainId() > 0) {
            domainOrSet = TPDDataStore.getInstance().getById(TPDObjectSet.class, super.getSystemWWN(), getObject().getDomainId());
            if (domainOrSet == null) {
                domainOrSet = TPDDataStore.getInstance().getById(TPDDomain.class, super.getSystemWWN(), getObject().getDomainId());
            }
        }

        return domainOrSet == null ? null : domainOrSet.getUID();
    }

    public String getMapName() {
        return getName();
    }

    @Override
    public String getVmState() {
        int vmState = getObject().getVmState();
        // The numeric VM state is mapped through VirtualMachineStatus and returned as that
        // status's string form.
        return VirtualMachineStatus.getStatus(vmState).toString();
    }

    @Override
    public List<String> getStorageContainerUIDs() {
        return getObject().getStorageContainerUIDs();
    }

    @Override
    public List<String> getStorageContainers() {
        return storageContainers;
    }

    @Override
    public String getGuestOS() {
        return getObject().getGuestOS();
    }

    public LocalizedCalendar getCreated() {
        // A new LocalizedCalendar is built on every call from the VM's creation time.
        return new LocalizedCalendar(getObject().getCreationTime());
    }

    @Override
    public String getHostName() {
        return getObject().getLastBindHost();
    }

    @Override
    public String getHostUID() {
        // The host is resolved by the last bind host name on this system. Null is returned when no
        // host has that name.
        TPDHost host = (TPDHost) TPDDataStore.getInstance().getByName(TPDHost.class, super.getSystemWWN(), getObject().getLastBindHost());
        return host == null ? null : host.getUID();
    }

    @Override
    public List<String> getVvolUIDs() {
        if (vvolUIDs == null) {
            return Collections.emptyList();
        }
        return vvolUIDs;
    }

    public void setVvolUIDs(List<String> vvolUIDs) {
        this.vvolUIDs = vvolUIDs;
    }

    @Override
    public List<String> getSnapshotUIDs() {
        if (snapshotUIDs == null) {
            return Collections.emptyList();
        }
        return snapshotUIDs;
    }

    public void setSnapshotUIDs(List<String> snapshotUIDs) {
        this.snapshotUIDs = snapshotUIDs;
    }

    @Override
    public int getVvolCount() {
        return getObject().getVvolCount();
    }

    @Override
    public int getSnapshotCount() {
        return getObject().getSnapCount();
    }

    @Override
    public CapacityViewV1 getCapacity() {
        // Built at most once and then cached, so later changes to the capacity unit or sizes are
        // not reflected. Physical size is passed first, then logical size twice.
        if ((capacity == null) && (apiObject != null)) {
            capacity = new CapacityViewWrapperV1(getCapacityUnit(), Double.valueOf(getObject().getPhysicalSize()),
                    Double.valueOf(getObject().getLogicalSize()), Double.valueOf(getObject().getLogicalSize()));
        }

        return capacity;
    }

    @Override
    public StoragePolicyViewV1 getStoragePolicy() {
        return storagePolicy;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String getCompactionRatioAsString() {
        return compactionDedupData == null ? null : compactionDedupData.getCompactionRatioAsString();
    }

    @Override
    public String getDedupRatioAsString() {
        return compactionDedupData == null ? null : compactionDedupData.getDedupRatioAsString();
    }

    @Override
    public Double getDedupSavingsSize() {
        return compactionDedupData == null ? null : compactionDedupData.getDedupSavingsSize();
    }

    @Override
    public void calcCompactionDedupData() {
        // Each call starts fresh data. A vvol whose increment throws BaseException is left out,
        // while the rest still count. Ratios are computed only after every vvol has been
        // processed.
        compactionDedupData = new VvolCompactionDedupData(getCapacityUnit());
        for (TPDVvol vvol : getObject().getVvols()) {
            try {
                compactionDedupData.incrementCompactionDedupData(vvol);
            } catch (BaseException be) {
                continue;
            }
        }
        compactionDedupData.calculateRatios();
    }

    @Override
    public List<RemoteCopyViewV1> getRemoteCopies() {
        return remoteCopyInfos;
    }

    @Override
    public List<String> getRemoteCopyGroupNames() {
        // Drops null or empty group names and sorts the rest case-insensitively. For example,
        // ["b", "", "A"] becomes ["A", "b"].
        return getRemoteCopies().stream().map(remoteCopy -> remoteCopy.getGroupName()).filter(groupName -> StringUtils.isNotEmpty(groupName))
                .sorted(String::compareToIgnoreCase).collect(Collectors.toList());
    }

    @Override
    public RemoteCopyRole getRemoteCopyRole() {
        // The overall role, status and sync time come from the VM's summary fields, not from the
        // per-group remoteCopyInfos list.
        return RemoteCopyRole.getRemoteCopyRole(getObject().getOverallRemoteCopyRole());
    }

    @Override
    public RemoteCopyStatus getRemoteCopyStatus() {
        return RemoteCopyStatus.getRemoteCopyStatus(getObject().getOverallRemoteCopyStatus());
    }

    @Override
    public LocalizedCalendar getRemoteCopyLastSyncTime() {
        return new LocalizedCalendar(getObject().getOverallRemoteCopyLastSyncTime());
    }

    /**
     * The cast holds because the only constructor stores a TPDVirtualMachine as apiObject.
     */
    private TPDVirtualMachine getObject() {
        return (TPDVirtualMachine) apiObject;
    }

}
