/*
 * Binds one node's network settings (node, IP address, subnet mask and VLAN tag) to JSON keys, all
 * typed as strings, including the VLAN tag.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * view to set the Node ip
 * 
 * 
 */
public interface ConfigureFsNodeIpV1 {

	@JsonProperty("node")
	void setNode(String node);

	@JsonProperty("ipAddress")
	void setIpAddress(String ipAddress);

	@JsonProperty("subnetMask")
	void setSubnetMask(String subnetMask);

	@JsonProperty("vlanTag")
	void setVlanTag(String vlanTag);

}
