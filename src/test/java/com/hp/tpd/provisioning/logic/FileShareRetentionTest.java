/*
 * Tests data retention, scan and audit features of file shares. Before each test a server is built
 * with the store fs1 and the four shares from createShares. The retention test must follow a fixed
 * order: the scan dialog is refused until the store is edited to turn on retention validation, and
 * only then are the scan and retention actions run on the NFS share. The audit test adds a second
 * SMB share with audit values and checks its details, a rejected value and the share's map index.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FileShareLogicTest.shares;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.BASE;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.TOKEN;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.done;
import static com.hp.tpd.provisioning.logic.FileStoreViewLogicTest.json;
import static com.hp.tpd.provisioning.logic.FsTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.provisioning.logic.interfaces.FileShareLogic;
import com.hp.tpd.provisioning.logic.interfaces.FileStoreLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileShareViewLogic;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFileShareProtocol;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class FileShareRetentionTest {

    private TPDVirtualFileServer vfs;
    private String wwn;
    private TPDFileStore store;
    private FileShareLogic logic;
    private FileShareViewLogic view;

    @Before
    public void setUp() throws Exception {
        vfs = FilePoolTestSystem.withVfs();
        wwn = vfs.getArrayUID();
        // The store is kept so its UID can be used when editing its archive policy.
        store = FileStoreLogicTest.createStore(vfs, "fs1");
        FileShareLogicTest.createShares(vfs);
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, FileShareLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, FileShareViewLogic.class);
    }

    @Test
    public void managesRetentionAndScansOfAShare() throws Exception {
        String nfs = shares(wwn, TPDFileShareProtocol.NFS).get(0).getUID();
        // Before any retention policy is set, the dialog call throws, and its message names the
        // Schedule Data Retention Scan action.
        try {
            view.getDialogDataForScheduleDataRetentionScan(BASE, TOKEN, wwn, nfs);
            throw new AssertionError("scan dialog without a retention policy");
        } catch (BaseException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Schedule Data Retention Scan"));
        }
        // Editing fs1 with retenValidation true is what lets the scan dialog succeed afterwards.
        done(ServerResource.getLogicModule(ApiVersion.LATEST, FileStoreLogic.class).editFileStore(BASE, TOKEN, wwn,
                store.getUID(), json("{'fileStoreName':'fs1','archivePolicy':{'retenValidation':true}}"), null,
                CapacityUnit.GiB, 2));
        assertEquals("fs1", view.getDialogDataForScheduleDataRetentionScan(BASE, TOKEN, wwn, nfs).getFileStoreName());
        done(logic.startRetentionScan(BASE, TOKEN, wwn, nfs, null));
        // The started scan is cached under vfs1, vfs1 and fs1, with the share's path as its job
        // path.
        assertEquals("/vfs1/vfs1/fs1/nfs1", TPDApi.getInstance().getFileManager().getCachedFsArchiveScans(
                TPDApi.findStorageArray(wwn), "vfs1", "vfs1", "fs1").get(0).getJobPath());
        // The first two actions take one file name directly, while DELETE and LEGALHOLD take what
        // FileStoreRetentionTest.upload returns for a file listing a.txt.
        done(logic.manageRetention(BASE, TOKEN, wwn, nfs, "RELEASELEGALHOLD", null, "a.txt", BASE));
        done(logic.manageRetention(BASE, TOKEN, wwn, nfs, "REMOVEEXPIRATIONDATE", null, "a.txt", BASE));
        done(logic.manageRetention(BASE, TOKEN, wwn, nfs, "DELETE", null, FileStoreRetentionTest.upload("f.txt", "a.txt\n"),
                BASE));
        done(logic.manageRetention(BASE, TOKEN, wwn, nfs, "LEGALHOLD", null, FileStoreRetentionTest.upload("holdlist",
                "a.txt\n"), BASE));
    }

    @Test
    public void showsAuditSettingsAndTheMapOfAShare() throws Exception {
        done(logic.createSmbFileShare(BASE, TOKEN, wwn, vfs.getUID(), json("{'shareName':'smb2','fstoreName':'fs1',"
                + "'fileAccessAuditValue':['open:all','delete:failure']}"), null));
        // Index 1 relies on smb1, made in setUp, being listed before smb2 among the SMB shares.
        String smb2 = TPDApi.getInstance().getFileManager().getFileShares(TPDApi.findStorageArray(wwn),
                TPDFileShareProtocol.SMB).get(1).getUID();
        // The serialized audit details must carry the failure outcome from delete:failure.
        assertTrue(json(view.getFsAuditOperationDetails(BASE, TOKEN, wwn, smb2)).contains("failure"));
        // The NFS audit details are only serialized, so this passes as long as the call and the
        // serialization do not throw.
        json(view.getNFSAuditOperationDetails(BASE, TOKEN, wwn, shares(wwn, TPDFileShareProtocol.NFS).get(0).getUID()));
        try {
            // open:sometimes has an outcome other than all or failure, and creation is refused
            // with 400.
            logic.createSmbFileShare(BASE, TOKEN, wwn, vfs.getUID(), json("{'shareName':'smb3','fstoreName':'fs1',"
                    + "'fileAccessAuditValue':['open:sometimes']}"), null);
            throw new AssertionError("bad audit value accepted");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
        // The map index is built with the base URI for both URI info arguments and must mention
        // the share name smb2.
        assertTrue(json(view.getFileShareMapIndex(new ResteasyUriInfo(BASE, BASE), TOKEN, wwn, smb2, 10,
                CapacityUnit.GiB)).contains("smb2"));
    }
}
