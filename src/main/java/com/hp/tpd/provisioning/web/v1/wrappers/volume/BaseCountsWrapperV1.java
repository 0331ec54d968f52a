/*
 * Exposes a TPDBaseVolumeCounts aggregate through the BaseCountsV1 getters, and each getter
 * delegates straight to the wrapped object. Equality and hashing also delegate to it. Two wrappers
 * of the same concrete class are therefore equal exactly when their wrapped counts are equal.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.BaseCountsV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.provisioning.aggregate.TPDBaseVolumeCounts;

public class BaseCountsWrapperV1 extends BaseGetWrapper<BaseCountsWrapperV1> implements
        BaseCountsV1 {

    /**
     * Protected so that subclasses can read it and cast it to a richer counts type. If the
     * constructor is given null, every getter and hashCode throw NullPointerException.
     */
    protected TPDBaseVolumeCounts baseCounts = null;

    public BaseCountsWrapperV1(TPDBaseVolumeCounts baseCounts) {
        this.baseCounts = baseCounts;
    }

    @Override
    public int getTotal() {
        return baseCounts.getTotal();
    }

    @Override
    public int getThinProvisioned() {
        return baseCounts.getThinProvisioned();
    }

    @Override
    public int getFullProvisioned() {
        return baseCounts.getFullProvisioned();
    }

    @Override
    public int getBase() {
        return baseCounts.getBase();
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
        if (obj.getClass() != getClass()) {
            return false;
        }
        BaseCountsWrapperV1 rhs = (BaseCountsWrapperV1) obj;
        return this.baseCounts.equals(rhs.baseCounts);
    }

    /**
     * Orders by the wrapped counts' hash codes, not by any count. For example, hashes 3 and 7 give
     * a negative result, and equal hashes give 0.
     */
    @Override
    public int compareTo(BaseCountsWrapperV1 o) {
        return new Integer(this.hashCode()).compareTo(o.hashCode());
    }
}
