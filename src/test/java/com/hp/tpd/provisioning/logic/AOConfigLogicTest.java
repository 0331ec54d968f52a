/*
 * Tests the AO configuration logic and its view logic on the CPG fixture. setUp seeds the system
 * with three CPGs: fast on SSD, and slow and other on FC. Each test then creates configurations
 * through the create helper. Results are checked through the logic's wrappers and also directly in
 * TPDDataStore. This covers the AO configuration ID each CPG records, the schedule tasks a
 * configuration owns, and the CPGs that the dialogs and the map index list.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.CpgTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.AOConfigLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.AOConfigViewLogic;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class AOConfigLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;
    /**
     * A recurring schedule named nightly, in the same single-quoted form as the other JSON here.
     * Tests splice it into request bodies, and rename it to make a second schedule.
     */
    private static final String SCHEDULE = "'schedule':{'name':'nightly','type':'recurring','minute':[0],'hour':[2]}";

    private String wwn;
    /**
     * Kept from setUp so tests can read the CPGs' AO links after the logic has changed them.
     */
    private TPDCpg fast;
    private TPDCpg slow;
    private AOConfigLogic logic;
    private AOConfigViewLogic view;

    @Before
    public void setUp() throws Exception {
        TPDStorageArray array = CpgTestSystem.seed();
        wwn = array.getUID();
        fast = CpgTestSystem.cpg(array, "fast", TPDDevType.SSD);
        slow = CpgTestSystem.cpg(array, "slow", TPDDevType.FC);
        // A third CPG that starts outside any configuration; the update test uses it as the new
        // tier 1.
        CpgTestSystem.cpg(array, "other", TPDDevType.FC);
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, AOConfigLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, AOConfigViewLogic.class);
    }

    /**
     * Tier 0 is always fast and the mode always Cost, while t1 names tier 1. more is spliced in
     * before the closing brace, so it must be empty or start with a comma.
     */
    private ApplicationTaskResponse create(String name, String t1, String more) throws BaseException {
        return logic.createAOConfig(BASE, TOKEN, wwn, json("{'name':'" + name + "','t0cpgName':'fast','t1cpgName':'"
                + t1 + "','aoMode':'Cost'" + more + "}"), null);
    }

    private TPDAOConfiguration stored(String name) {
        // Reads straight from the data store and returns null once the configuration has been
        // deleted.
        return TPDDataStore.getInstance().getByName(TPDAOConfiguration.class, wwn, name);
    }

    @Test
    public void createdConfigurationIsListedAndRead() throws Exception {
        ApplicationTaskResponse response = create("ao1", "slow", "");

        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
        String uid = stored("ao1").getUID();
        // The overload without a system WWN still finds the single configuration.
        assertEquals(1, logic.getAOConfigWrappers(BASE, TOKEN, CapacityUnit.GiB).size());
        AOConfigV1 ao = logic.getAOConfigWrapperByUID(BASE, TOKEN, uid, CapacityUnit.GiB);
        assertEquals("fast", ao.getTier0().getCpgName());
        assertEquals("Cost", ao.getMode().getDescription());
        assertEquals(ao.getName(), logic.getAOConfigWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB).get(0).getName());
        assertEquals(uid, logic.getAOConfigWrapperByUID(BASE, TOKEN, wwn, uid, CapacityUnit.GiB).getUID());
        // The tier 0 CPG stores the new configuration's ID, which links it to that configuration.
        assertEquals(stored("ao1").getID(), fast.getAoConfigurationID().longValue());
    }

    @Test
    public void createWithScheduleAddsTheSchedule() throws Exception {
        // This overload takes the system from systemWWN in the body. The schedule in the body is
        // stored as a task whose command starts ao1 by name.
        assertEquals(State.DONE, logic.createAOConfig(BASE, TOKEN, json("{'name':'ao1','systemWWN':'" + wwn
                + "','t0cpgName':'fast','t1cpgName':'slow'," + SCHEDULE + "}"), null).getState());
        assertEquals("startao ao1",
                TPDDataStore.getInstance().getByName(TPDScheduleTask.class, wwn, "nightly").getCommand());
        try {
            // A second schedule also named nightly is refused with 400 because that name is taken;
            // renamed to weekly, it succeeds.
            logic.scheduleAOConfig(BASE, TOKEN, wwn, stored("ao1").getUID(), json("{" + SCHEDULE + "}"), null);
            fail("schedule name exists");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
        assertEquals(State.DONE, logic.scheduleAOConfig(BASE, TOKEN, wwn, stored("ao1").getUID(),
                json("{" + SCHEDULE.replace("nightly", "weekly") + "}"), null).getState());
    }

    @Test
    public void tiersMustBeTwoOrThreeCpgsOfNoOtherConfiguration() throws Exception {
        create("ao1", "slow", "");
        // An empty tier 1 leaves only one tier, and slow already belongs to ao1, so both requests
        // must throw with 400.
        for (String t1 : new String[] {"", "slow"}) {
            try {
                create("ao2", t1, "");
                // fail raises an AssertionError, which the BaseException catch does not take, so a
                // create that returns makes the test fail.
                fail("tier CPGs " + t1);
            } catch (BaseException e) {
                assertEquals(400, e.getHttpStatusCode());
            }
        }
    }

    @Test
    public void updatedConfigurationShowsItsNewValues() throws Exception {
        create("ao1", "slow", "");
        String uid = stored("ao1").getUID();

        ApplicationTaskResponse response = logic.updateAOConfig(BASE, TOKEN, wwn, uid,
                json("{'newName':'ao2','t0cpgName':'fast','t1cpgName':'other','aoMode':'Performance'}"), null);

        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
        AOConfigV1 ao = logic.getAOConfigWrapperByUID(BASE, TOKEN, uid, CapacityUnit.GiB);
        assertEquals("ao2", ao.getName());
        assertEquals("other", ao.getTier1().getCpgName());
        // Replacing tier 1 with other releases slow from the configuration.
        assertFalse(slow.isPartOfAoConfiguration());
    }

    @Test
    public void deletedConfigurationIsGoneAndFreesItsCpgs() throws Exception {
        // Created with the nightly schedule, so the delete can be shown to remove the schedule
        // too.
        create("ao1", "slow", "," + SCHEDULE);

        assertEquals(State.DONE,
                logic.deleteMultipleAOConfigs(BASE, TOKEN, Arrays.asList(stored("ao1").getUID())).getState());

        assertNull(stored("ao1"));
        assertNull(TPDDataStore.getInstance().getByName(TPDScheduleTask.class, wwn, "nightly"));
        // After the delete, fast's link to a configuration drops back to 0.
        assertEquals(0L, fast.getAoConfigurationID().longValue());
    }

    @Test
    public void dialogsOfferTheFreeCpgsAndReportNoLicence() throws Exception {
        create("ao1", "slow", "");
        String uid = stored("ao1").getUID();

        assertEquals(wwn, view.getDialogDataForAOConfigCreate(BASE, TOKEN).get(0).getSystemWWN());
        // Three CPGs are offered when editing ao1, while ao1 holds fast and slow.
        assertEquals(3, view.getDialogDataForAOConfigEdit(uid).getAvailableCpgs().size());
        // On the seeded system, the dialog reports that there is no licence.
        assertFalse(view.getDialogDataForAOConfigCreateWithSchedule(wwn, Arrays.asList("fast")).getIsLicensed());
        assertEquals("ao1", view.getDialogDataForAOConfigSchedule(uid).getName());
    }

    @Test
    public void mapIndexLinksTheConfigurationToItsCpgs() throws Exception {
        create("ao1", "slow", "");
        String uid = stored("ao1").getUID();

        DeviceMapIndex map = view.getAoConfigMapIndex(new ResteasyUriInfo(BASE, URI.create("")), TOKEN, wwn, uid, 10,
                CapacityUnit.GiB);

        List<String> uids = new ArrayList<String>();
        for (DeviceMapEntry entry : map.getEntries()) {
            uids.add(entry.getUid());
        }
        // The map must include the configuration and both of its tier CPGs; other entries are
        // allowed. The list of UIDs is used as the failure message.
        assertTrue(uids.toString(), uids.containsAll(Arrays.asList(uid, fast.getUID(), slow.getUID())));
    }
}
