/*
 * Mutable holder for a route to create. Jackson fills it through the interface's annotated
 * setters, and callers read the values back through the getters.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

public class FsRouteCreateWrapperV1 implements FsRouteCreateV1 {
	private String gateway = null;
	/**
	 * This starts at -1 rather than null, so a request without vlanTag yields -1. An explicit JSON
	 * null still sets it to null.
	 */
	private Integer vlanTag = -1;
	private String subnetMask = null;
	private String address = null;

	@Override
	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	@Override
	public void setVlanTag(Integer vlanTag) {
		this.vlanTag = vlanTag;
	}

	@Override
	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	public String getGateway() {
		return gateway;
	}

	public Integer getVlanTag() {
		return vlanTag;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public String getAddress() {
		return address;
	}

}
