// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.data.capacity.TPDCapacity;
import com.tpd.inform.data.exception.TPDException;

/** Storage array queries of the stand-in. */
public interface TPDArrayManagerIfc {

    /** The storage array with this UID, or null. */
    TPDStorageArray getArray(String arrayUID);

    /** Every storage array in the store. */
    IList<TPDStorageArray> getAllArrays();

    /** The capacity of the array's disks, for each device type they have. */
    IList<TPDCapacity> getSystemCapacity(TPDStorageArray array) throws TPDException;
}
