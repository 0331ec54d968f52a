/*
 * Sets the object share create dialog's SSL default to off and reuses the common create-dialog
 * data.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.ObjectFileShareCreateDialogDataViewV1;

public class ObjectFileShareCreateDialogDataViewWrapperV1 extends FileShareCreateDialogDataViewWrapperV1 implements ObjectFileShareCreateDialogDataViewV1 {

	@Override
	public boolean getUseSSL() {
		return false;
	}
	
}
