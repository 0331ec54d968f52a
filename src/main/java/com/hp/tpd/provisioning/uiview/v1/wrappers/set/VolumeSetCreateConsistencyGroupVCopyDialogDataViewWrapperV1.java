/*
 * Collects everything the dialog that creates a consistency-group virtual copy of a volume set
 * needs. That covers validation failures, the selected volume set, name templates, available
 * systems, and domain lists per system. The builder-style setters return this, while
 * setFailureMessages comes from the interface and returns nothing. Domains are grouped in a map
 * created on first use.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.set;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.uiview.v1.model.set.VolumeSetCopySelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.set.VolumeSetCreateConsistencyGroupVCopyDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.CreateEditVolumeDomainV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeCopyNameTemplateSelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeSystemSelectorV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolumeSetCreateConsistencyGroupVCopyDialogDataViewWrapperV1 extends BaseGetWrapper
                                                                         implements VolumeSetCreateConsistencyGroupVCopyDialogDataViewV1 {

    private List<ValidationFailure> failureMessages;

    private VolumeSetCopySelectorDataV1 volumeSet;

    private VolumeCopyNameTemplateSelectorV1 templates;

    private VolumeSystemSelectorV1 availableSystems;

    /**
     * Keyed by system WWN; null until addDomains is first called, so getDomains can return null.
     */
    private Map<String, List<CreateEditVolumeDomainV1>> domains;

    @Override
    public List<ValidationFailure> getFailureMessages() {
        return failureMessages;
    }

    @Override
    public VolumeSetCopySelectorDataV1 getVolumeSet() {
        return volumeSet;
    }

    @Override
    public VolumeCopyNameTemplateSelectorV1 getNameTemplates() {
        return templates;
    }

    @Override
    public VolumeSystemSelectorV1 getAvailableSystems() {
        return availableSystems;
    }

    @Override
    public Map<String, List<CreateEditVolumeDomainV1>> getDomains() {
        return domains;
    }

    @Override
    public void setFailureMessages(final List<ValidationFailure> failureMessages) {
        this.failureMessages = failureMessages;
    }

    public VolumeSetCreateConsistencyGroupVCopyDialogDataViewWrapperV1 setVolumeSet(final VolumeSetCopySelectorDataV1 volumeSet) {
        this.volumeSet = volumeSet;
        return this;
    }

    public VolumeSetCreateConsistencyGroupVCopyDialogDataViewWrapperV1
           setTemplates(final VolumeCopyNameTemplateSelectorV1 templates) {
        this.templates = templates;
        return this;
    }

    public VolumeSetCreateConsistencyGroupVCopyDialogDataViewWrapperV1
           setAvailableSystems(final VolumeSystemSelectorV1 availableSystems) {
        this.availableSystems = availableSystems;
        return this;
    }

    public VolumeSetCreateConsistencyGroupVCopyDialogDataViewWrapperV1 addDomains(final String systemWWN,
                                                                                  final List<CreateEditVolumeDomainV1> domains) {
        // The map is created on first use; a repeated WWN replaces the earlier list, so adding
        // "w1" with list a and then with list b keeps only b.
        if (this.domains == null) {
            this.domains = new HashMap<String, List<CreateEditVolumeDomainV1>>();
        }

        this.domains.put(systemWWN, domains);
        return this;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false for every argument, including this same object.
        return false;
    }

    public int compareTo(Object o) {
        // Ranks every pair of objects as equal.
        return 0;
    }
}
