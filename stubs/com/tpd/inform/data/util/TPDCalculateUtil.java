// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.util;

import com.tpd.inform.data.base.TPDVersion;

/** Calculations on array values. */
public final class TPDCalculateUtil {

    private TPDCalculateUtil() {
    }

    /** A version from dotted text: the first three numbers are the base, a fourth the build. */
    public static TPDVersion makeTpdVersion(String version) {
        String[] parts = version.trim().split("\\.", 4);
        StringBuilder base = new StringBuilder();
        for (int i = 0; i < Math.min(3, parts.length); i++) {
            if (i > 0) {
                base.append('.');
            }
            base.append(parts[i]);
        }
        return TPDVersion.newBuilder().setBase(base.toString()).setBuild(parts.length > 3 ? parts[3] : null).build();
    }
}
