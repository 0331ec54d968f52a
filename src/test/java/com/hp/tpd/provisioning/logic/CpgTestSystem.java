/*
 * Builds the array shared by the CPG tests on top of ProvisioningExample.seed and adds the cage,
 * disks and settings those tests depend on. It also offers helpers that create CPGs and volumes in
 * the data store and turn single-quoted JSON into action parameters. seed must run first, because
 * cpg and volume look up and key their objects by that array's UID.
 */
package com.hp.tpd.provisioning.logic;

import com.hp.tpd.provisioning.example.ProvisioningExample;
import com.hp.tpd.share.converters.ConversionException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.cage.TPDDriveCage;
import com.tpd.inform.data.cage.TPDPhysicalDisk;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDSpace;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeSpace;
import com.tpd.inform.data.provisioning.op.TPDCreateCpg;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.Arrays;

/** The example system with two nodes, a cage of two FC and two SSD disks (1 TiB, half free). */
final class CpgTestSystem {

    /**
     * One tebibyte in bytes, 2^40; volume derives 1 GiB from it as TIB / 1024.
     */
    static final long TIB = 1024L * 1024 * 1024 * 1024;

    private CpgTestSystem() {
    }

    static TPDStorageArray seed() {
        TPDStorageArray array = ProvisioningExample.seed();
        String wwn = array.getUID();
        array.setNodesCount(2);
        array.setSystemType("8440");
        array.setAvailableDevTypes(Arrays.asList(TPDDevType.FC, TPDDevType.SSD));
        TPDDataStore store = TPDDataStore.getInstance();
        store.put(new TPDDriveCage(wwn, wwn + "/cage0", 0, "cage0"));
        // pd0 and pd1 are FC at speed 10, and pd2 and pd3 are SSD at speed 100. Each is TIB in
        // size, with TIB / 2 as the last figure, which the CPG tests treat as free space.
        for (int i = 0; i < 4; i++) {
            TPDDevType type = i < 2 ? TPDDevType.FC : TPDDevType.SSD;
            store.put(new TPDPhysicalDisk(wwn, wwn + "/cage0", wwn + "/pd" + i, i, "pd" + i, type,
                    new TPDDevSpeed(type == TPDDevType.FC ? 10 : 100), TIB, TIB / 2));
        }
        return array;
    }

    /** A CPG made on the stand-in array directly (RAID 6 on disks of the type). */
    static TPDCpg cpg(TPDStorageArray array, String name, TPDDevType type) throws TPDException {
        // Only the name and the disk pattern are set, so every other setting is left to the
        // provisioning manager; the CPG is then read back by name.
        TPDCreateCpg op = new TPDCreateCpg();
        op.setName(name);
        op.setDiskPattern("-p -devtype " + type);
        TPDApi.getInstance().getProvisioningManager().createCpg(array, op);
        return TPDApi.getInstance().getProvisioningManager().getCpgByName(array, name);
    }

    /** A 1 GiB volume in the CPG, put in the store. */
    static TPDVolume volume(TPDStorageArray array, String name, String cpgName) {
        // The CPG is referenced only by name, so the link holds only if cpgName matches a CPG on
        // the same array. The virtual space uses TIB / 1024 = 1073741824 bytes.
        TPDVolume vol = TPDVolume.newBuilder().setName(name).setArrayUID(array.getUID()).setUserCpgName(cpgName)
                .setVirtualSpace(new TPDSpace(TIB / 1024, TIB / 1024, 0, TIB / 1024))
                .setAdminSpace(new TPDVolumeSpace()).setSnapSpace(new TPDVolumeSpace())
                .setUserSpace(new TPDVolumeSpace()).build();
        // The UID is set from the array's UID before the put, so the volume is keyed under that
        // system.
        TPDUidUtil.setUID(array.getUID(), vol);
        TPDDataStore.getInstance().put(vol);
        return vol;
    }

    static <T> JsonActionParameters<T> json(String json) throws ConversionException {
        // Single quotes become double quotes so tests can write JSON in Java strings without
        // escaping; a single quote inside a value is converted too.
        return new JsonActionParameters<T>(json.replace('\'', '"'));
    }
}
