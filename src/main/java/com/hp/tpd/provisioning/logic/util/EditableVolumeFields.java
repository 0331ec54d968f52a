/*
 * Holds a fixed set of yes/no permissions saying which volume properties may be changed, with one
 * private flag per property, a getter and a chaining setter. Every flag starts false, so a new
 * instance allows no edits until a caller turns flags on. For example, new
 * EditableVolumeFields().setCanEditSize(true).setCanEditComments(true) gives an object where only
 * size and comments report true. The flags are not checked against each other: each is read and
 * written on its own, and nothing links the copy flags to the base flags.
 */
package com.hp.tpd.provisioning.logic.util;

public class EditableVolumeFields {
	// volume
	private boolean canEditVolumeName = false;
	private boolean canEditComments = false;
	private boolean canEditCPG = false;
	private boolean canEditAoCPG = false;
	private boolean canEditCopyCPG = false;
	/**
	 * Clearing the copy CPG is tracked apart from changing it, so canRemoveCopyCPG and
	 * canEditCopyCPG can each be true while the other is false.
	 */
	private boolean canRemoveCopyCPG = false;
	private boolean canEditAoCopyCPG = false;

	// volume size
	private boolean canEditSize = false;

	// Allocation warning
	private boolean canEditAllocationWarning = false;
	// Allocation limit
	private boolean canEditAllocationLimit = false;

	/**
	 * The copy-side warning and limit are switched on their own, apart from the base allocation
	 * warning and limit above.
	 */
	private boolean canEditCopyAllocationWarning = false;
	private boolean canEditCopyAllocationLimit = false;

	// volume policies
	private boolean canEditPolicyAllowStaleSnapshots = false;
	private boolean canEditRestrictExportToOneHost = false;
	private boolean canEditPolicyZeroDetect = false;

	// Retention and expiration
	private boolean canEditRetentionSecondsRemaining = false;
	/**
	 * The two time-remaining flags are independent, so enabling retention does not enable
	 * expiration.
	 */
	private boolean canEditExpirationSecondsRemaining = false;

	/**
	 * The no-argument constructor leaves every flag false, and the setters are the only way to
	 * grant an edit.
	 */
	public EditableVolumeFields() {
	}

	public boolean canEditVolumeName() {
		return canEditVolumeName;
	}

	/**
	 * Each setter stores the value and returns this, so several permissions can be set in one
	 * chained expression. Every flag below follows the same pattern.
	 */
	public EditableVolumeFields setCanEditVolumeName(boolean canEditVolumeName) {
		this.canEditVolumeName = canEditVolumeName;
		return this;
	}

	public boolean canEditComments() {
		return canEditComments;
	}

	public EditableVolumeFields setCanEditComments(boolean canEditComments) {
		this.canEditComments = canEditComments;
		return this;
	}

	public boolean canEditCPG() {
		return canEditCPG;
	}

	public EditableVolumeFields setCanEditCPG(boolean canEditCPG) {
		this.canEditCPG = canEditCPG;
		return this;
	}

	public boolean canEditAoCPG() {
		return canEditAoCPG;
	}

	public EditableVolumeFields setCanEditAoCPG(boolean canEditAoCPG) {
		this.canEditAoCPG = canEditAoCPG;
		return this;
	}

	public boolean canEditCopyCPG() {
		return canEditCopyCPG;
	}

	public EditableVolumeFields setCanEditCopyCPG(boolean canEditCopyCPG) {
		this.canEditCopyCPG = canEditCopyCPG;
		return this;
	}

	public boolean canRemoveCopyCPG() {
		return canRemoveCopyCPG;
	}

	public EditableVolumeFields setCanRemoveCopyCPG(boolean canRemoveCopyCPG) {
		this.canRemoveCopyCPG = canRemoveCopyCPG;
		return this;
	}

	public boolean canEditAoCopyCPG() {
		return canEditAoCopyCPG;
	}

	public EditableVolumeFields setCanEditAoCopyCPG(boolean canEditAoCopyCPG) {
		this.canEditAoCopyCPG = canEditAoCopyCPG;
		return this;
	}

	public boolean canEditSize() {
		return canEditSize;
	}

	public EditableVolumeFields setCanEditSize(boolean canEditSize) {
		this.canEditSize = canEditSize;
		return this;
	}

	public boolean canEditAllocationWarning() {
		return canEditAllocationWarning;
	}

	public EditableVolumeFields setCanEditAllocationWarning(boolean canEditAllocationWarning) {
		this.canEditAllocationWarning = canEditAllocationWarning;
		return this;
	}

	public boolean canEditAllocationLimit() {
		return canEditAllocationLimit;
	}

	public EditableVolumeFields setCanEditAllocationLimit(boolean canEditAllocationLimit) {
		this.canEditAllocationLimit = canEditAllocationLimit;
		return this;
	}

	public boolean canEditCopyAllocationWarning() {
		return canEditCopyAllocationWarning;
	}

	public EditableVolumeFields setCanEditCopyAllocationWarning(boolean canEditCopyAllocationWarning) {
		this.canEditCopyAllocationWarning = canEditCopyAllocationWarning;
		return this;
	}

	public boolean canEditCopyAllocationLimit() {
		return canEditCopyAllocationLimit;
	}

	public EditableVolumeFields setCanEditCopyAllocationLimit(boolean canEditCopyAllocationLimit) {
		this.canEditCopyAllocationLimit = canEditCopyAllocationLimit;
		return this;
	}

	/**
	 * This getter's name differs from its field and setter. It reads
	 * canEditPolicyAllowStaleSnapshots, the value written by setCanEditPolicyAllowStaleSnapshots.
	 */
	public boolean canEditPolicyStaleSnapshot() {
		return canEditPolicyAllowStaleSnapshots;
	}

	public EditableVolumeFields setCanEditPolicyAllowStaleSnapshots(boolean canEditPolicyAllowStaleSnapshots) {
		this.canEditPolicyAllowStaleSnapshots = canEditPolicyAllowStaleSnapshots;
		return this;
	}

	/**
	 * Despite the shorter name, this reads canEditRestrictExportToOneHost, the flag written by
	 * setCanEditRestrictExportToOneHost.
	 */
	public boolean canEditPolicyOneHost() {
		return canEditRestrictExportToOneHost;
	}

	public EditableVolumeFields setCanEditRestrictExportToOneHost(boolean canEditRestrictExportToOneHost) {
		this.canEditRestrictExportToOneHost = canEditRestrictExportToOneHost;
		return this;
	}

	public boolean canEditPolicyZeroDetect() {
		return canEditPolicyZeroDetect;
	}

	public EditableVolumeFields setCanEditPolicyZeroDetect(boolean canEditPolicyZeroDetect) {
		this.canEditPolicyZeroDetect = canEditPolicyZeroDetect;
		return this;
	}

	public boolean canEditRetentionSecondsRemaining() {
		return canEditRetentionSecondsRemaining;
	}

	public EditableVolumeFields setCanEditRetentionSecondsRemaining(boolean canEditRetentionSecondsRemaining) {
		this.canEditRetentionSecondsRemaining = canEditRetentionSecondsRemaining;
		return this;
	}

	public boolean canEditExpirationSecondsRemaining() {
		return canEditExpirationSecondsRemaining;
	}

	public EditableVolumeFields setCanEditExpirationSecondsRemaining(boolean canEditExpirationSecondsRemaining) {
		this.canEditExpirationSecondsRemaining = canEditExpirationSecondsRemaining;
		return this;
	}

}
