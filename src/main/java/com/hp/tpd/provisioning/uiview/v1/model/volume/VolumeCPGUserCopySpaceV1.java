/*
 * An immutable summary of one space of a volume. It is built once through the constructor and read
 * through getters, and the CPG list is kept as the reference passed in.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import java.util.List;

/**
 * A volume's user or copy space: whether its CPG has an adaptive optimization configuration (and
 * which), the total used and the part in each CPG, tiers first.
 */
public class VolumeCPGUserCopySpaceV1 {

    private final boolean aoConfig;
    private final String aoConfigUid;
    private final String aoConfigName;
    /**
     * Boxed, so the total can be null.
     */
    private final Double totalUsed;
    /**
     * The list is stored by reference, so later changes to the caller's list show through getCPGs.
     */
    private final List<VolumeCPGUserCopySpaceCPGV1> cpgs;

    public VolumeCPGUserCopySpaceV1(boolean aoConfig, String aoConfigUid, String aoConfigName, Double totalUsed,
            List<VolumeCPGUserCopySpaceCPGV1> cpgs) {
        this.aoConfig = aoConfig;
        this.aoConfigUid = aoConfigUid;
        this.aoConfigName = aoConfigName;
        this.totalUsed = totalUsed;
        this.cpgs = cpgs;
    }

    public boolean isAOConfig() {
        return aoConfig;
    }

    public String getAOConfigUid() {
        return aoConfigUid;
    }

    public String getAOConfigName() {
        return aoConfigName;
    }

    public Double getTotalUsed() {
        return totalUsed;
    }

    public List<VolumeCPGUserCopySpaceCPGV1> getCPGs() {
        return cpgs;
    }
}
