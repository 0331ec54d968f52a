/*
 * Presents a TPDVolumeSpace in a chosen capacity unit. Most quantities come as a pair: a Double
 * scaled through WrapperUtil and a Long in bytes straight from the space object. "Reserved" maps
 * to the space's total, and "reserved raw" to its raw total. Equality and hashing use the space
 * object together with the unit. Ordering compares hash codes only.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.VolumeSpaceV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDVolumeSpace;

import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * v1.0 implementation - wrapper (or ViewLayer object) for the API's TPDVolumeSpace.
 *
 */
public class VolumeSpaceWrapperV1 extends BaseGetWrapper<VolumeSpaceWrapperV1> implements VolumeSpaceV1 {


    /**
     * MiB is the default, and the constructor keeps it when it is passed a null unit.
     */
    private CapacityUnit capacityUnit = CapacityUnit.MiB;

    private TPDVolumeSpace apiObject = null;

    public VolumeSpaceWrapperV1() {
    }

    public VolumeSpaceWrapperV1(TPDVolumeSpace apiObject, CapacityUnit capacityUnit) {
        this.apiObject = apiObject;
        if (capacityUnit != null)
            this.capacityUnit = capacityUnit;
    }

    public CapacityUnit getCapacityUnit() { return this.capacityUnit; }

    @Override
   public Double getReserved() {
        // Scales the space's total into the wrapper's unit, e.g. the byte count comes back
        // expressed in MiB by default.
        return WrapperUtil.getValueScaledAsDouble(apiObject.getTotal(), capacityUnit);
    }

    @Override
    public Long getReservedInBytes() {
        // Unscaled counterpart of getReserved, taken directly from the total.
        return apiObject.getTotal();
    }

    @Override
    public Double getReservedRaw() {
        return WrapperUtil.getValueScaledAsDouble(apiObject.getTotalRaw(), capacityUnit);
    }

    @Override
    public Long getReservedRawInBytes() {
        return apiObject.getTotalRaw();
    }

    public Long getUsedInBytes() {
        return apiObject.getUsed();
    }

    @Override
    public Double getUsed() {
        return WrapperUtil.getValueScaledAsDouble(apiObject.getUsed(), capacityUnit);
    }

    @Override
    public Long getFreeInBytes() {
        return apiObject.getFree();
    }

    public Double getFree() {
        // getFree, getGrown and getReclaimed all apply the same unit scaling as the other Double
        // getters.
        return WrapperUtil.getValueScaledAsDouble(apiObject.getFree(), capacityUnit);
    }

    public Double getGrown() {
        return WrapperUtil.getValueScaledAsDouble(apiObject.getGrown(), capacityUnit);
    }

    public Double getReclaimed() {
        return WrapperUtil.getValueScaledAsDouble(apiObject.getReclaimed(), capacityUnit);
    }

    @Override
    public int compareTo(VolumeSpaceWrapperV1 o) {
        // Orders by hash code, so two different wrappers whose hashes happen to match compare as
        // 0.
        return Integer.valueOf(hashCode()).compareTo(Integer.valueOf(o.hashCode()));
    }

    @Override
    public int hashCode() {
        // Calls hashCode on the space directly, so this requires a wrapper built with a non-null
        // space.
        return Objects.hash(  apiObject.hashCode(), capacityUnit );
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (obj.getClass() != getClass())
            return false;
        VolumeSpaceWrapperV1 rhs = (VolumeSpaceWrapperV1) obj;
        // Two wrappers are equal only when both their space objects and their units match, so the
        // same space shown in MiB and in GiB compares unequal.
        return new EqualsBuilder().append( apiObject, rhs.apiObject ).append( capacityUnit, rhs.capacityUnit ).isEquals();
    }


}
