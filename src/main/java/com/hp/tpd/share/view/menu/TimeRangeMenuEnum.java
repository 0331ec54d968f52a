/*
 * Range choices, each localized under "TimeRangeMenuEnum.<CONSTANT>" with its English text passed
 * along as the unlocalized string.
 */
package com.hp.tpd.share.view.menu;

/**
 * The time ranges a history view offers.
 */
public enum TimeRangeMenuEnum implements LocalizableEnum {
    /**
     * The constants are declared from shortest to longest, so ordinal() and values() follow that
     * order.
     */
    ONE_HOUR("1 Hour"),
    FOUR_HOURS("4 Hours"),
    TWELVE_HOURS("12 Hours"),
    ONE_DAY("1 Day"),
    ONE_WEEK("1 Week"),
    ONE_MONTH("1 Month"),
    THREE_MONTHS("3 Months"),
    SIX_MONTHS("6 Months"),
    TWELVE_MONTHS("12 Months");

    private String unlocalizedString = null;

    private TimeRangeMenuEnum(String unlocalizedString) {
        this.unlocalizedString = unlocalizedString;
    }

    @Override
    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, unlocalizedString);
    }
}
