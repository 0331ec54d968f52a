package com.hp.tpd.provisioning.web.v1.model.vlun;

import com.hp.tpd.provisioning.web.v1.model.base.ProvisioningV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The rule (template) of an export: which volume goes to which host, without port details.
 */
public interface VlunTemplateV1 extends ProvisioningV1 {

    @JsonProperty("volumeName")
    String getVolumeName();

    @JsonProperty("volumeWWN")
    String getVolumeWWN();

    @JsonProperty("hostName")
    String getHostName();

    @JsonProperty("type")
    String getType();

    @JsonProperty("hostSees")
    Boolean isHostSees();
}
