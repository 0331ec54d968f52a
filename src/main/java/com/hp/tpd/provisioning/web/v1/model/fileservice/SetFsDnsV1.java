package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The Interface SetFsDnsV1.
 * 
 */
public interface SetFsDnsV1 extends BaseSet {

    /**
     * Sets the ip address list for DNS servers.
     * 
     * @param dnsAddresses
     *            the new IP address list for DNS servers
     */
    @JsonProperty("dnsAddresses")
    public void setDnsAddresses(List<String> dnsAddresses);

    /**
     * Sets the domain name list for DNS servers.
     * 
     * @param dnsSuffixes
     *            the new domian name list for DNS servers
     */
    @JsonProperty("dnsSuffixes")
    public void setDnsSuffixes(List<String> dnsSuffixes);
}
