// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.datastore.TPDDataStore;

/** Features of the array OS, each present from a given OS version on. */
public enum TPDFeature {
    /** Hosts may be given an operating system, which chooses their persona. */
    HOST_BY_OS("3.2.2");

    private final TPDVersion since;

    TPDFeature(String since) {
        this.since = TPDVersion.newBuilder().setBase(since).build();
    }

    /** True when the array with this UID runs an OS version that has the feature. */
    public boolean isEnabled(String arrayUID) {
        TPDBaseObject array = TPDDataStore.getInstance().get(arrayUID);
        return array instanceof TPDStorageArray && ((TPDStorageArray) array).getVersion() != null
                && ((TPDStorageArray) array).getVersion().greaterThanEquals(since);
    }
}
