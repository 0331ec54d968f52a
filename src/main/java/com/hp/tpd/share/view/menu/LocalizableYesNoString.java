/*
 * Two constants whose display text comes from the shared enum localizer, keyed by this enum's name
 * and the constant's name.
 */
package com.hp.tpd.share.view.menu;

/**
 * The words "Yes" and "No" as the views show them, localized.
 */
public enum LocalizableYesNoString implements LocalizableEnum {

    YES("Yes"),

    NO("No");

    private String unlocalizedString = null;

    private LocalizableYesNoString(String unlocalizedString) {
        this.unlocalizedString = unlocalizedString;
    }

    @Override
    public String getLocalizedString() {
        // YES looks up "LocalizableYesNoString.YES" and carries "Yes" as its unlocalized text.
        return LocalizableEnumHelper.getLocalizedString(this, unlocalizedString);
    }
}
