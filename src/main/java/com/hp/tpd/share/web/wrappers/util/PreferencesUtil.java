/*
 * Builds capacity unit menus whose default entry comes from a user preference. Also rounds numbers
 * half up to a fixed scale, optionally after a CapacityUnit conversion. Both menu builders read
 * the preference with GiB as the fallback and share one private builder.
 */
package com.hp.tpd.share.web.wrappers.util;

import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.view.menu.CapacityUnitMenuEnum;
import com.hp.tpd.share.view.menu.CapacityUnitMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Capacity menus and number formats that follow the user's preferences.
 */
public final class PreferencesUtil {

    private PreferencesUtil() {
    }

    /**
     * The capacity unit menu with the unit that the preference names (GiB when unset) as default.
     */
    public static CapacityUnitV1 buildCapacityUnitAndPreferences(String preferenceName) {
        return menu(UserPreferences.getUserCapacityUnit(preferenceName, CapacityUnit.GiB));
    }

    /**
     * The unit menu for file sizes, with the unit that the preference names (GiB when unset) as
     * default.
     */
    public static CapacityUnitV1 buildFileResizeUnitAndPreferences(String preferenceName) {
        return menu(UserPreferences.getUserCapacityUnit(preferenceName, CapacityUnit.GiB));
    }

    private static CapacityUnitV1 menu(CapacityUnit preferred) {
        // Items are added in CapacityUnitMenuEnum declaration order. The ordinal of the preferred
        // item's key is therefore also its index in this list, and the default index depends on
        // that match.
        final List<CapacityUnitMenuItemV1> items = new ArrayList<CapacityUnitMenuItemV1>();
        for (CapacityUnitMenuEnum item : CapacityUnitMenuEnum.values()) {
            items.add(new CapacityUnitMenuItemV1(item));
        }
        final int defaultIndex = CapacityUnitMenuItemV1.menuItemOf(preferred).getKey().ordinal();
        // The anonymous view returns the same list and index on every call; both are fixed when
        // the menu is built.
        return new CapacityUnitV1() {
            @Override
            public Collection<CapacityUnitMenuItemV1> getCapacityUnitMenu() {
                return items;
            }

            @Override
            public int getCapacityUnitsDefault() {
                return defaultIndex;
            }
        };
    }

    /**
     * The value rounded (half up) to the number of decimal places; null stays null.
     */
    public static BigDecimal formatDecimalPlaces(Double value, int decimalPlaces) {
        if (value == null) {
            return null;
        }
        // Double.toString gives the shortest decimal text of the double, not its exact binary
        // value. As a result, 2.675 rounds to 2.68 rather than 2.67.
        return new BigDecimal(value.toString()).setScale(decimalPlaces, RoundingMode.HALF_UP);
    }

    /**
     * The value converted between the units, rounded (half up) to the number of decimal places.
     */
    public static BigDecimal formatUnitsAndDecimalPlaces(double value, CapacityUnit from,
            CapacityUnit to, int decimalPlaces) {
        // The conversion is done in double and then rounded. For example, 1536 MiB to GiB with two
        // places gives 1.50.
        return formatDecimalPlaces(CapacityUnit.valueOf(value, from, to), decimalPlaces);
    }
}
