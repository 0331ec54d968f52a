// Stand-in for the storage array's client library: a schedule that runs a command on the array (for AO: the configuration it starts).
package com.tpd.inform.data.task;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.Calendar;

public class TPDScheduleTask extends TPDBaseObject
{
	private String command;
	private String targetName;
	private boolean suspended;
	private Calendar lastEndTime;

	public String getCommand()
	{
		return command;
	}

	public void setCommand( String command )
	{
		this.command = command;
	}

	/** The name of the object the scheduled command runs on. */
	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetName( String targetName )
	{
		this.targetName = targetName;
	}

	public boolean isSuspended()
	{
		return suspended;
	}

	public Calendar getLastEndTime()
	{
		return lastEndTime;
	}
}
