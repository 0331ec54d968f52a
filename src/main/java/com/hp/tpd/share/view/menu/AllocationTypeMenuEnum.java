/*
 * The provisioning types a menu offers. Each gets its shown text from LocalizableEnumHelper, with
 * its English text as the default.
 */
package com.hp.tpd.share.view.menu;

/**
 * The provisioning (allocation) types a user can pick. The ordinal is the menu index.
 */
public enum AllocationTypeMenuEnum implements LocalizableEnum {
    /**
     * Reordering the constants changes their menu indexes.
     */
    PROVTYPE_FULL("Full"),
    PROVTYPE_THIN("Thin"),
    PROVTYPE_DEDUP("Thin deduplicated");

    private final String unlocalizedString;

    AllocationTypeMenuEnum(String unlocalizedString) {
        this.unlocalizedString = unlocalizedString;
    }

    @Override
    public String getLocalizedString() {
        // Passes the English text such as "Thin" to the helper with the constant.
        return LocalizableEnumHelper.getLocalizedString(this, unlocalizedString);
    }
}
