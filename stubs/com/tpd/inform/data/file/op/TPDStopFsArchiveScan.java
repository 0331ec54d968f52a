// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Stops, or with pause pauses, the data retention scan job of a file store. */
public class TPDStopFsArchiveScan {
    private String fpgName;
    private String vfsName;
    private String fstoreName;
    private long jobId;
    private boolean pause;

    public String getFpgName() {
        return fpgName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public String getFstoreName() {
        return fstoreName;
    }

    public long getJobId() {
        return jobId;
    }

    public boolean isPause() {
        return pause;
    }

    public TPDStopFsArchiveScan(String fpgName, String vfsName, String fstoreName, long jobId, boolean pause) {
        this.fpgName = fpgName;
        this.vfsName = vfsName;
        this.fstoreName = fstoreName;
        this.jobId = jobId;
        this.pause = pause;
    }
}
