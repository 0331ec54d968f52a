/*
 * Plain holder for a remote copy group's name, its cluster UID and a combined group UID; each
 * value is null until its setter runs, and each getter returns it unchanged.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.RcGroupDetails;

public class RcGroupDetailsWrapper implements RcGroupDetails {

	private String rcGroupName;
	private String clusterUID;
	private String groupComboUID;

	@Override
	public String getRcGroupName() {
		return rcGroupName;
	}

	public void setRcGroupName(String rcGroupName) {
		this.rcGroupName = rcGroupName;
	}

	@Override
	public String getClusterUID() {
		return clusterUID;
	}

	public void setClusterUID(String clusterUID) {
		this.clusterUID = clusterUID;
	}

	@Override
	public String getGroupComboUID() {
		return groupComboUID;
	}

	public void setGroupComboUID(String groupComboUID) {
		this.groupComboUID = groupComboUID;
	}

}
