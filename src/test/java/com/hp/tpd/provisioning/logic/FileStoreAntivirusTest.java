/*
 * Checks the antivirus scan, quarantine and quota calls of the file-store logic and view modules.
 * setUp creates store fs1 with hard limits of 10 GiB and 1000 files and reads it back from the
 * file manager. scanPolicies puts a scan engine in the data store, starts the antivirus service
 * and turns scanning on for the server and then for the store. Tests that start scans or manage
 * the quarantine call it first, and the one test that skips it shows a scan refused without a
 * policy.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.BASE;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.TOKEN;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.done;
import static com.hp.tpd.provisioning.logic.FileStoreViewLogicTest.json;
import static com.hp.tpd.provisioning.logic.FsTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.provisioning.logic.interfaces.FileStoreLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoreViewLogic;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import com.tpd.inform.data.file.TPDFsAntivirusScan;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDSetFsAntivirusPolicy;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.List;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class FileStoreAntivirusTest {

    private TPDVirtualFileServer vfs;
    private TPDStorageArray array;
    private String wwn;
    private TPDFileStore store;
    private FileStoreLogic logic;
    private FileStoreViewLogic view;

    @Before
    public void setUp() throws Exception {
        vfs = FilePoolTestSystem.withVfs();
        wwn = vfs.getArrayUID();
        array = TPDApi.findStorageArray(wwn);
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoreLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoreViewLogic.class);
        // The quotas go inside the create body, so readsTheQuotaSetOnCreate can read them back
        // through the logic.
        done(logic.createFileStore(BASE, TOKEN, wwn, vfs.getUID(), json("{'fileStoreName':'fs1','quotas':"
                + "{'hardCapacityLimit':10,'hardCapacityLimitUnit':'GiB','hardLimitFiles':1000}}"), null,
                CapacityUnit.GiB, 2));
        // The store is fetched by pool, server and store name, as the array holds it.
        store = TPDApi.getInstance().getFileManager().getFileStore(array, vfs.getFspName(), vfs.getVfsName(), "fs1");
    }

    /** The scan service running with an engine of the vendor, and a scanning policy on the server and on the store. */
    private void scanPolicies() throws Exception {
        // The engine record goes straight into the data store under this array, with its UID built
        // from the array UID.
        TPDFsAntivirusGlobal engine = new TPDFsAntivirusGlobal();
        engine.setVendorName("mcafee");
        engine.setArrayUID(wwn);
        engine.setUID(wwn + "/avse1");
        TPDDataStore.getInstance().put(engine);
        TPDApi.getInstance().getFileManager().startFsAntivirusService(array);
        // A null store name sets the policy on the server; fs1 then sets it on the store.
        for (String fstore : new String[] {null, "fs1"}) {
            TPDSetFsAntivirusPolicy op = new TPDSetFsAntivirusPolicy();
            op.setFspName(vfs.getFspName());
            op.setVfsName(vfs.getVfsName());
            op.setFstoreName(fstore);
            op.setScan("on");
            op.setVendorName("mcafee");
            TPDApi.getInstance().getFileManager().setFsAntivirusPolicy(array, op);
        }
    }

    @Test
    public void readsTheQuotaSetOnCreate() throws Exception {
        // The 1000-file hard limit from setUp comes back through the quota wrapper.
        assertEquals(1000L, logic.getFileStoreQuota(BASE, TOKEN, wwn, store.getUID()).getHardLimitFiles());
    }

    @Test
    public void startsListsPausesAndSchedulesScans() throws Exception {
        scanPolicies();
        // The scan is started on the path dir1 inside fs1, and afterwards the store lists exactly
        // one scan.
        done(logic.startFileStoreAvScan(BASE, TOKEN, wwn, store.getUID(), json("{'path':'dir1'}")));
        List<AntivirusScanV1> scans = logic.getFileStoreAvScans(BASE, TOKEN, wwn, store.getUID());
        assertEquals(1, scans.size());
        String scanUid = scans.get(0).getUID();
        assertEquals(scanUid, logic.getFileStoreAvScan(BASE, TOKEN, wwn, store.getUID(), scanUid).getUID());
        done(logic.setFileStoreAvScanState(BASE, TOKEN, wwn, store.getUID(), scanUid, json("{'action':'PAUSE'}"), null));
        // The scan wrapper's UID is also its data store key, so the record is read directly.
        TPDFsAntivirusScan scan = (TPDFsAntivirusScan) TPDDataStore.getInstance().get(scanUid);
        // The state is lower-cased before comparing, so the check does not depend on the stored
        // case.
        assertEquals("paused", scan.getState().toLowerCase());
        // The antivirus details view must include the paused scan's UID.
        assertTrue(json(view.getAntivirusDetails(new ResteasyUriInfo(BASE, BASE), TOKEN, wwn, store.getUID(),
                CapacityUnit.GiB)).contains(scanUid));

        // An hourly schedule at minute 5 is saved as a task named av1 under this array.
        done(logic.scheduleStartAntivirusScan(BASE, TOKEN, wwn, store.getUID(),
                json("{'name':'av1','type':'hourly','minute':[5]}"), null));
        assertNotNull(TPDDataStore.getInstance().getByName(TPDScheduleTask.class, wwn, "av1"));
        json(view.getDialogDataForFileStoreCreateAVScanSchedule(BASE, TOKEN, wwn, store.getUID()));
    }

    @Test
    public void refusesAScanWhenTheServerPolicyDoesNotScan() throws Exception {
        try {
            // Without scanPolicies no policy turns scanning on, so the start is refused with 400.
            logic.startFileStoreAvScan(BASE, TOKEN, wwn, store.getUID(), json("{}"));
            throw new AssertionError("scan started without a policy");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
    }

    @Test
    public void managesTheQuarantine() throws Exception {
        scanPolicies();
        // reset is accepted as a quarantine action, while keep is refused with 400.
        done(logic.manageFileStoreQuarantine(BASE, TOKEN, wwn, store.getUID(), json("{'action':'reset'}"), null));
        json(view.getDialogDataForFileStoreManageQuarantine(BASE, TOKEN, wwn, store.getUID()));
        try {
            logic.manageFileStoreQuarantine(BASE, TOKEN, wwn, store.getUID(), json("{'action':'keep'}"), null);
            throw new AssertionError("unknown action accepted");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
    }
}
