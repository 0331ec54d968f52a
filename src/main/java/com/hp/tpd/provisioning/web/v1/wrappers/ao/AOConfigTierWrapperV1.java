package com.hp.tpd.provisioning.web.v1.wrappers.ao;

import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigTierV1;
import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDCpg;

/**
 * Wraps a TPD CPG object to implement AO-related property values.
 */
public class AOConfigTierWrapperV1 implements AOConfigTierV1 {

    /**
     * Reads live values from a CPG, while the tier min and max stay in MiB as stored in the AO
     * configuration.
     */
    TPDCpg cpg;
    CapacityUnit capacityUnit;
    Long tierMinSpaceMiB;
    Long tierMaxSpaceMiB;

    /**
     * Both space arguments must be non-null because they are unboxed for the comparison. A value
     * of zero or less is stored as null, meaning no limit was set.
     */
    public AOConfigTierWrapperV1(TPDCpg cpg, Long tierMinSpaceMiB, Long tierMaxSpaceMiB, CapacityUnit capacityUnit

    ) {
        this.cpg = cpg;
        this.capacityUnit = capacityUnit;
        this.tierMinSpaceMiB = (tierMinSpaceMiB > 0 ? tierMinSpaceMiB : null);
        this.tierMaxSpaceMiB = (tierMaxSpaceMiB > 0 ? tierMaxSpaceMiB : null);
    }

    /**
     * cpg must be non-null for every getter here.
     */
    public String getCpgName() {
        return cpg.getName();
    }

    @Override
    public String getCpgUID() {
        return cpg.getUID();
    }

    public String getRaidType() {
        return cpg.getRaid() == null ? null : WrapperUtil.getFriendlyRaidText(cpg.getRaid());
    }

    public String getDeviceType() {
        return cpg.getDeviceType() == null ? null : cpg.getDeviceType().toString();
    }

    /**
     * Null when the CPG has no device speed, or when WrapperUtil cannot turn the speed into a
     * DeviceSpeedGet.
     */
    public String getDeviceRPM() {

        if (this.cpg.getDeviceSpeed() == null)
            return null;

        DeviceSpeedGet deviceSpeedGet = WrapperUtil.makeDeviceSpeed(this.cpg.getDeviceSpeed());

        return deviceSpeedGet == null ? null : deviceSpeedGet.getText();
    }

    /**
     * @return Automatic-growth warning threshold, or null if no threshold specified.
     */
    public Long getGrowthWarningBytes() {
        // A warning of zero or less counts as no threshold. The same rule applies to the limit
        // below.
        return this.cpg.getSnapGrowData() != null && this.cpg.getSnapGrowData().getWarning() > 0
                ? this.cpg.getSnapGrowData().getWarning()
                : null;
    }

    /**
     * @return Automatic-growth limit threshold, or null if no threshold specified.
     */
    public Long getGrowthLimitBytes() {
        return this.cpg.getSnapGrowData() != null && this.cpg.getSnapGrowData().getLimit() > 0
                ? this.cpg.getSnapGrowData().getLimit()
                : null;
    }

    /**
     * @return Automatic-growth warning threshold in user-specified CapacityUnit, or null if no threshold specified.
     */
    public Double getGrowthWarning() {
        // Scales using capacityUnit from the constructor. The raw value is the same one
        // getGrowthWarningBytes returns.
        return this.cpg.getSnapGrowData() != null && this.cpg.getSnapGrowData().getWarning() > 0
                ? WrapperUtil.getValueScaledAsDouble(this.cpg.getSnapGrowData().getWarning(), this.capacityUnit)
                : null;
    }

    /**
     * @return Automatic-growth limit threshold in user-specified CapacityUnit, or null if no threshold specified.
     */
    public Double getGrowthLimit() {
        return this.cpg.getSnapGrowData() != null && this.cpg.getSnapGrowData().getLimit() > 0
                ? WrapperUtil.getValueScaledAsDouble(this.cpg.getSnapGrowData().getLimit(), this.capacityUnit)
                : null;
    }

    /**
     * @return Minimum space for tier as specified in AO configuration.
     */
    public Long getMinSpaceMiB() {
        return tierMinSpaceMiB;
    }

    /**
     * @return Maximum space for tier as specified in AO configuration.
     */
    public Long getMaxSpaceMiB() {
        return tierMaxSpaceMiB;
    }

    /**
     * @return Used capacity in user-specified CapacityUnit
     */
    public Double getUsedCapacity() {
        // Unlike the growth getters, there is no null check on the used space here.
        return WrapperUtil.getValueScaledAsDouble(this.cpg.getUsedSpace(), this.capacityUnit);
    }

}
