// Stand-in for the storage array's client library: the create CPG operation. Settings left null (or -1 for growth) are the array's defaults.
package com.tpd.inform.data.provisioning.op;

import com.tpd.inform.data.base.TPDBaseObject;

public class TPDCreateCpg extends TPDBaseObject
{
	private String domainName;
	private Integer raid;
	private Integer setSize;
	private Integer avail;
	private Integer stepSize;
	private Integer prefCh;
	private String diskPattern;
	private long growthIncrement = -1;
	private long growthLimit = -1;
	private long growthWarn = -1;

	public String getDomainName()
	{
		return domainName;
	}

	public void setDomainName( String domainName )
	{
		this.domainName = domainName;
	}

	/** The RAID level (0, 1, 5, 6). */
	public Integer getRaid()
	{
		return raid;
	}

	public void setRaid( Integer raid )
	{
		this.raid = raid;
	}

	public Integer getSetSize()
	{
		return setSize;
	}

	public void setSetSize( Integer setSize )
	{
		this.setSize = setSize;
	}

	/** The availability (HA) level: see the availability values of the array's LD settings. */
	public Integer getAvail()
	{
		return avail;
	}

	public void setAvail( Integer avail )
	{
		this.avail = avail;
	}

	public Integer getStepSize()
	{
		return stepSize;
	}

	public void setStepSize( Integer stepSize )
	{
		this.stepSize = stepSize;
	}

	/** The preferred chunklet position: see the values of the array's LD settings. */
	public Integer getPrefCh()
	{
		return prefCh;
	}

	public void setPrefCh( Integer prefCh )
	{
		this.prefCh = prefCh;
	}

	/** The disk filter, such as "-p -devtype FC -rpm 10". */
	public String getDiskPattern()
	{
		return diskPattern;
	}

	public void setDiskPattern( String diskPattern )
	{
		this.diskPattern = diskPattern;
	}

	public long getGrowthIncrement()
	{
		return growthIncrement;
	}

	public void setGrowthIncrement( long growthIncrement )
	{
		this.growthIncrement = growthIncrement;
	}

	public long getGrowthLimit()
	{
		return growthLimit;
	}

	public void setGrowthLimit( long growthLimit )
	{
		this.growthLimit = growthLimit;
	}

	public long getGrowthWarn()
	{
		return growthWarn;
	}

	public void setGrowthWarn( long growthWarn )
	{
		this.growthWarn = growthWarn;
	}
}
