/*
 * Serializes a menu option to JSON as three values: its parameter name, its constant's name as the
 * key, and a label that is localized when the constant supports it.
 */
package com.hp.tpd.share.view.menu;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One option of a view menu: the name of the parameter it sets, the enum constant it stands for
 * and that constant's display text.
 */
public class MenuOptionV1<E extends Enum<E>> {

    private final String name;

    private final E key;

    public MenuOptionV1(String name, E key) {
        this.name = name;
        this.key = key;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("key")
    public String getKey() {
        // A null key serializes as null instead of failing.
        return key == null ? null : key.name();
    }

    /**
     * The localized text of a LocalizableEnum key, else the constant's name.
     */
    @JsonProperty("label")
    public String getLabel() {
        // A null key fails this test and falls through, so its label is null too; a
        // TimeRangeMenuEnum.ONE_HOUR key takes its label from the localized
        // "TimeRangeMenuEnum.ONE_HOUR".
        if (key instanceof LocalizableEnum) {
            return ((LocalizableEnum) key).getLocalizedString();
        }
        return getKey();
    }
}
