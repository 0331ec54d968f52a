/*
 * Accumulates capacities, through repeated incrementCapacity calls, into raw MiB sums that the
 * getters convert on each read. Total, allocated and free pass through usable; provisioned does
 * not. The unit getters then convert the MiB result. getOverallState always reads the raw sums,
 * never the RAID-adjusted ones.
 */
package com.hp.tpd.system.web.v1.client.capacity;

import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.web.v1.model.capacity.CapacityV1;

import java.util.Map;

/**
 * Sums the capacities of one device type. For the RAID type "RAID_CURRENT" the sums are turned
 * into usable space: each RAID type's share of the volumes' allocation (volumeAllocationRatios)
 * times the part of the raw space that RAID type keeps for data. Any other RAID type reports raw
 * space. The MiB getters give the sums, the others the sums in the capacity unit (MiB when null).
 */
public class CapacityHelper implements CapacityV1 {

    private static final long ALLOCATION_WARNING_PERCENT = 75;

    private static final long ALLOCATION_CRITICAL_PERCENT = 85;

    private static final long OVER_PROVISIONED_PERCENT = 50;

    private final CapacityUnit capacityUnit;

    private final String raidType;

    private final Map<String, Double> volumeAllocationRatios;

    private String deviceType;

    private long totalMiB;

    private long allocatedMiB;

    private long provisionedMiB;

    private long freeMiB;

    public CapacityHelper(CapacityUnit capacityUnit, String raidType,
            Map<String, Double> volumeAllocationRatios) {
        this.capacityUnit = capacityUnit;
        this.raidType = raidType;
        this.volumeAllocationRatios = volumeAllocationRatios;
    }

    /** Adds the capacity's values to the sums. */
    public void incrementCapacity(CapacityV1 capacity) {
        // Null values count as zero, so a capacity that lacks one figure still adds its others.
        totalMiB += valueOf(capacity.getTotalMiB());
        allocatedMiB += valueOf(capacity.getAllocatedMiB());
        provisionedMiB += valueOf(capacity.getProvisionedMiB());
        freeMiB += valueOf(capacity.getFreeMiB());
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public Long getTotalMiB() {
        return usable(totalMiB);
    }

    @Override
    public Long getAllocatedMiB() {
        return usable(allocatedMiB);
    }

    /** Provisioned space is virtual volume space: RAID does not change it. */
    @Override
    public Long getProvisionedMiB() {
        return provisionedMiB;
    }

    @Override
    public Long getFreeMiB() {
        return usable(freeMiB);
    }

    public Long getTotal() {
        return inUnit(getTotalMiB());
    }

    public Long getAllocated() {
        return inUnit(getAllocatedMiB());
    }

    public Long getProvisioned() {
        return inUnit(getProvisionedMiB());
    }

    public Long getFree() {
        return inUnit(getFreeMiB());
    }

    /**
     * By the limits the capacity panels use: UNKNOWN without space, CRITIAL from 85% allocated,
     * DEGRADED from 75% allocated or 50% over-provisioned, else NORMAL.
     */
    public OverallState getOverallState() {
        if (totalMiB <= 0) {
            return OverallState.UNKNOWN;
        }
        // Integer division truncates: 849 allocated out of 1000 total gives 84, which is still
        // below the critical limit of 85.
        long percentAllocated = 100 * allocatedMiB / totalMiB;
        // Zero unless provisioned exceeds total. For example, 1600 provisioned on 1000 total is
        // 60% over, which is DEGRADED even when allocation is low.
        long percentOverProvisioned = provisionedMiB > totalMiB ? 100 * (provisionedMiB - totalMiB) / totalMiB : 0;
        // Critical is tested first, so 90% allocated gives CRITIAL even though it also meets the
        // warning limit.
        if (percentAllocated >= ALLOCATION_CRITICAL_PERCENT) {
            return OverallState.CRITIAL;
        }
        if (percentAllocated >= ALLOCATION_WARNING_PERCENT || percentOverProvisioned >= OVER_PROVISIONED_PERCENT) {
            return OverallState.DEGRADED;
        }
        return OverallState.NORMAL;
    }

    private long usable(long rawMiB) {
        // Only RAID_CURRENT with a non-empty ratio map is adjusted; a null or empty map also
        // leaves the raw MiB.
        if (!"RAID_CURRENT".equals(raidType) || volumeAllocationRatios == null
                || volumeAllocationRatios.isEmpty()) {
            return rawMiB;
        }
        double factor = 0;
        for (Map.Entry<String, Double> ratio : volumeAllocationRatios.entrySet()) {
            factor += ratio.getValue() * dataShare(ratio.getKey());
        }
        // The factor is the ratio-weighted data share. For example, ratios {RAID1=0.5, RAID5=0.5}
        // give 0.5*0.5 + 0.5*0.75 = 0.625, so 1000 raw MiB reads as 625. Ratios summing below 1
        // shrink the result further.
        return Math.round(rawMiB * factor);
    }

    /**
     * The part of raw space a RAID type keeps for data: RAID 1 mirrors (1/2), RAID 5 uses sets of
     * 3 data and 1 parity chunklets (3/4), RAID 6 sets of 6 data and 2 parity (3/4), RAID 0 all.
     */
    private static double dataShare(String raid) {
        String name = raid == null ? "" : raid.toUpperCase();
        // Matches on the upper-cased name's ending, so RAID1 and raid_1 both give 0.5. A null name
        // or an unmatched one gives 1.0.
        if (name.endsWith("1")) {
            return 0.5;
        }
        if (name.endsWith("5") || name.endsWith("6") || name.contains("MULTI")) {
            return 0.75;
        }
        return 1.0;
    }

    private Long inUnit(Long valueMiB) {
        if (valueMiB == null || capacityUnit == null) {
            return valueMiB;
        }
        return CapacityUnit.valueOf(valueMiB.longValue(), CapacityUnit.MiB, capacityUnit);
    }

    private static long valueOf(Long value) {
        return value == null ? 0L : value.longValue();
    }
}
