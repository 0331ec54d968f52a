/*
 * Serialized view for the local users dialog: the system name, the existing local users, and the
 * local groups as name-to-GID pairs.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Configure Local users dialog
 *
 */
public interface ConfigureLocalUsersDialogDataViewV1 extends BaseGet {

    @JsonProperty("system")
    String getSystemName();

    @JsonProperty("localUsers")
    List<LocalUserV1> getLocalUsers();

    @JsonProperty("localGroups")
    List<LocalGroupsMap> getLocalGroups();

    public interface LocalGroupsMap {

        @JsonProperty("groupName")
        String getGroupName();

        /**
         * This is a primitive long, so each group entry always carries a numeric GID.
         */
        @JsonProperty("gid")
        long getGid();
    }
}
