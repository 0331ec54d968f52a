/*
 * Builds the choices offered for creating a CPG on one storage array from its LD settings.
 * getDeviceTypes can read array parameters to drop RAID 0, and RAID 5 on FC or NL devices. It then
 * calls getRaidList for each device type, which pairs each RAID level with its set size,
 * availability, step size and preferred chunklet values. getDeviceTypeAndSpeed flattens types and
 * speeds into pairs. The growth getters return the allowed ranges from TPDCreateCpgDef for this
 * array's UID. Every result is rebuilt on each call.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableCpgSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableDeviceTypeV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableLdSettingRaidV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeed;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeedV1;
import com.hp.tpd.share.web.v1.model.RangeParamDefinitionV1;
import com.hp.tpd.share.web.v1.wrappers.RangeParamDefinitionWrapperV1;
import com.hp.tpd.share.web.wrappers.base.BaseHypermediaWrapper;
import com.tpd.inform.api.definition.operation.provisioning.TPDCreateCpgDef;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.opdef.TPDParamRange;
import com.tpd.inform.data.provisioning.TPDLdSettings;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.TPDSetting;
import com.tpd.inform.data.provisioning.TPDSettingValue;

import java.util.ArrayList;
import java.util.List;

public class AvailableCpgSettingsWrapperV1 extends BaseHypermediaWrapper implements
        AvailableCpgSettingsV1 {

    /**
     * Supplies the RAID levels and their per-level setting values.
     */
    private TPDLdSettings ldSettings = null;
    /**
     * Supplies device types, speeds, parameters and the UID used for the growth ranges.
     */
    private TPDStorageArray array = null;
    /**
     * When false, no RAID level is filtered out. It is boxed but never null, because the
     * constructor ignores a null argument.
     */
    private Boolean isRaidCheck = false;

    public AvailableCpgSettingsWrapperV1(TPDLdSettings ldSettings, TPDStorageArray array,
            Boolean isRaidCheck) {
        this.ldSettings = ldSettings;
        this.array = array;
        // A null flag keeps the default false, so the unboxing in getDeviceTypes and getRaidList
        // cannot throw.
        if (isRaidCheck != null) {
            this.isRaidCheck = isRaidCheck;
        }
    }

    /**
     * This form never enables RAID filtering.
     */
    public AvailableCpgSettingsWrapperV1(TPDLdSettings ldSettings, TPDStorageArray array) {
        this.ldSettings = ldSettings;
        this.array = array;

    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableCpgSettingsV1#getDeviceTypes()
     */
    @Override
    public List<AvailableDeviceTypeV1> getDeviceTypes() {
        // Every Raid level is allowed unless the array parameters say otherwise
        Boolean isAllowRaid5FC = true;
        Boolean isAllowRaid5NL = true;
        Boolean isAllowRaid0 = true;
        List<TPDDevType> devTypes = array.getAvailableDevTypes();
        List<AvailableDeviceTypeV1> wrappers = new ArrayList<AvailableDeviceTypeV1>();
        // Array parameters are read only when the check is on and parameters exist. Each flag that
        // comes back null is treated as allowed. For example, isAllowR0 returning null leaves RAID
        // 0 offered.
        if (isRaidCheck && (array.getParameters() != null)) {
            isAllowRaid5FC = array.getParameters().isAllowR5OnFCDrives();
            if (isAllowRaid5FC == null)
                isAllowRaid5FC = true;
            isAllowRaid5NL = array.getParameters().isAllowR5OnNLDrives();
            if (isAllowRaid5NL == null)
                isAllowRaid5NL = true;
            isAllowRaid0 = array.getParameters().isAllowR0();
            if (isAllowRaid0 == null)
                isAllowRaid0 = true;
        }
        // Output follows the order of getAvailableDevTypes. Each type gets its own RAID list,
        // because RAID 5 filtering depends on the type.
        for (TPDDevType devType : devTypes) {
            List<AvailableLdSettingRaidV1> raidList = this.getRaidList(devType, isAllowRaid5FC,
                    isAllowRaid5NL, isAllowRaid0);
            wrappers.add(new AvailableDeviceTypeWrapperV1(devType, array
                    .getAvailableDevSpeeds(devType), raidList));
        }

        return wrappers;
    }

    /**
     * getting the list of available Raid settings
     */
    private List<AvailableLdSettingRaidV1> getRaidList(TPDDevType devType, Boolean isAllowRaid5FC,
            Boolean isAllowRaid5NL, Boolean isAllowRaid0) {

        List<TPDSettingValue> setSizeSettings = null;
        List<TPDSettingValue> availSettings = null;
        List<TPDSettingValue> stepSizeSettings = null;
        List<TPDSettingValue> prefChSettings = null;

        List<AvailableLdSettingRaidV1> raidList = new ArrayList<AvailableLdSettingRaidV1>();
        // The RAID setting must be present, and its values define which RAID levels are offered
        // and in what order.
        TPDSetting raidSetting = ldSettings.getRaid();
        List<TPDSettingValue> raidSettings = raidSetting.getValues();

        for (TPDSettingValue settingValue : raidSettings) {
            int raid = settingValue.getRaid();
            if (ldSettings.getSetSize() != null)
                setSizeSettings = ldSettings.getSetSize().getValues(raid);
            if (ldSettings.getAvailability() != null)
                availSettings = ldSettings.getAvailability().getValues(raid);
            if (ldSettings.getStepSize() != null)
                stepSizeSettings = ldSettings.getStepSize().getValues(raid);
            if (ldSettings.getPrefChunklets() != null)
                prefChSettings = ldSettings.getPrefChunklets().getValues(raid);

            // The wrapper is built before the filter below, so any skipped level's wrapper is
            // simply discarded.
            AvailableLdSettingRaidV1 availRaid = new AvailableLdSettingRaidWrapperV1(TPDRaid
                    .getState(raid), setSizeSettings, availSettings, stepSizeSettings, prefChSettings);
            /*
             * Skip Raid 0 when it is not allowed, and Raid 5 when it is not allowed on FC or NL
             * devices.
             */
            if (isRaidCheck) {
                // For example, raid 0 with isAllowRaid0 false is left out for every device type.
                if ((raid == 0) && (!isAllowRaid0))
                    continue;

                // Device types are matched by toString, ignoring case, so only FC and NL can lose
                // RAID 5.
                boolean isDeviceTypeFC = ((devType.toString()).equalsIgnoreCase("FC"));
                boolean isDeviceTypeNL = ((devType.toString()).equalsIgnoreCase("NL"));
                // For example, raid 5 on an NL type with isAllowRaid5NL false is skipped, while FC
                // keeps RAID 5 unless its own flag is false.
                if ((raid == 5)
                        && ((isDeviceTypeFC && !isAllowRaid5FC) || (isDeviceTypeNL && !isAllowRaid5NL)))
                    continue;
            }
            raidList.add(availRaid);

        }

        return raidList;
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableCpgSettingsV1#getDeviceTypeAndSpeed()
     */
    @Override
    public List<DeviceTypeAndSpeedV1> getDeviceTypeAndSpeed() {

        // Builds the cross product of each type with its own speeds, with no RAID filtering. For
        // example, two types with 3 and 1 speeds yield 4 entries.
        List<TPDDevType> devTypes = array.getAvailableDevTypes();
        List<TPDDevSpeed> devSpeeds = null;
        List<DeviceTypeAndSpeedV1> wrappers = new ArrayList<DeviceTypeAndSpeedV1>();

        for (TPDDevType devType : devTypes) {
            devSpeeds = array.getAvailableDevSpeeds(devType);
            for (TPDDevSpeed devSpeed : devSpeeds) {
                // Uses the enum constant name, not toString as the RAID filter does.
                DeviceTypeAndSpeed devTypeAndSpeed = DeviceTypeAndSpeed.getObject(devType.name(),
                        devSpeed.getSpeed());
                wrappers.add(new DeviceTypeAndSpeedWrapperV1(devTypeAndSpeed));
            }
        }

        return wrappers;
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableCpgSettingsV1#getGrowthIncrement()
     */
    @Override
    public RangeParamDefinitionV1 getGrowthIncrement() {

        // The cast raises ClassCastException if the definition's allowed values for this array are
        // not a TPDParamRange.
        TPDParamRange growthIncr = (TPDParamRange) TPDCreateCpgDef.GROWTH_INCREMENT
                .getAllowedValues(array.getArrayUID());
        return new RangeParamDefinitionWrapperV1(growthIncr);

    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableCpgSettingsV1#getGrowthLimit()
     */
    @Override
    public RangeParamDefinitionV1 getGrowthLimit() {

        // The growth limit range, looked up for this array's UID in the same way as the growth
        // increment.
        TPDParamRange growthLimit = (TPDParamRange) TPDCreateCpgDef.GROWTH_LIMIT
                .getAllowedValues(array.getArrayUID());
        return new RangeParamDefinitionWrapperV1(growthLimit);
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.cpg.AvailableCpgSettingsV1#getGrowthWarning()
     */
    @Override
    public RangeParamDefinitionV1 getGrowthWarning() {

        // The growth warning range, obtained the same way and wrapped for the response.
        TPDParamRange growthWarn = (TPDParamRange) TPDCreateCpgDef.GROWTH_WARNING
                .getAllowedValues(array.getArrayUID());
        return new RangeParamDefinitionWrapperV1(growthWarn);
    }

}
