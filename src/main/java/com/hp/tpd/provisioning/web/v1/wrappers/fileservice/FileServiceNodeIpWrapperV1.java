/*
 * Gives a read-only view of one node's file-service IP settings by delegating each getter to a
 * TPDFsNodeIp. When no object was given, it returns -1 for the node id and an empty string for the
 * other getters. Equality depends only on the node id.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeIpV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.data.file.TPDFsNodeIp;

public class FileServiceNodeIpWrapperV1 extends
		BaseGetWrapper<FileServiceNodeIpWrapperV1> implements
		FileServiceNodeIpV1 {

	protected TPDFsNodeIp nodeIp = null;

	public FileServiceNodeIpWrapperV1(TPDFsNodeIp nodeIp) {

		this.nodeIp = nodeIp;
	}

	@Override
	public int getNodeId() {
		return nodeIp == null ? -1 : nodeIp.getNodeId();
	}

	@Override
	public String getIpAddress() {
		return nodeIp == null ? "" : nodeIp.getIpAddress();
	}

	@Override
	public String getFQDN() {
		return nodeIp == null ? "" : nodeIp.getFQDN();
	}

	@Override
	public String getSubnetMask() {
		if (nodeIp != null) {
			return nodeIp.getSubnetMask();
		}
		return "";
	}

	/**
	 * The numeric tag is turned into text, so a tag of 0 becomes "0", while a missing node IP
	 * gives "".
	 */
	@Override
	public String getVlanTag() {
		if (nodeIp != null) {
			return Integer.toString(nodeIp.getVlanTag());
		}
		return "";
	}

	private String calculatePrefixLength(String ipAddress) {
		String[] octets = null;
		int prefixLength = 0;
		if (ipAddress != null) {
			octets = ipAddress.split("\\.");
		}

		if (octets != null && octets.length == 4) {
			for (int i = 0; i < octets.length; i++) {
				int oct = Integer.parseInt(octets[i]);
				String binOctet = Integer.toBinaryString(oct);
				prefixLength += binOctet.replace("0", "").length();
			}
			return Integer.toString(prefixLength);
		}
		return "";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		FileServiceNodeIpWrapperV1 that = (FileServiceNodeIpWrapperV1) o;

		// Two wrappers are equal when their node ids match. A wrapper without a node IP equals any
		// other wrapper whose id is -1, which includes every empty wrapper.
		if (nodeIp != null ? nodeIp.getNodeId() != that.getNodeId()
				: that.getNodeId() != -1) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return nodeIp != null ? nodeIp.hashCode() : 0;
	}

	@Override
	public int compareTo(FileServiceNodeIpWrapperV1 o) {
		// Equal wrappers compare as 0. All others are ordered by their hash code as a signed int.
		if (this.equals(o)) {
			return 0;
		}

		return new Integer(this.hashCode()).compareTo(o.hashCode());
	}

}
