/*
 * Maps a TimeRange to two parts of a query: a start time counted back from now and a sample
 * resolution. Both use the same switches on the range, so a range not named in them falls to the
 * widest span and the daily resolution. Each call reads the clock afresh.
 */
package com.hp.tpd.share.logic.util;

import com.hp.tpd.metrics.TimeRange;
import com.tpd.inform.data.sysreporter.op.TPDSysReporterResolution;

import java.util.concurrent.TimeUnit;

/**
 * Turns a history time range into the start time and the sample resolution of a System Reporter
 * query.
 */
public final class TimeResolutionUtil {

    private TimeResolutionUtil() {
    }

    /**
     * @return the start of the range counted back from now, in seconds since the epoch
     */
    public static long timeRangeToBeginTimeSeconds(TimeRange timeRange) {
        // Whole seconds; the milliseconds are dropped.
        long nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // ONE_DAY at a now of 1,000,000 s gives 1,000,000 − 86,400 = 913,600.
        return nowSeconds - spanSeconds(timeRange);
    }

    /**
     * Ranges up to one day are read at high resolution (5 minutes), up to one month hourly,
     * longer ones daily.
     */
    public static TPDSysReporterResolution timeRangeToResolution(TimeRange timeRange) {
        // A null range makes the switch throw NullPointerException.
        switch (timeRange) {
        case ONE_HOUR:
        case FOUR_HOURS:
        case TWELVE_HOURS:
        case ONE_DAY:
            return TPDSysReporterResolution.HIRES;
        case ONE_WEEK:
        case ONE_MONTH:
            return TPDSysReporterResolution.HOURLY;
        // THREE_MONTHS, SIX_MONTHS and any range not named above read daily samples.
        default:
            return TPDSysReporterResolution.DAILY;
        }
    }

    /**
     * Months are fixed day counts here: 30, 91 and 182 days.
     */
    private static long spanSeconds(TimeRange timeRange) {
        switch (timeRange) {
        case ONE_HOUR:
            return TimeUnit.HOURS.toSeconds(1);
        case FOUR_HOURS:
            return TimeUnit.HOURS.toSeconds(4);
        case TWELVE_HOURS:
            return TimeUnit.HOURS.toSeconds(12);
        case ONE_DAY:
            return TimeUnit.DAYS.toSeconds(1);
        case ONE_WEEK:
            return TimeUnit.DAYS.toSeconds(7);
        case ONE_MONTH:
            return TimeUnit.DAYS.toSeconds(30);
        case THREE_MONTHS:
            return TimeUnit.DAYS.toSeconds(91);
        case SIX_MONTHS:
            return TimeUnit.DAYS.toSeconds(182);
        default:
            // Any range not named above spans 365 days.
            return TimeUnit.DAYS.toSeconds(365);
        }
    }
}
