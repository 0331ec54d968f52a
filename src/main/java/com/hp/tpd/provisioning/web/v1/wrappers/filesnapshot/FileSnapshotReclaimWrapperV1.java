/*
 * Exposes a file snapshot reclaim task, a TPDFsSnapClean held in the inherited apiObject, as
 * read-only properties. Most getters cast apiObject and return the field unchanged, so the object
 * given to the constructor must be a TPDFsSnapClean. Start and end times are the exceptions: their
 * epoch-millisecond values go through getLocalizedDateTime and come back as localized date-time
 * strings.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.filesnapshot;

import com.hp.tpd.provisioning.web.v1.model.filesnapshot.FileSnapshotReclaimV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFsSnapClean;
import com.tpd.inform.data.file.TPDFsSnapCleanState;
import com.tpd.inform.data.file.TPDFsSnapCleanStrategy;

import java.util.Calendar;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * Resource URI template for RESTEasy's URI building, with the single {UID} placeholder.
 */
@URITemplate("{UID}")
public class FileSnapshotReclaimWrapperV1 extends DeviceGetWrapper implements FileSnapshotReclaimV1 {

	public FileSnapshotReclaimWrapperV1() {
		super();
	}

	public FileSnapshotReclaimWrapperV1(final TPDFsSnapClean apiObject) {
		super(apiObject);
	}

	@Override
	public String getTaskId() {
		return ((TPDFsSnapClean) super.apiObject).getTaskId();
	}

	@Override
	public String getFspName() {
		return ((TPDFsSnapClean) super.apiObject).getFspName();
	}

	@Override
	public TPDFsSnapCleanStrategy getStrategy() {
		return ((TPDFsSnapClean) super.apiObject).getStrategy();
	}

	@Override
	public TPDFsSnapCleanState getTaskState() {
		return ((TPDFsSnapClean) super.apiObject).getTaskState();
	}

	@Override
	public Long getAvgFileSizeKb() {
		return ((TPDFsSnapClean) super.apiObject).getAvgFileSizeKb();
	}

	@Override
	public String getStartTime() {
		Long startTime = ((TPDFsSnapClean) super.apiObject).getStartTime();
		// For example, a start time of 0 yields null instead of a string for the epoch origin.
		String sStartTime = getLocalizedDateTime(startTime);

		return sStartTime;
	}

	@Override
	public String getEndTime() {
		Long endTime = ((TPDFsSnapClean) super.apiObject).getEndTime();
		String sEndTime = getLocalizedDateTime(endTime);

		return sEndTime;
	}

	@Override
	public String getExitStatus() {
		return ((TPDFsSnapClean) super.apiObject).getExitStatus();
	}

	@Override
	public String getLogLevel() {
		return ((TPDFsSnapClean) super.apiObject).getLogLevel();
	}

	@Override
	public Long getNumErrors() {
		return ((TPDFsSnapClean) super.apiObject).getNumErrors();
	}

	@Override
	public Long getNumDentriesReclaimed() {
		return ((TPDFsSnapClean) super.apiObject).getNumDentriesReclaimed();
	}

	@Override
	public Long getNumDentriesScanned() {
		return ((TPDFsSnapClean) super.apiObject).getNumDentriesScanned();
	}

	@Override
	public Long getNumInodesReclaimed() {
		return ((TPDFsSnapClean) super.apiObject).getNumInodesReclaimed();
	}

	@Override
	public Long getNumIndoesSkipped() {
		return ((TPDFsSnapClean) super.apiObject).getNumInodesSkipped();
	}

	@Override
	public Long getSpaceRecoveredCumulative() {
		return ((TPDFsSnapClean) super.apiObject).getSpaceRecoveredCumulative();
	}

	/**
	 * A convenience formatting routine to generate a localized date-time expression from an epoch time value.
	 *
	 * @param ms epoch time in milliseconds
	 * @return - a localized date-time expression string, or null when the time is not positive.
	 */
	private String getLocalizedDateTime(Long ms) {
		// Zero and negative values are treated as no time and yield null.
		if (ms <= 0) {
			return null;
		}
		// Calendar.getInstance uses the JVM's default time zone and locale. Setting the millis
		// fixes the instant, but the zone still affects the calendar fields LocalizedCalendar
		// formats.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(ms);
		LocalizedCalendar lc = new LocalizedCalendar(cal);
		String sDatetime = lc.getLocalizedDatetime();
		return sDatetime;
	}
}
