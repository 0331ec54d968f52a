// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import java.util.Calendar;

/**
 * An antivirus scan job of a virtual file server or file store; its reporting ID names it on the array.
 */
public class TPDFsAntivirusScan extends TPDBaseObject {
    private String fspName;
    private String vfsName;
    private String fstoreName;
    private String path;
    private String hostName;
    private String reportingId;
    private Calendar startTime;
    private Calendar endTime;
    private Calendar lastUpdatedTime;
    private Boolean isCompleted = Boolean.FALSE;
    private String state;
    private String error;
    private String duration = "0";
    private String numDentriesScanned = "0";
    private String noOfInodesScanned = "0";
    private String noOfInodesSkipped = "0";
    private String avgFileSizeKb = "0";
    private String avgMbps = "0";
    private String jobStopReason;

    public String getFspName() {
        return fspName;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getReportingId() {
        return reportingId;
    }

    public void setReportingId(String reportingId) {
        this.reportingId = reportingId;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }

    public Calendar getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Calendar lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public Boolean getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(Boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getError() {
        return error;
    }

    public String getDuration() {
        return duration;
    }

    public String getNumDentriesScanned() {
        return numDentriesScanned;
    }

    public String getNoOfInodesScanned() {
        return noOfInodesScanned;
    }

    public String getNoOfInodesSkipped() {
        return noOfInodesSkipped;
    }

    public String getAvgFileSizeKb() {
        return avgFileSizeKb;
    }

    public String getAvgMbps() {
        return avgMbps;
    }

    public String getJobStopReason() {
        return jobStopReason;
    }

    public void setJobStopReason(String jobStopReason) {
        this.jobStopReason = jobStopReason;
    }
}
