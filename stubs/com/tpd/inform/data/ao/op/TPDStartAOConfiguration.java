// Stand-in for the storage array's client library: the start AO configuration operation and its options.
package com.tpd.inform.data.ao.op;

import java.util.List;

public class TPDStartAOConfiguration
{
	private final String configName;
	private Integer maxRunHours;
	private TPDCompactCpgMode compactCpgMode;
	private boolean dryRun;
	private Long beginTimeSeconds;
	private Long endTimeSeconds;
	private Integer minIOPS;
	private List<String> filterByList;

	public TPDStartAOConfiguration( String configName )
	{
		this.configName = configName;
	}

	public Integer getMaxRunHours()
	{
		return maxRunHours;
	}

	public void setMaxRunHours( int maxRunHours )
	{
		this.maxRunHours = maxRunHours;
	}

	public void setCompactCpgMode( TPDCompactCpgMode compactCpgMode )
	{
		this.compactCpgMode = compactCpgMode;
	}

	public void setDryRun( boolean dryRun )
	{
		this.dryRun = dryRun;
	}

	public void setBeginTimeSeconds( long beginTimeSeconds )
	{
		this.beginTimeSeconds = beginTimeSeconds;
	}

	public void setEndTimeSeconds( long endTimeSeconds )
	{
		this.endTimeSeconds = endTimeSeconds;
	}

	public void setMinIOPS( int minIOPS )
	{
		this.minIOPS = minIOPS;
	}

	public void setFilterByList( List<String> filterByList )
	{
		this.filterByList = filterByList;
	}
}
