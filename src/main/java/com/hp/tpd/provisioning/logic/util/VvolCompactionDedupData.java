/*
 * Accumulates space figures from a series of virtual volumes and turns them into compaction and
 * dedup ratios plus a dedup savings size. Callers feed each volume to incrementCompactionDedupData
 * and then call calculateRatios once all volumes are in. The ratio fields and strings change only
 * in calculateRatios, so the strings stay null until it runs. For each volume, incrementSaving
 * loads a new TPDVolumeSpaceSaving, and its derived sizes are added to the running totals.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDSpace;
import com.tpd.inform.data.provisioning.TPDVolumeSpace;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeSpaceSaving;
import com.tpd.inform.data.vvol.TPDVvol;

/**@Objective:
 * 1. Calculate total compaction and totdup
 * 2. measure compaction ratio
 * 3. measure dedup ratio
 */
public class VvolCompactionDedupData {

    /**
     * Numerator of the compaction ratio, with compactionTotalUsed as its denominator.
     */
    private long compactionTotalVirtualSize;

    private long compactionTotalUsed;

    private float compactionRatio;

    private long dedupTotalWrittenSizeWithSnap;

    private long dedupTotalTDDVUsedWithSnap;

    private float dedupRatio;

    /**
     * Kept in raw units and scaled to capacityUnit only when read.
     */
    private long dedupSavingsSize;

    private CapacityUnit capacityUnit;

    private String compactionRatioString;

    private String dedupRatioString;

    /**
     * These flags decide whether a ratio string is produced at all or left null.
     */
    private Boolean isSomethingCompacted;

    private Boolean isSomethingDeduped;

    public VvolCompactionDedupData(CapacityUnit capacityUnit)
    {
        this.capacityUnit = capacityUnit;
        compactionRatio = 0;
        compactionRatioString = null;
        dedupRatio = 0;
        dedupRatioString = null;
        isSomethingCompacted = false;
        isSomethingDeduped = false;
    }

    /**
     * Synchronized, so several threads can add volumes to one instance without losing updates to
     * the running totals.
     */
    public synchronized void incrementCompactionDedupData(TPDVvol vvol) throws BaseException {

        // deduped savings
        long total = vvol.getDDCSize() + vvol.getDDSSize();
        // Example: written 100, DDC 30 and DDS 20 add 50 to the savings, while a volume with no
        // written size adds nothing.
        if (vvol.getTdvvWrittenSize() > 0)
        {
            dedupSavingsSize += (vvol.getTdvvWrittenSize() - total);
        }

        // compaction saving
        TPDVolumeSpaceSaving spaceSavings = new TPDVolumeSpaceSaving();
        // A new saving object is made for each volume, not shared across calls.
        incrementSaving(vvol, spaceSavings);

        long used = spaceSavings.getUsedSizeWithAdjustment();
        compactionTotalVirtualSize += spaceSavings.getVirtualSize();
        compactionTotalUsed += used;

        if (!isSomethingCompacted && used > 0)
        {
            isSomethingCompacted = true;
        }

        // Dedup totals come only from TDVV volumes, whereas compaction totals include every
        // volume.
        if (vvol.isTdvv())
        {
            dedupTotalTDDVUsedWithSnap += spaceSavings.getTotalTDDVUsedWithSnap();
            dedupTotalWrittenSizeWithSnap += spaceSavings.getWrittenSizeWithSnap();

            if (!isSomethingDeduped && spaceSavings.getWrittenSize() > 0)
            {
                isSomethingDeduped = true;
            }
        }
    }

    public void calculateRatios() {

        // compaction ratio
        // can't show infinity.... we need best guess ranging from 0 to some number
        if (compactionTotalUsed > 0 && compactionTotalVirtualSize > 0)
        {
            // Example: virtual 1000 and used 400 give 2.5, shown as "2.5:1". If either total is
            // zero, the ratio keeps its earlier value, which starts at 0.
            compactionRatio = (float) compactionTotalVirtualSize / compactionTotalUsed;
        }
        compactionRatioString = getLimitedRatioString(compactionRatio, isSomethingCompacted);

        // dedup ratio
        if (dedupTotalTDDVUsedWithSnap > 0 && dedupTotalWrittenSizeWithSnap > 0)
        {
            // Divided the same way as compaction, and skipped when either dedup total is zero.
            dedupRatio = (float) dedupTotalWrittenSizeWithSnap / dedupTotalTDDVUsedWithSnap;
        }
        dedupRatioString = getLimitedRatioString(dedupRatio, isSomethingDeduped);
    }

    public float getCompactionRatio() {

        return compactionRatio;
    }

    public String getCompactionRatioAsString() {

        return compactionRatioString;
    }

    public float getDedupRatio() {

        return dedupRatio;
    }

    public String getDedupRatioAsString() {

        return dedupRatioString;
    }

    public Double getDedupSavingsSize() {

        // Converts the raw savings into the unit chosen at construction.
        return WrapperUtil.getValueScaledAsDouble(dedupSavingsSize, capacityUnit);
    }

    private String getLimitedRatioString(float ratio, boolean someDataWasWritten)
    {
        if (someDataWasWritten)
        {
            // Ratios above 500 are capped, and anything at or below 1, including an untouched 0,
            // is shown as "1:1".
            if (ratio > 500f)
                return ">500:1";
            else if (ratio > 1f)
                return String.format("%.1f", ratio) + ":1";
            else
                return "1:1";
        }
        else
        {
            return null;
        }
    }

    private static void incrementSaving(TPDVvol vvol, TPDVolumeSpaceSaving spaceSaving) {

        // Virtual and used sizes
        if (vvol.getParentId() > 0)
        {
            // is snap
            TPDSpace virtualSnapSpace = vvol.getVirtualSpace();
            // A volume with a parent id above zero is treated as a snapshot: only its virtual
            // total is added, as snap virtual size, and no used sizes are added.
            if (virtualSnapSpace != null)
            {
                // save the size
                spaceSaving.incrementSnapVirtualBy(virtualSnapSpace.getTotal());
            }
        }
        else
        {
            // base vvol
            // get virtual size
            TPDSpace virtualSpace = vvol.getVirtualSpace();
            // For a base volume, the virtual size plus the used admin, user and snap sizes are
            // added, and any null space is skipped.
            if (virtualSpace != null)
            {
                spaceSaving.incrementVirtualBy(virtualSpace.getTotal());
            }

            // get used admin, user and snap size
            TPDVolumeSpace adminSpace = vvol.getAdminSpace();
            if (adminSpace != null)
            {
                spaceSaving.incrementUsedAdminBy(adminSpace.getUsed());
            }

            TPDVolumeSpace userSpace = vvol.getUserSpace();
            if (userSpace != null)
            {
                spaceSaving.incrementUsedUserBy(userSpace.getUsed());
            }

            TPDVolumeSpace snapSpace = vvol.getSnapSpace();
            if (snapSpace != null)
            {
                spaceSaving.incrementUsedSnapBy(snapSpace.getUsed());
            }
        }

        // deduped
        if (vvol.getDDSSize() > 0)
        {
            // The dedup sizes and written size are added for snapshots and base volumes alike, but
            // only when positive.
            spaceSaving.incrementDDSBy(vvol.getDDSSize());
        }

        if (vvol.getDDCSize() > 0)
        {
            spaceSaving.incrementDDCBy(vvol.getDDCSize());
        }

        if (vvol.getTdvvWrittenSize() > 0)
        {
            spaceSaving.incrementWrittenSizeBy(vvol.getTdvvWrittenSize());
        }
    }
}
