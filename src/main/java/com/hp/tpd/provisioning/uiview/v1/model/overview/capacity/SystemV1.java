/*
 * Minimal system identity, a name and a WWN, serialized as name and wwn.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import org.codehaus.jackson.annotate.JsonProperty;

public interface SystemV1 {

    @JsonProperty("name")
    String getName();

    @JsonProperty("wwn")
    String getWWN();

}
