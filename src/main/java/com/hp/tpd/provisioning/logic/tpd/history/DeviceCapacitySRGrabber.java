/*
 * Builds a disk-capacity history for one array from stats-manager physical-disk space records.
 * getDataSeries queries space for the filter's array and disk types over the filter's time range.
 * It then turns each returned record into a DataPoint holding scaled PROVISIONED, ALLOCATED and
 * TOTAL values, in the order the records come back. The stats manager comes from the TPDApi
 * singleton, not from fetch's arguments. The filter is read on every call, so changing its time
 * range between calls changes the next query.
 */
package com.hp.tpd.provisioning.logic.tpd.history;

import com.hp.tpd.metrics.DataPoint;
import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.metrics.MetricFactory;
import com.hp.tpd.share.logic.util.TimeResolutionUtil;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDStatsManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.sysreporter.TPDSysReporterPdSpace;
import com.tpd.inform.data.sysreporter.TPDSysReporterResult;
import com.tpd.inform.data.sysreporter.op.TPDGetSRPdSpaceOp;
import com.tpd.inform.data.sysreporter.op.TPDSysReporterGroupbyColumn;

import java.util.ArrayList;
import java.util.List;

class DeviceCapacitySRGrabber extends MetricFactory.SRAdapter<TPDStorageArray> {
    private final DeviceCapacityReader.Filter filter;
    private DataSeries aggregateSeries = null;
    private Float allocated = null;
    private Float provisioned = null;
    private Float total = null;

    DeviceCapacitySRGrabber(DeviceCapacityReader.Filter filter) {
        this.filter = filter;
    }

    /**
     * Ignores the time window, stats manager, array and stat name it is given; the filter alone
     * drives the query.
     */
    @Override
    public DataSeries fetch(long startTime, long endTime, TPDStatsManagerIfc statsMgr, TPDStorageArray array, String statName) throws TPDException {

        // Filter is already current, the start/end times are not useful
        return getDataSeries();
    }

    public DataSeries getDataSeries() throws TPDException {
        List<TPDBaseObject> srRecords = getSrCapacityInformation();
        return extractHistorySeriesFromSrData(srRecords);
    }

    private List<TPDBaseObject> getSrCapacityInformation() throws TPDException {
        TPDStatsManagerIfc apiStatsManager = TPDApi.getInstance().getStatsManager();

        TPDGetSRPdSpaceOp pdSrOp = new TPDGetSRPdSpaceOp();
        pdSrOp.setArrayUID(filter.array.getArrayUID());
        pdSrOp.setDiskType(filter.disktypes);
        // only aggregate capacity along the disk type group attribute is
        // supported.
        ArrayList<TPDSysReporterGroupbyColumn> columns = new ArrayList<TPDSysReporterGroupbyColumn>();
        columns.add(TPDSysReporterGroupbyColumn.DISK_TYPE);

        // Begin time and resolution both come from the same TimeRange, so one filter setting fixes
        // both the start of the window and its granularity.
        pdSrOp.setBeginTimeSeconds(TimeResolutionUtil.timeRangeToBeginTimeSeconds(filter.timeRange));
        pdSrOp.setResolution(TimeResolutionUtil.timeRangeToResolution(filter.timeRange));

        // A failure here propagates as TPDException, which DeviceCapacityReader turns into a null
        // result.
        TPDSysReporterResult srStats = apiStatsManager.getSRSpace(filter.array, pdSrOp);
        return srStats.getRecords();
    }

    private DataSeries extractHistorySeriesFromSrData(List<TPDBaseObject> recordList) {
        DataSeries series = new DataSeries();

        // scaleFactor is the array chunk size passed through CapacityUnit.floatValueOf from iB to
        // the user's volume display unit, with GiB given as the fallback. Every record value below
        // is multiplied by it, so all three metrics come out in that unit.
        CapacityUnit prefCapUnit = UserPreferences.getUserCapacityUnit(
                "dataformat-capacitydisplay-volumes", CapacityUnit.GiB);
        CapacityUnit arrayCapUnit = CapacityUnit.iB;
        Float scaleFactor = CapacityUnit.floatValueOf(filter.array.getChunkSize(), arrayCapUnit,
                prefCapUnit);

        for (TPDBaseObject tpdObj : recordList) {
            // The cast assumes the physical-disk space query returns only TPDSysReporterPdSpace
            // records; any other record type throws ClassCastException.
            TPDSysReporterPdSpace spaceRecord = (TPDSysReporterPdSpace) tpdObj;

            DeviceCapacityData values = new DeviceCapacityData();
            // Points carry the record's own time in epoch milliseconds, not the time of this call.
            long timestamp_ms = spaceRecord.getTime().getTime();
            DataPoint point = new DataPoint(timestamp_ms, values);

            // Worked example with scaleFactor 0.25 and a record of 100 available clean, 50 used OK
            // and 10 spare available clean: PROVISIONED 100*0.25 = 25, ALLOCATED (50+10)*0.25 =
            // 15, TOTAL (100+50)*0.25 = 37.5.
            values.put(DeviceCapacityMetrics.PROVISIONED,
                    new Float(spaceRecord.getNormalAvailClean() * scaleFactor));
            values.put(DeviceCapacityMetrics.ALLOCATED,
                    new Float((spaceRecord.getNormalUsedOK() + spaceRecord.getSpareAvailClean())
                            * scaleFactor));
            values.put(DeviceCapacityMetrics.TOTAL, new Float(
                    (spaceRecord.getNormalAvailClean() + spaceRecord.getNormalUsedOK())
                            * scaleFactor));
            series.addPoint(point);
        }

        return series;
    }
}
