/*
 * Builds one volume's capacity history from stats-manager virtual-volume space records.
 * getDataSeries asks for space records of the filter's single volume over the filter's time range.
 * It then turns each record into a time-stamped point with RESERVED and VIRTUAL values, in record
 * order. Any TPDException propagates to VolumeCapacityReader, which then starts its retry hold-off
 * and falls back to local sampling.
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
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.sysreporter.TPDSysReporterResult;
import com.tpd.inform.data.sysreporter.TPDSysReporterVVSpace;
import com.tpd.inform.data.sysreporter.op.TPDGetSRVVSpaceOp;

import java.util.ArrayList;
import java.util.List;

class VolumeCapacitySRGrabber extends MetricFactory.SRAdapter<TPDStorageArray> {
    private final VolumeCapacityReader.Filter filter;

    VolumeCapacitySRGrabber(VolumeCapacityReader.Filter filter) {
        this.filter = filter;
    }

    /**
     * Delegates to getDataSeries and ignores every argument; the filter alone defines the query.
     */
    @Override
    public DataSeries fetch(long startTime, long endTime, TPDStatsManagerIfc statsMgr, TPDStorageArray array, String statName) throws TPDException {
        return getDataSeries();
    }

    public DataSeries getDataSeries() throws TPDException {
        List<TPDBaseObject> srRecords = getSrCapacityInformation();
        return extractHistorySeriesFromSrData(srRecords);
    }


    private List<TPDBaseObject> getSrCapacityInformation() throws TPDException {
        TPDStatsManagerIfc apiStatsManager = TPDApi.getInstance().getStatsManager();

        TPDGetSRVVSpaceOp vvSrOp = new TPDGetSRVVSpaceOp();
        vvSrOp.setArrayUID(filter.array.getArrayUID());

        ArrayList<TPDVolume> vvList = new ArrayList<TPDVolume>();
        vvList.add(filter.volume);
        // The volume filter list holds just filter.volume, so the query is scoped to that one
        // volume.
        vvSrOp.setVvFilterList(vvList);
        // Begin time and resolution both derive from filter.timeRange, so one setting controls
        // both the window and its granularity.
        vvSrOp.setBeginTimeSeconds(TimeResolutionUtil.timeRangeToBeginTimeSeconds(filter.timeRange));
        vvSrOp.setResolution(TimeResolutionUtil.timeRangeToResolution(filter.timeRange));

        TPDSysReporterResult srStats = apiStatsManager.getSRSpace(filter.array, vvSrOp);
        return srStats.getRecords();
    }

    private DataSeries extractHistorySeriesFromSrData(List<TPDBaseObject> recordList) {
        DataSeries series = new DataSeries();
        
        for (TPDBaseObject tpdObj : recordList) {
            // The cast assumes only TPDSysReporterVVSpace records come back; any other type throws
            // ClassCastException.
            TPDSysReporterVVSpace spaceRecord = (TPDSysReporterVVSpace) tpdObj;

            VolumeCapacityData values = new VolumeCapacityData();
            long timestamp_ms = spaceRecord.getTime().getTime();
            DataPoint point = new DataPoint(timestamp_ms, values);

            // The raw flag picks between the record's raw and plain user-reserved figures. VIRTUAL
            // is taken from the record's size in MB either way.
            if (filter.raw) {
                values.put(VolumeCapacityMetrics.RESERVED, new Float(spaceRecord.getUserRawRsvd()));
            } else {
                values.put(VolumeCapacityMetrics.RESERVED, new Float(spaceRecord.getUserRsvd()));
            }
            
            values.put(VolumeCapacityMetrics.VIRTUAL, new Float(spaceRecord.getVirtualSizeMB()));

            series.addPoint(point);
        }
        
        return series;
    }
}
