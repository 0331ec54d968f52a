// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.vvol;

import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.HashSet;
import java.util.Set;

/**
 * A VVol storage container. The array keeps it as a volume set of the same ID and name that holds
 * its VVols. Counts and used sizes are read from the VVols the store holds in it; sizes are in
 * MiB.
 */
public class TPDStorageContainer extends TPDBaseObject {

    private String comment;

    private long totalSize;

    private boolean shadowObject;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** True while the array is still creating it. */
    public boolean isShadowObject() {
        return shadowObject;
    }

    public String getArrayName() {
        return TPDApi.getInstance().getArrayName(getArrayUID());
    }

    public int getVvolCount() {
        int count = 0;
        for (TPDVvol vvol : TPDDataStore.getInstance().get(TPDVvol.class, getArrayUID())) {
            if (getUID().equals(vvol.getStorageContainerUID())) {
                count++;
            }
        }
        return count;
    }

    /** The number of virtual machines with a VVol in this container. */
    public int getVmCount() {
        Set<String> vms = new HashSet<String>();
        for (TPDVvol vvol : TPDDataStore.getInstance().get(TPDVvol.class, getArrayUID())) {
            if (getUID().equals(vvol.getStorageContainerUID()) && vvol.getVirtualMachineUID() != null) {
                vms.add(vvol.getVirtualMachineUID());
            }
        }
        return vms.size();
    }

    /** Space its VVols use, in MiB. */
    public long getUsingSize() {
        long size = 0;
        for (TPDVvol vvol : TPDDataStore.getInstance().get(TPDVvol.class, getArrayUID())) {
            if (getUID().equals(vvol.getStorageContainerUID())) {
                size += vvol.getPhysicalSize();
            }
        }
        return size;
    }

    /** Space its VVols were provisioned with, in MiB. */
    public long getProvisionSize() {
        long size = 0;
        for (TPDVvol vvol : TPDDataStore.getInstance().get(TPDVvol.class, getArrayUID())) {
            if (getUID().equals(vvol.getStorageContainerUID())) {
                size += vvol.getLogicalSize();
            }
        }
        return size;
    }

    /** The container's size limit, in MiB (0: none). */
    public long getTotalSize() {
        return totalSize;
    }
}
