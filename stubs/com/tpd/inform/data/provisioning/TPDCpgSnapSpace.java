// Stand-in for the storage array's client library: the space of one part of a CPG (user, snapshot data, snapshot admin), in bytes.
package com.tpd.inform.data.provisioning;

public class TPDCpgSnapSpace
{
	private long total;
	private long totalRaw;
	private long used;
	private long usedRaw;
	private long LDCount;

	public TPDCpgSnapSpace()
	{
	}

	public long getTotal()
	{
		return total;
	}

	public long getTotalRaw()
	{
		return totalRaw;
	}

	public long getUsed()
	{
		return used;
	}

	public long getUsedRaw()
	{
		return usedRaw;
	}

	public long getFree()
	{
		return total - used;
	}

	public long getFreeRaw()
	{
		return totalRaw - usedRaw;
	}

	public long getLDCount()
	{
		return LDCount;
	}
}
