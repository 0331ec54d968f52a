/*
 * Carries the identifying fields of a file-service route to delete: its UID, name, address,
 * gateway, subnet mask and VLAN tag. The setters override the interface, and the getters return
 * the stored values unchanged.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsRouteDeleteV1;

public class FsRouteDeleteWrapperV1 implements FsRouteDeleteV1 {

	/**
	 * Every field, including the boxed VLAN tag, stays null until its setter runs, so null means
	 * the value was not supplied.
	 */
	private String fsRouteUid = null;
	private String fsRouteName = null;
	private String gateway = null;
	private Integer vlanTag = null;
	private String subnetMask = null;
	private String address = null;

	@Override
	public void setFsRouteUid(String fsRouteUid) {

		this.fsRouteUid = fsRouteUid;
	}

	public String getFsRouteUid() {
		return this.fsRouteUid;
	}

	@Override
	public void setFsRouteName(String fsRouteName) {
		this.fsRouteName = fsRouteName;
	}

	public String getFsRouteName() {
		return this.fsRouteName;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return this.address;
	}

	@Override
	public void setGateway(String Gateway) {
		this.gateway = Gateway;
	}

	public String getGateway() {
		return this.gateway;
	}

	@Override
	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	public String getSubnetMask() {
		return this.subnetMask;
	}

	@Override
	public void setVlanTag(Integer vlanTag) {
		this.vlanTag = vlanTag;
	}

	public Integer getVlanTag() {
		return this.vlanTag;
	}
}
