/*
 * Value holder for one SMB permission: a user name, a permission value string and an "allow" or
 * "deny" type, built by the share view and read by the create and modify wrappers.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.SmbPermitV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@JsonPropertyOrder({ "userName", "type", "value" })
public class SmbPermitWrapperV1 extends DeviceGetClient implements SmbPermitV1 {

	private String type = null;
	private String value = null;
	private String userName = null;

	public SmbPermitWrapperV1() {
	}

	// Arguments come as (userName, value, type), unlike the JSON order above.
	public SmbPermitWrapperV1(String userName, String value, String type) {
		this.userName = userName;
		this.value = value;
		this.type = type;
	}

	@Override
	public String getUserName() {
		return this.userName;
	}

	@Override
	public String getType() {
		return this.type;
	}

	@Override
	public String getValue() {
		return this.value;
	}

}
