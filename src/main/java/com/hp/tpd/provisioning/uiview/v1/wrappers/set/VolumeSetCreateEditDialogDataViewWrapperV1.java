/*
 * Holds the data that fills a create/edit dialog for a volume set: the capacity unit, candidate
 * systems, a comment, the current system, domain and set identifiers, member names, member info
 * and two flags. Callers fill it through setters that return this, so the calls can be chained,
 * and then read it through the getters of VolumeSetCreateEditDialogDataViewV1. No call order is
 * required. Any field never set reads as null, except the two Boolean flags, which start false.
 * Equality, hashing and ordering all depend on currentSetUID alone, so two instances with
 * different members but the same UID are equal.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.DialogSetInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.VolumeSetCreateEditDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;

public class VolumeSetCreateEditDialogDataViewWrapperV1 extends BaseGetWrapper
                                     implements VolumeSetCreateEditDialogDataViewV1 {

    private CapacityUnit capacityUnit;
    private List<StorageSystemViewV1> systems;
    private String domain = null;
    private String comment;
    private String currentSystemName = null;
    private String currentSystemWWN = null;
    private String currentSetName = null;
    private String currentSetUID = null;
    private List<String> currentMemberNames = null;
    private List<DialogSetInfoV1> memberInfo = null;
    /**
     * Starts false rather than null, so isOnlyCommentEditable() returns false when the setter is
     * never called; passing null to the setter makes the getter return null.
     */
    private Boolean isOnlyCommentEditable = false;

    private Boolean isDedupeSupported = false;

    public VolumeSetCreateEditDialogDataViewWrapperV1 setCapacityUnit(CapacityUnit capacityUnit) {
        this.capacityUnit = capacityUnit;
        return this;
    }

    public VolumeSetCreateEditDialogDataViewWrapperV1 setSystems(List<StorageSystemViewV1> systems) {
        this.systems = systems;
        return this;
    }

    public VolumeSetCreateEditDialogDataViewWrapperV1 setComment(String comment) {
        this.comment = comment;
        return this;
    }

    @Override
    public CapacityUnit getCapacityUnit() {
        return capacityUnit;
    }

    @Override
    public List<StorageSystemViewV1> getSystems() {
        return systems;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public String getCurrentSystemName() {
        return currentSystemName;
    }

    @Override
    public String getCurrentDomain() {
        return domain;
    }

    @Override
    public String getCurrentSetName() {
        return currentSetName;
    }

    @Override
    public String getCurrentSetUID() {
        return currentSetUID;
    }

    @Override
    public Boolean isOnlyCommentEditable() {
        return isOnlyCommentEditable;
    }

    public VolumeSetCreateEditDialogDataViewWrapperV1 setOnlyCommentEditable(Boolean onlyCommentEditable) {
        isOnlyCommentEditable = onlyCommentEditable;
        return this;
    }

    public VolumeSetCreateEditDialogDataViewWrapperV1 setIsDedupeSupported(Boolean isDedupeSupported) {
        this.isDedupeSupported = isDedupeSupported;
        return this;
    }

    public VolumeSetCreateEditDialogDataViewWrapperV1 setCurrentSetName(String setName) {
        this.currentSetName = setName;
        return this;
    }

    public VolumeSetCreateEditDialogDataViewWrapperV1 setCurrentSetUID(String setUID) {
        this.currentSetUID = setUID;
        return this;
    }

    public VolumeSetCreateEditDialogDataViewWrapperV1 setCurrentSystemName(String systemName) {
        this.currentSystemName = systemName;
        return this;
    }

    public VolumeSetCreateEditDialogDataViewWrapperV1 setCurrentDomain(String domain) {
        this.domain = domain;
        return this;
    }

    @Override
    public String getCurrentSystemWWN() {
        return currentSystemWWN;
    }

    public VolumeSetCreateEditDialogDataViewWrapperV1 setCurrentSystemWWN(String systemWWN) {
        this.currentSystemWWN = systemWWN;
        return this;
    }

    @Override
    public List<String> getCurrentMemberNames() {
        return currentMemberNames;
    }

    public VolumeSetCreateEditDialogDataViewWrapperV1 setCurrentMemberNames(List<String> currentMemberNames) {
        this.currentMemberNames = currentMemberNames;
        return this;
    }

    @Override
    public List<DialogSetInfoV1> getMemberInfo() {
        return memberInfo;
    }

    public VolumeSetCreateEditDialogDataViewWrapperV1 setMemberInfo(List<DialogSetInfoV1> memberInfo) {
        this.memberInfo = memberInfo;
        return this;
    }

    /**
     * Hashes only currentSetUID, which matches equals; a null UID still gives a fixed hash, so
     * every instance without a UID lands in the same bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(currentSetUID);
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals this one, and
     * then compares only currentSetUID; two instances whose UIDs are both null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != getClass())
            return false;
        VolumeSetCreateEditDialogDataViewWrapperV1 rhs = (VolumeSetCreateEditDialogDataViewWrapperV1) obj;
        return new EqualsBuilder().append(currentSetUID, rhs.currentSetUID).isEquals();
    }

    /**
     * Takes any Object rather than a typed argument. The same instance gives 0, and anything that
     * is not an instance of this wrapper, including null, gives -1. Other wrappers are ordered by
     * currentSetUID, where CompareToBuilder puts a null UID before a non-null one. Unlike equals,
     * this instanceof check lets subclass instances through.
     */
    public int compareTo(Object obj) {
        if (this == obj) return 0;
        if (!(obj instanceof VolumeSetCreateEditDialogDataViewWrapperV1))
            return -1;
        VolumeSetCreateEditDialogDataViewWrapperV1 other = (VolumeSetCreateEditDialogDataViewWrapperV1) obj;
        return new CompareToBuilder().append(currentSetUID, other.currentSetUID).toComparison();
    }
}
