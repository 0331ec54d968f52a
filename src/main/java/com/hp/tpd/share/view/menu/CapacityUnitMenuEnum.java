/*
 * The capacity units a menu offers, each tied to its CapacityUnit. The shown text comes from
 * LocalizableEnumHelper, with the unit's name as the default.
 */
package com.hp.tpd.share.view.menu;

import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

/**
 * The capacity units a user can pick. The ordinal is the menu index.
 */
public enum CapacityUnitMenuEnum implements LocalizableEnum {
    /**
     * Order sets the index: MiB 0, GiB 1, TiB 2.
     */
    MiB(CapacityUnit.MiB),
    GiB(CapacityUnit.GiB),
    TiB(CapacityUnit.TiB);

    private final CapacityUnit unit;

    CapacityUnitMenuEnum(CapacityUnit unit) {
        this.unit = unit;
    }

    public CapacityUnit getUnit() {
        return unit;
    }

    @Override
    public String getLocalizedString() {
        // Passes the unit's name, such as "GiB", as the default text.
        return LocalizableEnumHelper.getLocalizedString(this, unit.name());
    }
}
