/*
 * Declares the queries behind overview dashboards: system health, capacity and reserved capacity,
 * read and write service times and IOPS with their histories, host capacity and performance, Cpg
 * capacity and device-type capacity. None of them returns an ApplicationTaskResponse; each returns
 * a panel, chart or metric model and declares BaseException. Dashboard queries pick their window
 * with three String uids (time frame, time series, period) plus a device type, while host, Cpg and
 * device-type queries take a TimeRange instead.
 */
package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.provisioning.logic.tpd.history.PerformanceMetrics;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CapacityPerformancePanelDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CapacityPerformanceSelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgCapacityDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgHistoricalCapacityDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType.CapacityPanelDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.IOPSV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.ReservedCapacityDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.ServiceTimeV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.HealthPanelDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.host.ReservedCapacityV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.view.charts.ChartDataBaseV1;
import com.hp.tpd.share.view.performance.PerformanceV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;

/**
 * Some methods carry an explicit public modifier and some do not. Interface methods are public
 * either way, so the difference has no effect.
 */
public interface OverviewLogic extends LogicModule {

    /**
     * Health is scoped only by systemUid, with no time window.
     */
    public HealthPanelDataV1 getHealthPanel(URI uri, String cookie, String systemUid)
            throws BaseException;

    // dashboard
    public CapacityPerformancePanelDataV1
            getCapacityPerformancePanelData(URI uri, String cookie, String systemUid,
                    String deviceType, String timeFrameUid, String timeSeriesUid,
                    String periodUid) throws BaseException;

    /**
     * Takes no systemUid, so the selector options it returns are requested independently of any
     * one system.
     */
    public CapacityPerformanceSelectorDataV1
            getCapacityPerformanceSelectors(URI uri, String cookie) throws BaseException;

    /**
     * Uses a TimeRange and a hostUid rather than the String window uids.
     */
    public ReservedCapacityV1 getHostReservedCapacity(URI uri, String cookie, String systemUid,
            TimeRange timeFrame, String hostUid) throws BaseException;

    /**
     * capacityUnit is a String here, while getCpgHistoricalCapacityData also takes a typed
     * CapacityUnit.
     */
    public ChartDataBaseV1 getHostCapacityHistory(URI uri, String cookie, String systemUid,
            String hostUid, TimeRange timeRange, String capacityUnit) throws BaseException;

    /**
     * The one-grid and two-grid variants have identical signatures, so only the method name
     * selects the layout.
     */
    public PerformanceV1 getHostPerformanceOneGrid(URI uri, String cookie, String systemUid,
            PerformanceMetrics metrics, TimeRange timeFrame) throws BaseException;

    public PerformanceV1 getHostPerformanceTwoGrid(URI uri, String cookie, String systemUid,
            PerformanceMetrics metrics, TimeRange timeFrame) throws BaseException;

    /**
     * History for one hostUid, driven by a PerformanceMetrics value and a TimeRange.
     */
    public ChartDataBaseV1
            getHostPerformanceHistory(URI uri, String cookie, String systemUid, String hostUid,
                    PerformanceMetrics perfParam, TimeRange timeFrame) throws BaseException;

    /**
     * Takes the same five-argument window (deviceType plus three uids) as the capacity panel call.
     */
    public ReservedCapacityDataV1
            getReservedCapacity(URI uri, String cookie, String systemUid, String deviceType,
                    String timeFrameUid, String timeSeriesUid, String periodUid)
                    throws BaseException;

    /**
     * Same arguments as getReservedCapacity, but returns chart data.
     */
    ChartDataBaseV1
            getCapacityHistory(URI uri, String cookie, String systemUid, String deviceType,
                    String timeFrameUid, String timeSeriesUid, String periodUid)
                    throws BaseException;

    // serviceTime
    public ServiceTimeV1
            getAverageReadTime(URI uri, String cookie, String systemUid, String deviceType,
                    String timeFrameUid, String timeSeriesUid, String periodUid,
                    final Boolean isAutoTiering) throws BaseException;

    /**
     * The history calls omit the isAutoTiering flag that the matching average calls take.
     */
    public ChartDataBaseV1
            getReadServiceHistory(URI uri, String cookie, String systemUid, String deviceType,
                    String timeFrameUid, String timeSeriesUid, String periodUid)
                    throws BaseException;

    /**
     * isAutoTiering is a boxed Boolean, so callers may pass null, and the interface does not
     * define what that means.
     */
    public ServiceTimeV1
            getAverageWriteTime(URI uri, String cookie, String systemUid, String deviceType,
                    String timeFrameUid, String timeSeriesUid, String periodUid,
                    final Boolean isAutoTiering) throws BaseException;

    public ChartDataBaseV1
            getWriteServiceHistory(URI uri, String cookie, String systemUid, String deviceType,
                    String timeFrameUid, String timeSeriesUid, String periodUid)
                    throws BaseException;

    // IOPS

    public IOPSV1 getAverageReadIOPS(URI uri, String cookie, String systemUid, String deviceType,
            String timeFrameUid, String timeSeriesUid, String periodUid,
            final Boolean isAutoTiering) throws BaseException;

    /**
     * Read IOPS history uses the same window arguments as getAverageReadIOPS, minus isAutoTiering.
     */
    public ChartDataBaseV1
            getReadIOPSHistory(URI uri, String cookie, String systemUid, String deviceType,
                    String timeFrameUid, String timeSeriesUid, String periodUid)
                    throws BaseException;

    /**
     * Mirrors getAverageReadIOPS for writes, including the boxed isAutoTiering flag.
     */
    public IOPSV1 getAverageWriteIOPS(URI uri, String cookie, String systemUid, String deviceType,
            String timeFrameUid, String timeSeriesUid, String periodUid,
            final Boolean isAutoTiering) throws BaseException;

    /**
     * Write IOPS history, with the same window arguments as the other history calls.
     */
    public ChartDataBaseV1
            getWriteIOPSHistory(URI uri, String cookie, String systemUid, String deviceType,
                    String timeFrameUid, String timeSeriesUid, String periodUid)
                    throws BaseException;

    /**
     * The final modifiers on these parameters do not bind implementations or callers of an
     * interface method.
     */
    public CpgCapacityDataV1 getCpgCapacityData(final URI uri, final String cookie,
            final String systemUid, final String cpgUid, TimeRange timeRange)
            throws BaseException;

    /**
     * Takes both a String capacityUnit and a CapacityUnit requiredUnit, along with a historyUid
     * that selects the series.
     */
    public CpgHistoricalCapacityDataV1 getCpgHistoricalCapacityData(URI uri, String cookie,
            String systemUid, String cpgUid, TimeRange timeRange, String historyUid,
            String capacityUnit, CapacityUnit requiredUnit) throws BaseException;

    /**
     * Takes a TimeRange and a deviceType, returning the DeviceType package's CapacityPanelDataV1.
     */
    public CapacityPanelDataV1 getDeviceTypeCapacity(URI uri, String cookie, String systemUid,
            TimeRange timeFrame, String deviceType) throws BaseException;

    /**
     * Keyed by capacityType and a String capacityUnit rather than by deviceType.
     */
    public ChartDataBaseV1 getDeviceTypeCapacityHistory(URI uri, String cookie, String systemUid,
            TimeRange timeRange, String capacityType, String capacityUnit) throws BaseException;

    /**
     * metricUid selects which aggregated series is returned for the deviceType over timeFrame.
     */
    ChartDataBaseV1 getDeviceTypeAggregatedHistoricalData(URI uri, String cookie,
            String systemUid, String deviceType, String metricUid, TimeRange timeFrame)
            throws BaseException;
}
