package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.hp.tpd.share.web.wrappers.base.EnumInterface;

/**
 *         Define the Source Type values.
 */
public enum ExportSourceType implements EnumInterface, LocalizableEnum {
    /**
     * The first argument is the model index returned by getStateValue. The second is the display
     * text passed to localization.
     */
    VOLUME(0, "Volume"), VOLUME_SET(1, "Volume set");

    private int value;

    private String unlocalizedString = null;

    /**
     * Constructs an enumeration value that contains the corresponding
     * valueIndex and unlocalized value.
     *
     * @param valueIndex
     *            - Corresponds to the model value for the source type
     * @param unlocalizedString
     *            - Unlocalized display text
     */
    ExportSourceType(int valueIndex, String unlocalizedString) {
        this.value = valueIndex;
        this.unlocalizedString = unlocalizedString;
    }

    public int getStateValue() {
        return value;
    }

    public String getLocalizedString() {
        // Localizes the display text, e.g. "Volume set", rather than the constant name VOLUME_SET
        // used by the remote copy enums.
        return LocalizableEnumHelper.getLocalizedString(this, unlocalizedString);
    }
}
