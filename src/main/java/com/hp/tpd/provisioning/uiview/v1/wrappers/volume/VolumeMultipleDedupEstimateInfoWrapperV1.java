/*
 * Holds dedup estimate info for several volumes, filled through addVolumeDedupEstimateInfo. That
 * method keeps every entry and, for entries without a dedup estimate inhibitor, keeps their IDs
 * too. Two wrappers compare by the sum of their entries' hash codes.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeDedupEstimateInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeMultipleDedupEstimateInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Dedup estimate info and estimatable IDs for a list of volumes.
 */
public class VolumeMultipleDedupEstimateInfoWrapperV1 extends BaseGetWrapper<VolumeMultipleDedupEstimateInfoWrapperV1>
        implements VolumeMultipleDedupEstimateInfoV1 {

    private List<VolumeDedupEstimateInfoV1> volumeDedupEstimateInfoList = new ArrayList<VolumeDedupEstimateInfoV1>();
    /**
     * Filled only by addVolumeDedupEstimateInfo, in call order, and holds a subset of the entries'
     * IDs.
     */
    private List<String> dedupEstimatableIdsList = new ArrayList<String>();



    /**
     * @return the volumeDedupEstimateInfoList
     */
    @Override
    public List<VolumeDedupEstimateInfoV1> getVolumeDedupEstimateInfo() {
        return this.volumeDedupEstimateInfoList;
    }

    /**
     * @return the dedupEstimatableIdsList
     */
    @Override
    public List<String> getDedupEstimatableIdsList() {
        return this.dedupEstimatableIdsList;
    }

    /**
     * An inhibited entry still goes into the info list; only its ID is left out.
     */
    public void addVolumeDedupEstimateInfo(VolumeDedupEstimateInfoV1 volumeDedupEstimateInfo) {
        this.volumeDedupEstimateInfoList.add(volumeDedupEstimateInfo);
        if (!volumeDedupEstimateInfo.getHasDedupEstimateInhibitor()) {
            this.dedupEstimatableIdsList.add(volumeDedupEstimateInfo.getId());
        }
    }

    @Override
    public int hashCode() {
        // Summing makes the hash independent of entry order, and an empty wrapper hashes to 0.
        int hash = 0;

        for (VolumeDedupEstimateInfoV1 vInfo : this.volumeDedupEstimateInfoList) {
            hash += vInfo.hashCode();
        }

        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VolumeMultipleDedupEstimateInfoWrapperV1)) {
            return false;
        }

        VolumeMultipleDedupEstimateInfoWrapperV1 other = (VolumeMultipleDedupEstimateInfoWrapperV1)o;

        // True exactly when compareTo returns 0, that is, when both hash sums match.
        return this.compareTo(other) == 0;
    }

    @Override
    public int compareTo(VolumeMultipleDedupEstimateInfoWrapperV1 o) {
        if (this == o) {
            return 0;
        }
        // Example: sums of 4 and 9 give -5, so this wrapper orders before the other.
        return this.hashCode() - o.hashCode();
    }

}
