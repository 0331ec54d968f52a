package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * View interface for NFS v4 domain
 * 
 * 
 */
public interface NfsV4DomainV1 extends BaseGet {

	/**
	 * Read side of the "nfsV4Domain" key that ConfigureNfsV4DomainV1 sets.
	 */
	@JsonProperty("nfsV4Domain")
	public String getNfsV4Domain();
}
