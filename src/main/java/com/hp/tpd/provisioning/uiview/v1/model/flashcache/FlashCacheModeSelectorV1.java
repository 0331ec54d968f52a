/*
 * Holds the flash cache mode choices and the default choice, given as an int.
 */
package com.hp.tpd.provisioning.uiview.v1.model.flashcache;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FlashCacheModeSelectorV1 - interface.
 */
public interface FlashCacheModeSelectorV1 {
	@JsonProperty("members")
	List<FlashCacheModeSelectionV1> getMembers();

	@JsonProperty("defaultMember")
	int getDefaultMember();
}
