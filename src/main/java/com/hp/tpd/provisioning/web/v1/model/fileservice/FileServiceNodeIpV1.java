package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Object containing the network configuration information for a node in the FS
 * service.
 * 
 * 
 */
public interface FileServiceNodeIpV1 extends BaseGet {

    /**
     * @return Node ID
     */
    @JsonProperty("nodeId")

    int getNodeId();

    /**
     * @return IP address
     */
    @JsonProperty("ipAddress")
    String getIpAddress();

    /**
     * @return FQDN
     */
    @JsonProperty("fqdn")
    String getFQDN();

    /**
     * @return Subnet mask
     */
    @JsonProperty("subnetMask")
    String getSubnetMask();

    /**
     * @return VLAN tag
     */
    @JsonProperty("vlanTag")
    String getVlanTag();

}
