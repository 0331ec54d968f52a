/*
 * Binds a list of user-mapping edit wrappers; the JSON key is editMappingInfo, while the setter is
 * named setMappingInfo.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.EditUserMapingWrapperV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface EditUserMapingV1 {

    @JsonProperty("editMappingInfo")
    void setMappingInfo(List<EditUserMapingWrapperV1> mappingInfo);

}
