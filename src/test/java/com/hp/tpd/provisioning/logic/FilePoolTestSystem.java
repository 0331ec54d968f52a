/*
 * Extends the installed file-services system from FsTestSystem in two steps. withCpg puts a CPG
 * named fs_cpg into the data store. withVfs builds on it by asking the file manager to create a
 * server named vfs1, with a pool of the same name, on that CPG. pool reads a pool back by name.
 */
package com.hp.tpd.provisioning.logic;

import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.file.op.TPDCreateVirtualFileServer;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.Arrays;

/** The file services test system with the CPG fs_cpg and, made through the stand-in, the pool and server vfs1 (10.0.0.1). */
final class FilePoolTestSystem {

    static final long GIB = 1024L * 1024 * 1024;

    private FilePoolTestSystem() {
    }

    /** The file services test system with the CPG fs_cpg. */
    static TPDStorageArray withCpg() throws TPDException {
        TPDStorageArray array = FsTestSystem.installed();
        // The CPG goes straight into the store with the UID array UID + /cpg-fs, so the file
        // manager can find it by the name fs_cpg.
        TPDCpg cpg = new TPDCpg(array.getUID() + "/cpg-fs", array.getUID());
        cpg.setName("fs_cpg");
        cpg.setArrayUID(array.getUID());
        TPDDataStore.getInstance().put(cpg);
        return array;
    }

    /** withCpg() plus the 100 GiB pool vfs1 with its server vfs1 on 10.0.0.1. */
    static TPDVirtualFileServer withVfs() throws TPDException {
        TPDStorageArray array = withCpg();
        TPDCreateVirtualFileServer op = new TPDCreateVirtualFileServer();
        op.setVfsName("vfs1");
        op.setCpgName("fs_cpg");
        // 100 * GIB is 107374182400 bytes.
        op.setRequestedSize(100 * GIB);
        TPDVirtualIp vip = new TPDVirtualIp();
        vip.setAddress("10.0.0.1");
        vip.setSubnetMask("255.255.255.0");
        op.setVips(Arrays.asList(vip));
        TPDApi.getInstance().getFileManager().createVirtualFileServer(array, op);
        // vfs1 is passed for both name arguments because the pool and the server share that name.
        return TPDApi.getInstance().getFileManager().getVirtualFileServer(array, "vfs1", "vfs1");
    }

    static TPDFileStoragePool pool(TPDStorageArray array, String name) {
        return TPDApi.getInstance().getFileManager().getFileStoragePool(array, name);
    }
}
