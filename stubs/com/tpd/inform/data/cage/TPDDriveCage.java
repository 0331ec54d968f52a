// Stand-in for the storage array's client library: a drive cage of an array.
package com.tpd.inform.data.cage;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDDriveCage extends TPDBaseObject
{
	public TPDDriveCage( String arrayUID, String UID, long ID, String name )
	{
		super( arrayUID, UID, ID, name );
	}
}
