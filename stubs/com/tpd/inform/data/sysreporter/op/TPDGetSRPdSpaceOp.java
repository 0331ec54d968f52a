// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter.op;

import java.util.List;

/**
 * Query of physical disk space samples, narrowed by disk types (null: all). A begin time of 0 reads every sample kept.
 */
public class TPDGetSRPdSpaceOp extends TPDSysReporterOp {

    private List<TPDSysReporterDiskType> diskType;

    public List<TPDSysReporterDiskType> getDiskType() {
        return diskType;
    }

    public void setDiskType(List<TPDSysReporterDiskType> diskType) {
        this.diskType = diskType;
    }
}
