/*
 * Plain holder for one volume set's flash cache row: its name, its member count, whether caching
 * is enabled and its size in both GiB and GB.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache;

import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheVvSetV1;

public class FlashCacheVvSetWrapperV1 implements FlashCacheVvSetV1
{
	private String setName;
	private boolean isCacheEnabled;
	private long memberCount;
	/**
	 * The GiB and GB sizes are set separately and nothing here converts one into the other, so a
	 * caller must keep them consistent.
	 */
	private double sizeInGiB;
	private double sizeInGB;

	@Override
	public String getSetName()
	{
		return setName;
	}

	@Override
	public long getMembersCount()
	{
		return memberCount;
	}

	@Override
	public double getSizeInGiB()
	{
		return sizeInGiB;
	}

	@Override
	public double getSizeInGB()
	{
		return sizeInGB;
	}

	@Override
	public boolean isCacheEnabled()
	{
		return isCacheEnabled;
	}

	@Override
	public void setMembersCount(long memberCount)
	{
		this.memberCount = memberCount;
	}

	@Override
	public void setIsCacheEnabled(boolean isCacheEnabled)
	{
		this.isCacheEnabled = isCacheEnabled;
	}

	@Override
	public void setSetName(String setName)
	{
		this.setName = setName;
	}

	@Override
	public void setSizeInGiB(double sizeInGiB)
	{
		this.sizeInGiB = sizeInGiB;
	}

	@Override
	public void setSizeInGB(double sizeInGB)
	{
		this.sizeInGB = sizeInGB;
	}
}
