// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDArrayUser;

/** User and domain operations and queries of the stand-in array. */
public interface TPDUserManagerIfc {

    /** The domain of the array with this name, or null. */
    TPDDomain getDomain(TPDStorageArray array, String name);

    /** The user the session signed in to the array as. */
    TPDArrayUser getCurrentArrayUser(TPDStorageArray array);

    /** The key under which counts of the domain on the array are kept: array UID and domain name. */
    String getDomainHashKey(String domain, String arrayUID);
}
