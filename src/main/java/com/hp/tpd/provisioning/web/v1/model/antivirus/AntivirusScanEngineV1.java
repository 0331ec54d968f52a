/*
 * Read view of one virus scan engine: vendor name, IP address, port and status, each a String
 * under its own JSON key.
 */
package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Provides the antivirus scan engine details.
 * 
 *
 */
public interface AntivirusScanEngineV1 extends DeviceGet {
 
    @JsonProperty("vendorName")
    String getVendorName();

    @JsonProperty("vendorIPAddr")
    String getVendorIPAddr();

    @JsonProperty("vendorPort")
    String getVendorPort();

    @JsonProperty("vendorStatus")
    String getVendorStatus();
    
}
