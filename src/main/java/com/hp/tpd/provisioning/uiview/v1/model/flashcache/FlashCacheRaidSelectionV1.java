/*
 * Represents one RAID choice for flash cache, with the reason it cannot be used and a nested
 * selector of allowed sizes.
 */
package com.hp.tpd.provisioning.uiview.v1.model.flashcache;

import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FlashCacheRaidSelectionV1 - interface representing data about flash cache.
 */
public interface FlashCacheRaidSelectionV1 extends SelectorDataV1 {
	@JsonProperty("invalidReason")
	FlashNotCapableReasons getInvalidReason();

	@JsonProperty("sizeSelector")
	SelectorV1 getSizeSelector();
}
