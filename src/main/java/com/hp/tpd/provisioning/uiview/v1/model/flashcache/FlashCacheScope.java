/*
 * Lists whether flash cache applies to all volumes or to selected volume sets, plus an unknown
 * state. Each constant has a fixed code and English text that is localized for display.
 */
package com.hp.tpd.provisioning.uiview.v1.model.flashcache;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.hp.tpd.share.web.wrappers.base.EnumInterface;

/**
 * FlashCacheScope - the current Flash Cache scope enum.
 */
public enum FlashCacheScope implements EnumInterface, LocalizableEnum {
	UNKNOWN(0, "Unknown"),
	ALL_VOLUMES(1, "All Volumes"),
	SELECTED_SETS(2, "Volume Sets");

	private int value;
	private String unlocalizedString = null;

	FlashCacheScope(int val, String unlocalizedString) {
		this.value = val;
		this.unlocalizedString = unlocalizedString;
	}

	/**
	 * Codes run 0 to 2 and are stored explicitly, so they do not depend on declaration order.
	 */
	public int getStateValue() {
		return this.value;
	}

	public String getUnlocalizedString() {
		return this.unlocalizedString;
	}

	public String getLocalizedString() {
		return LocalizableEnumHelper.getLocalizedString(this, this.unlocalizedString);
	}

}
