/*
 * Collects the parameters for creating a CPG. Most setters only store a value in a field, where -1
 * or null means it was never set. setGrowthIncrement also converts its MB value to bytes and
 * writes it into the TPDCreateCpg held as apiObject. Device type and RAID strings are parsed
 * through WrapperUtil as they are set, and setDeviceTypeAndSpeed splits a combined value into both
 * fields.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.web.v1.model.cpg.CpgCreateV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeed;
import com.hp.tpd.share.web.wrappers.base.BaseDomainSetWrapper;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.op.TPDCreateCpg;
import com.tpd.inform.util.TPDCapacityUnit;

/**
 * Wraps a TPDCreateCpg operation for the CpgCreateV1 object.
 */
public class CpgCreateWrapperV1 extends BaseDomainSetWrapper implements CpgCreateV1 {

    /**
     * Reference fields start as null and numeric fields as -1, so a caller can tell an unset value
     * from a supplied one.
     */
    private String domain = null;
    private TPDDevType deviceType = null;
    private int deviceSpeed = -1;
    private TPDRaid raid = null;
    private int setSize = -1;
    private int ha = -1;
    private int stepSize = -1;
    private int prefCh = -1;
    private long growthWarning = -1;
    private long growthLimit = -1;
    private long growthIncrement = -1;

    public CpgCreateWrapperV1() {

        // The operation object is created once per wrapper, and getCreateObject and
        // setGrowthIncrement cast apiObject back to TPDCreateCpg.
        super.apiObject = new TPDCreateCpg();
    }

    public TPDCreateCpg getCreateObject() {

        return (TPDCreateCpg) super.apiObject;
    }

    @Override
    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public void setDeviceType(String deviceType) {
        // Stores the parsed TPDDevType rather than the raw string.
        this.deviceType = WrapperUtil.getDeviceType(deviceType);

    }

    public TPDDevType getDeviceType() {
        return deviceType;
    }

    @Override
    public void setDeviceSpeed(int deviceSpeed) {
        this.deviceSpeed = deviceSpeed;

    }

    public int getDeviceSpeed() {
        return deviceSpeed;
    }

    @Override
    public void setRaid(String raid) {
        // Stores the parsed TPDRaid, so getRaid returns the enum rather than the raw string.
        this.raid = WrapperUtil.getRaid(raid);

    }

    public TPDRaid getRaid() {
        return raid;
    }

    @Override
    public void setSetSize(int setSize) {
        this.setSize = setSize;

    }

    public int getSetSize() {
        return setSize;
    }

    @Override
    public void setHA(int ha) {
        this.ha = ha;

    }

    public int getHA() {
        return ha;
    }

    @Override
    public void setStepSize(int stepSize) {
        this.stepSize = stepSize;
    }

    public int getStepSize() {
        return stepSize;
    }

    @Override
    public void setPreferredChunklets(int prefCh) {
        this.prefCh = prefCh;
    }

    public int getPreferredChunklets() {
        return prefCh;
    }

    public long getGrowthLimit() {
        return growthLimit;
    }

    public long getGrowthWarning() {
        return growthWarning;
    }

    public long getGrowthIncrement() {
        return growthIncrement;
    }

    @Override
    public void setGrowthIncrement(long growthIncrement) {

        // Convert the value given in MB to bytes
        long bytes = TPDCapacityUnit.B.valueOf(growthIncrement, TPDCapacityUnit.MB);

        ((TPDCreateCpg) super.apiObject).setGrowthIncrement(bytes);
        // The field keeps the caller's MB value while the operation holds bytes. For example,
        // setting 512 makes getGrowthIncrement return 512, while TPDCreateCpg holds 512 MB
        // expressed in bytes.
        this.growthIncrement = growthIncrement;

    }

    @Override
    public void setGrowthLimit(long growthLimit) {
        // Only the field is updated. This setter does not write to the TPDCreateCpg object.
        this.growthLimit = growthLimit;

    }

    @Override
    public void setGrowthWarning(long growthWarning) {
        // Like the growth limit, the warning is stored only in this field.
        this.growthWarning = growthWarning;

    }

    @Override
    public void setDeviceTypeAndSpeed(DeviceTypeAndSpeed deviceTypeAndSpeed) {
        // Converts the combined device type to TPDDevType, turns it into a string, and has
        // setDeviceType parse it again. The speed comes from the nested speed's getSpeed.
        this.setDeviceType(String.valueOf(WrapperUtil.getDeviceType(deviceTypeAndSpeed
                .getDeviceType())));
        this.setDeviceSpeed(deviceTypeAndSpeed.getDeviceSpeed().getSpeed());

    }

}
