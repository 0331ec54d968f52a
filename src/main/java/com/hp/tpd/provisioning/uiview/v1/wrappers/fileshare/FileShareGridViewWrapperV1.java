/*
 * Grid row for one file share. It extends the share wrapper with the UIDs and localised overall
 * states of the share's file store, virtual file server and pool. The constructor reads each
 * related object once, and a null argument leaves that object's UID and state null.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareGridViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FileShareWrapperV1;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FileShareGridViewWrapperV1 extends FileShareWrapperV1 implements FileShareGridViewV1 {

	/**
	 * Package-private fields, filled only by the constructor.
	 */
	String fstUID = null;
	String fstLocalizedState = null;
	String vfsUID = null;
	String vfsLocalizedState = null;
	String fspUID = null;
	String fspLocalizedState = null;

	public FileShareGridViewWrapperV1(TPDFileShare apiObject, TPDFileStore fst, TPDVirtualFileServer vfs,
			TPDFileStoragePool fsp) {
		super(apiObject);
		if (fst != null) {
			fstUID = fst.getUID();
			// Maps the raw state through OverallState.getState, then takes its localised text. The
			// value is fixed at construction and does not follow later state changes.
			fstLocalizedState = OverallState.getState(fst.getOverallState()).getLocalizedString();
		}

		if (vfs != null) {
			vfsUID = vfs.getUID();
			vfsLocalizedState = OverallState.getState(vfs.getOverallState()).getLocalizedString();
		}

		if (fsp != null) {
			fspUID = fsp.getUID();
			fspLocalizedState = OverallState.getState(fsp.getOverallState()).getLocalizedString();
		}
	}

	@Override
	public String getFileStoreUID() {
		return fstUID;
	}

	@Override
	public String getFileStoreLocalizedState() {
		return fstLocalizedState;
	}

	@Override
	public String getVfsUID() {
		return vfsUID;
	}

	@Override
	public String getVfsLocalizedState() {
		return vfsLocalizedState;
	}

	@Override
	public String getFsPoolUID() {
		return fspUID;
	}

	@Override
	public String getFsPoolLocalizedState() {
		return fspLocalizedState;
	}

	/**
	 * Returns the same category string for every row.
	 */
	public String getCategory() {
		return "file-shares";
	}
}
