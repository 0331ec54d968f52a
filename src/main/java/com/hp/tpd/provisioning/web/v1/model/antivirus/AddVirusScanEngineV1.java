package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Details of a virus scan engine to add.
 *
 */
public interface AddVirusScanEngineV1 extends DeviceGet {
    /**
     * Address and port are both strings and serialize under these exact JSON names.
     */
    @JsonProperty("vendorIPAddr")
    public String getVendorIPAddr();

    @JsonProperty("vendorPort")
    public String getVendorPort();

}
