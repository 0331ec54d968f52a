// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.provisioning.TPDVolume;

/**
 * Request to create a virtual copy (snapshot) of a volume, or one of each member of a volume set.
 * The name may hold @tokens@ that are filled in when the copy is made. Intervals are in seconds
 * (0: none); an ID of 0 or less leaves the ID to the array.
 */
public class TPDCreateVirtualCopy {

    private final String name;
    private final long id;
    private final long retentionInterval;
    private final long expirationInterval;
    private final String comment;
    private final boolean zeroDetect;
    private final TPDVolume parentVolume;
    private final TPDObjectSet parentSet;
    private final boolean readOnly;

    public TPDCreateVirtualCopy(String name, long id, long retentionInterval, long expirationInterval, String comment,
            boolean zeroDetect, TPDVolume parentVolume, boolean readOnly) {
        this(name, id, retentionInterval, expirationInterval, comment, zeroDetect, parentVolume, null, readOnly);
    }

    public TPDCreateVirtualCopy(String name, long retentionInterval, long expirationInterval, String comment,
            boolean zeroDetect, TPDObjectSet parentSet, boolean readOnly) {
        this(name, -1, retentionInterval, expirationInterval, comment, zeroDetect, null, parentSet, readOnly);
    }

    private TPDCreateVirtualCopy(String name, long id, long retentionInterval, long expirationInterval, String comment,
            boolean zeroDetect, TPDVolume parentVolume, TPDObjectSet parentSet, boolean readOnly) {
        this.name = name;
        this.id = id;
        this.retentionInterval = retentionInterval;
        this.expirationInterval = expirationInterval;
        this.comment = comment;
        this.zeroDetect = zeroDetect;
        this.parentVolume = parentVolume;
        this.parentSet = parentSet;
        this.readOnly = readOnly;
    }

    /** The array of the parent volume or set. */
    public String getArrayUID() {
        return parentVolume != null ? parentVolume.getArrayUID() : parentSet.getArrayUID();
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public long getRetentionInterval() {
        return retentionInterval;
    }

    public long getExpirationInterval() {
        return expirationInterval;
    }

    public String getComment() {
        return comment;
    }

    public boolean isZeroDetect() {
        return zeroDetect;
    }

    public TPDVolume getParentVolume() {
        return parentVolume;
    }

    public TPDObjectSet getParentSet() {
        return parentSet;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
