/*
 * Carries what a UI needs to unmount a file provisioning group: its name, the system name, the
 * remote copy group and whether push-button handling is supported. The constructor fixes all four
 * values and there are no setters; the no-arg constructor leaves each of them null.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool;

import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStorePoolUnmountViewV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

public class FileStorePoolUnmountViewWrapperV1 extends DeviceGetClient implements FileStorePoolUnmountViewV1 {

	private String fpgName;
	private String systemName ;
	private String remoteCopyGroup;
	private Boolean isPushButtonSupported;
	
	public FileStorePoolUnmountViewWrapperV1() {}

	public FileStorePoolUnmountViewWrapperV1(String fpgName, String systemName, String remoteCopyGroup,
			Boolean isPushButtonSupported) {
		this.fpgName = fpgName;
		this.systemName = systemName;
		this.remoteCopyGroup = remoteCopyGroup;
		this.isPushButtonSupported = isPushButtonSupported;
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStorePoolUnmountViewV1#getFpgName()
	 */
	@Override
	public String getFpgName() {
		return fpgName;
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStorePoolUnmountViewV1#getSystemName()
	 */
	@Override
	public String getSystemName() {
		return systemName;
	}
	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStorePoolUnmountViewV1#getRemoteCopyGroup()
	 */
	@Override
	public String getRemoteCopyGroup() {
		return remoteCopyGroup;
	}
	/**
	 * Returns the Boolean as given, so it can be null and callers that unbox it must check first.
	 */
	@Override
	public Boolean isPushButtonSupported() {
		return isPushButtonSupported;
	}
}
