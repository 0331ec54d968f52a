/*
 * Binds a port name and an add-or-delete flag to fixed JSON keys.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AddDeleteFsPortV1 {

    @JsonProperty("name")
    void setName(String name);

    @JsonProperty("isAdd")
    void setIsAdd(boolean isAdd);

}
