/*
 * Builds the summary view of an NFS export. The inherited wrapper exposes the share, and the
 * constructor records its system, the optional virtual file server and pool UIDs, and the source
 * file store. The NFS option getters read the share's TPDNfsOptions afresh on each call. Network
 * endpoints are appended after construction through addNetworkShareInformation, and capacity is
 * computed per request from the file store through FileStoreGridViewWrapperV1, in this view's
 * capacity unit.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileStoreCapacity;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.NfsSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.FileStoreGridViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.NfsFileShareWrapperV1;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDNfsOptions;
import com.tpd.inform.data.file.TPDNfsShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class NfsSummaryViewWrapperV1 extends NfsFileShareWrapperV1 implements NfsSummaryViewV1 {

	private List<FileservicesSystemV1> system; //system to which the NFS export belongs.
	private String vfsUID; //UID of the virtual file server of the export, or null if none was given.
	private String fspUID; //UID of the filestore pool containing the source FST
	private TPDFileStore fst; //fileStore from which the NFS export was constructed.  The wrapper view-specific capacity data will be derived from this filestore.
	
	/**
	 * Empty at construction; entries are appended in call order, and the getter returns this same
	 * list, so readers see later additions.
	 */
	private List<NetworkShareInformationV1> shareInfoList = new ArrayList<NetworkShareInformationV1>();

	/**
	 * Fixed pair of address and host name with no setters; both values are kept exactly as given,
	 * null included.
	 */
	class NetworkShareInformationWrapperV1 implements NetworkShareInformationV1{
		private String ipAddress;
		private String fqdn;
		public NetworkShareInformationWrapperV1(String ip, String fqdn){
			this.ipAddress = ip;
			this.fqdn = fqdn;
		}
		
		@Override
		public String getIPAddress(){
			return ipAddress;
		}

		@Override
		public String getFQDN(){
			return fqdn;
		}
	}
	
	public NfsSummaryViewWrapperV1(TPDNfsShare apiObject, FileservicesSystemWrapperV1 system, TPDFileStoragePool fsp, TPDVirtualFileServer vfs, TPDFileStore fst) {
		super(apiObject);
		// The system is wrapped in a one-element list because the view exposes systems as a list;
		// a null argument becomes a null element.
		this.system = new ArrayList<FileservicesSystemV1>(1);
		this.system.add(system);
		this.fst = fst;
		if(vfs != null)
			vfsUID = vfs.getUID();
		// Without a pool, fspUID stays null, mirroring how a missing server leaves vfsUID null.
		if(fsp != null)
			fspUID = fsp.getUID();
	}

	@Override
	public List<NetworkShareInformationV1> getNetworkShareInformation() {
		return shareInfoList;
	}
	
	/**
	 * No duplicate check is made: adding the same address twice produces two entries.
	 */
	public void addNetworkShareInformation(String ip, String fqdn){
		NetworkShareInformationV1 nsi = new NetworkShareInformationWrapperV1(ip, fqdn);
		shareInfoList.add(nsi);
	}

	@Override
	public List<FileservicesSystemV1> getSystem() {
		return system;
	}
	
	@Override
	public String getVirtualFileServerUID() {
		return this.vfsUID;
	}
	
	@Override
	public String getFileStoragePoolUID() {
		return this.fspUID;
	}
	
	@Override
	public String getFileStoreUID() {
		// The UID is read from the file store on each call; a null store gives null.
		if(fst != null)
			return fst.getUID();
		else
			return null;
	}
	
	@Override
	public Boolean getNoDelayWrite(){
		// A missing options object or an unset flag returns null rather than false, so the view
		// can tell "not set" from "off".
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
			// Converted with toString, so the text follows that type's toString; null when the
			// options or the privilege is unset.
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
		// Only the options object is null-checked, so a null other-options value comes back as
		// null.
		TPDNfsOptions options = ((TPDNfsShare) apiObject).getOptions();
		if(options != null){
			return options.getOtherOptions();
		}else{
			return null;
		}		
	}
	
	@Override
	public FileStoreCapacity getStoreCapacity() {
		// A new grid wrapper is created on every call, and this view's capacity unit is copied in
		// before reading so the figures match the summary. No file store means a null capacity.
		if(fst != null) {
			FileStoreGridViewWrapperV1 fsgWrapper = new FileStoreGridViewWrapperV1(fst);
			fsgWrapper.setCapacityUnit(this.getCapacityUnit());
			FileStoreCapacity fsc = fsgWrapper.getFileStoreCapacity();
			return fsc;
		}
		else
			return null;
	}

}
