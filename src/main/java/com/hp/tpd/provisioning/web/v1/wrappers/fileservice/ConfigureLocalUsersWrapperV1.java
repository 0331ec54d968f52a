/*
 * Carries the list of local user settings to apply; the constructor starts an empty list, which
 * the setter replaces by reference with the caller's list.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureLocalUsersV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;

import java.util.ArrayList;
import java.util.List;

public class ConfigureLocalUsersWrapperV1 extends BaseSetWrapper implements ConfigureLocalUsersV1 {

    /**
     * The local users to be configured.
     */
    protected List<LocalUserWrapperV1> localUsers = null;

    public ConfigureLocalUsersWrapperV1() {
        localUsers = new ArrayList<LocalUserWrapperV1>();
    }

    @Override
    public void setLocalUsers(List<LocalUserWrapperV1> usersList) {
        // Keeps the caller's list itself, so later changes to that list are seen through
        // getLocalUsers.
        this.localUsers = usersList;
    }

    @Override
    public List<LocalUserWrapperV1> getLocalUsers() {
        return localUsers;
    }
}
