/*
 * A contract for a system's identifying details, serialized by Jackson under the annotated names.
 * The version is a TPDVersion object rather than a string.
 */
package com.hp.tpd.system.web.v1.model;

import com.tpd.inform.data.base.TPDVersion;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A storage system as the system module describes it.
 */
public interface SystemV1 {

    @JsonProperty("name")
    String getName();

    @JsonProperty("model")
    String getModel();

    @JsonProperty("ipAddress")
    String getIpAddress();

    @JsonProperty("serialNumber")
    String getSerialNumber();

    @JsonProperty("version")
    TPDVersion getVersion();
}
