package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FileServiceNodeSummaryViewV1
 */
public interface FileServiceNodeSummaryViewV1 extends FileServiceNodeV1 {

    /**
     * @return Number of antivirus servers
     */
    @JsonProperty("numAntivirusServers")
    String getNumAntivirusServers();

    /**
     * @return Number of configured authentication providers
     */
    @JsonProperty("numAuthenticationProviders")
    String getNumAuthenticationProviders();

    /**
     * A string representing the active|backup config on a node in a node pair
     * 
     * @return the bond mode
     */
    @JsonProperty("bondMode")
    String getBondMode();

    /**
     * @return the MTU size for the vlan
     */
    @JsonProperty("mtuSize")
    String getMtuSize();

    /**
     * @return Gateway for the interface
     */
    @JsonProperty("gatewayIp")
    String getGatewayIp();

    /**
     * @return IP addresses of DNS servers
     */
    @JsonProperty("dnsAddresses")
    List<String> getDnsAddress();

    /**
     * @return DNS default search zones
     */
    @JsonProperty("dnsSearchSuffixes")
    List<String> getDnsSearchSuffixes();

    /**
     * @return IP address
     */
    @JsonProperty("ipAddress")
    String getIpAddress();

    /**
     * @return Subnet Mask for the interface
     */
    @JsonProperty("subnetMask")
    String getSubnetMask();

    /**
     * @return the VLAN tag
     */
    @JsonProperty("vlanTag")
    String getVlanTag();

    /**
     * Version, active and in-cluster state are all strings, not numbers or booleans. Clients
     * compare them as text.
     */
    @JsonProperty("version")
    String getVersion();

    @JsonProperty("active")
    String getActive();

    /**
     * The key is all lower case "incluster", unlike the camel-case getter, and clients depend on
     * that spelling.
     */
    @JsonProperty("incluster")
    String getInCluster();

    /**
     * @return Human readable file services status
     */
    @JsonProperty("fileServicesStatusText")
    String getFileServicesStatusText();

    /**
     * Machine key that pairs with fileServicesStatusText above. Match on the key; the text is for
     * display only.
     */
    @JsonProperty("fileServicesStatusKey")
    String getFileServicesStatusKey();
}
