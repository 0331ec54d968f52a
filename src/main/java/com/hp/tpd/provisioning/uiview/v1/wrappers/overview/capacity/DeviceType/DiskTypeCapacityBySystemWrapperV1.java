package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.DeviceType;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType.DiskTypeCapacityBySystemV1;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;

import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * REST wrapper of Disk Capacity by System and Device type
 */

public class DiskTypeCapacityBySystemWrapperV1 implements DiskTypeCapacityBySystemV1,
    Comparable<DiskTypeCapacityBySystemWrapperV1> {

    // State
    private String systemWWN = null;
    /**
     * Fixed at "System" with no setter.
     */
    private String objectType = "System";
    private String systemName = null;
    private String deviceType = null;
    private OverallState overallState = OverallState.UNKNOWN;

    // Capacity information
    private Long total = null;
    private Long allocated = null;
    private Long provisioned = null;
    private Long free = null;
    private Long percentOverProvisioned = null;
    private Long percentAllocated = null;

    // Units for capacity request
    CapacityUnit displayUnit = CapacityUnit.GiB;

    /**
     * Construct a new DiskTypeCapacityBySystemWrapperV1 using the designated
     * system ID and capacity unit
     *
     * @param systemWWN
     *            WWN identifier of the system
     * @param capacityUnit
     *            capacity format to use in results
     */
    public DiskTypeCapacityBySystemWrapperV1(String systemWWN, CapacityUnit capacityUnit) {
        this.displayUnit = capacityUnit;
        // displayUnit is assigned before the WWN, and setting the WWN also looks up the system
        // name.
        setSystemWWN(systemWWN);
    }

    /*
     * (non-Javadoc)
     *
     * @see DiskTypeCapacityBySystemV1#getSystemWWN()
     */
    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    /*
     * (non-Javadoc)
     *
     * @see DiskTypeCapacityBySystemV1#getDeviceType()
     */
    @Override
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Get the object type
     *
     * @return System
     */
    @Override
    public String getObjectType() {
        return objectType;
    }

    /*
     * (non-Javadoc)
     *
     * @see DiskTypeCapacityBySystemV1#setDeviceType(java.lang.String)
     */
    @Override
    public void setDeviceType(String devType) {
        this.deviceType = devType;
    }

    /**
     * Set the system WWN and look up the name of the system.
     *
     * @param systemWWN
     *            WWN identifier of the system
     */
    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
        // The name is looked up again every time the WWN is set.
        this.systemName = TPDApi.getInstance().getArrayName(this.getSystemWWN());
    }

    /*
     * (non-Javadoc)
     *
     * @see DiskTypeCapacityBySystemV1#getSystemName()
     */
    @Override
    public String getSystemName() {
        return systemName;
    }

    /*
     * (non-Javadoc)
     *
     * @see DiskTypeCapacityBySystemV1#getOverallState()
     */
    @Override
    public OverallState getOverallState() {
        return overallState;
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
     * @see DiskTypeCapacityBySystemV1#getTotal()
     */
    @Override
    public Long getTotal() {
        return total;
    }

    /*
     * (non-Javadoc)
     *
     * @see DiskTypeCapacityBySystemV1#getAllocated()
     */
    @Override
    public Long getAllocated() {
        return allocated;
    }

    /*
     * (non-Javadoc)
     *
     * @see DiskTypeCapacityBySystemV1#getProvisioned()
     */
    @Override
    public Long getProvisioned() {
        return provisioned;
    }

    /*
     * (non-Javadoc)
     *
     * @see DiskTypeCapacityBySystemV1#getFree()
     */
    @Override
    public Long getFree() {
        return free;
    }

    /*
     * (non-Javadoc)
     *
     * @see DiskTypeCapacityBySystemV1#getPercentOverProvisioned()
     */
    @Override
    public Long getPercentOverProvisioned() {
        return percentOverProvisioned;
    }

    /*
     * (non-Javadoc)
     *
     * @see DiskTypeCapacityBySystemV1#getPercentAllocated()
     */
    @Override
    public Long getPercentAllocated() {
        return percentAllocated;
    }

    /**
     * Add new capacity information to the wrapper.
     *
     * @param total
     *            Total capacity available
     * @param allocated
     *            capacity allocated
     * @param provisioned
     *            capacity provisioned
     * @param free
     *            free capacity
     */
    public void addCapacity(Long total, Long allocated, Long provisioned, Long free) {
        // Values arrive in MiB and are converted to displayUnit. A null displayUnit leaves them
        // null.
        this.total = this.displayUnit != null ? (CapacityUnit.valueOf(total, CapacityUnit.MiB, this.displayUnit)) : null;
        this.allocated = this.displayUnit != null ? (CapacityUnit.valueOf(allocated, CapacityUnit.MiB, this.displayUnit)) : null;
        // Reset on every call, so percentOverProvisioned is never null after addCapacity().
        percentOverProvisioned = 0L;
        // Limits are in percent. At 85 or more allocated the state is critical; at 75 or more
        // allocated, or 50 or more over-provisioned, it is degraded.
        int allocationWarningLimit = 75;
        int allocationCriticalLimit = 85;
        int overProvisionedLimit = 50;
        // A null provisioned keeps the previous value, which is null for a new object.
        if (provisioned != null) {
            this.provisioned = this.displayUnit != null ? (CapacityUnit.valueOf(provisioned, CapacityUnit.MiB, this.displayUnit))
                : null;
        }
        this.free = this.displayUnit != null ? (CapacityUnit.valueOf(free, CapacityUnit.MiB, this.displayUnit)) : null;

        // Long division truncates, so allocated 749 and total 1000 give 74, which stays below the
        // warning limit. A zero total gives 0.
        percentAllocated = this.total == 0 ? 0L : (long) ((100 * this.allocated) / this.total);

        // For example, provisioned 1500 with total 1000 gives 50, which reaches the
        // over-provisioned limit.
        if (this.provisioned != null && this.total != 0 && this.provisioned > this.total) {
            percentOverProvisioned = (long) ((100 * (this.provisioned - this.total)) / this.total);
        }
        // The state only changes when a limit is reached. Below all limits it stays as it was,
        // which is UNKNOWN for a new object.
        if (percentAllocated >= allocationCriticalLimit) {
            this.setOverallState(OverallState.CRITIAL);
        }
        else if (percentAllocated >= allocationWarningLimit || percentOverProvisioned >= overProvisionedLimit) {
            this.setOverallState(OverallState.DEGRADED);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(DiskTypeCapacityBySystemWrapperV1 o) {
        if (this.equals(o)) {
            return 0;
        }
        // Unequal objects fall back to hash-code order, so two with the same hash compare as 0.
        return new Integer(this.hashCode()).compareTo(Integer.valueOf(o.hashCode()));
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // deviceType, objectType and the percentages are left out here and in equals().
        return Objects.hash(systemWWN, systemName, overallState, displayUnit, total, provisioned, allocated, free);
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
        DiskTypeCapacityBySystemWrapperV1 rhs = (DiskTypeCapacityBySystemWrapperV1) obj;
        return new EqualsBuilder()
            .append(systemWWN, rhs.systemWWN)
            .append(systemName, rhs.systemName)
            .append(overallState, rhs.overallState)
            .append(displayUnit, rhs.displayUnit)
            .append(total, rhs.total)
            .append(provisioned, rhs.provisioned)
            .append(allocated, rhs.allocated)
            .append(free, rhs.free)
            .isEquals();
    }

}
