// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.user;

import com.tpd.inform.data.base.TPDBaseObject;

/** A domain of the array. */
public class TPDDomain extends TPDBaseObject {

    private long maxVolumeRetention;

    /** Longest retention time of a volume in the domain, in seconds. */
    public long getMaxVolumeRetention() {
        return maxVolumeRetention;
    }
}
