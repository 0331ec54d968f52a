package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.logic.tpd.ViewUtils;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFileShareDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpShareAdvancedOptionsV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.tpd.inform.data.file.TPDFtpOptions;
import com.tpd.inform.data.file.TPDFtpShare;
import com.tpd.inform.data.file.TPDVirtualFileServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jboss.resteasy.spi.touri.URITemplate;

/**
 * The Class FtpFileShareDialogDataViewWrapperV1.
 */
@URITemplate("{UID}")
public class FtpFileShareDialogDataViewWrapperV1 extends FileShareEditDialogDataViewWrapperV1
		implements FtpFileShareDialogDataViewV1 {

	/** The free ips. */
	private List<String> freeIps = null;

	/** The used share ips. */
	private List<String> usedShareIps = null;

	/**
	 * All three IP lists stay null until their setters are called, so the dialog may return null
	 * for any of them.
	 */
	private List<String> unusedShareIps = null;

	/** The FTP Option. */
	private FtpShareAdvancedOptionsV1 tpdFtpOptions = null;

	/**
	 * Instantiates a new ftp file share dialog data view wrapper v1.
	 *
	 * @param apiObject
	 *            TPDFtpShare object.
	 */
	public FtpFileShareDialogDataViewWrapperV1(TPDFtpShare apiObject, FileservicesSystemWrapperV1 system,
			TPDVirtualFileServer vfs, String vfsName) {
		super(apiObject, system, vfs, vfsName);
	}

	/**
	 * Returns the single IP string stored on the share itself, separate from the three lists
	 * filled in by callers.
	 */
	public String getShareIps() {
		// The constructor accepts only a TPDFtpShare, which is what makes this cast hold.
		return ((TPDFtpShare) super.apiObject).getShareIp();
	}

	@Override
	public boolean getSsl() {
		return ((TPDFtpShare) super.apiObject).isSsl();
	}

	@Override
	public String getFtpShareOptionsAsString() {
		return ((TPDFtpShare) super.apiObject).getOptionsAsString();
	}

	/* (non-Javadoc)
	* @see com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFileShareDialogDataViewV1#getShareFreeIpsList()
	*/
	@Override
	public List<String> getShareFreeIpsList() {
		return freeIps;
	}

	/**
	 * Sets the free ips list.
	 *
	 * @param freeVipsList
	 *            the new free ips list
	 */
	public void setShareFreeIpsList(List<String> freeVipsList) {
		// Copied into an unmodifiable list, so later changes to the caller's list do not reach the
		// dialog, and callers cannot modify the returned list. A null argument fails in the
		// ArrayList constructor.
		this.freeIps = Collections.unmodifiableList(new ArrayList<>(freeVipsList));
	}

	/* (non-Javadoc)
	* @see com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFileShareDialogDataViewV1#getShareIpsList()
	*/
	@Override
	public List<String> getShareIpsList() {
		return usedShareIps;
	}

	/**
	 * Sets the used share ips list.
	 *
	 * @param shareIps
	 *            the used share ips list
	 * @return the list
	 */
	public List<String> setShareIpsList(List<String> shareIps) {
		// Unlike the free IP list, this keeps the caller's list itself, so later changes by the
		// caller are visible here. The argument is returned unchanged.
		this.usedShareIps = shareIps;
		return shareIps;
	}

	/* (non-Javadoc)
	* @see com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFileShareDialogDataViewV1#getUnusedShareIpsList()
	*/
	@Override
	public List<String> getUnusedShareIpsList() {
		return unusedShareIps;
	}

	public List<String> setUnusedShareIpsList(List<String> unusedShareIps) {
		this.unusedShareIps = unusedShareIps;
		return unusedShareIps;
	}

	/* (non-Javadoc)
	* @see com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFileShareDialogDataViewV1#getOptions()
	*/
	@Override
	public FtpShareAdvancedOptionsV1 getOptions() {
		// These are the view-model options set by the caller through setOptions. They are not kept
		// in step with getOptionsFromTpd, which reads the share directly.
		return this.tpdFtpOptions;
	}

	/**
	 * Sets the FTP Options.
	 *
	 */
	public void setOptions(FtpShareAdvancedOptionsV1 tpdFtpOptions) {
		this.tpdFtpOptions = tpdFtpOptions;
	}

	/**
	 * @return the FTP options of the underlying share
	 */
	public TPDFtpOptions getOptionsFromTpd() {
		return ((TPDFtpShare) super.apiObject).getOptions();
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFileShareDialogDataViewV1#getAsciiModeLabel()
	 */
	@Override
	public List<KeyValueV1> getAsciiModeLabel() {
		return ViewUtils.getAsciiModeLabel();
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFileShareDialogDataViewV1#getFileAccessMode()
	 */
	@Override
	public List<KeyValueV1> getFileAccessMode() {
		return ViewUtils.getFileAccessModeLabel();
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFileShareDialogDataViewV1#getLoginAccessMode()
	 */
	@Override
	public List<KeyValueV1> getLoginAccessMode() {
		return ViewUtils.getLoginAccessModeLabel();
	}

	/* (non-Javadoc)
	 * @see com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFileShareDialogDataViewV1#getConnectionMode()
	 */
	@Override
	public List<KeyValueV1> getConnectionMode() {
		return ViewUtils.getConnectionModeLabel();
	}

}
