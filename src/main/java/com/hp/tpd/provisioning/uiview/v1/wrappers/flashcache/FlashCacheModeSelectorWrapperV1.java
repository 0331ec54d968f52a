/*
 * Holds the flash cache mode choices and the index of the default choice, exactly as passed to the
 * constructor.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache;

import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheModeSelectionV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheModeSelectorV1;

import java.util.List;

public class FlashCacheModeSelectorWrapperV1 implements FlashCacheModeSelectorV1
{
	private List<FlashCacheModeSelectionV1> members;
	/**
	 * An index into members, not a member itself; the constructor does not check it against the
	 * list size.
	 */
	private int defaultIndex;

	public FlashCacheModeSelectorWrapperV1(List<FlashCacheModeSelectionV1> members,
			int defaultIndex)
	{
		this.members = members;
		this.defaultIndex = defaultIndex;
	}

	@Override
	public List<FlashCacheModeSelectionV1> getMembers()
	{
		return members;
	}

	@Override
	public int getDefaultMember()
	{
		return defaultIndex;
	}
}
