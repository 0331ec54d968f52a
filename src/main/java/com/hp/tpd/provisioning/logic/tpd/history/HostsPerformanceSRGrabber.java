/*
 * Reads host-level performance statistics for one array and returns them as a map from host name
 * to DataSeries. With no host in the filter, getDataSeries asks for one at-time, high-resolution
 * report grouped by host name and builds a one-point series per host. With a host set, it asks for
 * that host's readings over the filter's time range and builds one series of time-stamped points
 * under the host's name. The two paths fill different metrics. The summary stores read and write
 * service time and IOPS plus total service time, total bandwidth and total IOPS. The history
 * stores read and write service time, IOPS and bandwidth, but no totals.
 */
package com.hp.tpd.provisioning.logic.tpd.history;

import com.hp.tpd.metrics.DataPoint;
import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.metrics.MetricFactory;
import com.hp.tpd.share.logic.util.TimeResolutionUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDStatsManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.sysreporter.TPDSysReporterResult;
import com.tpd.inform.data.sysreporter.TPDSysReporterStats;
import com.tpd.inform.data.sysreporter.op.TPDGetSRStatVlunOp;
import com.tpd.inform.data.sysreporter.op.TPDSysReporterGroupbyColumn;
import com.tpd.inform.data.sysreporter.op.TPDSysReporterResolution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HostsPerformanceSRGrabber extends MetricFactory.SRAdapter<TPDStorageArray> {
    private final HostsPerformanceReader.Filter filter;

    public HostsPerformanceSRGrabber(HostsPerformanceReader.Filter filter) {
        this.filter = filter;
    }

    /**
     * Always returns an empty series; real data comes only from getDataSeries, which returns a map
     * instead of a single series.
     */
    @Override
    public DataSeries fetch(long startTime, long endTime, TPDStatsManagerIfc statsMgr, TPDStorageArray array, String statName) throws TPDException {

        // Filter is already current, the start/end times are not useful
        return new DataSeries();
    }

    /**
     * Only filter.host selects the path; filter.timeRange matters only on the named-host path.
     */
    public Map<String, DataSeries> getDataSeries() throws TPDException {
        if (filter.host == null) {
            return getSummaryInformationForAllHosts();
        } else
            return getHistoricReadingsForNamedHost();
    }

    private Map<String, DataSeries> getSummaryInformationForAllHosts() throws TPDException {

        TPDStatsManagerIfc statsMgr = TPDApi.getInstance().getStatsManager();
        TPDGetSRStatVlunOp params = new TPDGetSRStatVlunOp();
        params.setArrayUID(filter.array.getArrayUID());

        // don't want aggregate series, we want at time report values groupBy
        // hosts
        params.setAtTimeReport(true);
        ArrayList<TPDSysReporterGroupbyColumn> columns = new ArrayList<TPDSysReporterGroupbyColumn>();
        columns.add(TPDSysReporterGroupbyColumn.HOST_NAME);
        params.setGroupbyColumns(columns);
        // The summary path ignores filter.timeRange and always requests HIRES resolution.
        params.setResolution(TPDSysReporterResolution.HIRES);

        TPDSysReporterResult srStats = statsMgr.getSRStats(filter.array, params);
        List<TPDBaseObject> srRecords = srStats.getRecords();

        return extractSummaryDataFromSrRecords(srRecords);
    }

    private Map<String, DataSeries> extractSummaryDataFromSrRecords(List<TPDBaseObject> recordList) {
        Map<String, DataSeries> map = new HashMap<String, DataSeries>();
        // Every summary point shares this one local-clock timestamp, taken before the loop,
        // instead of a time carried by the record.
        long now_ms = System.currentTimeMillis();

        for (TPDBaseObject tpdObj : recordList) {
            DataSeries series = new DataSeries();
            // The cast assumes only TPDSysReporterStats records come back; any other type throws
            // ClassCastException.
            TPDSysReporterStats rec = (TPDSysReporterStats) tpdObj;

            PerformanceData values = new PerformanceData();
            DataPoint point = new DataPoint(now_ms, values);

            values.put(PerformanceMetrics.READ_SERVICE_TIME, new Float(rec.getSvcTimeMsRead()));
            values.put(PerformanceMetrics.WRITE_SERVICE_TIME, new Float(rec.getSvcTimeMsWrite()));
            values.put(PerformanceMetrics.READ_IOPS, new Float(rec.getIopsRead()));
            values.put(PerformanceMetrics.WRITE_IOPS, new Float(rec.getIopsWrite()));
            values.put(PerformanceMetrics.TOTAL_SERVICE_TIME, new Float(rec.getSvcTimeMsTotal()));
            values.put(PerformanceMetrics.TOTAL_BANDWIDTH, new Float(rec.getIoKBpsTotal()));
            values.put(PerformanceMetrics.TOTAL_IOPS, new Float(rec.getIopsTotal()));
            series.addPoint(point);

            // The host name is the first group-by value, matching the single HOST_NAME column
            // requested. If two records share a name, only the later series stays in the map. An
            // empty record list yields an empty map.
            String hostName = (String) rec.getGroupByColumnValues().get(0);
            map.put(hostName, series);
        }

        return map;
    }

    private Map<String, DataSeries> getHistoricReadingsForNamedHost() throws TPDException {
        TPDStatsManagerIfc statsMgr = TPDApi.getInstance().getStatsManager();

        TPDGetSRStatVlunOp params = new TPDGetSRStatVlunOp();
        params.setArrayUID(filter.array.getArrayUID());

        List<TPDSysReporterGroupbyColumn> columns = new ArrayList<TPDSysReporterGroupbyColumn>();
        ArrayList<TPDHost> hList = new ArrayList<TPDHost>();

        hList.add(filter.host);
        // The host filter list holds only filter.host, and all returned records go into one series
        // stored under that host's name.
        params.setHostFilterList(hList);
        params.setBeginTimeSeconds(TimeResolutionUtil.timeRangeToBeginTimeSeconds(filter.timeRange));
        params.setResolution(TimeResolutionUtil.timeRangeToResolution(filter.timeRange));

        TPDSysReporterResult srStats = statsMgr.getSRStats(filter.array, params);
        List<TPDBaseObject> srRecords = srStats.getRecords();

        return extractHistorySeriesFromSrRecords(srRecords, filter.host);
    }

    /**
     * The returned map has exactly one entry, keyed by host.getName(), even when no records come
     * back; in that case its series is empty.
     */
    private Map<String, DataSeries> extractHistorySeriesFromSrRecords(List<TPDBaseObject> recordList, TPDHost host) {
        Map<String, DataSeries> map = new HashMap<String, DataSeries>();
        DataSeries series = new DataSeries();

        for (TPDBaseObject tpdObj : recordList) {
            TPDSysReporterStats rec = (TPDSysReporterStats) tpdObj;

            PerformanceData values = new PerformanceData();
            // Unlike the summary path, each point is stamped with the record's own time in epoch
            // milliseconds.
            long timestamp_ms = rec.getTime().getTime();
            DataPoint point = new DataPoint(timestamp_ms, values);

            values.put(PerformanceMetrics.READ_SERVICE_TIME, new Float(rec.getSvcTimeMsRead()));
            values.put(PerformanceMetrics.WRITE_SERVICE_TIME, new Float(rec.getSvcTimeMsWrite()));
            values.put(PerformanceMetrics.READ_IOPS, new Float(rec.getIopsRead()));
            values.put(PerformanceMetrics.WRITE_IOPS, new Float(rec.getIopsWrite()));
            values.put(PerformanceMetrics.READ_BANDWIDTH, new Float(rec.getIoKBpsRead()));
            values.put(PerformanceMetrics.WRITE_BANDWIDTH, new Float(rec.getIoKBpsWrite()));

            series.addPoint(point);
        }
        map.put(host.getName(), series);
        return map;
    }
}
