/*
 * The result of user mapping as JSON: the list of mapped entries as UserMappedDataWrapperV1, a
 * Boolean mapping status, and health state, localized text, description and corrective action
 * strings. It does not extend BaseGet.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservice.UserMappedDataWrapperV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface UserMapObjectV1 {

    @JsonProperty("userMapList")
    List<UserMappedDataWrapperV1> getUserMapList();


    @JsonProperty("mappingStatus")
    Boolean getMappingStatus();


    @JsonProperty("healthState")
    String getHealthState();


    @JsonProperty("healthStateLocalizedText")
    String getHealthStateLocalizedText();


    @JsonProperty("stateDescription")
    String getStateDescription();


    @JsonProperty("correctiveAction")
    String getCorrectiveAction();
}
