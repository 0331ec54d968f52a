/*
 * Checks file-snapshot logic and its view module on a server with store fs1, the server's pool,
 * and nothing else. setUp rebuilds that fixture before every test, so the snapshot counts asserted
 * below assume no earlier snapshots exist. Snapshots are taken through snap, which builds the JSON
 * request and waits on done, so every later read sees a finished task. The tests cover taking,
 * listing by scope and removing snapshots, starting, pausing, resuming and stopping a reclaim on
 * the pool, scheduling both kinds of task, and the HTTP status of refused requests.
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

import com.hp.tpd.provisioning.uiview.logic.interfaces.FileSnapshotViewLogic;
import com.hp.tpd.provisioning.logic.interfaces.FileSnapshotLogic;
import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsSnapClean;
import com.tpd.inform.data.file.TPDFsSnapCleanState;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class FileSnapshotLogicTest {

    private TPDVirtualFileServer vfs;
    private String wwn;
    private TPDFileStore store;
    private TPDFileStoragePool pool;
    private FileSnapshotLogic logic;
    private FileSnapshotViewLogic view;

    @Before
    public void setUp() throws Exception {
        vfs = FilePoolTestSystem.withVfs();
        wwn = vfs.getArrayUID();
        store = FileStoreLogicTest.createStore(vfs, "fs1");
        // The pool is looked up by array and the server's pool name; the reclaim tests use its UID
        // as their scope.
        pool = FilePoolTestSystem.pool(TPDApi.findStorageArray(wwn), vfs.getFspName());
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, FileSnapshotLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, FileSnapshotViewLogic.class);
    }

    /**
     * The tag is spliced into the body unescaped, so it must not hold a quote; a null retain omits
     * retainCount. For example, snap("daily", 2) sends ...'tag':'daily','retainCount':2}.
     */
    private void snap(String tag, Integer retain) throws Exception {
        done(logic.createSnapshot(BASE, TOKEN, wwn, json("{'fspName':'vfs1','vfsName':'vfs1','fStoreName':'fs1','tag':'"
                + tag + "'" + (retain == null ? "" : ",'retainCount':" + retain) + "}")));
    }

    @Test
    public void createsListsAndRemovesSnapshots() throws Exception {
        snap("daily", null);
        snap("daily", null);
        // The third snapshot carries retainCount 2, so of the three taken only two remain
        // afterwards.
        snap("daily", 2);
        List<FileSnapshotV1> all = logic.getSnapshotWrappersAll(BASE, TOKEN);
        assertEquals("retain count keeps two", 2, all.size());
        // The tag shows up as the name's suffix after an underscore.
        assertTrue(all.get(0).getName().endsWith("_daily"));
        // With one store on one server, the system, store and server scopes all return the same
        // two snapshots.
        assertEquals(2, logic.getSnapshotWrappersForSystem(BASE, TOKEN, wwn).size());
        assertEquals(2, logic.getSnapshotWrappersForFileStore(BASE, TOKEN, wwn, store.getUID()).size());
        assertEquals(2, logic.getSnapshotWrappersForVirtualFileServer(BASE, TOKEN, wwn, vfs.getUID()).size());
        String uid = all.get(0).getUID();
        assertEquals("fs1", logic.getSnapshotWrapperByUid(BASE, TOKEN, uid).getFstoreName());
        assertEquals(uid, logic.getSnapshotWrapper(BASE, TOKEN, wwn, uid).getUID());
        // Splitting on the key yields one more piece than the key has occurrences, so subtracting
        // one counts them: two occurrences give three pieces, giving 2. One here means the server
        // summary lists fs1 once, although it holds two snapshots.
        assertEquals(1, json(view.getSnapshotSummaryWrappersForVfs(BASE, TOKEN, wwn, vfs.getUID())).split("\"fstoreName\"").length - 1);
        // The remaining view calls are only serialised; the test checks that they do not throw.
        json(view.getSnapshotSummaryWrappersForFileStores(BASE, TOKEN, wwn, Arrays.asList(store.getUID()), true));
        json(view.getFileSnapshotCreateDialogData(BASE, TOKEN, wwn, store.getUID(), false));
        json(view.getFileSnapshotDeleteDialogData(BASE, TOKEN, Arrays.asList(uid)));

        // Removing one of the two leaves one.
        done(logic.removeFileSnapshot(BASE, TOKEN, wwn, uid));
        assertEquals(1, logic.getSnapshotWrappersAll(BASE, TOKEN).size());
        snap("weekly", null);
        // After weekly there are two; removing the first by UID leaves one, and removing all for
        // the store then leaves none.
        done(logic.removeFileSnapshots(BASE, TOKEN, Arrays.asList(logic.getSnapshotWrappersAll(BASE, TOKEN).get(0).getUID())));
        done(logic.removeAllFileSnapshotsForFStores(BASE, TOKEN, wwn, Arrays.asList(store.getUID())));
        assertEquals(0, logic.getSnapshotWrappersAll(BASE, TOKEN).size());
    }

    @Test
    public void startsPausesAndStopsReclaims() throws Exception {
        // A QUICK strategy starts the reclaim, which the wrapper then reports as RUNNING; both
        // sides are compared as strings.
        done(logic.createOnDemandReclaim(BASE, TOKEN, wwn, pool.getUID(), json("{'reclaimStrategy':'QUICK'}")));
        assertEquals(TPDFsSnapCleanState.RUNNING.toString(),
                logic.getSnapshotReclaimWrappers(BASE, TOKEN, wwn, pool.getUID()).get(0).getTaskState().toString());
        // Pause with pause true, resume through createOnDemandReclaim with resumeSnapshotReclaim,
        // then stop with pause false.
        done(logic.stopFileSnapshotReclaim(BASE, TOKEN, wwn, pool.getUID(), null, json("{'pause':true}")));
        done(logic.createOnDemandReclaim(BASE, TOKEN, wwn, pool.getUID(), json("{'resumeSnapshotReclaim':true}")));
        done(logic.stopFileSnapshotReclaim(BASE, TOKEN, wwn, pool.getUID(), null, json("{'pause':false}")));
        // The cached reclaim record is read straight from the file manager to check the final
        // state rather than going through the wrapper.
        TPDFsSnapClean clean = TPDApi.getInstance().getFileManager()
                .getCachedFsSnapCleans(TPDApi.findStorageArray(wwn), pool.getFspName()).get(0);
        assertEquals(TPDFsSnapCleanState.STOPPED, clean.getTaskState());
        try {
            // An empty body names no strategy and is refused with 400 instead of returning a
            // failed task.
            logic.createOnDemandReclaim(BASE, TOKEN, wwn, pool.getUID(), json("{}"));
            throw new AssertionError("reclaim without a strategy");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
    }

    @Test
    public void schedulesSnapshotsAndReclaims() throws Exception {
        json(view.getFileSnapshotScheduleCreateDialogData(BASE, TOKEN, wwn, vfs.getUID()));
        json(view.getFileSnapshotReclaimScheduleCreateDialogData(BASE, TOKEN, wwn, pool.getUID()));
        // The schedules are created only after their dialog data serialises without error.
        done(logic.createSnapshotSchedule(BASE, TOKEN, wwn, vfs.getUID(),
                json("{'name':'snap1','type':'daily','hour':[2],'minute':[0],'fStoreName':'fs1','tag':'t','retention':3}"),
                BASE));
        done(logic.createSnapshotReclaimSchedule(BASE, TOKEN, wwn, pool.getUID(),
                json("{'name':'clean1','type':'weekly','hour':[3],'minute':[0],'dayOfWeek':[1],'strategy':'THOROUGH'}"),
                BASE));
        // Both schedules are stored as tasks under this array, found by their names.
        assertNotNull(TPDDataStore.getInstance().getByName(TPDScheduleTask.class, wwn, "snap1"));
        assertNotNull(TPDDataStore.getInstance().getByName(TPDScheduleTask.class, wwn, "clean1"));
        // "now" takes the snapshot at once
        done(logic.createSnapshotSchedule(BASE, TOKEN, wwn, vfs.getUID(),
                json("{'name':'n','type':'now','fStoreName':'fs1','tag':'t'}"), BASE));
        // The earlier daily and weekly schedules have not run, so the one snapshot comes from the
        // "now" schedule.
        assertEquals(1, logic.getSnapshotWrappersAll(BASE, TOKEN).size());
    }

    @Test
    public void refusesBadSnapshotRequests() throws Exception {
        // a snapshot of an unknown store
        try {
            // An unknown store is refused with 403, not 404.
            logic.createSnapshot(BASE, TOKEN, wwn, json("{'fspName':'vfs1','vfsName':'vfs1','fStoreName':'nope','tag':'t'}"));
            throw new AssertionError("snapshot of an unknown store");
        } catch (BaseException e) {
            assertEquals(403, e.getHttpStatusCode());
        }
        // a schedule with an hour outside 0..23, and one whose name is taken
        try {
            // An hour of 25 falls outside 0..23 and is refused with 400 before any task runs.
            logic.createSnapshotReclaimSchedule(BASE, TOKEN, wwn, pool.getUID(),
                    json("{'name':'c','type':'daily','hour':[25],'strategy':'QUICK'}"), BASE);
            throw new AssertionError("bad hour accepted");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
        String body = "{'name':'s','type':'daily','hour':[1],'fStoreName':'fs1','tag':'t'}";
        done(logic.createSnapshotSchedule(BASE, TOKEN, wwn, vfs.getUID(), json(body), BASE));
        try {
            // The second create reuses the name s from the first, which succeeded, so it is
            // refused with 400.
            logic.createSnapshotSchedule(BASE, TOKEN, wwn, vfs.getUID(), json(body), BASE);
            throw new AssertionError("schedule name taken twice");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
    }
}
