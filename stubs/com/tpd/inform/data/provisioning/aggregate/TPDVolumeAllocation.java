// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.aggregate;

/** Space allocated to volumes (user, snapshot and admin space) in bytes, summed over a group of volumes. */
public class TPDVolumeAllocation {

    private long total;

    public long getTotal() {
        return total;
    }

    /** Adds the given bytes to the total. */
    public void add(long bytes) {
        total += bytes;
    }
}
