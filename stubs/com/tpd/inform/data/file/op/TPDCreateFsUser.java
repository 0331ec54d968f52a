// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import java.util.List;

/** Creates a local user of the file services. */
public class TPDCreateFsUser {
    private final String name;
    private final String password;
    private final Boolean enabled;
    private final Long userID;
    private final String relativeID;
    private final String primaryGroup;
    private final List<String> groups;

    public TPDCreateFsUser(String name, String password, Boolean enabled, Long userID, String relativeID,
            String primaryGroup, List<String> groups) {
        this.name = name;
        this.password = password;
        this.enabled = enabled;
        this.userID = userID;
        this.relativeID = relativeID;
        this.primaryGroup = primaryGroup;
        this.groups = groups;
    }

    public String getName() {
        return name;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Long getUserID() {
        return userID;
    }

    public String getPrimaryGroup() {
        return primaryGroup;
    }

    public List<String> getGroups() {
        return groups;
    }
}
