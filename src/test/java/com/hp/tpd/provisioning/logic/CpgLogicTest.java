/*
 * Exercises the CPG logic module and its UI view module against the CpgTestSystem array, which is
 * reseeded before each test with two FC and two SSD disks. CPGs are made in two ways: through the
 * module's createCpg with JSON bodies, so the checks cover request validation and the stored
 * TPDCpg, or directly on the array through CpgTestSystem.cpg when a test only needs an existing
 * CPG. Each test then reads results back through the logic calls, the view calls and the
 * provisioning manager. Together they cover listing, editing, removal, compaction, space
 * estimates, health counts, chunklet grids and the map index.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.CpgTestSystem.TIB;
import static com.hp.tpd.provisioning.logic.CpgTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.foundation.intercomm.ListCommunicator;
import com.hp.tpd.foundation.logic.util.dialogdata.DialogData;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.logic.interfaces.CpgLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.CpgViewLogic;
import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableCpgSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeed;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.layout.TPDVolumeChMap;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDLdData;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class CpgLogicTest {

    /**
     * The example's base URI and session token go into every module call; no test varies them.
     */
    private static final URI BASE = com.hp.tpd.provisioning.example.ProvisioningExample.BASE_URI;
    private static final String TOKEN = com.hp.tpd.provisioning.example.ProvisioningExample.SESSION_TOKEN;

    private TPDStorageArray array;
    private String wwn;
    private CpgLogic logic;
    private CpgViewLogic view;

    @Before
    public void setUp() {
        array = CpgTestSystem.seed();
        wwn = array.getUID();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, CpgLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, CpgViewLogic.class);
    }

    /**
     * Creates an FC, speed 10, RAID 6 CPG with set size 8 through the module. Its growth limit of
     * 2048 is later read back as 2048 * 1024 * 1024 bytes and as 2.0 in GiB. Callers that need
     * success check that the returned task is DONE.
     */
    private ApplicationTaskResponse create(String name) throws BaseException {
        return logic.createCpg(BASE, TOKEN, wwn, json("{'name':'" + name
                + "','deviceType':'FC','deviceSpeed':10,'RAIDType':'R6','setSize':8,'growthLimit':2048}"), null);
    }

    /**
     * Reads the CPG straight from the provisioning manager by name, bypassing the modules, so
     * tests can check or change what was stored; after removal this returns null.
     */
    private TPDCpg stored(String name) {
        return TPDApi.getInstance().getProvisioningManager().getCpgByName(array, name);
    }

    @Test
    public void createdCpgIsListedAndRead() throws Exception {
        // The single CPG must appear through every listing path: per system, by UID without a WWN,
        // and across all systems.
        assertEquals(State.DONE, create("cpg1").getState());
        String uid = stored("cpg1").getUID();

        List<CpgV1> cpgs = logic.getCpgs(BASE, TOKEN, wwn, CapacityUnit.GiB);
        assertEquals(1, cpgs.size());
        assertEquals("R6", cpgs.get(0).getRaidType());
        assertEquals("FC", logic.getCpg(BASE, TOKEN, wwn, uid, CapacityUnit.GiB).getDeviceType());
        assertEquals("cpg1", logic.getCpgWithUID(BASE, TOKEN, uid, CapacityUnit.GiB).getName());
        assertEquals(1, logic.getCpgs(BASE, TOKEN, CapacityUnit.GiB).size());
        // The domain is stored with a UID under the system and then named on the stored CPG. The
        // domain filter therefore finds one CPG for dom1 and none for dom2, which no stored domain
        // has.
        TPDDomain domain = new TPDDomain();
        domain.setName("dom1");
        TPDUidUtil.setUID(wwn, domain);
        TPDDataStore.getInstance().put(domain);
        stored("cpg1").setDomain("dom1");
        assertEquals(1, logic.getCpgs(BASE, TOKEN, wwn, "dom1", CapacityUnit.GiB).size());
        assertEquals(0, view.getCpgs(BASE, TOKEN, wwn, "dom2", CapacityUnit.GiB).size());
        assertEquals(uid, view.getCpgs(BASE, TOKEN, wwn, CapacityUnit.GiB).get(0).getUID());
        assertEquals("cpg1", view.getCpg(BASE, TOKEN, wwn, uid, CapacityUnit.GiB).getName());
        // The view reports the 2048 MiB growth limit in the requested unit: 2048 / 1024 = 2.0 GiB.
        assertEquals(2048.0 / 1024, view.getCpg(BASE, TOKEN, wwn, uid, CapacityUnit.GiB).getSpaceGrowSD().getLimit(),
                0.001);
        // admin space on RAID 1: the growth settings still show the data layout
        stored("cpg1").setSALdSettings(TPDLdData.newBuilder().setRaid(TPDRaid.R1).build());
        // The layout must still come from the user data settings given at creation (R6), even
        // though the admin space settings were just replaced.
        assertEquals("R6", logic.getCpg(BASE, TOKEN, wwn, uid, CapacityUnit.GiB).getGrowthSettings().getLdLayout()
                .getRaid());
    }

    @Test
    public void createTakesTheSystemFromTheBodyAndRefusesAnExistingName() throws Exception {
        // With no WWN argument, the system is taken from systemWWN in the body. A body without it
        // is refused with 400, and reusing the name 'a' on the same system is a 409 even though
        // that body lacks most fields.
        assertEquals(State.DONE, logic.createCpg(BASE, TOKEN, json("{'name':'a','systemWWN':'" + wwn
                + "','deviceType':'SSD','deviceSpeed':100,'RAIDType':'R1','setSize':2}"), null).getState());
        assertEquals(TPDDevType.SSD, stored("a").getDeviceType());
        try {
            logic.createCpg(BASE, TOKEN, json("{'name':'b'}"), null);
            fail("no system");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
        try {
            logic.createCpg(BASE, TOKEN, wwn, json("{'name':'a','deviceType':'FC'}"), null);
            fail("existing name");
        } catch (BaseException e) {
            assertEquals(409, e.getHttpStatusCode());
        }
    }

    @Test
    public void createDialogDataAndAvailableSettingsComeFromTheDisks() throws Exception {
        // The seeded array offers FC and SSD, so two device types and two type/speed pairs are
        // expected, and the first type starts with four RAID levels.
        AvailableCpgSettingsV1 settings = logic.getAvailCpgParameters(BASE, TOKEN, wwn);
        assertEquals(2, settings.getDeviceTypes().size());
        assertEquals(4, settings.getDeviceTypes().get(0).getRaidList().size());
        assertEquals(2, settings.getDeviceTypeAndSpeed().size());
        // After these two array parameter changes, the first device type lists three RAID levels
        // instead of four.
        array.getParameters().setAllowR0(false);
        array.getParameters().setAllowR5OnFCDrives(true);
        assertEquals(3, logic.getAvailCpgParameters(BASE, TOKEN, wwn, true).getDeviceTypes().get(0).getRaidList()
                .size());
        // The create dialog lists the seeded system by name, and its first domain entry is
        // DialogData.NO_DOMAIN because no domain was stored in this test.
        assertEquals("example-system", view.getDialogDataForCpgCreate(BASE, TOKEN).get(0).getName());
        assertEquals(DialogData.NO_DOMAIN, view.getDialogDataForCpgCreate(BASE, TOKEN).get(0).getDomains().get(0)
                .getDomain());
    }

    @Test
    public void editedCpgShowsItsNewValues() throws Exception {
        create("cpg1");
        String uid = stored("cpg1").getUID();
        assertEquals("cpg1", view.getEditCpgDialogData(BASE, TOKEN, uid).getName());

        // One call renames the CPG and changes RAID type and set size. The UID does not change,
        // which is why the read-back uses uid rather than the new name.
        ApplicationTaskResponse response = logic.modifycpg(BASE, TOKEN, wwn, uid, json(
                "{'name':'cpg2','RAIDType':'R5','setSize':4,'deviceType':'FC','deviceSpeed':10,'growthWarning':1024}"),
                null);

        // The task's error message is the assertion message, so a failed edit shows its cause.
        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
        CpgV1 cpg = logic.getCpg(BASE, TOKEN, wwn, uid, CapacityUnit.MiB);
        assertEquals("cpg2", cpg.getName());
        assertEquals("R5", cpg.getRaidType());
        assertEquals(Integer.valueOf(4), cpg.getLdSetSize());
    }

    @Test
    public void editOfTheSpeedAloneKeepsTheDeviceTypeInTheDiskPattern() throws Exception {
        create("cpg1");

        // Only the speed is sent, yet the stored pattern must keep -devtype FC from creation next
        // to the new -rpm 15.
        assertEquals(State.DONE, logic.modifycpg(BASE, TOKEN, wwn, stored("cpg1").getUID(),
                json("{'deviceSpeed':15}"), null).getState());

        assertEquals("-p -devtype FC -rpm 15", stored("cpg1").getDiskPattern());
    }

    @Test
    public void growthWarningAboveTheLimitFailsTheEdit() throws Exception {
        create("cpg1");
        String uid = stored("cpg1").getUID();

        // A warning of 4096 above a limit of 1024 fails the task rather than throwing. The stored
        // limit stays at the creation value, 2048 * 1024 * 1024 = 2147483648 bytes, so no part of
        // the edit took effect.
        ApplicationTaskResponse response = logic.modifycpg(BASE, TOKEN, wwn, uid,
                json("{'growthWarning':4096,'growthLimit':1024}"), null);

        assertEquals(State.FAILED, response.getState());
        assertEquals(2048L * 1024 * 1024, stored("cpg1").getSnapGrowData().getLimit());
    }

    @Test
    public void removedCpgIsGoneButOneInUseStays() throws Exception {
        create("cpg1");
        create("used");
        // The volume names 'used' as its user CPG, which is what makes that CPG count as in use.
        CpgTestSystem.volume(array, "vol1", "used");

        assertEquals(State.DONE, logic.removeCpg(BASE, TOKEN, wwn, stored("cpg1").getUID()).getState());
        assertNull(stored("cpg1"));
        // Removing a CPG that holds a volume ends as a failed task instead of an exception, and
        // the CPG is still stored afterwards.
        assertEquals(State.FAILED, logic.removeCpgs(BASE, TOKEN, Arrays.asList(stored("used").getUID())).getState());
        assertNotNull(stored("used"));
        try {
            // Passing the system WWN where a CPG UID is expected is rejected with 400 as an
            // exception, not as a failed task.
            logic.removeCpgs(BASE, TOKEN, Arrays.asList(wwn));
            fail("not a CPG");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
    }

    @Test
    public void compactFreesTheUnusedSpace() throws Exception {
        // The CPG is made directly on the array so the test can set its space figures: 4 TiB total
        // with 1 TiB used leaves 3 TiB that compaction can free.
        TPDCpg cpg = CpgTestSystem.cpg(array, "cpg1", TPDDevType.FC);
        cpg.setTotalSpace(4 * TIB);
        cpg.setUsedSpace(TIB);
        // The check is expected to name the CPG in its message when it has space to reclaim.
        assertTrue(view.checkCompactCpg(BASE, TOKEN, wwn, Arrays.asList(cpg.getUID()), false).getCheckCompactCpg()
                .contains("cpg1"));
        assertEquals(1, view.getDialogDataForCompactCpgs(BASE, TOKEN).size());
        try {
            // trimOnly must be a boolean; an explicit null is refused with 400.
            logic.compactCpg(BASE, TOKEN, wwn, json("{'uid':['" + cpg.getUID() + "'],'trimOnly':null}"), null);
            fail("no trimOnly");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }

        assertEquals(State.DONE, logic.compactCpg(BASE, TOKEN, wwn,
                json("{'uid':['" + cpg.getUID() + "'],'trimOnly':false}"), null).getState());

        // After compaction, total space equals used space, here 1 TiB.
        assertEquals(TIB, cpg.getTotalSpace());
    }

    @Test
    public void figuresComeFromTheCpgsAndDisks() throws Exception {
        TPDCpg fc = CpgTestSystem.cpg(array, "fc", TPDDevType.FC);
        TPDCpg ssd = CpgTestSystem.cpg(array, "ssd", TPDDevType.SSD);

        // Both CPGs made on the array count as normal in the health counts.
        assertEquals(2, logic.getHealthCounts(BASE, TOKEN, wwn).getStateCounts().getNormal());
        // two FC disks with 1/2 TiB free each, RAID 6 at 6+2
        assertEquals(TIB * 6 / 8, logic.getEstimatedSpace(BASE, TOKEN, wwn, fc.getUID()).getFree());
        // Refreshing either CPG ends as a failed task since neither holds a volume yet; for ssd
        // the error message must mention No volumes found.
        assertEquals(State.FAILED, logic.refreshCpg(BASE, TOKEN, wwn, fc.getUID()).getState());
        assertTrue(logic.refreshCpg(BASE, TOKEN, wwn, ssd.getUID()).getApplicationTask().getErrorMessage()
                .contains("No volumes found"));
        // The view formats the same 0.75 TiB estimate in GiB: 1024 × 0.75 = 768.0 GiB.
        assertEquals("768.0 GiB", view.getEstimatedSpace(BASE, TOKEN, wwn, DeviceTypeAndSpeed.getObject("FC", 10), "R6",
                8, -1, -1, -1, CapacityUnit.GiB));
        // Without a filter both CPGs are listed. Passing what ListCommunicator.storeList returns
        // for a list holding only the ssd UID narrows the result to one.
        assertEquals(2, view.getAoCpgs(BASE, TOKEN, wwn, true).size());
        assertEquals(2, view.getAoCpgs(BASE, TOKEN, wwn, null, new ResteasyUriInfo(BASE, URI.create(""))).size());
        assertEquals(1, view.getAoCpgs(BASE, TOKEN, wwn, ListCommunicator.storeList(BASE, Arrays.asList(ssd.getUID())),
                new ResteasyUriInfo(BASE, URI.create(""))).size());
        assertEquals(1, view.getAoCpgsForCpg(BASE, TOKEN, wwn, "fc").size());

        TPDVolume vol = CpgTestSystem.volume(array, "vol1", "fc");
        // The chunklet map of the volume has two entries, 0 with 3 and 1 with 2. The whole-CPG
        // grid reports 3 + 2 = 5 in its first count, while the grid limited to cage0 reports 3.
        TPDVolumeChMap map = new TPDVolumeChMap(wwn, vol.getUID()).add(0, 3).add(1, 2);
        // Like the domain above, the map is given a UID under the system and put in the store so
        // the view can find it.
        TPDUidUtil.setUID(wwn, map);
        TPDDataStore.getInstance().put(map);
        assertEquals(5, view.getCpgChunkletCageGrid(BASE, TOKEN, wwn, fc.getUID()).getCounts().get(0).getChunklets());
        assertEquals(3, view.getCpgChunkletCageGrid(BASE, TOKEN, wwn, fc.getUID(), "cage0").getCounts().get(0)
                .getChunklets());
    }

    @Test
    public void mapIndexLinksTheCpgToItsSystemAndVolumes() throws Exception {
        TPDCpg cpg = CpgTestSystem.cpg(array, "fc", TPDDevType.FC);
        TPDVolume vol = CpgTestSystem.volume(array, "vol1", "fc");

        // The entries must include the system, the CPG and its volume; the collected UID list is
        // the assertion message, so a miss shows what was found.
        DeviceMapIndex map = view.getCpgMapIndex(new ResteasyUriInfo(BASE, URI.create("")), TOKEN, wwn, cpg.getUID(), 10,
                CapacityUnit.GiB);

        List<String> uids = new ArrayList<String>();
        for (DeviceMapEntry entry : map.getEntries()) {
            uids.add(entry.getUid());
        }
        assertTrue(uids.toString(), uids.containsAll(Arrays.asList(wwn, cpg.getUID(), vol.getUID())));
        // The index's origin URI must point at the CPG it was built for.
        assertTrue(map.getOriginURI().contains(cpg.getUID()));
    }
}
