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

	public void setWarningTime( Calendar warningTime )
	{
		this.warningTime = warningTime;
	}

	public Calendar getLimitTime()
	{
		return limitTime;
	}

	public void setLimitTime( Calendar limitTime )
	{
		this.limitTime = limitTime;
	}

	public Calendar getFailTime()
	{
		return failTime;
	}

	public void setFailTime( Calendar failTime )
	{
		this.failTime = failTime;
	}

	public Calendar getWarnPercentTime()
	{
		return warnPercentTime;
	}

	public void setWarnPercentTime( Calendar warnPercentTime )
	{
		this.warnPercentTime = warnPercentTime;
	}
}
