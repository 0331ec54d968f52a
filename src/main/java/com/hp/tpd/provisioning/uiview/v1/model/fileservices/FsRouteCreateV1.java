/*
 * Setter-only contract for the route create payload. Jackson deserializes the address, subnetMask,
 * gateway and vlanTag keys through these annotated setters.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -|Route Flow
 *
 */

public interface FsRouteCreateV1 {
	@JsonProperty("address")
	void setAddress(String address);

	@JsonProperty("subnetMask")
	void setSubnetMask(String subnetMask);

	@JsonProperty("gateway")
	void setGateway(String gateway);

	@JsonProperty("vlanTag")
	void setVlanTag(Integer vlanTag);
}
