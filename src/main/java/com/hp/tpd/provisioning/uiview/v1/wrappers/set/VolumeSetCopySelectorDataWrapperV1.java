/*
 * Selector row for a volume set in copy dialogs. The grouping and base data come from the wrapped
 * TPDObjectSet through the parent class, with the capacity unit set at construction. Volume count,
 * virtual size and host-export count are filled through chained setters. equals and hashCode
 * combine the parent's result with these three values.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.provisioning.uiview.v1.model.set.VolumeSetCopySelectorDataV1;
import com.hp.tpd.share.web.wrappers.base.GroupableDeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.objset.TPDObjectSet;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class VolumeSetCopySelectorDataWrapperV1 extends GroupableDeviceGetWrapper implements VolumeSetCopySelectorDataV1 {

    /**
     * Primitive counts read 0 until set; virtualSize stays null until set.
     */
    private long volumeCount;

    private Double virtualSize;

    private long hostExports;

    public VolumeSetCopySelectorDataWrapperV1(final TPDObjectSet apiObject, final CapacityUnit capacityUnits) {
        super(apiObject);

        this.setCapacityUnit(capacityUnits);
    }

    public VolumeSetCopySelectorDataWrapperV1 setVolumeCount(final long volumeCount) {
        this.volumeCount = volumeCount;
        return this;
    }

    public VolumeSetCopySelectorDataWrapperV1 setVirtualSize(final Double virtualSize) {
        this.virtualSize = virtualSize;
        return this;
    }

    public VolumeSetCopySelectorDataWrapperV1 setHostExports(final long hostExports) {
        this.hostExports = hostExports;
        return this;
    }

    @Override
    public long getVolumeCount() {
        return volumeCount;
    }

    @Override
    public Double getVirtualSize() {
        return virtualSize;
    }

    @Override
    public long getHostExports() {
        return hostExports;
    }

    @Override
    public int hashCode() {
        // Mixes in the parent's hash and all three local fields, the same ones equals compares, so
        // instances that compare equal also hash alike.
        return new HashCodeBuilder().appendSuper(super.hashCode()).append(volumeCount).append(virtualSize).append(hostExports).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        // An exact class match is required, so an instance of a subclass never equals an instance
        // of this class.
        if (obj.getClass() != getClass()) return false;

        VolumeSetCopySelectorDataWrapperV1 rhs = (VolumeSetCopySelectorDataWrapperV1) obj;
        // The object must first be equal under the parent's rules, then match on count, size and
        // exports; two null virtual sizes count as equal.
        return new EqualsBuilder().appendSuper(super.equals(obj)).append(volumeCount, rhs.volumeCount).append(virtualSize, rhs.virtualSize)
                                  .append(hostExports, rhs.hostExports).isEquals();
    }
}
