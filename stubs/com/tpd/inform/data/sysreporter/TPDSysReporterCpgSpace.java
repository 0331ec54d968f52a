// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.Date;

/**
 * Space of one CPG at one sample time, in MiB. The record's name is the CPG's name.
 */
public class TPDSysReporterCpgSpace extends TPDBaseObject {

    private Date time = new Date();

    private long total;
    private long user;
    private long snap;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getUser() {
        return user;
    }

    public void setUser(long user) {
        this.user = user;
    }

    public long getSnap() {
        return snap;
    }

    public void setSnap(long snap) {
        this.snap = snap;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
