/*
 * Carries the dialog data for converting volumes: a capacity unit, the storage systems, one info
 * entry per volume, and two flags that show compression and dedup fields. It is filled through
 * plain setters and read through ConvertVolumeDialogDataV1. Equality and hashing use only the
 * unit, systems and volume list, so the two flags never affect them.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ConvertVirtualVolumeInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.ConvertVolumeDialogDataV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Wrapper for request to convert volume
 */
public class ConvertVolumeDialogDataWrapperV1 extends BaseGetWrapper implements
        ConvertVolumeDialogDataV1 {

    private CapacityUnit capacityUnit;
    private List<StorageSystemViewV1> systems;
    /**
     * Null until setVolumesInfo runs. The flags default to false, though the compression flag is
     * boxed and its setter accepts null.
     */
    private List<ConvertVirtualVolumeInfoV1> volumesInfo = null;
    private Boolean showCompressionFields = false;
    private boolean showDedupFields = false;

    @Override
    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    @Override
    public List<StorageSystemViewV1> getSystems() {
        return this.systems;
    }

    @Override
    public List<ConvertVirtualVolumeInfoV1> getVolumesInfo() {
        return volumesInfo;
    }

    public void setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public void setSystems(List<StorageSystemViewV1> systems) {
        this.systems = systems;
    }

    public void setVolumesInfo(List<ConvertVirtualVolumeInfoV1> volumesInfo) {
        this.volumesInfo = volumesInfo;
    }

    @Override
    public Boolean getShowCompressionFields() {
        return showCompressionFields;
    }

    public void setShowCompressionFields(Boolean showCompressionFields) {
        this.showCompressionFields = showCompressionFields;
    }

    @Override
    public boolean getShowDedupFields() {
        return showDedupFields;
    }

    public void setShowDedupFields(boolean showDedupFields) {
        this.showDedupFields = showDedupFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConvertVolumeDialogDataWrapperV1 other = (ConvertVolumeDialogDataWrapperV1) o;
        // The lists are compared with their own equals, element by element in order.
        return new EqualsBuilder()
                .append(capacityUnit, other.capacityUnit)
                .append(systems, other.systems)
                .append(volumesInfo, other.volumesInfo)
                .isEquals();
    }

    /**
     * Non-instances, including null, sort as -1. The unit is compared directly, but the two lists
     * are ordered by their hash codes, with a null list counting as 0. Equal lists therefore
     * compare as 0, while unequal lists order by hash value rather than by content.
     */
    public int compareTo(Object o) {

        if (this == o) {
            return 0;
        }
        if (!(o instanceof ConvertVolumeDialogDataWrapperV1)) {
            return -1;
        }
        ConvertVolumeDialogDataWrapperV1 other = (ConvertVolumeDialogDataWrapperV1) o;
        return new CompareToBuilder()
                .append(capacityUnit, other.capacityUnit)
                .append(Objects.hashCode(systems), Objects.hashCode(other.systems))
                .append(Objects.hashCode(volumesInfo), Objects.hashCode(other.volumesInfo))
                .toComparison();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances share a hash.
        return Objects.hash(capacityUnit, systems, volumesInfo);
    }
}
