/*
 * Collects the data for an add-volumes-to-set dialog: the system's name, WWN and domain,
 * validation failures, the UIDs that passed, per-member set info and a selector of candidate set
 * names. Callers build it with the chained setters and add methods, calling addMemberInfo once per
 * member and addPossibleSets once per source of candidates. Equality, hashing and ordering use
 * systemName alone, so two instances for the same system are equal whatever else they hold.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.uiview.v1.model.set.DialogSetInfoV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.AddVolumeToSetDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;

public class AddToVolumeSetDialogDataWrapperV1 extends BaseGetWrapper implements AddVolumeToSetDialogDataV1 {

    private List<ValidationFailure> failureMessages;
    /**
     * Starts as an empty list so addMemberInfo can append without a null check; the other fields
     * stay null until set.
     */
    private List<DialogSetInfoV1> memberInfo = new ArrayList<>();
    private String systemName;
    private String systemWWN;
    private String domainName;
    private SelectorV1 possibleSetNames;
    private List<String> passingUids;

    @Override
    public List<ValidationFailure> getFailureMessages() {
        return failureMessages;
    }

    @Override
    public List<String> getPassingUids() {
        return passingUids;
    }

    @Override
    public String getSystemName() {
        return systemName;
    }

    @Override
    public String getSystemWWN() {
        return systemWWN;
    }

    @Override
    public String getDomainName() {
        return domainName;
    }

    @Override
    public SelectorV1 getPossibleSets() {
        return possibleSetNames;
    }

    @Override
    public List<DialogSetInfoV1> getMemberInfo() {
        return memberInfo;
    }

    @Override
    public void setFailureMessages(List<ValidationFailure> failureMessages) {
        this.failureMessages = failureMessages;
    }

    @Override
    public void setPassingUids(List<String> passingUids) {
        this.passingUids = passingUids;
    }

    public AddToVolumeSetDialogDataWrapperV1 setSystemName(String systemName) {
        this.systemName = systemName;
        return this;
    }

    public AddToVolumeSetDialogDataWrapperV1 setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
        return this;
    }

    public AddToVolumeSetDialogDataWrapperV1 setDomainName(String domainName) {
        this.domainName = domainName;
        return this;
    }

    /**
     * The first call stores the given selector itself. Each later call passes its argument to
     * intersection on that stored selector, so the candidates are combined across calls instead of
     * being replaced. Passing null on the first call leaves the field null, and the next call then
     * acts as the first.
     */
    public AddToVolumeSetDialogDataWrapperV1 addPossibleSets(SelectorV1 possibleSetNames) {
        if (this.possibleSetNames == null) {
            this.possibleSetNames = possibleSetNames;
        } else {
            this.possibleSetNames.intersection(possibleSetNames);
        }
        return this;
    }

    public AddToVolumeSetDialogDataWrapperV1 addMemberInfo(DialogSetInfoV1 memberInfo) {
        this.memberInfo.add(memberInfo);
        return this;
    }

    @Override
    public int hashCode() {
        return Objects.hash(systemName);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }
        AddToVolumeSetDialogDataWrapperV1 rhs = (AddToVolumeSetDialogDataWrapperV1) obj;
        return new EqualsBuilder().append(systemName, rhs.systemName)
                .isEquals();
    }

    /**
     * Any object that is not this class, including null, sorts as -1. Otherwise systemName
     * decides, with CompareToBuilder placing a null name before a non-null one.
     */
    public int compareTo(Object obj) {
        if (this == obj) {
            return 0;
        }
        if (!(obj instanceof AddToVolumeSetDialogDataWrapperV1)) {
            return -1;
        }
        AddToVolumeSetDialogDataWrapperV1 other = (AddToVolumeSetDialogDataWrapperV1) obj;
        return new CompareToBuilder().append(this.systemName, other.systemName).toComparison();
    }

}
