// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import java.util.ArrayList;
import java.util.List;

/** Sets the members of a local group. */
public class TPDModifyFsGroup {
    private String arrayUID;
    private final String name;
    private final List<String> users;

    public TPDModifyFsGroup(String name, List<String> users) {
        this.name = name;
        this.users = users == null ? new ArrayList<String>() : users;
    }

    public void setArrayUID(String arrayUID) {
        this.arrayUID = arrayUID;
    }

    public List<String> getUsers() {
        return users;
    }

    /** The member names joined with commas. */
    public String getUsersAsString() {
        return String.join(",", users);
    }
}
