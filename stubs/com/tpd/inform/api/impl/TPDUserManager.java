// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.impl;

import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.user.TPDArrayUser;
import com.tpd.inform.data.user.TPDDomainPriv;

/** User manager of the stand-in array, working on the data store. */
public class TPDUserManager extends TPDBaseManager implements TPDUserManagerIfc {

    @Override
    public TPDDomain getDomain(TPDStorageArray array, String name) {
        return store().getByName(TPDDomain.class, array.getUID(), name);
    }

    /** The signed-in user: the stand-in sign-in gives every right on every system (domain ID 0: all). */
    @Override
    public TPDArrayUser getCurrentArrayUser(TPDStorageArray array) {
        if (array == null) {
            return null;
        }
        TPDArrayUser user = new TPDArrayUser();
        user.setArrayUID(array.getUID());
        user.getDomainPriv().add(new TPDDomainPriv(0, "super"));
        return user;
    }
    /** The key under which counts of the domain on the array are kept: array UID and domain name. */
    @Override
    public String getDomainHashKey(String domain, String arrayUID) {
        return arrayUID + "/" + domain;
    }
}
