/*
 * Adapts an object-share create request: the constructor puts a TPDCreateObjectShare into the
 * inherited apiObject, and each setter casts that field back and copies its value onto it.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.ObjectFileShareCreateV1;
import com.tpd.inform.data.file.op.TPDCreateObjectShare;

public class ObjectFileShareCreateWrapperV1 extends FileShareCreateWrapperV1 implements
		ObjectFileShareCreateV1 {

	public ObjectFileShareCreateWrapperV1() {
		super();
		// Replaces whatever the superclass constructor stored, so the casts below hold.
		super.apiObject = new TPDCreateObjectShare();
	}

	public TPDCreateObjectShare getCreateObject() {
		return (TPDCreateObjectShare) super.apiObject;
	}

	@Override
	public void setUrlPath(String urlPath) {
		((TPDCreateObjectShare) this.apiObject).setUrlPath(urlPath);

	}

	@Override
	public void setSsl(Boolean ssl) {
		((TPDCreateObjectShare) this.apiObject).setSsl(ssl);

	}
}
