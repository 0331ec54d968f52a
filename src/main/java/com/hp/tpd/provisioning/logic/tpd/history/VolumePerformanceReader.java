package com.hp.tpd.provisioning.logic.tpd.history;

import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.concurrent.ConcurrentHashMap;

/**
 * History reader that uses the System Reporter capabilities of TPD. Parses the
 * TPD records to extract the data to the generic {@link DataSeries} model.
 *
 */
public class VolumePerformanceReader

{
    private static final Logger logger = Logger.getLogger(VolumePerformanceReader.class);
    private static ConcurrentHashMap<String, Long> trySrAgainTime = new ConcurrentHashMap<String, Long>();
    private static final long ONCE_EVERY_5MIN = 5 * 60 * 1000L;

    /**
     * Filter that narrows down exactly what we're looking for.
     *
     */
    public static class Filter {
        public final TPDStorageArray array;
        public final TPDVolume volume;
        /**
         * Defaults to one day; the grabber derives both the begin time and the sample resolution
         * from this range.
         */
        public TimeRange timeRange = TimeRange.ONE_DAY;

        public Filter(TPDStorageArray array, TPDVolume volume) {
            this.array = array;
            this.volume = volume;
        }
    }

    /**
     * Any exception from the SR query is logged at debug level and replaced by an empty series.
     * Callers never see the failure and cannot tell it apart from a volume with no records.
     */
    public DataSeries getPerformanceHistory(Filter filter) {
        String path = filter.array.getArrayUID();
        long now = System.currentTimeMillis();


                try {
                    VolumePerformanceSRGrabber grabber = new VolumePerformanceSRGrabber(filter);
                    return grabber.getDataSeries();
                } catch (Exception e) {
                    // on failure return an empty series
                	logger.debug("could not get performance data from SR: " + e.toString());
                	return new DataSeries();
                }

    }


}
