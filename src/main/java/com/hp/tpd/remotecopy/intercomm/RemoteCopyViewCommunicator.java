/*
 * Lets other modules list a system's remote copy groups as views. Both public methods go through
 * getGroups, which calls SystemUtil.getAccessibleSystem for the session and system before reading
 * the system's groups from the data store. getPrimaryGroups keeps the primary groups under their
 * own UIDs. getGroupCombos matches the groups against every cluster's group combinations and
 * labels them with combination and cluster UIDs. Each view wraps the group object, so names are
 * read from it on demand.
 */
package com.hp.tpd.remotecopy.intercomm;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.remotecopy.web.v1.model.RCPrimaryGroupViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.rc.TPDRemoteCopyCluster;
import com.tpd.inform.data.rc.TPDRemoteCopyGroup;
import com.tpd.inform.data.rc.TPDRemoteCopyGroupCombo;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * Reads the remote copy groups of a storage system for the views of other modules.
 */
public final class RemoteCopyViewCommunicator {

    private RemoteCopyViewCommunicator() {
    }

    /** A remote copy group as views show it, identified by the given UIDs. */
    static class GroupViewWrapper extends DeviceGetWrapper implements RCPrimaryGroupViewV1 {
        private final String groupUID;
        private final String clusterUID;

        /**
         * The UIDs are taken as given rather than read from the group, so one group can be shown
         * under a combination's UID.
         */
        GroupViewWrapper(TPDRemoteCopyGroup group, String groupUID, String clusterUID) {
            super(group);
            this.groupUID = groupUID;
            this.clusterUID = clusterUID;
        }

        @Override
        public String getGroupName() {
            return apiObject.getName();
        }

        @Override
        public String getRemoteName() {
            // The cast holds because the constructor accepts only a TPDRemoteCopyGroup.
            return ((TPDRemoteCopyGroup) apiObject).getRemoteName();
        }

        @Override
        public String getGroupUID() {
            return groupUID;
        }

        @Override
        public String getClusterUID() {
            return clusterUID;
        }
    }

    private static List<TPDRemoteCopyGroup> getGroups(UriInfo uriInfo, String sessionToken, String systemWWN)
            throws BaseException {
        // A null UriInfo passes a null base URI. The groups are read only after this call returns
        // normally.
        SystemUtil.getAccessibleSystem(uriInfo == null ? null : uriInfo.getBaseUri(), sessionToken, systemWWN);
        return TPDDataStore.getInstance().get(TPDRemoteCopyGroup.class, systemWWN);
    }

    /** The groups of the system that replicate from it (its primary groups), each with its own UID. */
    public static List<RCPrimaryGroupViewV1> getPrimaryGroups(UriInfo uriInfo, String sessionToken, String systemWWN)
            throws BaseException {
        List<RCPrimaryGroupViewV1> views = new ArrayList<RCPrimaryGroupViewV1>();
        for (TPDRemoteCopyGroup group : getGroups(uriInfo, sessionToken, systemWWN)) {
            if (group.isPrimary()) {
                // Views of primary groups carry no cluster, so the cluster UID is null.
                views.add(new GroupViewWrapper(group, group.getUID(), null));
            }
        }
        return views;
    }

    /**
     * The groups of the system that belong to a group combination of a remote copy cluster, each
     * with the combination's UID and the cluster's UID.
     */
    public static List<RCPrimaryGroupViewV1> getGroupCombos(UriInfo uriInfo, String sessionToken, String systemWWN)
            throws BaseException {
        List<TPDRemoteCopyGroup> groups = getGroups(uriInfo, sessionToken, systemWWN);
        List<RCPrimaryGroupViewV1> views = new ArrayList<RCPrimaryGroupViewV1>();
        // Scans every cluster in the data store, not just those of this system; only groups of the
        // system can match.
        for (TPDRemoteCopyCluster cluster : TPDDataStore.getInstance().get(TPDRemoteCopyCluster.class)) {
            for (TPDRemoteCopyGroupCombo combo : cluster.getGroupCombo()) {
                for (TPDRemoteCopyGroup group : groups) {
                    // A group in two combinations gives two views, and a group in none gives no
                    // view. Views follow cluster order, then combination order, then group order.
                    if (combo.contains(group.getUID())) {
                        views.add(new GroupViewWrapper(group, combo.getUID(), cluster.getUID()));
                    }
                }
            }
        }
        return views;
    }
}
