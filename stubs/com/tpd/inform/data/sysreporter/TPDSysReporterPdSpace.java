// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.Date;

import com.tpd.inform.data.sysreporter.op.TPDSysReporterDiskType;

/**
 * Chunklet counts of the physical disks of one disk type at one sample time.
 */
public class TPDSysReporterPdSpace extends TPDBaseObject {

    private Date time = new Date();

    private TPDSysReporterDiskType diskType;
    private long normalAvailClean;
    private long normalUsedOK;
    private long spareAvailClean;

    public TPDSysReporterDiskType getDiskType() {
        return diskType;
    }

    public void setDiskType(TPDSysReporterDiskType diskType) {
        this.diskType = diskType;
    }

    public long getNormalAvailClean() {
        return normalAvailClean;
    }

    public void setNormalAvailClean(long normalAvailClean) {
        this.normalAvailClean = normalAvailClean;
    }

    public long getNormalUsedOK() {
        return normalUsedOK;
    }

    public void setNormalUsedOK(long normalUsedOK) {
        this.normalUsedOK = normalUsedOK;
    }

    public long getSpareAvailClean() {
        return spareAvailClean;
    }

    public void setSpareAvailClean(long spareAvailClean) {
        this.spareAvailClean = spareAvailClean;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
