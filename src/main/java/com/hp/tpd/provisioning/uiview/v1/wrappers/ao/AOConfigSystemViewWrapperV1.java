/*
 * Extends the storage system view with AO-specific facts about the array found by the inherited
 * system WWN: whether AO is licensed, whether tier limits are supported, and the AO mode choices.
 * The license and version checks look the array up again on every call. The mode selector is built
 * once and cached in aoModes.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.ao;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigSystemViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.util.TPDCalculateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class for the system View.
 */
public class AOConfigSystemViewWrapperV1 extends StorageSystemViewWrapperV1 implements AOConfigSystemViewV1 {

    /**
     * Cached mode selector. It stays null until getAoModes first runs and is reused after that.
     */
    private SelectorWrapperV1 aoModes;

    @Override
    public boolean getIsLicensed() {
        final TPDStorageArray array = SystemUtil.getStorageArray(super.getSystemWWN());
        // A missing array or a missing license reports unlicensed.
        return array != null && array.getLicense() != null ? array.getLicense().isAOEnabled() : false;
    }

    @Override
    public boolean getIsTierLimitSupported() {
        // Tier limits need a non-null array at or above the version that makeTpdVersion builds
        // from "3.2.2".
        final TPDStorageArray array = SystemUtil.getStorageArray(super.getSystemWWN());
        /*
         * If the system's array version is less than the required version, tier limits will not be
         * supported.
         */
        return (array != null ? array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2")) : false);
    }

    @Override
    public SelectorWrapperV1 getAoModes() {

        if (aoModes == null) {
            SystemUtil.getStorageArray(super.getSystemWWN());

            final List<SelectorDataV1> modeList = new ArrayList<>();
            modeList.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.aoModePerformance", "Performance"), "Performance"));
            modeList.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.aoModeBalanced", "Balanced"), "Balanced"));
            modeList.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.aoModeCost", "Cost"), "Cost"));
            // modeList.size() minus 2 is index 1, so Balanced is preselected.
            aoModes = new SelectorWrapperV1(modeList, modeList.size() - 2);
        }

        return aoModes;

    }

}
