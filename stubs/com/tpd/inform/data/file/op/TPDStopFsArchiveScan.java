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

    public void setFpgName(String fpgName) {
        this.fpgName = fpgName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }

    public String getFstoreName() {
        return fstoreName;
    }

    public void setFstoreName(String fstoreName) {
        this.fstoreName = fstoreName;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public TPDStopFsArchiveScan(String fpgName, String vfsName, String fstoreName, long jobId, boolean pause) {
        this.fpgName = fpgName;
        this.vfsName = vfsName;
        this.fstoreName = fstoreName;
        this.jobId = jobId;
        this.pause = pause;
    }
}
