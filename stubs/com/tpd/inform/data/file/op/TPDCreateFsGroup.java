// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import java.util.ArrayList;
import java.util.List;

/** Creates a local group of the file services with its members. */
public class TPDCreateFsGroup {
    private final String name;
    private final Long groupID;
    private final String relativeID;
    private final List<String> users;

    public TPDCreateFsGroup(String name, Long groupID, String relativeID, List<String> users) {
        this.name = name;
        this.groupID = groupID;
        this.relativeID = relativeID;
        this.users = users == null ? new ArrayList<String>() : users;
    }

    public String getName() {
        return name;
    }

    public Long getGroupID() {
        return groupID;
    }

    public String getRelativeID() {
        return relativeID;
    }

    public List<String> getUsers() {
        return users;
    }
}
