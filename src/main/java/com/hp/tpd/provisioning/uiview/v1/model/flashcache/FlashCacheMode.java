/*
 * Lists the flash cache modes, each with a fixed numeric code and English text that is turned into
 * a localized label on request.
 */
package com.hp.tpd.provisioning.uiview.v1.model.flashcache;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.hp.tpd.share.web.wrappers.base.EnumInterface;

/**
 * FlashCacheMode - the current Flash Cache mode enum.
 */
public enum FlashCacheMode implements EnumInterface, LocalizableEnum {
	UNKNOWN(0, "Unknown"),
	NOT_CONFIGURED(1, "Not Configured"),
	STANDARD(2, "Standard"),
	SIMULATION(3, "Simulation"),
	NOT_SUPPORTED(4, "Not Supported");

	/**
	 * The code is set explicitly, not taken from ordinal(), so reordering the constants keeps each
	 * code stable. Today the codes happen to run 0 to 4 in declaration order.
	 */
	private int value;
	private String unlocalizedString = null;

	FlashCacheMode(int val, String unlocalizedString) {
		this.value = val;
		this.unlocalizedString = unlocalizedString;
	}

	public int getStateValue() {
		return this.value;
	}

	public String getUnlocalizedString() {
		return this.unlocalizedString;
	}

	/**
	 * Passes this constant and its English text to LocalizableEnumHelper, which produces the text
	 * shown to the user.
	 */
	public String getLocalizedString() {
		return LocalizableEnumHelper.getLocalizedString(this, this.unlocalizedString);
	}

}
