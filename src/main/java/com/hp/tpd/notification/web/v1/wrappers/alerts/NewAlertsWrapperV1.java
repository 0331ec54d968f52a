/*
 * Accumulates new-alert counts across calls. Each updateForArray for the provisioning category
 * fetches the volume, CPG and host health counts from their communicators and adds their new-alert
 * figures to running fields. The total is computed on every read from the six fields, so it always
 * matches them. An instance starts at zero and is mutable, so its equality and hash change as
 * counts are added.
 */
package com.hp.tpd.notification.web.v1.wrappers.alerts;

import com.hp.tpd.notification.web.v1.model.alerts.NewAlertsV1;
import com.hp.tpd.provisioning.intercomm.CpgCommunicator;
import com.hp.tpd.provisioning.intercomm.HostCommunicator;
import com.hp.tpd.provisioning.intercomm.VolumeCommunicator;
import com.hp.tpd.provisioning.web.v1.model.base.AlertCountsV1;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.share.BaseException;

import java.net.URI;
import java.util.Objects;

/**
 * New alert counts summed over the arrays and categories it was updated for.
 */
public class NewAlertsWrapperV1 implements NewAlertsV1 {

    /**
     * Each field is the sum of that severity over every add call so far.
     */
    private int critical;
    private int major;
    private int minor;
    private int degraded;
    private int info;
    private int debug;

    /**
     * Adds the new alerts of the array's objects of the category. The "provisioning" category
     * covers volumes, CPGs and hosts; other categories add nothing.
     */
    public void updateForArray(URI requestURI, String sessionToken, String systemWWN, String category)
            throws BaseException {
        // With the constant first, a null category adds nothing instead of throwing.
        if (!"provisioning".equals(category)) {
            return;
        }
        // Each call can throw BaseException; fields are updated in place, so counts added before a
        // failing call stay added.
        add(VolumeCommunicator.getHealthCounts(requestURI, sessionToken, systemWWN));
        add(CpgCommunicator.getHealthCounts(requestURI, sessionToken, systemWWN));
        add(HostCommunicator.getHealthCounts(requestURI, sessionToken, systemWWN));
    }

    private void add(HealthCountsV1 counts) {
        // A null HealthCountsV1, or one with no new-alert counts, adds nothing.
        AlertCountsV1 alerts = counts == null ? null : counts.getNewAlertCounts();
        if (alerts == null) {
            return;
        }
        critical += alerts.getCritical();
        major += alerts.getMajor();
        minor += alerts.getMinor();
        degraded += alerts.getDegraded();
        info += alerts.getInfo();
        debug += alerts.getDebug();
    }

    @Override
    public int getTotal() {
        // Example: critical 2, major 1, info 4 and the rest 0 give a total of 7.
        return critical + major + minor + degraded + info + debug;
    }

    @Override
    public int getCritical() {
        return critical;
    }

    @Override
    public int getMajor() {
        return major;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    @Override
    public int getDegraded() {
        return degraded;
    }

    @Override
    public int getInfo() {
        return info;
    }

    @Override
    public int getDebug() {
        return debug;
    }

    @Override
    public int hashCode() {
        // Only the six fields are hashed; the total follows from them.
        return Objects.hash(critical, major, minor, degraded, info, debug);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The exact class match means an instance of a subclass is never equal to this class.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        NewAlertsWrapperV1 rhs = (NewAlertsWrapperV1) obj;
        return critical == rhs.critical && major == rhs.major && minor == rhs.minor
                && degraded == rhs.degraded && info == rhs.info && debug == rhs.debug;
    }
}
