/*
 * Presents a TPDObjectProfile read-only: every getter casts the base device wrapper's apiObject to
 * TPDObjectProfile and returns one setting. Keep-alive, client limit, port lists and block sizes
 * pass through unchanged.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ObjectProfileV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDObjectProfile;

import java.util.List;

public class ObjectProfileWrapperV1 extends DeviceGetWrapper implements ObjectProfileV1 {

	public ObjectProfileWrapperV1(TPDObjectProfile objectProfile) {
		// The only constructor, so apiObject holds the TPDObjectProfile that every getter's cast
		// expects.
		super(objectProfile);
	}

	@Override
	public Boolean getKeepAlive() {
		return ((TPDObjectProfile)super.apiObject).getKeepAlive();
	}

	@Override
	public Integer getKeepAliveTimeout() {
		return ((TPDObjectProfile)super.apiObject).getKeepAliveTimeout();
	}

	@Override
	public Integer getMaxClients() {
		return ((TPDObjectProfile)super.apiObject).getMaxClients();
	}
	
	@Override
	public List<String> getPorts() {
		return ((TPDObjectProfile)super.apiObject).getPorts();
	}

	@Override
	public List<String> getSslPorts() {
		return ((TPDObjectProfile)super.apiObject).getSslPorts();
	}

	@Override
	public Integer getWBlockSize() {
		return ((TPDObjectProfile)super.apiObject).getWBlockSize();
	}

	/**
	 * The read block size is typed Long while the write block size is Integer, so callers handle
	 * the two widths separately.
	 */
	@Override
	public Long getRBlockSize() {
		return ((TPDObjectProfile)super.apiObject).getRBlockSize();
	}



}
