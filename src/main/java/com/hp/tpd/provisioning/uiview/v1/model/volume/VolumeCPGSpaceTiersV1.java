/*
 * Mutable holder of up to three tiers, each a VolumeCPGUserCopySpaceCPGV1, with one plain getter
 * and setter per tier and no validation.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

/**
 * Contains SpaceTier info
 */

public class VolumeCPGSpaceTiersV1 {
    /**
     * Each tier starts as null, and a tier never set keeps returning null from its getter.
     */
    private VolumeCPGUserCopySpaceCPGV1 tier0;
    private VolumeCPGUserCopySpaceCPGV1 tier1;
    private VolumeCPGUserCopySpaceCPGV1 tier2;

    public VolumeCPGUserCopySpaceCPGV1 getTier0 () {
        return tier0;
    }
    public VolumeCPGUserCopySpaceCPGV1 getTier1 () {
        return tier1;
    }
    public VolumeCPGUserCopySpaceCPGV1 getTier2 () {
        return tier2;
    }
    public void setTier0(VolumeCPGUserCopySpaceCPGV1 tier0) {
        this.tier0 = tier0;
    }
    public void setTier1(VolumeCPGUserCopySpaceCPGV1 tier1) {
        this.tier1 = tier1;
    }
    public void setTier2(VolumeCPGUserCopySpaceCPGV1 tier2) {
        this.tier2 = tier2;
    }

}
