/*
 * Returns one volume's capacity history. It tries the stats-manager query first and falls back to
 * local sampling for the array. Both static maps are keyed by array UID and shared by every
 * instance. One records until when the query is skipped after a failure; the other holds the
 * lazily created sampler for each array.
 */
package com.hp.tpd.provisioning.logic.tpd.history;

import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.metrics.TimeRange;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VolumeCapacityReader {
	
    private static Map<String, VolumeCapacitySelfGrabber> selfSampledVolumeMetrics = new ConcurrentHashMap<String, VolumeCapacitySelfGrabber>();
    private static ConcurrentHashMap<String, Long> trySrAgainTime = new ConcurrentHashMap<String, Long>();
    
    /**
     * The stat name is the metric enum's class name; the sampler registers and later looks up its
     * metric under it.
     */
    private static final String statName = VolumeCapacityMetrics.class.getName();

    /**
     * Serves both as the retry hold-off after a failed query and as the sampling interval; 100
     * samples at this interval span 500 minutes.
     */
    private static final long ONCE_EVERY_5MIN = 5 * 60 * 1000L;
    private static final int NUM_SAMPLES = 100;

	public static class Filter {
		public final TPDStorageArray array;
		public final TPDVolume volume;
		public TimeRange timeRange = TimeRange.ONE_DAY;
		public boolean raw = false;

		public Filter(TPDStorageArray array, TPDVolume volume) {
			this.array = array;
			this.volume = volume;
		}
	}
	
	public DataSeries getCapacityHistory(Filter filter) {
	    final String arrayUID = filter.array.getArrayUID();
	    final long now_ms = System.currentTimeMillis();
	    Long holdOff = trySrAgainTime.get(arrayUID);
	    
	    try 
	    {
	        // Example: a failure at 1,000,000 ms sets the hold-off to 1,300,000. A call at
	        // 1,200,000 goes straight to the sampler, and one at 1,300,001 tries the query again.
	        // A later success leaves the expired hold-off in place, and it still passes this
	        // check.
	        if(holdOff == null || now_ms > holdOff)
	        {
	            VolumeCapacitySRGrabber grabber = new VolumeCapacitySRGrabber(filter);
	            
	            return grabber.getDataSeries();
	        }
	    }catch(Exception e)
	    {
	        trySrAgainTime.put(arrayUID, now_ms + ONCE_EVERY_5MIN);
	    }

	    // Reached when the query is in hold-off or has just failed; the sampler for this array is
	    // created on first need and reused afterwards.
	    VolumeCapacitySelfGrabber selfGrabber = selfSampledVolumeMetrics.get(arrayUID);
	    if (selfGrabber == null) {
	        selfGrabber = new VolumeCapacitySelfGrabber(arrayUID, ONCE_EVERY_5MIN, NUM_SAMPLES,  statName);
	        selfSampledVolumeMetrics.put(arrayUID, selfGrabber);
	    }
	    
	    return selfGrabber.getHistory(filter.volume, filter.timeRange);
	}
	  
}
