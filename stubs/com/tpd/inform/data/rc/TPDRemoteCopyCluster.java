// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

/** Arrays that replicate to each other, with their group combinations. */
public class TPDRemoteCopyCluster extends TPDBaseObject {

    private final List<TPDRemoteCopyGroupCombo> groupCombo = new ArrayList<TPDRemoteCopyGroupCombo>();
    private final List<String> remoteCopyUIDs = new ArrayList<String>();

    public List<TPDRemoteCopyGroupCombo> getGroupCombo() {
        return groupCombo;
    }

    /** The UIDs of the remote copy configurations of the cluster's arrays. */
    public List<String> getRemoteCopyUIDs() {
        return remoteCopyUIDs;
    }
}
