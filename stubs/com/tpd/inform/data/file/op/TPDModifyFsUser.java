// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

import java.util.List;

/** Changes a local user: a null value leaves that setting as it is. */
public class TPDModifyFsUser {
    private String arrayUID;
    private final String name;
    private final String password;
    private final Boolean enabled;
    private final String primaryGroup;
    private final List<String> groups;

    public TPDModifyFsUser(String name, String password, Boolean enabled, String primaryGroup, List<String> groups) {
        this.name = name;
        this.password = password;
        this.enabled = enabled;
        this.primaryGroup = primaryGroup;
        this.groups = groups;
    }

    public void setArrayUID(String arrayUID) {
        this.arrayUID = arrayUID;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getPrimaryGroup() {
        return primaryGroup;
    }

    public List<String> getGroups() {
        return groups;
    }
}
