package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.DeviceType;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType.CapacityDiskTypeV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType.DiskTypeCapacityBySystemV1;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Wraps the information of the Capacity data broken down by disk type
 * following the {@link CapacityDiskTypeV1} model.
 */

public class CapacityDiskTypeWrapperV1 implements CapacityDiskTypeV1, Comparable<CapacityDiskTypeWrapperV1> {

    // State
    private String deviceType = null;
    /**
     * Fixed at "Device" and has no setter, so getObjectType() always returns "Device" for this
     * class.
     */
    private String objectType = "Device";
    private String name = null;
    private OverallState overallState = OverallState.UNKNOWN;

    /**
     * Stays null until the first addSystemDiskTypeCapacity() call, so getCapacities() returns null
     * for a wrapper with no systems added.
     */
    private List<DiskTypeCapacityBySystemV1> systemcapacities = null;

    private Long total = null;
    private Long allocated = null;
    private Long provisioned = null;
    private Long free = null;

    private Long percentOverProvisioned = null;
    private Long percentAllocated = null;

    /**
     * All capacity fields of this object are held in this unit. Incoming values are in MiB and are
     * converted when stored.
     */
    CapacityUnit displayUnit = CapacityUnit.GiB;

    /**
     * Construct with no data
     */
    public CapacityDiskTypeWrapperV1() {
        // default display unit is GiBs
    }

    /**
     * Construct with specified display capacity unit
     *
     * @param capacityUnit
     *            capacity format to use in capacity data
     */
    public CapacityDiskTypeWrapperV1(CapacityUnit capacityUnit) {
        this.displayUnit = capacityUnit;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#getName()
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Get object type
     *
     * @return Device
     */
    @Override
    public String getObjectType() {
        return objectType;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#setName(java.lang.String)
     */
    @Override
    public void setName(String devType) {
        // The name is cleared first so that an unrecognised device type leaves it null instead of
        // keeping the previous label. devType must not be null, because a switch on a null String
        // throws NullPointerException.
        name = null;
        switch (devType) {
            case "DEVICE_TYPE_ALL":
                name = "All Device Types";
                break;
            case "DEVICE_TYPE_FC":
                name = "FC";
                break;
            case "DEVICE_TYPE_SSD":
                name = "SSD";
                break;
            case "DEVICE_TYPE_NL":
                name = "NL";
                break;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#getDeviceType()
     */
    @Override
    public String getDeviceType() {
        return deviceType;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#setDeviceType(java.lang.String)
     */
    @Override
    public void setDeviceType(String devType) {
        // The display name is derived from the device type, so setting the type also refreshes the
        // name.
        this.deviceType = devType;
        setName(devType);
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#getOverallState()
     */
    @Override
    public OverallState getOverallState() {
        return overallState;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#getTotal()
     */
    @Override
    public Long getTotal() {
        return total;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#getAllocated()
     */
    @Override
    public Long getAllocated() {
        return allocated;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#getProvisioned()
     */
    @Override
    public Long getProvisioned() {
        return provisioned;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#getFree()
     */
    @Override
    public Long getFree() {
        return free;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#getPercentOverProvisioned()
     */
    @Override
    public Long getPercentOverProvisioned() {
        return percentOverProvisioned;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#getPercentAllocated()
     */
    @Override
    public Long getPercentAllocated() {
        return percentAllocated;
    }

    /**
     * Set the overall State
     *
     * @param overallState
     *            State to set
     */
    public void setOverallState(OverallState overallState) {
        this.overallState = overallState;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityDiskTypeV1#getCapacities()
     */
    @Override
    public List<DiskTypeCapacityBySystemV1> getCapacities() {
        return systemcapacities;
    }

    /**
     * Sets the values of the disk type capacity data
     *
     * @param total
     *            Total size
     * @param allocated
     *            Allocated space
     * @param provisioned
     *            Amount Provisioned from the allocated space
     * @param free
     *            Amount of free space
     */
    public void addDiskTypeCapacityValues(Long total, Long allocated, Long provisioned, Long free) {
        // Each MiB value is converted to displayUnit. A null value or a null displayUnit leaves
        // the field null, except provisioned, which falls back to 0 instead.
        this.total = total != null && displayUnit != null ? (CapacityUnit.valueOf(total, CapacityUnit.MiB, displayUnit)) : null;
        this.allocated = allocated != null && displayUnit != null
                ? (CapacityUnit.valueOf(allocated, CapacityUnit.MiB, displayUnit)) : null;
        this.provisioned = provisioned != null && displayUnit != null
                ? (CapacityUnit.valueOf(provisioned, CapacityUnit.MiB, displayUnit)) : 0L;
        this.free = free != null && displayUnit != null ? (CapacityUnit.valueOf(free, CapacityUnit.MiB, displayUnit)) : null;
    }

    /**
     * Add capacity to Object's list of Disk Type Capacities
     *
     * @param capacity
     *            DiskTypeCapacity to add
     */
    public void addSystemDiskTypeCapacity(DiskTypeCapacityBySystemV1 capacity) {
        if (systemcapacities == null) {
            systemcapacities = new ArrayList<>();
        }
        systemcapacities.add(capacity);
    }

    /**
     * Increments object to include the provided data. The provided values are
     * in MiB.
     *
     * @param total
     *            Total size to add
     * @param allocated
     *            Allocated space to add
     * @param provisioned
     *            Amount Provisioned to add from the allocated space
     * @param free
     *            Amount of free space to add
     */
    public void incrementDiskTypeCapacity(Long total, Long allocated, Long provisioned, Long free) {
        // A non-null total marks that values were already stored. The first call copies the values
        // in, and later calls add each converted amount to the running totals.
        if (this.total != null) {
            // This object already has data, so we make sure the provided data
            // is in the same units, then increment the values in this object.
            this.total += CapacityUnit.valueOf(total, CapacityUnit.MiB, displayUnit);
            this.allocated += CapacityUnit.valueOf(allocated, CapacityUnit.MiB, displayUnit);
            this.provisioned += CapacityUnit.valueOf(provisioned, CapacityUnit.MiB, displayUnit);
            this.free += CapacityUnit.valueOf(free, CapacityUnit.MiB, displayUnit);
        } else {
            // Easy way to calculate, just copy over the values
            addDiskTypeCapacityValues(total, allocated, provisioned, free);
        }
        // Both percentages are recomputed from the running totals with long division, so they
        // truncate. For example, allocated 749 and total 1000 give 74, and provisioned 1500 with
        // total 1000 gives 50. A zero total gives 0 allocated. percentOverProvisioned is set only
        // while provisioned exceeds a non-zero total; otherwise it is cleared to null.
        this.percentAllocated = this.total == 0 ? 0L : (100 * this.allocated) / this.total;
        if (this.provisioned != null && this.total != 0 && this.provisioned > this.total) {
            this.percentOverProvisioned = (100 * (this.provisioned - this.total)) / this.total;
        } else {
            this.percentOverProvisioned = null;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(CapacityDiskTypeWrapperV1 o) {
        // Equal objects compare as 0 before any field is read.
        if (this.equals(o)) {
            return 0;
        }
        if (!(o instanceof CapacityDiskTypeWrapperV1)) {
            return -1;
        }
        CapacityDiskTypeWrapperV1 rhs = o;
        // Check by % allocated
        int result = Long.compare(rhs.percentAllocated, this.percentAllocated);
        if (result == 0) {
            // or Allocated
            result = Long.compare(this.allocated, rhs.allocated);
            if (result == 0) {
                // or Provisioned
                result = Long.compare(this.provisioned, rhs.provisioned);
                if (result == 0) {
                    // or Total
                    result = Long.compare(this.total, rhs.total);
                }
            }
        }
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Name, objectType and the percentages are left out here and in equals(). The name follows
        // from deviceType, and the percentages follow from the capacity fields.
        return Objects.hash(overallState, deviceType, displayUnit, systemcapacities, total, provisioned, allocated, free);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        CapacityDiskTypeWrapperV1 rhs = (CapacityDiskTypeWrapperV1) obj;
        return new EqualsBuilder()
            .append(overallState, rhs.overallState)
            .append(deviceType, rhs.deviceType)
            .append(displayUnit, rhs.displayUnit)
            .append(systemcapacities, rhs.systemcapacities)
            .append(total, rhs.total)
            .append(provisioned, rhs.provisioned)
            .append(allocated, rhs.allocated)
            .append(free, rhs.free)
            .isEquals();
    }
}
