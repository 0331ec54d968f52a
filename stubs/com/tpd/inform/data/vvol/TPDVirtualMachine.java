// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.vvol;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A virtual machine whose disks are VVols of the array. Its VVols, snapshots and storage
 * containers are read from the VVols the store holds for it; sizes are in MiB.
 */
public class TPDVirtualMachine extends TPDBaseObject {

    private String userCpg;
    private String snapCpg;

    private String UUID;
    private long domainId;
    private int vmState;
    private String guestOS;
    private Calendar creationTime;
    private String lastBindHost;
    private TPDStoragePolicy storagePolicy;
    private List<String> remoteCopyGroupNames = new ArrayList<String>();
    private List<String> remoteCopyStatuses = new ArrayList<String>();
    private List<String> remoteCopyRoles = new ArrayList<String>();
    private List<Calendar> remoteCopyLastSyncTimes = new ArrayList<Calendar>();
    private String overallRemoteCopyStatus;
    private String overallRemoteCopyRole;
    private Calendar overallRemoteCopyLastSyncTime;

    public String getUUID() {
        return UUID;
    }

    public long getDomainId() {
        return domainId;
    }

    public int getVmState() {
        return vmState;
    }

    public String getGuestOS() {
        return guestOS;
    }

    public Calendar getCreationTime() {
        return creationTime;
    }

    public String getLastBindHost() {
        return lastBindHost;
    }

    /** Space its VVols use, in MiB. */
    public long getPhysicalSize() {
        long size = 0;
        for (TPDVvol vvol : getVvols()) {
            size += vvol.getPhysicalSize();
        }
        return size;
    }

    /** Space its VVols were provisioned with, in MiB. */
    public long getLogicalSize() {
        long size = 0;
        for (TPDVvol vvol : getVvols()) {
            size += vvol.getLogicalSize();
        }
        return size;
    }

    public TPDStoragePolicy getStoragePolicy() {
        return storagePolicy;
    }

    /** Remote copy groups of the VM; status, role and last sync time lists run parallel to it. */
    public List<String> getRemoteCopyGroupNames() {
        return remoteCopyGroupNames;
    }

    public List<String> getRemoteCopyStatuses() {
        return remoteCopyStatuses;
    }

    public List<String> getRemoteCopyRoles() {
        return remoteCopyRoles;
    }

    public List<Calendar> getRemoteCopyLastSyncTimes() {
        return remoteCopyLastSyncTimes;
    }

    public String getOverallRemoteCopyStatus() {
        return overallRemoteCopyStatus;
    }

    public String getOverallRemoteCopyRole() {
        return overallRemoteCopyRole;
    }

    public Calendar getOverallRemoteCopyLastSyncTime() {
        return overallRemoteCopyLastSyncTime;
    }

    /** The name of the CPG the VM's volumes take their user space from. */
    public String getUserCpg() {
        return userCpg;
    }

    /** The name of the CPG the VM's volumes take their snapshot space from. */
    public String getSnapCpg() {
        return snapCpg;
    }

    /** The VVols of this VM, snapshots included. */
    public List<TPDVvol> getVvols() {
        List<TPDVvol> vvols = new ArrayList<TPDVvol>();
        for (TPDVvol vvol : TPDDataStore.getInstance().get(TPDVvol.class, getArrayUID())) {
            if (getUID().equals(vvol.getVirtualMachineUID())) {
                vvols.add(vvol);
            }
        }
        return vvols;
    }

    /** The VVols of this VM that are not snapshots. */
    public int getVvolCount() {
        int count = 0;
        for (TPDVvol vvol : getVvols()) {
            if (vvol.getParentId() <= 0) {
                count++;
            }
        }
        return count;
    }

    /** The snapshot VVols of this VM. */
    public int getSnapCount() {
        return getVvols().size() - getVvolCount();
    }

    /** The storage containers holding this VM's VVols, each once. */
    public List<String> getStorageContainerUIDs() {
        List<String> uids = new ArrayList<String>();
        for (TPDVvol vvol : getVvols()) {
            if (vvol.getStorageContainerUID() != null && !uids.contains(vvol.getStorageContainerUID())) {
                uids.add(vvol.getStorageContainerUID());
            }
        }
        return uids;
    }
}
