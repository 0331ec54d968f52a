/*
 * Pairs a list of candidate storage systems with the index of the one to preselect, exposing both
 * through VolumeSystemSelectorV1. The constructor stores the list reference and the index as
 * given, without checking that the index falls inside the list, so callers must keep the two
 * consistent.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemSelectorV1;

import java.util.List;

public class VolumeSystemSelectorWrapperV1 implements VolumeSystemSelectorV1 {

    private List<VolumeSystemDataV1> availableSystems;
    private int                      defaultSystemIndex;

    public VolumeSystemSelectorWrapperV1(List<VolumeSystemDataV1> availableSystems,
            int defaultSystemIndex) {
        this.availableSystems = availableSystems;
        this.defaultSystemIndex = defaultSystemIndex;
    }

    @Override
    public List<VolumeSystemDataV1> getMembers() {
        return this.availableSystems;
    }

    @Override
    public int getDefaultMember() {
        return this.defaultSystemIndex;
    }

}
