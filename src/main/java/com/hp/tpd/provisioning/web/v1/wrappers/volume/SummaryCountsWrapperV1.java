/*
 * Extends the base counts wrapper with the extra counts of a TPDVolumeCounts aggregate. Each extra
 * getter casts the inherited baseCounts field back to TPDVolumeCounts and delegates to it.
 * Equality, hashing and ordering stay based on the wrapped counts, as in the parent.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.SummaryCountsV1;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeCounts;

public class SummaryCountsWrapperV1 extends BaseCountsWrapperV1 implements SummaryCountsV1 {

    /**
     * Accepting only TPDVolumeCounts is what makes the casts in the getters hold, as long as
     * baseCounts is not reassigned.
     */
    public SummaryCountsWrapperV1(TPDVolumeCounts summaryCounts) {
        super(summaryCounts);
    }

    @Override
    public int getVirtualCopy() {
        return ((TPDVolumeCounts) super.baseCounts).getVirtualCopy();
    }

    @Override
    public int getPhysicalCopy() {
        return ((TPDVolumeCounts) super.baseCounts).getPhysicalCopy();
    }

    @Override
    public int getExpired() {
        return ((TPDVolumeCounts) super.baseCounts).getExpired();
    }

    @Override
    public int getExported() {
        return ((TPDVolumeCounts) super.baseCounts).getExported();
    }

    @Override
    public int getUnexported() {
        return ((TPDVolumeCounts) super.baseCounts).getUnexported();
    }

    @Override
    public int getRemoteCopy() {
        return ((TPDVolumeCounts) super.baseCounts).getRemoteCopy();
    }

    @Override
    public int hashCode() {
        return baseCounts.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Because of the exact class check, a SummaryCountsWrapperV1 never equals a plain
        // BaseCountsWrapperV1, even when both wrap the same counts.
        if (obj.getClass() != getClass()) {
            return false;
        }
        SummaryCountsWrapperV1 rhs = (SummaryCountsWrapperV1) obj;
        return this.baseCounts.equals(rhs.baseCounts);
    }

    /**
     * Takes the parent type, so a summary wrapper can be ordered against a base wrapper. Both are
     * compared by the hash codes of their wrapped counts.
     */
    @Override
    public int compareTo(BaseCountsWrapperV1 o) {
        return new Integer(this.hashCode()).compareTo(o.hashCode());
    }
}
