// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Removes a snapshot of a file store by name. */
public class TPDRemoveFsSnap {
    private String fspName;
    private String vfsName;
    private String fstoreName;
    private String snapName;

    public String getFspName() {
        return fspName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public String getFstoreName() {
        return fstoreName;
    }

    public String getSnapName() {
        return snapName;
    }

    public TPDRemoveFsSnap(String fspName, String vfsName, String fstoreName, String snapName) {
        this.fspName = fspName;
        this.vfsName = vfsName;
        this.fstoreName = fstoreName;
        this.snapName = snapName;
    }
}
