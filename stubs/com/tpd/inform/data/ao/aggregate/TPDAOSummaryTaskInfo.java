// Stand-in for the storage array's client library: the schedules of an AO configuration, summed up.
package com.tpd.inform.data.ao.aggregate;

import java.util.Calendar;

public class TPDAOSummaryTaskInfo
{
	private final int numberOfSchedules;
	private final int numberOfSuspendedSchedules;
	private final Calendar lastEndTime;

	public TPDAOSummaryTaskInfo( int numberOfSchedules, int numberOfSuspendedSchedules, Calendar lastEndTime )
	{
		this.numberOfSchedules = numberOfSchedules;
		this.numberOfSuspendedSchedules = numberOfSuspendedSchedules;
		this.lastEndTime = lastEndTime;
	}

	public Integer getNumberOfSchedules()
	{
		return numberOfSchedules;
	}

	public Integer getNumberOfSuspendedSchedules()
	{
		return numberOfSuspendedSchedules;
	}

	public Calendar getLastEndTime()
	{
		return lastEndTime;
	}
}
