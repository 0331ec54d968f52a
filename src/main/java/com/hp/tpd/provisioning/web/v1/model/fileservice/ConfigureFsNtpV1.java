/*
 * Binds NTP server addresses and a service-enable flag; FileServicesNtpSettingsV1 exposes the same
 * two keys on the read side.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConfigureFsNtpV1 {

    @JsonProperty("ntpAddresses")
    void setNtpAddresses(List<String> ntpAddresses);

    @JsonProperty("enableService")
    void setEnableService(Boolean enableService);
}
