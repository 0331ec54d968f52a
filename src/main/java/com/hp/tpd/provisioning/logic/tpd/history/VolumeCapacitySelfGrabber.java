/*
 * Samples the capacity of thin-provisioned volumes on one array in the background and serves
 * per-volume history from those samples. The constructor registers a metric with MetricFactory
 * under a single stat name, at the given interval and sample count. getHistory later looks that
 * metric up by the same name and selects one volume's series from it.
 */
package com.hp.tpd.provisioning.logic.tpd.history;

import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.metrics.Metric;
import com.hp.tpd.metrics.MetricFactory;
import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.util.Map;

public class VolumeCapacitySelfGrabber {
    private Map<String, Metric<TPDVolume>> selfSampledVolumeMetrics;
    private final String statName;
    private final String arrayUID;

    VolumeCapacitySelfGrabber(final String arrayUID, final long interval_ms, final int numSamples, final String statName) {
        this.statName = statName;
        this.arrayUID = arrayUID;
        
        selfSampledVolumeMetrics = MetricFactory.defineMetric(TPDVolume.class, 
                new VolumeMetricsBackgroundGrabber(), 
                interval_ms, 
                numSamples, 
                new String[]{statName});
    }

    class VolumeMetricsBackgroundGrabber extends MetricFactory.GenericMetricAdapter<TPDVolume> {
        /**
         * Returns null for volumes on other arrays and for volumes that are not thin-provisioned,
         * so only thin volumes on this array produce values.
         */
        @Override
        public Map sample(TPDVolume volume, String statsName) {
            // skip volumes belonging to other arrays
            if(!arrayUID.equals(volume.getArrayUID()))
            {
                return null;
            }
            
            if(volume.isThinProvisioned())
            {
                Map<VolumeCapacityMetrics, Float> values = new VolumeCapacityData();
                
                // Reserved is the volume's used user space and virtual its total space, both
                // converted from iB to MiB.
                float reserved = CapacityUnit.floatValueOf(volume.getUserSpace().getUsed(), CapacityUnit.iB, CapacityUnit.MiB);
                float virtual =  CapacityUnit.floatValueOf(volume.getTotalSpace(), CapacityUnit.iB, CapacityUnit.MiB);

                values.put(VolumeCapacityMetrics.RESERVED, reserved);
                values.put(VolumeCapacityMetrics.VIRTUAL, Float.valueOf(virtual));
                
                return values; 
            }

            return null;
        }
    }
    
    public DataSeries getHistory(TPDVolume volume, TimeRange timeRange) {
        DataSeries series = new DataSeries();
        Metric<TPDVolume> metricSamples = selfSampledVolumeMetrics.get(statName);
        // The selector matches by UID, but the result is read back with the passed volume as key,
        // which relies on TPDVolume's equals and hashCode. When that key is absent, an empty
        // series is returned instead of null.
        Map<TPDVolume, DataSeries> sampleSeries = metricSamples.getSeries(timeRange, new VolumeSelector(volume));
        if(sampleSeries.containsKey(volume))
        {
            return sampleSeries.get(volume);
        }

        return series;
    }
    
    private class VolumeSelector implements Metric.InstanceFilter<TPDVolume> {
        private String volumeUID;
        private VolumeSelector(TPDVolume volume) {
            super();
            // The UID is captured once here, so accept compares each candidate against this fixed
            // value.
            this.volumeUID = volume.getUID();
        }
        @Override
        public boolean accept(TPDVolume vol) {
            return volumeUID.equals(vol.getUID());
        }
    }
    
}
