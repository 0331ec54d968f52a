// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

import com.tpd.inform.data.provisioning.TPDVolumeHostDif;

/**
 * Request to create one volume, or count volumes named name.0, name.1, ... The size is in MiB;
 * an ID of 0 or less leaves the ID to the array. Intervals are in seconds (0: none).
 */
public abstract class TPDCreateVolume {

    private String name;
    private Long size;
    private TPDVolumeSpaceSet userSpace;
    private int count = 1;
    private long retentionInterval;
    private long expirationInterval;
    private String comment;
    private int id;
    private Boolean staleSnapshot;
    private Boolean oneHost;
    private TPDVolumeHostDif hostDif;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public TPDVolumeSpaceSet getUserSpace() {
        return userSpace;
    }

    public void setUserSpace(TPDVolumeSpaceSet userSpace) {
        this.userSpace = userSpace;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getRetentionInterval() {
        return retentionInterval;
    }

    public void setRetentionInterval(long retentionInterval) {
        this.retentionInterval = retentionInterval;
    }

    public long getExpirationInterval() {
        return expirationInterval;
    }

    public void setExpirationInterval(long expirationInterval) {
        this.expirationInterval = expirationInterval;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Boolean getStaleSnapshot() {
        return staleSnapshot;
    }

    public void setStaleSnapshot(Boolean staleSnapshot) {
        this.staleSnapshot = staleSnapshot;
    }

    public Boolean getOneHost() {
        return oneHost;
    }

    public void setOneHost(Boolean oneHost) {
        this.oneHost = oneHost;
    }

    public TPDVolumeHostDif getHostDif() {
        return hostDif;
    }

    public void setHostDif(TPDVolumeHostDif hostDif) {
        this.hostDif = hostDif;
    }

    /** The copy (snapshot) space of the new volumes, or null for none. */
    public abstract TPDVolumeSpaceSet getCopySpace();
}
