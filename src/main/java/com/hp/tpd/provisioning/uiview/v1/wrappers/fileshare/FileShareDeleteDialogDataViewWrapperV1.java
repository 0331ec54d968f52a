/*
 * Builds the rows of a delete-shares dialog. Callers call addShare once per share. Each row keeps
 * the share and its path and reads the UID, name, file store, VFS and protocol from the share when
 * asked. The system name is looked up through the TPDApi instance on each call. Hashing, equality
 * and ordering all derive from the row list.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareDeleteDialogDataViewV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.file.TPDFileShare;

import java.util.ArrayList;
import java.util.List;

/**
 * The class <code>FileShareDeleteDialogDataViewWrapperV1</code> is an
 * implementation of File Share Delete details
 */
public class FileShareDeleteDialogDataViewWrapperV1 extends BaseGetWrapper<FileShareDeleteDialogDataViewWrapperV1>
		implements FileShareDeleteDialogDataViewV1 {

	/**
	 * An inner (non-static) class, so each row also keeps a reference to the enclosing wrapper.
	 */
	public class DeleteShareListWrapperV1 implements FileShareDeleteDialogDataViewV1.DeleteShareListV1 {

		private TPDFileShare share;

		private String sharePath;

		/**
		 * @param fs
		 *            File Share object to be deleted
		 * @param sharePath
		 *            path of the share
		 */
		public DeleteShareListWrapperV1(TPDFileShare fs, String sharePath) {
			this.share = fs;
			this.sharePath = sharePath;
		}

		@Override
		public String getUid() {
			return share.getUID();
		}

		@Override
		public String getShareName() {
			return share.getShareName();
		}

		@Override
		public String getFstoreName() {
			return share.getFstoreName();
		}

		@Override
		public String getVfsName() {
			return share.getVfsName();
		}

		@Override
		public String getSystemName() {
			// Resolves the array name from the share's array UID on every call instead of caching
			// it.
			return TPDApi.getInstance().getArrayName(share.getArrayUID());
		}

		@Override
		public String getProtocol() {
			return share.getProtocol().toString();
		}

		@Override
		public String getSharePath() {
			return sharePath;
		}
	}

	/**
	 * Starts empty and keeps insertion order. getShareList returns this same list, so changes made
	 * by callers show up in the wrapper.
	 */
	private List<FileShareDeleteDialogDataViewV1.DeleteShareListV1> rows = new ArrayList<DeleteShareListV1>();

	@Override
	public List<FileShareDeleteDialogDataViewV1.DeleteShareListV1> getShareList() {
		return rows;
	}

	/**
	 * Always appends a new row. Adding the same share twice gives two rows.
	 */
	public void addShare(TPDFileShare sh, String sharePath) {
		FileShareDeleteDialogDataViewV1.DeleteShareListV1 row = new DeleteShareListWrapperV1(sh, sharePath);
		rows.add(row);
	}

	@Override
	public int hashCode() {
		return rows == null ? 0 : rows.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		if (obj.getClass() != this.getClass()) {
			return false;
		}

		FileShareDeleteDialogDataViewWrapperV1 that = (FileShareDeleteDialogDataViewWrapperV1) obj;

		// Rows do not override equals, so List.equals compares them by identity. Two wrappers are
		// equal only when their lists hold the same row objects in the same order.
		if ((that.getShareList() == null) && (this.getShareList() == null)) {
			return true;
		} else if (that.getShareList().equals(this.getShareList())) {
			return true;
		}

		return false;
	}

	@Override
	public int compareTo(FileShareDeleteDialogDataViewWrapperV1 o) {
		// Orders purely by the hash codes of the row lists.
		return new Integer(this.hashCode()).compareTo(new Integer(o.hashCode()));
	}

}
