/*
 * Presents a TPDHealthCounts as the read-only HealthCountsV1 view. Each getter wraps the matching
 * nested part in a new wrapper on every call: state counts go to OverallStateCountsWrapperV1, and
 * new and all alert counts go to AlertCountsWrapperV1. Setters throw
 * UnsupportedOperationException. Unlike the sibling wrappers, hashing and equality here tolerate a
 * null wrapped object.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base.tpd;

import com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.provisioning.web.v1.model.base.OverallStateCountsV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.health.TPDHealthCounts;

import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class HealthCountsWrapperV1 extends BaseGetWrapper<HealthCountsWrapperV1> implements
        HealthCountsV1 {

    /**
     * The wrapped health counts. The nested getters read it lazily and never cache what they read.
     */
    TPDHealthCounts healthCounts = null;

    public HealthCountsWrapperV1(TPDHealthCounts healthCounts) {
        this.healthCounts = healthCounts;
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1#getStateCounts()
     */
    @Override
    public OverallStateCountsV1 getStateCounts() {
        // Each call returns a new wrapper. Two results from the same state counts are distinct
        // objects, but they compare equal because their equals delegates to the same wrapped
        // instance.
        return new OverallStateCountsWrapperV1(healthCounts.getStateCounts());
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1#getNewAlertCounts()
     */
    public AlertCountsV1 getNewAlertCounts() {
        // Wraps only the new-alert counts. In the wrapper, critical includes fatal.
        return new AlertCountsWrapperV1(healthCounts.getNewAlertCounts());
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1#getAllAlertCounts()
     */
    public AlertCountsV1 getAllAlertCounts() {
        // Wraps the full alert counts, built the same way as getNewAlertCounts.
        return new AlertCountsWrapperV1(healthCounts.getAllAlertCounts());
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1#setStateCounts(com.hp.tpd.provisioning.web.v1.model.base.OverallStateCountsV1)
     */
    public void setStateCounts(OverallStateCountsV1 stateCounts) {
        // All three setters reject writes, so this view cannot replace nested counts.
        throw new UnsupportedOperationException("Not Supported");
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1#setNewAlertCounts(com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1)
     */
    public void setNewAlertCounts(AlertCountsV1 newAlertCounts) {
        throw new UnsupportedOperationException("Not Supported");
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1#setAllAlertCounts(com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1)
     */
    public void setAllAlertCounts(AlertCountsV1 allAlertCounts) {
        throw new UnsupportedOperationException("Not Supported");
    }

    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(HealthCountsWrapperV1 o) {
        // Ordering is by hash code. For example, a null wrapped object hashes to 31 and sorts
        // below any wrapper whose hash is larger.
        return new Integer(hashCode()).compareTo(o.hashCode());
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Objects.hash accepts a null field. For example, a null healthCounts yields 31 (31 * 1 +
        // 0) instead of throwing.
        return Objects.hash(healthCounts);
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
        if (obj.getClass() != getClass()) {
            return false;
        }

        HealthCountsWrapperV1 rhs = (HealthCountsWrapperV1) obj;

        // EqualsBuilder handles nulls. Two null wrapped objects are equal, one null against a
        // non-null is not, and otherwise equals on the wrapped objects decides.
        return new EqualsBuilder().append(healthCounts, rhs.healthCounts).isEquals();
    }

}
