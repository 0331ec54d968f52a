/*
 * Binds the NFSv4 domain string; ConfigureProtocolSettingsV1 and FileServiceConfigureV1 declare
 * the same nfsV4Domain key.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ConfigureNfsV4DomainV1 extends BaseSet {
    
    @JsonProperty("nfsV4Domain")
    void setNfsV4Domain(String nfsV4Domain);

}
