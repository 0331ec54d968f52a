package com.hp.tpd.system.web.v1.model;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The services a storage system runs.
 */
public interface SystemServicesV1 {

    /** True when the system's VASA provider runs. */
    @JsonProperty("vasaState")
    boolean getVasaState();
}
