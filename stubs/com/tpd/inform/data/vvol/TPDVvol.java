// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.vvol;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDSpace;
import com.tpd.inform.data.provisioning.TPDVolumeSpace;
import java.util.Calendar;

public class TPDVvol extends TPDBaseObject {
    private TPDVolumeSpace adminSpace;
    private Calendar creationTime;
    private long DDCSize;
    private long DDSSize;
    private double logicalSize;
    private long parentId = -1;
    private double physicalSize;
    private String remoteCopyGroupName;
    private Calendar remoteCopyLastSyncTime;
    private String remoteCopyRole;
    private String remoteCopyStatus;
    private String snapCpg;
    private TPDVolumeSpace snapSpace;
    private String storageContainerUID;
    private long tdvvWrittenSize;
    private String tpType;
    private String type;
    private String userCpg;
    private TPDVolumeSpace userSpace;
    private String virtualMachineUID;
    private TPDSpace virtualSpace;
    private boolean tdvv;

    public TPDVolumeSpace getAdminSpace() {
        return adminSpace;
    }

    public Calendar getCreationTime() {
        return creationTime;
    }

    public long getDDCSize() {
        return DDCSize;
    }

    public long getDDSSize() {
        return DDSSize;
    }

    public double getLogicalSize() {
        return logicalSize;
    }

    public void setLogicalSize(double logicalSize) {
        this.logicalSize = logicalSize;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public double getPhysicalSize() {
        return physicalSize;
    }

    public void setPhysicalSize(double physicalSize) {
        this.physicalSize = physicalSize;
    }

    public String getRemoteCopyGroupName() {
        return remoteCopyGroupName;
    }

    public Calendar getRemoteCopyLastSyncTime() {
        return remoteCopyLastSyncTime;
    }

    public String getRemoteCopyRole() {
        return remoteCopyRole;
    }

    public String getRemoteCopyStatus() {
        return remoteCopyStatus;
    }

    public String getSnapCpg() {
        return snapCpg;
    }

    public TPDVolumeSpace getSnapSpace() {
        return snapSpace;
    }

    public String getStorageContainerUID() {
        return storageContainerUID;
    }

    public void setStorageContainerUID(String storageContainerUID) {
        this.storageContainerUID = storageContainerUID;
    }

    public long getTdvvWrittenSize() {
        return tdvvWrittenSize;
    }

    public String getTpType() {
        return tpType;
    }

    public String getType() {
        return type;
    }

    public String getUserCpg() {
        return userCpg;
    }

    public TPDVolumeSpace getUserSpace() {
        return userSpace;
    }

    public String getVirtualMachineUID() {
        return virtualMachineUID;
    }

    public void setVirtualMachineUID(String virtualMachineUID) {
        this.virtualMachineUID = virtualMachineUID;
    }

    public TPDSpace getVirtualSpace() {
        return virtualSpace;
    }

    public boolean isTdvv() {
        return tdvv;
    }
}
