package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FileServiceSummaryViewV1 is a compact view (read-only) of a FileService. It holds the properties of a FileService in the summary
 * pane on the provisioning dashboard.
 * 
 * 
 */
public interface FileServiceSummaryViewV1 extends DeviceGet {

    /**
     * Raw bond mode value. bondModeDisplayText carries its readable form.
     */
    @JsonProperty("bondMode")
    String getBondMode();

    @JsonProperty("bondModeDisplayText")
    String getBondModeDisplayText();

    /**
     * MTU, gateway, mask and VLAN tag are sent as strings, so number formatting is done by the
     * producer.
     */
    @JsonProperty("mtuSize")
    String getMtuSize();

    @JsonProperty("gatewayIp")
    String getGatewayIp();

    @JsonProperty("subnetMask")
    String getSubnetMask();

    @JsonProperty("vlanTag")
    String getVlanTag();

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
}
