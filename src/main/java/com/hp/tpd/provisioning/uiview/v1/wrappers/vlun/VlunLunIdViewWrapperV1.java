/*
 * Wraps a list of available LUN ID strings for the UI, with equality, hashing and ordering all
 * taken from that list.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.vlun;

import com.hp.tpd.provisioning.uiview.v1.model.vlun.VlunLunIdViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;

public class VlunLunIdViewWrapperV1 extends BaseGetWrapper<VlunLunIdViewWrapperV1> implements VlunLunIdViewV1 {

    private List<String> lunIds;

    public VlunLunIdViewWrapperV1(List<String> lunIds) {
        this.lunIds = lunIds;
    }

    @Override
    public List<String> getAvailableLunIds() {
        return lunIds;
    }

    /**
     * lunIds must be non-null here and in compareTo. Equality compares the lists element by
     * element in order.
     */
    @Override
    public int hashCode() {
        return lunIds.hashCode();
    }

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
        VlunLunIdViewWrapperV1 rhs = (VlunLunIdViewWrapperV1) obj;
        return new EqualsBuilder().append(lunIds, rhs.lunIds)
                .isEquals();
    }

    @Override
    public int compareTo(VlunLunIdViewWrapperV1 other) {
        if (this == other) {
            return 0;
        }
        // Arrays are compared by length first, then element by element as strings, so ["5"] sorts
        // before ["1","2"], ["1","2"] before ["1","3"], and "10" before "9".
        return new CompareToBuilder().append(this.lunIds.toArray(), other.lunIds.toArray()).toComparison();
    }
}
