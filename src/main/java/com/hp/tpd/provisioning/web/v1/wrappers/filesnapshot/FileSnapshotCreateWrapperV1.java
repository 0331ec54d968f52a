/*
 * Builds a TPDCreateFsSnap operation that describes a file snapshot to create. The no-argument
 * constructor installs it as the inherited apiObject, the setters fill it field by field, and
 * getCreateObject hands back that same object.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotCreateV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDCreateFsSnap;

public class FileSnapshotCreateWrapperV1 extends BaseSetWrapper implements FileSnapshotCreateV1 {

	public FileSnapshotCreateWrapperV1() {
		super();
		super.apiObject = new TPDCreateFsSnap();
	}

	public TPDCreateFsSnap getCreateObject() {
		return (TPDCreateFsSnap) super.apiObject;
	}

	/**
	 * The count is passed through as given, with no range check or default applied here.
	 */
	@Override
	public void setRetainCount(final Long retainCount) {
		((TPDCreateFsSnap) this.apiObject).setRetainCnt(retainCount);
	}

	@Override
	public void setFspName(final String fspName) {
		((TPDCreateFsSnap) this.apiObject).setFspName(fspName);
	}

	@Override
	public void setVfsName(final String vfsName) {
		((TPDCreateFsSnap) this.apiObject).setVfsName(vfsName);
	}

	@Override
	public void setFstoreName(final String fstoreName) {
		((TPDCreateFsSnap) this.apiObject).setFstoreName(fstoreName);
	}

	@Override
	public void setTag(final String tag) {
		((TPDCreateFsSnap) this.apiObject).setTag(tag);
	}

}
