/*
 * Covers the life cycle of file-server quotas: creation, reading, modification, removal, bulk
 * administration, limit checks, access checks and the view dialogs. Each test builds a fresh
 * server and passes its array UID and server UID to the logic. Results are checked against
 * TPDFsQuota objects read straight from the file manager. quota() builds the request body most
 * calls use, with limits given in GiB and a file limit of 100. Capacities read back from the file
 * manager are in MiB, so a 2 GiB limit reads as 2048.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FileStoragePoolLogicTest.done;
import static com.hp.tpd.provisioning.logic.FileStoragePoolLogicTest.refused;
import static com.hp.tpd.provisioning.logic.FsTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.VirtualFileServerLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VirtualFileServerViewLogic;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaV1;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.net.URI;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class VirtualFileServerQuotaTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;
    private static final CapacityUnit GIB = CapacityUnit.GiB;

    private TPDVirtualFileServer vfs;
    private String wwn;
    private String uid;
    private VirtualFileServerLogic logic;
    private VirtualFileServerViewLogic view;

    @Before
    public void setUp() throws Exception {
        vfs = FilePoolTestSystem.withVfs();
        wwn = vfs.getArrayUID();
        uid = vfs.getUID();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, VirtualFileServerLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, VirtualFileServerViewLogic.class);
    }

    /**
     * Reads the stored quotas of the fixture's server straight from the file manager, bypassing
     * the logic under test.
     */
    private List<TPDFsQuota> quotas() {
        return TPDApi.getInstance().getFileManager().getFsQuotas(vfs);
    }

    /**
     * Builds a user quota body in the single-quoted form that json() is given throughout. The soft
     * and hard limits are inserted unquoted, so they must be numeric text such as "1".
     */
    private static String quota(String key, String soft, String hard) {
        return "{'type':'user','keyName':'" + key + "','softCapacityLimit':" + soft + ",'softCapacityLimitUnit':'GiB',"
                + "'hardCapacityLimit':" + hard + ",'hardCapacityLimitUnit':'GiB','hardLimitFiles':100}";
    }

    @Test
    public void createsReadsModifiesAndRemovesQuotas() throws Exception {
        done(logic.createQuota(BASE, TOKEN, wwn, uid, json(quota("alice", "1", "2")), null, GIB, 2));
        TPDFsQuota quota = quotas().get(0);
        // A hard limit of 2 GiB is stored as 2048, that is 2 × 1024 MiB.
        assertEquals(2048, quota.getHardCapacity());
        List<QuotaV1> wrappers = logic.getQuotaWrappers(BASE, TOKEN, wwn, uid);
        assertEquals("alice", wrappers.get(0).getKeyName());
        assertEquals(100, logic.getQuotaWrapper(BASE, TOKEN, wwn, uid, quota.getUID()).getHardLimitFiles());
        // The modify call updates the object fetched before it. With soft 2 and hard 3, it now
        // reads 2048 and 3072.
        done(logic.modifyQuota(BASE, TOKEN, wwn, uid, quota.getUID(), json(quota("alice", "2", "3")), GIB, 2));
        assertEquals(3072, quota.getHardCapacity());
        assertEquals(2048, quota.getSoftCapacity());
        done(logic.removeQuota(BASE, TOKEN, wwn, uid, quota.getUID()));
        assertTrue(quotas().isEmpty());
    }

    @Test
    public void readsQuotasOnlyThroughTheirServerAndSystem() throws Exception {
        // A second server, vfs2, is created on the same array so that its quota can be requested
        // through the first server's UID.
        done(logic.createVirtualFileServer(BASE, TOKEN, wwn, json("{'vfsName':'vfs2','cpgName':'fs_cpg','size':1,"
                + "'sizeUnit':'T','vips':[{'vfsName':'vfs2','address':'10.0.1.1','subnetMask':'255.255.0.0'}]}"), null));
        TPDVirtualFileServer vfs2 = TPDApi.getInstance().getFileManager().getVirtualFileServer(
                TPDApi.findStorageArray(wwn), "vfs2", "vfs2");
        done(logic.createQuota(BASE, TOKEN, wwn, vfs2.getUID(), json(quota("bob", "1", "2")), null, GIB, 2));
        String bob = TPDApi.getInstance().getFileManager().getFsQuotas(vfs2).get(0).getUID();
        // Asking for a quota of vfs2 through vfs1's UID gives 403. So does listing quotas, or
        // viewing them, under a system identifier that does not exist.
        refused(403, null, () -> logic.getQuotaWrapper(BASE, TOKEN, wwn, uid, bob));
        refused(403, null, () -> logic.getQuotaWrappers(BASE, TOKEN, "NO-SUCH-SYSTEM", uid));
        refused(403, null, () -> view.getVirtualFileServerQuotas(BASE, TOKEN, "NO-SUCH-SYSTEM", uid, GIB));
    }

    @Test
    public void refusesBadLimits() throws Exception {
        // Three bodies are refused with different codes: a soft limit of 3 above a hard limit of 2
        // gives 0013, a hard limit of 200 GiB gives 0026, and a group quota with
        // hardLimitCapacityMiB of -1 gives 0012.
        refused(400, "VirtualFileServer.0013", () -> logic.createQuota(BASE, TOKEN, wwn, uid, json(quota("bob", "3", "2")), null, GIB, 2));
        refused(400, "VirtualFileServer.0026", () -> logic.createQuota(BASE, TOKEN, wwn, uid, json(quota("bob", "1", "200")), null, GIB, 2));
        refused(400, "VirtualFileServer.0012", () -> logic.createQuota(BASE, TOKEN, wwn, uid,
                json("{'type':'group','keyName':'staff','hardLimitCapacityMiB':-1}"), null, GIB, 2));
    }

    @Test
    public void administersQuotas() throws Exception {
        // The manage action takes an addQuotas list, so both quotas are created by one request.
        done(logic.administerQuotas(BASE, TOKEN, wwn, uid, json("{'action':'manage','quotas':{'addQuotas':[" + quota("alice", "1", "2")
                + "," + quota("bob", "1", "2") + "]}}"), null, GIB, 2, GIB, 2));
        assertEquals(2, quotas().size());
        done(logic.administerQuotas(BASE, TOKEN, wwn, uid, json("{'action':'export'}"), null, GIB, 2, GIB, 2));
        // The second key is looked up by name, using the type of the first stored quota; both
        // quotas are of type user.
        String bob = TPDApi.getInstance().getFileManager().getFsQuotaByKeyName(vfs, quotas().get(0).getType(), "bob").getUID();
        // One manage request both deletes the second key by UID and raises the first key's hard
        // limit to 3 GiB. One quota is left, reading 3072 MiB.
        done(logic.administerQuotas(BASE, TOKEN, wwn, uid, json("{'action':'manage','quotas':{'deleteQuotas':['" + bob
                + "'],'editQuotas':[" + quota("alice", "1", "3") + "]}}"), null, GIB, 2, GIB, 2));
        assertEquals(1, quotas().size());
        assertEquals(3072, quotas().get(0).getHardCapacity());
        // Import brings the count back to 2, matching what existed when the export above ran.
        done(logic.administerQuotas(BASE, TOKEN, wwn, uid, json("{'action':'import'}"), null, GIB, 2, GIB, 2));
        assertEquals(2, quotas().size());
        // A body with no action is refused with VirtualFileServer.0018.
        refused(400, "VirtualFileServer.0018", () -> logic.administerQuotas(BASE, TOKEN, wwn, uid, json("{}"), null, GIB, 2, GIB, 2));
    }

    @Test
    public void showsQuotaViews() throws Exception {
        done(logic.createQuota(BASE, TOKEN, wwn, uid, json(quota("alice", "1", "2")), null, GIB, 2));
        String quotaUID = quotas().get(0).getUID();
        // The 2 GiB hard limit comes back from the view as 2048.00 even though GIB is passed as
        // the unit.
        assertEquals("2048.00", view.getVirtualFileServerQuotas(BASE, TOKEN, wwn, uid, GIB).get(0).getHardLimitCapacity().toPlainString());
        assertEquals(1, view.getVirtualFileServerManageQuotasDialogData(BASE, TOKEN, wwn, uid, GIB).getQuotasList().size());
        assertEquals(1, view.getVirtualFileServerQuotaViewDetails(BASE, TOKEN, wwn, uid, GIB).getNumQuotas());
        assertEquals("alice", view.getVirtualFileServerQuota(BASE, TOKEN, wwn, uid, quotaUID, GIB).getKeyName());
        assertEquals("vfs1", view.getQuotaExportImportDialogData(BASE, TOKEN, wwn, uid).getVfsName());
        // A newly built server reports a capacity grace time of 0 minutes.
        assertEquals(Long.valueOf(0), view.getVirtualFileServerGraceTimeDialogData(BASE, TOKEN, wwn, uid).getCapacityGraceTimeMinutes());
    }
}
