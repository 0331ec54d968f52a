// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning.op;

/**
 * Changes to a virtual copy, named by its current name. An interval of -1 and a null field are not
 * changed; an expiration interval of 0 cancels the expiration.
 */
public class TPDSetVirtualCopy {

    private final String name;
    private final long retentionInterval;
    private final long expirationInterval;
    private final String comment;
    private final String newName;
    private final Boolean zeroDetect;

    public TPDSetVirtualCopy(String name, long retentionInterval, long expirationInterval, String comment, String newName,
            Boolean zeroDetect) {
        this.name = name;
        this.retentionInterval = retentionInterval;
        this.expirationInterval = expirationInterval;
        this.comment = comment;
        this.newName = newName;
        this.zeroDetect = zeroDetect;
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

    public String getNewName() {
        return newName;
    }

    public Boolean getZeroDetect() {
        return zeroDetect;
    }
}
