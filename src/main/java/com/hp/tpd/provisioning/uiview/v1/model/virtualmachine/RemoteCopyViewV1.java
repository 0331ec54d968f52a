/*
 * Read-only JSON view of one remote copy entry: its group name, its status and role enums, and a
 * plain Calendar for the last sync time.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualmachine;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide data for a Remote Copy
 */
public interface RemoteCopyViewV1 {

    @JsonProperty("groupName")
    String getGroupName();

    @JsonProperty("status")
    RemoteCopyStatus getStatus();

    @JsonProperty("role")
    RemoteCopyRole getRole();

    @JsonProperty("lastSyncTime")
    Calendar getLastSyncTime();
}
