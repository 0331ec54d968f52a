/*
 * Lists the flash cache system policies, each with a fixed numeric code and English text used for
 * localized display.
 */
package com.hp.tpd.provisioning.uiview.v1.model.flashcache;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.hp.tpd.share.web.wrappers.base.EnumInterface;

/**
 * FlashCachePolicy - the current Flash Cache policy enum.
 */
public enum FlashCachePolicy implements EnumInterface, LocalizableEnum {
	UNKNOWN(0, "Unknown"),
	/**
	 * Code that checks for CLEAR uses the constant name, while the user sees the text "Enabled
	 * Volume Sets"; the two are independent.
	 */
	CLEAR(1, "Enabled Volume Sets"),
	ENABLED(2, "Enabled All Volumes"),
	DISABLED(3, "Disabled");

	private int value;
	private String unlocalizedString = null;

	FlashCachePolicy(int val, String unlocalizedString) {
		this.value = val;
		this.unlocalizedString = unlocalizedString;
	}

	/**
	 * Returns the explicit code (0 to 3 here), which stays the same if constants are reordered,
	 * unlike ordinal().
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
