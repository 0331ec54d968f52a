package com.hp.tpd.provisioning.logic.tpd.history;

import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;

import java.util.Map;

/**
 * Intended to get host performance metrics either summarized or targeted at a
 * specific host, If a host is specified, historic data should be returned.
 */
public class HostsPerformanceReader {
    private static final Logger logger = Logger.getLogger(HostsPerformanceReader.class);

    /**
     * Leave host null to get a one-point summary for every host. Set it to get that host's history
     * over timeRange.
     */
    public static class Filter {
        public final TPDStorageArray array;
        public TimeRange timeRange = TimeRange.ONE_DAY;
        public TPDHost host = null;

        public Filter(TPDStorageArray array, TimeRange timeRange) {
            this.array = array;
            this.timeRange = timeRange;
        }
    }

    /**
     * Unlike DeviceCapacityReader, query failures propagate to the caller as TPDException.
     */
    public Map<String, DataSeries> getPerformanceData(Filter filter) throws TPDException {
        HostsPerformanceSRGrabber grabber = new HostsPerformanceSRGrabber(filter);
        return grabber.getDataSeries();
    }

}
