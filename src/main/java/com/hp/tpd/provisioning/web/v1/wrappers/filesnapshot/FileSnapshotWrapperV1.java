/*
 * Presents a file snapshot, a TPDFsSnap held in the inherited apiObject, as read-only properties,
 * with each getter casting apiObject.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsSnap;

public class FileSnapshotWrapperV1 extends DeviceGetWrapper implements FileSnapshotV1 {

	public FileSnapshotWrapperV1() {
		super();
	}

	public FileSnapshotWrapperV1(final TPDFsSnap apiObject) {
		super(apiObject);
	}

	@Override
	public String getFspName() {
		return ((TPDFsSnap) super.apiObject).getFspName();
	}

	@Override
	public String getVfsName() {
		return ((TPDFsSnap) super.apiObject).getVfsName();
	}

	@Override
	public String getFstoreName() {
		return ((TPDFsSnap) super.apiObject).getFstoreName();
	}

	@Override
	public LocalizedCalendar getCreationDate() {
		// Each call wraps the snapshot's create time in a fresh LocalizedCalendar rather than
		// caching one.
		return new LocalizedCalendar(((TPDFsSnap) super.apiObject).getCreateTime());
	}

}
