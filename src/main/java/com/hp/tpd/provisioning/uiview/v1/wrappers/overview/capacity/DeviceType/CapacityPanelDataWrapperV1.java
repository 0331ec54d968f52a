package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.DeviceType;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.intercomm.VolumeCommunicator;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType.CapacityDiskTypeV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType.CapacityPanelDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType.SystemCapacityV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.allocation.VolumeAllocationWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.hp.tpd.system.intercomm.SystemCommunicator;
import com.hp.tpd.system.web.v1.client.capacity.CapacityHelper;
import com.hp.tpd.system.web.v1.model.capacity.CapacityV1;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.provisioning.TPDRaid;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Capacity used for home pages Capacity Overview panel, which provides
 * Capacity info for a set of systems.
 */

public class CapacityPanelDataWrapperV1 extends BaseGetWrapper<CapacityPanelDataWrapperV1>
    implements CapacityPanelDataV1, Comparable<CapacityPanelDataWrapperV1> {

    private static final Logger logger = Logger.getLogger(CapacityPanelDataWrapperV1.class);

    private Map<String, CapacityHelper> capacityAll = new HashMap<String, CapacityHelper>();
    /**
     * One aggregate per device type string, such as "DEVICE_TYPE_ALL", summed across every
     * selected system.
     */
    private Map<String, CapacityDiskTypeWrapperV1> deviceTypeCapacityMap = new HashMap<String, CapacityDiskTypeWrapperV1>();
    /**
     * Null until the first system is processed. updateSystemCapacities() appends one entry per
     * system, and nothing shown clears the list.
     */
    private List<SystemCapacityV1> capacityForSystems = null;
    private List<CapacityDiskTypeV1> capacityDiskType = null;
    /**
     * The unit handed to every per-type and per-system wrapper. Capacities from the system layer
     * arrive in MiB.
     */
    private CapacityUnit volumeCapacityDisplayUnit = CapacityUnit.GiB;
    private OverallState state = OverallState.UNKNOWN;

    /**
     * Construct with specified display capacity unit
     *
     * @param capacityUnit
     *            capacity format to use in capacity data
     */
    public CapacityPanelDataWrapperV1(CapacityUnit capacityUnit) {
        this.volumeCapacityDisplayUnit = capacityUnit;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityPanelDataV1#getOverallState()
     */
    @Override
    public OverallState getOverallState() {
        return state;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityPanelDataV1#getCapacityDiskType()
     */
    @Override
    @JsonProperty("capacityDiskType")
    public List<CapacityDiskTypeV1> getCapacityDiskType() {
        return capacityDiskType;
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityPanelDataV1#getStorageUnits()
     */
    @Override
    @JsonProperty("storageUnits")
    public String getStorageUnits() {
        // The label comes from the user's disk capacity preference, with GiB when unset. It does
        // not depend on the unit given to the constructor.
        CapacityUnit prefCapUnit = UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-disks", CapacityUnit.GiB);
        return CapacityUnit.units(prefCapUnit);
    }

    /*
     * (non-Javadoc)
     *
     * @see CapacityPanelDataV1#updateDiskTypeCapacities(java.net.URI,
     * java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void updateDiskTypeCapacities(URI requestURI, String sessionToken, String selectedSystems, String raidType)
        throws BaseException {
        // Every exception in the update is caught and logged at debug level, so this method does
        // not throw to its caller. Whatever lists and totals were built before the failure remain
        // in place.
        try {
            // Validate the passed in list of systems and split it into
            // a collection of systems
            Collection<String> selectedSystemWWNs = SystemUtil.parseAndValidateSystems(requestURI, sessionToken, selectedSystems);
            // Iterate over the list of systems for capacity update
            for (String systemWWN : selectedSystemWWNs) {
                Set<String> deviceTypes = getRequestedDeviceTypes(systemWWN);
                // Update the system level capacities
                updateSystemCapacities(requestURI, sessionToken, systemWWN, raidType, deviceTypes);
            }
            // Then go through each system capacity we have now and add it's data
            // to the overall capacity data
            List<SystemCapacityV1> systemCapacities = capacityForSystems;
            // The list also holds systems from any earlier call on this object, so their
            // capacities are added again.
            for (SystemCapacityV1 capSystem : systemCapacities) {
                for (CapacityV1 capacity : capSystem.getCapacities()) {
                    // A fresh per-system entry is created for each capacity record. addCapacity()
                    // sets its state from the allocation thresholds.
                    DiskTypeCapacityBySystemWrapperV1 diskTypeCapacityBySystem =
                        new DiskTypeCapacityBySystemWrapperV1(capSystem.getSystemWWN(), this.volumeCapacityDisplayUnit);
                    diskTypeCapacityBySystem.addCapacity(capacity.getTotalMiB(), capacity.getAllocatedMiB(),
                        capacity.getProvisionedMiB(), capacity.getFreeMiB());
                    diskTypeCapacityBySystem.setDeviceType(capacity.getDeviceType());
                    // The first capacity seen for a device type creates the aggregate. Capacities
                    // of the same type from later systems increment it.
                    CapacityDiskTypeWrapperV1 deviceTypeCapacity = this.deviceTypeCapacityMap.get(capacity.getDeviceType());
                    if (deviceTypeCapacity == null) {
                        deviceTypeCapacity = new CapacityDiskTypeWrapperV1(this.volumeCapacityDisplayUnit);
                        this.deviceTypeCapacityMap.put(capacity.getDeviceType(), deviceTypeCapacity);
                    }
                    deviceTypeCapacity.incrementDiskTypeCapacity(capacity.getTotalMiB(), capacity.getAllocatedMiB(),
                        capacity.getProvisionedMiB(), capacity.getFreeMiB());
                    deviceTypeCapacity.setDeviceType(capacity.getDeviceType());
                    deviceTypeCapacity.addSystemDiskTypeCapacity(diskTypeCapacityBySystem);
                    // A worse state propagates upward from the system entry to its device type.
                    if (diskTypeCapacityBySystem.getOverallState().worseThan(deviceTypeCapacity.getOverallState())) {
                        deviceTypeCapacity.setOverallState(diskTypeCapacityBySystem.getOverallState());
                    }
                    if (deviceTypeCapacity.getOverallState().worseThan(this.getOverallState())) {
                        this.state = diskTypeCapacityBySystem.getOverallState();
                    }
                }
            }
            if (this.capacityDiskType == null) {
                this.capacityDiskType = new ArrayList<CapacityDiskTypeV1>();
            }
            List<CapacityDiskTypeWrapperV1> wrapperList = new ArrayList<CapacityDiskTypeWrapperV1>();
            // The "all device types" entry always comes first, the rest are sorted
            this.capacityDiskType.add(deviceTypeCapacityMap.get("DEVICE_TYPE_ALL"));
            // Sorting uses CapacityDiskTypeWrapperV1.compareTo(), so the highest percent allocated
            // comes first after the all-types entry.
            for (CapacityDiskTypeWrapperV1 wrapper : deviceTypeCapacityMap.values()) {
                // Every wrapper in the map had its device type set during aggregation, so the
                // value is non-null here.
                if (wrapper.getDeviceType().equals("DEVICE_TYPE_ALL")) {
                    continue;
                }
                wrapperList.add(wrapper);
            }
            Collections.sort(wrapperList);
            for (CapacityDiskTypeWrapperV1 deviceTypeCap : wrapperList) {
                this.capacityDiskType.add(deviceTypeCap);
            }
        }
        catch (Exception e) {
            logger.debug("update disk type capacities had problem: " + e.toString());
        }
    }

    /**
     * Get list of Device Types to gather capacity information.
     *
     * @param systemWWN
     *            ID of system
     * @return set of device types that are on this system
     */
    private Set<String> getRequestedDeviceTypes(String systemWWN) {
        // A set, so device types that map to the same string are gathered only once per system.
        Set<String> deviceTypes = new HashSet<String>();
        // Keep the All device type, which is equivalent to all.
        deviceTypes.add("DEVICE_TYPE_ALL");
        // Add the device types available on the system
        List<TPDDevType> supportedDevTypes = SystemUtil.getStorageArray(systemWWN).getAvailableDevTypes();
        for (TPDDevType devType : supportedDevTypes) {
            deviceTypes.add(WrapperUtil.getDeviceType(devType));
        }
        return deviceTypes;
    }

    /**
     * Gather and update the capacity available on the systems, broken down by
     * various device types
     *
     * @param requestURI
     *            URI of request
     * @param sessionToken
     *            user session token
     * @param systemWWN
     *            ID of system
     * @param raidType
     *            raid type
     * @param deviceTypes
     *            list of device types on the system
     * @return the overall status of the system capacities gathered
     * @throws BaseException
     *             if the capacity or allocation data cannot be retrieved
     */
    private OverallState updateSystemCapacities(URI requestURI, String sessionToken, String systemWWN, String raidType,
        Set<String> deviceTypes)
        throws BaseException {
        // 1. get the system capacity for the system
        List<CapacityV1> arrayCapacity = SystemCommunicator.getSystemCapacity(requestURI, sessionToken, systemWWN, false);

        // 2. get the Raid type to device type capacity ratios
        Map<String, VolumeAllocationWrapperV1> map = VolumeCommunicator.getVolumeAllocationByRaid(requestURI, sessionToken, systemWWN, false);
        // Each RAID type maps to its share of the all-RAID total.
        Map<String, Double> volumeAllocationRatios = getAllocationRatios(map);

        // we need to track the most severe condition encountered when processing capacites of differing categories
        OverallState worstState = OverallState.UNKNOWN;
        // The constructor looks up the array name for this WWN.
        SystemCapacityWrapperV1 capacityForSystem = new SystemCapacityWrapperV1(systemWWN);
        // iterate over all the system capacities and add them to the system capacity wrapper.
        for (CapacityV1 capacity : arrayCapacity) {
            // Only process the device types that are requested.
            if (!deviceTypes.contains(capacity.getDeviceType())) {
                // Capacities of device types not present on the system are skipped and never reach
                // the totals.
                continue;
            }
            // A new helper is created per capacity record, carrying the requested RAID type and
            // the allocation ratios.
            CapacityHelper devTypeCapacity = new CapacityHelper(null, raidType, volumeAllocationRatios);
            // Load the Capacity item
            devTypeCapacity.incrementCapacity(capacity);
            devTypeCapacity.setDeviceType(capacity.getDeviceType());
            capacityForSystem.addCapacity(devTypeCapacity);
            if (devTypeCapacity.getOverallState().worseThan(worstState)) {
                worstState = devTypeCapacity.getOverallState();
            }
        }
        // worstState starts at UNKNOWN and ends as the worst state among the device types kept.
        capacityForSystem.setOverallState(worstState);
        if (this.capacityForSystems == null) {
            this.capacityForSystems = new ArrayList<SystemCapacityV1>();
        }
        this.capacityForSystems.add(capacityForSystem);
        return worstState;
    }

    /**
     * Extract allocation ratios from the volume allocations
     *
     * @param map
     *            map of raid types to volume allocation
     * @return new mapping of allocation ratios for each raid type
     */
    private Map<String, Double> getAllocationRatios(Map<String, VolumeAllocationWrapperV1> map) {
        // The RAID name for TPDRaid.UNKNOWN keys the all-RAID entry, which the map must contain.
        String allRaidType = WrapperUtil.getRaid(TPDRaid.UNKNOWN);
        // Hashtable rejects null keys and values.
        Map<String, Double> volumeAllocationRatios = new Hashtable<String, Double>();
        Long allRaidTotal = map.get(allRaidType).getTotal();
        // When the all-RAID total is null, the returned map is empty. Otherwise, for example, a
        // RAID total of 300 against 1200 gives 0.25. Every other allocation needs a non-null total
        // for the cast.
        if (allRaidTotal != null) {
            for (VolumeAllocationWrapperV1 allocation : map.values()) {
                // Filter out the AllType Raid.
                if (!allocation.getRaidType().equals(allRaidType)) {
                    volumeAllocationRatios.put(allocation.getRaidType(), (double) allocation.getTotal() / (double) allRaidTotal);
                }
            }
        }
        return volumeAllocationRatios;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(CapacityPanelDataWrapperV1 o) {
        if (this.equals(o)) {
            return 0;
        }
        // Unequal objects fall back to hash-code order, so two of them with the same hash compare
        // as 0.
        return new Integer(this.hashCode()).compareTo(Integer.valueOf(o.hashCode()));
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Equality and hashing depend only on the per-type list.
        return Objects.hash(capacityDiskType);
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
        CapacityPanelDataWrapperV1 rhs = (CapacityPanelDataWrapperV1) obj;
        return new EqualsBuilder()
            .append(capacityDiskType, rhs.capacityDiskType)
            .isEquals();
    }
}
