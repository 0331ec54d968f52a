// Stand-in for the storage array's client library: the flash cache state of an array. A new
// state is "not configured", with no system policy and no volume set configured.
package com.tpd.inform.data.base;

import com.tpd.inform.data.array.TPDFlashCacheNodeConfig;
import com.tpd.inform.data.array.TPDFlashCacheVvConfig;
import com.tpd.inform.data.array.TPDFlashCacheVvSetConfig;

import java.util.ArrayList;
import java.util.List;

public class TPDFlashCacheState extends TPDBaseObject
{
	private TPDFlashCacheMode configuredMode = TPDFlashCacheMode.NOT_CONFIGURED;
	private TPDFlashCachePolicy sysPolicy = TPDFlashCachePolicy.NONE;
	private List<TPDFlashCacheVvSetConfig> vvSetConfigs = new ArrayList<TPDFlashCacheVvSetConfig>();
	private TPDFlashCacheStatus status = TPDFlashCacheStatus.NOT_CONFIGURED;
	private TPDFlashCacheRaid raidType = TPDFlashCacheRaid.RAID_UNKNOWN;
	private TPDFlashCacheNodeConfig sysConfig = new TPDFlashCacheNodeConfig();
	private List<TPDFlashCacheNodeConfig> nodeConfigs = new ArrayList<TPDFlashCacheNodeConfig>();
	private List<TPDFlashCacheVvConfig> vvConfigs = new ArrayList<TPDFlashCacheVvConfig>();

	public TPDFlashCacheState()
	{
	}

	public TPDFlashCacheState( String arrayUID )
	{
		setArrayUID( arrayUID );
	}

	public TPDFlashCacheStatus getStatus()
	{
		return status;
	}

	public void setStatus( TPDFlashCacheStatus status )
	{
		this.status = status;
	}

	public TPDFlashCacheRaid getRaidType()
	{
		return raidType;
	}

	public void setRaidType( TPDFlashCacheRaid raidType )
	{
		this.raidType = raidType;
	}

	public TPDFlashCacheNodeConfig getSysConfig()
	{
		return sysConfig;
	}

	public long getFlashCacheSizeInGiB()
	{
		return sysConfig.getSizeInMiB() / 1024L;
	}

	public List<TPDFlashCacheNodeConfig> getNodeConfigs()
	{
		return nodeConfigs;
	}

	public List<TPDFlashCacheVvConfig> getVvConfigs()
	{
		return vvConfigs;
	}

	public TPDFlashCacheMode getConfiguredMode()
	{
		return configuredMode;
	}

	public void setConfiguredMode( TPDFlashCacheMode configuredMode )
	{
		this.configuredMode = configuredMode;
	}

	public TPDFlashCachePolicy getSysPolicy()
	{
		return sysPolicy;
	}

	public void setSysPolicy( TPDFlashCachePolicy sysPolicy )
	{
		this.sysPolicy = sysPolicy;
	}

	public List<TPDFlashCacheVvSetConfig> getVvSetConfigs()
	{
		return vvSetConfigs;
	}
}
