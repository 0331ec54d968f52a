/*
 * The setters store raw values without conversion, and each capacity getter converts on read from
 * capacityUnit to displayUnit. Changing either unit later therefore changes what is reported for
 * values already set. The timestamp passes through unchanged.
 */
package com.hp.tpd.system.web.v1.client.capacity;

import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.web.v1.model.capacity.HistoricalCapacityV1;

/**
 * One capacity sample. Its values are held in the capacity unit (MiB unless set) and read in the
 * display unit.
 */
public class HistoricalCapacityWrapperV1 implements HistoricalCapacityV1 {

    private CapacityUnit displayUnit;

    /**
     * Defaults to MiB. If the values were set in another unit, call setCapacityUnit before reading
     * them.
     */
    private CapacityUnit capacityUnit = CapacityUnit.MiB;

    private long timestamp;

    /**
     * Like the two fields below, this holds its value in capacityUnit whatever its name says. Null
     * means no value and reads back as null.
     */
    private Long totalMiB;

    private Long allocatedMiB;

    private Long provisionedMiB;

    public HistoricalCapacityWrapperV1(CapacityUnit displayUnit) {
        this.displayUnit = displayUnit;
    }

    /** The unit the values are read in. */
    public void setDisplayUnit(CapacityUnit displayUnit) {
        this.displayUnit = displayUnit;
    }

    /** The unit the values are held in. */
    public void setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalMiB(Long totalMiB) {
        this.totalMiB = totalMiB;
    }

    public void setAllocatedMiB(Long allocatedMiB) {
        this.allocatedMiB = allocatedMiB;
    }

    public void setProvisionedMiB(Long provisionedMiB) {
        this.provisionedMiB = provisionedMiB;
    }

    @Override
    public Long getTotal() {
        return display(totalMiB);
    }

    @Override
    public Long getAllocated() {
        return display(allocatedMiB);
    }

    @Override
    public Long getProvisioned() {
        return display(provisionedMiB);
    }

    private Long display(Long value) {
        if (value == null) {
            return null;
        }
        // When the display unit is null, the target is capacityUnit itself, so values come back as
        // held. For example, 2048 held as MiB and read with display unit GiB goes through
        // CapacityUnit.valueOf(2048, MiB, GiB).
        return CapacityUnit.valueOf(value.longValue(), capacityUnit,
                displayUnit == null ? capacityUnit : displayUnit);
    }
}
