// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

/**
 * RAID levels of logical disks; the state value is the RAID level number (-1 when not known).
 */
public enum TPDRaid {
    R0(0), R1(1), R5(5), R6(6), UNKNOWN(-1);

    private final int stateValue;

    TPDRaid(int stateValue) {
        this.stateValue = stateValue;
    }

    public int getStateValue() {
        return stateValue;
    }

    /** The RAID level with the given number; UNKNOWN for any other number. */
    public static TPDRaid getState(int value) {
        for (TPDRaid raid : values()) {
            if (raid.stateValue == value) {
                return raid;
            }
        }
        return UNKNOWN;
    }
}
