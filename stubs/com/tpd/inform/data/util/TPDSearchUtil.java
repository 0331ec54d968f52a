// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.util;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDVlun;

import java.util.Collection;
import java.util.List;

/** Searches in lists of array objects. */
public final class TPDSearchUtil {

    private TPDSearchUtil() {
    }

    /** The first object with the given name, or null. */
    public static TPDBaseObject findByName(Collection<? extends TPDBaseObject> objects, String name) {
        if (objects != null && name != null) {
            for (TPDBaseObject obj : objects) {
                if (name.equals(obj.getName())) {
                    return obj;
                }
            }
        }
        return null;
    }

    /** True when none of the VLUNs uses the given LUN number. */
    public static boolean isVlunNumberAvailable(List<TPDVlun> vluns, long lun) {
        if (vluns != null) {
            for (TPDVlun vlun : vluns) {
                if (vlun.getID() == lun) {
                    return false;
                }
            }
        }
        return true;
    }
}
