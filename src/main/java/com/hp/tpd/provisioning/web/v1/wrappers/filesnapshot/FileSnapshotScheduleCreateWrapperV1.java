/*
 * Holds the file store name, tag and retention for a snapshot schedule, on top of the settings
 * inherited from ScheduleWrapperV1. The values are only stored, not checked, and each stays null
 * until its setter is called.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotScheduleCreateV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;

public class FileSnapshotScheduleCreateWrapperV1 extends ScheduleWrapperV1 implements FileSnapshotScheduleCreateV1 {

	String fStoreName;
	String tag;
	Integer retention;

	@Override
	public String getFstoreName() {
		return fStoreName;
	}

	@Override
	public void setFstoreName(String fStoreName) {
		this.fStoreName = fStoreName;
	}

	@Override
	public String getTag() {
		return tag;
	}

	@Override
	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public Integer getRetention() {
		return retention;
	}

	@Override
	public void setRetention(Integer retention) {
		this.retention = retention;
	}
}
