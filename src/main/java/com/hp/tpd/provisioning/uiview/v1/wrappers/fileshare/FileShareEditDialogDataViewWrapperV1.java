/*
 * View model for the edit-share dialog, built from one file share, its system and an optional
 * virtual file server. Share name and comment are read directly from the wrapped share. File
 * store, VFS name, pool, directory and path come from a FileShareWrapperV1 built over the same
 * share in the constructor. The audit option list comes from ViewUtils.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareEditDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FileShareWrapperV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * The class <code>FileShareEditDialogDataViewWrapperV1</code> is an
 * implementation of the File Share edit dialog view
 */
@URITemplate("{UID}")
public class FileShareEditDialogDataViewWrapperV1 extends DeviceGetWrapper implements FileShareEditDialogDataViewV1 {

	/**
	 * Sized for one entry because the constructor adds exactly one system; setSystem may later
	 * replace it with any list.
	 */
	private List<FileservicesSystemV1> system = new ArrayList<>(1);
	private String vfsUID;
	private String vfsName;
	private FileShareWrapperV1 fileShareWrapper;

	public FileShareEditDialogDataViewWrapperV1(TPDFileShare apiObject, FileservicesSystemWrapperV1 system,
			TPDVirtualFileServer vfs, String vfsName) {
		super(apiObject);
		// Adds the argument even when it is null, in which case the list holds one null element.
		this.system.add(system);
		// With no VFS, vfsUID stays null, while vfsName is still taken from the argument.
		if (vfs != null) {
			this.vfsUID = vfs.getUID();
		}

		this.vfsName = vfsName;
		// Wraps the same share passed to super, so the delegated getters describe the same share.
		fileShareWrapper = new FileShareWrapperV1(apiObject);
	}

	@Override
	public List<FileservicesSystemV1> getSystem() {
		return system;
	}

	@Override
	public String getShareName() {
		return ((TPDFileShare) this.getApiObject()).getShareName();
	}

	public void setSystem(List<FileservicesSystemV1> system) {
		this.system = system;
	}

	@Override
	public String getComment() {
		return ((TPDFileShare) super.apiObject).getComment();
	}

	@Override
	public String getFileStoreName() {
		return fileShareWrapper.getFileStoreName();
	}

	@Override
	public String getVirtualFileServerName() {
		// Comes from the share wrapper, not from the vfsName constructor argument.
		return fileShareWrapper.getVirtualFileServerName();
	}

	@Override
	public String getFileStoragePoolName() {
		return fileShareWrapper.getFileStoragePoolName();
	}

	@Override
	public String getVirtualFileServerUID() {
		// The UID of the VFS given at construction, or null if none was given.
		return this.vfsUID;
	}

	@Override
	public String getShareDir() {
		return fileShareWrapper.getShareDir();
	}

	@Override
	public String getSharePath() {
		return fileShareWrapper.getSharePath();
	}

	@Override
	public List<KeyValueV1> getFileAccessAudit() {
		return ViewUtils.getFileAccessAuditValues();
	}
}
