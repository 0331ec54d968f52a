// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter.op;

import java.util.List;

/**
 * Query of physical disk space samples, narrowed by disk types (null: all). A begin time of 0 reads every sample kept.
 */
public class TPDGetSRPdSpaceOp {

    private String arrayUID;
    private long beginTimeSeconds;
    private TPDSysReporterResolution resolution = TPDSysReporterResolution.HIRES;
    private List<TPDSysReporterDiskType> diskType;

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

    public List<TPDSysReporterDiskType> getDiskType() {
        return diskType;
    }

    public void setDiskType(List<TPDSysReporterDiskType> diskType) {
        this.diskType = diskType;
    }
}
