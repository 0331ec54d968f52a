/*
 * Exercises the host view logic against a freshly seeded test system. Each test creates hosts,
 * paths, exports and sets through the logic modules, then checks the views they read back. The
 * create and export helpers chain the common steps. done, failed and rejects check each call's
 * outcome, and rejects also checks the HTTP status and, when one is given, the message code. Later
 * assertions depend on data built earlier in the same test, so the steps within a test must keep
 * their order.
 */
package com.hp.tpd.provisioning.host;

import static com.hp.tpd.provisioning.host.HostTestSystem.WWN1;
import static com.hp.tpd.provisioning.host.HostTestSystem.WWN2;
import static com.hp.tpd.provisioning.host.HostTestSystem.done;
import static com.hp.tpd.provisioning.host.HostTestSystem.failed;
import static com.hp.tpd.provisioning.host.HostTestSystem.json;
import static com.hp.tpd.provisioning.host.HostTestSystem.rejects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.HostLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.HostViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VlunViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionEditDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateConnectionsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostUpdateHostDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.base.TPDOverallState;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.port.TPDPortType;
import com.tpd.inform.data.port.TPDSASPort;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.TPDDataStore;

import java.math.BigInteger;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class HostLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;
    private static final CapacityUnit GIB = CapacityUnit.GiB;

    private TPDStorageArray array;
    private String wwn;
    private HostViewLogic logic;

    @Before
    public void setUp() {
        // Gives each test a new seeded array. Its UID serves as the system WWN that every logic
        // call takes.
        array = HostTestSystem.seed();
        wwn = array.getUID();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, HostViewLogic.class);
    }

    /**
     * Creates a host, then looks it up by the name pulled from the JSON with a regex. For example,
     * {'name':'h1','setName':'hs1'} yields h1, because 'setName' does not match the lowercase
     * 'name' key. JSON without a name key would leave the whole text as the lookup name.
     */
    private TPDHost create(String json) throws Exception {
        done(logic.createHost(BASE, TOKEN, wwn, json(json), null));
        return HostTestSystem.host(array, json.replaceAll(".*'name':'([^']*)'.*", "$1"));
    }

    /**
     * Exports the seeded volume vol1 to the host by creating a VLUN through the VLUN view logic.
     * Tests need this before checking exported views or delete rules.
     */
    private void export(TPDHost host) throws Exception {
        TPDVolume volume = TPDDataStore.getInstance().getByName(TPDVolume.class, wwn, "vol1");
        done(ServerResource.getLogicModule(ApiVersion.LATEST, VlunViewLogic.class).createVlun(BASE, TOKEN, wwn,
                json("{'volumes':['" + volume.getUID() + "'],'hosts':['" + host.getUID() + "']}"), null));
    }

    @Test
    public void createsListsEditsAndDeletesHost() throws Exception {
        // This create goes through HostLogic, so the system WWN travels inside the JSON. The FC
        // path is given in lowercase, yet the views below report it as WWN1.
        HostLogic hostLogic = ServerResource.getLogicModule(ApiVersion.LATEST, HostLogic.class);
        done(hostLogic.createHost(BASE, TOKEN, json("{'systemWWN':'" + wwn + "','name':'h1','personaId':2,'fcPaths':['"
                + WWN1.toLowerCase() + "'],'location':'lab'}"), null));
        TPDHost host = HostTestSystem.host(array, "h1");
        assertTrue(logic.isExistingHostName(wwn, "h1"));
        List<HostV1> hosts = hostLogic.getHostWrappers(BASE, TOKEN, GIB);
        assertEquals(1, hosts.size());
        // personaId 2 shows up as the Generic-ALUA persona.
        assertEquals("Generic-ALUA", hosts.get(0).getPersona().getName());
        assertEquals(WWN1, hosts.get(0).getHostPathNames());
        assertEquals("h1", logic.getHostWrapper(BASE, TOKEN, wwn, host.getUID(), GIB).getName());
        assertEquals(1, logic.getHostWrappersWithPaths(BASE, TOKEN, wwn, GIB).size());

        // Renames the host and swaps its only FC path for an iSCSI name, which leaves WWN1
        // unassigned.
        done(logic.updateHost(BASE, TOKEN, wwn, host.getUID(), json("{'name':'h2','fcPathsRemove':['" + WWN1
                + "'],'iscsiPathsAdd':['iqn.1991-05.com.example:h2']}"), null));
        HostV1 updated = logic.getHostWrapperByUID(BASE, TOKEN, host.getUID(), GIB);
        assertEquals("h2", updated.getName());
        assertEquals("iqn.1991-05.com.example:h2", updated.getHostPathNames());
        // WWN1, freed by the update, now appears among the array's available host paths.
        String available = logic.getAvailableHostPathWrappers(BASE, TOKEN, wwn).get(0).getUID();
        assertEquals(WWN1, logic.getAvailableHostPathWrapper(BASE, TOKEN, wwn, available).getHostWWN());

        // false is the force flag. The host has no exports here, so the delete succeeds without
        // it.
        done(logic.deleteMultipleHosts(BASE, TOKEN, Arrays.asList(host.getUID()), false));
        assertTrue(logic.getHostWrappers(BASE, TOKEN, wwn, GIB).isEmpty());
        assertEquals(1, logic.getHostPathWrappersForArray(BASE, TOKEN, wwn).size());
    }

    @Test
    public void showsPersonasPathsPortsAndCounts() throws Exception {
        HostTestSystem.put(array, new TPDDomain(), 1).setName("d1");
        TPDHost host = create("{'name':'h1','domain':'d1','fcPaths':['" + WWN1 + "']}");
        String pathUID = logic.getHostPathWrappers(BASE, TOKEN, wwn, host.getUID()).get(0).getUID();
        assertEquals("0:1:1", logic.getHostPathWrapper(BASE, TOKEN, wwn, host.getUID(), pathUID).getPort());
        assertEquals(2, logic.getHostPersonaWrappers(BASE, TOKEN, wwn).size());
        String personaUID = logic.getHostPersonaWrappers(BASE, TOKEN, wwn).get(0).getUID();
        assertEquals("Generic", logic.getHostPersonaWrapper(BASE, TOKEN, wwn, personaUID).getName());
        TPDPort port = array.getAllPorts().get(0);
        assertEquals("h1", logic.getHostWrappersForPort(BASE, TOKEN, wwn, port.getUID(), GIB).get(0).getName());
        assertEquals(Integer.valueOf(1), logic.getDomainCount(BASE, TOKEN, wwn, "d1"));
        TPDHost h2 = create("{'name':'h2'}");
        // Asking for h1's path under h2, which has no paths, is refused with 403 and no message
        // code.
        rejects(403, null, () -> logic.getHostPathWrapper(BASE, TOKEN, wwn, h2.getUID(), pathUID));
        // h3 is marked degraded directly, so of the three hosts, two count as normal and one as
        // degraded.
        create("{'name':'h3'}").setOverallState(TPDOverallState.DEGRADED);
        assertEquals(2, logic.getHealthCounts(BASE, TOKEN, wwn).getStateCounts().getNormal());
        assertEquals(1, logic.getHealthCounts(BASE, TOKEN, wwn).getStateCounts().getDegraded());
        // Only h1 is in domain d1, so the domain-filtered view holds one host.
        assertEquals(1, logic.getHostAEViewWrappers(BASE, TOKEN, wwn, "d1", GIB).size());
        assertEquals("h1", logic.getHostDetailsView(BASE, TOKEN, wwn, host.getUID()).getName());
        // Two FC paths show up as two HBAs in the details view.
        TPDHost web = create("{'name':'webhost','fcPaths':['" + WWN2 + "','10000000C9AABB03']}");
        assertEquals(2, logic.getHostDetailsView(BASE, TOKEN, wwn, web.getUID()).getHbas().size());

        export(host);
        assertEquals("0", logic.getExportedIDs(BASE, TOKEN, wwn, host.getUID(), GIB).getObjectIDsText());
        assertEquals("vol1", logic.getHostActivePaths(BASE, TOKEN, wwn, host.getUID(), GIB).get(0).getName());
        // Read in KiB, vol1's exported size is 1.
        assertEquals(Double.valueOf(1), logic.getHostActivePaths(BASE, TOKEN, wwn, host.getUID(), CapacityUnit.KiB).get(0).getExportedSize());
        String volumeUID = TPDDataStore.getInstance().getByName(TPDVolume.class, wwn, "vol1").getUID();
        assertEquals(1, logic.getActiveHostWrappers(BASE, TOKEN, wwn, volumeUID, GIB).size());
        assertEquals(Integer.valueOf(1), logic.getHostWrapperByUID(BASE, TOKEN, host.getUID(), GIB).getExportedCount());
        // The map index is built from URI info with an empty request path, and its origin URI
        // contains the host's name.
        assertTrue(logic.getHostMapIndex(new ResteasyUriInfo(BASE, URI.create("")), TOKEN, wwn, host.getUID(), 10,
                GIB).getOriginURI().toString().contains("h1"));
    }

    @Test
    public void givesDialogData() throws Exception {
        assertEquals(2, logic.getDialogDataForHostCreate(BASE, TOKEN).get(0).getPersonas().size());
        HostCreateConnectionsDialogDataViewV1 connections = logic.getDialogDataForHostCreateConnections(BASE, TOKEN, wwn);
        assertEquals(2, connections.getFcConnections().size());
        // WWN2 is offered the seeded port 0:1:1, and its edit data carries the host name srv2 that
        // it reports.
        assertEquals("0:1:1", logic.getDialogDataHostCreateAddSystemPort(BASE, TOKEN, wwn, WWN2).get(0).getPort());
        HostConnectionEditDialogDataViewV1 edit = logic.getDialogDataForHostConnectionEdit(BASE, TOKEN, wwn, WWN2);
        assertEquals("srv2", edit.getReportedHostName());

        TPDHost host = create("{'name':'h1','personaId':1,'fcPaths':['" + WWN1 + "']}");
        HostUpdateHostDialogDataViewV1 update = logic.getDialogDataForHostUpdate(BASE, TOKEN, wwn, host.getUID());
        // The current persona is reported as an index, which is 0 for personaId 1.
        assertEquals(0, update.getPersonasCurrent());
        assertEquals(WWN1, update.getFcConnectionsAssigned().get(0).getName());
        // Before the export the host has no relations; exporting vol1 to it makes the check true.
        assertFalse(logic.hostsHaveRelationsToExportsOrSets(BASE, TOKEN, Arrays.asList(host.getUID())));
        export(host);
        assertTrue(logic.hostsHaveRelationsToExportsOrSets(BASE, TOKEN, Arrays.asList(host.getUID())));
        assertEquals(1, logic.getDialogDataForHostUnexport(BASE, TOKEN, wwn, host.getUID()).getExports().size());

        // A second Smart SAN port of node 0 that no host uses yet is the one proposed for WWN2.
        TPDSASPort port = new TPDSASPort();
        port.setName("0:1:2");
        port.setType(TPDPortType.FC);
        // The LPID 0,1,2 matches the port name 0:1:2.
        port.setLpid(TPDLpid.build(0, 1, 2));
        port.setPortWWN(new BigInteger("20010002AC01B3C9", 16));
        port.setSmartSANType(new TPDXlatType(1, "enabled", "Smart SAN enabled"));
        // Sharing the first port's initiators lets the new port see the same initiators as well.
        port.setInitiators(array.getAllPorts().get(0).getInitiators());
        HostTestSystem.put(array, port, 1);
        assertEquals("0:1:2", logic.getDialogDataForHostCreateConnections(BASE, TOKEN, wwn).getFcConnections().get(0)
                .getPorts());
    }

    @Test
    public void createsAndEditsPathsGivenWithTheirPorts() throws Exception {
        // The second entry carries two WWNs in one comma-separated string, so three paths result.
        TPDHost host = create("{'name':'h1','portWithFCPathsArr':[{'fcPath':'" + WWN2 + "','ports':'0:1:1'},"
                + "{'fcPath':'10000000C9AABB03, 10000000C9AABB04','ports':'0:1:1'}]}");
        assertEquals(3, logic.getHostPathWrappers(BASE, TOKEN, wwn, host.getUID()).size());
        // With an empty fcPaths list and a lowercase WWN2 in portWithFCPathsArr, WWN2 still
        // remains on the host.
        done(logic.updateHost(BASE, TOKEN, wwn, host.getUID(), json("{'fcPaths':[],'portWithFCPathsArr':[{'fcPath':'"
                + WWN2.toLowerCase() + "','ports':'0:1:1'}]}"), null));
        assertTrue(logic.getHostWrapperByUID(BASE, TOKEN, host.getUID(), GIB).getHostPathNames().contains(WWN2));
    }

    @Test
    public void sumsVolumeSetExportedToHostSet() throws Exception {
        // setName places the host in host set hs1 as it is created.
        TPDHost host = create("{'name':'h1','setName':'hs1'}");
        TPDObjectSet volumeSet = new TPDObjectSet();
        volumeSet.setName("vs1");
        volumeSet.setType(TPDObjectSetType.VOLUME);
        volumeSet.setMembers(Arrays.asList("vol1", "vol2"));
        HostTestSystem.put(array, volumeSet, 5);
        String hostSetUID = TPDDataStore.getInstance().getObjectSetByName(TPDObjectSetType.HOST, wwn, "hs1").getUID();
        done(ServerResource.getLogicModule(ApiVersion.LATEST, VlunViewLogic.class).createVlun(BASE, TOKEN, wwn,
                json("{'volumes':['" + volumeSet.getUID() + "'],'hosts':['" + hostSetUID + "']}"), null));
        // Read in KiB, the two exported volumes of the set sum to 2, and the set itself is listed
        // as exported.
        HostV1 view = logic.getHostWrapperByUID(BASE, TOKEN, host.getUID(), CapacityUnit.KiB);
        assertEquals(Double.valueOf(2), view.getVolumesExportedSize());
        assertEquals(Arrays.asList(volumeSet.getUID()), view.getExportedVolumeSetUids());
    }

    @Test
    public void rejectsBadHostsAndEdits() throws Exception {
        TPDHost host = create("{'name':'h1','fcPaths':['" + WWN1 + "']}");
        // Each create below is refused, each with its own status and code: a duplicate name, a
        // name starting with a hyphen, a WWN already held by h1, and a create carrying a target
        // CHAP name and secret.
        rejects(409, "Provisioning.0003", () -> logic.createHost(BASE, TOKEN, wwn, json("{'name':'h1'}"), null));
        rejects(400, "Provisioning.0028", () -> logic.createHost(BASE, TOKEN, wwn, json("{'name':'-h'}"), null));
        rejects(409, "Provisioning.0019", () -> logic.createHost(BASE, TOKEN, wwn, json("{'name':'h2','fcPaths':['"
                + WWN1 + "']}"), null));
        rejects(409, "Provisioning.0014", () -> logic.createHost(BASE, TOKEN, wwn, json("{'name':'h2',"
                + "'targetChapName':'t','targetChapValue':'secretsecret1'}"), null));
        // An unknown host UID gives 404 on update but 403 when its paths are read.
        rejects(404, "Provisioning.0012", () -> logic.updateHost(BASE, TOKEN, wwn, "no-such-host", json("{}"), null));
        rejects(403, null, () -> logic.getHostPathWrappers(BASE, TOKEN, wwn, "no-such-host"));
        // Updating h1's persona to 1 is refused with 400.
        rejects(400, "Provisioning.0033", () -> logic.updateHost(BASE, TOKEN, wwn, host.getUID(),
                json("{'personaId':1}"), null));
    }

    @Test
    public void deletesAnExportedHostOnlyWithForce() throws Exception {
        TPDHost host = create("{'name':'h1','fcPaths':['" + WWN1 + "']}");
        export(host);
        // Without force the exported host's delete fails. With force it goes through: the host is
        // gone and vol1 is no longer exported.
        failed(logic.deleteMultipleHosts(BASE, TOKEN, Arrays.asList(host.getUID()), false));
        done(logic.deleteMultipleHosts(BASE, TOKEN, Arrays.asList(host.getUID()), true));
        assertNull(HostTestSystem.host(array, "h1"));
        assertFalse(TPDDataStore.getInstance().getByName(TPDVolume.class, wwn, "vol1").isExported());
    }
}
