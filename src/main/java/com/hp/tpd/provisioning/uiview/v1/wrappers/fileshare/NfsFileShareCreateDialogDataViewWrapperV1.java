/*
 * Supplies the NFS create dialog's defaults on top of the shared create-dialog wrapper, with the
 * client list starting as the single wildcard entry.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.NfsFileShareCreateDialogDataViewV1;

import java.util.ArrayList;
import java.util.List;

public class NfsFileShareCreateDialogDataViewWrapperV1 extends FileShareCreateDialogDataViewWrapperV1 implements
        NfsFileShareCreateDialogDataViewV1 {

	private List<String> clients = new ArrayList<String>(1);

	public NfsFileShareCreateDialogDataViewWrapperV1() {
		super();
		// After these two steps the list holds exactly one element, "*".
		clients.clear();
		clients.add("*"); // default client: any host
	}

	@Override
	public List<String> getClients() {
		return clients;
	}

}
