// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api;

import java.util.Set;
import com.tpd.inform.data.provisioning.TPDVolume;
import java.util.List;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.datastore.immutable.IList;

/** Object set (volume, host, domain sets) operations and queries of the stand-in array. */
public interface TPDObjectSetManagerIfc {

    /** The object with this UID, or null when the store holds none. */
    TPDBaseObject getObject(String uid);

    /** The set of the type on the array with this name, or null. */
    TPDObjectSet getObjectSet(TPDStorageArray array, String name, TPDObjectSetType type);

    IList<TPDObjectSet> getObjectSets(TPDStorageArray array);

    /** The sets of every array. */
    IList<TPDObjectSet> getObjectSets();

    /** The sets of the type on every array. */
    IList<TPDObjectSet> getObjectSets(TPDObjectSetType type);

    /** The sets of the type on the array with the given names ("set:" prefix or not); unknown names are left out. */
    List<TPDObjectSet> getObjectSets(TPDStorageArray array, List<String> names, TPDObjectSetType type);

    /** Creates the given set (name, type, domain, members, comment) on the array. */
    void createObjectSet(TPDStorageArray array, TPDObjectSet newSet) throws TPDException;

    /** Gives the set the name, domain, members and comment of the changed set. */
    void modifyObjectSet(TPDObjectSet set, TPDObjectSet changedSet) throws TPDException;

    /** The sets of the type on the array. */
    IList<TPDObjectSet> getObjectSets(TPDStorageArray array, TPDObjectSetType type);

    /** The sets of the type on the array that lie in one of the domains (or in none). */
    IList<TPDObjectSet> getObjectSetsByDomains(TPDStorageArray array, TPDObjectSetType type, Set<String> domains);

    /**
     * The volume sets of the volume's array that the volume may join: those in its domain (all
     * when it has none) that do not hold it yet.
     */
    List<TPDBaseObject> getAllowedVolumeSets(TPDVolume volume);
}
