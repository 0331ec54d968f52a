/*
 * Lets other modules read a system's object sets as ObjectSetV1 views. Every lookup first resolves
 * the system through SystemUtil.getAccessibleSystem for the session, then keeps only store sets
 * whose array UID matches it, so a set from another system is never returned. Name lookups list
 * the sets of a kind and compare names. findObjectSetByName turns access errors into null, and
 * getObjectSetByName turns that null into a not-found error.
 */
package com.hp.tpd.objectset.intercomm;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the object sets of a storage system for other modules. A kind of set is named as
 * ObjectSetType writes it ("volume", "host", "domain").
 */
public final class ObjectSetCommunicator {

    private ObjectSetCommunicator() {
    }

    /**
     * The set with the UID on the system.
     *
     * @throws BaseException when the system is not accessible or holds no such set
     */
    public static ObjectSetV1 getObjectSet(URI reqBaseURI, String sessionToken, String systemWWN, String setUID)
            throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        // The UID lookup is not limited to the array, so the check below is what rejects a set
        // that belongs to another system.
        TPDBaseObject object = TPDDataStore.getInstance().get(setUID);
        // instanceof is false for null, so a missing UID, an object that is not a set, and a set
        // on another system all give the same not-found error.
        if (!(object instanceof TPDObjectSet) || !array.getUID().equals(object.getArrayUID())) {
            throw ErrorsUtil.makeObjectNotFound("set", setUID);
        }
        return new ObjectSetWrapperV1((TPDObjectSet) object);
    }

    /** The sets of the kind on the system. */
    public static List<ObjectSetV1> getObjectSets(URI reqBaseURI, String sessionToken, String systemWWN,
            String setType) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        List<ObjectSetV1> sets = new ArrayList<ObjectSetV1>();
        // The store is queried by array UID, and each set's array UID is checked again below.
        for (TPDObjectSet set : TPDDataStore.getInstance().get(TPDObjectSet.class, array.getUID())) {
            // The kind is compared ignoring case, so "Volume" and "volume" both match; a null
            // setType throws NullPointerException here.
            if (array.getUID().equals(set.getArrayUID()) && setType.equalsIgnoreCase(WrapperUtil.getObjectSetType(set.getType()))) {
                sets.add(new ObjectSetWrapperV1(set));
            }
        }
        return sets;
    }

    /** The set of the kind with the name on the system, or null when there is none or the system is not accessible. */
    public static ObjectSetV1 findObjectSetByName(URI reqBaseURI, String sessionToken, String systemWWN, String name,
            String setType) {
        try {
            for (ObjectSetV1 set : getObjectSets(reqBaseURI, sessionToken, systemWWN, setType)) {
                // The name must match exactly, case included, and the first matching set is
                // returned.
                if (set.getName().equals(name)) {
                    return set;
                }
            }
        } catch (BaseException e) {
            // the system is not accessible: the session finds no set there
        }
        return null;
    }

    /**
     * The set of the kind with the name on the system.
     *
     * @throws BaseException when the system is not accessible or holds no such set
     */
    public static ObjectSetV1 getObjectSetByName(URI reqBaseURI, String sessionToken, String systemWWN, String name,
            String setType) throws BaseException {
        // Because findObjectSetByName hides access errors, an inaccessible system also surfaces
        // here as a not-found set.
        ObjectSetV1 set = findObjectSetByName(reqBaseURI, sessionToken, systemWWN, name, setType);
        if (set == null) {
            throw ErrorsUtil.makeObjectNotFound("set", name);
        }
        return set;
    }
}
