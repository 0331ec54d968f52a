/*
 * Per-field edit permissions for the volume edit dialog, serialized by Jackson: one boolean per
 * editable value of the edit payload, plus selectors listing the user and copy CPGs that may be
 * chosen.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VolumeEditableFieldsV1 {

    @JsonProperty("canEditVolumeName")
    public boolean getCanEditVolumeName();

    @JsonProperty("canEditComments")
    public boolean getCanEditComments();

    /**
     * This lacks the public modifier, but interface methods are public by default, so it behaves
     * like the others.
     */
    @JsonProperty("canEditCPG")
    boolean getCanEditCPG();

    @JsonProperty("canEditAoCPG")
    public boolean getCanEditAoCPG();

    @JsonProperty("availableCPGsToEdit")
    public SelectorV1 getAvailableCPGsToEdit();

    @JsonProperty("canEditCopyCPG")
    public boolean getCanEditCopyCPG();

    /**
     * This is separate from canEditCopyCPG, so removing the copy CPG can be allowed or denied
     * apart from changing it.
     */
    @JsonProperty("canRemoveCopyCPG")
    public boolean getCanRemoveCopyCPG();

    @JsonProperty("canEditAoCopyCPG")
    public boolean getCanEditAoCopyCPG();

    @JsonProperty("availableCopyCPGsToEdit")
    public SelectorV1 getAvailableCopyCPGsToEdit();

    @JsonProperty("canEditSize")
    public boolean getCanEditSize();

    @JsonProperty("canEditAllocationWarning")
    public boolean getCanEditAllocationWarning();

    @JsonProperty("canEditAllocationLimit")
    public boolean getCanEditAllocationLimit();

    @JsonProperty("canEditCopyAllocationWarning")
    public boolean getCanEditCopyAllocationWarning();

    @JsonProperty("canEditCopyAllocationLimit")
    public boolean getCanEditCopyAllocationLimit();

    /**
     * The JSON keys here are shortened: canEditPolicyStaleSnapshot, and below it
     * canEditPolicyOneHost, differ from their getter names, and clients must use the keys.
     */
    @JsonProperty("canEditPolicyStaleSnapshot")
    public boolean getCanEditPolicyAllowStaleSnapshots();

    @JsonProperty("canEditPolicyOneHost")
    public boolean getCanEditRestrictExportToOneHost();

    @JsonProperty("canEditPolicyZeroDetect")
    public boolean getCanEditPolicyZeroDetect();

    @JsonProperty("canEditRetentionSecondsRemaining")
    public boolean getCanEditRetentionSecondsRemaining();

    @JsonProperty("canEditExpirationSecondsRemaining")
    public boolean getCanEditExpirationSecondsRemaining();

}
