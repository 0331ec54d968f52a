// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;
import java.util.ArrayList;
import java.util.List;

/** A local user of the file services; its name is the user name. */
public class TPDFsUser extends TPDBaseObject {
    private long userID;
    private String defaultGroup;
    private List<String> otherGroups = new ArrayList<>();
    private boolean enabled;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getDefaultGroup() {
        return defaultGroup;
    }

    public void setDefaultGroup(String defaultGroup) {
        this.defaultGroup = defaultGroup;
    }

    public List<String> getOtherGroups() {
        return otherGroups;
    }

    public void setOtherGroups(List<String> otherGroups) {
        this.otherGroups = otherGroups;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
