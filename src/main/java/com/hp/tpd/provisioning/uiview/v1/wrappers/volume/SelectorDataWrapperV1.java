/*
 * Pairs a localized display name with a key for one selector option; both are fixed at
 * construction and only read afterward.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorDataV1;
import com.hp.tpd.share.web.wrappers.base.BaseHypermediaWrapper;

public class SelectorDataWrapperV1 extends BaseHypermediaWrapper implements SelectorDataV1 {
	
	private String localizedDisplayName;
	private String key;
	public SelectorDataWrapperV1(String localizedDisplayName, String key) {
		this.localizedDisplayName = localizedDisplayName;
		// Neither value is checked, so a null key is stored as is.
		this.key = key;
	}

	@Override
	public String getLocalizedDisplayName() {
		return localizedDisplayName;
	}

	@Override
	public String getKey() {
		return key;
	}

}
