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
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.sysreporter.TPDSysReporterResult;
import com.tpd.inform.data.sysreporter.TPDSysReporterStats;
import com.tpd.inform.data.sysreporter.op.TPDGetSRStatVlunOp;

import java.util.ArrayList;
import java.util.List;

/**
 * Grabs the volume performance data from TPD via SystemReporter.
 *
 */
class VolumePerformanceSRGrabber extends MetricFactory.SRAdapter<TPDStorageArray> {

    private final VolumePerformanceReader.Filter filter;

    /**
     * @param filter
     *            filter object that specifies the exact resources we want to
     *            read (array, volume, time range)
     */
    VolumePerformanceSRGrabber(VolumePerformanceReader.Filter filter) {
        this.filter = filter;
    }

    /**
     * The adapter's time bounds, stats manager, array and stat name are ignored. The range, array
     * and volume come only from the filter given at construction.
     */
    @Override
    public DataSeries fetch(long startTime, long endTime, TPDStatsManagerIfc statsMgr, TPDStorageArray array, String statName)
            throws TPDException {

        return getDataSeries();
    }

    /**
     * Fetches the SR records for the filtered volume and converts them to a
     * DataSeries.
     *
     * @return DataSeries
     */
    public DataSeries getDataSeries() throws TPDException
    {
        List<TPDBaseObject> srRecords = getSrPerformanceInformation();
        DataSeries data = extractHistorySeriesFromSrData(srRecords);
        return data;
    }


    /**
     * Returns the SR records for the given volume, time range and resolution.
     * @throws TPDException
     */
    private List<TPDBaseObject> getSrPerformanceInformation() throws TPDException
    {
        TPDStatsManagerIfc statsMgr = TPDApi.getInstance().getStatsManager();
        TPDGetSRStatVlunOp params = new TPDGetSRStatVlunOp();
        params.setArrayUID(filter.array.getArrayUID());
        new ArrayList<>();
        // The SR query is narrowed to this single volume.
        ArrayList<TPDVolume> vvList = new ArrayList<TPDVolume>();
        vvList.add(filter.volume);
        params.setVvFilterList(vvList);
        // Begin time and resolution both come from the same TimeRange, so changing the range also
        // changes how coarse the samples are.
        params.setBeginTimeSeconds(TimeResolutionUtil.timeRangeToBeginTimeSeconds(filter.timeRange));
        params.setResolution(TimeResolutionUtil.timeRangeToResolution(filter.timeRange));
        TPDSysReporterResult srStats = statsMgr.getSRStats(filter.array, params);
        return srStats.getRecords();
    }


    /**
     * Populates and returns a DataSeries object with the data found in the TPD
     * records.
     * @param recordList
     */
    private DataSeries extractHistorySeriesFromSrData(List<TPDBaseObject> recordList) {

        DataSeries series = new DataSeries();

        for (TPDBaseObject tpdObj : recordList) {

            // Every record is cast to TPDSysReporterStats, so a record of any other type throws
            // ClassCastException.
            TPDSysReporterStats rec = (TPDSysReporterStats) tpdObj;

            PerformanceData values = new PerformanceData();

            long timestamp_ms = rec.getTime().getTime();
            // The point holds a reference to values, so the puts below still land in it even
            // though the point is built first.
            DataPoint point = new DataPoint(timestamp_ms, values);

            // Each point carries four metrics: read and write service time in milliseconds, and
            // read and write IOPS.
            values.put(PerformanceMetrics.READ_SERVICE_TIME, new Float(rec.getSvcTimeMsRead()));
            values.put(PerformanceMetrics.WRITE_SERVICE_TIME, new Float(rec.getSvcTimeMsWrite()));
            values.put(PerformanceMetrics.READ_IOPS, new Float(rec.getIopsRead()));
            values.put(PerformanceMetrics.WRITE_IOPS, new Float(rec.getIopsWrite()));

            // Points are appended in the order SR returns the records; nothing here sorts them.
            series.addPoint(point);
        }

        return series;

    }

}
