package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.DeviceType;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType.SystemCapacityV1;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.system.web.v1.model.capacity.CapacityV1;
import com.tpd.inform.api.TPDApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Wrapper for System Capacity information following model
 * {@link SystemCapacityV1}.
 */

public class SystemCapacityWrapperV1 implements SystemCapacityV1, Comparable<SystemCapacityWrapperV1> {

    private String systemWWN = null;
    private String systemName = null;
    private OverallState overallState = OverallState.UNKNOWN;

    /**
     * Starts empty and is never null, so callers can iterate it directly.
     */
    private List<CapacityV1> capacities = new ArrayList<CapacityV1>();

    /**
     * Construct a new SystemCapacity wrapper with the indicated System WWN
     *
     * @param systemWWN
     *            WWN of system to get data for
     */
    public SystemCapacityWrapperV1(String systemWWN) {
        // Construction triggers the array name lookup for this WWN.
        setSystemWWN(systemWWN);
    }

    /*
     * (non-Javadoc)
     *
     * @see SystemCapacityV1#getSystemWWN()
     */
    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    /**
     * Set the system WWN and look up the name of the system.
     *
     * @param systemWWN
     *            WWN of system
     */
    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
        // The name is refreshed every time the WWN is set.
        this.systemName = TPDApi.getInstance().getArrayName(this.getSystemWWN());
    }

    /*
     * (non-Javadoc)
     *
     * @see SystemCapacityV1#getSystemName()
     */
    @Override
    public String getSystemName() {
        return systemName;
    }

    /*
     * (non-Javadoc)
     *
     * @see SystemCapacityV1#getOverallState()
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
     * @see SystemCapacityV1#getCapacities()
     */
    @Override
    public List<CapacityV1> getCapacities() {
        // Returns the internal list itself, so changes made by a caller show up in this object.
        return capacities;
    }

    /**
     * Add a Capacity object to Capacities list.
     *
     * @param capacity
     *            Capacity to add
     */
    public void addCapacity(CapacityV1 capacity) {
        capacities.add(capacity);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(SystemCapacityWrapperV1 o) {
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
        // The hash includes the capacities list, so adding a capacity changes it. Avoid adding
        // while the object sits in a hashed collection.
        return Objects.hash(systemWWN, systemName, overallState, capacities);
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
        SystemCapacityWrapperV1 rhs = (SystemCapacityWrapperV1) obj;
        return new EqualsBuilder()
            .append(systemWWN, rhs.systemWWN)
            .append(systemName, rhs.systemName)
            .append(overallState, rhs.overallState)
            .append(capacities, rhs.capacities)
            .isEquals();
    }

}
