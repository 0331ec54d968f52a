// Stand-in for the storage array's client library: when a CPG's space alerts were raised (null when not raised).
package com.tpd.inform.data.provisioning;

import java.util.Calendar;

public class TPDCpgSnapAlert
{
	private Calendar warningTime;
	private Calendar limitTime;
	private Calendar failTime;
	private Calendar warnPercentTime;

	public Calendar getWarningTime()
	{
		return warningTime;
	}

	public Calendar getLimitTime()
	{
		return limitTime;
	}

	public Calendar getFailTime()
	{
		return failTime;
	}

	public Calendar getWarnPercentTime()
	{
		return warnPercentTime;
	}
}
