/*
 * Setter-only contract for the route delete payload. Besides the route's address, mask, gateway
 * and VLAN tag, it accepts keys for the route's UID and name.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -|Route Flow
 *
 */

public interface FsRouteDeleteV1 {

	@JsonProperty("fsRouteUid")
	void setFsRouteUid(String fsRouteUid);

	@JsonProperty("fsRouteName")
	void setFsRouteName(String fsRouteName);

	@JsonProperty("address")
	void setAddress(String address);

	@JsonProperty("subnetMask")
	void setSubnetMask(String subnetMask);

	@JsonProperty("gateway")
	void setGateway(String gateway);

	@JsonProperty("vlanTag")
	void setVlanTag(Integer vlanTag);
}
