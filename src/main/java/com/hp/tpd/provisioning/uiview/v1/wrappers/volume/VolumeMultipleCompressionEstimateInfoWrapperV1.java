/*
 * Gathers compression estimate info for several volumes. addVolumeCompressionEstimateInfo appends
 * every entry to one list and, when the entry has no compression estimate inhibitor, also appends
 * its UID to a second list, so both keep call order. Equality and ordering rest on the sum of the
 * entries' hash codes.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCompressionEstimateInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeMultipleCompressionEstimateInfoV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;

public class VolumeMultipleCompressionEstimateInfoWrapperV1 extends BaseGetWrapper<VolumeMultipleCompressionEstimateInfoWrapperV1>
        implements VolumeMultipleCompressionEstimateInfoV1 {

    private List<VolumeCompressionEstimateInfoV1> volumeCompressionEstimateInfoList = new ArrayList<VolumeCompressionEstimateInfoV1>();
    /**
     * Returned by getCompressionEstimatableIdsList. It holds UIDs and is filled only by the add
     * method.
     */
    private List<String> compressionEstimatableUidsList = new ArrayList<String>();

    @Override
    public List<VolumeCompressionEstimateInfoV1> getVolumeCompressionEstimateInfoList() {
        return this.volumeCompressionEstimateInfoList;
    }

    @Override
    public List<String> getCompressionEstimatableIdsList() {
        return this.compressionEstimatableUidsList;
    }

    /**
     * The entry is listed even when inhibited; only the UID list depends on the inhibitor flag.
     */
    public void addVolumeCompressionEstimateInfo(VolumeCompressionEstimateInfoV1 volumeCompressionEstimateInfo) {
        this.volumeCompressionEstimateInfoList.add(volumeCompressionEstimateInfo);
        if (!volumeCompressionEstimateInfo.getHasCompressionEstimateInhibitor()) {
            this.compressionEstimatableUidsList.add(volumeCompressionEstimateInfo.getUid());
        }
    }

    @Override
    public int hashCode() {
        // The sum ignores order: entries hashing to 3 and 5 give 8 whichever comes first.
        int hash = 0;
        for (VolumeCompressionEstimateInfoV1 vInfo : this.volumeCompressionEstimateInfoList) {
            hash += vInfo.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VolumeMultipleCompressionEstimateInfoWrapperV1)) {
            return false;
        }

        VolumeMultipleCompressionEstimateInfoWrapperV1 other = (VolumeMultipleCompressionEstimateInfoWrapperV1)o;

        return this.compareTo(other) == 0;
    }

    @Override
    public int compareTo(VolumeMultipleCompressionEstimateInfoWrapperV1 o) {
        if (this == o) {
            return 0;
        }
        // Returns the difference of the hash sums. Sums of 8 and 5 give 3, so this wrapper sorts
        // after the other, and equals treats a result of 0 as equal.
        return this.hashCode() - o.hashCode();
    }

}
