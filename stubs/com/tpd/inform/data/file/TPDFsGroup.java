// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import java.util.ArrayList;
import java.util.List;

/** A local group of the file services; its name is the group name, its users the member names. */
public class TPDFsGroup extends TPDBaseObject {
    private long groupID;
    private String relativeID;
    private List<String> users = new ArrayList<>();

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getRelativeID() {
        return relativeID;
    }

    public void setRelativeID(String relativeID) {
        this.relativeID = relativeID;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }
}
