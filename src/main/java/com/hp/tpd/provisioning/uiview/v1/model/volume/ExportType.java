package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.hp.tpd.share.web.wrappers.base.EnumInterface;

/**
 *         Define the Target Type values.
 */
public enum ExportType implements EnumInterface, LocalizableEnum {
    /**
     * Indexes run from 0 to 3 in declaration order. The text strings, not the constant names, feed
     * localization, so HOST_AND_PORT is shown from "Host and Port".
     */
    HOST(0, "Host"), HOST_SET(1, "Host Set"), HOST_AND_PORT(2, "Host and Port"), PORT(3, "Port");

    private int value;

    private String unlocalizedString = null;

    /**
     * Constructs an enumeration value that contains the corresponding
     * valueIndex and unlocalized value.
     * 
     * @param valueIndex
     *            - Corresponds to the model value for the export type
     * @param unlocalizedString
     *            - Unlocalized display text
     */
    ExportType(int valueIndex, String unlocalizedString) {
        this.value = valueIndex;
        this.unlocalizedString = unlocalizedString;
    }

    public int getStateValue() {
        return value;
    }

    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, unlocalizedString);
    }
}
