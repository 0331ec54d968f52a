/*
 * Tests creating, listing, validating and removing VLUN exports, through both the VLUN logic and
 * its view form. setUp reseeds the host fixture, creates host h1 with path WWN1, and keeps h1,
 * vol1, the system WWN and the view logic in fields. Each test then builds its export request with
 * exportJson. The tests check the listings after each create and delete. They also show which bad
 * requests throw at once with a status and message key, and which come back as a task that failed.
 */
package com.hp.tpd.provisioning.host;

import static com.hp.tpd.provisioning.host.HostTestSystem.WWN1;
import static com.hp.tpd.provisioning.host.HostTestSystem.done;
import static com.hp.tpd.provisioning.host.HostTestSystem.failed;
import static com.hp.tpd.provisioning.host.HostTestSystem.json;
import static com.hp.tpd.provisioning.host.HostTestSystem.rejects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.VlunLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.HostViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VlunViewLogic;
import com.hp.tpd.provisioning.web.v1.model.vlun.VlunV1;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class VlunLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;

    private String wwn;
    private TPDHost host;
    private TPDVolume vol1;
    private VlunViewLogic logic;

    /**
     * Runs before each test, so every test starts from HostTestSystem.seed() with only h1 created.
     */
    @Before
    public void setUp() throws Exception {
        TPDStorageArray array = HostTestSystem.seed();
        wwn = array.getUID();
        done(ServerResource.getLogicModule(ApiVersion.LATEST, HostViewLogic.class).createHost(BASE, TOKEN, wwn,
                json("{'name':'h1','fcPaths':['" + WWN1 + "']}"), null));
        host = HostTestSystem.host(array, "h1");
        vol1 = TPDDataStore.getInstance().getByName(TPDVolume.class, wwn, "vol1");
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, VlunViewLogic.class);
    }

    /**
     * The more text is spliced in just before the closing brace, so it must be empty or begin with
     * a comma, as in ",'autoLun':false,'lunIds':[4]".
     */
    private String exportJson(String volumeUID, String more) {
        return "{'volumes':['" + volumeUID + "'],'hosts':['" + host.getUID() + "']" + more + "}";
    }

    @Test
    public void exportsListsAndUnexportsVolume() throws Exception {
        VlunLogic vlunLogic = ServerResource.getLogicModule(ApiVersion.LATEST, VlunLogic.class);
        assertEquals("example-system", logic.getDialogDataForVlunCreate(BASE, TOKEN).get(0).getName());
        // This form of createVlun takes no system WWN, unlike the view logic's form.
        done(vlunLogic.createVlun(BASE, TOKEN, json(exportJson(vol1.getUID(), "")), null));
        // Read on the vol1 reference taken in setUp, without fetching it again from the store.
        assertTrue(vol1.isExported());
        List<VlunV1> vluns = vlunLogic.getVlunWrappers(BASE, TOKEN);
        // Exporting one volume to one host lists two VLUNs.
        assertEquals(2, vluns.size());
        assertEquals("h1", vluns.get(0).getHostName());
        assertEquals(2, logic.getVlunWrappers(BASE, TOKEN, wwn).size());
        VlunV1 active = logic.getActiveVluns(BASE, TOKEN, wwn).get(0);
        assertEquals("0:1:1", active.getLpid());
        assertEquals("vol1", logic.getVlunWrapper(BASE, TOKEN, wwn, active.getUID()).getVolumeName());
        // With no lunIds given, this first export is placed at LUN 0.
        assertEquals(0L, logic.getVlunTemplatesForHost(BASE, TOKEN, wwn, host.getUID(), false).get(0).getLun());

        // Deleting only the active VLUN's UID leaves no VLUNs at all and clears the volume's
        // exported flag.
        done(vlunLogic.deleteMultipleVluns(BASE, TOKEN, Arrays.asList(active.getUID()), false));
        assertTrue(logic.getVlunWrappers(BASE, TOKEN, wwn).isEmpty());
        assertFalse(vol1.isExported());
    }

    @Test
    public void exportsVolumeSetAndUnexportsIt() throws Exception {
        TPDObjectSet volumeSet = new TPDObjectSet();
        volumeSet.setName("vs1");
        volumeSet.setType(TPDObjectSetType.VOLUME);
        volumeSet.setMembers(Arrays.asList("vol1", "vol2"));
        // The array is fetched from the store by its WWN. Members are given by volume name, and
        // put gives the set ID 5.
        HostTestSystem.put(TPDDataStore.getInstance().get(wwn), volumeSet, 5);
        // This check passes silently before any export; once the set is exported to h1, the same
        // call is rejected with 409.
        logic.validateVolumeSetExportToHostOrSet(BASE, TOKEN, wwn, volumeSet.getUID(), Arrays.asList(host.getUID()));
        // autoLun false with lunIds [4] asks for a fixed LUN instead of a proposed one.
        done(logic.createVlun(BASE, TOKEN, wwn, json(exportJson(volumeSet.getUID(), ",'autoLun':false,'lunIds':[4]")),
                null));
        // Passing true returns the set's template, which counts both member volumes.
        assertEquals(Integer.valueOf(2), logic.getVlunTemplatesForHost(BASE, TOKEN, wwn, host.getUID(), true).get(0)
                .getMemberCount());
        // The two members give three listed VLUNs, one more than the single-volume export lists.
        assertEquals(3, logic.getVlunWrappers(BASE, TOKEN, wwn).size());
        rejects(409, "Vlun.0028", () -> logic.validateVolumeSetExportToHostOrSet(BASE, TOKEN, wwn, volumeSet.getUID(),
                Arrays.asList(host.getUID())));
        // Deleting just the first listed VLUN removes the whole set export, as the empty list that
        // follows shows.
        done(logic.deleteMultipleVluns(BASE, TOKEN, Arrays.asList(logic.getVlunWrappers(BASE, TOKEN, wwn).get(0)
                .getUID()), false));
        assertTrue(logic.getVlunWrappers(BASE, TOKEN, wwn).isEmpty());
    }

    @Test
    public void proposesAndValidatesLunIds() throws Exception {
        done(logic.createVlun(BASE, TOKEN, wwn, json(exportJson(vol1.getUID(), "")), null));
        List<String> volumes = Arrays.asList(vol1.getUID());
        List<String> hosts = Arrays.asList(host.getUID());
        // vol1's automatic export already holds LUN 0, so the first LUN offered is 1.
        assertEquals("1", logic.getDialogDataForVlunCreateLunIds(BASE, TOKEN, wwn, volumes, 1, hosts, null,
                new ArrayList<TPDException>()).getAvailableLunIds().get(0));
        assertEquals(Arrays.asList(3L), logic.validateLunIds(BASE, TOKEN, wwn, volumes, 1, hosts, null, "3"));
        // LUN 0, which vol1's export already holds, a very large value and a non-number each fail
        // with their own key.
        rejects(409, "Vlun.0015", () -> logic.validateLunIds(BASE, TOKEN, wwn, volumes, 1, hosts, null, "0"));
        rejects(409, "Vlun.0022", () -> logic.validateLunIds(BASE, TOKEN, wwn, volumes, 1, hosts, null, "20000"));
        rejects(409, "Vlun.0021", () -> logic.validateLunIds(BASE, TOKEN, wwn, volumes, 1, hosts, null, "x"));
        // A request without volumes throws with 400 instead of returning a task.
        rejects(400, "Vlun.0003", () -> logic.createVlun(BASE, TOKEN, wwn, json("{'hosts':['" + host.getUID()
                + "']}"), null));
        // The same clashing LUN 0 sent straight to createVlun does not throw; it returns a task
        // that ends FAILED.
        failed(logic.createVlun(BASE, TOKEN, wwn, json(exportJson(vol1.getUID(), ",'autoLun':false,'lunIds':[0]")),
                null));
    }
}
