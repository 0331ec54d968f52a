// Stand-in for the storage array's client library: a QoS rule (its name is the name of its target: a volume set, a domain or the system).
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.base.op.TPDOpXlatType;

public class TPDQos extends TPDBaseObject
{
	private String arrayName;
	private TPDXlatType targetType;
	private TPDXlatType priority;
	private boolean enable;
	private long minGoalIops = -1;
	private long maxLimitIops = -1;
	private long minGoalBandwidth = -1;
	private long maxLimitBandwidth = -1;
	private long latencyGoal = -1;

	static TPDXlatType toXlat( TPDOpXlatType value )
	{
		return value == null ? null
			: new TPDXlatType( value.getID(), value.getShortDescription(), value.getDescription() );
	}

	public String getArrayName()
	{
		return arrayName;
	}

	public void setArrayName( String arrayName )
	{
		this.arrayName = arrayName;
	}

	public TPDXlatType getTargetType()
	{
		return targetType;
	}

	public void setTargetType( TPDXlatType targetType )
	{
		this.targetType = targetType;
	}

	public void setTargetType( TPDOpXlatType targetType )
	{
		this.targetType = toXlat( targetType );
	}

	public TPDXlatType getPriority()
	{
		return priority;
	}

	public void setPriority( TPDXlatType priority )
	{
		this.priority = priority;
	}

	public void setPriority( TPDOpXlatType priority )
	{
		this.priority = toXlat( priority );
	}

	public boolean getEnable()
	{
		return enable;
	}

	public void setEnable( boolean enable )
	{
		this.enable = enable;
	}

	public long getMinGoalIops()
	{
		return minGoalIops;
	}

	public void setMinGoalIops( long minGoalIops )
	{
		this.minGoalIops = minGoalIops;
	}

	public long getMaxLimitIops()
	{
		return maxLimitIops;
	}

	public void setMaxLimitIops( long maxLimitIops )
	{
		this.maxLimitIops = maxLimitIops;
	}

	public long getMinGoalBandwidth()
	{
		return minGoalBandwidth;
	}

	public void setMinGoalBandwidth( long minGoalBandwidth )
	{
		this.minGoalBandwidth = minGoalBandwidth;
	}

	public long getMaxLimitBandwidth()
	{
		return maxLimitBandwidth;
	}

	public void setMaxLimitBandwidth( long maxLimitBandwidth )
	{
		this.maxLimitBandwidth = maxLimitBandwidth;
	}

	public long getLatencyGoal()
	{
		return latencyGoal;
	}

	public void setLatencyGoal( long latencyGoal )
	{
		this.latencyGoal = latencyGoal;
	}
}
