// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.health;

import java.util.Objects;

/** Object states and alert counts of a group of objects (all zero when new). */
public class TPDHealthCounts {

    private TPDOverallStateCounts stateCounts = new TPDOverallStateCounts();
    private TPDAlertCounts newAlertCounts = new TPDAlertCounts();
    private TPDAlertCounts allAlertCounts = new TPDAlertCounts();

    public TPDOverallStateCounts getStateCounts() {
        return stateCounts;
    }

    public TPDAlertCounts getNewAlertCounts() {
        return newAlertCounts;
    }

    public TPDAlertCounts getAllAlertCounts() {
        return allAlertCounts;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TPDHealthCounts)) {
            return false;
        }
        TPDHealthCounts other = (TPDHealthCounts) obj;
        return Objects.equals(stateCounts, other.stateCounts) && Objects.equals(newAlertCounts, other.newAlertCounts)
                && Objects.equals(allAlertCounts, other.allAlertCounts);
    }

    @Override
    public int hashCode() {
        return Objects.hash(stateCounts, newAlertCounts, allAlertCounts);
    }
}
