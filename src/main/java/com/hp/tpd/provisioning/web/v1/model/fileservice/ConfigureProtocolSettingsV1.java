/*
 * Extends ConfigureObjectProfileV1, so a protocol-settings payload carries every object-profile
 * key plus the NFSv4 domain and an SMB global parameters wrapper.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.SetSmbGlobalParamsWrapperV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FileService protocol settings for install
 * 
 * 
 */
public interface ConfigureProtocolSettingsV1 extends ConfigureObjectProfileV1 {

    @JsonProperty("nfsV4Domain")
    void setNfsV4Domain(String nfsV4Domain);

    @JsonProperty("smbGlobalParams")
    void setSmbGlobalParams(SetSmbGlobalParamsWrapperV1 SmbGlobalParams);
}
