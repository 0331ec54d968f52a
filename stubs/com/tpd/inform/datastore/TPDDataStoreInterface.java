// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.datastore;

import com.tpd.inform.data.base.TPDBaseObject;

/** Read access to the objects of the data store by UID. */
public interface TPDDataStoreInterface {

    /** The object with this UID, or null when the store holds none. */
    <T extends TPDBaseObject> T get(String uid);
}
