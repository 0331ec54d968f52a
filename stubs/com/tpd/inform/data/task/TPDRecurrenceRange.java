// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.task;

/** One value of a schedule field (minute, hour, ...); ANY (-99) stands for every value. */
public class TPDRecurrenceRange {

    public static final int ANY = -99;

    private final int value;

    public TPDRecurrenceRange(int value) {
        this.value = value;
    }

    public boolean isAny() {
        return value == ANY;
    }

    @Override
    public String toString() {
        return isAny() ? "*" : Integer.toString(value);
    }
}
