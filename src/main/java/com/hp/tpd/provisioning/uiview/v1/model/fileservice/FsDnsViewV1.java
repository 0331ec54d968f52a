package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FsDnsViewV1
 * 
 * DTO for File Services Dns Dialogue Get
 */
public interface FsDnsViewV1 extends BaseGet {

    /**
     * @return the system name
     */
    @JsonProperty("systemName")
    String getSystemName();

    /**
     * @return DNS Server IP Address list
     */
    @JsonProperty("dnsAddresses")
    List<String> getDnsAddresses();

    /**
     * @return DNS Server Suffixes list
     */
    @JsonProperty("dnsSuffixes")
    List<String> getDnsSuffixes();
}
