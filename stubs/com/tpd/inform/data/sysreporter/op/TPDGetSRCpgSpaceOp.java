// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter.op;

import com.tpd.inform.data.provisioning.TPDCpg;

import java.util.List;

/**
 * Query of CPG space samples, narrowed by CPGs (null: all). A begin time of 0 reads every sample kept.
 */
public class TPDGetSRCpgSpaceOp extends TPDSysReporterOp {

    private List<TPDCpg> cpgFilterList;

    public List<TPDCpg> getCpgFilterList() {
        return cpgFilterList;
    }

    public void setCpgFilterList(List<TPDCpg> cpgFilterList) {
        this.cpgFilterList = cpgFilterList;
    }
}
