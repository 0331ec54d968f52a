/*
 * Presents one TPDVvol as a VvolViewV1 for the UI. Most fields are read straight from the wrapped
 * object. Names and UIDs of related objects (virtual machine, storage container, CPGs) are
 * resolved through the shared TPDDataStore instance on every call rather than cached. Remote-copy
 * details are built once in the constructor and reused by both remote-copy getters. Sizes are
 * converted from MiB into the wrapper's capacity unit when a unit other than MiB is set, and
 * category and associated resource URI stay null until a caller sets them.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.vvol;

import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.RemoteCopyStatus;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.RemoteCopyViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.vvol.VvolViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualmachine.RemoteCopyViewWrapperV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.data.vvol.TPDVirtualMachine;
import com.tpd.inform.data.vvol.TPDVvol;
import com.tpd.inform.datastore.TPDDataStore;

public class VvolViewWrapperV1 extends DeviceGetWrapper implements VvolViewV1 {

    private String          associatedResourceUri = null;
    private String          category              = null;
    private float           compactionRatio;
    private float           dedupRatio;
    private RemoteCopyViewV1 remoteCopyInfo;

    public VvolViewWrapperV1(TPDVvol apiObject) {
        super(apiObject);
        // Built once here, so getRemoteCopy returns the same object on every call and
        // getRemoteCopyStatus always has something to delegate to.
        remoteCopyInfo = new RemoteCopyViewWrapperV1(apiObject.getArrayUID(), apiObject);
    }

    @Override
    public String getAssociatedResourceUri() {
        return this.associatedResourceUri;
    }

    @Override
    public void setAssociatedResourceUri(String associatedResourceUri) {
        this.associatedResourceUri = associatedResourceUri;
    }

    @Override
    public String getVirtualMachine() {
        // Resolves the VM by UID in the data store and returns null when the store has no such
        // object.
        TPDVirtualMachine vm = (TPDVirtualMachine) TPDDataStore.getInstance().get(((TPDVvol)apiObject).getVirtualMachineUID());
        return vm == null ? null : vm.getName();
    }

    @Override
    public String getVirtualMachineUID() {
        return  ( getObject().getVirtualMachineUID());

    }

    @Override
    public String getStorageContainer() {
        // Goes through getStorageContainerUID, so it inherits that method's fallback to the VM's
        // first container.
        TPDStorageContainer sc = (TPDStorageContainer) TPDDataStore.getInstance().get(getStorageContainerUID());
        return sc == null ? null : sc.getName();
    }

    @Override
    public String getStorageContainerUID() {
        TPDVvol vvol = (TPDVvol) apiObject;
        if (vvol.getStorageContainerUID() != null) {
            return vvol.getStorageContainerUID();
        }
        // Fall back to the first storage container of the owning virtual machine
        TPDVirtualMachine vm = (TPDVirtualMachine) TPDDataStore.getInstance().get(vvol.getVirtualMachineUID());
        // Null when the VM is not in the store or lists no containers; when it lists several, only
        // index 0 is used.
        return vm != null && vm.getStorageContainerUIDs().size() > 0 ? vm.getStorageContainerUIDs().get(0) : null;
    }

    @Override
    public String getType() {
        return  ( getObject().getType());
    }

    /**
     * The checks run in a fixed order that decides precedence. A volume for which isTdvv is true
     * is "tdvv" even if it has a parent. Any other volume with a parent id of 0 or more is "snp",
     * whatever its tp type. Only then does tp type "snap" give "tpvv", and everything else,
     * including a null tp type, gives "cpvv". For example, parent id 7 with tp type "snap" yields
     * "snp".
     */
    @Override
    public String getProvisioning() {
        if (getObject().isTdvv()) {
            return "tdvv";
        }
        if (getObject().getParentId() >= 0L) {
            return "snp";
        }
        String tptype = getObject().getTpType();
        if ("snap".equals(tptype)) {
            return "tpvv";
        }
        return "cpvv";
    }

    @Override
    public String getUserCpg() {
        return getObject().getUserCpg();
    }

    @Override
    public String getUserCpgUID() {
        // Looks the CPG up by name within this vvol's system WWN and returns null when no CPG of
        // that name is found; getSnapCpgUID below does the same for the snap CPG.
        TPDCpg cpg = (TPDCpg) TPDDataStore.getInstance().getByName(TPDCpg.class, super.getSystemWWN(), getObject().getUserCpg());
        return cpg == null ? null : cpg.getUID();
    }

    @Override
    public String getSnapCpg() {
        return getObject().getSnapCpg();
    }

    @Override
    public String getSnapCpgUID() {
        TPDCpg cpg = (TPDCpg) TPDDataStore.getInstance().getByName(TPDCpg.class, super.getSystemWWN(), getObject().getSnapCpg());
        return cpg == null ? null : cpg.getUID();
    }

    /**
     * Reads 0 when no object is wrapped. The stored value is treated as MiB and converted only
     * when a capacity unit other than MiB is set, so a null unit leaves the MiB figure unchanged.
     */
    @Override
    public Double getPhysicalSize() {
        double physicalSize = 0;
        if (apiObject != null)
            physicalSize = getObject().getPhysicalSize();
        CapacityUnit capacityUnit = getCapacityUnit();
        if (capacityUnit != null && capacityUnit != CapacityUnit.MiB) {
            return CapacityUnit.valueOf(physicalSize, CapacityUnit.MiB, capacityUnit);
        } else {
            return physicalSize;
        }
    }

    /**
     * Same null handling and MiB conversion as getPhysicalSize, applied to the logical size.
     */
    @Override
    public Double getLogicalSize() {
        double logicalSize = 0;
        if (apiObject != null)
            logicalSize = getObject().getLogicalSize();
        CapacityUnit capacityUnit = getCapacityUnit();
        if (capacityUnit != null && capacityUnit != CapacityUnit.MiB) {
            return CapacityUnit.valueOf(logicalSize, CapacityUnit.MiB, capacityUnit);
        } else {
            return logicalSize;
        }

    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Builds a new calendar from the creation time on each call.
     */
    public LocalizedCalendar getCreated() {
        LocalizedCalendar cal = new LocalizedCalendar(getObject().getCreationTime());
        return cal;
    }

    @Override
    public Long getParentID() {
        // Autoboxes the primitive parent id, so this never returns null. A negative value is what
        // getProvisioning treats as having no parent.
        return getObject().getParentId();
    }

    @Override
    public RemoteCopyViewV1 getRemoteCopy() {
        return remoteCopyInfo;
    }

    /**
     * Delegates to the remote-copy view built in the constructor.
     */
    @Override
    public RemoteCopyStatus getRemoteCopyStatus() {
        return getRemoteCopy().getStatus();
    }

    private TPDVvol getObject(){
        return (TPDVvol) apiObject;
    }

}
