// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.Date;

/**
 * Space of one volume at one sample time, in MiB. The record's name is the volume's name.
 */
public class TPDSysReporterVVSpace extends TPDBaseObject {

    private Date time = new Date();

    private long userRsvd;
    private long userRawRsvd;
    private long virtualSizeMB;

    public long getUserRsvd() {
        return userRsvd;
    }

    public void setUserRsvd(long userRsvd) {
        this.userRsvd = userRsvd;
    }

    public long getUserRawRsvd() {
        return userRawRsvd;
    }

    public void setUserRawRsvd(long userRawRsvd) {
        this.userRawRsvd = userRawRsvd;
    }

    public long getVirtualSizeMB() {
        return virtualSizeMB;
    }

    public void setVirtualSizeMB(long virtualSizeMB) {
        this.virtualSizeMB = virtualSizeMB;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
