// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.comm.tcl.util;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

/** Gives objects their UID: made from the array UID, the object's kind and its name. */
public final class TPDUidUtil {

    private TPDUidUtil() {
    }

    /**
     * Sets the object's array UID and its UID. The UID is the same for the same array, kind and
     * name, so an object built ahead of an operation carries the UID the array gives the result;
     * a UID held by another object gets a numbered suffix.
     */
    public static void setUID(String arrayUID, TPDBaseObject obj) {
        obj.setArrayUID(arrayUID);
        String base = arrayUID + ":" + obj.getClass().getSimpleName() + ":"
                + (obj.getName() != null ? obj.getName() : Long.toString(obj.getID()));
        String uid = base;
        TPDBaseObject held = TPDDataStore.getInstance().get(uid);
        for (int n = 2; held != null && held != obj; n++) {
            uid = base + "#" + n;
            held = TPDDataStore.getInstance().get(uid);
        }
        obj.setUID(uid);
    }

    /** Sets the array UID and UID of the volume that the builder builds. */
    public static void setUID(String arrayUID, TPDVolume.Builder builder) {
        setUID(arrayUID, builder.build());
    }
}
