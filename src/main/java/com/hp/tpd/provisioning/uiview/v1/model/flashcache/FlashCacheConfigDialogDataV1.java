/*
 * Supplies the flash cache configuration dialog with the current cache state, available SSD space
 * and volume set policies. It also feeds a chain of selectors: mode choices hold a RAID selector,
 * and each RAID choice holds a size selector.
 */
package com.hp.tpd.provisioning.uiview.v1.model.flashcache;

import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FlashCacheConfigDialogDataV1 is a view with container types required for the flash cache configuration dialog.
 */
public interface FlashCacheConfigDialogDataV1 extends BaseGet {
	@JsonProperty("currentState")
	FlashCacheStateV1 getCurrentState();

	@JsonProperty("modeSelector")
	FlashCacheModeSelectorV1 getModeSelector();

	@JsonProperty("ssdSpaceAvailableGiB")
	Double getSsdSpaceAvailableGiB();

	@JsonProperty("ssdR0SpaceAvailableGiB")
	Double getSsdR0SpaceAvailableGiB();

	@JsonProperty("policySelector")
	SelectorV1 getPolicySelector();

	@JsonProperty("vvSetPolicies")
	List<FlashCacheVvSetV1> getVvSetPolicies();

	/**
	 * A primitive boolean, so it always appears in the JSON as true or false.
	 */
	@JsonProperty("allowRaidModify")
	boolean getAllowRaidModify();
}
