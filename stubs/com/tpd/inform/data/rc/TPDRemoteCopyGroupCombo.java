// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

/** The remote copy groups of the arrays of a cluster that replicate to each other, seen as one. */
public class TPDRemoteCopyGroupCombo extends TPDBaseObject {

    private final List<String> groupUIDs = new ArrayList<String>();

    /** The UIDs of the groups of the combination. */
    public List<String> getGroupUIDs() {
        return groupUIDs;
    }

    /** True when the group with this UID is one of the combination. */
    public boolean contains(String groupUID) {
        return groupUIDs.contains(groupUID);
    }

    public String getDisplayName() {
        return getName();
    }
}
