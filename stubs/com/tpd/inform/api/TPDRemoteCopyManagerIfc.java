// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.rc.TPDRemoteCopy;
import java.util.List;
import com.tpd.inform.data.base.TPDBaseObject;

/** RemoteCopy operations and queries of the stand-in array. */
public interface TPDRemoteCopyManagerIfc {

    /** The object with this UID, or null when the store holds none. */
    TPDBaseObject getObject(String uid);

    /** The remote copy groups of the array with the given names. */
    List<TPDBaseObject> getRemoteCopyGroups(TPDStorageArray array, List<String> names);

    /** The cluster the array's remote copy configuration belongs to, or null. */
    TPDBaseObject getCluster(TPDRemoteCopy remoteCopy);
}
