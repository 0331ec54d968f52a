// Stand-in for the storage array's client library: the space a CPG could still take from the disks its settings allow, in bytes.
package com.tpd.inform.data.provisioning;

public class TPDEstimatedSpace
{
	private final long free;

	public TPDEstimatedSpace( long free )
	{
		this.free = free;
	}

	public long getFree()
	{
		return free;
	}
}
