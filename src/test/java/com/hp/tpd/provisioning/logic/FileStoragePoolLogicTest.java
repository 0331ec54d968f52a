/*
 * Checks file-storage-pool logic and its view module on an array that has the CPG fs_cpg and no
 * pools yet. Task outcomes are checked with done and fails, while calls that should throw run
 * through refused, which matches the HTTP status and, when given, the message id. create builds a
 * thin pool request from a name and a raw size, and pool() makes fpg1 at 100 G and reads it back
 * from the array. The tests cover creating, listing, reading across systems, modifying, growing,
 * deactivating, unmounting, recovering, refusing bad input, views and dialog data, including
 * remote-copy group details.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.FileStoreViewLogicTest.json;
import static com.hp.tpd.provisioning.logic.FsTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.FileStoragePoolLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoragePoolViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolVvsViewV1;
import com.hp.tpd.provisioning.web.v1.model.filestoragepool.FileStoragePoolV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.jboss.resteasy.spi.ResteasyUriInfo;
import org.junit.Before;
import org.junit.Test;

public class FileStoragePoolLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;
    /**
     * View methods that take URI info get BASE with an empty request URI.
     */
    private static final ResteasyUriInfo URI_INFO = new ResteasyUriInfo(BASE, URI.create(""));

    private TPDStorageArray array;
    private String wwn;
    private FileStoragePoolLogic logic;
    private FileStoragePoolViewLogic view;

    @Before
    public void setUp() throws Exception {
        array = FilePoolTestSystem.withCpg();
        wwn = array.getUID();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoragePoolLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoragePoolViewLogic.class);
    }

    static void done(ApplicationTaskResponse response) {
        // The task's error message is the failure text, so a task that did not finish reports why.
        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
    }

    /**
     * Some refusals come back as a FAILED task rather than an exception; this checks the state and
     * that the error text holds the given phrase.
     */
    static void fails(ApplicationTaskResponse response, String message) {
        assertEquals(State.FAILED, response.getState());
        assertTrue(response.getErrorMessage(), response.getErrorMessage().contains(message));
    }

    /**
     * fail() throws AssertionError, which is not a BaseException, so a call that does not throw
     * fails the test instead of being caught. A null key skips the message id check.
     */
    static void refused(int status, String key, Call call) {
        try {
            call.run();
            fail("expected " + key);
        } catch (BaseException e) {
            assertEquals(status, e.getHttpStatusCode());
            if (key != null) {
                assertEquals(key, e.getExtendedErrorMessage().getMessageId());
            }
        }
    }

    /**
     * Unlike Runnable, this lets a lambda throw the checked BaseException.
     */
    interface Call {
        void run() throws BaseException;
    }

    private ApplicationTaskResponse create(String name, String size) throws BaseException {
        // The size goes into the JSON raw, so "0" sends zero and "null" sends a JSON null, and
        // both reach the size check.
        return logic.createFileStoragePool(BASE, TOKEN, wwn, json("{'fspName':'" + name + "','cpgName':'fs_cpg','size':"
                + size + ",'sizeUnit':'G','provisioningType':'thin'}"), null);
    }

    private TPDFileStoragePool pool() throws BaseException {
        // done makes sure the task finished before the pool is looked up by name.
        done(create("fpg1", "100"));
        return FilePoolTestSystem.pool(array, "fpg1");
    }

    @Test
    public void createsListsReadsAndRemovesPools() throws Exception {
        TPDFileStoragePool pool = pool();
        // The stored capacity is in bytes, 100 times GIB.
        assertEquals(100 * FilePoolTestSystem.GIB, pool.getCapacity().longValue());
        List<FileStoragePoolV1> pools = logic.getFileStoragePoolWrappers(BASE, TOKEN);
        assertEquals("fpg1", pools.get(0).getFspName());
        // The wrapper gives the same capacity in G with two decimals; toPlainString avoids an
        // exponent form.
        assertEquals("100.00", pools.get(0).getCapacity().toPlainString());
        assertEquals(1, logic.getFileStoragePoolWrappersBySystem(BASE, TOKEN, wwn).size());
        assertEquals("fpg1", logic.getFileStoragePoolWrapperByUID(BASE, TOKEN, pool.getUID()).getFspName());
        assertEquals("fs_cpg", logic.getFileStoragePoolWrapper(BASE, TOKEN, wwn, pool.getUID()).getDefaultCpg());
        done(logic.removeFileStoragePools(BASE, TOKEN, Arrays.asList(pool.getUID())));
        // Once removed, the pool is no longer found by name on the array.
        assertNull(FilePoolTestSystem.pool(array, "fpg1"));
    }

    @Test
    public void readsAPoolOnlyOnItsOwnSystem() throws Exception {
        String uid = pool().getUID();
        // The second array is put straight into the data store and holds no pools.
        TPDStorageArray other = new TPDStorageArray("2FF70002AC01B3C9");
        other.setName("other-system");
        TPDDataStore.getInstance().put(other);
        assertEquals("fpg1", logic.getFileStoragePoolWrapperByUID(BASE, TOKEN, uid).getFspName());
        // Read by UID alone the pool is found, but asked for under the wrong system the logic
        // refuses with 403 and the VV view with 404.
        refused(403, null, () -> logic.getFileStoragePoolWrapper(BASE, TOKEN, other.getUID(), uid));
        refused(404, null, () -> view.getFileStoragePoolVvsViewWrapper(BASE, TOKEN, other.getUID(), uid, CapacityUnit.GiB));
    }

    @Test
    public void modifiesGrowsAndUnmountsPools() throws Exception {
        TPDFileStoragePool pool = pool();
        // A single modify sets the comment, grows by 50 G and deactivates the pool.
        done(logic.modifyFileStoragePool(BASE, TOKEN, wwn, pool.getUID(),
                json("{'comment':'files','growSize':50,'growSizeUnit':'G','activate':false}")));
        assertEquals("files", pool.getComment());
        assertEquals("DEACTIVATED", pool.getMountState());
        // 100 G plus the 50 G grow gives 150 GIB bytes.
        assertEquals(150 * FilePoolTestSystem.GIB, pool.getCapacity().longValue());
        // An empty modify body gives FileStoragePool.0004, and primaryNode 2 gives
        // FileStoragePool.0009.
        refused(400, "FileStoragePool.0004", () -> logic.modifyFileStoragePool(BASE, TOKEN, wwn, pool.getUID(), json("{}")));
        refused(400, "FileStoragePool.0009", () -> logic.modifyFileStoragePool(BASE, TOKEN, wwn, pool.getUID(),
                json("{'primaryNode':2}")));
        // After unmount the pool is gone from the array until recover brings it back from its two
        // volumes.
        done(logic.unmountFileStoragePool(BASE, TOKEN, wwn, pool.getUID()));
        assertNull(FilePoolTestSystem.pool(array, "fpg1"));
        done(logic.recoverFileStoragePool(BASE, TOKEN, wwn, json("{'fspName':'fpg1','recoverVVList':['fpg1.1','fpg1.2']}"), null));
        // The recovered pool keeps the grown 150 GIB capacity and the default CPG fs_cpg.
        assertEquals(150 * FilePoolTestSystem.GIB, FilePoolTestSystem.pool(array, "fpg1").getCapacity().longValue());
        assertEquals("fs_cpg", logic.getFileStoragePoolWrapper(BASE, TOKEN, wwn, FilePoolTestSystem.pool(array, "fpg1").getUID()).getDefaultCpg());
    }

    @Test
    public void refusesBadPools() throws Exception {
        pool();
        // A duplicate name is accepted as a request but comes back as a failed task, not as an
        // exception.
        fails(create("fpg1", "10"), "already exists");
        // A zero size and a null size are both refused with the same key.
        refused(400, "FileStoragePool.0019", () -> create("fpg2", "0"));
        refused(400, "FileStoragePool.0019", () -> create("fpg2", "null"));
        // This size is refused with a key from the virtual file server messages.
        refused(400, "VirtualFileServer.0053", () -> create("fpg2", "8589934592"));
        // The name is 22 characters long and is refused with FileStoragePool.0017.
        refused(400, "FileStoragePool.0017", () -> create("a_name_of_twenty_two_c", "10"));
        // A CPG that does not exist is refused with 403.
        refused(403, null, () -> logic.createFileStoragePool(BASE, TOKEN, wwn,
                json("{'fspName':'fpg3','cpgName':'nocpg','size':1,'sizeUnit':'G'}"), null));
    }

    @Test
    public void recoversPoolsFromVolumesOnly() throws Exception {
        // Recovery without recoverVVList gives FileStoragePool.0048, and adding a cpgName gives
        // FileStoragePool.0049.
        refused(400, "FileStoragePool.0048", () -> logic.recoverFileStoragePool(BASE, TOKEN, wwn, json("{'fspName':'fpg1'}"), null));
        refused(400, "FileStoragePool.0049", () -> logic.recoverFileStoragePool(BASE, TOKEN, wwn,
                json("{'fspName':'fpg1','recoverVVList':['vv1'],'cpgName':'fs_cpg'}"), null));
        // A named but unknown volume passes validation and fails as a task with that volume named.
        fails(logic.recoverFileStoragePool(BASE, TOKEN, wwn, json("{'fspName':'fpg1','recoverVVList':['vv1']}"), null),
                "Virtual volume vv1 does not exist");
    }

    @Test
    public void showsPoolViews() throws Exception {
        String uid = pool().getUID();
        assertEquals("fpg1", view.getFileStoragePoolGridViewWrappers(BASE, TOKEN, CapacityUnit.GiB).get(0).getFspName());
        assertEquals("100.00", view.getFileStoragePoolGridViewWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB).get(0).getCapacity().toPlainString());
        assertEquals("ACTIVATED", view.getFileStoragePoolGridViewWrapper(BASE, TOKEN, CapacityUnit.GiB, wwn, uid).getMountState());
        // A fresh pool has no servers, so the summary counts zero.
        assertEquals(Integer.valueOf(0), view.getFileStoragePoolSummaryViewWrapper(URI_INFO, TOKEN, wwn, uid, CapacityUnit.GiB).getVfsCount());
        FileStoragePoolVvsViewV1 vvs = view.getFileStoragePoolVvsViewWrapper(BASE, TOKEN, wwn, uid, CapacityUnit.GiB);
        assertEquals("fs_cpg", vvs.getCpgList().get(0).getCpgName());
        // The serialised VV view must not carry an apiObject field.
        assertFalse(json(vvs).contains("apiObject"));
        assertEquals("100.00", vvs.getVvList().get(0).getVirtualSize().toPlainString());
        // The new pool has no server, so it appears in the unallocated view.
        assertEquals("fpg1", view.getUnallocatedFileStoragePoolViewWrapper(BASE, TOKEN, wwn, CapacityUnit.GiB, null, URI_INFO).get(0).getFspName());
        assertEquals("fpg1", view.getFileStoragePoolDeleteViewWrapper(BASE, TOKEN, uid).getDeleteGridRows().get(0).getName());
    }

    @Test
    public void givesPoolDialogData() throws Exception {
        TPDFileStoragePool pool = pool();
        String uid = pool.getUID();
        // Both create dialogs list no systems for this fixture.
        assertEquals(0, view.getFileStoragePoolCreateDialogData(BASE, TOKEN).getSystem().size());
        assertEquals(0, view.getFileStoragePoolCreateDialogDataOnFS(BASE, TOKEN, wwn).getSystem().size());
        // The remote-copy group is put directly into the data store on this array, marked primary,
        // with its UID built from the array UID.
        TPDRemoteCopyGroup group = new TPDRemoteCopyGroup();
        group.setName("rcg1");
        group.setUID(wwn + "/rcg1");
        group.setArrayUID(wwn);
        group.setPrimary(true);
        TPDDataStore.getInstance().put(group);
        assertEquals(Arrays.asList("rcg1"), view.getFileStoragePoolEditDialogData(URI_INFO, TOKEN, wwn, uid, "Edit").getRemoteCopyGroups());
        assertEquals(Arrays.asList("rcg1"), view.getRemoteCopyGroups(URI_INFO, TOKEN, wwn).getRemoteCopyGroups());
        // A cluster whose combo holds the group lets the summary report combo1 once the pool uses
        // rcg1.
        TPDRemoteCopyCluster cluster = new TPDRemoteCopyCluster();
        cluster.setUID("cluster1");
        TPDRemoteCopyGroupCombo combo = new TPDRemoteCopyGroupCombo();
        combo.setUID("combo1");
        combo.getGroupUIDs().add(group.getUID());
        cluster.getGroupCombo().add(combo);
        TPDDataStore.getInstance().put(cluster);
        done(logic.modifyFileStoragePool(BASE, TOKEN, wwn, uid, json("{'remoteCopyGroup':'rcg1'}")));
        assertEquals("combo1", view.getFileStoragePoolSummaryViewWrapper(URI_INFO, TOKEN, wwn, uid, CapacityUnit.GiB)
                .getRcGroupDetails().getGroupComboUID());
        assertEquals("fpg1", view.getFileStoragePoolDeactivateDialogData(BASE, TOKEN, wwn, uid).getFspName());
        // An active pool is refused an activate dialog with 409; setting the held pool object's
        // state is enough for the view to then give one.
        refused(409, null, () -> view.getFileStoragePoolActivateDialogData(BASE, TOKEN, wwn, uid));
        pool.setMountState("DEACTIVATED");
        assertEquals("fpg1", view.getFileStoragePoolActivateDialogData(BASE, TOKEN, wwn, uid).getFspName());
        assertEquals("fpg1", view.getFileStoragePoolUpgradeDialogData(BASE, TOKEN, wwn, uid).getFspName());
        assertEquals("fpg1", view.getUnmountDialogData(BASE, TOKEN, wwn, uid).getFpgName());
        // Both recover dialogs list no systems for this fixture.
        assertEquals(0, view.getRecoverDialogData(BASE, TOKEN).getSystem().size());
        assertEquals(0, view.getRecoverDialogDataForFs(BASE, TOKEN, wwn).getSystem().size());
    }
}
