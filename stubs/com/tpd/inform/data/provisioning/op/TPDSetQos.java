// Stand-in for the storage array's client library: the set QoS rule operation (creates the rule or changes the given fields; -1 leaves a limit unset).
package com.tpd.inform.data.provisioning.op;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDOpXlatType;

public class TPDSetQos extends TPDBaseObject
{
	private TPDOpXlatType targetType;
	private Long minGoalIops;
	private Long maxLimitIops;
	private Long minGoalBandwidth;
	private Long maxLimitBandwidth;
	private Boolean enable;
	private TPDOpXlatType priority;
	private Long latencyGoal;

	public TPDSetQos()
	{
	}

	public TPDSetQos( TPDOpXlatType targetType, String name, long minGoalIops, long maxLimitIops,
		long minGoalBandwidth, long maxLimitBandwidth, boolean enable, TPDOpXlatType priority, long latencyGoal )
	{
		this.targetType = targetType;
		setName( name );
		this.minGoalIops = minGoalIops;
		this.maxLimitIops = maxLimitIops;
		this.minGoalBandwidth = minGoalBandwidth;
		this.maxLimitBandwidth = maxLimitBandwidth;
		this.enable = enable;
		this.priority = priority;
		this.latencyGoal = latencyGoal;
	}

	public TPDOpXlatType getTargetType()
	{
		return targetType;
	}

	public void setTargetType( TPDOpXlatType targetType )
	{
		this.targetType = targetType;
	}

	public Long getMinGoalIops()
	{
		return minGoalIops;
	}

	public void setMinGoalIops( long minGoalIops )
	{
		this.minGoalIops = minGoalIops;
	}

	public Long getMaxLimitIops()
	{
		return maxLimitIops;
	}

	public void setMaxLimitIops( long maxLimitIops )
	{
		this.maxLimitIops = maxLimitIops;
	}

	public Long getMinGoalBandwidth()
	{
		return minGoalBandwidth;
	}

	public void setMinGoalBandwidth( long minGoalBandwidth )
	{
		this.minGoalBandwidth = minGoalBandwidth;
	}

	public Long getMaxLimitBandwidth()
	{
		return maxLimitBandwidth;
	}

	public void setMaxLimitBandwidth( long maxLimitBandwidth )
	{
		this.maxLimitBandwidth = maxLimitBandwidth;
	}

	public Boolean getEnable()
	{
		return enable;
	}

	public void setEnable( boolean enable )
	{
		this.enable = enable;
	}

	public TPDOpXlatType getPriority()
	{
		return priority;
	}

	public void setPriority( TPDOpXlatType priority )
	{
		this.priority = priority;
	}

	public Long getLatencyGoal()
	{
		return latencyGoal;
	}

	public void setLatencyGoal( long latencyGoal )
	{
		this.latencyGoal = latencyGoal;
	}
}
