/*
 * Holds the flash cache RAID choices and the default choice, given as an int.
 */
package com.hp.tpd.provisioning.uiview.v1.model.flashcache;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FlashCacheRaidSelectorV1 - interface.
 */
public interface FlashCacheRaidSelectorV1 {
	@JsonProperty("members")
	List<FlashCacheRaidSelectionV1> getMembers();

	@JsonProperty("defaultMember")
	int getDefaultMember();
}
