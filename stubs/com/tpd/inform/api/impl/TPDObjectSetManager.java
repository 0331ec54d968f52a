// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.impl;

import java.util.Set;
import java.util.Objects;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.List;

/** Object set manager of the stand-in array, working on the data store. */
public class TPDObjectSetManager extends TPDBaseManager implements TPDObjectSetManagerIfc {

    @Override
    public TPDObjectSet getObjectSet(TPDStorageArray array, String name, TPDObjectSetType type) {
        return store().getObjectSetByName(type, array.getUID(), TPDObjectSet.removePrefix(name));
    }

    @Override
    public IList<TPDObjectSet> getObjectSets(TPDStorageArray array) {
        return store().get(TPDObjectSet.class, array.getUID());
    }

    @Override
    public IList<TPDObjectSet> getObjectSets() {
        return store().get(TPDObjectSet.class);
    }

    @Override
    public IList<TPDObjectSet> getObjectSets(TPDObjectSetType type) {
        return store().get(TPDObjectSet.class, "type", type);
    }

    @Override
    public List<TPDObjectSet> getObjectSets(TPDStorageArray array, List<String> names, TPDObjectSetType type) {
        List<TPDObjectSet> sets = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                TPDObjectSet set = getObjectSet(array, name, type);
                if (set != null) {
                    sets.add(set);
                }
            }
        }
        return sets;
    }

    @Override
    public void createObjectSet(TPDStorageArray array, TPDObjectSet newSet) throws TPDException {
        if (getObjectSet(array, newSet.getName(), newSet.getType()) != null) {
            throw new TPDException("Set " + newSet.getName() + " already exists");
        }
        TPDObjectSet set = new TPDObjectSet();
        set.setName(newSet.getName());
        set.setType(newSet.getType());
        set.setDomain(newSet.getDomain());
        set.setMembers(new ArrayList<>(newSet.getMembers()));
        set.setComment(newSet.getComment());
        set.setID(store().nextId(TPDObjectSet.class, array.getUID()));
        set.setArrayUID(array.getUID());
        TPDUidUtil.setUID(array.getUID(), set);
        store().put(set);
        refreshMemberSetNames(array.getUID());
    }

    @Override
    public void modifyObjectSet(TPDObjectSet set, TPDObjectSet changedSet) throws TPDException {
        TPDObjectSet held = require(set);
        held.setName(changedSet.getName());
        held.setDomain(changedSet.getDomain());
        held.setMembers(new ArrayList<>(changedSet.getMembers()));
        held.setComment(changedSet.getComment());
        refreshMemberSetNames(held.getArrayUID());
    }

    /**
     * Each host and volume of the array lists the names of the sets (of its kind) it is in, and
     * the exports of the sets reach their members.
     */
    static void refreshMemberSetNames(String arrayUID) {
        for (TPDHost host : store().get(TPDHost.class, arrayUID)) {
            host.setSetNames(setNamesOf(arrayUID, TPDObjectSetType.HOST, host.getName()));
        }
        for (TPDVolume volume : store().get(TPDVolume.class, arrayUID)) {
            volume.setSetNames(setNamesOf(arrayUID, TPDObjectSetType.VOLUME, volume.getName()));
        }
        TPDProvisioningManager.refreshActiveVluns(arrayUID);
    }

    private static List<String> setNamesOf(String arrayUID, TPDObjectSetType type, String memberName) {
        List<String> names = new ArrayList<>();
        for (TPDObjectSet set : store().get(TPDObjectSet.class, arrayUID)) {
            if (set.getType() == type && set.containsMember(memberName)) {
                names.add(set.getName());
            }
        }
        return names;
    }
    /** The sets of the type on the array. */
    @Override
    public IList<TPDObjectSet> getObjectSets(TPDStorageArray array, TPDObjectSetType type) {
        List<TPDObjectSet> sets = new ArrayList<>();
        for (TPDObjectSet set : getObjectSets(array)) {
            if (set.getType() == type) {
                sets.add(set);
            }
        }
        return IList.adapt(sets);
    }

    /** The sets of the type on the array that lie in one of the domains (or in none). */
    @Override
    public IList<TPDObjectSet> getObjectSetsByDomains(TPDStorageArray array, TPDObjectSetType type, Set<String> domains) {
        List<TPDObjectSet> sets = new ArrayList<>();
        for (TPDObjectSet set : getObjectSets(array, type)) {
            if (set.getDomain() == null || domains == null || domains.contains(set.getDomain())) {
                sets.add(set);
            }
        }
        return IList.adapt(sets);
    }

    /**
     * The volume sets of the volume's array that the volume may join: those in its domain (all
     * when it has none) that do not hold it yet.
     */
    @Override
    public List<TPDBaseObject> getAllowedVolumeSets(TPDVolume volume) {
        List<TPDBaseObject> sets = new ArrayList<>();
        for (TPDObjectSet set : store().get(TPDObjectSet.class, volume.getArrayUID())) {
            if (set.getType() == TPDObjectSetType.VOLUME && !set.containsMember(volume.getName())
                    && (volume.getDomain() == null || Objects.equals(volume.getDomain(), set.getDomain()))) {
                sets.add(set);
            }
        }
        return sets;
    }
}
