/*
 * Carries a set change and builds the resulting TPDObjectSet from the set's current state in the
 * store. getModifyObject looks the set up by kind, array and present name. It then fills a new
 * object field by field, falling back to the current value wherever the request leaves a field
 * unset, and merges the member changes into a copy of the current members. The stored set itself
 * is not changed here.
 */
package com.hp.tpd.objectset.web.v1.wrappers;

import com.hp.tpd.objectset.web.v1.model.ObjectSetUpdateV1;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The parameters of an object set change: the set's name, kind and domain, a new name (empty:
 * unchanged), a comment (null: unchanged), and the members to add and to remove.
 */
public class ObjectSetUpdateWrapperV1 implements ObjectSetUpdateV1 {

    private String name;
    private String newName;
    private String comment;
    private String domain;
    private String type;
    /**
     * The member lists are never null: the constructor and setters put an empty list in place of
     * null, so getModifyObject can loop over them without checks.
     */
    private List<String> addMembers = new ArrayList<String>();
    private List<String> removeMembers = new ArrayList<String>();

    public ObjectSetUpdateWrapperV1() {
    }

    public ObjectSetUpdateWrapperV1(String name, String domain, String type, List<String> addMembers, String newName,
            String comment, List<String> removeMembers) {
        this.name = name;
        this.domain = domain;
        this.type = type;
        this.addMembers = addMembers == null ? new ArrayList<String>() : addMembers;
        this.newName = newName;
        this.comment = comment;
        this.removeMembers = removeMembers == null ? new ArrayList<String>() : removeMembers;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    @Override
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public List<String> getMemberNamesAdd() {
        return addMembers;
    }

    public void setMemberNamesAdd(List<String> addMembers) {
        this.addMembers = addMembers == null ? new ArrayList<String>() : addMembers;
    }

    @Override
    public List<String> getMemberNamesRemove() {
        return removeMembers;
    }

    public void setMemberNamesRemove(List<String> removeMembers) {
        this.removeMembers = removeMembers == null ? new ArrayList<String>() : removeMembers;
    }

    /**
     * The set as it is to be after the change: the array's set of the kind with the name, renamed,
     * commented, with the members added and removed.
     *
     * @throws TPDException when the array has no such set
     */
    public TPDObjectSet getModifyObject(TPDStorageArray array) throws TPDException {
        // The kind is upper-cased to its enum constant. A null type reaches the lookup as null,
        // and an unknown kind throws IllegalArgumentException.
        TPDObjectSetType setType = type == null ? null : TPDObjectSetType.valueOf(type.toUpperCase());
        TPDObjectSet current = TPDDataStore.getInstance().getObjectSetByName(setType, array.getUID(), name);
        // A missing set becomes a TPDException that names it, before anything is built.
        if (current == null) {
            throw new TPDException("Set " + name + " does not exist");
        }
        TPDObjectSet changed = new TPDObjectSet();
        // isEmpty treats both null and "" as no rename.
        changed.setName(StringUtils.isEmpty(newName) ? current.getName() : newName);
        changed.setArrayUID(array.getUID());
        changed.setType(setType);
        // Only null keeps the current domain or comment; an empty string replaces it, unlike the
        // name.
        changed.setDomain(domain == null ? current.getDomain() : domain);
        changed.setComment(comment == null ? current.getComment() : comment);
        // Works on a copy, so the current set's member list is left as it is.
        List<String> members = new ArrayList<String>(current.getMembers());
        // Added names keep their order and skip names already present: current [a, b] plus add [b,
        // c] gives [a, b, c].
        for (String member : addMembers) {
            if (!members.contains(member)) {
                members.add(member);
            }
        }
        // Removal runs after adding, so a name in both lists ends up removed: [a, b, c] with
        // remove [b] gives [a, c]. removeAll drops every copy of a name.
        members.removeAll(removeMembers);
        changed.setMembers(members);
        return changed;
    }
}
