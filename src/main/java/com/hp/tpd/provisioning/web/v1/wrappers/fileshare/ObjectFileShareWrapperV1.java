/*
 * Read-side view of an object share: the constructor hands the TPDObjectShare to the superclass,
 * and getUrlPath and getSsl cast the stored apiObject back to read its fields.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.ObjectFileShareV1;
import com.tpd.inform.data.file.TPDObjectShare;

public class ObjectFileShareWrapperV1 extends FileShareWrapperV1 implements ObjectFileShareV1 {

	public ObjectFileShareWrapperV1(TPDObjectShare apiObject) {
		super(apiObject);
	}

	@Override
	public String getUrlPath() {
		return ((TPDObjectShare) super.apiObject).getUrlPath();
	}

	@Override
	public Boolean getSsl() {
		return ((TPDObjectShare) super.apiObject).isSsl();
	}
}
