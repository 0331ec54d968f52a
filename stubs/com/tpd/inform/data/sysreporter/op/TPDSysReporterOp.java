// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter.op;

/** What every sample query gives: the array, the begin time (0: every sample kept) and the resolution. */
public abstract class TPDSysReporterOp {

    private String arrayUID;
    private long beginTimeSeconds;
    private TPDSysReporterResolution resolution = TPDSysReporterResolution.HIRES;

    public void setArrayUID(String arrayUID) {
        this.arrayUID = arrayUID;
    }

    public long getBeginTimeSeconds() {
        return beginTimeSeconds;
    }

    public void setBeginTimeSeconds(long beginTimeSeconds) {
        this.beginTimeSeconds = beginTimeSeconds;
    }

    public TPDSysReporterResolution getResolution() {
        return resolution;
    }

    public void setResolution(TPDSysReporterResolution resolution) {
        this.resolution = resolution;
    }
}
