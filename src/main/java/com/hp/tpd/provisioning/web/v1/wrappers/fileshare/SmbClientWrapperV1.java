/*
 * Value holder for one SMB client filter, pairing a client string with a type such as "allow" or
 * "deny"; the create and modify wrappers read it and the share view builds it.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbClientV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@JsonPropertyOrder({ "client", "type" })
public class SmbClientWrapperV1 extends DeviceGetClient implements SmbClientV1 {

	private String client = null;
	private String type = null;

	public SmbClientWrapperV1() {
	}

	public SmbClientWrapperV1(String client, String type) {
		this.client = client;
		this.type = type;
	}

	@Override
	public String getClient() {
		return this.client;
	}

	@Override
	public String getType() {
		return this.type;
	}

}
