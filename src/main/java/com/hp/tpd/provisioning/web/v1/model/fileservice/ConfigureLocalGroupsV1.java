/*
 * Binds a list of local group wrappers under localGroups and reads it back through a getter.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalGroupWrapperV1;
import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConfigureLocalGroupsV1 extends BaseSet {

    @JsonProperty("localGroups")
    void setLocalGroups(List<LocalGroupWrapperV1> localGroups);
    
    /**
     * This getter has no annotation, so Jackson derives the localGroups name from it by bean
     * convention.
     */
    List<LocalGroupWrapperV1> getLocalGroups();

}
