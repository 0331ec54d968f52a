/*
 * Mutable holder for a route modification. Jackson fills it from the request through the
 * interface's annotated setters, and the getters expose the values, including both the old and the
 * new gateway.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

public class FsRouteModifyWrapperV1 implements FsRouteModifyV1 {

	private String fsRouteUid = null;
	private String oldGateway = null;
	private String newGateway = null;
	/**
	 * This defaults to -1, so a request without vlanTag leaves -1, while an explicit JSON null
	 * sets it to null. The other fields default to null.
	 */
	private Integer vlanTag = -1;
	private String subnetMask = null;
	private String address = null;


	@Override
	public void setFsRouteUid(String fsRouteUid) {
		this.fsRouteUid = fsRouteUid;
	}

	public String getFsRouteUid() {
		return fsRouteUid;
	}


	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}


	@Override
	public void setOldGateway(String oldGateway) {
		this.oldGateway = oldGateway;
	}

	public String getOldGateway() {
		return oldGateway;
	}


	@Override
	public void setNewGateway(String newGateway) {
		this.newGateway = newGateway;
	}

	public String getNewGateway() {
		return newGateway;
	}


	@Override
	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	public String getSubnetMask() {
		return subnetMask;
	}


	@Override
	public void setVlanTag(Integer vlanTag) {
		this.vlanTag = vlanTag;
	}

	public Integer getVlanTag() {
		return vlanTag;
	}
}
