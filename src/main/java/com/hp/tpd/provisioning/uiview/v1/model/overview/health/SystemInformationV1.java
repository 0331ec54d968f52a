/*
 * Carries one storage system's identity for the health panel as plain strings: name, model, IP
 * address, serial number and operating system.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.health;

import org.codehaus.jackson.annotate.JsonProperty;

public interface SystemInformationV1 {

    @JsonProperty("name")
    public String getName();

    @JsonProperty("model")
    public String getModel();

    @JsonProperty("ipAddress")
    public String getIpAddress();

    @JsonProperty("serialNumber")
    public String getSerialNumber();

    @JsonProperty("os")
    public String getOS();
}
