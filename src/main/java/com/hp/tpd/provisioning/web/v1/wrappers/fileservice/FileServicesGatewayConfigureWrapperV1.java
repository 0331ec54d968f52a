/*
 * Holds a gateway address and a delete flag received through the interface setters. Plain getters
 * read them back for the code that applies the gateway change; the address starts null and the
 * flag starts false.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServicesGatewayConfigureV1;

public class FileServicesGatewayConfigureWrapperV1 implements FileServicesGatewayConfigureV1 {
	
	protected String gatewayAddress = null;
	protected Boolean delete = false;
	
	public String getGatewayAddress() {
		return this.gatewayAddress;
	}

	public boolean isDelete() {
		return this.delete;
	}

	@Override
	public void setGatewayAddress(String gatewayAddress) {
		this.gatewayAddress = gatewayAddress;
	}

	@Override
	public void setDelete(Boolean delete) {
		this.delete = delete;
	}

}
