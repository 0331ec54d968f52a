// Stand-in for the storage array's client library: the logical disk settings an array allows for CPGs.
package com.tpd.inform.data.provisioning;

public class TPDLdSettings
{
	private TPDSetting raid;
	private TPDSetting setSize;
	private TPDSetting availability;
	private TPDSetting stepSize;
	private TPDSetting prefChunklets;

	public TPDLdSettings( TPDSetting raid, TPDSetting setSize, TPDSetting availability, TPDSetting stepSize,
		TPDSetting prefChunklets )
	{
		this.raid = raid;
		this.setSize = setSize;
		this.availability = availability;
		this.stepSize = stepSize;
		this.prefChunklets = prefChunklets;
	}

	public TPDSetting getRaid()
	{
		return raid;
	}

	public TPDSetting getSetSize()
	{
		return setSize;
	}

	public TPDSetting getAvailability()
	{
		return availability;
	}

	public TPDSetting getStepSize()
	{
		return stepSize;
	}

	public TPDSetting getPrefChunklets()
	{
		return prefChunklets;
	}
}
