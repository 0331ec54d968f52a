package com.hp.tpd.provisioning.web.v1.model.volume;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A volume as federation (migration) screens show it: friendly names of its provisioning, type,
 * device and RAID, its exports and its remote copy group.
 */
public interface FederationVolumeV1 extends VolumeV1 {

    @JsonProperty("provisioningName")
    String getProvisioningName();

    @JsonProperty("volumeTypeName")
    String getVolumeTypeName();

    @JsonProperty("deviceTypeName")
    String getDeviceTypeName();

    @JsonProperty("raidTypeName")
    String getRaidTypeName();

    @JsonProperty("exportHostNames")
    List<String> getExportHostNames();

    @JsonProperty("exportHostSetNames")
    List<String> getExportHostSetNames();

    @JsonProperty("remoteCopy")
    Boolean isRemoteCopy();

    @JsonProperty("remoteCopyGroup")
    String getRemoteCopyGroup();
}
