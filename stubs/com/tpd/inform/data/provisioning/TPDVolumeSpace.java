// Stand-in for the storage array's client library: one space bin of a volume (user, snap or admin).
package com.tpd.inform.data.provisioning;

public class TPDVolumeSpace extends TPDSpace
{
	public static final TPDVolumeSpace ZERO_SPACE = new TPDVolumeSpace( 0L, 0L, 0L, 0L );

	private long grown;
	private long reclaimed;

	public TPDVolumeSpace()
	{
	}

	public TPDVolumeSpace( long total, long totalRaw, long used, long free )
	{
		super( total, totalRaw, used, free );
	}

	public long getGrown()
	{
		return grown;
	}

	public long getReclaimed()
	{
		return reclaimed;
	}
}
