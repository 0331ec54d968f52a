/*
 * Checks file-store logic on a server from withVfs, and holds BASE, TOKEN, done and createStore,
 * which the other file tests import statically. createStore creates a store through the module,
 * checks the task name and returns the store as the file manager holds it, so callers get the
 * array-side object. The tests cover creating, listing, reading, editing and removing stores,
 * including a removal list that mixes in a UID that is not a store, and the refusal of a duplicate
 * store or a renamed one on edit.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FsTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.FileStoreLogic;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFileStoreSecurityMode;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.net.URI;

import org.junit.Before;
import org.junit.Test;

public class FileStoreLogicTest {

    static final URI BASE = ProvisioningExample.BASE_URI;
    static final String TOKEN = ProvisioningExample.SESSION_TOKEN;

    private TPDVirtualFileServer vfs;
    private String wwn;
    private FileStoreLogic logic;

    @Before
    public void setUp() throws Exception {
        vfs = FilePoolTestSystem.withVfs();
        wwn = vfs.getArrayUID();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoreLogic.class);
    }

    /**
     * The task's error message is the failure text, so a task that did not finish reports why.
     */
    static void done(ApplicationTaskResponse response) {
        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
    }

    /** Creates the store through the module and returns it as the array holds it. */
    static TPDFileStore createStore(TPDVirtualFileServer vfs, String name) throws Exception {
        // The module is fetched here so that other test classes can call this static helper
        // without an instance.
        FileStoreLogic logic = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoreLogic.class);
        // The request sets comment c1 and secmode ntfs, which the tests below read back.
        ApplicationTaskResponse response = logic.createFileStore(BASE, TOKEN, vfs.getArrayUID(), vfs.getUID(),
                json("{'fileStoreName':'" + name + "','comment':'c1','secmode':'ntfs'}"), null, CapacityUnit.GiB, 2);
        done(response);
        // The task name embeds the store name, for example "Create File Store (fs1)".
        assertEquals("Create File Store (" + name + ")", response.getTaskName());
        return TPDApi.getInstance().getFileManager().getFileStore(
                TPDApi.findStorageArray(vfs.getArrayUID()), vfs.getFspName(), vfs.getVfsName(), name);
    }

    @Test
    public void createsListsReadsEditsAndRemovesStores() throws Exception {
        TPDFileStore store = createStore(vfs, "fs1");
        assertEquals(TPDFileStoreSecurityMode.NTFS, store.getSecurityMode());
        assertEquals("fs1", logic.getFileStoreWrappers(BASE, TOKEN).get(0).getFileStoreName());
        assertEquals(1, logic.getFileStoreWrappersForSystemVirtualFileServer(BASE, TOKEN, wwn, vfs.getUID()).size());
        assertEquals("c1", logic.getFileStoreWrapper(BASE, TOKEN, wwn, store.getUID()).getComment());
        assertEquals("fs1", logic.getFileStoreWrapperByUID(BASE, TOKEN, store.getUID()).getFileStoreName());

        // The edit repeats the same store name and changes only the comment from c1 to c2.
        done(logic.editFileStore(BASE, TOKEN, wwn, store.getUID(),
                json("{'fileStoreName':'fs1','comment':'c2'}"), null, CapacityUnit.GiB, 2));
        assertEquals("c2", logic.getFileStoreWrapper(BASE, TOKEN, wwn, store.getUID()).getComment());

        done(logic.removeFileStore(BASE, TOKEN, wwn, store.getUID()));
        assertEquals(0, logic.getFileStoreWrappers(BASE, TOKEN).size());
        TPDFileStore second = createStore(vfs, "fs2");
        // removeFileStores takes its UIDs as one string; here it holds a single UID.
        done(logic.removeFileStores(BASE, TOKEN, second.getUID()));
        assertNull(TPDApi.getInstance().getFileManager().getObject(second.getUID()));
        // a UID that is not a file store is skipped; the store beside it is still removed
        TPDFileStore third = createStore(vfs, "fs3");
        // Two UIDs joined by a comma; the response is not checked, only that the real store is
        // gone.
        logic.removeFileStores(BASE, TOKEN, vfs.getUID() + "," + third.getUID());
        assertNull(TPDApi.getInstance().getFileManager().getObject(third.getUID()));
    }

    @Test
    public void refusesADuplicateStoreAndAWrongNameOnEdit() throws Exception {
        TPDFileStore store = createStore(vfs, "fs1");
        try {
            // A duplicate is refused with 409 thrown by createFileStore, so done inside
            // createStore is never reached.
            createStore(vfs, "fs1");
            throw new AssertionError("duplicate accepted");
        } catch (BaseException e) {
            assertEquals(409, e.getHttpStatusCode());
        }
        try {
            // Giving a different name on edit is refused with 400.
            logic.editFileStore(BASE, TOKEN, wwn, store.getUID(), json("{'fileStoreName':'other'}"), null,
                    CapacityUnit.GiB, 2);
            throw new AssertionError("wrong name accepted");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
    }
}
