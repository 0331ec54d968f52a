/*
 * Carries the data for the tune-volume dialog: the capacity unit, the storage systems to show, and
 * one info entry per selected volume. It is a plain holder with void setters. equals and hashCode
 * both use the same three fields. compareTo orders first by unit and then by the hash codes of the
 * two lists, not by their contents.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.TuneVirtualVolumeInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.TuneVolumeDialogDataV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;

public class TuneVolumeDialogDataWrapperV1 extends BaseGetWrapper implements TuneVolumeDialogDataV1 {

    /*
     * This Wrapper assists in sending the data needed for the TuneVolumeDialog on the Ui.
     *
     * -------------------------------------- INSTANCE VARIABLES ------------------------------------------
     */

    private CapacityUnit capacityUnit;
    private List<StorageSystemViewV1> systems;

    /**
     * Stays null until setVolumesInfo is called; the getter returns the stored list itself.
     */
    private List<TuneVirtualVolumeInfoV1> volumesInfo = null;

    // ---------------------------- Implements -- TuneVolumeDialogDataV1 ----------------------------------------
    @Override
    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    @Override
    public List<StorageSystemViewV1> getSystems() {
        return systems;
    }

    @Override
    public List<TuneVirtualVolumeInfoV1> getVolumesInfo() {
        return volumesInfo;
    }

    public void setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public void setSystems(List<StorageSystemViewV1> systems) {
        this.systems = systems;
    }

    public void setVolumesInfo(List<TuneVirtualVolumeInfoV1> volumesInfo) {
        this.volumesInfo = volumesInfo;
    }

    /**
     * Requires exactly the same runtime class, so a subclass instance never equals this one. The
     * two lists are compared with their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        TuneVolumeDialogDataWrapperV1 that = (TuneVolumeDialogDataWrapperV1) o;
        return new EqualsBuilder().append(capacityUnit, that.capacityUnit).append(systems, that.systems)
                .append(volumesInfo, that.volumesInfo).isEquals();
    }

    /**
     * A null or differently typed argument yields -1, which places this object first. The lists
     * are compared by hash code only, so two different lists whose hash codes match compare as 0
     * when the units are equal.
     */
    public int compareTo(Object other) {
        int rlt = 0;
        if (other == null) {
            rlt = -1;
        } else if (this == other) {
            rlt = 0;
        } else if (!(other instanceof TuneVolumeDialogDataWrapperV1)) {
            rlt = -1;
        } else {
            TuneVolumeDialogDataWrapperV1 otherChange = (TuneVolumeDialogDataWrapperV1) other;
            rlt = new CompareToBuilder().append(this.capacityUnit, otherChange.capacityUnit)
                    .append(Objects.hashCode(this.systems), Objects.hashCode(otherChange.systems))
                    .append(Objects.hashCode(this.volumesInfo), Objects.hashCode(otherChange.volumesInfo))
                    .toComparison();
        }
        return rlt;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so objects that are equal share a
        // hash code.
        return Objects.hash(capacityUnit, systems, volumesInfo);
    }

}
