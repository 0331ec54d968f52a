// Stand-in for the storage array's client library: a physical disk in a drive cage (its parent UID is the cage's UID).
package com.tpd.inform.data.cage;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;

public class TPDPhysicalDisk extends TPDBaseObject
{
	private TPDDevType devType;
	private TPDDevSpeed speed;
	private long totalBytes;
	private long freeBytes;

	public TPDPhysicalDisk( String arrayUID, String cageUID, String UID, long ID, String name, TPDDevType devType,
		TPDDevSpeed speed, long totalBytes, long freeBytes )
	{
		super( arrayUID, UID, ID, name );
		setParentUID( cageUID );
		this.devType = devType;
		this.speed = speed;
		this.totalBytes = totalBytes;
		this.freeBytes = freeBytes;
	}

	public String getCageUID()
	{
		return getParentUID();
	}

	public TPDDevType getDevType()
	{
		return devType;
	}

	public TPDDevSpeed getSpeed()
	{
		return speed;
	}

	public long getTotalBytes()
	{
		return totalBytes;
	}

	public long getFreeBytes()
	{
		return freeBytes;
	}
}
