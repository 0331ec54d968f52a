/*
 * Describes one choice in a flash cache mode selector. The display name and key are handled by
 * SelectorDataWrapperV1, and this class adds an optional reason the mode cannot be used, an
 * optional nested RAID selector and a flag telling whether RAID choices should be shown. Its
 * setters return the same instance for chaining.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache;

import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheModeSelectionV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheRaidSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashNotCapableReasons;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorDataWrapperV1;

public class FlashCacheModeSelectionWrapperV1 extends SelectorDataWrapperV1 implements FlashCacheModeSelectionV1
{
	/**
	 * Null unless setInvalidReason is called; raidSelector likewise stays null until it is set.
	 */
	private FlashNotCapableReasons invalidReason = null;
	private FlashCacheRaidSelectorV1 raidSelector = null;
	/**
	 * Defaults to true, so RAID choices are shown unless a caller turns them off.
	 */
	private boolean showRaidSelection = true;

	public FlashCacheModeSelectionWrapperV1(String localizedDisplayName,
			String key)
	{
		super(localizedDisplayName, key);
	}

	public FlashCacheModeSelectionWrapperV1 setInvalidReason(FlashNotCapableReasons invalidReason)
	{
		this.invalidReason = invalidReason;
		return this;
	}

	public FlashCacheModeSelectionWrapperV1 setRaidSelector(FlashCacheRaidSelectorV1 raidSelector)
	{
		this.raidSelector = raidSelector;
		return this;
	}

	public FlashCacheModeSelectionWrapperV1 setShowRaidSelection(boolean showRaidSelection)
	{
		this.showRaidSelection = showRaidSelection;
		return this;
	}

	@Override
	public FlashNotCapableReasons getInvalidReason()
	{
		return this.invalidReason;
	}

	@Override
	public FlashCacheRaidSelectorV1 getRaidSelector()
	{
		return this.raidSelector;
	}

	@Override
	public boolean getShowRaidSelection()
	{
		return this.showRaidSelection;
	}
}
