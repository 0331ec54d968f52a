// Stand-in for the storage array's client library: the flash cache policy of one volume set.
package com.tpd.inform.data.array;

import com.tpd.inform.data.base.TPDFlashCachePolicy;

public class TPDFlashCacheVvSetConfig
{
	private String name;
	private TPDFlashCachePolicy policy;

	public TPDFlashCacheVvSetConfig( String name, TPDFlashCachePolicy policy )
	{
		this.name = name;
		this.policy = policy;
	}

	public String getName()
	{
		return name;
	}

	public TPDFlashCachePolicy getPolicy()
	{
		return policy;
	}

	public void setPolicy( TPDFlashCachePolicy policy )
	{
		this.policy = policy;
	}
}
