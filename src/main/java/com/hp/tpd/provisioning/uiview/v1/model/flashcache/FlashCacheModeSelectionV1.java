/*
 * Represents one choice in the flash cache mode selector, with the reason it cannot be used, its
 * nested RAID selector and whether to show that selector.
 */
package com.hp.tpd.provisioning.uiview.v1.model.flashcache;

import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorDataV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FlashCacheModeSelectionV1 - interface.
 */
public interface FlashCacheModeSelectionV1 extends SelectorDataV1 {
	@JsonProperty("invalidReason")
	FlashNotCapableReasons getInvalidReason();

	@JsonProperty("raidSelector")
	FlashCacheRaidSelectorV1 getRaidSelector();

	@JsonProperty("showRaidSelection")
	boolean getShowRaidSelection();
}
