// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDStatsManagerIfc;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.sysreporter.TPDSysReporterCpgSpace;
import com.tpd.inform.data.sysreporter.TPDSysReporterPdSpace;
import com.tpd.inform.data.sysreporter.TPDSysReporterResult;
import com.tpd.inform.data.sysreporter.TPDSysReporterStats;
import com.tpd.inform.data.sysreporter.TPDSysReporterVVSpace;
import com.tpd.inform.data.sysreporter.op.TPDGetSRCpgSpaceOp;
import com.tpd.inform.data.sysreporter.op.TPDGetSRPdSpaceOp;
import com.tpd.inform.data.sysreporter.op.TPDGetSRStatVlunOp;
import com.tpd.inform.data.sysreporter.op.TPDGetSRVVSpaceOp;
import com.tpd.inform.data.sysreporter.op.TPDSysReporterGroupbyColumn;
import com.tpd.inform.data.sysreporter.op.TPDSysReporterResolution;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stats manager of the stand-in array. System Reporter samples are records kept in the data store.
 * Performance samples are only those put there (the stand-in does no IO). Space queries first
 * take a sample of the volumes or CPGs as the store holds them now (at most one a five-minute
 * step), then read the samples kept. A time-series answer averages the samples of each step of
 * the query's resolution; an at-time report averages the samples of each group.
 */
public class TPDStatsManager extends TPDBaseManager implements TPDStatsManagerIfc {

    private static final long MIB = 1024L * 1024L;

    private static final long HIRES_MS = 5L * 60L * 1000L;

    @Override
    public TPDSysReporterResult getSRStats(TPDStorageArray array, TPDGetSRStatVlunOp op) throws TPDException {
        require(array);
        List<String> vvNames = names(op.getVvFilterList());
        List<String> hostNames = names(op.getHostFilterList());
        List<TPDSysReporterStats> samples = new ArrayList<TPDSysReporterStats>();
        for (TPDSysReporterStats rec : store().get(TPDSysReporterStats.class, array.getArrayUID())) {
            if (inWindow(rec.getTime(), op.getBeginTimeSeconds())
                    && (vvNames == null || vvNames.contains(rec.getVvName()))
                    && (hostNames == null || hostNames.contains(rec.getHostName()))) {
                samples.add(rec);
            }
        }
        samples.sort(Comparator.comparing(TPDSysReporterStats::getTime));

        Map<Object, List<TPDSysReporterStats>> groups = new LinkedHashMap<Object, List<TPDSysReporterStats>>();
        for (TPDSysReporterStats rec : samples) {
            Object key = op.isAtTimeReport() ? groupValues(rec, op.getGroupbyColumns())
                    : bucketStart(rec.getTime(), op.getResolution());
            groups.computeIfAbsent(key, k -> new ArrayList<TPDSysReporterStats>()).add(rec);
        }
        List<TPDSysReporterStats> records = new ArrayList<TPDSysReporterStats>();
        for (Map.Entry<Object, List<TPDSysReporterStats>> group : groups.entrySet()) {
            TPDSysReporterStats avg = average(group.getValue());
            if (op.isAtTimeReport()) {
                avg.setGroupByColumnValues(new ArrayList<Object>((List<?>) group.getKey()));
            } else {
                avg.setTime((Date) group.getKey());
            }
            records.add(avg);
        }
        return new TPDSysReporterResult(records);
    }

    @Override
    public TPDSysReporterResult getSRSpace(TPDStorageArray array, TPDGetSRVVSpaceOp op) throws TPDException {
        require(array);
        long now = System.currentTimeMillis();
        for (TPDVolume volume : store().get(TPDVolume.class, array.getArrayUID())) {
            if (latest(TPDSysReporterVVSpace.class, array, volume.getName()) < now - HIRES_MS) {
                TPDSysReporterVVSpace rec = new TPDSysReporterVVSpace();
                rec.setName(volume.getName());
                rec.setTime(new Date(now));
                rec.setUserRsvd(volume.getUserSpace().getTotal() / MIB);
                rec.setUserRawRsvd(volume.getUserSpace().getTotalRaw() / MIB);
                rec.setVirtualSizeMB(volume.getVirtualSpace().getTotal() / MIB);
                keep(rec, array);
            }
        }
        List<String> vvNames = names(op.getVvFilterList());
        Map<String, List<TPDSysReporterVVSpace>> steps = new TreeMap<String, List<TPDSysReporterVVSpace>>();
        for (TPDSysReporterVVSpace rec : store().get(TPDSysReporterVVSpace.class, array.getArrayUID())) {
            if (inWindow(rec.getTime(), op.getBeginTimeSeconds()) && (vvNames == null || vvNames.contains(rec.getName()))) {
                steps.computeIfAbsent(stepKey(rec.getName(), rec.getTime(), op.getResolution()),
                        k -> new ArrayList<TPDSysReporterVVSpace>()).add(rec);
            }
        }
        List<TPDSysReporterVVSpace> records = new ArrayList<TPDSysReporterVVSpace>();
        for (List<TPDSysReporterVVSpace> step : steps.values()) {
            TPDSysReporterVVSpace avg = new TPDSysReporterVVSpace();
            avg.setName(step.get(0).getName());
            avg.setArrayUID(array.getArrayUID());
            avg.setTime(bucketStart(step.get(0).getTime(), op.getResolution()));
            long rsvd = 0, raw = 0, virt = 0;
            for (TPDSysReporterVVSpace rec : step) {
                rsvd += rec.getUserRsvd();
                raw += rec.getUserRawRsvd();
                virt += rec.getVirtualSizeMB();
            }
            avg.setUserRsvd(rsvd / step.size());
            avg.setUserRawRsvd(raw / step.size());
            avg.setVirtualSizeMB(virt / step.size());
            records.add(avg);
        }
        records.sort(Comparator.comparing(TPDSysReporterVVSpace::getTime));
        return new TPDSysReporterResult(records);
    }

    @Override
    public TPDSysReporterResult getSRSpace(TPDStorageArray array, TPDGetSRCpgSpaceOp op) throws TPDException {
        require(array);
        long now = System.currentTimeMillis();
        for (TPDCpg cpg : store().get(TPDCpg.class, array.getArrayUID())) {
            if (latest(TPDSysReporterCpgSpace.class, array, cpg.getName()) < now - HIRES_MS) {
                TPDSysReporterCpgSpace rec = new TPDSysReporterCpgSpace();
                rec.setName(cpg.getName());
                rec.setTime(new Date(now));
                rec.setTotal(cpg.getTotalSpace() / MIB);
                long user = 0, snap = 0;
                for (TPDVolume volume : TPDApi.getInstance().getProvisioningManager().getVolumes(cpg)) {
                    user += volume.getUserSpace().getTotal();
                    snap += volume.getSnapSpace().getTotal();
                }
                rec.setUser(user / MIB);
                rec.setSnap(snap / MIB);
                keep(rec, array);
            }
        }
        List<String> cpgNames = names(op.getCpgFilterList());
        Map<String, List<TPDSysReporterCpgSpace>> steps = new TreeMap<String, List<TPDSysReporterCpgSpace>>();
        for (TPDSysReporterCpgSpace rec : store().get(TPDSysReporterCpgSpace.class, array.getArrayUID())) {
            if (inWindow(rec.getTime(), op.getBeginTimeSeconds()) && (cpgNames == null || cpgNames.contains(rec.getName()))) {
                steps.computeIfAbsent(stepKey(rec.getName(), rec.getTime(), op.getResolution()),
                        k -> new ArrayList<TPDSysReporterCpgSpace>()).add(rec);
            }
        }
        List<TPDSysReporterCpgSpace> records = new ArrayList<TPDSysReporterCpgSpace>();
        for (List<TPDSysReporterCpgSpace> step : steps.values()) {
            TPDSysReporterCpgSpace avg = new TPDSysReporterCpgSpace();
            avg.setName(step.get(0).getName());
            avg.setArrayUID(array.getArrayUID());
            avg.setTime(bucketStart(step.get(0).getTime(), op.getResolution()));
            long total = 0, user = 0, snap = 0;
            for (TPDSysReporterCpgSpace rec : step) {
                total += rec.getTotal();
                user += rec.getUser();
                snap += rec.getSnap();
            }
            avg.setTotal(total / step.size());
            avg.setUser(user / step.size());
            avg.setSnap(snap / step.size());
            records.add(avg);
        }
        records.sort(Comparator.comparing(TPDSysReporterCpgSpace::getTime));
        return new TPDSysReporterResult(records);
    }

    /**
     * Disk space samples are only those put in the store; one record a disk type and step.
     */
    @Override
    public TPDSysReporterResult getSRSpace(TPDStorageArray array, TPDGetSRPdSpaceOp op) throws TPDException {
        require(array);
        Map<String, List<TPDSysReporterPdSpace>> steps = new TreeMap<String, List<TPDSysReporterPdSpace>>();
        for (TPDSysReporterPdSpace rec : store().get(TPDSysReporterPdSpace.class, array.getArrayUID())) {
            if (inWindow(rec.getTime(), op.getBeginTimeSeconds())
                    && (op.getDiskType() == null || op.getDiskType().contains(rec.getDiskType()))) {
                steps.computeIfAbsent(stepKey(String.valueOf(rec.getDiskType()), rec.getTime(), op.getResolution()),
                        k -> new ArrayList<TPDSysReporterPdSpace>()).add(rec);
            }
        }
        List<TPDSysReporterPdSpace> records = new ArrayList<TPDSysReporterPdSpace>();
        for (List<TPDSysReporterPdSpace> step : steps.values()) {
            TPDSysReporterPdSpace avg = new TPDSysReporterPdSpace();
            avg.setDiskType(step.get(0).getDiskType());
            avg.setArrayUID(array.getArrayUID());
            avg.setTime(bucketStart(step.get(0).getTime(), op.getResolution()));
            long availClean = 0, usedOK = 0, spare = 0;
            for (TPDSysReporterPdSpace rec : step) {
                availClean += rec.getNormalAvailClean();
                usedOK += rec.getNormalUsedOK();
                spare += rec.getSpareAvailClean();
            }
            avg.setNormalAvailClean(availClean / step.size());
            avg.setNormalUsedOK(usedOK / step.size());
            avg.setSpareAvailClean(spare / step.size());
            records.add(avg);
        }
        records.sort(Comparator.comparing(TPDSysReporterPdSpace::getTime));
        return new TPDSysReporterResult(records);
    }

    private static List<String> names(Collection<? extends TPDBaseObject> objects) {
        if (objects == null) {
            return null;
        }
        List<String> names = new ArrayList<String>();
        for (TPDBaseObject obj : objects) {
            names.add(obj.getName());
        }
        return names;
    }

    private static boolean inWindow(Date time, long beginTimeSeconds) {
        return time.getTime() >= beginTimeSeconds * 1000L;
    }

    private static long stepMillis(TPDSysReporterResolution resolution) {
        switch (resolution == null ? TPDSysReporterResolution.HIRES : resolution) {
        case HOURLY:
            return 60L * 60L * 1000L;
        case DAILY:
            return 24L * 60L * 60L * 1000L;
        default:
            return HIRES_MS;
        }
    }

    private static Date bucketStart(Date time, TPDSysReporterResolution resolution) {
        long step = stepMillis(resolution);
        return new Date(time.getTime() / step * step);
    }

    /** Sorts by name, then by step start. */
    private static String stepKey(String name, Date time, TPDSysReporterResolution resolution) {
        return name + "\u0000" + String.format("%020d", bucketStart(time, resolution).getTime());
    }

    private static List<Object> groupValues(TPDSysReporterStats rec, List<TPDSysReporterGroupbyColumn> columns) {
        List<Object> values = new ArrayList<Object>();
        if (columns != null) {
            for (TPDSysReporterGroupbyColumn column : columns) {
                values.add(column == TPDSysReporterGroupbyColumn.VV_NAME ? rec.getVvName()
                        : column == TPDSysReporterGroupbyColumn.HOST_NAME ? rec.getHostName() : null);
            }
        }
        return values;
    }

    /** Mean of each value; the time, volume and host of the newest sample. */
    private static TPDSysReporterStats average(List<TPDSysReporterStats> samples) {
        TPDSysReporterStats avg = new TPDSysReporterStats();
        TPDSysReporterStats newest = samples.get(samples.size() - 1);
        avg.setArrayUID(newest.getArrayUID());
        avg.setTime(newest.getTime());
        avg.setVvName(newest.getVvName());
        avg.setHostName(newest.getHostName());
        double n = samples.size();
        double[] sums = new double[6];
        for (TPDSysReporterStats rec : samples) {
            double[] v = {rec.getIopsRead(), rec.getIopsWrite(), rec.getIoKBpsRead(), rec.getIoKBpsWrite(),
                rec.getSvcTimeMsRead(), rec.getSvcTimeMsWrite()};
            for (int i = 0; i < v.length; i++) {
                sums[i] += v[i];
            }
        }
        avg.setIopsRead(sums[0] / n);
        avg.setIopsWrite(sums[1] / n);
        avg.setIoKBpsRead(sums[2] / n);
        avg.setIoKBpsWrite(sums[3] / n);
        avg.setSvcTimeMsRead(sums[4] / n);
        avg.setSvcTimeMsWrite(sums[5] / n);
        return avg;
    }

    private static long latest(Class<? extends TPDBaseObject> cls, TPDStorageArray array, String name) {
        long latest = Long.MIN_VALUE;
        for (TPDBaseObject rec : store().get(cls, array.getArrayUID())) {
            if (name.equals(rec.getName())) {
                Date time = rec instanceof TPDSysReporterVVSpace ? ((TPDSysReporterVVSpace) rec).getTime()
                        : ((TPDSysReporterCpgSpace) rec).getTime();
                latest = Math.max(latest, time.getTime());
            }
        }
        return latest;
    }

    private static void keep(TPDBaseObject rec, TPDStorageArray array) {
        TPDUidUtil.setUID(array.getArrayUID(), rec);
        store().put(rec);
    }
}
