/*
 * Tests the overview panels, charts and histories of OverviewLogic on a seeded system. setUp seeds
 * CpgTestSystem, adds the FC CPG cpg1, a thin volume tv1 in it, a host h1 and a VLUN joining them.
 * All of these are stored through put(), which stamps each object with the array UID. sample()
 * adds read-performance records for tv1 and h1 at chosen ages, so tests can check which records
 * fall inside a time range and how they are averaged. Most assertions compare the logic's figures
 * with numbers derived from these seeded sizes.
 */
package com.hp.tpd.provisioning.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.metrics.TimeRange;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.OverviewLogic;
import com.hp.tpd.provisioning.logic.tpd.history.PerformanceMetrics;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CapacityPerformanceSelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgCapacityDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgCapacitySystemCpgDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgCapacitySystemDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType.CapacityDiskTypeV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType.CapacityPanelDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.health.HealthPanelDataV1;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgHistoricalCapacityDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.ReservedCapacityDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.ServiceTimeV1;
import com.hp.tpd.provisioning.uiview.v1.model.overview.host.ReservedCapacityV1;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.view.charts.ChartDataBaseV1;
import com.hp.tpd.share.view.performance.PerformanceBaseV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.cage.TPDPhysicalDisk;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.provisioning.TPDSpace;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeSpace;
import com.tpd.inform.data.sysreporter.TPDSysReporterStats;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.util.TPDStringUtil;

import java.math.BigInteger;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/** The overview jobs on the example system with CPG cpg1, thin volume tv1 exported to host h1. */
public class OverviewLogicTest {

    static final URI BASE = ProvisioningExample.BASE_URI;
    static final String TOKEN = ProvisioningExample.SESSION_TOKEN;
    /**
     * GIB is 1,073,741,824 bytes and HOUR is 3,600,000 ms. Volume sizes and sample ages below are
     * multiples of these.
     */
    static final long GIB = 1024L * 1024 * 1024;
    static final long HOUR = 60L * 60 * 1000;

    private TPDStorageArray array;
    private String wwn;
    private OverviewLogic logic;

    @Before
    public void setUp() throws Exception {
        // The array must exist before the CPG and volume, because put() takes wwn from it.
        array = CpgTestSystem.seed();
        wwn = array.getUID();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, OverviewLogic.class);
        CpgTestSystem.cpg(array, "cpg1", TPDDevType.FC);
        // The user space of 40, 80 and 40 GiB and the 100 GiB virtual size give the 40, 80 and 100
        // figures asserted in the capacity tests.
        put(TPDVolume.newBuilder().setName("tv1").setThinProvisioned(true).setUserCpgName("cpg1")
                .setUserSpace(new TPDVolumeSpace(40 * GIB, 80 * GIB, 40 * GIB, 0))
                .setSnapSpace(new TPDVolumeSpace(0, 0, 0, 0)).setAdminSpace(new TPDVolumeSpace(0, 0, 0, 0))
                .setVirtualSpace(new TPDSpace(100 * GIB, 100 * GIB, 0, 0)).build());
        // Host and VLUN are named through put(obj, name). The VLUN name tv1-h1 is also the name
        // sample() gives its records.
        put(TPDHost.newBuilder().build(), "h1");
        // This VLUN is what makes h1 show up in the per-host reserved-capacity and performance
        // results.
        TPDVlun vlun = new TPDVlun();
        vlun.setVolumeName("tv1");
        vlun.setHostName("h1");
        put(vlun, "tv1-h1");
    }

    /**
     * Names the object, then stores it through put(obj), so the UID is assigned after the name is
     * in place.
     */
    private void put(TPDBaseObject obj, String name) {
        obj.setName(name);
        put(obj);
    }

    /**
     * Every seeded object passes through here, so every object is tied to this array's UID before
     * it enters the shared store.
     */
    private void put(TPDBaseObject obj) {
        TPDUidUtil.setUID(wwn, obj);
        TPDDataStore.getInstance().put(obj);
    }

    /** A performance sample of tv1 seen by h1, taken ago_ms ago. */
    private void sample(long ago_ms, double readIops, double readSvcMs) {
        // Only read IOPS and read service time are set, so the write metrics of a record keep
        // whatever the constructor leaves them.
        TPDSysReporterStats rec = new TPDSysReporterStats();
        rec.setName("tv1-h1");
        rec.setVvName("tv1");
        rec.setHostName("h1");
        // The age is measured from the current clock, so HOUR / 2 puts a record 1,800,000 ms in
        // the past, inside a ONE_HOUR window.
        rec.setTime(new Date(System.currentTimeMillis() - ago_ms));
        rec.setIopsRead(readIops);
        rec.setSvcTimeMsRead(readSvcMs);
        put(rec);
    }

    @Test
    public void capacityPerformanceSelectorsAndPanel() throws Exception {
        CapacityPerformanceSelectorDataV1 selectors = logic.getCapacityPerformanceSelectors(BASE, TOKEN);
        // Four kinds of storage object are offered, and the only available system is the seeded
        // array.
        assertEquals(4, selectors.getStorageObjects().size());
        assertEquals(wwn, selectors.getAvailableSystems().get(0).getWWN());
        // For HOSTS the chart type joins the object kind and chart name with an underscore. For
        // CPG it is just "CPG", even with the unknown chart name "X".
        assertEquals("HOSTS_TOP_20_HOSTS_READ_IOPS", logic.getCapacityPerformancePanelData(BASE, TOKEN, wwn,
                "HOSTS", "TOP_20_HOSTS_READ_IOPS", "RAW", "ONE_DAY").getChartType());
        assertEquals("CPG", logic.getCapacityPerformancePanelData(BASE, TOKEN, wwn, "CPG", "X", "RAW",
                "ONE_DAY").getChartType());
    }

    @Test
    public void hostReservedCapacityAndHistory() throws Exception {
        ReservedCapacityV1 reserved = logic.getHostReservedCapacity(BASE, TOKEN, wwn, TimeRange.ONE_DAY, "RAW");
        // h1 is the only host, and its RAW reserved figure is 80, matching tv1's 80 GiB of user
        // space.
        assertEquals(1, reserved.getData().size());
        assertEquals("h1", reserved.getData().get(0).getHostName());
        assertEquals(80f, reserved.getData().get(0).getReserved(), 0.01f);

        // In USABLE the single sample carries 40 and 100, the used and virtual sizes of tv1 in
        // GiB.
        ChartDataBaseV1 history = logic.getHostCapacityHistory(BASE, TOKEN, wwn, "h1", TimeRange.ONE_DAY, "USABLE");
        assertEquals(1, history.getSamples().size());
        assertEquals(40f, history.getSamples().get(0).values[0], 0.01f);
        assertEquals(100f, history.getSamples().get(0).values[1], 0.01f);
        // an unknown host gives a chart without samples
        assertTrue(logic.getHostCapacityHistory(BASE, TOKEN, wwn, "nohost", TimeRange.ONE_DAY, "RAW")
                .getSamples().isEmpty());
    }

    @Test
    public void hostPerformanceAveragesTheSamplesOfTheWindow() throws Exception {
        // Both samples lie inside ONE_DAY. The one-grid maximum of 200 is (100 + 300) / 2, and the
        // second grid of the two-grid view shows 0.
        sample(HOUR / 2, 100, 2);
        sample(2 * HOUR, 300, 4);
        PerformanceBaseV1 one = (PerformanceBaseV1) logic.getHostPerformanceOneGrid(BASE, TOKEN, wwn,
                PerformanceMetrics.READ_IOPS, TimeRange.ONE_DAY);
        assertEquals(1, one.getGrids().size());
        assertEquals("h1", one.getGrids().get(0).get(0).getName());
        assertEquals(200f, one.getGrids().get(0).get(0).getMax(), 0.01f);
        PerformanceBaseV1 two = (PerformanceBaseV1) logic.getHostPerformanceTwoGrid(BASE, TOKEN, wwn,
                PerformanceMetrics.READ_IOPS, TimeRange.ONE_DAY);
        assertEquals(2, two.getGrids().size());
        assertEquals(0f, two.getGrids().get(1).get(0).getMax(), 0.01f);

        ChartDataBaseV1 history = logic.getHostPerformanceHistory(BASE, TOKEN, wwn, "h1",
                PerformanceMetrics.READ_SERVICE_TIME, TimeRange.ONE_DAY);
        // Both samples come back, oldest first: the first value 4 is the service time of the
        // two-hour-old record.
        assertEquals(2, history.getSamples().size());
        assertEquals(4f, history.getSamples().get(0).values[0], 0.01f);
        // Over ONE_HOUR only the 30-minute-old sample remains.
        assertEquals(1, logic.getHostPerformanceHistory(BASE, TOKEN, wwn, "h1", PerformanceMetrics.READ_IOPS,
                TimeRange.ONE_HOUR).getSamples().size());
    }

    @Test
    public void reservedCapacityAndCapacityHistoryOfThinVolumes() throws Exception {
        // With 40 GiB of 100 GiB virtual size reserved in USABLE, the figures are 40 GiB and 40
        // percent.
        ReservedCapacityDataV1 reserved = logic.getReservedCapacity(BASE, TOKEN, wwn, "VIRTUALVOLUMES",
                "TOP_20_THIN_VOL_RESERVED", "ONE_DAY", "USABLE");
        assertEquals(1, reserved.getData().size());
        assertEquals(40.0, reserved.getData().get(0).getPercent(), 0.001);
        assertEquals(40.0, reserved.getData().get(0).getReserved(), 0.001);

        ChartDataBaseV1 history = logic.getCapacityHistory(BASE, TOKEN, wwn, "volume", "tv1", "ONE_DAY", "RAW");
        assertEquals(1, history.getSamples().size());
        // RAW history shows the 80 GiB of user space.
        assertEquals(80f, history.getSamples().get(0).values[0], 0.01f);
        // an unknown volume gives a chart without samples
        assertTrue(logic.getCapacityHistory(BASE, TOKEN, wwn, "volume", "none", "ONE_DAY", "RAW")
                .getSamples().isEmpty());
    }

    @Test
    public void serviceTimesAndIopsOverTheSamplesGiven() throws Exception {
        // Samples one and two hours old. The average read time is (2 + 4) / 2 = 3 and the average
        // read IOPS is (100 + 300) / 2 = 200.
        sample(HOUR, 100, 2);
        sample(2 * HOUR, 300, 4);
        ServiceTimeV1 read = logic.getAverageReadTime(BASE, TOKEN, wwn, "VIRTUALVOLUMES", "X", "ONE_DAY", "RAW",
                false);
        assertEquals(1, read.getData().size());
        assertEquals("tv1", read.getData().get(0).getObjectName());
        assertEquals(3f, read.getData().get(0).getAverageTime(), 0.001f);
        // Write service time stays 0 because sample() sets only read metrics.
        assertEquals(0f, logic.getAverageWriteTime(BASE, TOKEN, wwn, "V", "X", "ONE_DAY", "RAW", true).getData()
                .get(0).getAverageTime(), 0.001f);
        assertEquals(200f, logic.getAverageReadIOPS(BASE, TOKEN, wwn, "V", "X", "ONE_DAY", "RAW", true).getData()
                .get(0).getAverageIOPS(), 0.001f);
        assertEquals(200f, logic.getAverageWriteIOPS(BASE, TOKEN, wwn, "V", "X", "ONE_DAY", "RAW", false).getData()
                .get(0).getPeakIOPS(), 0.001f);

        assertEquals(2, logic.getReadServiceHistory(BASE, TOKEN, wwn, "volume", "tv1", "ONE_DAY", "RAW")
                .getSamples().size());
        assertEquals(2, logic.getWriteServiceHistory(BASE, TOKEN, wwn, "volume", "tv1", "ONE_DAY", "RAW")
                .getSamples().size());
        // The first history value is 300, from the older sample, so the histories are ordered
        // oldest first.
        assertEquals(300f, logic.getReadIOPSHistory(BASE, TOKEN, wwn, "volume", "tv1", "ONE_DAY", "RAW")
                .getSamples().get(0).values[0], 0.01f);
        assertEquals(2, logic.getWriteIOPSHistory(BASE, TOKEN, wwn, "volume", "tv1", "ONE_DAY", "RAW")
                .getSamples().size());
    }

    @Test
    public void emptyHistory() throws Exception {
        // With no samples a history is empty, while the average calls return null data rather than
        // an empty list.
        assertTrue(logic.getReadIOPSHistory(BASE, TOKEN, wwn, "volume", "tv1", "ONE_DAY", "RAW").getSamples()
                .isEmpty());
        assertNull(logic.getAverageReadTime(BASE, TOKEN, wwn, "V", "X", "ONE_DAY", "RAW", true).getData());
        assertNull(logic.getAverageReadIOPS(BASE, TOKEN, wwn, "V", "X", "ONE_DAY", "RAW", true).getData());
        // a time range with no samples
        sample(48 * HOUR, 100, 2);
        assertTrue(logic.getReadIOPSHistory(BASE, TOKEN, wwn, "volume", "tv1", "ONE_DAY", "RAW").getSamples()
                .isEmpty());
        // The 48-hour-old sample falls outside ONE_DAY but inside ONE_WEEK.
        assertEquals(1, logic.getReadIOPSHistory(BASE, TOKEN, wwn, "volume", "tv1", "ONE_WEEK", "RAW")
                .getSamples().size());
    }

    @Test
    public void cpgAndDeviceTypeCapacity() throws Exception {
        CpgHistoricalCapacityDataV1 cpgHistory = logic.getCpgHistoricalCapacityData(BASE, TOKEN, wwn, "RAW",
                TimeRange.ONE_DAY, "cpg", "cpg1", CapacityUnit.GiB);
        assertEquals(1, cpgHistory.getCpgSamples().size());
        // cpg1 has 40 GiB provisioned in the RAW history, and the whole system totals 4096 GiB.
        assertEquals(40L, (long) cpgHistory.getCpgSamples().get(0).getProvisioned());
        CpgHistoricalCapacityDataV1 systemHistory = logic.getCpgHistoricalCapacityData(BASE, TOKEN, wwn, "RAW",
                TimeRange.ONE_DAY, "system", null, CapacityUnit.GiB);
        assertEquals(1, systemHistory.getSystemSamples().size());
        assertEquals(4096L, (long) systemHistory.getSystemSamples().get(0).getTotal());

        ChartDataBaseV1 deviceHistory = logic.getDeviceTypeCapacityHistory(BASE, TOKEN, wwn, TimeRange.ONE_DAY,
                "RAW", "FC");
        assertEquals(1, deviceHistory.getSamples().size());
        // The FC history value of 2048 GiB is 2 TiB of FC disk.
        assertEquals(2048f, deviceHistory.getSamples().get(0).values[0], 0.01f);
    }

    @Test
    public void healthPanel() throws Exception {
        HealthPanelDataV1 health = logic.getHealthPanel(BASE, TOKEN, wwn);
        assertEquals(wwn, health.getSelectedSystems().get(0).getWWN());
        assertEquals("example-system", health.getSystemInformation().get(0).getName());
        // Sums the counts over all CPG states, which must give the single seeded CPG.
        assertEquals(1, health.getCpgs().getCpgStates().values().stream().mapToInt(Integer::intValue).sum());
        assertEquals(OverallState.NORMAL, health.getOverallState());
    }

    @Test
    public void cpgAndDeviceTypeCapacityNow() throws Exception {
        CpgCapacityDataV1 cpgs = logic.getCpgCapacityData(BASE, TOKEN, wwn, "RAW", TimeRange.ONE_DAY);
        CpgCapacitySystemDataV1 system = cpgs.getSystems().iterator().next();
        // Current figures in GiB: a system total of 4096, cpg1 with 100 provisioned (tv1's virtual
        // size) and 1024 free.
        assertEquals(4096L, (long) system.getTotal());
        CpgCapacitySystemCpgDataV1 cpg = system.getCpgs().iterator().next();
        assertEquals("cpg1", cpg.getName());
        assertEquals(100L, (long) cpg.getProvisioned());
        assertEquals(1024L, (long) cpg.getFree());

        CapacityPanelDataV1 panel = logic.getDeviceTypeCapacity(BASE, TOKEN, wwn, TimeRange.ONE_DAY, "RAW");
        // The first entry aggregates all device types, so its total equals the system's 4096 GiB.
        assertEquals("DEVICE_TYPE_ALL", panel.getCapacityDiskType().get(0).getDeviceType());
        assertEquals(4096L, (long) panel.getCapacityDiskType().get(0).getTotal());

        ChartDataBaseV1 aggregated = logic.getDeviceTypeAggregatedHistoricalData(BASE, TOKEN, wwn, "SSD", "RAW",
                TimeRange.ONE_DAY);
        assertEquals(1, aggregated.getSamples().size());
        // The SSD aggregated history holds one sample of 2048 GiB.
        assertEquals(2048f, aggregated.getSamples().get(0).values[0], 0.01f);
    }

    @Test
    public void deviceTypeCapacityWithATypeBelowOneDisplayUnit() throws Exception {
        // 512 GiB of NL disk is 0 TiB in the user's unit
        ClientSessionDataStore.INSTANCE.getSessionData().getPreferences().put("dataformat-capacitydisplay-disks", "TiB");
        // Adding NL to the available types makes the panel list four entries: the all-types entry
        // plus FC, SSD and NL.
        array.setAvailableDevTypes(Arrays.asList(TPDDevType.FC, TPDDevType.SSD, TPDDevType.NL));
        // pd4 is an NL disk of CpgTestSystem.TIB / 2, i.e. 512 GiB.
        put(new TPDPhysicalDisk(wwn, wwn + "/cage0", wwn + "/pd4", 4, "pd4", TPDDevType.NL, new TPDDevSpeed(7),
                CpgTestSystem.TIB / 2, CpgTestSystem.TIB / 2));
        CapacityPanelDataV1 panel = logic.getDeviceTypeCapacity(BASE, TOKEN, wwn, TimeRange.ONE_DAY, "RAW");
        assertEquals(4, panel.getCapacityDiskType().size());
        // In the TiB preference set above, the all-types total is reported as 4.
        assertEquals(4L, (long) panel.getCapacityDiskType().get(0).getTotal());
    }

    @Test
    public void deviceTypeCapacityOverTwoSystemsIsOverProvisionedOnlyByTheSums() throws Exception {
        // FC of this system: 2 TiB of disk with 3 TiB + 100 GiB provisioned; of the second: 10 TiB, none
        put(TPDVolume.newBuilder().setName("big").setUserCpgName("cpg1")
                .setVirtualSpace(new TPDSpace(3 * CpgTestSystem.TIB, 3 * CpgTestSystem.TIB, 0, 0)).build());
        // The second array takes its UID from the formatted form of the same WWN that is then set
        // on it.
        TPDStorageArray second = new TPDStorageArray(TPDStringUtil.getWWNString(new BigInteger("2FF70002AC000002", 16)));
        second.setWWN(new BigInteger("2FF70002AC000002", 16));
        second.setName("second-system");
        second.setAvailableDevTypes(Collections.singletonList(TPDDevType.FC));
        TPDDataStore.getInstance().put(second);
        // A single 10 TiB FC disk, so FC totals 2 + 10 = 12 TiB across both systems.
        TPDDataStore.getInstance().put(new TPDPhysicalDisk(second.getUID(), second.getUID() + "/cage0",
                second.getUID() + "/pd0", 0, "pd0", TPDDevType.FC, new TPDDevSpeed(10), 10 * CpgTestSystem.TIB,
                10 * CpgTestSystem.TIB));
        // Several systems are selected by joining their UIDs with a comma.
        CapacityPanelDataV1 panel = logic.getDeviceTypeCapacity(BASE, TOKEN, wwn + "," + second.getUID(),
                TimeRange.ONE_DAY, "RAW");
        CapacityDiskTypeV1 fc = panel.getCapacityDiskType().stream().filter(t -> "FC".equals(t.getDeviceType()))
                .findFirst().get();
        // 12 TiB is 12288 GiB.
        assertEquals(12288L, (long) fc.getTotal());
        // Summed over both systems, 3 TiB plus 100 GiB provisioned stays under 12 TiB, so no
        // over-provisioning percent is set, even though this system alone exceeds its 2 TiB.
        assertNull(fc.getPercentOverProvisioned());
    }
}
