/*
 * Turns an enum constant into a message key and looks up its localized text, passing the
 * constant's unlocalized text along.
 */
package com.hp.tpd.share.view.menu;

import com.hp.tpd.share.locale.ViewUtils;

/**
 * Localizes enum constants under the key "&lt;EnumName&gt;.&lt;CONSTANT&gt;".
 */
public final class LocalizableEnumHelper {

    private LocalizableEnumHelper() {
    }

    public static String getLocalizedString(Enum<?> constant, String unlocalizedString) {
        // getDeclaringClass is used instead of getClass because a constant with its own body is an
        // anonymous subclass whose simple name is empty; ONE_HOUR gives the key
        // "TimeRangeMenuEnum.ONE_HOUR".
        return ViewUtils.localizedString(
                constant.getDeclaringClass().getSimpleName() + "." + constant.name(),
                unlocalizedString);
    }
}
