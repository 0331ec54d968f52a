/*
 * Carries the list of share IPs offered as available for an FTP share. The list is stored and
 * returned as given, with no copy. It stays null after the no-arg constructor until
 * setAvailableShareIps is called.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFreeIpViewV1;

import java.util.List;

/**
 * The Class FtpFreeIpViewWrapperV1.
 */
public class FtpFreeIpViewWrapperV1 implements FtpFreeIpViewV1 {

	private List<String> availableShareIps = null;

	public FtpFreeIpViewWrapperV1() {
		super();
	}

	public FtpFreeIpViewWrapperV1(List<String> availableShareIps) {
		super();
		// Keeps the caller's list reference, so later changes to that list show through
		// getAvailableShareIps.
		this.availableShareIps = availableShareIps;
	}

	/* (non-Javadoc)
	* @see com.hp.tpd.provisioning.uiview.v1.model.fileshare.FtpFreeIpViewV1#getAvailableShareIps()
	*/
	@Override
	public List<String> getAvailableShareIps() {
		return this.availableShareIps;
	}

	/**
	 * @param availableShareIps
	 *            the availableShareIps to set
	 */
	public void setAvailableShareIps(List<String> availableShareIps) {
		this.availableShareIps = availableShareIps;
	}

}
