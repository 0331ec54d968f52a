/*
 * One option for a bond-mode combo box, pairing a numeric mode id with the text displayed for it.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsBondModeComboViewV1;

public class FsBondModeComboViewWrapperV1 implements FsBondModeComboViewV1 {
    private int bondModeId;
    private String bondModeDisplayText;

    /**
     * The no-argument form leaves the id at 0 and the text null until the setters run; the
     * two-argument form sets both at once.
     */
    public FsBondModeComboViewWrapperV1() {
    }

    public FsBondModeComboViewWrapperV1(int bondModeId, String bondModeDisplayText) {
        this.bondModeId = bondModeId;
        this.bondModeDisplayText = bondModeDisplayText;
    }

    @Override
    public int getBondModeId() {
        return bondModeId;
    }

    @Override
    public String getBondModeDisplayText() {
        return bondModeDisplayText;
    }

    public void setBondModeId(int bondModeId) {
        this.bondModeId = bondModeId;
    }

    public void setBondModeDisplayText(String bondModeDisplayText) {
        this.bondModeDisplayText = bondModeDisplayText;
    }
}
