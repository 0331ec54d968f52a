/*
 * Adapts an object-share modify request: the constructor swaps a TPDModifyObjectShare into the
 * inherited apiObject, and setSsl and getModifyObject cast that field back to reach it.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.ObjectFileShareModifyV1;
import com.tpd.inform.data.file.op.TPDModifyObjectShare;

public class ObjectFileShareModifyWrapperV1 extends FileShareModifyWrapperV1 implements
		ObjectFileShareModifyV1 {

	public ObjectFileShareModifyWrapperV1() {
		super();
		super.apiObject = new TPDModifyObjectShare();
	}

	public TPDModifyObjectShare getModifyObject() {
		return (TPDModifyObjectShare) super.apiObject;
	}

	@Override
	public void setSsl(Boolean ssl) {
		((TPDModifyObjectShare) this.apiObject).setSsl(ssl);

	}
}
