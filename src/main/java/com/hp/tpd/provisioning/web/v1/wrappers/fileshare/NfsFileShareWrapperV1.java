/*
 * Read view of an NFS share. getOptions wraps the TPDNfsShare's options in a new
 * NfsOptionsWrapperV1 on every call, and getClients returns the share's client list as the API
 * object gives it, with no copy made here.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.NfsFileShareV1;
import com.hp.tpd.provisioning.web.v1.model.fileshare.NfsOptionsV1;
import com.tpd.inform.data.file.TPDNfsShare;

import java.util.List;

//it's a nfs file share wrapper
public class NfsFileShareWrapperV1 extends FileShareWrapperV1 implements NfsFileShareV1{


	public NfsFileShareWrapperV1(TPDNfsShare apiObject) {
		super(apiObject);
	}
	
	@Override
	public NfsOptionsV1 getOptions() {
		return new NfsOptionsWrapperV1(((TPDNfsShare)super.apiObject).getOptions());
	}
	
	@Override
	public List<String> getClients(){
		return  ((TPDNfsShare)super.apiObject).getClients();
	}

	
}
