/*
 * Carries an on/off rfc2307 setting as a Boolean, so an unset value (null) can be told apart from
 * an explicit false.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureRfc2307SettingV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;

public class ConfigureRfc2307WrapperV1 extends BaseSetWrapper implements ConfigureRfc2307SettingV1 {

	/**
	 * The rfc2307 setting.
	 */
	private Boolean rfc2307;
	
	/**
	 * Get rfc2307 setting
	 * @return setting value
	 */
	public Boolean getRfc2307() {
		return rfc2307;
	}
	
	@Override
	public void setRfc2307(Boolean rfc2307) {
		// Stores the value as given; null stays null and reads back as unset.
		this.rfc2307 = rfc2307;
	}

}
