package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.fileservice.NfsV4DomainV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service -| Configure NFS Domain dialog
 *
 */
public interface ConfigureNfsV4DomainDialogDataViewV1 extends NfsV4DomainV1 {

	/**
	 * Keyed "system". The domain fields come from NfsV4DomainV1.
	 */
	@JsonProperty("system")
	String getSystemName();

}
