/*
 * Tests the volume set logic and views against an in-memory array that CpgTestSystem seeds before
 * every test. setUp builds one array with a CPG named cpg1, then makes two volumes and a volume
 * set named set1 in a single create call, and keeps the array UID and the set UID in fields. Each
 * test then reads the set through list, member, export, map and dialog queries, makes a
 * consistency-group virtual copy of it, or exports it to a host. Every logic call gets the same
 * base URI and session token.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.CpgTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.objectset.uiview.v1.model.ObjectSetViewV1;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.VlunLogic;
import com.hp.tpd.provisioning.logic.interfaces.VolumeSetLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeSetViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeViewV1;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Arrays;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class VolumeSetLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;

    private TPDStorageArray array;
    /**
     * The array's UID, passed as the system WWN to every call that names a system.
     */
    private String wwn;
    private VolumeSetViewLogic sets;
    /**
     * Filled only after setUp has created the set, so every test may use it.
     */
    private String setUID;

    @Before
    public void setUp() throws Exception {
        array = CpgTestSystem.seed();
        wwn = array.getUID();
        CpgTestSystem.cpg(array, "cpg1", TPDDevType.FC);
        sets = ServerResource.getLogicModule(ApiVersion.LATEST, VolumeSetViewLogic.class);
        VolumeViewLogic volumes = ServerResource.getLogicModule(ApiVersion.LATEST, VolumeViewLogic.class);
        // With name 'vol' and count 2 the create call makes vol.0 and vol.1, as the first test
        // asserts, and setName puts both into set1; 1L << 30 is 1073741824.
        ApplicationTaskResponse created = volumes.createVolume(BASE, TOKEN, wwn, json("{'name':'vol','count':2,'size':"
                + (1L << 30) + ",'userCpgName':'cpg1','copyCpgName':'cpg1','provisioningType':'FULL','setName':'set1'}"), null);
        // Checked before set() is read, so a failed create shows its task state here rather than
        // failing later in set().
        assertEquals(State.DONE, created.getState());
        setUID = set().getUID();
    }

    /**
     * Looks the set up again on each call by array, name and VOLUME type, so callers see its
     * current members.
     */
    private TPDObjectSet set() {
        return TPDApi.getInstance().getObjectSetManager().getObjectSet(array, "set1", TPDObjectSetType.VOLUME);
    }

    @Test
    public void volumeSetIsListedWithItsMembers() throws Exception {
        // List equality also checks order: vol.0 must come before vol.1.
        assertEquals(Arrays.asList("vol.0", "vol.1"), set().getMembers());
        ObjectSetViewV1<VolumeViewV1> view = sets.getObjectSetWithUID(BASE, TOKEN, setUID, CapacityUnit.GiB);
        assertEquals("set1", view.getName());
        assertEquals(2, view.getMembers().size());
        assertEquals(2, sets.getObjectSetWrapper(BASE, TOKEN, wwn, setUID, CapacityUnit.GiB).getMembers().size());
        // Exactly one set exists, the one setUp made.
        assertEquals(1, sets.getObjectSets(BASE, TOKEN, CapacityUnit.GiB).size());
        assertEquals(1, sets.getObjectSetWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB).size());
        assertEquals(2, sets.getVolumeSetMembers(BASE, TOKEN, wwn, setUID, CapacityUnit.GiB).size());
        assertEquals(1, sets.getDialogDataForVolumeSetCreate(BASE, TOKEN).size());
        // Nothing is exported yet, so the set has no exports and no relations to exports, and
        // removing vol.0 raises no unexport warning.
        assertTrue(sets.getVolumeSetExports(BASE, TOKEN, wwn, setUID).isEmpty());
        assertFalse(sets.volumeSetsHaveRelationsToExports(BASE, TOKEN, Arrays.asList(setUID)));
        assertTrue(sets.validateUpdateVolumeSet(BASE, TOKEN, wwn, setUID, json("{'name':'set1','memberNamesRemove':['vol.0']}"))
                .getRemoveUnexportWarning().isEmpty());
        assertTrue(sets.getVolumeSetMapIndex(new ResteasyUriInfo(BASE, URI.create("")), TOKEN, wwn, setUID, 10,
                CapacityUnit.GiB).getTypes().contains("vv-sets"));
        VolumeViewLogic volumes = ServerResource.getLogicModule(ApiVersion.LATEST, VolumeViewLogic.class);
        String vol0 = TPDApi.getInstance().getProvisioningManager().getVolumeByName(array, "vol.0").getUID();
        // a set that already holds the volume is not offered
        assertTrue(volumes.getAddVolumeToSetInfo(BASE, TOKEN, Arrays.asList(vol0)).getPossibleSets().getMembers().isEmpty());
        assertEquals(1, volumes.getVolumeSets(BASE, TOKEN, wwn, null).getPossibleSets().getMembers().size());
        assertEquals(2, volumes.getVolumeWrappers(BASE, TOKEN, wwn, setUID, CapacityUnit.GiB).size());
    }

    @Test
    public void consistencyGroupCopyIsMade() throws Exception {
        assertEquals(2, sets.getCreateConsistencyGroupVCopyDialogData(BASE, TOKEN, setUID).getVolumeSet().getVolumeCount());
        VolumeSetLogic logic = ServerResource.getLogicModule(ApiVersion.LATEST, VolumeSetLogic.class);
        // The copy name '@vvname@.snap' is applied to each member, so vol.1 gets a copy named
        // vol.1.snap, which is looked up below.
        Object response = logic.createVolumeSetVCopy(BASE, TOKEN,
                json("{'parentSetUID':'" + setUID + "','copyName':'@vvname@.snap'}"), null);
        // The cast is needed because createVolumeSetVCopy is declared to return Object.
        assertEquals(State.DONE, ((ApplicationTaskResponse) response).getState());
        assertTrue(((com.tpd.inform.data.provisioning.TPDVolume) TPDApi.getInstance().getProvisioningManager()
                .getVolumeByName(array, "vol.1.snap")).isVirtualCopy());
    }

    @Test
    public void exportToHostWithoutPathsShowsNoActivePath() throws Exception {
        TPDHost host = new TPDHost();
        host.setName("h0");
        // The host gets its UID from the array's WWN and goes straight into the data store, with
        // no paths.
        TPDUidUtil.setUID(wwn, host);
        TPDDataStore.getInstance().put(host);
        VlunLogic vluns = ServerResource.getLogicModule(ApiVersion.LATEST, VlunLogic.class);
        // The set's UID is given in the 'volumes' list, so the whole set is exported to the host.
        assertEquals(State.DONE, vluns.createVlun(BASE, TOKEN, wwn,
                json("{'volumes':['" + setUID + "'],'hosts':['" + host.getUID() + "']}"), null).getState());
        // Integer.valueOf makes JUnit use assertEquals(Object, Object); a bare 0 against an
        // Integer would be ambiguous between that overload and assertEquals(long, long).
        assertEquals(Integer.valueOf(0), sets.getVolumeSetExports(BASE, TOKEN, wwn, setUID).get(0).getActivePathCount());
    }
}
