// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.api.impl;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.rc.TPDRemoteCopy;
import java.util.List;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import java.util.ArrayList;
import java.util.Objects;
import com.tpd.inform.api.TPDRemoteCopyManagerIfc;

/** RemoteCopy manager of the stand-in array, working on the data store. */
public class TPDRemoteCopyManager extends TPDBaseManager implements TPDRemoteCopyManagerIfc {
    /** The remote copy groups of the array with the given names. */
    @Override
    public List<TPDBaseObject> getRemoteCopyGroups(TPDStorageArray array, List<String> names) {
        List<TPDBaseObject> groups = new ArrayList<>();
        for (TPDRemoteCopyGroup group : store().get(TPDRemoteCopyGroup.class, array.getUID())) {
            if (names != null && names.contains(group.getName()) && Objects.equals(array.getUID(), group.getArrayUID())) {
                groups.add(group);
            }
        }
        return groups;
    }

    /** The cluster the array's remote copy configuration belongs to, or null. */
    @Override
    public TPDBaseObject getCluster(TPDRemoteCopy remoteCopy) {
        for (TPDRemoteCopyCluster cluster : store().get(TPDRemoteCopyCluster.class)) {
            if (cluster.getRemoteCopyUIDs().contains(remoteCopy.getUID())) {
                return cluster;
            }
        }
        return null;
    }
}
