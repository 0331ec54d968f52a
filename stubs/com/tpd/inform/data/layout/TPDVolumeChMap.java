// Stand-in for the storage array's client library: where a volume's chunklets lie (disk ID to number of chunklets); its parent UID is the volume's UID.
package com.tpd.inform.data.layout;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class TPDVolumeChMap extends TPDBaseObject
{
	private final Map<Long, Integer> chunkletsByDiskID = new LinkedHashMap<Long, Integer>();

	public TPDVolumeChMap( String arrayUID, String volumeUID )
	{
		setArrayUID( arrayUID );
		setParentUID( volumeUID );
	}

	public TPDVolumeChMap add( long diskID, int chunklets )
	{
		Integer old = chunkletsByDiskID.get( diskID );
		chunkletsByDiskID.put( diskID, (old == null ? 0 : old) + chunklets );
		return this;
	}

	public Map<Long, Integer> getChunkletsByDiskID()
	{
		return chunkletsByDiskID;
	}
}
