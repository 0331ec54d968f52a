/*
 * Lists the raw and usable (RAID) capacity choices. Each constant keeps its English label and
 * passes it, together with itself, to the shared helper to get display text.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;

public enum DataTypesMenuEnum implements LocalizableEnum {
    RAW("Raw"),
    USABLE("Usable (RAID)");

    private String unlocalizedString = null;

    private DataTypesMenuEnum(String unlocalizedString) {
        this.unlocalizedString = unlocalizedString;
    }

    @Override
    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, unlocalizedString);
    }
}
