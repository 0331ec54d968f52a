// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.health;

import java.util.Objects;

/** Numbers of alerts by severity. */
public class TPDAlertCounts {

    private int fatal;
    private int critical;
    private int major;
    private int minor;
    private int degraded;
    private int info;
    private int debug;

    public int getFatal() {
        return fatal;
    }

    public int getCritical() {
        return critical;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getDegraded() {
        return degraded;
    }

    public int getInfo() {
        return info;
    }

    public int getDebug() {
        return debug;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        TPDAlertCounts other = (TPDAlertCounts) obj;
        return fatal == other.fatal
                && critical == other.critical
                && major == other.major
                && minor == other.minor
                && degraded == other.degraded
                && info == other.info
                && debug == other.debug;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fatal, critical, major, minor, degraded, info, debug);
    }
}
