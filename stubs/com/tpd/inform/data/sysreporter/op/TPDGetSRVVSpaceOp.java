// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter.op;

import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.List;

/**
 * Query of volume space samples, narrowed by volumes (null: all). A begin time of 0 reads every sample kept.
 */
public class TPDGetSRVVSpaceOp {

    private String arrayUID;
    private long beginTimeSeconds;
    private TPDSysReporterResolution resolution = TPDSysReporterResolution.HIRES;
    private List<TPDVolume> vvFilterList;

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

    public List<TPDVolume> getVvFilterList() {
        return vvFilterList;
    }

    public void setVvFilterList(List<TPDVolume> vvFilterList) {
        this.vvFilterList = vvFilterList;
    }
}
