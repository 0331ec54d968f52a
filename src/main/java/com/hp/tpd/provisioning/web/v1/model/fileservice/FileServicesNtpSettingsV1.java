/*
 * Read-side view of NTP settings: a list of server addresses and a boxed Boolean enableService
 * flag, under the same keys that ConfigureFsNtpV1 binds.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface defining the fields of a FileServicesNtpSettings view
 * 
 * 
 */
public interface FileServicesNtpSettingsV1 extends BaseGet {

    @JsonProperty("ntpAddresses")
    List<String> getNtpAddresses();

    @JsonProperty("enableService")
    Boolean isEnableService();
}
