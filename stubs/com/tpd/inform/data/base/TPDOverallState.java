// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.base;

/**
 * Overall state of an array object, from the least to the most severe.
 */
public enum TPDOverallState {
    NORMAL, UNKNOWN, MINOR, DEGRADED, CRITICAL, FAILED;

    /** Whether this state is more severe than the other; any state is worse than none. */
    public boolean worseThan(TPDOverallState other) {
        return other == null || compareTo(other) > 0;
    }
}
