/*
 * Builds NFS edit dialog data from a TPDNfsShare that the generic edit-dialog wrapper holds as
 * apiObject. The option getters look up the share's TPDNfsOptions on every call and convert
 * privilege and permission to strings. Audit flags come from a separately built
 * NfsFileShareAuditDataViewWrapperV1 that the caller supplies.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.NfsFileShareAuditDataView;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.NfsFileShareEditDialogDataViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.tpd.inform.data.file.TPDNfsOptions;
import com.tpd.inform.data.file.TPDNfsShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class NfsFileShareEditDialogDataViewWrapperV1 extends FileShareEditDialogDataViewWrapperV1 implements NfsFileShareEditDialogDataViewV1 {

	//audit options specific to NFS shares
	private NfsFileShareAuditDataViewWrapperV1 fileShareAuditOption ;
	
	/**
	 * The audit view is stored as given and may be null; it is not derived from apiObject here.
	 */
	public NfsFileShareEditDialogDataViewWrapperV1(TPDNfsShare apiObject, FileservicesSystemWrapperV1 system, TPDVirtualFileServer vfs, String vfsName, NfsFileShareAuditDataViewWrapperV1 nfsFileShareAuditOption) {
		super(apiObject, system, vfs, vfsName);
		fileShareAuditOption = nfsFileShareAuditOption;
	}
	
	@Override
	public Boolean getNoDelayWrite(){
		// The cast holds because the constructor accepts only a TPDNfsShare. A missing options
		// object or an unset value returns null rather than false.
		TPDNfsOptions options = ((TPDNfsShare) apiObject).getOptions();
		if(options != null && options.getNoWriteDelay() != null){
			return options.getNoWriteDelay();
		}else{
			return null;
		}		
	}
	
	@Override
	public Boolean getNoAuthLockReqs(){
		TPDNfsOptions options = ((TPDNfsShare) apiObject).getOptions();
		if(options != null && options.getSkipAuthentication() != null){
			return options.getSkipAuthentication();
		}else{
			return null;
		}		
	}
	
	@Override
	public String getPrivilege(){
		TPDNfsOptions options = ((TPDNfsShare) apiObject).getOptions();
		if(options != null && options.getPrivilege() != null){
			// The text depends on toString of the privilege value's type; null when the options or
			// the privilege is unset.
			return options.getPrivilege().toString();
		}else{
			return null;
		}		
	}
	
	@Override
	public String getPermission(){
		TPDNfsOptions options = ((TPDNfsShare) apiObject).getOptions();
		if(options != null && options.getPermission() != null){
			return options.getPermission().toString();
		}else{
			return null;
		}		
	}
	
	@Override
	public Boolean getAllowNFS(){
		TPDNfsOptions options = ((TPDNfsShare) apiObject).getOptions();
		if(options != null && options.getAllowRequests() != null){
			return options.getAllowRequests();
		}else{
			return null;
		}		
	}
	
	@Override
	public String getExport5options(){
		// Only the options object is checked here, so a null other-options string is passed
		// through as null.
		TPDNfsOptions options = ((TPDNfsShare) apiObject).getOptions();
		if(options != null){
			return options.getOtherOptions();
		}else{
			return null;
		}		
	}
	
	@Override
	public List<String> getClients(){
		// Returns the share's client list as provided, with no null check or copy.
		return ((TPDNfsShare) apiObject).getClients();
	}
	
	
	@Override
	public NfsFileShareAuditDataView getFileShareAuditOption() {
		return fileShareAuditOption;
	}

}
