// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDArrayManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.data.capacity.TPDCapacity;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.cage.TPDPhysicalDisk;
import com.tpd.inform.data.provisioning.TPDSpace;

/** Array manager of the stand-in array, working on the data store. */
public class TPDArrayManager extends TPDBaseManager implements TPDArrayManagerIfc {

    @Override
    public TPDStorageArray getArray(String arrayUID) {
        return TPDApi.findStorageArray(arrayUID);
    }

    @Override
    public IList<TPDStorageArray> getAllArrays() {
        return store().get(TPDStorageArray.class);
    }

    @Override
    public IList<TPDCapacity> getSystemCapacity(TPDStorageArray array) throws TPDException {
        require(array);
        // Figures come only from the disks that the store holds for the array, summed per device
        // type: disks of 100 and 50 bytes with 40 and 10 free give one entry of 150 total and 50
        // free.
        java.util.Map<TPDDevType, long[]> bytes = new java.util.TreeMap<>();
        for (TPDPhysicalDisk disk : store().get(TPDPhysicalDisk.class, array.getUID())) {
            long[] sum = bytes.computeIfAbsent(disk.getDevType(), t -> new long[2]);
            sum[0] += disk.getTotalBytes();
            sum[1] += disk.getFreeBytes();
        }
        java.util.List<TPDCapacity> capacities = new java.util.ArrayList<>();
        for (java.util.Map.Entry<TPDDevType, long[]> e : bytes.entrySet()) {
            long total = e.getValue()[0];
            long free = e.getValue()[1];
            capacities.add(new TPDCapacity(e.getKey(), new TPDSpace(total, total, total - free, free),
                    new TPDSpace(free, free, 0, free)));
        }
        return IList.adapt(capacities);
    }
}
