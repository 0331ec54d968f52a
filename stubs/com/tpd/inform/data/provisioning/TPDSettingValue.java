// Stand-in for the storage array's client library: one allowed value of a logical disk setting, for one RAID level.
package com.tpd.inform.data.provisioning;

public class TPDSettingValue
{
	private final int raid;
	private final int actual;
	private final String display;
	private final boolean isDefault;

	public TPDSettingValue( int raid, int actual, String display, boolean isDefault )
	{
		this.raid = raid;
		this.actual = actual;
		this.display = display;
		this.isDefault = isDefault;
	}

	public int getRaid()
	{
		return raid;
	}

	public int getActual()
	{
		return actual;
	}

	public String getDisplay()
	{
		return display;
	}

	public boolean isDefault()
	{
		return isDefault;
	}
}
