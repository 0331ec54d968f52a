// Stand-in for the storage array's client library: the logical disk layout of a CPG or volume space.
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDXlatType;

public class TPDLdData
{
	private TPDDevType devType;
	private TPDDevSpeed speed;
	private TPDRaid raid;
	private TPDXlatType availability;
	private TPDXlatType configAvailability;
	private TPDXlatType preferredChunklets;
	private TPDXlatType setSizeDisplay;
	private int setSize;
	private long stepSize;

	public TPDDevType getDevType()
	{
		return devType;
	}

	public TPDDevSpeed getSpeed()
	{
		return speed;
	}

	public TPDRaid getRaid()
	{
		return raid;
	}

	public TPDXlatType getAvailability()
	{
		return availability;
	}

	public TPDXlatType getConfigAvailability()
	{
		return configAvailability;
	}

	public TPDXlatType getPreferredChunklets()
	{
		return preferredChunklets;
	}

	public TPDXlatType getSetSizeDisplay()
	{
		return setSizeDisplay;
	}

	public int getSetSize()
	{
		return setSize;
	}

	public long getStepSize()
	{
		return stepSize;
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}

	public static class Builder
	{
		private final TPDLdData data = new TPDLdData();

		public Builder setDevType( TPDDevType devType )
		{
			data.devType = devType;
			return this;
		}

		public Builder setSpeed( TPDDevSpeed speed )
		{
			data.speed = speed;
			return this;
		}

		public Builder setRaid( TPDRaid raid )
		{
			data.raid = raid;
			return this;
		}

		public Builder setAvailability( TPDXlatType availability )
		{
			data.availability = availability;
			return this;
		}

		public Builder setConfigAvailability( TPDXlatType configAvailability )
		{
			data.configAvailability = configAvailability;
			return this;
		}

		public Builder setPreferredChunklets( TPDXlatType preferredChunklets )
		{
			data.preferredChunklets = preferredChunklets;
			return this;
		}

		public Builder setSetSizeDisplay( TPDXlatType setSizeDisplay )
		{
			data.setSizeDisplay = setSizeDisplay;
			return this;
		}

		public Builder setSetSize( int setSize )
		{
			data.setSize = setSize;
			return this;
		}

		public int getSetSize()
		{
			return data.setSize;
		}

		public Builder setStepSize( long stepSize )
		{
			data.stepSize = stepSize;
			return this;
		}

		public TPDLdData build()
		{
			final TPDLdData built = new TPDLdData();
			built.devType = data.devType;
			built.speed = data.speed;
			built.raid = data.raid;
			built.availability = data.availability;
			built.configAvailability = data.configAvailability;
			built.preferredChunklets = data.preferredChunklets;
			built.setSizeDisplay = data.setSizeDisplay;
			built.setSize = data.setSize;
			built.stepSize = data.stepSize;
			return built;
		}
	}
}
