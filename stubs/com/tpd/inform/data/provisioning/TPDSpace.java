// Stand-in for the storage array's client library: a space figure (total, raw total, used, free) in bytes.
package com.tpd.inform.data.provisioning;

public class TPDSpace
{
	protected long total;
	protected long totalRaw;
	protected long used;
	protected long free;

	public TPDSpace()
	{
	}

	public TPDSpace( long total, long totalRaw, long used, long free )
	{
		this.total = total;
		this.totalRaw = totalRaw;
		this.used = used;
		this.free = free;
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

	public long getFree()
	{
		return free;
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}

	public static class Builder
	{
		private final TPDSpace space = new TPDSpace();

		public Builder setTotal( long total )
		{
			space.total = total;
			return this;
		}

		public Builder setTotalRaw( long totalRaw )
		{
			space.totalRaw = totalRaw;
			return this;
		}

		public TPDSpace build()
		{
			return new TPDSpace( space.total, space.totalRaw, space.used, space.free );
		}
	}
}
