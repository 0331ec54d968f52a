/*
 * Builds the summary view of an FTP share. The inherited wrapper exposes the share itself, while
 * the constructor captures the owning system, the optional virtual file server and file storage
 * pool UIDs, the file store, the share path and the SSL flag. Callers then append network
 * endpoints through addNetworkShareInformation. Capacity is computed on each request by passing
 * the file store and this view's capacity unit to FileStoreGridViewWrapperV1.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileStoreCapacity;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestore.FileStoreGridViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileshare.FtpFileShareWrapperV1;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFtpShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.util.ArrayList;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FtpSummaryViewWrapperV1 extends FtpFileShareWrapperV1 implements FtpSummaryViewV1 {

	/**
	 * One-element list holding the system passed to the constructor, because the view exposes
	 * systems as a list.
	 */
	private List<FileservicesSystemV1> system;
	private String vfsUID;
	private String fspUID;
	private TPDFileStore fst;
	private String ftpSharePath;
	Boolean sslEnable;

	/**
	 * Starts empty and grows only through addNetworkShareInformation; the getter hands out this
	 * same list, so later additions are visible to earlier readers.
	 */
	private List<NetworkShareInformationV1> shareInfoList = new ArrayList<NetworkShareInformationV1>();

	class NetworkShareInformationWrapperV1 implements NetworkShareInformationV1 {
		private String ipAddress;
		private String fqdn;

		public NetworkShareInformationWrapperV1(String ip, String fqdn) {
			this.ipAddress = ip;
			this.fqdn = fqdn;
		}

		@Override
		public String getIPAddress() {
			return ipAddress;
		}

		@Override
		public String getFQDN() {
			return fqdn;
		}
	}

	public FtpSummaryViewWrapperV1(TPDFtpShare apiObject, FileservicesSystemWrapperV1 system, TPDFileStoragePool fsp,
	        TPDVirtualFileServer vfs, TPDFileStore fst, String ftpSharePath) {

		super(apiObject);
		// A null system argument is still added, which yields a one-element list holding null.
		this.system = new ArrayList<FileservicesSystemV1>(1);
		this.system.add(system);

		this.fst = fst;

		// The server and pool are optional: when either is null, its UID field stays null and so
		// does the matching getter's result.
		if (vfs != null)
			vfsUID = vfs.getUID();

		if (fsp != null)
			fspUID = fsp.getUID();

		this.ftpSharePath = ftpSharePath;
		// The SSL flag is captured once here, so isSsl reports the value at construction rather
		// than re-reading the share. apiObject must be non-null at this point.
		this.sslEnable = (apiObject).isSsl();
	}

	@Override
	public List<NetworkShareInformationV1> getNetworkShareInformation() {
		return shareInfoList;
	}

	/**
	 * Each call appends one entry in call order, with no duplicate filtering; ip and fqdn are
	 * stored as given.
	 */
	public void addNetworkShareInformation(String ip, String fqdn) {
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
		if (fst != null) {
			return fst.getUID();
		}
		return null;
	}

	@Override
	public String getFtpSharePath() {
		return this.ftpSharePath;
	}

	@Override
	public Boolean isSsl() {
		return this.sslEnable;
	}

	@Override
	public FileStoreCapacity getStoreCapacity() {
		// Returns null when no file store was given. Otherwise a new grid wrapper is created on
		// every call, and the unit is set before reading so the capacity is reported in this
		// summary's unit.
		if (fst != null) {
			FileStoreGridViewWrapperV1 fsgWrapper = new FileStoreGridViewWrapperV1(fst);
			fsgWrapper.setCapacityUnit(this.getCapacityUnit());
			FileStoreCapacity fsc = fsgWrapper.getFileStoreCapacity();
			return fsc;
		}

		return null;
	}

}
