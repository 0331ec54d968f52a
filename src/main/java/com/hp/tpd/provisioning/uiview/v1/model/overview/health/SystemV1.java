/*
 * Identifies a storage system by name and WWN for JSON output.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.health;

import org.codehaus.jackson.annotate.JsonProperty;

public interface SystemV1 {

    @JsonProperty("name")
    public String getName();

    @JsonProperty("wwn")
    public String getWWN();
}
