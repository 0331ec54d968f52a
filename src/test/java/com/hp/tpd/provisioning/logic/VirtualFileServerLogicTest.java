package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FileStoragePoolLogicTest.done;
import static com.hp.tpd.provisioning.logic.FileStoragePoolLogicTest.fails;
import static com.hp.tpd.provisioning.logic.FileStoragePoolLogicTest.refused;
import static com.hp.tpd.provisioning.logic.FsTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.VirtualFileServerLogic;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoragePoolViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VirtualFileServerViewLogic;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;

import java.net.URI;
import java.util.Arrays;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class VirtualFileServerLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;
    static final CapacityUnit GIB = CapacityUnit.GiB;

    private TPDVirtualFileServer vfs;
    private TPDStorageArray array;
    private String wwn;
    private String uid;
    private VirtualFileServerLogic logic;
    private VirtualFileServerViewLogic view;

    @Before
    public void setUp() throws Exception {
        vfs = FilePoolTestSystem.withVfs();
        // wwn and uid come from the prepared server. The array is looked up once so the file
        // manager and pool lookups can be given it.
        wwn = vfs.getArrayUID();
        uid = vfs.getUID();
        array = TPDApi.findStorageArray(wwn);
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, VirtualFileServerLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, VirtualFileServerViewLogic.class);
    }

    private TPDVirtualFileServer vfs(String name) {
        // The tests rely on this returning null once a server is removed.
        return TPDApi.getInstance().getFileManager().getVirtualFileServer(array, name, name);
    }

    @Test
    public void createsListsReadsAndRemovesServers() throws Exception {
        // size 1 with sizeUnit T gives a pool of 1024 * FilePoolTestSystem.GIB, checked below. The
        // two vips are both stored on the new server.
        ApplicationTaskResponse created = logic.createVirtualFileServer(BASE, TOKEN, wwn,
                json("{'vfsName':'vfs2','cpgName':'fs_cpg','size':1,'sizeUnit':'T',"
                + "'provisioningType':'thin','comment':'c2','vips':[{'vfsName':'vfs2','address':'10.0.1.1','subnetMask':'255.255.0.0'},"
                + "{'vfsName':'vfs2','address':'10.0.1.2','subnetMask':'255.255.0.0'}]}"), null);
        done(created);
        // The task name carries the server name in parentheses.
        assertEquals("Create Virtual File Server (vfs2)", created.getTaskName());
        TPDVirtualFileServer vfs2 = vfs("vfs2");
        assertEquals(2, vfs2.getVips().size());
        assertEquals(1024 * FilePoolTestSystem.GIB, FilePoolTestSystem.pool(array, "vfs2").getCapacity().longValue());
        // Two servers are listed: vfs1 from setUp and the new vfs2.
        assertEquals(2, logic.getVirtualFileServerWrappers(BASE, TOKEN).size());
        assertEquals(2, logic.getVirtualFileServerWrappers(BASE, TOKEN, wwn).size());
        assertEquals("c2", logic.getVirtualFileServerWrapperByUID(BASE, TOKEN, vfs2.getUID()).getComment());
        assertEquals("vfs2", logic.getVirtualFileServerWrapper(BASE, TOKEN, wwn, vfs2.getUID()).getVfsName());
        done(logic.removeVirtualFileServer(BASE, TOKEN, wwn, vfs2.getUID()));
        assertNull(vfs("vfs2"));
        // The multi-remove call deletes vfs1, the server from setUp.
        done(logic.removeMultipleVirtualFileServers(BASE, TOKEN, Arrays.asList(uid)));
        assertNull(vfs("vfs1"));
    }

    @Test
    public void modifiesServers() throws Exception {
        String vipUID = vfs.getVips().get(0).getUID();
        done(logic.modifyVirtualFileServer(BASE, TOKEN, wwn, uid, json("{'comment':'new','growFspool':" + FilePoolTestSystem.GIB
                + ",'createVips':[{'vfsName':'vfs1','address':'10.0.0.2','subnetMask':'255.255.255.0'}],'deleteVips':['" + vipUID
                + "'],'capacityGraceTime':2,'capacityGraceTimeUnit':'days'}"), null));
        assertEquals("new", vfs.getComment());
        assertEquals("10.0.0.2", vfs.getVips().get(0).getAddress());
        assertEquals(1, vfs.getVips().size());
        assertEquals(101 * FilePoolTestSystem.GIB, FilePoolTestSystem.pool(array, "vfs1").getCapacity().longValue());
    }

    @Test
    public void refusesServersOnUnknownPoolsOrUsedAddresses() throws Exception {
        refused(403, null, () -> logic.createVirtualFileServer(BASE, TOKEN, wwn, json("{'vfsName':'vfs3','fsPoolName':'nofpg',"
                + "'vips':[{'vfsName':'vfs3','address':'10.0.3.1','subnetMask':'255.255.0.0'}]}"), null));
        fails(logic.createVirtualFileServer(BASE, TOKEN, wwn, json("{'vfsName':'vfs3','cpgName':'fs_cpg','size':1,'sizeUnit':'G',"
                + "'vips':[{'vfsName':'vfs3','address':'10.0.0.1','subnetMask':'255.255.0.0'}]}"), null), "10.0.0.1 already exists");
        refused(400, null, () -> logic.createVirtualFileServer(BASE, TOKEN, wwn, json("{'vfsName':'vfs3','cpgName':'fs_cpg',"
                + "'vips':[{'vfsName':'vfs3','address':'10.0.3','subnetMask':'255.255.0.0'}]}"), null));
    }

    @Test
    public void managesVirtualIps() throws Exception {
        done(logic.createVirtualIp(BASE, TOKEN, wwn, uid, json("{'vfsName':'vfs1','address':'10.0.0.002','subnetMask':'255.255.255.0'}"), null));
        TPDVirtualIp vip = vfs.getVips().get(1);
        assertEquals("10.0.0.2", logic.getVirtualIpWrapperByVfs(BASE, TOKEN, wwn, uid, vip.getUID()).getAddress());
        done(logic.modifyVirtualIp(BASE, TOKEN, wwn, uid, json("{'vfsName':'vfs1','address':'10.0.0.3','policyId':'2','vlanTag':7}"),
                vip.getUID(), null));
        assertEquals("10.0.0.3", vip.getAddress());
        assertEquals(7, vip.getVlanTag().intValue());
        fails(logic.modifyVirtualIp(BASE, TOKEN, wwn, uid, json("{'vfsName':'vfs1','address':'10.0.0.1','policyId':'2'}"),
                vip.getUID(), null), "already exists");
        fails(logic.createVirtualIp(BASE, TOKEN, wwn, uid, json("{'vfsName':'vfs1','address':'10.0.0.3','subnetMask':'255.255.255.0'}"), null),
                "already exists");
        done(logic.removeVirtualIp(BASE, TOKEN, wwn, uid, vip.getUID(), null));
        // Removing the added vip leaves only the original.
        assertEquals(1, vfs.getVips().size());
    }

    @Test
    public void showsServerViews() throws Exception {
        assertEquals("vfs1", view.getVirtualFileServers(BASE, TOKEN, GIB).get(0).getVfsName());
        assertEquals(1, view.getVirtualFileServers(BASE, TOKEN, wwn, GIB).size());
        // This overload takes wwn before TOKEN, unlike the calls around it.
        assertEquals("vfs1", view.getVirtualFileServer(BASE, wwn, TOKEN, uid, GIB).getVfsName());
        assertEquals("vfs1", view.getVirtualFileServerByUID(BASE, TOKEN, uid, GIB).getVfsName());
        // The total capacity in GiB is 100.00, shown as a plain decimal string.
        assertEquals("100.00", view.getVirtualFileServerSummaryViewWrappers(BASE, TOKEN, wwn, uid, GIB).getTotalCapacity().toPlainString());
        assertEquals("vfs1", view.getVirtualFileServerDeleteViewWrapper(BASE, TOKEN, uid).getDeleteGridRows().get(0).getName());
        assertEquals("vfs1", view.getVirtualFileServersUniqueCombo(BASE, TOKEN, wwn).get(0).getVfsName());
    }

    @Test
    public void givesServerDialogData() throws Exception {
        assertEquals("10.0.0.1", view.getDialogDataForVirtualFileServerEdit(BASE, TOKEN, wwn, uid).getVips().get(0).getAddress());
        assertEquals(0, view.getVirtualFileServerCreateDialogData(BASE, TOKEN).getSystem().size());
        assertEquals(0, view.getVirtualFileServerCreateDialogDataForFS(BASE, TOKEN, wwn).getSystem().size());
        String pool = FilePoolTestSystem.pool(array, "vfs1").getUID();
        // While vfs1 uses the pool, the pool-based create dialog is refused with 409. After vfs1
        // is removed, the same call returns data with an empty system list.
        refused(409, null, () -> view.getVirtualFileServerCreateDialogDataForFPG(BASE, TOKEN, wwn, pool));
        done(logic.removeVirtualFileServer(BASE, TOKEN, wwn, uid));
        assertEquals(0, view.getVirtualFileServerCreateDialogDataForFPG(BASE, TOKEN, wwn, pool).getSystem().size());
    }

    @Test
    public void mapsServersAndPools() throws Exception {
        ResteasyUriInfo uriInfo = new ResteasyUriInfo(BASE, URI.create(""));
        DeviceMapIndex vfsMap = view.getVfsMapIndex(uriInfo, TOKEN, wwn, uid, 10, GIB);
        assertTrue(vfsMap.getOriginURI(), vfsMap.getOriginURI().contains(uid));
        String pool = FilePoolTestSystem.pool(array, "vfs1").getUID();
        DeviceMapIndex poolMap = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoragePoolViewLogic.class)
                .getFilePoolMapIndex(uriInfo, TOKEN, wwn, pool, 10, GIB);
        assertTrue(poolMap.getOriginURI(), poolMap.getOriginURI().contains(pool));
        // Each map's origin URI names its own object, and the server map and pool map have the
        // same number of entries.
        assertEquals(vfsMap.getEntries().size(), poolMap.getEntries().size());
    }
}
