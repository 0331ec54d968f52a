/*
 * Setter-only contract for the route modify payload, keyed by fsRouteUid.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -|Route Flow
 *
 */

public interface FsRouteModifyV1 {

	@JsonProperty("fsRouteUid")
	void setFsRouteUid(String fsRouteUid);

	@JsonProperty("address")
	void setAddress(String address);

	@JsonProperty("subnetMask")
	void setSubnetMask(String subnetMask);

	/**
	 * The old and new gateways arrive as separate keys, so one request carries both the current
	 * gateway and its replacement.
	 */
	@JsonProperty("oldGateway")
	void setOldGateway(String oldGateway);

	@JsonProperty("newGateway")
	void setNewGateway(String newGateway);

	@JsonProperty("vlanTag")
	void setVlanTag(Integer vlanTag);
}
