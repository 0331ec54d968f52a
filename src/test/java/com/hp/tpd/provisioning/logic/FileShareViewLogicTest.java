/*
 * Checks the file-share view module against a server holding store fs1 and the shares made by the
 * share logic test, which setUp rebuilds before every test. Every protocol value has at least one
 * share, four in all. The uid helper turns a protocol into the UID of its first share, and the
 * tests feed those UIDs to the grid, summary, edit, delete and FTP address views. Create
 * validations and create dialogs are only run, or expected to throw, rather than inspected field
 * by field.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FileShareLogicTest.shares;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.BASE;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.TOKEN;
import static com.hp.tpd.provisioning.logic.FileStoreViewLogicTest.json;
import static com.hp.tpd.provisioning.logic.FsTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.provisioning.uiview.logic.interfaces.FileShareViewLogic;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.tpd.inform.data.file.TPDFileShareProtocol;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class FileShareViewLogicTest {

    private TPDVirtualFileServer vfs;
    private String wwn;
    private FileShareViewLogic view;

    @Before
    public void setUp() throws Exception {
        vfs = FilePoolTestSystem.withVfs();
        // The array UID of the server scopes every per-system call below.
        wwn = vfs.getArrayUID();
        FileStoreLogicTest.createStore(vfs, "fs1");
        FileShareLogicTest.createShares(vfs);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, FileShareViewLogic.class);
    }

    private String uid(TPDFileShareProtocol protocol) {
        // get(0) throws if the fixture has no share of that protocol, so the loop over all
        // protocol values also proves each one has a share.
        return shares(wwn, protocol).get(0).getUID();
    }

    @Test
    public void showsGridsSummariesAndDialogsOfShares() throws Exception {
        // The count is four both unscoped and scoped to this array, so every share in the data
        // store sits on this one array.
        assertEquals(4, view.getFileShareGridViewWrappers(BASE, TOKEN).size());
        assertEquals(4, view.getFileShareGridViewWrappers(BASE, TOKEN, wwn).size());
        String nfs = uid(TPDFileShareProtocol.NFS);
        // Grid and summary checks search the serialised JSON text, so they prove only that the
        // value appears somewhere in the wrapper.
        assertTrue(json(view.getFileShareGridViewWrapper(BASE, TOKEN, wwn, nfs)).contains("nfs1"));
        assertTrue(json(view.getNfsSummaryViewWrappers(BASE, TOKEN, wwn, nfs)).contains("no_root_squash"));
        assertTrue(json(view.getSmbSummaryViewWrappers(BASE, TOKEN, wwn, uid(TPDFileShareProtocol.SMB))).contains("Everyone"));
        assertTrue(json(view.getObjectSummaryViewWrappers(BASE, TOKEN, wwn, uid(TPDFileShareProtocol.OBJECT))).contains("/obj1"));
        assertTrue(json(view.getFtpSummaryViewWrappers(BASE, TOKEN, wwn, uid(TPDFileShareProtocol.FTP))).contains("10.0.0.1"));
        for (TPDFileShareProtocol p : TPDFileShareProtocol.values()) {
            // Edit dialog data is only serialised; the loop passes as long as neither the call nor
            // the serialisation throws for any protocol.
            json(view.getFileShareEditDialogData(BASE, TOKEN, wwn, uid(p)));
        }
        // Asking to delete one UID yields a list with exactly one share.
        assertEquals(1, view.getFileShareDeleteViewWrapper(BASE, TOKEN, Arrays.asList(nfs)).getShareList().size());
        // the only address of the server is taken by the FTP share
        assertEquals(null, view.getFreeVipForFtpShare(BASE, TOKEN, wwn, vfs.getUID()).getAvailableShareIps());
    }

    @Test
    public void validatesSharesToCreate() throws Exception {
        // One minimal body, a share name and the store fs1, is validated for every protocol; only
        // the absence of an exception is checked.
        String body = "{'shareName':'x','fstoreName':'fs1'}";
        json(view.getCreateNfsFileShareValidations(BASE, TOKEN, json(body), wwn, vfs.getUID()));
        json(view.getCreateSmbFileShareValidations(BASE, TOKEN, json(body), wwn, vfs.getUID()));
        json(view.getCreateObjectFileShareValidations(BASE, TOKEN, json(body), wwn, vfs.getUID()));
        json(view.getCreateFtpFileShareValidations(BASE, TOKEN, json(body), wwn, vfs.getUID()));
    }

    @Test
    public void createDialogsStopAtTheLicence() throws Exception {
        // i picks the dialog: 0 gives the NFS one, 1 the SMB one, 2 the object one.
        for (int i = 0; i < 3; i++) {
            try {
                Object data = i == 0 ? view.getNfsFileShareCreateDialogData(BASE, TOKEN)
                        : i == 1 ? view.getSmbFileShareCreateDialogData(BASE, TOKEN)
                        : view.getObjectFileShareCreateDialogData(BASE, TOKEN);
                // AssertionError is not a BaseException, so the catch below cannot swallow it and
                // the test fails when data comes back.
                throw new AssertionError("dialog data without a licence: " + data);
            } catch (BaseException e) {
                // The message doubles as the assertion text, so a wrong error shows what was
                // actually refused.
                assertTrue(e.getMessage(), e.getMessage().contains("Create File Share"));
            }
        }
    }
}
