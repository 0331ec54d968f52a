/*
 * Lists three volume compression states, each holding an unlocalized label that is turned into
 * display text only when asked.
 */
package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;

public enum VolumeCompressionState implements LocalizableEnum {

    YES("Yes"),NO("No"), PARTIAL("Partial");
    
    private String unlocalizedString;
    
    VolumeCompressionState(String unlocalizedString) {
        this.unlocalizedString = unlocalizedString;
    }

    public String getLocalizedString()
    {
        // Hands both this constant and its label to LocalizableEnumHelper and returns whatever
        // text it yields.
        return LocalizableEnumHelper.getLocalizedString(this, unlocalizedString);
    }

}
