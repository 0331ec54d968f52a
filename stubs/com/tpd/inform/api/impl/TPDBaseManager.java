// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.impl;

import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.datastore.TPDDataStore;

/** What every manager of the stand-in array shares: the store and its object look-ups. */
public abstract class TPDBaseManager {

    protected static TPDDataStore store() {
        return TPDDataStore.getInstance();
    }

    public TPDBaseObject getObject(String uid) {
        return store().get(uid);
    }

    /** The object with this UID, of this class; TPDException when the store holds no such object. */
    protected static <T extends TPDBaseObject> T require(Class<T> cls, String uid) throws TPDException {
        TPDBaseObject obj = store().get(uid);
        if (!cls.isInstance(obj)) {
            throw new TPDException(cls.getSimpleName() + " " + uid + " does not exist");
        }
        return cls.cast(obj);
    }

    /** The given object as the store holds it; TPDException when the store does not hold it. */
    protected static <T extends TPDBaseObject> T require(T obj) throws TPDException {
        if (obj == null) {
            throw new TPDException("object does not exist");
        }
        @SuppressWarnings("unchecked")
        T held = require((Class<T>) obj.getClass(), obj.getUID());
        return held;
    }

    /**
     * Gives a newly built object its array, a new ID and UID, and puts it in the store;
     * TPDException when the array already holds an object of that class with that name.
     */
    protected static <T extends TPDBaseObject> T add(T obj, String arrayUID) throws TPDException {
        if (obj.getName() != null && store().getByName(obj.getClass(), arrayUID, obj.getName()) != null) {
            throw new TPDException(obj.getClass().getSimpleName() + " " + obj.getName() + " already exists");
        }
        obj.setID(store().nextId(obj.getClass(), arrayUID));
        TPDUidUtil.setUID(arrayUID, obj);
        store().put(obj);
        return obj;
    }

    /** Takes the object with this UID out of the store; TPDException when the store does not hold it. */
    protected static TPDBaseObject delete(String uid) throws TPDException {
        TPDBaseObject obj = store().remove(uid);
        if (obj == null) {
            throw new TPDException("object " + uid + " does not exist");
        }
        return obj;
    }
}
