// Stand-in for the storage array client library (not the real one): written for this project from its callers.
package com.tpd.inform.data.sysreporter.op;

import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.List;

/**
 * Query of VLUN performance samples, narrowed by volumes and hosts (null: all) and either as a time series or, as an at-time report, one record a group of the group-by columns. A begin time of 0 reads every sample kept.
 */
public class TPDGetSRStatVlunOp extends TPDSysReporterOp {

    private boolean atTimeReport;
    private List<TPDSysReporterGroupbyColumn> groupbyColumns;
    private List<TPDVolume> vvFilterList;
    private List<TPDHost> hostFilterList;

    public boolean isAtTimeReport() {
        return atTimeReport;
    }

    public void setAtTimeReport(boolean atTimeReport) {
        this.atTimeReport = atTimeReport;
    }

    public List<TPDSysReporterGroupbyColumn> getGroupbyColumns() {
        return groupbyColumns;
    }

    public void setGroupbyColumns(List<TPDSysReporterGroupbyColumn> groupbyColumns) {
        this.groupbyColumns = groupbyColumns;
    }

    public List<TPDVolume> getVvFilterList() {
        return vvFilterList;
    }

    public void setVvFilterList(List<TPDVolume> vvFilterList) {
        this.vvFilterList = vvFilterList;
    }

    public List<TPDHost> getHostFilterList() {
        return hostFilterList;
    }

    public void setHostFilterList(List<TPDHost> hostFilterList) {
        this.hostFilterList = hostFilterList;
    }
}
