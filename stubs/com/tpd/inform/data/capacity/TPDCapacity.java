// Stand-in for the storage array's client library: the capacity of an array's disks of one device type.
package com.tpd.inform.data.capacity;

import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.provisioning.TPDSpace;

public class TPDCapacity
{
	private final TPDDevType devType;
	private final TPDSpace total;
	private final TPDSpace free;

	public TPDCapacity( TPDDevType devType, TPDSpace total, TPDSpace free )
	{
		this.devType = devType;
		this.total = total;
		this.free = free;
	}

	public TPDDevType getDevType()
	{
		return devType;
	}

	public TPDSpace getTotal()
	{
		return total;
	}

	public TPDSpace getFree()
	{
		return free;
	}
}
