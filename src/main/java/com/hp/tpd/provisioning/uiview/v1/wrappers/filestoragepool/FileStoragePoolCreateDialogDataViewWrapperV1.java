/*
 * Holds the data a create-pool dialog needs: the candidate systems, per-system data, allocation
 * type choices and capacity unit menus. The caller sets the systems, system data and allocation
 * types through setters. The capacity unit default and menu are delegated to the CapacityUnitV1
 * passed to the constructor. The edit-dialog subclass reuses the system list and replaces both
 * capacity unit methods.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FspSystemDataV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FileStoragePoolCreateDialogDataViewWrapperV1 extends DeviceGetClient
        implements FileStoragePoolCreateDialogDataViewV1 {

    /**
     * Protected so the edit-dialog subclass can put its single system here in its own
     * constructors.
     */
    protected List<FileservicesSystemWrapperV1> system;
    private CapacityUnitV1 sizeUnitAndPreference;
    /**
     * Has no setter, so it stays 0 for every instance.
     */
    private int allocationTypeDefault = 0;
    private Collection<AllocationTypeMenuItemV1> allocationTypes = null;
    /**
     * Starts as an empty list, so getSystemData returns an empty collection rather than null until
     * it is replaced.
     */
    private Collection<FspSystemDataV1> systemData = new ArrayList<>();

    public FileStoragePoolCreateDialogDataViewWrapperV1() {

    }

    public FileStoragePoolCreateDialogDataViewWrapperV1(CapacityUnitV1 sizeUnit) {
        this.sizeUnitAndPreference = sizeUnit;
    }

    @Override
    public Collection<FspSystemDataV1> getSystemData() {
        return this.systemData;
    }

    public void setSystemData(Collection<FspSystemDataV1> systemData) {
        this.systemData = systemData;
    }

    @Override
    public List<FileservicesSystemWrapperV1> getSystem() {
        return this.system;
    }

    @Override
    public void setSystem(List<FileservicesSystemWrapperV1> systems) {
        this.system = systems;
    }

    @Override
    public Collection<AllocationTypeMenuItemV1> getAllocationTypeMenu() {
        return this.allocationTypes;
    }

    public void setAllocationTypeMenu(Collection<AllocationTypeMenuItemV1> allocationTypes) {
        this.allocationTypes = allocationTypes;
    }

    @Override
    public int getAllocationTypeDefault() {
        return this.allocationTypeDefault;
    }

    @Override
    public int getCapacityUnitsDefault() {
        // Needs the constructor that takes a CapacityUnitV1; after the no-argument constructor
        // this field is null and the call throws NullPointerException.
        return this.sizeUnitAndPreference.getCapacityUnitsDefault();
    }

    @Override
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu() {
        return this.sizeUnitAndPreference.getCapacityUnitMenu();
    }

}
