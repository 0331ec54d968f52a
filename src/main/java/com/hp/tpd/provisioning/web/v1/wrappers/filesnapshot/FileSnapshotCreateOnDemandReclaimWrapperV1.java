/*
 * Collects the inputs for starting a file snapshot reclaim task into a TPDStartFsSnapClean
 * operation object held in the inherited apiObject field. Callers can pass the pool name, resume
 * flag and strategy to a constructor. They can also use the no-argument constructor and then the
 * setters. Every constructor stores a TPDStartFsSnapClean, and the casts in
 * getStartSnapshotReclaimObject and each setter depend on that.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotCreateOnDemandReclaimV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;
import com.tpd.inform.data.file.TPDFsSnapCleanStrategy;
import com.tpd.inform.data.file.op.TPDStartFsSnapClean;

/** Wrapper object defining the json format to create an on-demand file snapshot reclaim task. */
public class FileSnapshotCreateOnDemandReclaimWrapperV1 extends BaseSetWrapper
		implements FileSnapshotCreateOnDemandReclaimV1 {

	public FileSnapshotCreateOnDemandReclaimWrapperV1() {
		super();
		apiObject = new TPDStartFsSnapClean();
	}

	public FileSnapshotCreateOnDemandReclaimWrapperV1(String fspName) {
		super();
		apiObject = new TPDStartFsSnapClean(fspName);
	}

	public FileSnapshotCreateOnDemandReclaimWrapperV1(String fspName, Boolean resumeSnapshotReclaim) {
		super();
		apiObject = new TPDStartFsSnapClean(fspName, resumeSnapshotReclaim);
	}

	public FileSnapshotCreateOnDemandReclaimWrapperV1(String fspName, Boolean resumeSnapshotReclaim,
			TPDFsSnapCleanStrategy strategy) {
		super();
		apiObject = new TPDStartFsSnapClean(fspName, resumeSnapshotReclaim, strategy);
	}

	public FileSnapshotCreateOnDemandReclaimWrapperV1(String fspName, TPDFsSnapCleanStrategy strategy) {
		super();
		apiObject = new TPDStartFsSnapClean(fspName, strategy);
	}

	/**
	 * Returns the same instance that the setters modify, so values set afterwards still show up in
	 * it.
	 */
	public TPDStartFsSnapClean getStartSnapshotReclaimObject() {
		return (TPDStartFsSnapClean) this.apiObject;
	}

	@Override
	public void setFspName(String fspName) {
		((TPDStartFsSnapClean) apiObject).setFspoolname(fspName);
	}

	/**
	 * Enum.valueOf matches the constant name exactly, case included. Text that names no constant
	 * throws IllegalArgumentException, and null throws NullPointerException; in both cases the
	 * stored strategy is left unchanged.
	 */
	@Override
	public void setReclaimStrategy(String strategy) {
		((TPDStartFsSnapClean) apiObject).setStrategy(TPDFsSnapCleanStrategy.valueOf(strategy));
	}

	/**
	 * setResumeSnapshotReclaim()
	 * @param resumeSnapshotReclaim - input Boolean parameter used to define behavior
	 * 		which will resume or stop removal of file pool snapshots.
	 */
	@Override
	public void setResumeSnapshotReclaim(Boolean resumeSnapshotReclaim) {
		((TPDStartFsSnapClean) apiObject).setResume(resumeSnapshotReclaim);
	}

}
