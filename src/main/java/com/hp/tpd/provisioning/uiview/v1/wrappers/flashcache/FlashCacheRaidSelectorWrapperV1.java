/*
 * Holds the RAID choices offered for flash cache and the index of the default one, both stored as
 * the constructor received them.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache;

import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheRaidSelectionV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheRaidSelectorV1;

import java.util.List;

public class FlashCacheRaidSelectorWrapperV1 implements FlashCacheRaidSelectorV1
{
	private List<FlashCacheRaidSelectionV1> members;
	/**
	 * Position within members; getDefaultMember returns this number, not the element, and nothing
	 * checks that it is in range.
	 */
	private int defaultIndex;

	public FlashCacheRaidSelectorWrapperV1(List<FlashCacheRaidSelectionV1> members, int defaultIndex)
	{
		this.members = members;
		this.defaultIndex = defaultIndex;
	}

	@Override
	public List<FlashCacheRaidSelectionV1> getMembers()
	{
		return members;
	}

	@Override
	public int getDefaultMember()
	{
		return defaultIndex;
	}
}
