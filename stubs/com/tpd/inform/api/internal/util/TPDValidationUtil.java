// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.internal.util;

import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.util.TPDCalculateUtil;

/** Checks on arrays. */
public final class TPDValidationUtil {

    private TPDValidationUtil() {
    }

    /** The stand-in reaches every array the data store holds; any other array counts as not connected. */
    public static boolean isArrayConnectionFailed(String arrayUID) {
        return TPDApi.findStorageArray(arrayUID) == null;
    }

    /** The stand-in takes file persona routes as supported from operating system 3.3.1 on. */
    public static boolean isFsRouteSupported(TPDStorageArray array) {
        return isValidVersion(array.getUID(), "3.3.1", null);
    }

    /** The stand-in takes snapshot quota accounting as supported from operating system 3.3.1 on. */
    public static boolean isSnapshotQuotaVersionSupported(TPDStorageArray array) {
        return isValidVersion(array.getUID(), "3.3.1", null);
    }

    /** The array runs at least minVersion and, when maxVersion is given, at most maxVersion. */
    public static boolean isValidVersion(String arrayUID, String minVersion, String maxVersion) {
        TPDStorageArray array = TPDApi.findStorageArray(arrayUID);
        if (array == null || array.getVersion() == null) {
            return false;
        }
        return (minVersion == null || array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion(minVersion)))
                && (maxVersion == null || array.getVersion().lessThanEquals(TPDCalculateUtil.makeTpdVersion(maxVersion)));
    }
}
