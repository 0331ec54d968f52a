/*
 * Drives the volume view logic against a seeded array with two FC CPGs. It covers creating,
 * listing, editing and deleting volumes, virtual and physical copies, tuning and conversion,
 * estimates, exports, counts and request validation. Most volumes come from create(), which asks
 * for a 10 GiB fully provisioned volume with user space in cpg1 and copy space in cpg2. Each
 * result is checked by reading the stored TPDVolume back by name. Task calls return a response
 * whose State is compared with DONE or FAILED, while refused calls throw BaseException and their
 * HTTP status is checked. Conditions such as a domain, a cancelled tune task, an in-progress copy
 * or a remote-copy flag are placed in the data store, or set on stored volumes, by hand.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.CpgTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.host.HostTestSystem;
import com.hp.tpd.provisioning.uiview.logic.interfaces.HostViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeViewLogic;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.provisioning.op.TPDCreateVlun;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.task.TPDArrayTask;
import com.tpd.inform.data.task.TPDTaskState;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class VolumeLogicTest {

    private static final URI BASE = ProvisioningExample.BASE_URI;
    private static final String TOKEN = ProvisioningExample.SESSION_TOKEN;
    /**
     * Request sizes are in bytes, so 10 * GIB is 10737418240, the 10 GiB every create() asks for.
     */
    private static final long GIB = 1024L * 1024 * 1024;

    private TPDStorageArray array;
    private String wwn;
    private VolumeViewLogic logic;

    @Before
    public void setUp() throws Exception {
        // Both CPGs are needed because every create() names cpg1 for user space and cpg2 for copy
        // space.
        array = CpgTestSystem.seed();
        wwn = array.getUID();
        CpgTestSystem.cpg(array, "cpg1", TPDDevType.FC);
        CpgTestSystem.cpg(array, "cpg2", TPDDevType.FC);
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, VolumeViewLogic.class);
    }

    /**
     * more is pasted raw inside the JSON object, so it must start with a comma, as in
     * ",'count':2,'setName':'web-set'". A failed task comes back as its State, while a refused
     * request still throws, as the duplicate create further down shows.
     */
    private State create(String name, String more) throws BaseException {
        return logic.createVolume(BASE, TOKEN, wwn, json("{'name':'" + name + "','size':" + 10 * GIB
                + ",'userCpgName':'cpg1','copyCpgName':'cpg2','provisioningType':'FULL'" + more + "}"), null).getState();
    }

    /**
     * Asserts that the list holds exactly one volume and returns that volume's name.
     */
    private static String single(List<VolumeV1> volumes) {
        assertEquals(1, volumes.size());
        return volumes.get(0).getName();
    }

    /**
     * Reads the volume from the provisioning manager, bypassing the logic under test. The tests
     * expect null when no volume has the name.
     */
    private TPDVolume stored(String name) {
        return (TPDVolume) TPDApi.getInstance().getProvisioningManager().getVolumeByName(array, name);
    }

    @Test
    public void createdVolumeIsListedAndRead() throws Exception {
        assertEquals(State.DONE, create("vol1", ""));
        String uid = stored("vol1").getUID();

        List<VolumeV1> all = logic.getVolumeWrappers(BASE, TOKEN, CapacityUnit.GiB);
        assertEquals(1, all.size());
        // Listing in GiB shows the 10 GiB request as 10.0, within 0.01.
        assertEquals(10.0, ((com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeWrapperV1) all.get(0)).getVirtualSize(), 0.01);
        assertEquals("vol1", logic.getVolumeWrapperWithUID(BASE, TOKEN, uid, CapacityUnit.GiB).getName());
        assertEquals("cpg1", ((com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeWrapperV1) logic.getVolumeWrapper(BASE,
                TOKEN, wwn, uid, CapacityUnit.GiB)).getUserCPGName());
        assertEquals(1, logic.getVolumeWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB).size());
        assertTrue(logic.isVolumeNameExisting(BASE, TOKEN, wwn, "vol1"));
        assertFalse(logic.isVolumeNameExisting(BASE, TOKEN, wwn, "vol2"));
    }

    @Test
    public void volumesAreListedByCpgAndDomain() throws Exception {
        create("vol1", "");
        // cpg3 is made after vol1, so listing by it is empty while cpg1 lists the one volume. The
        // parent list has one entry, since no copies exist yet.
        String cpgUid = CpgTestSystem.cpg(array, "cpg3", TPDDevType.FC).getUID();
        assertEquals(1, logic.getVolumeWrappersForCpg(BASE, TOKEN, wwn,
                TPDApi.getInstance().getProvisioningManager().getCpgByName(array, "cpg1").getUID(), CapacityUnit.GiB).size());
        assertTrue(logic.getVolumeWrappersForCpg(BASE, TOKEN, wwn, cpgUid, CapacityUnit.GiB).isEmpty());
        assertEquals(1, logic.getParentVolumeWrappers(BASE, TOKEN, CapacityUnit.GiB).size());
        create("vol2", "");
        // The domain is built by hand: setUID gives it a UID derived from the array UID, and it is
        // put in the data store. vol2 then takes its name, so only vol2 is listed for dom1.
        TPDDomain domain = new TPDDomain();
        domain.setName("dom1");
        TPDUidUtil.setUID(wwn, domain);
        TPDDataStore.getInstance().put(domain);
        stored("vol2").setDomain("dom1");
        assertEquals("vol2", single(logic.getVolumesByDomain(BASE, TOKEN, wwn, "dom1", CapacityUnit.GiB)));
    }

    @Test
    public void editedVolumeShowsNewValues() throws Exception {
        create("vol1", "");
        String uid = stored("vol1").getUID();
        // One edit renames and grows the volume. The new size, 20 * GIB bytes, equals the total
        // virtual space of the renamed volume, and the dialog, still keyed by the same UID, shows
        // the new name.
        assertEquals(State.DONE, logic.editVolume(BASE, TOKEN, uid,
                json("{'name':'vol2','size':" + 20 * GIB + ",'comments':'new'}"), null).getState());
        TPDVolume vol = stored("vol2");
        assertEquals(20 * GIB, vol.getVirtualSpace().getTotal());
        assertEquals("new", vol.getComments());
        assertEquals("vol2", logic.getEditVolumeDialogData(BASE, TOKEN, uid).getCurrentVolumeName());
        create("vol3", "");
        // Renaming into another existing volume's name yields the message "volume vol3 exists".
        assertEquals("volume vol3 exists", logic.getEditVolumeValidations(BASE, TOKEN,
                json("{'editVolumeUID':'" + uid + "','name':'vol3'}")).getNameValidationMessage());
    }

    @Test
    public void aoCopyCpgIsEditableOnlyInAnAoConfiguration() throws Exception {
        create("vol1", "");
        String uid = stored("vol1").getUID();
        // Without an AO configuration the AO copy CPG is not editable, yet an edit that touches
        // only the copy allocation warning still finishes DONE.
        assertFalse(logic.getEditVolumeDialogData(BASE, TOKEN, uid).getEditableFields().getCanEditAoCopyCPG());
        assertEquals(State.DONE, logic.editVolume(BASE, TOKEN, uid, json("{'copyCpgAllocationWarning':50}"), null).getState());
    }

    @Test
    public void removedVolumeIsGone() throws Exception {
        create("vol1", "");
        create("vol2", "");
        // The delete info lists vol1's UID as deletable. Removal is then done once by array and
        // UID, and once by a list of UIDs, after which no volumes are listed.
        assertEquals(Arrays.asList(stored("vol1").getUID()), logic.getMultiVolumeDeleteInfo(BASE, TOKEN,
                Arrays.asList(stored("vol1").getUID())).getDeletableIdsList());
        assertEquals(State.DONE, logic.removeVolume(BASE, TOKEN, wwn, stored("vol1").getUID()).getState());
        assertNull(stored("vol1"));
        assertEquals(State.DONE, logic.removeVolumes(BASE, TOKEN, Arrays.asList(stored("vol2").getUID())).getState());
        assertTrue(logic.getVolumeWrappers(BASE, TOKEN, CapacityUnit.GiB).isEmpty());
    }

    @Test
    public void virtualCopyIsMadeAndCounted() throws Exception {
        create("vol1", "");
        TPDVolume base = stored("vol1");
        assertEquals("vol1", logic.getCreateVolumeVCopyDialogData(BASE, TOKEN, base.getUID()).getParentName());
        // A read-only virtual copy named snap1 is made from vol1. The parent then counts one copy,
        // and its copy ID text is the snapshot's numeric ID.
        assertEquals(State.DONE, logic.createVCopy(BASE, TOKEN,
                json("{'parentVolumeUID':'" + base.getUID() + "','copyName':'snap1','readOnly':true}"), null).getState());
        TPDVolume snap = stored("snap1");
        assertTrue(snap.isVirtualCopy());
        assertEquals(1, logic.getCopiesCount(BASE, TOKEN, wwn, base.getUID()));
        assertEquals(String.valueOf(snap.getID()), logic.getCopyIDs(BASE, TOKEN, wwn, base.getUID()));
        assertEquals(1, logic.getCopies(BASE, TOKEN, wwn, base.getUID(), CapacityUnit.GiB).size());
        assertEquals("vol1", logic.getVolumeCopyMap(BASE, TOKEN, wwn, base.getUID(), CapacityUnit.GiB).getTargetVolume().getName());
        assertEquals("snap1", logic.getEditVolumeVCopyDialogData(BASE, TOKEN, snap.getUID()).getName());
        // addSnapshots attaches copies to the parent list it is given, so vol1 ends up with one
        // descendant.
        List<VolumeV1> withSnaps = logic.addSnapshots(BASE, TOKEN, CapacityUnit.GiB,
                logic.getParentVolumeWrappers(BASE, TOKEN, CapacityUnit.GiB));
        assertEquals(1, withSnaps.get(0).getDescendants().size());
        // A template of "@vvname@.snap" is accepted, while "@vvname@" alone is not.
        assertTrue(logic.validateCopyNameTemplate(BASE, TOKEN, "@vvname@.snap").isValid());
        assertFalse(logic.validateCopyNameTemplate(BASE, TOKEN, "@vvname@").isValid());
    }

    @Test
    public void createDialogsAndValidationsAnswer() throws Exception {
        create("vol1", "");
        String uid = stored("vol1").getUID();
        // With null passed, the create dialog lists the seeded array as its first system.
        assertEquals(wwn, logic.getCreateVolumeDialogData(BASE, TOKEN, null).getSystemData().get(0).getSystemWWN());
        assertEquals("cpg2", logic.getCreateSimilarVolumeDialogData(BASE, TOKEN, uid).getCurrentCopyCPGName());
        assertEquals("volume vol1 exists", logic.getCreateVolumeValidations(BASE, TOKEN, wwn,
                json("{'name':'vol1','size':" + GIB + "}")).getNameValidationMessage());
        // The ID of the existing vol1 with a null count is reported as taken, while ID 500 with a
        // count of 3 is not.
        assertTrue(logic.isVolumeIdRangeExisting(BASE, TOKEN, wwn, stored("vol1").getID(), null));
        assertFalse(logic.isVolumeIdRangeExisting(BASE, TOKEN, wwn, 500L, 3));
        assertFalse(logic.isScheduleNameExisting(BASE, TOKEN, wwn, "sched1"));
        // The future date returned for an offset of 3600 lies after the current time.
        assertTrue(logic.getFutureDate(BASE, TOKEN, wwn, null, null, 3600).getFutureDate().getMilliseconds()
                > System.currentTimeMillis());
    }

    @Test
    public void physicalCopyIsMadeStoppedResyncedAndPromoted() throws Exception {
        create("vol1", "");
        create("vol2", "");
        TPDVolume parent = stored("vol1");
        String dest = stored("vol2").getUID();
        assertEquals("vol1", logic.getCreateVolumePCopyDialogData(BASE, TOKEN, parent.getUID()).getName());
        assertEquals(1, logic.getCopyDestinationSelector(BASE, TOKEN, parent.getUID()).size());
        // A physical copy from vol1 into vol2 is made without a saved snapshot. vol2 becomes a
        // physical copy, its resync dialog names vol1, and after promotion it is no longer a
        // physical copy.
        assertEquals(State.DONE, logic.createPCopy(BASE, TOKEN, json("{'parentVolumeUID':'" + parent.getUID()
                + "','destinationVolumeUID':'" + dest + "','saveSnapshot':false,'taskPriority':'m'}"), null).getState());
        assertTrue(stored("vol2").isPhysicalCopy());
        assertEquals("vol1", logic.getResyncPCopyDialogData(BASE, TOKEN, dest).getResyncFrom());
        assertEquals(State.DONE, logic.resyncPCopy(BASE, TOKEN, json("{'volumeUID':'" + dest + "','saveSnapshot':false}"), null).getState());
        assertEquals("vol1", logic.getPromoteVolumeCopyDialogData(BASE, TOKEN, dest).getPCopyParentName());
        assertEquals(State.DONE, logic.promoteCopy(BASE, TOKEN, json("{'copyVolumeUID':'" + dest + "'}"), null).getState());
        assertFalse(stored("vol2").isPhysicalCopy());
        create("vol3", "");
        // The result of this copy is not checked. The copy is already finished when the call
        // returns, so stop is refused with 403 until vol3 is flagged as in progress. Stopping then
        // leaves vol3 no longer a physical copy.
        logic.createPCopy(BASE, TOKEN, json("{'parentVolumeUID':'" + parent.getUID() + "','destinationVolumeUID':'"
                + stored("vol3").getUID() + "'}"), null);
        String stop = "{'volumeUID':'" + stored("vol3").getUID() + "'}";
        try {
            logic.stopPCopy(BASE, TOKEN, json(stop), null);
            fail("the stand-in finishes a copy at once, so it is no longer in progress");
        } catch (BaseException e) {
            assertEquals(403, e.getHttpStatusCode());
        }
        stored("vol3").setPhysCopyInProgress(true);
        assertEquals(State.DONE, logic.stopPCopy(BASE, TOKEN, json(stop), null).getState());
        assertFalse(stored("vol3").isPhysicalCopy());
    }

    @Test
    public void countsAndAllocationAreWorkedOut() throws Exception {
        create("vol1", "");
        create("vol2", "");
        // Two full volumes give two normal states, two full-provisioned volumes and a RAID
        // allocation total of 20 * GIB, that is 2 × 10 GiB. No domains are counted, and the
        // device-type allocation read with true is 0.
        assertEquals(2, logic.getHealthCounts(BASE, TOKEN, wwn).getStateCounts().getNormal());
        assertEquals(1, logic.getWorstVolumeStates(BASE, TOKEN, wwn).size());
        assertTrue(logic.getDomainCounts(BASE, TOKEN).isEmpty());
        assertEquals(Integer.valueOf(0), logic.getDomainCount(BASE, TOKEN, wwn, "dom1"));
        assertEquals(2, logic.getSummaryCounts(BASE, TOKEN).getTotal());
        assertEquals(2, logic.getSummaryCounts(BASE, TOKEN, wwn).getFullProvisioned());
        assertEquals(Long.valueOf(20 * GIB), logic.getVolumeAllocationByRaid(BASE, TOKEN, wwn, false).get(0).getTotal());
        assertTrue(logic.getVolumeAllocationByDeviceType(BASE, TOKEN, wwn, true).get(0).getTotal() == 0L);
    }

    @Test
    public void tuneAndConvertRunOnTheVolume() throws Exception {
        create("vol1", "");
        String uid = stored("vol1").getUID();
        String cpg2 = TPDApi.getInstance().getProvisioningManager().getCpgByName(array, "cpg2").getUID();
        // The tune dialog shows cpg1, the convert dialog shows FULL, and a query for PROVTYPE_THIN
        // conversion finds the one volume.
        assertEquals("cpg1", logic.getDialogDataForTuneVolume(BASE, TOKEN, CapacityUnit.GiB, Arrays.asList(uid))
                .getVolumesInfo().get(0).getUserCpg());
        assertEquals("FULL", logic.getDialogDataForConvertVolume(BASE, TOKEN, CapacityUnit.GiB, Arrays.asList(uid))
                .getVolumesInfo().get(0).getProvisioningKey());
        assertEquals(1, logic.getAllViewVolumesByConvertParams(BASE, TOKEN, wwn, null, CapacityUnit.GiB, "PROVTYPE_THIN", false,
                false, null).size());
        // The user space of vol1 is tuned into cpg2, and the stored volume then reports cpg2.
        State tuned = logic.tuneVV(BASE, TOKEN, wwn, json("{'vvsToTune':['" + uid + "'],'targetCpg':'" + cpg2
                + "','userSpace':true}"), null).getState();
        assertEquals(State.DONE, tuned);
        assertEquals("cpg2", stored("vol1").getUserCpgName());
        // Restarting is refused with 403 while no cancelled tune exists. cancelledTune adds one,
        // and another is added before the rollback is tried.
        try {
            logic.restartTuneVolume(BASE, TOKEN, uid);
            fail("the tune was not cancelled");
        } catch (BaseException e) {
            assertEquals(403, e.getHttpStatusCode());
        }
        cancelledTune(uid);
        assertEquals(State.DONE, logic.restartTuneVolume(BASE, TOKEN, uid).getState());
        cancelledTune(uid);
        assertEquals(State.DONE, logic.rollbackTuneVolume(BASE, TOKEN, uid).getState());
        // a fully provisioned volume is not converted to full
        assertEquals(State.FAILED, logic.convertVV(BASE, TOKEN, wwn, json("{'vvsToConvert':['" + uid
                + "'],'currentCPG':true,'thinToFlat':true}"), null).getState());
        // Converting to thin into cpg2 is accepted, while the thin-to-flat request before it fails
        // on this fully provisioned volume.
        assertEquals(State.DONE, logic.convertVV(BASE, TOKEN, wwn, json("{'vvsToConvert':['" + uid + "'],'targetCpg':'"
                + cpg2 + "','flatToThin':true}"), null).getState());
    }

    /** A tune of the volume that was cancelled on the array. */
    private void cancelledTune(String volumeUID) throws Exception {
        // Puts a terminated tune task for the volume in the data store. It is tied to the volume
        // by object UID and to the array by a UID built from the array UID.
        TPDArrayTask task = new TPDArrayTask();
        task.setName("tunevv");
        task.setType(TPDTaskType.TUNE_VOLUME);
        task.setState(TPDTaskState.TERMINATED);
        task.setObjectUID(volumeUID);
        // The ID grows with the number of stored tasks, so repeated calls get distinct IDs: with 3
        // tasks stored it is 1003, and the next call gives 1004.
        task.setID(1000 + TPDDataStore.getInstance().get(TPDArrayTask.class).size());
        TPDUidUtil.setUID(wwn, task);
        TPDDataStore.getInstance().put(task);
    }

    @Test
    public void estimatesRunOnBaseVolumesOnly() throws Exception {
        create("vol1", "");
        create("vol2", "");
        String uid = stored("vol1").getUID();
        List<String> both = Arrays.asList(uid, stored("vol2").getUID());
        // Both base volumes are offered for dedup and compression estimates, and all four single
        // and multi estimates finish DONE. An estimate on the virtual copy snap1 ends FAILED.
        assertEquals(both, logic.getMultiVolumeDedupEstimateInfo(BASE, TOKEN, both).getDedupEstimatableIdsList());
        assertEquals(both, logic.getMultiVolumeCompressionEstimateInfo(BASE, TOKEN, both).getCompressionEstimatableIdsList());
        assertEquals(State.DONE, logic.dedupEstimateVolume(BASE, TOKEN, uid).getState());
        assertEquals(State.DONE, logic.dedupEstimateVolumes(BASE, TOKEN, both).getState());
        assertEquals(State.DONE, logic.compressionEstimateVolume(BASE, TOKEN, uid).getState());
        assertEquals(State.DONE, logic.compressionEstimateVolumes(BASE, TOKEN, both).getState());
        logic.createVCopy(BASE, TOKEN, json("{'parentVolumeUID':'" + uid + "','copyName':'snap1'}"), null);
        assertEquals(State.FAILED, logic.dedupEstimateVolume(BASE, TOKEN, stored("snap1").getUID()).getState());
    }

    @Test
    public void exportsLayoutAndMapAreShown() throws Exception {
        create("vol1", "");
        String uid = stored("vol1").getUID();
        // A host h1 is created with one FC path, and vol1 is exported to it through a VLUN with
        // LUN 1, so exports and exported IDs report h1 and "1".
        String portUID = HostTestSystem.fcPort(array).getUID();
        ServerResource.getLogicModule(ApiVersion.LATEST, HostViewLogic.class).createHost(BASE, TOKEN, wwn,
                json("{'name':'h1','fcPaths':['" + HostTestSystem.WWN1 + "']}"), null);
        TPDApi.getInstance().getProvisioningManager().createVLUN(array, new TPDCreateVlun("vol1", 1, "5", null, "h1", false, false));
        assertEquals("h1", logic.getVolumeExports(BASE, TOKEN, wwn, uid, CapacityUnit.GiB).get(0).getHostName());
        assertEquals("1", logic.getExportedIDs(BASE, TOKEN, wwn, uid).getObjectIDsText());
        // an exported volume is not offered for deletion
        assertTrue(logic.getMultiVolumeDeleteInfo(BASE, TOKEN, Arrays.asList(uid)).getDeletableIdsList().isEmpty());
        // The chunklet grid of vol1 offers only cage0.
        assertEquals(Arrays.asList("cage0"), logic.getVvChunkletCageGrid(BASE, TOKEN, wwn, uid).getAvailableCages());
        logic.createVCopy(BASE, TOKEN, json("{'parentVolumeUID':'" + uid + "','copyName':'snap1'}"), null);
        // the copy is not exported
        assertEquals("vol1", single(logic.getExportedVolumeWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB)));
        // Only vol1 is listed as exported, and only vol1 appears through the FC port, since snap1
        // has no VLUN.
        assertEquals("vol1", single(logic.getVolumeWrappersForHostPort(BASE, TOKEN, wwn, portUID, CapacityUnit.GiB)));
        assertTrue(logic.getVolumeMapIndex(new org.jboss.resteasy.spi.ResteasyUriInfo(BASE, URI.create("")), TOKEN, wwn,
                uid, 10, CapacityUnit.GiB).getTypes().contains("virtual-volumes"));
        // No remote-copy wrappers are returned until vol1 is flagged as remote copy. After that,
        // its entry lists snap1 as a copy name.
        assertTrue(logic.getRCVolumeWrappers(BASE, TOKEN, CapacityUnit.GiB, json("{'rcVolumes':['vol1'],'targetNames':['"
                + array.getName() + "']}")).isEmpty());
        assertEquals(1, logic.getRCAllowedVolumeWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB, json("{}")).size());
        stored("vol1").setRemoteCopy(true);
        assertEquals(Arrays.asList("snap1"), logic.getRCVolumeWrappers(BASE, TOKEN, CapacityUnit.GiB, json("{'rcVolumes':['vol1'],"
                + "'targetNames':['" + array.getName() + "']}")).get(0).getCopyNames());
        // a volume exported through its volume set lists the set's export
        create("web", ",'count':2,'setName':'web-set'");
        // The VLUN is made for the set rather than a volume, and the member web.1 reports the
        // set's export to h1.
        TPDApi.getInstance().getProvisioningManager().createVLUN(array, new TPDCreateVlun("set:web-set", 1, "20", null, "h1", false, false));
        assertEquals("h1", logic.getVolumeExports(BASE, TOKEN, wwn, stored("web.1").getUID(), CapacityUnit.GiB).get(0).getHostName());
        // a volume created into the existing set with an export is exported itself
        String hostUID = TPDDataStore.getInstance().getByName(TPDHost.class, wwn, "h1").getUID();
        // The host is looked up in the data store by name to get the UID the export body needs.
        // The new volume joins web-set and is exported to h1 itself.
        assertEquals(State.DONE, create("app", ",'setName':'web-set','export':{'hostIds':['" + hostUID + "'],'portName':'0:1:1'}"));
        assertEquals("h1", logic.getVolumeExports(BASE, TOKEN, wwn, stored("app").getUID(), CapacityUnit.GiB).get(0).getHostName());
    }

    /**
     * Lets lambdas that throw checked exceptions be passed to refused.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Returns the HTTP status of the BaseException the call throws, and fails the test if nothing
     * is thrown. The final return only satisfies the compiler.
     */
    private static int refused(Call call) throws Exception {
        try {
            call.run();
        } catch (BaseException e) {
            return e.getHttpStatusCode();
        }
        fail("the call was not refused");
        return 0;
    }

    @Test
    public void badRequestsAreRefused() throws Exception {
        // thin provisioning needs a licence the stand-in array does not have
        assertEquals(400, refused(() -> logic.createVolume(BASE, TOKEN, wwn, json("{'name':'thin1','size':" + GIB
                + ",'userCpgName':'cpg1','provisioningType':'THIN'}"), null)));
        // The THIN request is refused with 400, and no volume named thin1 is stored.
        assertNull(stored("thin1"));
        create("vol1", "");
        // A second create of vol1 is refused with 400, and the list still holds one volume.
        assertEquals(400, refused(() -> create("vol1", "")));
        assertEquals(1, logic.getVolumeWrappers(BASE, TOKEN, CapacityUnit.GiB).size());
        // An unknown UID gives 404, both when editing a volume and when copying one.
        assertEquals(404, refused(() -> logic.editVolume(BASE, TOKEN, "no-such-uid", json("{'name':'x'}"), null)));
        assertEquals(404, refused(() -> logic.createVCopy(BASE, TOKEN, json("{'parentVolumeUID':'no-such-uid'}"), null)));
        // a volume without copy space cannot have virtual copies
        logic.createVolume(BASE, TOKEN, wwn, json("{'name':'nocopy','size':" + GIB
                + ",'userCpgName':'cpg1','provisioningType':'FULL'}"), null);
        // nocopy has no copyCpgName, so its virtual copy is refused with 403 and snap1 is never
        // stored.
        String uid = stored("nocopy").getUID();
        assertEquals(403, refused(() -> logic.createVCopy(BASE, TOKEN,
                json("{'parentVolumeUID':'" + uid + "','copyName':'snap1'}"), null)));
        assertNull(stored("snap1"));
    }

    @Test
    public void capabilitiesAndTemplateDialogShowTheVolume() throws Exception {
        create("vol1", "");
        String uid = stored("vol1").getUID();
        // Capabilities come from a separate logic module. It lists one volume for the array and
        // finds vol1 by UID, and the template dialog reports cpg1.
        com.hp.tpd.provisioning.logic.interfaces.CapabilityLogic capabilities =
                ServerResource.getLogicModule(ApiVersion.LATEST, com.hp.tpd.provisioning.logic.interfaces.CapabilityLogic.class);
        assertEquals(1, capabilities.getVolumeCapabilityWrappers(BASE, TOKEN, wwn).size());
        assertEquals("vol1", capabilities.getVolumeCapabilityWrapperWithUID(BASE, TOKEN, uid).getName());
        assertEquals("cpg1", logic.getSaveAsTemplateDialogData(BASE, TOKEN, uid).getCurrentCPGName());
    }
}
