/*
 * Adapts one TPDCpg to the read-only CPG view used by the AO dialogs. Each getter reads the
 * wrapped CPG on demand, the RAID type is turned into display text by WrapperUtil, and the
 * snapshot growth thresholds are exposed only when they are positive.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.ao;

import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigCpgViewV1;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDRaid;

/**
 * Wrapper class for the view version of CPG.
 */
public class AOConfigCpgViewWrapperV1 implements AOConfigCpgViewV1 {

    private TPDCpg cpg;

    public AOConfigCpgViewWrapperV1(TPDCpg cpg) {
        this.cpg = cpg;
    }

    @Override
    public String getCPGName() {
        return cpg.getName();
    }

    @Override
    public String getRAIDType() {

        TPDRaid raid = cpg.getRaid();

        return WrapperUtil.getFriendlyRaidText(raid);
    }

    @Override
    public String getDeviceType() {
        return cpg.getDeviceType().toString();
    }

    @Override
    public Long getGrowthWarningBytes() {
        // A missing snap-grow record, or a warning of zero or less, gives null instead of a
        // number. For example, a warning of 0 yields null and 1024 yields 1024.
        return cpg.getSnapGrowData() != null && cpg.getSnapGrowData().getWarning() > 0 ? cpg.getSnapGrowData().getWarning() : null;
    }

    @Override
    public Long getGrowthLimitBytes() {
        // The limit follows the same rule as the warning: no snap-grow record or a limit of zero
        // or less gives null.
        return cpg.getSnapGrowData() != null && cpg.getSnapGrowData().getLimit() > 0 ? cpg.getSnapGrowData().getLimit() : null;
    }

}
