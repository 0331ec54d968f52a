/*
 * Carries a set-creation request and turns it into a new store TPDObjectSet for a given array. The
 * setters fill the fields the interface exposes. Type and members have no setters and come only
 * from the five-argument constructor, which leaves systemWWN unset. getCreateObject copies the
 * fields onto a fresh set and takes the array UID from its argument.
 */
package com.hp.tpd.objectset.web.v1.wrappers;

import com.hp.tpd.objectset.web.v1.model.ObjectSetCreateV1;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of an object set creation: name, system, domain, comment, and the kind of set and
 * its members' names.
 */
public class ObjectSetCreateWrapperV1 implements ObjectSetCreateV1 {

    private String name;
    private String systemWWN;
    private String domain;
    private String comment;
    private String type;
    /**
     * Starts empty, so getCreateObject can copy it even when the no-argument constructor is used.
     */
    private List<String> members = new ArrayList<String>();

    public ObjectSetCreateWrapperV1() {
    }

    public ObjectSetCreateWrapperV1(String name, String domain, String type, List<String> members, String comment) {
        this.name = name;
        this.domain = domain;
        this.type = type;
        // A null member list becomes empty, so the copy made at creation never fails.
        this.members = members == null ? new ArrayList<String>() : members;
        this.comment = comment;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** The set to create on the array. */
    public TPDObjectSet getCreateObject(TPDStorageArray array) {
        TPDObjectSet set = new TPDObjectSet();
        set.setName(name);
        // The set belongs to the array passed in here, not to the array that systemWWN names.
        set.setArrayUID(array.getUID());
        set.setDomain(domain);
        // The kind is upper-cased to match the enum constant, so "volume" becomes VOLUME. A null
        // type stays null, and an unknown name makes valueOf throw IllegalArgumentException.
        set.setType(type == null ? null : TPDObjectSetType.valueOf(type.toUpperCase()));
        // A fresh list, so later changes to this request do not reach the created set.
        set.setMembers(new ArrayList<String>(members));
        set.setComment(comment);
        return set;
    }
}
