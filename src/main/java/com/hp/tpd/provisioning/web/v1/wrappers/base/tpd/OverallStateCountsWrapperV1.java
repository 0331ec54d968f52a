/*
 * Presents a TPDOverallStateCounts as the read-only OverallStateCountsV1 view. It reports normal,
 * degraded and failed counts read straight from the wrapped object. Setters throw
 * UnsupportedOperationException, and equality, hashing and ordering all work through the wrapped
 * counts.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base.tpd;

import com.hp.tpd.provisioning.web.v1.model.base.OverallStateCountsV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.health.TPDOverallStateCounts;

public class OverallStateCountsWrapperV1 extends BaseGetWrapper<OverallStateCountsWrapperV1>
        implements OverallStateCountsV1 {

    TPDOverallStateCounts counts = null;

    /**
     * HealthCountsWrapperV1.getStateCounts calls this constructor with a new wrapper each time. A
     * null argument is accepted here but fails on any getter.
     */
    public OverallStateCountsWrapperV1(TPDOverallStateCounts counts) {
        this.counts = counts;
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.OverallStateCountsV1#getNormal()
     */
    @Override
    public int getNormal() {
        return counts.getNormal();
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.OverallStateCountsV1#getDegraded()
     */
    @Override
    public int getDegraded() {
        return counts.getDegraded();
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.OverallStateCountsV1#getFailed()
     */
    @Override
    public int getFailed() {
        return counts.getFailed();
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.OverallStateCountsV1#setNormal(int)
     */
    public void setNormal(int normal) {
        // Every setter in this class rejects writes with UnsupportedOperationException.
        throw new UnsupportedOperationException("not supported");

    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.OverallStateCountsV1#setDegraded(int)
     */
    public void setDegraded(int degraded) {
        throw new UnsupportedOperationException("not supported");
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.OverallStateCountsV1#setFailed(int)
     */
    public void setFailed(int failed) {
        throw new UnsupportedOperationException("not supported");
    }

    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(OverallStateCountsWrapperV1 o) {

        // Compares the wrapped objects' hashes directly, which gives the same result as comparing
        // hashCode() values. A null o throws NullPointerException.
        return new Integer(counts.hashCode()).compareTo(o.counts.hashCode());
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Passes through the wrapped counts' hash, matching equals below.
        return counts.hashCode();
    }

    /**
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
        // Requires the exact same class, so subclasses never compare equal.
        if (obj.getClass() != getClass()) {
            return false;
        }

        OverallStateCountsWrapperV1 rhs = (OverallStateCountsWrapperV1) obj;

        // Equality is decided by the wrapped counts' equals.
        return this.counts.equals(rhs.counts);
    }

}
