/*
 * Defines the remote copy roles as constants, each paired with an integer model value: Unknown is
 * -1, Primary is 0 and Secondary is 1. Text for display comes from the shared localization helper,
 * keyed by the constant's name.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualmachine;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.hp.tpd.share.web.wrappers.base.EnumInterface;

import org.apache.commons.lang3.StringUtils;

public enum RemoteCopyRole implements EnumInterface, LocalizableEnum {

    Unknown(-1),
    Primary(0),
    Secondary(1);

    private int value;

    RemoteCopyRole(int value) {
        this.value = value;
    }

    /**
     * Looks up a role by its exact, case-sensitive constant name. "Primary" yields Primary, but
     * "primary", null or an empty string yield null rather than Unknown.
     */
    public static RemoteCopyRole getRemoteCopyRole(String value) {
        RemoteCopyRole retVal = null;

        if (StringUtils.isNotEmpty(value)) {
            RemoteCopyRole[] elList = RemoteCopyRole.values();
            for (RemoteCopyRole e : elList) {
                if (e.name().equals(value)) {
                    retVal = e;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * Returns the paired model integer, for example 1 for Secondary.
     */
    public int getStateValue() {
        return value;
    }

    @Override
    public String toString() {
        return name();
    }

    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, name());
    }
}
