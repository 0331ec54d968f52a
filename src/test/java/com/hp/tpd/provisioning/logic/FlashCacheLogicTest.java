/*
 * Tests the flash-cache logic module against a freshly seeded test system. Each test starts from
 * CpgTestSystem.seed() and resolves the latest-version FlashCacheLogic through ServerResource. It
 * then drives the configure, state, dialog and system-policy calls, keyed by the array's UID. A
 * configured cache outlives the test, so tearDown asks the flash cache manager for the array's
 * state and removes any cache it finds, which keeps the tests independent of run order. Request
 * bodies are written with single quotes and converted to JSON by CpgTestSystem.json().
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.CpgTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.FlashCacheLogic;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCachePolicy;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheStateV1;
import com.hp.tpd.provisioning.web.v1.model.volume.FlashCacheSystemPolicyValidationV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFlashCacheManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDFlashCacheMode;
import com.tpd.inform.data.cage.TPDPhysicalDisk;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FlashCacheLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;

    private TPDStorageArray array;
    private String wwn;
    private FlashCacheLogic logic;

    @Before
    public void setUp() {
        array = CpgTestSystem.seed();
        // The array UID is the system identifier passed to every logic call, while tearDown talks
        // to the manager through getArrayUID().
        wwn = array.getUID();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, FlashCacheLogic.class);
    }

    @After
    public void tearDown() throws Exception {
        // the stand-in keeps an array's flash cache across seeds
        TPDFlashCacheManagerIfc fcManager = TPDApi.getInstance().getFlashCacheManager();
        // Removal runs only when a mode other than NOT_CONFIGURED is reported, so tests that never
        // configure a cache make no removeFlashCache call.
        if (fcManager.getFlashCacheState(array.getArrayUID()).getConfiguredMode() != TPDFlashCacheMode.NOT_CONFIGURED) {
            fcManager.removeFlashCache(array.getArrayUID());
        }
    }

    /**
     * The size is spliced in as a string so tests can send values that are too small or not
     * numeric. The mode is always SIMULATION and the policy ENABLED. Rejected input surfaces as a
     * BaseException rather than as a failed task state.
     */
    private ApplicationTaskResponse configure(String size) throws BaseException {
        return logic.configureFlashCache(BASE, TOKEN, wwn,
                json("{'mode':'SIMULATION','sizeGiB':'" + size + "','systemPolicy':'ENABLED'}"));
    }

    @Test
    public void newSystemHasNoFlashCache() throws Exception {
        // A new system reports "Not Configured". The seed holds exactly one array, so one state
        // comes back, and the dialog offers three modes.
        assertEquals("Not Configured", logic.getFlashCacheState(BASE, TOKEN, wwn).getMode());
        assertEquals(1, logic.getAllFlashCacheStates(BASE, TOKEN).size());
        assertEquals(3, logic.getFlashCacheConfigDialogData(BASE, TOKEN, wwn).getModeSelector().getMembers().size());
    }

    @Test
    public void configuredCacheShowsItsModeSizeAndPolicy() throws Exception {
        ApplicationTaskResponse response = configure("64");

        // The task's error message is the assertion message, so a failed configure shows its
        // reason.
        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
        FlashCacheStateV1 state = logic.getFlashCacheState(BASE, TOKEN, wwn);
        assertEquals("Simulation", state.getMode());
        assertEquals(64, state.getAfcSizeGiB());
        assertEquals(FlashCachePolicy.ENABLED.getUnlocalizedString(), state.getSystemPolicy());

        // setFlashCacheSystemPolicy takes a list of systems. The new policy is checked by reading
        // the state back, not from the task response alone.
        assertEquals(State.DONE, logic.setFlashCacheSystemPolicy(BASE, TOKEN, Arrays.asList(wwn),
                FlashCachePolicy.DISABLED).getState());
        assertEquals(FlashCachePolicy.DISABLED.getUnlocalizedString(),
                logic.getFlashCacheState(BASE, TOKEN, wwn).getSystemPolicy());
    }

    @Test
    public void sizeMustBeAtLeast64GiB() throws Exception {
        try {
            // 48 GiB is below the 64 GiB minimum, so the call must throw with HTTP 400 and never
            // reach fail().
            configure("48");
            fail("too small");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
    }

    @Test
    public void aModeOrSizeThatIsNoNameOrNumberIsRefused() throws Exception {
        // The first body names the mode in lower case and the second gives the size with a unit
        // suffix. Both must be refused with 400, so the mode must match the constant name exactly
        // and the size must be a plain number.
        for (String body : new String[] { "{'mode':'simulation','sizeGiB':'64','systemPolicy':'ENABLED'}",
                "{'mode':'SIMULATION','sizeGiB':'64g','systemPolicy':'ENABLED'}" }) {
            try {
                logic.configureFlashCache(BASE, TOKEN, wwn, json(body));
                fail(body);
            } catch (BaseException e) {
                assertEquals(400, e.getHttpStatusCode());
            }
        }
    }

    @Test
    public void aStandardCacheMayGrowIntoTheSpaceItHolds() throws Exception {
        // The first configure must succeed before the disks are added, so the later 1024 GiB
        // request is a resize of an existing STANDARD RAID1 cache.
        assertEquals(State.DONE, logic.configureFlashCache(BASE, TOKEN, wwn,
                json("{'mode':'STANDARD','raid':'RAID1','sizeGiB':'768','systemPolicy':'ENABLED'}")).getState());
        // the cache holds 768 GiB of the two SSDs' 1 TiB free; the dialog offers up to 256 + 768
        for (int i = 2; i < 4; i++) {
            // Adds SSDs pd2 and pd3 in cage0 to the data store. Their sizes are given in
            // CpgTestSystem.TIB units.
            TPDDataStore.getInstance().put(new TPDPhysicalDisk(wwn, wwn + "/cage0", wwn + "/pd" + i, i, "pd" + i,
                    TPDDevType.SSD, new TPDDevSpeed(100), CpgTestSystem.TIB, CpgTestSystem.TIB / 8));
        }

        // The 1024 GiB request succeeds only if the 768 GiB the cache already holds counts as
        // available.
        ApplicationTaskResponse response = logic.configureFlashCache(BASE, TOKEN, wwn,
                json("{'mode':'STANDARD','raid':'RAID1','sizeGiB':'1024','systemPolicy':'ENABLED'}"));

        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
        assertEquals(1024, logic.getFlashCacheState(BASE, TOKEN, wwn).getAfcSizeGiB());
    }

    @Test
    public void aSystemWithOneNodeCannotHoldAFlashCache() {
        // The seeded system passes validation first, so the later failure is caused only by the
        // node count.
        assertTrue(logic.validateFlashCacheSystemPolicy(BASE, TOKEN, Arrays.asList(wwn), FlashCachePolicy.ENABLED)
                .isValid());
        // The change is made on the seeded array object and is seen by the next validation call.
        array.setNodesCount(1);

        FlashCacheSystemPolicyValidationV1 validation = logic.validateFlashCacheSystemPolicy(BASE, TOKEN,
                Arrays.asList(wwn), FlashCachePolicy.ENABLED);

        assertFalse(validation.isValid());
        // The failing system is reported by its display name, not by its UID.
        assertEquals("example-system", validation.getFailingSystemName());
    }
}
