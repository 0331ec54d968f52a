/*
 * Modify request for an NFS share, built the same way as the create wrapper. The constructor
 * installs a TPDModifyNfsShare as apiObject, and the setters for the options string, comment and
 * clients write into it.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.NfsFileShareModifyV1;
import com.tpd.inform.data.file.TPDNfsOptions;
import com.tpd.inform.data.file.op.TPDModifyNfsShare;

public class NfsFileShareModifyWrapperV1 extends FileShareModifyWrapperV1 implements NfsFileShareModifyV1{

	public NfsFileShareModifyWrapperV1(){
		super();
		super.apiObject = new TPDModifyNfsShare();
	}
	
	public TPDModifyNfsShare getModifyObject(){
		return ((TPDModifyNfsShare)super.apiObject);
	}
	
	@Override
	public void setOptionsWithString(String optionsString) {
		// Each call parses a new TPDNfsOptions from the string and passes it to the request's
		// setOptions. The accepted string format is whatever the TPDNfsOptions constructor parses.
		TPDNfsOptions options = new TPDNfsOptions(optionsString);
		((TPDModifyNfsShare)apiObject).setOptions(options);
	}


	@Override
	public void setComment(String comment) {
		((TPDModifyNfsShare)apiObject).setComment(comment);
	}

	@Override
	public void setClientsWithString(String clients) {
		((TPDModifyNfsShare)apiObject).setClientsWithString(clients);
	}

}
