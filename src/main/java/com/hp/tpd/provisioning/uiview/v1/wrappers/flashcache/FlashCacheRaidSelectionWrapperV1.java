/*
 * Describes one RAID choice for flash cache. The display name and key are handled by
 * SelectorDataWrapperV1, and this class adds an optional reason the choice cannot be used and an
 * optional selector of the sizes offered for it. Setters return the same instance so calls can be
 * chained.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.flashcache;

import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashCacheRaidSelectionV1;
import com.hp.tpd.provisioning.uiview.v1.model.flashcache.FlashNotCapableReasons;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorDataWrapperV1;

public class FlashCacheRaidSelectionWrapperV1 extends SelectorDataWrapperV1 implements FlashCacheRaidSelectionV1
{
	/**
	 * Both extra fields stay null until their setters are called.
	 */
	private FlashNotCapableReasons invalidReason = null;
	private SelectorV1 sizeSelector = null;

	public FlashCacheRaidSelectionWrapperV1(String localizedDisplayName, String key)
	{
		super(localizedDisplayName, key);
	}

	public FlashCacheRaidSelectionWrapperV1 setInvalidReason(FlashNotCapableReasons invalidReason)
	{
		this.invalidReason = invalidReason;
		return this;
	}

	public FlashCacheRaidSelectionWrapperV1 setSizeSelector(SelectorV1 sizeSelector)
	{
		this.sizeSelector = sizeSelector;
		return this;
	}

	@Override
	public FlashNotCapableReasons getInvalidReason()
	{
		return this.invalidReason;
	}

	@Override
	public SelectorV1 getSizeSelector()
	{
		return this.sizeSelector;
	}
}
