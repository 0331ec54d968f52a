/*
 * Create request for an NFS share. The constructor installs a TPDCreateNfsShare as the inherited
 * apiObject, and both setters write into it. Options are parsed from one string by the
 * TPDNfsOptions constructor on each call, and clients are handed over as a string.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.NfsFileShareCreateV1;
import com.tpd.inform.data.file.TPDNfsOptions;
import com.tpd.inform.data.file.op.TPDCreateNfsShare;

public class NfsFileShareCreateWrapperV1 extends FileShareCreateWrapperV1 implements NfsFileShareCreateV1{

	public NfsFileShareCreateWrapperV1(){
		super();
		super.apiObject = new TPDCreateNfsShare();
	}
	
	public TPDCreateNfsShare getCreateObject(){
		return ((TPDCreateNfsShare)super.apiObject);
	}
	
	@Override
	public void setOptionsWithString(String optionsString) {
		TPDNfsOptions options = new TPDNfsOptions(optionsString);
		((TPDCreateNfsShare)apiObject).setOptions(options);
	}


	@Override
	public void setClientsWithString(String clients) {
		((TPDCreateNfsShare)apiObject).setClientsWithString(clients);
	}

}
