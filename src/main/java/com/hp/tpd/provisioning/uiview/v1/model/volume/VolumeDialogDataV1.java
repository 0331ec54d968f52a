/*
 * Base payload for the volume dialog, serialized by Jackson and extended by the edit and
 * create-similar payload. It carries validation failures, capacity-unit and allocation-type menus
 * with their default selections, per-system data and licensing, compression, dedup and
 * data-integrity display flags, and the host DIF policy menu.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeDialogDataV1 extends BaseGet {

    @JsonProperty("failureMessages")
    public List<ValidationFailure> getFailureMessages();

    /**
     * The getter is named getCapacityUnitMenu, but the JSON key is capacityUnits; the int
     * capacityUnitsDefault below goes with it.
     */
    @JsonProperty("capacityUnits")
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu();

    @JsonProperty("allocationType")
    public Collection<AllocationTypeMenuItemV1> getAllocationTypeMenu();

    /**
     * Keyed by a String per system and mapped to a licensing flag; the JSON key is
     * virtualLockLicensed, not the getter's name.
     */
    @JsonProperty("virtualLockLicensed")
    public Map<String, Boolean> getVirtualLockLicensedBySystem();

    @JsonProperty("allocationTypeDefault")
    public int getAllocationTypeDefault();

    @JsonProperty("capacityUnitsDefault")
    public int getCapacityUnitsDefault();

    @JsonProperty("availableSystemsDefault")
    public int getAvailableSystemsDefault();

    @JsonProperty("systemData")
    public List<VolumeSystemDataV1> getSystemData();

    @JsonProperty("showCompressionFields")
    public Boolean getShowCompressionFields();

    @JsonProperty("compressionPolicy")
    public String getCompressionPolicy();

    @JsonProperty("isDedup")
    public Boolean getIsDedup();
    
    @JsonProperty("showDedupFields")
    public boolean getShowDedupFields();
    
    @JsonProperty("showDataIntegrityFieldFields")
    public boolean getShowDataIntegrityFieldFields();
    
    @JsonProperty("hostDifPolicyMenu")
    public Collection<VolumeHostDifMenuItemV1> getHostDifPolicyMenu();
}
