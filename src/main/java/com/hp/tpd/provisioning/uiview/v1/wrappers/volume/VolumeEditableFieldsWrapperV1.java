/*
 * Exposes a volume's edit permissions to the view by forwarding each can-edit query to the wrapped
 * EditableVolumeFields, and carries two CPG selectors that the caller sets separately. Permission
 * answers are read from the wrapped object on every call, while the selectors stay null until
 * their setters run.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.logic.util.EditableVolumeFields;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.VolumeEditableFieldsV1;

/**
 * Wrapper to hold the {@link EditableVolumeFields} and enable the view to read the data. Also has some other helper methods for determining
 * what can be edited and selectable fields.
 *
 */
public class VolumeEditableFieldsWrapperV1 implements VolumeEditableFieldsV1 {

    /**
     * Source of every can-edit answer; assigned once in the constructor.
     */
    private final EditableVolumeFields editable;
    /**
     * Choices offered when editing the user CPG; null until setAvailableCPGsToEdit is called.
     */
    private SelectorV1 availableCPGsToEdit;
    /**
     * Choices offered when editing the copy CPG; null until setAvailableCopyCPGsToEdit is called.
     */
    private SelectorV1 availableCopyCPGsToEdit;

    public VolumeEditableFieldsWrapperV1(EditableVolumeFields editable) {
        this.editable = editable;
    }

    @Override
    public boolean getCanEditVolumeName() {
        return editable.canEditVolumeName();
    }

    @Override
    public boolean getCanEditComments() {
        return editable.canEditComments();
    }

    @Override
    public boolean getCanEditCPG() {
        return editable.canEditCPG();
    }

    @Override
    public boolean getCanEditAoCPG() {
        return editable.canEditAoCPG();
    }

    @Override
    public SelectorV1 getAvailableCPGsToEdit() {
        return availableCPGsToEdit;
    }

    @Override
    public boolean getCanEditCopyCPG() {
        return editable.canEditCopyCPG();
    }

    @Override
    public boolean getCanEditAoCopyCPG() {
        return editable.canEditAoCopyCPG();
    }

    @Override
    public boolean getCanRemoveCopyCPG() {
        return editable.canRemoveCopyCPG();
    }

    @Override
    public SelectorV1 getAvailableCopyCPGsToEdit() {
        return availableCopyCPGsToEdit;
    }

    @Override
    public boolean getCanEditSize() {
        return editable.canEditSize();
    }

    @Override
    public boolean getCanEditAllocationWarning() {
        return editable.canEditAllocationWarning();
    }

    @Override
    public boolean getCanEditAllocationLimit() {
        return editable.canEditAllocationLimit();
    }

    @Override
    public boolean getCanEditCopyAllocationWarning() {
        return editable.canEditCopyAllocationWarning();
    }

    @Override
    public boolean getCanEditCopyAllocationLimit() {
        return editable.canEditCopyAllocationLimit();
    }

    @Override
    public boolean getCanEditPolicyAllowStaleSnapshots() {
        // The view's allow-stale-snapshots permission comes from canEditPolicyStaleSnapshot.
        return editable.canEditPolicyStaleSnapshot();
    }

    @Override
    public boolean getCanEditRestrictExportToOneHost() {
        // The view's restrict-export-to-one-host permission comes from canEditPolicyOneHost.
        return editable.canEditPolicyOneHost();
    }

    @Override
    public boolean getCanEditPolicyZeroDetect() {
        return editable.canEditPolicyZeroDetect();
    }

    @Override
    public boolean getCanEditRetentionSecondsRemaining() {
        return editable.canEditRetentionSecondsRemaining();
    }

    @Override
    public boolean getCanEditExpirationSecondsRemaining() {
        return editable.canEditExpirationSecondsRemaining();
    }

    public void setAvailableCPGsToEdit(SelectorV1 availableCPGsToEdit) {
        this.availableCPGsToEdit = availableCPGsToEdit;
    }

    public void setAvailableCopyCPGsToEdit(SelectorV1 availableCopyCPGsToEdit) {
        this.availableCopyCPGsToEdit = availableCopyCPGsToEdit;
    }
}
