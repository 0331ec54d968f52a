/*
 * Extends the configure request with the list of node pairs to install on. An install request
 * therefore carries every configure setting plus that list.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceInstallV1;

import java.util.ArrayList;
import java.util.List;

public class FileServiceInstallWrapperV1 extends
	FileServiceConfigureWrapperV1 implements FileServiceInstallV1 {
	
	/**
	 * The list starts empty and the setter ignores null, so getInstallNodePairs never returns
	 * null.
	 */
	private List<InstallNodePairWrapperV1> installNodePairs = new ArrayList<>();
	
	@Override
	public void setInstallNodePairs(
			List<InstallNodePairWrapperV1> installNodePairs) {
		if(installNodePairs != null) {
			this.installNodePairs = installNodePairs;
		}
	}

	public List<InstallNodePairWrapperV1> getInstallNodePairs() {
		return installNodePairs;
	}

}
