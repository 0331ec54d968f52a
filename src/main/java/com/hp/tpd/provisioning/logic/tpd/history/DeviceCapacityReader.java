/*
 * Gets the disk-type capacity history of one array. It wraps the filter in a
 * DeviceCapacitySRGrabber and returns that grabber's series. Filter carries the array, the disk
 * types to include, the time range (one day unless changed) and a raw flag.
 */
package com.hp.tpd.provisioning.logic.tpd.history;

import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.sysreporter.op.TPDSysReporterDiskType;

import java.util.List;

/**
 * Intended to get system-wide utilization metrics for devices of differing
 * types
 */
public class DeviceCapacityReader {
    private static final Logger logger = Logger.getLogger(DeviceCapacityReader.class);

    public static class Filter {
        public final TPDStorageArray array;
        public final List<TPDSysReporterDiskType> disktypes;
        public TimeRange timeRange = TimeRange.ONE_DAY;
        public boolean raw = false;

        public Filter(TPDStorageArray array, List<TPDSysReporterDiskType> disktypes) {
            this.array = array;
            this.disktypes = disktypes;
        }
    }

    public DataSeries getCapacityHistory(Filter filter) {
        DataSeries series = null;
        try {
            DeviceCapacitySRGrabber grabber = new DeviceCapacitySRGrabber(filter);
            series = grabber.getDataSeries();
        } catch (Exception e) {
            logger.debug("could not get device capacity data from SR: " + e.toString());
        }
        return series;
    }

}
