/*
 * Exercises the host-set view logic end to end on the seeded host fixture. Two hosts are created
 * into set hs1 through the host logic, and the set is read back from the data store. The set's
 * members, dialogs and export checks are then asserted, first before and then after vol1 is
 * exported to the whole set. Every call goes through logic modules fetched from ServerResource at
 * the latest API version. The shared data store is the state the later assertions read after each
 * task has finished.
 */
package com.hp.tpd.provisioning.host;

import static com.hp.tpd.provisioning.host.HostTestSystem.WWN1;
import static com.hp.tpd.provisioning.host.HostTestSystem.done;
import static com.hp.tpd.provisioning.host.HostTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.uiview.logic.interfaces.HostSetViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.HostViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VlunViewLogic;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Test;

public class HostSetViewLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;
    private static final CapacityUnit GIB = CapacityUnit.GiB;

    @Test
    public void showsHostSetMembersAndExports() throws Exception {
        TPDStorageArray array = HostTestSystem.seed();
        String wwn = array.getUID();
        HostSetViewLogic logic = ServerResource.getLogicModule(ApiVersion.LATEST, HostSetViewLogic.class);
        HostViewLogic hostLogic = ServerResource.getLogicModule(ApiVersion.LATEST, HostViewLogic.class);
        // Passing setName makes the new host a member of hs1. h1 gets the FC path WWN1 that the
        // fixture seeds on port 0:1:1, while h2 below gets no paths. done fails the test with the
        // task's error message unless the task ends DONE.
        done(hostLogic.createHost(BASE, TOKEN, wwn, json("{'name':'h1','setName':'hs1','fcPaths':['" + WWN1 + "']}"),
                null));
        done(hostLogic.createHost(BASE, TOKEN, wwn, json("{'name':'h2','setName':'hs1'}"), null));
        TPDObjectSet set = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.HOST, wwn, "hs1");
        // Holds only this set's UID and is reused after the export, so the export is the only
        // thing that changes the answer about set exports.
        List<String> uids = Arrays.asList(set.getUID());
        // Members are kept by host name, in the order the hosts joined the set.
        assertEquals(Arrays.asList("h1", "h2"), set.getMembers());
        assertEquals(Arrays.asList(set.getUID()), hostLogic.getHostWrapperByUID(BASE, TOKEN,
                HostTestSystem.host(array, "h2").getUID(), GIB).getSetUIDs());
        assertEquals("example-system", logic.getDialogDataForHostSetCreate(BASE, TOKEN).get(0).getName());
        assertEquals(2, logic.getHostSetMembers(BASE, TOKEN, wwn, set.getUID(), GIB).size());
        assertEquals(2, hostLogic.getHostWrappers(BASE, TOKEN, wwn, set.getUID(), GIB).size());
        assertEquals(2, logic.getObjectSetWithUID(BASE, TOKEN, set.getUID(), GIB).getMembers().size());
        assertFalse(logic.getDialogDataForHostSetUpdate(BASE, TOKEN, wwn, set.getUID()).getHasActiveExports());
        assertFalse(logic.hostSetsHaveRelationsToExports(BASE, TOKEN, uids));

        TPDVolume volume = TPDDataStore.getInstance().getByName(TPDVolume.class, wwn, "vol1");
        VlunViewLogic vlunLogic = ServerResource.getLogicModule(ApiVersion.LATEST, VlunViewLogic.class);
        // The hosts list is given the set's UID, so vol1 is exported to hs1 as a whole rather than
        // to each host in turn.
        done(vlunLogic.createVlun(BASE, TOKEN, wwn, json("{'volumes':['" + volume.getUID() + "'],'hosts':['"
                + set.getUID() + "']}"), null));
        assertEquals(4, vlunLogic.getVlunTemplatesForHostSet(BASE, TOKEN, wwn, set.getUID(), false).get(0).getType());
        assertTrue(logic.hostSetsHaveRelationsToExports(BASE, TOKEN, uids));
        // h1 reports vol1 as exported although the export named only the set, so a set export
        // reaches each member host.
        assertEquals(Arrays.asList(volume.getUID()), hostLogic.getHostWrapperByUID(BASE, TOKEN,
                HostTestSystem.host(array, "h1").getUID(), GIB).getExportedVolumeUids());
        assertTrue(logic.getDialogDataForHostSetUpdate(BASE, TOKEN, wwn, set.getUID()).getHasActiveExports());
        assertEquals("h1", logic.getHostSetExports(BASE, TOKEN, wwn, set.getUID(), GIB).get(0).getHostNameAndUID().getLeft());
        // Worked number: the seeded volume has 1024 bytes of virtual space, so in KiB its exported
        // size is 1024 / 1024 = 1.0.
        assertEquals(Double.valueOf(1), logic.getHostSetExports(BASE, TOKEN, wwn, set.getUID(), CapacityUnit.KiB).get(0).getExportedSize());
        assertEquals(1, logic.getDialogDataForHostSetUnexport(BASE, TOKEN, wwn, set.getUID()).getExports().size());
        assertEquals("hs1", logic.getObjectSetWrapper(BASE, TOKEN, wwn, set.getUID(), GIB).getName());
        assertTrue(logic.getHostSetMapIndex(new ResteasyUriInfo(BASE, URI.create("")), TOKEN, wwn, set.getUID(), 10,
                GIB).getEntries().size() >= 4);
    }
}
