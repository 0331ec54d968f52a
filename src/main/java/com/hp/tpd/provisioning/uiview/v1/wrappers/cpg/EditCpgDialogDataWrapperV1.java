/*
 * Holds the data shown in a dialog for editing a CPG on one storage array. A caller builds it with
 * the array and CPG name, fills the rest through chained setters that each return this, and the
 * dialog reads it through the getters. The set-size and availability choices are not stored: each
 * call asks the provisioning manager for the array's LD settings and filters them by the RAID type
 * set earlier, so setRaidType must run before those getters. Growth values are kept raw and scaled
 * into the user's capacity unit only when read.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.cpg;

import com.hp.tpd.provisioning.uiview.v1.model.cpg.EditCpgDialogDataV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeed;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.AvailableLdSettingWrapperV1;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.PreferencesUtil;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.provisioning.TPDCpgSnapGrow;
import com.tpd.inform.data.provisioning.TPDLdSettings;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.TPDSettingValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EditCpgDialogDataWrapperV1
        extends
        BaseGetWrapper implements EditCpgDialogDataV1
{
    /**
     * Constructor of the View Wrapper
     * 
     * @param array-
     *            the array that this CPG was created on
     * @param cpgName
     *            - the name of the cpg
     */
    public EditCpgDialogDataWrapperV1(TPDStorageArray array, String cpgName) {
        super();
        this.name = cpgName;
        this.array = array;

    }

    // These are the fields that are exposed via the Get
    private String name;
    private String domain;
    private String systemName;
    private String systemWWN;
    private TPDRaid raid;
    private String deviceType;

    private DeviceTypeAndSpeed deviceTypeValue;
    /**
     * Set size, availability, the growth figures and total space start at zero rather than null,
     * so their getters return 0 or 0.0 until a setter provides a value.
     */
    private Integer setSize = 0;
    private Integer availability = 0;

    /**
     * Raw growth data from setGrowthValue; while it is null the growth getters return their cached
     * Double fields unchanged.
     */
    private TPDCpgSnapGrow growthData = null;
    private Double growthIncrement = 0.0;
    private Double growthLimit = 0.0;
    private Double growthWarning = 0.0;
    private Double totalSpace = 0.0;

    // Used to get the lists of values for RAID set size and availability
    private TPDStorageArray array;

    // What capacity unit is active?
    private CapacityUnit capacityUnit = UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-file", CapacityUnit.GiB);

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu()
    {
        // Builds the unit menu anew on each call from the CPG capacity display preference,
        // independent of the capacityUnit field.
        return PreferencesUtil.buildCapacityUnitAndPreferences("dataformat-capacitydisplay-cpgs").getCapacityUnitMenu();

    }

    @Override
    public String getRaidType() {
        // Converts the stored RAID value to its display string through WrapperUtil; until
        // setRaidType is called the field is null.
        return WrapperUtil.getRaid(raid);
    }

    @Override
    public Integer getSetSize() {
        return setSize;
    }

    @Override
    public Integer getAvailability() {
        return availability;
    }

    @Override
    public List<AvailableLdSettingV1> getAvailabilitySettings()
    {
        // Fetched fresh on every call, so two calls can see different settings if the array
        // changes in between.
        TPDLdSettings ldSettings = TPDApi.getInstance().getProvisioningManager().getLdSettings(array);
        List<AvailableLdSettingV1> availSettings = new ArrayList<AvailableLdSettingV1>();

        // Without availability settings the method returns an empty list, not null.
        if (ldSettings.getAvailability() != null)
        {
            // Only the values allowed for the current RAID state are kept; raid must be non-null
            // here or getStateValue throws NullPointerException.
            List<TPDSettingValue> availValues = ldSettings.getAvailability().getValues(raid.getStateValue());
            availValues.stream().forEach(setting -> {
                // Each raw setting value is wrapped as an AvailableLdSettingWrapperV1, keeping the
                // order in which the LD settings returned them.
                availSettings.add(new AvailableLdSettingWrapperV1(setting));
            });
        }

        return availSettings;
    }

    @Override
    public List<AvailableLdSettingV1> getSetSizeSelections()
    {
        TPDLdSettings ldSettings = TPDApi.getInstance().getProvisioningManager().getLdSettings(array);
        List<AvailableLdSettingV1> setSizeSelections = new ArrayList<AvailableLdSettingV1>();

        // Same steps as getAvailabilitySettings but for set sizes; an absent set-size setting
        // yields an empty list.
        if (ldSettings.getSetSize() != null)
        {
            List<TPDSettingValue> setSizeValues = ldSettings.getSetSize().getValues(raid.getStateValue());
            setSizeValues.stream().forEach(setting -> {
                setSizeSelections.add(new AvailableLdSettingWrapperV1(setting));
            });
        }

        return setSizeSelections;
    }

    @Override
    public String getSystemName() {
        return array.getName();
    }

    @Override
    public String getSystemWWN() {
        return array.getArrayUID();
    }

    @Override
    public DeviceTypeAndSpeed getDeviceTypeValue() {
        return deviceTypeValue;
    }

    @Override
    public Double getGrowthWarning() {
        if (growthData != null)
        {
            // Rescales on every read and overwrites the cached field, so the last scaled value is
            // still returned if the growth data is later set back to null.
            growthWarning = WrapperUtil.getValueScaledAsDouble(growthData.getWarning(), capacityUnit);
        }
        return growthWarning;
    }

    @Override
    public Double getGrowthLimit() {
        if (growthData != null)
        {
            growthLimit = WrapperUtil.getValueScaledAsDouble(growthData.getLimit(), capacityUnit);
        }
        return growthLimit;
    }

    @Override
    public Double getGrowthIncrement() {
        if (growthData != null)
        {
            growthIncrement = WrapperUtil.getValueScaledAsDouble(growthData.getSize(), capacityUnit);
        }
        return growthIncrement;
    }

    @Override
    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    @Override
    public Double getTotalSpace() {
        return totalSpace;
    }

    /**
     * Chainable, for example new EditCpgDialogDataWrapperV1(array,
     * "cpg1").setRaidType(raid).setSetSize(4).setAvailability(1).
     */
    public EditCpgDialogDataWrapperV1 setSetSize(Integer size) {
        setSize = size;
        return this;
    }

    public EditCpgDialogDataWrapperV1 setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public EditCpgDialogDataWrapperV1 setRaidType(TPDRaid raid) {
        this.raid = raid;
        return this;
    }

    public EditCpgDialogDataWrapperV1 setAvailability(Integer availability) {
        this.availability = availability;
        return this;
    }

    public EditCpgDialogDataWrapperV1 setDeviceTypeValue(DeviceTypeAndSpeed devTypeInfo) {
        this.deviceTypeValue = devTypeInfo;
        return this;
    }

    /**
     * Handles setting the growth data values that are presented to the user..
     * 
     * @param growthData
     *            raw growth data, aka TPD CPG Snapshot grow data
     * @return this object
     */
    public EditCpgDialogDataWrapperV1 setGrowthValue(TPDCpgSnapGrow growthData) {
        // Only stores the raw data; scaling into capacityUnit happens in getGrowthWarning,
        // getGrowthLimit and getGrowthIncrement.
        this.growthData = growthData;
        return this;
    }

    public EditCpgDialogDataWrapperV1 setTotalSpace(Double totalSpace) {
        this.totalSpace = totalSpace;
        return this;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    public int compareTo(Object o) {
        return 0;
    }

}
