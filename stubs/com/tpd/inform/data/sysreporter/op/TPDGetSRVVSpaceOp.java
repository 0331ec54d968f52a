// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter.op;

import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.List;

/**
 * Query of volume space samples, narrowed by volumes (null: all). A begin time of 0 reads every sample kept.
 */
public class TPDGetSRVVSpaceOp extends TPDSysReporterOp {

    private List<TPDVolume> vvFilterList;

    public List<TPDVolume> getVvFilterList() {
        return vvFilterList;
    }

    public void setVvFilterList(List<TPDVolume> vvFilterList) {
        this.vvFilterList = vvFilterList;
    }
}
