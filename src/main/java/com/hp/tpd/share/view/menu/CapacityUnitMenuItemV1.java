/*
 * A serializable menu entry for a capacity unit: its index as key and its shown text as value. A
 * static lookup builds an entry from a CapacityUnit.
 */
package com.hp.tpd.share.view.menu;

import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One capacity unit of a menu.
 */
public class CapacityUnitMenuItemV1 {

    private final CapacityUnitMenuEnum key;

    public CapacityUnitMenuItemV1(CapacityUnitMenuEnum key) {
        this.key = key;
    }

    /**
     * @return the item of the unit; GiB's for a unit the menu does not offer
     */
    public static CapacityUnitMenuItemV1 menuItemOf(CapacityUnit unit) {
        // Takes the first menu constant whose unit is the same enum constant.
        for (CapacityUnitMenuEnum item : CapacityUnitMenuEnum.values()) {
            if (item.getUnit() == unit) {
                return new CapacityUnitMenuItemV1(item);
            }
        }
        // A unit the menu lacks, or null, gives the GiB entry, index 1.
        return new CapacityUnitMenuItemV1(CapacityUnitMenuEnum.GiB);
    }

    public CapacityUnitMenuEnum getKey() {
        return key;
    }

    @JsonProperty("key")
    public int getIndex() {
        // The constant's ordinal: GiB gives 1.
        return key.ordinal();
    }

    @JsonProperty("value")
    public String getValue() {
        return key.getLocalizedString();
    }
}
