/*
 * Declares the JSON form of a remote copy group view, mapping each getter to a fixed property
 * name.
 */
package com.hp.tpd.remotecopy.web.v1.model;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A remote copy group of a system as other modules' views show it: its name here and on the
 * target, the UID that identifies it (the group's, or its group combination's) and its cluster.
 */
public interface RCPrimaryGroupViewV1 extends DeviceGet {

    @JsonProperty("groupName")
    String getGroupName();

    @JsonProperty("remoteName")
    String getRemoteName();

    @JsonProperty("groupUID")
    String getGroupUID();

    /**
     * Null for views of primary groups, which carry no cluster.
     */
    @JsonProperty("clusterUID")
    String getClusterUID();
}
