/*
 * Abstract base for create-share dialog view models. It holds the list of file-services systems
 * supplied by the caller and serves the fixed option lists (ASCII mode, file access, login access,
 * connection mode, file access audit) from ViewUtils. Equality and hashing depend only on the
 * system list and the exact runtime class.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareCreateDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;

/**
 * {@link FileShareCreateDialogDataViewWrapperV1} is the abstract
 * implementation of the view model for File Shares for Base dialog.
 *
 */
public abstract class FileShareCreateDialogDataViewWrapperV1
		extends BaseGetWrapper<FileShareCreateDialogDataViewWrapperV1> implements FileShareCreateDialogDataViewV1 {

	public FileShareCreateDialogDataViewWrapperV1() {
		super();
	}

	/**
	 * Null until setSystem is called. The getter returns the stored list reference itself.
	 */
	private List<FileservicesSystemV1> system;

	@Override
	public List<FileservicesSystemV1> getSystem() {
		return system;
	}

	public void setSystem(List<FileservicesSystemV1> system) {
		this.system = system;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Compares exact classes, so instances of two different subclasses are never equal, even
		// with the same system list.
		if ((o == null) || (this.getClass() != o.getClass())) {
			return false;
		}

		FileShareCreateDialogDataViewWrapperV1 that = (FileShareCreateDialogDataViewWrapperV1) o;

		if (this.system != null ? !this.system.equals(that.system) : that.system != null) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the list's own hash, so it agrees with the list equality used in equals.
		return (this.system != null) ? this.system.hashCode() : 0;
	}

	@Override
	public int compareTo(FileShareCreateDialogDataViewWrapperV1 o) {
		if (this.equals(o)) {
			return 0;
		}
		// Unequal instances are ordered by the hash codes of their system lists, with a null list
		// counting as 0.
		return new java.lang.Integer(this.hashCode()).compareTo(new Integer(o.hashCode()));
	}

	/**
	 * This getter and the four after it fetch their option lists from ViewUtils on every call;
	 * nothing is stored in the wrapper.
	 */
	@Override
	public List<KeyValueV1> getAsciiModeLabel() {
		return ViewUtils.getAsciiModeLabel();
	}

	@Override
	public List<KeyValueV1> getFileAccessMode() {
		return ViewUtils.getFileAccessModeLabel();
	}

	@Override
	public List<KeyValueV1> getLoginAccessMode() {
		return ViewUtils.getLoginAccessModeLabel();
	}

	@Override
	public List<KeyValueV1> getConnectionMode() {
		return ViewUtils.getConnectionModeLabel();
	}

	@Override
	public List<KeyValueV1> getFileAccessAudit() {
		return ViewUtils.getFileAccessAuditValues();
	}
}
