/*
 * Adds a reclaim strategy to the schedule settings inherited from ScheduleWrapperV1. The strategy
 * is kept as plain text, with no enum conversion or validation here.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotReclaimScheduleCreateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;

public class FileSnapshotReclaimScheduleCreateWrapperV1 extends ScheduleWrapperV1
		implements FileSnapshotReclaimScheduleCreateV1 {

	String strategy;

	@Override
	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}

	@Override
	public String getStrategy() {
		return this.strategy;
	}
}
