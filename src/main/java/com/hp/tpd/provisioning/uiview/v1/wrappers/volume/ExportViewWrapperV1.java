/*
 * Models one node of an export view tree. A node carries a port, a LUN, an active path count and a
 * leaf flag, and nests child nodes in members. Plain getters and setters read and replace each
 * value, while addMember appends a child and creates the list on first use.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.ExportViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import java.util.ArrayList;
import java.util.List;

public class ExportViewWrapperV1 extends DeviceGetClient implements ExportViewV1 {

	/**
	 * Defaults to 0, while lun, port, leaf and members start null.
	 */
	private Integer activePathCount = 0;
	private Long lun = null;
	private String port;
	private Boolean leaf;
	private List<ExportViewV1> members;

	@Override
	public Integer getActivePathCount() {
		return this.activePathCount;
	}
	@Override
	public void setActivePathCount(Integer activePathCount) {
		this.activePathCount = activePathCount;
	}
	@Override
	public Long getLun() {
		return this.lun;
	}
	@Override
	public void setLun(Long lun) {
		this.lun = lun;
	}
	@Override
	public String getPort() {
		return this.port;
	}
	@Override
	public void setPort(String port) {
		this.port = port;
	}
	@Override
	public Boolean isLeaf() {
		return this.leaf;
	}
	@Override
	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}
	@Override
	public List<ExportViewV1> getMembers() {
		return this.members;
	}
	@Override
	public void setMembers(List<ExportViewV1> members) {
		this.members = members;
	}
	@Override
	public void addMember(ExportViewV1 member) {
		if (members == null) {
			members = new ArrayList<>();
		}
		members.add(member);
	}

}
