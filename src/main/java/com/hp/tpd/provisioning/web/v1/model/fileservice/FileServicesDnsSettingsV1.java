/*
 * Read-side view exposing DNS server addresses and DNS suffixes as two string lists;
 * FileServiceConfigureV1 binds the same two keys.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface defining the fields of a FileServicesDnsSettings view
 * 
 * 
 */
public interface FileServicesDnsSettingsV1 extends BaseGet {

    @JsonProperty("dnsAddresses")
    List<String> getDnsAddresses();

    @JsonProperty("dnsSuffixes")
    List<String> getDnsSuffixes();
}
