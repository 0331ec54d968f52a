/*
 * Top-level storage-object choices (CPGs, device type, virtual volumes, hosts). Each constant
 * keeps an English label that the shared helper turns into display text together with the
 * constant.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;

public enum StorageObjectMenuEnum implements LocalizableEnum {
    CPG("CPGs"),
    DISKTYPE("Device Type"),
    VIRTUALVOLUMES("Virtual Volumes"),
    HOSTS("Hosts");

    private String unlocalizedString = null;

    private StorageObjectMenuEnum(String unlocalizedString) {
        this.unlocalizedString = unlocalizedString;
    }

    @Override
    public String getLocalizedString() {
        return LocalizableEnumHelper.getLocalizedString(this, unlocalizedString);
    }
}
