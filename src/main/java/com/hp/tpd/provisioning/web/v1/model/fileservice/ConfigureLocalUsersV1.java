/*
 * Binds a list of local user wrappers under localUsers and reads it back through a getter.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalUserWrapperV1;
import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConfigureLocalUsersV1 extends BaseSet {

    @JsonProperty("localUsers")
    void setLocalUsers(List<LocalUserWrapperV1> localUsers);
    
    /**
     * This getter has no annotation, so Jackson derives the localUsers name from it by bean
     * convention.
     */
    List<LocalUserWrapperV1> getLocalUsers();
}
