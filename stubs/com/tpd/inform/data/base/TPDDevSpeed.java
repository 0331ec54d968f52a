// Stand-in for the storage array's client library: a disk speed in thousands of RPM (0 when not known).
package com.tpd.inform.data.base;

public class TPDDevSpeed
{
	private final int speed;

	public TPDDevSpeed( int speed )
	{
		this.speed = speed;
	}

	public int getSpeed()
	{
		return speed;
	}

	@Override
	public boolean equals( Object obj )
	{
		return obj instanceof TPDDevSpeed && ((TPDDevSpeed) obj).speed == speed;
	}

	@Override
	public int hashCode()
	{
		return speed;
	}

	@Override
	public String toString()
	{
		return String.valueOf( speed );
	}
}
