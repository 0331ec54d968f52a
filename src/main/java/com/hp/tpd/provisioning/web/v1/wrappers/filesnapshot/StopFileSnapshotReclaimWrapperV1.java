package com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.web.v1.model.filesnapshot.StopFileSnapshotReclaimV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.op.TPDStopFsSnapClean;

/** Wrapper object defining the json format to stop an active file snapshot reclaim task. */
public class StopFileSnapshotReclaimWrapperV1 extends BaseSetWrapper implements StopFileSnapshotReclaimV1 {

	/**
	 * This is a typed reference to the same object stored in super.apiObject. The two must stay in
	 * step, because getModifyObject and setPause read this field, not apiObject.
	 */
	private TPDStopFsSnapClean stopFsSnapCleanApiObj = null;

	public StopFileSnapshotReclaimWrapperV1() {
		super();
		stopFsSnapCleanApiObj = new TPDStopFsSnapClean();
		super.apiObject = stopFsSnapCleanApiObj;
	}

	public TPDStopFsSnapClean getModifyObject() {
		return this.stopFsSnapCleanApiObj;
	}

	/**
	 * setPause()
	 * @param pause - input Boolean parameter used to define behavior
	 * 		in which the on-going snapshot removal task will be paused.
	 */
	@Override
	public void setPause(Boolean pause) {
		stopFsSnapCleanApiObj.setPause(pause);
	}

}
