// Stand-in for the storage array's client library: space figures summed over a volume family
// (a base volume and its snapshots), from which compaction and dedup ratios are worked out.
package com.tpd.inform.data.provisioning.aggregate;

public class TPDVolumeSpaceSaving
{
	private long virtual;
	private long snapVirtual;
	private long usedAdmin;
	private long usedUser;
	private long usedSnap;
	private long dds;
	private long ddc;
	private long written;

	public void incrementVirtualBy( long size )
	{
		virtual += size;
	}

	public void incrementSnapVirtualBy( long size )
	{
		snapVirtual += size;
	}

	public void incrementUsedAdminBy( long size )
	{
		usedAdmin += size;
	}

	public void incrementUsedUserBy( long size )
	{
		usedUser += size;
	}

	public void incrementUsedSnapBy( long size )
	{
		usedSnap += size;
	}

	public void incrementDDSBy( long size )
	{
		dds += size;
	}

	public void incrementDDCBy( long size )
	{
		ddc += size;
	}

	public void incrementWrittenSizeBy( long size )
	{
		written += size;
	}

	/** Virtual size of the base volumes only. */
	public long getVirtualSize()
	{
		return virtual;
	}

	/** Virtual size of the base volumes and of their snapshots. */
	public long getVirtualSizeWithSnap()
	{
		return virtual + snapVirtual;
	}

	/** Used user and snapshot space. */
	public long getUsedSizeWithSnap()
	{
		return usedUser + usedSnap;
	}

	/** Used user and snapshot space plus the admin space that holds their metadata. */
	public long getUsedSizeWithAdjustment()
	{
		return usedUser + usedSnap + usedAdmin;
	}

	/** Space that deduplicated volumes really take: their dedup store and dedup client space. */
	public long getTotalTDDVUsedWithSnap()
	{
		return dds + ddc;
	}

	public long getWrittenSize()
	{
		return written;
	}

	/** Snapshots share the data written to their base, so the written size does not grow with them. */
	public long getWrittenSizeWithSnap()
	{
		return written;
	}
}
