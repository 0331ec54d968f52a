/*
 * Supplies object share edit dialog data from a TPDObjectShare that the generic edit-dialog
 * wrapper holds as apiObject, exposing its SSL flag and URL path read on each call.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.ObjectFileShareEditDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.tpd.inform.data.file.TPDObjectShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class ObjectFileShareEditDialogDataViewWrapperV1 extends FileShareEditDialogDataViewWrapperV1 implements ObjectFileShareEditDialogDataViewV1 {

	
	public ObjectFileShareEditDialogDataViewWrapperV1(TPDObjectShare apiObject, FileservicesSystemWrapperV1 system, TPDVirtualFileServer vfs, String vfsName) {
		super(apiObject, system, vfs, vfsName);
	}

	@Override
	public boolean getUseSSL() {
		// The cast holds because the constructor accepts only a TPDObjectShare.
		return ((TPDObjectShare)apiObject).isSsl();
	}

	@Override
	public String getUrlPath() {
		String urlPath = ((TPDObjectShare)apiObject).getUrlPath();
		// A null path from the share is returned as an empty string, so this getter never yields
		// null.
		return urlPath == null ? "" : urlPath;
	}

}
