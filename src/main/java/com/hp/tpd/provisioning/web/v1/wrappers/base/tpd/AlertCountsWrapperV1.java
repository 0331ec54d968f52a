/*
 * Presents a TPDAlertCounts as the read-only AlertCountsV1 view. Each getter reads straight from
 * the wrapped counts, except critical, which also includes fatal alerts. Every setter throws
 * UnsupportedOperationException. Equality and hashing are passed to the wrapped object, and
 * ordering compares hash codes.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.base.tpd;

import com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.health.TPDAlertCounts;

public class AlertCountsWrapperV1 extends BaseGetWrapper<AlertCountsWrapperV1> implements
        AlertCountsV1 {

    /**
     * The wrapped counts. The constructor assigns this field once, and every getter, hashCode and
     * equals dereference it.
     */
    TPDAlertCounts alertCounts = null;

    /**
     * The constructor is package-private, so HealthCountsWrapperV1 in this package creates these
     * wrappers. There is no null check, so a null argument only fails later, with a
     * NullPointerException on the first getter call.
     */
    AlertCountsWrapperV1(TPDAlertCounts alertCounts) {
        this.alertCounts = alertCounts;
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#getCritical()
     */
    public int getCritical() {
        // Fatal alerts are counted as critical here. For example, 2 critical and 1 fatal report 3.
        // The int addition wraps around if the sum passes Integer.MAX_VALUE.
        return alertCounts.getCritical() + alertCounts.getFatal();
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#getMajor()
     */
    public int getMajor() {
        return alertCounts.getMajor();
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#getMinor()
     */
    public int getMinor() {
        return alertCounts.getMinor();
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#getDegraded()
     */
    public int getDegraded() {
        return alertCounts.getDegraded();
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#getInfo()
     */
    public int getInfo() {
        return alertCounts.getInfo();
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#getDebug()
     */
    public int getDebug() {
        return alertCounts.getDebug();
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#setCritical(int)
     */
    public void setCritical(int critical) {
        // The view is read-only. Any attempt to write a count raises UnsupportedOperationException
        // and leaves the wrapped counts unchanged.
        throw new UnsupportedOperationException("not supported");

    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#setMajor(int)
     */
    public void setMajor(int major) {
        throw new UnsupportedOperationException("not supported");

    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#setMinor(int)
     */
    public void setMinor(int minor) {
        throw new UnsupportedOperationException("not supported");
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#setDegraded(int)
     */
    public void setDegraded(int degraded) {
        throw new UnsupportedOperationException("not supported");
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#setInfo(int)
     */
    public void setInfo(int info) {
        throw new UnsupportedOperationException("not supported");
    }

    /**
     * @see com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1#setDebug(int)
     */
    public void setDebug(int debug) {
        throw new UnsupportedOperationException("not supported");
    }

    /**
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(AlertCountsWrapperV1 o) {
        // Orders by the int value of each hash code. For example, hashes 5 and 9 give a negative
        // result. Equal wrappers compare as 0 because hashCode comes from equal wrapped objects.
        return new Integer(hashCode()).compareTo(o.hashCode());
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the wrapped counts' hash so it stays consistent with equals, which also compares
        // the wrapped counts.
        return alertCounts.hashCode();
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
        // Requires an exact class match, so an instance of a subclass never equals this wrapper.
        if (obj.getClass() != getClass()) {
            return false;
        }

        AlertCountsWrapperV1 rhs = (AlertCountsWrapperV1) obj;

        // Two wrappers are equal when their wrapped counts are equal, whether or not they are the
        // same instance.
        return this.alertCounts.equals(rhs.alertCounts);
    }

}
