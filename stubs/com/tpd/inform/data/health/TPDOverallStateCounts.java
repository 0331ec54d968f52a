// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.health;

import java.util.Objects;

/** Numbers of objects by overall state. */
public class TPDOverallStateCounts {

    private int normal;
    private int degraded;
    private int failed;

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getDegraded() {
        return degraded;
    }

    public void setDegraded(int degraded) {
        this.degraded = degraded;
    }

    public int getFailed() {
        return failed;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        TPDOverallStateCounts other = (TPDOverallStateCounts) obj;
        return normal == other.normal
                && degraded == other.degraded
                && failed == other.failed;
    }

    @Override
    public int hashCode() {
        return Objects.hash(normal, degraded, failed);
    }
}
