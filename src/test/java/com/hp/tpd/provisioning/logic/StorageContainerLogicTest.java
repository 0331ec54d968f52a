/*
 * Tests storage-container create, rename and delete through StorageContainerLogic. The results are
 * read back through the view modules for containers, VVols, virtual machines and export files.
 * VVols, virtual machines and export file info are never made through the logic: put writes them
 * straight into TPDDataStore after naming them and setting their UID under the system's WWN. The
 * create helper asserts that the task reached DONE and then looks the container up by name. The
 * object it returns is the stored one, which later updates change in place.
 */
package com.hp.tpd.provisioning.logic;

import static com.hp.tpd.provisioning.logic.CpgTestSystem.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.ApplicationTaskResponse.State;
import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.provisioning.logic.interfaces.StorageContainerLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.ExportFileViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.StorageContainerViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VirtualMachineViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VvolViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.CapacityViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.storagecontainer.StorageContainerViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualmachine.VirtualMachineViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.vvol.VvolViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.file.TPDFsFileInfo;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.vvol.TPDStorageContainer;
import com.tpd.inform.data.vvol.TPDVirtualMachine;
import com.tpd.inform.data.vvol.TPDVvol;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Storage containers, VVols, virtual machines and export files on the example system. */
public class StorageContainerLogicTest {

    static final URI BASE = ProvisioningExample.BASE_URI;
    static final String TOKEN = ProvisioningExample.SESSION_TOKEN;

    private TPDStorageArray array;
    private String wwn;
    private StorageContainerLogic logic;
    private StorageContainerViewLogic view;

    @Before
    public void setUp() {
        // seed returns the example array, and its UID is the wwn used in request bodies and store
        // lookups.
        array = ProvisioningExample.seed();
        wwn = array.getUID();
        logic = ServerResource.getLogicModule(ApiVersion.LATEST, StorageContainerLogic.class);
        view = ServerResource.getLogicModule(ApiVersion.LATEST, StorageContainerViewLogic.class);
    }

    private TPDStorageContainer create(String name) throws BaseException {
        ApplicationTaskResponse response = logic.createStorageContainer(BASE, TOKEN,
                json("{'name':'" + name + "','systemWWN':'" + wwn + "','comment':'c1'}"));
        // The task's error message is the assertion message, so a failed create shows its reason.
        assertEquals(response.getErrorMessage(), State.DONE, response.getState());
        // The lookup by name under wwn returns the container that the later asserts and updates
        // work on.
        return TPDDataStore.getInstance().getByName(TPDStorageContainer.class, wwn, name);
    }

    /**
     * Sets the name, then the UID under wwn, then stores the object and returns it. Callers keep
     * setting fields on the returned object after put, and the view logic reads those later
     * values, as the size checks show.
     */
    private <T extends TPDBaseObject> T put(T obj, String name) {
        obj.setName(name);
        TPDUidUtil.setUID(wwn, obj);
        TPDDataStore.getInstance().put(obj);
        return obj;
    }

    @Test
    public void createEditListAndDeleteStorageContainers() throws Exception {
        TPDStorageContainer sc = create("sc1");
        assertEquals("c1", sc.getComment());
        // The list without a wwn covers every system and still finds only the one container.
        assertEquals(1, view.getStorageContainerWrappers(BASE, TOKEN, CapacityUnit.GiB).size());
        StorageContainerViewV1 wrapper = view.getStorageContainerWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB).get(0);
        assertEquals("sc1", wrapper.getName());
        assertEquals("c1", view.getStorageContainerWrapper(BASE, TOKEN, wwn, sc.getUID(), CapacityUnit.GiB)
                .getComment());

        // The body repeats the current name as name and gives the new one as newName.
        ApplicationTaskResponse update = logic.updateStorageContainer(BASE, TOKEN, wwn, sc.getUID(),
                json("{'name':'sc1','newName':'sc2','comment':'c2'}"));
        assertEquals(update.getErrorMessage(), State.DONE, update.getState());
        // The sc object reads sc2 and c2 after the update, so the update changed the stored object
        // in place.
        assertEquals("sc2", sc.getName());
        assertEquals("c2", sc.getComment());

        assertTrue(view.isCreateStorageContainerAuthorized(BASE, TOKEN));
        assertTrue(view.isOpStorageContainerAuthorized(BASE, TOKEN, wwn, sc.getUID(), TPDOperation.VOLUME_SET_MODIFY));
        assertEquals(1, view.getDialogDataForCreateStorageContainer(BASE, TOKEN).getSystems().size());
        // Asking for delete info on the real UID and the unknown "gone" lists only the real UID as
        // deletable, rather than failing.
        assertEquals(Arrays.asList(sc.getUID()), view.getMultiStorageContainerDeleteInfo(BASE, TOKEN,
                Arrays.asList(sc.getUID(), "gone")).getDeletableIdsList());

        ApplicationTaskResponse delete = logic.deleteStorageContainers(BASE, TOKEN, Arrays.asList(sc.getUID()));
        assertEquals(delete.getErrorMessage(), State.DONE, delete.getState());
        // After deletion the UID no longer resolves in the store, and the per-system list is
        // empty.
        assertNull(TPDDataStore.getInstance().get(sc.getUID()));
        assertTrue(view.getStorageContainerWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB).isEmpty());
    }

    @Test
    public void storageContainerNameThatExists() throws Exception {
        create("sc1");
        try {
            // A second container named sc1 is refused with 409.
            create("sc1");
            fail("a second sc1 was made");
        } catch (BaseException e) {
            assertEquals(409, e.getHttpStatusCode());
        }
        TPDStorageContainer sc2 = create("sc2");
        try {
            // Renaming sc2 onto the taken name sc1 is also refused with 409.
            logic.updateStorageContainer(BASE, TOKEN, wwn, sc2.getUID(), json("{'name':'sc2','newName':'sc1'}"));
            fail("sc2 was renamed to sc1");
        } catch (BaseException e) {
            assertEquals(409, e.getHttpStatusCode());
        }
        try {
            // A body with systemWWN but no name is refused with 400.
            logic.createStorageContainer(BASE, TOKEN, json("{'systemWWN':'" + wwn + "'}"));
            fail("a container without a name was made");
        } catch (BaseException e) {
            assertEquals(400, e.getHttpStatusCode());
        }
    }

    @Test
    public void vvolsAndVirtualMachinesOfAContainer() throws Exception {
        TPDStorageContainer sc = create("sc1");
        TPDVirtualMachine vm = put(new TPDVirtualMachine(), "vm1");
        TPDVvol base = put(new TPDVvol(), "vv-base");
        // base gets ID 5. The snapshot below points to it with parentId 5, and both share the
        // container and the virtual machine.
        base.setID(5);
        base.setStorageContainerUID(sc.getUID());
        base.setVirtualMachineUID(vm.getUID());
        // Only base gets sizes, physical 10 and logical 40, so every size total below comes from
        // base alone.
        base.setPhysicalSize(10);
        base.setLogicalSize(40);
        TPDVvol snap = put(new TPDVvol(), "vv-snap");
        snap.setID(6);
        snap.setParentId(5);
        snap.setStorageContainerUID(sc.getUID());
        snap.setVirtualMachineUID(vm.getUID());

        VvolViewLogic vvols = ServerResource.getLogicModule(ApiVersion.LATEST, VvolViewLogic.class);
        assertEquals(2, vvols.getVvolWrappers(BASE, TOKEN, CapacityUnit.GiB).size());
        assertEquals(2, vvols.getVvolWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB).size());
        assertEquals(2, vvols.getVvolWrappers(BASE, TOKEN, wwn, sc.getUID(), CapacityUnit.GiB).size());
        // Filtering by a container UID that matches nothing gives an empty list.
        assertTrue(vvols.getVvolWrappers(BASE, TOKEN, wwn, "other", CapacityUnit.GiB).isEmpty());
        // Snapshots of base are found through parentId 5, so only vv-snap is listed.
        List<VvolViewV1> snaps = vvols.getSnapWrappers(BASE, TOKEN, wwn, base.getUID(), CapacityUnit.GiB);
        assertEquals(1, snaps.size());
        assertEquals("vv-snap", snaps.get(0).getName());
        assertEquals("vv-base", vvols.getVvolWrapper(BASE, TOKEN, wwn, base.getUID(), CapacityUnit.GiB).getName());

        // The count of 2 includes the snapshot as well as the base VVol.
        assertEquals(2, sc.getVvolCount());
        StorageContainerViewV1 scView = view.getStorageContainerWrapper(BASE, TOKEN, wwn, sc.getUID(), CapacityUnit.MiB);
        assertEquals(1, scView.getVirtualMachineCount());
        // Read in MiB, the container's virtual size is 40.0, base's logical size unchanged.
        assertEquals(Double.valueOf(40), scView.getCapacity().getVirtualSize());

        VirtualMachineViewLogic vms = ServerResource.getLogicModule(ApiVersion.LATEST, VirtualMachineViewLogic.class);
        assertEquals(1, vms.getVirtualMachineWrappers(BASE, TOKEN, CapacityUnit.GiB).size());
        assertEquals(1, vms.getVirtualMachineWrappers(BASE, TOKEN, wwn, CapacityUnit.GiB).size());
        assertEquals(1, vms.getVirtualMachineWrappers(BASE, TOKEN, wwn, sc.getUID(), CapacityUnit.GiB).size());
        VirtualMachineViewV1 vmView = vms.getVirtualMachineWrapper(BASE, TOKEN, wwn, vm.getUID(), CapacityUnit.GiB);
        // For the virtual machine, base counts as one VVol and vv-snap as one snapshot.
        assertEquals(1, vmView.getVvolCount());
        assertEquals(1, vmView.getSnapshotCount());
        assertEquals(Arrays.asList("sc1"), vmView.getStorageContainers());
        CapacityViewV1 vmSize = vms.getVirtualMachineWrapper(BASE, TOKEN, wwn, vm.getUID(), CapacityUnit.MiB).getCapacity();
        // In MiB the virtual machine reports base's sizes unchanged: physical 10.0 and virtual
        // 40.0.
        assertEquals(Arrays.asList(10.0, 40.0), Arrays.asList(vmSize.getPhysicalSize(), vmSize.getVirtualSize()));

        // a container whose volume set holds VVols is not deleted
        TPDDataStore.getInstance().getByName(TPDObjectSet.class, wwn, "sc1").setMembers(Arrays.asList("vv-base"));
        // The lookup above finds a volume set named sc1, which creating the container left in the
        // store. With vv-base listed as a member, the delete ends in a state other than DONE and
        // the container stays stored.
        ApplicationTaskResponse delete = logic.deleteStorageContainers(BASE, TOKEN, Arrays.asList(sc.getUID()));
        assertFalse(State.DONE.equals(delete.getState()));
        assertTrue(TPDDataStore.getInstance().contains(sc.getUID()));
    }

    @Test
    public void exportFilePathIsHandedOutOnce() throws Exception {
        // The file info is keyed to task id task-7 through its parent UID and carries the export
        // location.
        TPDFsFileInfo info = put(new TPDFsFileInfo(), "export");
        info.setParentUID("task-7");
        info.setExportFileLocation("/exports/task-7.csv");
        ExportFileViewLogic export = ServerResource.getLogicModule(ApiVersion.LATEST, ExportFileViewLogic.class);
        // The fully qualified names stand in for imports.
        javax.ws.rs.core.UriInfo uri = new org.jboss.resteasy.spi.ResteasyUriInfo(BASE, URI.create(""));
        assertEquals("/exports/task-7.csv", export.getExportFilePath(uri, TOKEN, "task-7").getExportFileLocation());
        // A second request for the same task id gets a null location, so the path is handed out
        // only once.
        assertNull(export.getExportFilePath(uri, TOKEN, "task-7").getExportFileLocation());
    }
}
