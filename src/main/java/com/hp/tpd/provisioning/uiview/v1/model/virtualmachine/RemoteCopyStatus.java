/*
 * Defines the remote copy states as constants, each paired with a model integer that runs from -1
 * for Unknown up to 7 for Synced. A string matching a constant's exact name maps back to that
 * constant, and display text is localized under that name.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualmachine;

import com.hp.tpd.share.view.menu.LocalizableEnum;
import com.hp.tpd.share.view.menu.LocalizableEnumHelper;
import com.hp.tpd.share.web.wrappers.base.EnumInterface;

import org.apache.commons.lang3.StringUtils;

public enum RemoteCopyStatus implements EnumInterface, LocalizableEnum {
    /**
     * Values follow declaration order, so Stopped is 0, New is 5 and Syncing is 6.
     */
    Unknown(-1),
    Stopped(0),
    Stale(1),
    NotSynced(2),
    NewSyncFromSnap(3),
    NewPreSynced(4),
    New(5),
    Syncing(6),
    Synced(7);

    private int value;

    RemoteCopyStatus(int value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive. "Synced" yields Synced, while "synced", null or an
     * empty string yield null, not Unknown.
     */
    public static RemoteCopyStatus getRemoteCopyStatus(String value) {
        RemoteCopyStatus retVal = null;

        if (StringUtils.isNotEmpty(value)) {
            RemoteCopyStatus[] elList = RemoteCopyStatus.values();
            for (RemoteCopyStatus e : elList) {
                if (e.name().equals(value)) {
                    retVal = e;
                    break;
                }
            }
        }
        return retVal;
    }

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
