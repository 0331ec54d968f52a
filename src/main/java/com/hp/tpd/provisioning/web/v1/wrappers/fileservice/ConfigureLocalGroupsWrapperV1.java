/*
 * Carries the list of local group settings to apply; the constructor starts an empty list, which
 * the setter replaces by reference with the caller's list.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureLocalGroupsV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;

import java.util.ArrayList;
import java.util.List;

public class ConfigureLocalGroupsWrapperV1 extends BaseSetWrapper implements
        ConfigureLocalGroupsV1 {

    /**
     * The local groups to be configured
     */
    protected List<LocalGroupWrapperV1> localGroups = null;

    public ConfigureLocalGroupsWrapperV1() {
        localGroups = new ArrayList<LocalGroupWrapperV1>();
    }

    @Override
    public void setLocalGroups(List<LocalGroupWrapperV1> groupsList) {
        // Keeps the caller's list itself, so later changes to that list are seen through
        // getLocalGroups.
        this.localGroups = groupsList;
    }

    @Override
    public List<LocalGroupWrapperV1> getLocalGroups() {
        return localGroups;
    }
}
