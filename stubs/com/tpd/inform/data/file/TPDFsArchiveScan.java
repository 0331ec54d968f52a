// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

/** A data retention (WORM) validation scan of a file store. */
public class TPDFsArchiveScan extends TPDBaseObject {
    private String fpgName;
    private String vfsName;
    private String fstoreName;
    private String jobStatus;
    private String startTime;
    private String stopTime;
    private long nfValidated;
    private long nfSkipped;
    private long nContInconsistent;
    private long nMetaInconsistent;
    private long nJobError;
    private String jobPath;
    private long jobId;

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

    public String getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(String jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public long getNfValidated() {
        return nfValidated;
    }

    public long getNfSkipped() {
        return nfSkipped;
    }

    public long getNContInconsistent() {
        return nContInconsistent;
    }

    public long getNMetaInconsistent() {
        return nMetaInconsistent;
    }

    public long getNJobError() {
        return nJobError;
    }

    public String getJobPath() {
        return jobPath;
    }

    public void setJobPath(String jobPath) {
        this.jobPath = jobPath;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }
}
