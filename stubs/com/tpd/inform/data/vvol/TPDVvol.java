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

    public void setAdminSpace(TPDVolumeSpace adminSpace) {
        this.adminSpace = adminSpace;
    }

    public Calendar getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Calendar creationTime) {
        this.creationTime = creationTime;
    }

    public long getDDCSize() {
        return DDCSize;
    }

    public void setDDCSize(long DDCSize) {
        this.DDCSize = DDCSize;
    }

    public long getDDSSize() {
        return DDSSize;
    }

    public void setDDSSize(long DDSSize) {
        this.DDSSize = DDSSize;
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

    public void setRemoteCopyGroupName(String remoteCopyGroupName) {
        this.remoteCopyGroupName = remoteCopyGroupName;
    }

    public Calendar getRemoteCopyLastSyncTime() {
        return remoteCopyLastSyncTime;
    }

    public void setRemoteCopyLastSyncTime(Calendar remoteCopyLastSyncTime) {
        this.remoteCopyLastSyncTime = remoteCopyLastSyncTime;
    }

    public String getRemoteCopyRole() {
        return remoteCopyRole;
    }

    public void setRemoteCopyRole(String remoteCopyRole) {
        this.remoteCopyRole = remoteCopyRole;
    }

    public String getRemoteCopyStatus() {
        return remoteCopyStatus;
    }

    public void setRemoteCopyStatus(String remoteCopyStatus) {
        this.remoteCopyStatus = remoteCopyStatus;
    }

    public String getSnapCpg() {
        return snapCpg;
    }

    public void setSnapCpg(String snapCpg) {
        this.snapCpg = snapCpg;
    }

    public TPDVolumeSpace getSnapSpace() {
        return snapSpace;
    }

    public void setSnapSpace(TPDVolumeSpace snapSpace) {
        this.snapSpace = snapSpace;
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

    public void setTdvvWrittenSize(long tdvvWrittenSize) {
        this.tdvvWrittenSize = tdvvWrittenSize;
    }

    public String getTpType() {
        return tpType;
    }

    public void setTpType(String tpType) {
        this.tpType = tpType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserCpg() {
        return userCpg;
    }

    public void setUserCpg(String userCpg) {
        this.userCpg = userCpg;
    }

    public TPDVolumeSpace getUserSpace() {
        return userSpace;
    }

    public void setUserSpace(TPDVolumeSpace userSpace) {
        this.userSpace = userSpace;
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

    public void setVirtualSpace(TPDSpace virtualSpace) {
        this.virtualSpace = virtualSpace;
    }

    public boolean isTdvv() {
        return tdvv;
    }

    public void setTdvv(boolean tdvv) {
        this.tdvv = tdvv;
    }
}
