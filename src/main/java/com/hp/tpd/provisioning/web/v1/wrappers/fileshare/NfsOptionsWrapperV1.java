/*
 * JSON read view of a TPDNfsOptions: each getter returns one option under its @JsonProperty key.
 * Permission and privilege are turned into strings with toString when present and returned as null
 * otherwise; the other getters return the API values directly.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.fileshare;

import com.hp.tpd.provisioning.web.v1.model.fileshare.NfsOptionsV1;
import com.tpd.inform.data.file.TPDNfsOptions;

import org.codehaus.jackson.annotate.JsonProperty;
import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class NfsOptionsWrapperV1 implements NfsOptionsV1{

	private TPDNfsOptions apiObject=null;
	
	public NfsOptionsWrapperV1(){}
	
	public NfsOptionsWrapperV1(TPDNfsOptions apiObject){
		this.apiObject = apiObject;
	}

	/**
	 * Unlike FtpOptionsWrapperV1, these getters do not check apiObject, so they need a wrapper
	 * built with a TPDNfsOptions. On an instance from the no-arg constructor, each one throws
	 * NullPointerException.
	 */
	@JsonProperty("allowRequests")
	public Boolean getAllowRequests() {
		return apiObject.getAllowRequests();
	}

	@JsonProperty("noWriteDelay")
	public Boolean getNoWriteDelay() {
		return apiObject.getNoWriteDelay();
	}

	@JsonProperty("permission")
	public String getPermission() {
		if(apiObject.getPermission() != null){
			return apiObject.getPermission().toString();
		}
		return null;
	}

	@JsonProperty("privilege")
	public String getPrivilege() {
		if(apiObject.getPrivilege() != null){
			return apiObject.getPrivilege().toString();
		}
		return null;
	}

	@JsonProperty("skipAuthentication")
	public Boolean getSkipAuthentication() {
		return apiObject.getSkipAuthentication();
	}

	@JsonProperty("otherOptions")
	public String getOtherOptions() {
		return apiObject.getOtherOptions();
	}
	
	
}
