// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.objset;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDOverallState;
import java.util.ArrayList;
import java.util.List;

/**
 * A named set of volumes, hosts or domains; in commands and export names a set is written as "set:"
 * followed by its name.
 */
public class TPDObjectSet extends TPDBaseObject {
    public static final String SET_PREFIX = "set:";

    private String displayName;
    private List<String> members = new ArrayList<>();
    private TPDOverallState overallState = TPDOverallState.NORMAL;
    private TPDObjectSetType type;
    private String comment;

    public TPDObjectSet() {
        members = new ArrayList<>();
    }

    public static String addPrefix(String setName) {
        return SET_PREFIX + setName;
    }

    /** The name without the set prefix; a name without it is returned as it is. */
    public static String removePrefix(String name) {
        return isObjectSet(name) ? name.substring(SET_PREFIX.length()) : name;
    }

    public static boolean isObjectSet(String name) {
        return name != null && name.startsWith(SET_PREFIX);
    }

    /** The set's name as commands take it: with the set prefix. */
    public String getCmdName() {
        return addPrefix(getName());
    }

    public boolean containsMember(String memberName) {
        return members != null && members.contains(memberName);
    }

    public int getMemberCount() {
        return members == null ? 0 : members.size();
    }

    public boolean isEmpty() {
        return getMemberCount() == 0;
    }

    /** The name to show; the set's name when none was set. */
    public String getDisplayName() {
        return displayName != null ? displayName : getName();
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    public TPDOverallState getOverallState() {
        return overallState;
    }

    public TPDObjectSetType getType() {
        return type;
    }

    public void setType(TPDObjectSetType type) {
        this.type = type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
