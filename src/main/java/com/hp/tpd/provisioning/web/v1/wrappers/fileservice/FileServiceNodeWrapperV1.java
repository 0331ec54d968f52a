/*
 * Presents one file-services node to the web layer. It reads name, id, NIC list and state from a
 * TPDFsNode and maps the raw state string both to an OverallState and to a localized label. It
 * also holds a ports-for-delete string set through the model interface. The resource URI is built
 * from the UID. Getters that read the node need the two-argument constructor, since the
 * no-argument one leaves the node null.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFsNode;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FileServiceNodeWrapperV1
		extends
			DeviceGetWrapper
		implements
			FileServiceNodeV1 {

	TPDFsNode node = null;
	String portsForDelete = null;

	public FileServiceNodeWrapperV1() {
	}

	public FileServiceNodeWrapperV1(TPDFileServices fs, TPDFsNode apiObject) {
		super(fs);
		this.node = apiObject;
	}

	@Override
	public String getUID() {
		return node.getUID();
	}

	/**
	 * For example, node id 2 gives "Node 2 Persona".
	 */
	public String getMapName() {
		return String.format("Node %d Persona", node.getNodeId());
	}

	public String getNodeName() {
		return node.getNodeName();
	}

	@Override
	public Integer getNodeId() {
		return node.getNodeId();
	}

	/**
	 * A null NSP list is reported as "".
	 */
	public String getNic() {
		if (node.getNspList() != null) {
			return node.getNspList();
		}
		return "";
	}

	public String getFileServicesStatus() {
		return node.getState();
	}

	/**
	 * Only "running", matched in any letter case, maps to NORMAL, and every other state maps to
	 * FAILED. The value is not trimmed here, unlike in getFileServicesStatusText.
	 */
	public OverallState getState() {
		// Map the status to an appropriate Overall State
		if (this.getFileServicesStatus().equalsIgnoreCase("running")) {
			return OverallState.NORMAL;
		} else {
			return OverallState.FAILED;
		}
	}

	/**
	 * Trims the state and matches it case-insensitively against four known values, each with its
	 * own message key and English fallback. Any other value gives the unknown label.
	 */
	public String getFileServicesStatusText() {
		String nodeStatus = null;

		if ("running".equalsIgnoreCase(getFileServicesStatus().trim())) {
			nodeStatus = ViewUtils.localizedString(
					"FileServices.Status.FsNodeRunning", "running");

		} else if ("disabled".equalsIgnoreCase(getFileServicesStatus().trim())) {
			nodeStatus = ViewUtils.localizedString(
					"FileServices.Status.FsNodeDisabled", "disabled");
		} else if ("shutoff".equalsIgnoreCase(getFileServicesStatus().trim())) {
			nodeStatus = ViewUtils.localizedString(
					"FileServices.Status.FSNodeShutOff", "shutoff");
		} else if ("upgrading".equalsIgnoreCase(getFileServicesStatus().trim())) {
			nodeStatus = ViewUtils.localizedString(
					"FileServices.Status.FSNodeUpgrade", "upgrading");
		} else {
			nodeStatus = ViewUtils.localizedString(
					"FileServices.Status.FSNodeUnknown", "unknown");
		}
		return nodeStatus;

	}

	/**
	 * A fixed category string used for every file-services node.
	 */
	public String getCategory() {
		return "file-nodes";
	}

	protected TPDFsNode getNode() {
		return node;
	}

	public String getPortsForDelete() {
		return portsForDelete;
	}

	@Override
	public void setPortsForDelete(String portForDelete) {
		this.portsForDelete = portForDelete;
	}
}
