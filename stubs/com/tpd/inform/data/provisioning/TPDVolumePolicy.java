// Stand-in for the storage array's client library: the policy flags of a volume.
package com.tpd.inform.data.provisioning;

public class TPDVolumePolicy
{
	private boolean staleSnapshot;
	private boolean oneHost;
	private boolean system;
	private boolean zeroDetect;
	private boolean noCache;

	public boolean isStaleSnapshot()
	{
		return staleSnapshot;
	}

	public boolean isOneHost()
	{
		return oneHost;
	}

	public boolean isSystem()
	{
		return system;
	}

	public boolean isZeroDetect()
	{
		return zeroDetect;
	}

	public boolean isNoCache()
	{
		return noCache;
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}

	public static class Builder
	{
		private final TPDVolumePolicy policy = new TPDVolumePolicy();

		public Builder setStaleSnapshot( boolean staleSnapshot )
		{
			policy.staleSnapshot = staleSnapshot;
			return this;
		}

		public Builder setOneHost( boolean oneHost )
		{
			policy.oneHost = oneHost;
			return this;
		}

		public Builder setSystem( boolean system )
		{
			policy.system = system;
			return this;
		}

		public Builder setZeroDetect( boolean zeroDetect )
		{
			policy.zeroDetect = zeroDetect;
			return this;
		}

		public Builder setNoCache( boolean noCache )
		{
			policy.noCache = noCache;
			return this;
		}

		public TPDVolumePolicy build()
		{
			final TPDVolumePolicy built = new TPDVolumePolicy();
			built.staleSnapshot = policy.staleSnapshot;
			built.oneHost = policy.oneHost;
			built.system = policy.system;
			built.zeroDetect = policy.zeroDetect;
			built.noCache = policy.noCache;
			return built;
		}
	}
}
