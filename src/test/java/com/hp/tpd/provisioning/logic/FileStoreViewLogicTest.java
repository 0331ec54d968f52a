/*
 * Checks the file store view logic against one store "fs1" built on a fresh virtual file server.
 * The grid rows, single-row and summary views, edit and delete dialog data and the map index all
 * have to find that store. The create dialog and the feature read have to stop short. The json
 * helper, also used by the retention tests, serialises a view with Jackson so that every getter
 * runs.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.BASE;
import static com.hp.tpd.provisioning.logic.FileStoreLogicTest.TOKEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoreViewLogic;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import org.codehaus.jackson.map.ObjectMapper;
import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class FileStoreViewLogicTest {

    private TPDVirtualFileServer vfs;
    private String wwn;
    private TPDFileStore store;
    private FileStoreViewLogic view;

    @Before
    public void setUp() throws Exception {
        // A fresh server and store per test; vfs is kept so the single-row check can compare its
        // UID.
        vfs = FilePoolTestSystem.withVfs();
        wwn = vfs.getArrayUID();
        store = FileStoreLogicTest.createStore(vfs, "fs1");
        view = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoreViewLogic.class);
    }

    /** The view as the host sends it: every getter read. */
    static String json(Object view) throws Exception {
        // Jackson's ObjectMapper calls every bean getter while writing, so an exception from any
        // of them fails the calling test; the returned string lets callers look for a name in it.
        return new ObjectMapper().writeValueAsString(view);
    }

    @Test
    public void showsGridsSummaryAndDialogsOfAStore() throws Exception {
        String uid = store.getUID();
        // The overload without an array WWN lists stores across all systems; the one with it is
        // limited to this array, which holds just the one store.
        assertEquals("fs1", view.getFileStoreGridViewWrappers(BASE, TOKEN, CapacityUnit.GiB).get(0).getName());
        assertEquals(1, view.getFileStoreGridViewWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB).size());
        assertEquals(vfs.getUID(),
                view.getSingleFileStoreGridViewWrapper(BASE, TOKEN, wwn, uid, CapacityUnit.GiB).getVirtualFileServerUID());
        json(view.getFileStoreGridViewWrapper(BASE, TOKEN, uid, CapacityUnit.GiB));
        assertTrue(json(view.getFileStoreSummaryViewWrapper(BASE, TOKEN, wwn, uid, CapacityUnit.GiB)).contains("fs1"));
        assertEquals("fs1", view.getFileStoreEditDialogData(BASE, TOKEN, wwn, uid, CapacityUnit.GiB).getFileStoreName());
        json(view.getFileStoreEditDialogDataFromAV(BASE, TOKEN, wwn, uid, CapacityUnit.GiB));
        assertEquals("fs1", view.getFileStoreDeleteDialogData(BASE, TOKEN, uid).getDeleteGridRows().get(0).getName());
        json(view.getFileStoreSingleDeleteDialogData(BASE, TOKEN, uid));
        // The serialised map index of the store must mention the store's name.
        assertTrue(json(view.getFileStoreMapIndex(new ResteasyUriInfo(BASE, BASE), TOKEN, wwn, uid, 10,
                CapacityUnit.GiB)).contains("fs1"));
    }

    @Test
    public void createDialogAndFeaturesStopAtTheLicence() throws Exception {
        // Feature data is null here, and the create dialog below throws instead of returning.
        assertNull(view.getFileStoreFeatures(BASE, TOKEN, wwn));
        try {
            view.getFileStoreCreateDialogData(BASE, TOKEN);
            // Reaching this line means nothing was thrown; an AssertionError is not a
            // BaseException, so the catch below does not swallow it.
            throw new AssertionError("dialog data without a licence");
        } catch (BaseException e) {
            // The exception message doubles as the failure text, so a mismatch shows what was
            // actually thrown.
            assertTrue(e.getMessage(), e.getMessage().contains("Create File Store"));
        }
    }
}
