// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.opdef;

/** The range a numeric parameter of an operation may take: min to max (inclusive) in steps of increment (-1: any). */
public class TPDParamRange {

    private final long min;
    private final long max;
    private final long increment;
    private final boolean allowDecimals;

    public TPDParamRange(long min, long max, long increment, boolean allowDecimals) {
        this.min = min;
        this.max = max;
        this.increment = increment;
        this.allowDecimals = allowDecimals;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    public long getIncrement() {
        return increment;
    }
}
