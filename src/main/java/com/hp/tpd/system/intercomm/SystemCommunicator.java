/*
 * Builds system capacity views from the array managers. capacities computes per-device-type MiB
 * figures plus an all-types total, and the same method feeds the CAPACITY_HISTORY metric through
 * its sampling adapter. Readers pull one array's series from that metric by array UID, then pick
 * each point's CapacityV1 by device type. The aggregated view buckets points from several systems
 * into five-minute steps and adds them through CapacityHelper.
 */
package com.hp.tpd.system.intercomm;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.metrics.DataPoint;
import com.hp.tpd.metrics.DataSeries;
import com.hp.tpd.metrics.Metric;
import com.hp.tpd.metrics.MetricFactory;
import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.provisioning.intercomm.VolumeCommunicator;
import com.hp.tpd.provisioning.web.v1.wrappers.base.allocation.VolumeAllocationWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.hp.tpd.system.web.v1.client.capacity.CapacityHelper;
import com.hp.tpd.system.web.v1.client.capacity.HistoricalCapacitySamplesWrapperV1;
import com.hp.tpd.system.web.v1.client.capacity.HistoricalCapacityWrapperV1;
import com.hp.tpd.system.web.v1.model.SystemServicesV1;
import com.hp.tpd.system.web.v1.model.SystemV1;
import com.hp.tpd.system.web.v1.model.capacity.CapacityV1;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.capacity.TPDCapacity;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.TPDVolume;

import java.net.URI;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the provisioning module asks of the system module: a system's description, its services
 * and its capacity now and over time. Every call first checks that the session may see the
 * system. The capacity history is sampled from the arrays when it is read, at most once every
 * five minutes, and kept in memory for a year.
 */
public final class SystemCommunicator {

    /**
     * Key of the all-device-types entry, which capacities puts first in its list and which samples
     * store like any device type.
     */
    private static final String DEVICE_TYPE_ALL = "DEVICE_TYPE_ALL";

    /**
     * Stat names of the metric. history picks THIN_CAPACITY when thinOnly is set, and the adapter
     * counts only thin-provisioned volumes for that name.
     */
    private static final String CAPACITY = "capacity";

    private static final String THIN_CAPACITY = "thinCapacity";

    private static final long FIVE_MINUTES_MS = 5L * 60L * 1000L;

    /**
     * Samples kept per series: 366 days of 24 hours with 12 five-minute samples each, 105408 in
     * all.
     */
    private static final int ONE_YEAR_OF_SAMPLES = 366 * 24 * 12;

    /**
     * Bytes per MiB; every capacity figure here is whole MiB after integer division.
     */
    private static final long MIB = 1024L * 1024L;

    private static final Map<String, Metric<TPDStorageArray>> CAPACITY_HISTORY = MetricFactory.defineMetric(
            TPDStorageArray.class, new MetricFactory.GenericMetricAdapter<TPDStorageArray>() {
                @SuppressWarnings("rawtypes")
                @Override
                public Map sample(TPDStorageArray array, String statsName) {
                    // LinkedHashMap keeps the order of capacities, with the all-types entry first.
                    // Its keys are the device type names that readers later look up.
                    Map<String, CapacityV1> byType = new LinkedHashMap<String, CapacityV1>();
                    try {
                        for (CapacityV1 capacity : capacities(array, THIN_CAPACITY.equals(statsName))) {
                            byType.put(capacity.getDeviceType(), capacity);
                        }
                    } catch (TPDException e) {
                        // A failed read of the array gives a null sample instead of letting the
                        // exception leave the sampler.
                        return null;
                    }
                    return byType;
                }
            }, FIVE_MINUTES_MS, ONE_YEAR_OF_SAMPLES, new String[] {CAPACITY, THIN_CAPACITY});

    private SystemCommunicator() {
    }

    /**
     * The capacity of each device type of the system, plus the "DEVICE_TYPE_ALL" sum. Provisioned
     * space is the virtual size of the volumes (thin ones only when thinOnly) in the CPGs of the
     * device type.
     */
    public static List<CapacityV1> getSystemCapacity(URI baseUri, String sessionToken,
            String systemWWN, boolean thinOnly) throws BaseException {
        TPDStorageArray array = accessibleArray(baseUri, sessionToken, systemWWN);
        try {
            // Array errors are wrapped in BaseException so callers see a single exception type.
            return capacities(array, thinOnly);
        } catch (TPDException e) {
            throw new BaseException(e);
        }
    }

    /**
     * The system's capacity samples within the time range, one history per requested device type
     * (MiB).
     */
    public static List<HistoricalCapacitySamplesWrapperV1> getSystemHistoricalCapacity(URI baseUri,
            String sessionToken, String systemWWN, boolean thinOnly, TimeRange timeRange,
            List<String> deviceTypes) throws BaseException {
        TPDStorageArray array = accessibleArray(baseUri, sessionToken, systemWWN);
        // The series is read once and then scanned again for every requested device type.
        DataSeries series = history(array, thinOnly, timeRange);
        List<HistoricalCapacitySamplesWrapperV1> histories = new ArrayList<HistoricalCapacitySamplesWrapperV1>();
        for (String deviceType : deviceTypes) {
            HistoricalCapacitySamplesWrapperV1 history = new HistoricalCapacitySamplesWrapperV1(deviceType);
            for (DataPoint point : series.getPoints()) {
                CapacityV1 capacity = (CapacityV1) point.getValues().get(deviceType);
                // Points with no entry for the device type are skipped, so a history may have
                // fewer samples than the series, or none.
                if (capacity != null) {
                    history.getSamples().add(sample(point.getTimestamp(), capacity));
                }
            }
            histories.add(history);
        }
        return histories;
    }

    /**
     * One history of the device type summed over the systems: the samples of each five-minute step
     * added up, in usable space for "RAID_CURRENT" (see CapacityHelper) and raw space otherwise.
     */
    public static List<HistoricalCapacitySamplesWrapperV1> getAggregatedHistoricalCapacity(URI baseUri,
            String sessionToken, List<String> systemWWNs, boolean thinOnly, String raidType,
            TimeRange timeRange, String deviceType) throws BaseException {
        // The TreeMap keeps steps in time order for the output. The inner map holds at most one
        // helper per system in each step.
        Map<Long, Map<String, CapacityHelper>> steps = new TreeMap<Long, Map<String, CapacityHelper>>();
        for (String systemWWN : systemWWNs) {
            TPDStorageArray array = accessibleArray(baseUri, sessionToken, systemWWN);
            // Ratios are computed once per system from its volume allocation by RAID and reused
            // for all of its points.
            Map<String, Double> ratios = allocationRatios(VolumeCommunicator.getVolumeAllocationByRaid(
                    baseUri, sessionToken, systemWWN, thinOnly));
            for (DataPoint point : history(array, thinOnly, timeRange).getPoints()) {
                CapacityV1 capacity = (CapacityV1) point.getValues().get(deviceType);
                if (capacity == null) {
                    continue;
                }
                // Floors the timestamp to its five-minute step so points from different systems
                // line up; for example, 700000 ms becomes 600000.
                long step = point.getTimestamp() / FIVE_MINUTES_MS * FIVE_MINUTES_MS;
                Map<String, CapacityHelper> bySystem = steps.get(step);
                if (bySystem == null) {
                    bySystem = new LinkedHashMap<String, CapacityHelper>();
                    steps.put(step, bySystem);
                }
                CapacityHelper helper = new CapacityHelper(null, raidType, ratios);
                helper.incrementCapacity(capacity);
                // If one system has two points in the same step, put keeps only the later one, so
                // a system is counted at most once per step.
                bySystem.put(systemWWN, helper);
            }
        }
        HistoricalCapacitySamplesWrapperV1 history = new HistoricalCapacitySamplesWrapperV1(deviceType);
        for (Map.Entry<Long, Map<String, CapacityHelper>> step : steps.entrySet()) {
            // A fresh helper with no RAID type or ratios adds up the helpers of the systems that
            // had a point in this step.
            CapacityHelper sum = new CapacityHelper(null, null, null);
            for (CapacityHelper helper : step.getValue().values()) {
                sum.incrementCapacity(helper);
            }
            // Each sample carries the floored step time, not the original point times.
            history.getSamples().add(sample(step.getKey(), sum));
        }
        List<HistoricalCapacitySamplesWrapperV1> histories = new ArrayList<HistoricalCapacitySamplesWrapperV1>();
        histories.add(history);
        return histories;
    }

    public static SystemV1 getSystem(URI baseUri, String sessionToken, String systemWWN)
            throws BaseException {
        final TPDStorageArray array = accessibleArray(baseUri, sessionToken, systemWWN);
        // The anonymous view keeps the array and reads each field from it on every call.
        return new SystemV1() {
            @Override
            public String getName() {
                return array.getName();
            }

            @Override
            public String getModel() {
                return array.getModel();
            }

            @Override
            public String getIpAddress() {
                return array.getIpAddress();
            }

            @Override
            public String getSerialNumber() {
                return array.getSerialNumber();
            }

            @Override
            public TPDVersion getVersion() {
                return array.getVersion();
            }
        };
    }

    public static SystemServicesV1 getSystemServices(URI baseUri, String sessionToken, String systemUID)
            throws BaseException {
        final TPDStorageArray array = accessibleArray(baseUri, sessionToken, systemUID);
        return new SystemServicesV1() {
            @Override
            public boolean getVasaState() {
                return array.isVasaRunning();
            }
        };
    }

    private static TPDStorageArray accessibleArray(URI baseUri, String sessionToken, String systemWWN)
            throws BaseException {
        // The array is looked up only after the session check returns.
        SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, systemWWN);
        return SystemUtil.getStorageArray(systemWWN);
    }

    private static DataSeries history(TPDStorageArray array, boolean thinOnly, TimeRange timeRange) {
        final String arrayUID = array.getArrayUID();
        // The filter matches by array UID, so a different TPDStorageArray instance for the same
        // system still selects its series.
        Map<TPDStorageArray, DataSeries> series = CAPACITY_HISTORY.get(thinOnly ? THIN_CAPACITY : CAPACITY)
                .getSeries(timeRange, new Metric.InstanceFilter<TPDStorageArray>() {
                    @Override
                    public boolean accept(TPDStorageArray instance) {
                        return arrayUID.equals(instance.getArrayUID());
                    }
                });
        // Returns any one matching series. With none, an empty DataSeries lets callers iterate
        // over no points.
        for (DataSeries arraySeries : series.values()) {
            return arraySeries;
        }
        return new DataSeries();
    }

    private static HistoricalCapacityWrapperV1 sample(long timestamp, CapacityV1 capacity) {
        // Every sample is reported in MiB, matching the CapacityV1 figures copied into it.
        HistoricalCapacityWrapperV1 sample = new HistoricalCapacityWrapperV1(CapacityUnit.MiB);
        sample.setTimestamp(timestamp);
        sample.setTotalMiB(capacity.getTotalMiB());
        sample.setAllocatedMiB(capacity.getAllocatedMiB());
        sample.setProvisionedMiB(capacity.getProvisionedMiB());
        return sample;
    }

    private static List<CapacityV1> capacities(TPDStorageArray array, boolean thinOnly) throws TPDException {
        List<CapacityV1> result = new ArrayList<CapacityV1>();
        Capacity all = new Capacity(DEVICE_TYPE_ALL);
        for (TPDCapacity tpdCapacity : TPDApi.getInstance().getArrayManager().getSystemCapacity(array)) {
            // The device type name becomes the key that readers use; a null device type gives a
            // null name.
            Capacity capacity = new Capacity(WrapperUtil.getDeviceType(tpdCapacity.getDevType()));
            // Each figure is floored to whole MiB before being summed. The total can therefore
            // differ from flooring the summed bytes: two types of 1.5 MiB each give 1 + 1 = 2, not
            // 3.
            capacity.totalMiB = tpdCapacity.getTotal().getTotal() / MIB;
            capacity.freeMiB = tpdCapacity.getFree().getTotal() / MIB;
            // Allocated is total minus free, both already in MiB; for example, 1000 total and 250
            // free give 750.
            capacity.allocatedMiB = capacity.totalMiB - capacity.freeMiB;
            capacity.provisionedMiB = provisionedMiB(array, tpdCapacity.getDevType(), thinOnly);
            all.totalMiB += capacity.totalMiB;
            all.freeMiB += capacity.freeMiB;
            all.allocatedMiB += capacity.allocatedMiB;
            all.provisionedMiB += capacity.provisionedMiB;
            result.add(capacity);
        }
        // The all-types entry goes first, ahead of the per-type entries in the order the array
        // manager returned them.
        result.add(0, all);
        return result;
    }

    private static long provisionedMiB(TPDStorageArray array, TPDDevType devType, boolean thinOnly)
            throws TPDException {
        // Virtual sizes are summed in bytes and divided once, so only the final total is floored.
        long bytes = 0;
        for (TPDCpg cpg : TPDApi.getInstance().getProvisioningManager().getCpgs(array, devType, null)) {
            for (TPDVolume volume : TPDApi.getInstance().getProvisioningManager().getVolumes(cpg)) {
                // Only CPGs of the given device type count. Within them, every volume counts, or
                // only thin-provisioned ones when thinOnly is set.
                if (!thinOnly || volume.isThinProvisioned()) {
                    bytes += volume.getVirtualSpace().getTotal();
                }
            }
        }
        return bytes / MIB;
    }

    /** Each RAID type's share of the all-RAID total, as the capacity wrappers compute it. */
    private static Map<String, Double> allocationRatios(Map<String, VolumeAllocationWrapperV1> map) {
        Map<String, Double> ratios = new Hashtable<String, Double>();
        // The all-RAID total is stored under the name of TPDRaid.UNKNOWN.
        String allRaidType = WrapperUtil.getRaid(TPDRaid.UNKNOWN);
        VolumeAllocationWrapperV1 all = map.get(allRaidType);
        // The ratios stay empty unless there is a positive total, which keeps the division below
        // from dividing by zero. For example, a RAID type totaling 250 under an all-RAID total of
        // 1000 gives 0.25.
        if (all != null && all.getTotal() != null && all.getTotal() > 0) {
            for (VolumeAllocationWrapperV1 allocation : map.values()) {
                // The total entry itself is left out of the ratios.
                if (!allocation.getRaidType().equals(allRaidType)) {
                    // The cast to double comes before the division so the share is not truncated
                    // to 0.
                    ratios.put(allocation.getRaidType(), (double) allocation.getTotal() / all.getTotal());
                }
            }
        }
        return ratios;
    }

    /** Capacity of one device type, in MiB. */
    private static final class Capacity implements CapacityV1 {
        private final String deviceType;
        /**
         * These fields are written directly by capacities and are never null; the getters box them
         * as Long.
         */
        private long totalMiB;
        private long allocatedMiB;
        private long provisionedMiB;
        private long freeMiB;

        private Capacity(String deviceType) {
            this.deviceType = deviceType;
        }

        @Override
        public String getDeviceType() {
            return deviceType;
        }

        @Override
        public Long getTotalMiB() {
            return totalMiB;
        }

        @Override
        public Long getAllocatedMiB() {
            return allocatedMiB;
        }

        @Override
        public Long getProvisionedMiB() {
            return provisionedMiB;
        }

        @Override
        public Long getFreeMiB() {
            return freeMiB;
        }
    }
}
