/*
 * Stores physical, virtual and total sizes in MiB and reports them in the chosen capacityUnit,
 * converting through CapacityUnit.valueOf on each read whenever that unit is not MiB. Because
 * conversion happens at read time, the unit can be changed at any point. The thin saving is
 * derived as virtual minus physical whenever both are known, and the two percentage getters pass
 * the converted values to calcPct.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.storagecontainer;

import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.CapacityViewV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

public class CapacityViewWrapperV1 implements CapacityViewV1 {

    /**
     * The stored sizes are taken as MiB whatever this is set to; it only selects the unit the
     * getters report in.
     */
    private CapacityUnit capacityUnit = CapacityUnit.MiB;
    private Double physicalSize = null;
    private Double virtualSize = null;
    private Double totalSize = null;
    private Double thinSaving = null;

    public CapacityViewWrapperV1() {
    }

    /**
     * Leaves thinSaving null; getThinSaving fills it in once both sizes are non-null.
     */
    public CapacityViewWrapperV1(CapacityUnit capcityUnit, Double physcialSize, Double virtualSize, Double totalSize) {
        this.capacityUnit = capcityUnit;
        this.physicalSize = physcialSize;
        this.virtualSize = virtualSize;
        this.totalSize = totalSize;
    }

    @Override
    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    public void setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    @Override
    public Double getPhysicalSize() {
        if (capacityUnit == CapacityUnit.MiB) {
            return physicalSize;
        } else {
            return CapacityUnit.valueOf(physicalSize, CapacityUnit.MiB, capacityUnit);
        }
    }

    public void setPhysicalSize(double physicalSize) {
        this.physicalSize = physicalSize;
    }

    @Override
    public Double getVirtualSize() {
        if (capacityUnit == CapacityUnit.MiB) {
            return virtualSize;
        } else {
            return CapacityUnit.valueOf(virtualSize, CapacityUnit.MiB, capacityUnit);
        }
    }

    public void setVirtualSize(double virtualSize) {
        this.virtualSize = virtualSize;
    }

    @Override
    public Double getTotalSize() {
        if (capacityUnit == CapacityUnit.MiB) {
            return totalSize;
        } else {
            return CapacityUnit.valueOf(totalSize, CapacityUnit.MiB, capacityUnit);
        }
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Recomputes and stores thinSaving on every call when both sizes are present, overwriting any
     * value given to setThinSaving: physical 250 MiB and virtual 1000 MiB yield 750 MiB. The set
     * value survives only while a size is missing.
     */
    @Override
    public Double getThinSaving() {
        if (physicalSize != null && virtualSize != null) {
            thinSaving = virtualSize - physicalSize;
        }
        if (capacityUnit == CapacityUnit.MiB) {
            return thinSaving;
        } else {
            return CapacityUnit.valueOf(thinSaving, CapacityUnit.MiB, capacityUnit);
        }
    }

    public void setThinSaving(double thinSaving) {
        this.thinSaving = thinSaving;
    }

    @Override
    public Integer getThinSavingsPct() {
        return calcPct(getThinSaving(), getVirtualSize());
    }

    @Override
    public Integer getPhysicalSizePct() {
        return calcPct(getPhysicalSize(), getVirtualSize());
    }

    /**
     * Handle Math Calculation for Pct with NaN Errors
     * @param x nominator
     * @param y denominator
     * @return int percentage value
     */
    private int calcPct(Double x, Double y) {
         // Returns 0 when either value is null, zero or negative, which also avoids division by
         // zero. Otherwise it rounds to the nearest integer: x=750 and y=1000 give 75, and x=1 and
         // y=3 give 33.
         if (x == null || (x <= 0) || y == null || (y <= 0)) { return 0; }
         else { return  (int) Math.round(x * 100 / y); }
    }



}
