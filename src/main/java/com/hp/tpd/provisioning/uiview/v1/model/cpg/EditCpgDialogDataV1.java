package com.hp.tpd.provisioning.uiview.v1.model.cpg;

import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeed;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.Collection;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * CPG properties for the Edit CPG dialog.
 */
public interface EditCpgDialogDataV1 extends BaseGet {

    /**
     * @return the cpgName
     */
    @JsonProperty("name")
    String getName();

    /**
     * Name of the System this CPG lives on.
     * 
     * @return the systemName
     */
    @JsonProperty("systemName")
    String getSystemName();

    /**
     * @return the systemWWN
     */
    @JsonProperty("systemWWN")
    String getSystemWWN();

    /**
     * @return Name of the domain this CPG lives on.
     */
    @JsonProperty("domain")
    String getDomain();

    /**
     * @return the capacityUnit
     */
    @JsonProperty("capacityUnit")
    CapacityUnit getCapacityUnit();

    /**
     * @return the capacityUnits
     */
    @JsonProperty("capacityUnits")
    Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu();

    /**
     * @return The device type is the form, DEVICETYPE-SPEED
     */
    @JsonProperty("deviceTypeValue")
    DeviceTypeAndSpeed getDeviceTypeValue();

    /**
     * @return the raidType
     */
    @JsonProperty("raidType")
    String getRaidType();

    /**
     * @return the availability
     */
    @JsonProperty("availability")
    Integer getAvailability();

    /**
     * List of available HA levels.
     * 
     * @return the availabilitySettings
     */
    @JsonProperty("requestedHA")
    List<AvailableLdSettingV1> getAvailabilitySettings();

    /**
     * @return the setSize
     */
    @JsonProperty("setSize")
    Integer getSetSize();

    /**
     * @return the valid values for Set Size
     */
    @JsonProperty("setSizeSelections")
    List<AvailableLdSettingV1> getSetSizeSelections();

    /**
     * @return the growthWarning, as a raw capacity number
     */
    @JsonProperty("growthWarning")
    Double getGrowthWarning();

    /**
     * @return the growthLimit, as a raw capacity number
     */
    @JsonProperty("growthLimit")
    Double getGrowthLimit();

    /**
     * @return the growthIncrement, as a raw capacity number
     */
    @JsonProperty("growthIncrement")
    Double getGrowthIncrement();

    /**
     * @return the totalSpace, as a raw capacity number
     */
    @JsonProperty("totalSpace")
    Double getTotalSpace();

}
