// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.comm.tcl.tracker;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Gives objects that the array does not name a UUID, the same for the same kind, parent and key. */
public final class TPDUuidTracker {

    private static final TPDUuidTracker INSTANCE = new TPDUuidTracker();

    private TPDUuidTracker() {
    }

    public static TPDUuidTracker getInstance() {
        return INSTANCE;
    }

    public String getUUID(Class<?> cls, String parentUID, String key) {
        String name = cls.getName() + "/" + parentUID + "/" + key;
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
