package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * File store pool create dialog format.
 */
public interface FileStoragePoolCreateDialogDataViewV1
    extends BaseGet, CapacityUnitV1
{

    /**
     * Get the list of system that belongs to pool.
     *
     * @return system wrapper.
     */
    @JsonProperty("system")
    List<FileservicesSystemWrapperV1> getSystem();

    /**
     * Sets the list of system.
     *
     * @param system the list of system to added to pool.
     */
    void setSystem(List<FileservicesSystemWrapperV1> system);

    /**
     * Get the allocation type menu item supported.
     *
     * @return list of supporting allocation type.
     */
    @JsonProperty("allocationType")
    Collection<AllocationTypeMenuItemV1> getAllocationTypeMenu();

    /**
     * Get system data.
     *
     * @return fsp system data.
     */
    @JsonProperty("systemData")
    Collection<FspSystemDataV1> getSystemData();

    /**
     * Get allocation default type.
     *
     * @return allocation default type.
     */
    @JsonProperty("allocationTypeDefault")
    int getAllocationTypeDefault();
}
