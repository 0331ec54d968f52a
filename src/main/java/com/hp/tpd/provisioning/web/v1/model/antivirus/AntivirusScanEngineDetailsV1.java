/*
 * Response listing the virus scan engines together with whether antivirus services are enabled.
 */
package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Provides the antivirus service details.
 * 
 *
 */
public interface AntivirusScanEngineDetailsV1 extends BaseGet {


    /**
     * Boxed Boolean, so the flag may be null.
     */
    @JsonProperty("isAvServicesEnabled")
    Boolean isAvServicesEnabled();
    
    @JsonProperty("virusScanEngines")
    List<AntivirusScanEngineV1> getVirusScanEngines();
}
