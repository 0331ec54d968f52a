/*
 * Exercises the antivirus, quarantine, retention and audit policies of one virtual file server
 * through the logic and view modules, then checks the file-manager objects those calls change.
 * setUp builds a fresh server for every test, so the array UID and server UID passed to each call
 * always point at the same server. Accepted requests are checked with done. Rejected ones go
 * through refused, which takes the expected HTTP status and message code. Several assertions hold
 * a cached file-manager object fetched before a call and read it afterwards, so they show the
 * logic changed that same instance.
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
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanV1;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import com.tpd.inform.data.file.TPDFsAntivirusQuarantine;
import com.tpd.inform.data.file.TPDFsAntivirusScan;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusVSE;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperation;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperationValue;

import java.net.URI;
import java.util.Arrays;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class VirtualFileServerPolicyTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;

    /**
     * The file manager is used both to seed antivirus and quarantine state and to read back what
     * the logic stored. Its calls take the array object rather than the array UID.
     */
    private final TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();
    private TPDVirtualFileServer vfs;
    private TPDStorageArray array;
    /**
     * The array UID serves as the system identifier in every logic call, and uid identifies the
     * server within it.
     */
    private String wwn;
    private String uid;
    private VirtualFileServerLogic logic;
    private VirtualFileServerViewLogic view;

    @Before
    public void setUp() throws Exception {
        // Later lookups pass "vfs1" as both the pool and server name, and the views report the
        // name vfs1, so that is the server this call creates.
        vfs = FilePoolTestSystem.withVfs();
        wwn = vfs.getArrayUID();
        uid = vfs.getUID();
        array = TPDApi.findStorageArray(wwn);
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, VirtualFileServerLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, VirtualFileServerViewLogic.class);
    }

    /** A scan engine of the vendor ScanCo, the antivirus service started and the server's policy scanning with it. */
    private void antivirus() throws Exception {
        // One scan engine is registered globally on the array and the service is started before
        // the policy refers to the engine by vendor name. The modify call at the end names the
        // same vendor registered here.
        TPDFsAntivirusGlobal engine = new TPDFsAntivirusGlobal();
        engine.setVendorName("ScanCo");
        engine.setVendorIPAddr("10.0.9.9");
        engine.setVendorPort("1344");
        fileMgr.setFsAntivirusGlobals(array, new TPDSetFsAntivirusVSE(Arrays.asList(engine)));
        fileMgr.startFsAntivirusService(array);
        done(logic.modifyVirtualFileServer(BASE, TOKEN, wwn, uid, json("{'antivirusPolicy':{'scan':'enable','vendorName':'ScanCo'}}"), null));
    }

    @Test
    public void setsThePolicyAndRunsScans() throws Exception {
        // Before antivirus() runs, the policy reports scan OFF, and starting a scan is refused
        // with 400 and AntivirusScan.0005.
        assertEquals("OFF", logic.getVirtualFileServerAntivirusPolicy(BASE, TOKEN, wwn, uid).getScan());
        refused(400, "AntivirusScan.0005", () -> logic.startVirtualFileServerAvScan(BASE, TOKEN, wwn, uid));
        antivirus();
        assertEquals("ScanCo", logic.getVirtualFileServerAntivirusPolicy(BASE, TOKEN, wwn, uid).getVendorName());
        done(logic.startVirtualFileServerAvScan(BASE, TOKEN, wwn, uid));
        AntivirusScanV1 scan = logic.getVirtualFileServerAvScans(BASE, TOKEN, wwn, uid).get(0);
        // The scan is also fetched from the file manager's cache so that the state changes made by
        // the logic can be seen on this object later.
        TPDFsAntivirusScan held = fileMgr.getCachedFsAntivirusScans(array, "vfs1", "vfs1", null).get(0);
        assertEquals("Running", logic.getVirtualFileServerAvScan(BASE, TOKEN, wwn, uid, scan.getUID()).getScanState());
        // Pause, resume and stop all go through one call whose JSON action chooses the operation.
        // After pause the cached scan reads Paused, and after stop it is marked completed.
        done(logic.setVirtualFileServerAvScanState(BASE, TOKEN, wwn, uid, scan.getUID(), json("{'action':'pause'}")));
        assertEquals("Paused", held.getState());
        done(logic.setVirtualFileServerAvScanState(BASE, TOKEN, wwn, uid, scan.getUID(), json("{'action':'resume'}")));
        done(logic.setVirtualFileServerAvScanState(BASE, TOKEN, wwn, uid, scan.getUID(), json("{'action':'stop'}")));
        assertTrue(held.getIsCompleted());
        // A body with no action is refused with AntivirusScan.0001.
        refused(400, "AntivirusScan.0001", () -> logic.setVirtualFileServerAvScanState(BASE, TOKEN, wwn, uid, scan.getUID(), json("{}")));
        // A scan of type now adds a second scan to the list, so the count goes from 1 to 2. A
        // daily schedule at a given hour and minute is only checked for being accepted.
        done(logic.scheduleStartAntivirusScan(BASE, TOKEN, wwn, uid, json("{'name':'now','type':'now'}"), null));
        assertEquals(2, logic.getVirtualFileServerAvScans(BASE, TOKEN, wwn, uid).size());
        done(logic.scheduleStartAntivirusScan(BASE, TOKEN, wwn, uid, json("{'name':'avs','type':'daily','minute':[0],'hour':[1]}"), null));
    }

    @Test
    public void managesTheQuarantine() throws Exception {
        // Both counters are set directly on the cached quarantine, so the view's total of 3 is
        // read from this same instance.
        TPDFsAntivirusQuarantine quarantine = fileMgr.getCachedFsAntivirusQuarantines(array, "vfs1", "vfs1").get();
        quarantine.setTotalFilesQuarantined("3");
        quarantine.setTotalInfections("4");
        assertEquals("3", view.getDialogDataForVirtualFileServerManageQuarantine(BASE, TOKEN, wwn, uid).getTotalQuarantinedFiles());
        // keep is refused with AntivirusQuarantine.0002. delete brings the quarantined count from
        // 3 to 0. The infection count is checked only after clearAvQuarCounters.
        refused(400, "AntivirusQuarantine.0002", () -> logic.manageVfsQuarantine(BASE, TOKEN, wwn, uid, json("{'action':'keep'}")));
        done(logic.manageVfsQuarantine(BASE, TOKEN, wwn, uid, json("{'action':'delete'}")));
        assertEquals("0", quarantine.getTotalFilesQuarantined());
        done(logic.clearAvQuarCounters(BASE, TOKEN, wwn, uid));
        assertEquals("0", quarantine.getTotalInfections());
    }

    @Test
    public void showsAntivirusViews() throws Exception {
        antivirus();
        done(logic.startVirtualFileServerAvScan(BASE, TOKEN, wwn, uid));
        // The details view takes a UriInfo built from the base URI and an empty path instead of
        // the plain base URI. Actions are reported available once an engine is set and a scan is
        // running.
        assertTrue(view.getAntivirusDetails(new ResteasyUriInfo(BASE, URI.create("")), TOKEN, wwn, uid, CapacityUnit.MiB)
                .isAvActionsAvailable());
        assertEquals("vfs1", view.getDialogDataForVirtualFileServerCreateAVScanSchedule(BASE, TOKEN, wwn, uid).getName());
    }

    @Test
    public void setsRetentionAndAuditPolicies() throws Exception {
        // A single modify call sets the archive policy, the audit policy and one SMB audit entry
        // together.
        done(logic.modifyVirtualFileServer(BASE, TOKEN, wwn, uid, json("{'archivePolicy':{'rpmode':'ENTERPRISE','defaultPeriod':'1d',"
                + "'minPeriod':'1d','maxPeriod':'2d','autoCommitPeriod':'1h','retenValidation':true},'auditPolicy':{'client':'internal',"
                + "'format':'json','size':'60','retention':'5d'},'auditSmb':[{'operationKey':'Logon','operationValue':'all'}]}"), null));
        assertEquals("ENTERPRISE", view.getRetentionPolicyDetails(BASE, TOKEN, wwn, uid).getMode());
        assertEquals("vfs1", view.getDialogDataForDataRetentionDialog(BASE, TOKEN, wwn, uid).getFspName());
        assertEquals(TPDSetFsAuditSMBAuditOperationValue.all,
                view.getFsAuditPolicyDetails(BASE, TOKEN, wwn, uid).getFsAuditSmb().get(TPDSetFsAuditSMBAuditOperation.Logon));
        // The audit size is sent as '60' and stored as 60mb, so the unit is added on the way to
        // the file manager.
        assertEquals("60mb", fileMgr.getFsAuditPolicy(array, "vfs1", "vfs1").getSize());
        // An audit size of 20 is refused with VirtualFileServer.0058, while 60 was accepted above.
        refused(400, "VirtualFileServer.0058", () -> logic.modifyVirtualFileServer(BASE, TOKEN, wwn, uid,
                json("{'auditPolicy':{'size':'20'}}"), null));
        // Legal hold is first applied to a path passed as plain text. The same path is then passed
        // inside files built by FileStoreRetentionTest.upload, once for release and once for hold
        // again.
        done(logic.manageRetention(BASE, TOKEN, wwn, uid, "LEGALHOLD", null, "/vfs1/vfs1/fs1/a.txt", null));
        done(logic.manageRetention(BASE, TOKEN, wwn, uid, "RELEASELEGALHOLD", null,
                FileStoreRetentionTest.upload("files.txt", "/vfs1/vfs1/fs1/a.txt"), null));
        done(logic.manageRetention(BASE, TOKEN, wwn, uid, "LEGALHOLD", null,
                FileStoreRetentionTest.upload("holdlist", "/vfs1/vfs1/fs1/a.txt"), null));
    }
}
