/*
 * Three host DIF policies, each holding a fixed unlocalized label that is turned into display text
 * through LocalizableEnumHelper.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;

public enum VolumeHostDifEnum implements LocalizableEnum {

    POLICY_3PAR_HOSTDIF("3PAR DIF"),

    POLICY_NO_HOSTDIF("No host DIF"),

    POLICY_STD_HOSTDIF("Standard SCSI DIF");

    private String unlocalizedString = null;

    private VolumeHostDifEnum(String unlocalizedString) {
        this.unlocalizedString = unlocalizedString;
    }

    @Override
    public String getLocalizedString() {
        // Delegates to LocalizableEnumHelper, passing this constant together with its fixed label.
        return LocalizableEnumHelper.getLocalizedString(this, unlocalizedString);
    }
}
