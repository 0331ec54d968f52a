/*
 * Carries three lists of SetMemberWarningV1 that the constructor sets once and the three getters
 * return as they are. equals delegates to compareTo, and compareTo looks only at the hash code of
 * each list, so equality, hashing and ordering are all driven by list hash codes.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.provisioning.uiview.v1.model.set.SetMemberWarningV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.VolumeSetValidateV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class VolumeSetValidateWrapperV1 extends BaseGetWrapper<VolumeSetValidateV1>
                             implements VolumeSetValidateV1 {

    private List<SetMemberWarningV1>  unexportWarnings;
    private List<SetMemberWarningV1>  exportWarnings;
    private List<SetMemberWarningV1>  singleHostPolicyWarnings;

    public VolumeSetValidateWrapperV1(List<SetMemberWarningV1> unexportWarnings,
                                      List<SetMemberWarningV1> exportWarnings,
                                      List<SetMemberWarningV1> singleHostPolicyWarnings) {
        this.unexportWarnings = unexportWarnings;
        this.exportWarnings = exportWarnings;
        this.singleHostPolicyWarnings = singleHostPolicyWarnings;
    }

    @Override
    public List<SetMemberWarningV1> getRemoveUnexportWarning() {
        return this.unexportWarnings;
    }

    @Override
    public List<SetMemberWarningV1> getAddExportWarning() {
        return this.exportWarnings;
    }

    @Override
    public List<SetMemberWarningV1> getSingleHostPolicyWarning() {
        return this.singleHostPolicyWarnings;
    }

    /**
     * Two wrappers are equal exactly when all three list hash codes match, as compareTo below
     * works out.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VolumeSetValidateWrapperV1)) return false;
        VolumeSetValidateWrapperV1 other = (VolumeSetValidateWrapperV1)o;
        return compareTo(other) == 0;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                        .append(this.unexportWarnings)
                        .append(this.exportWarnings)
                        .append(this.singleHostPolicyWarnings)
                        .hashCode();
    }

    /**
     * Orders by the hash codes of the three lists in turn. It reads the other side through its
     * getters, so any VolumeSetValidateV1 can be compared. A null list counts as hash 0, and lists
     * with matching hash codes tie even when their contents differ.
     */
    @Override
    public int compareTo(VolumeSetValidateV1 o) {
        if (this == o) return 0;
        return new CompareToBuilder()
                        .append(Objects.hashCode(this.unexportWarnings), Objects.hashCode(o.getRemoveUnexportWarning()))
                        .append(Objects.hashCode(this.exportWarnings), Objects.hashCode(o.getAddExportWarning()))
                        .append(Objects.hashCode(this.singleHostPolicyWarnings), Objects.hashCode(o.getSingleHostPolicyWarning()))
                        .toComparison();
    }

}
