// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.util;

import java.util.Objects;

/** Small helpers of the stand-in client library. */
public final class TPDUtil {

    private TPDUtil() {
    }

    /** True when both are null or both are equal. */
    public static boolean nullEquals(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
