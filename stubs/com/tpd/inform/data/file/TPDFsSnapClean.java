// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

/** A snapshot space reclaim task of a file storage pool. */
public class TPDFsSnapClean extends TPDBaseObject {
    private String taskId;
    private String fspName;
    private TPDFsSnapCleanStrategy strategy;
    private TPDFsSnapCleanState taskState;
    private Long avgFileSizeKb = 0L;
    private Long startTime = 0L;
    private Long endTime = 0L;
    private String exitStatus;
    private String logLevel;
    private Long numErrors = 0L;
    private Long numDentriesReclaimed = 0L;
    private Long numDentriesScanned = 0L;
    private Long numInodesReclaimed = 0L;
    private Long numInodesSkipped = 0L;
    private Long spaceRecoveredCumulative = 0L;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getFspName() {
        return fspName;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public TPDFsSnapCleanStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(TPDFsSnapCleanStrategy strategy) {
        this.strategy = strategy;
    }

    public TPDFsSnapCleanState getTaskState() {
        return taskState;
    }

    public void setTaskState(TPDFsSnapCleanState taskState) {
        this.taskState = taskState;
    }

    public Long getAvgFileSizeKb() {
        return avgFileSizeKb;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getExitStatus() {
        return exitStatus;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public Long getNumErrors() {
        return numErrors;
    }

    public Long getNumDentriesReclaimed() {
        return numDentriesReclaimed;
    }

    public Long getNumDentriesScanned() {
        return numDentriesScanned;
    }

    public Long getNumInodesReclaimed() {
        return numInodesReclaimed;
    }

    public Long getNumInodesSkipped() {
        return numInodesSkipped;
    }

    public Long getSpaceRecoveredCumulative() {
        return spaceRecoveredCumulative;
    }
}
