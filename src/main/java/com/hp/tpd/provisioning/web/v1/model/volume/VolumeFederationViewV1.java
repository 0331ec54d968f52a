package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A volume as a federation peer sees it: name, UID, WWN, domain, provisioning, size, CPG, drive
 * and exports.
 */
public interface VolumeFederationViewV1 extends DeviceGet {

    @JsonProperty("vvName")
    String getVVName();

    @JsonProperty("vvUID")
    String getVVUID();

    @JsonProperty("wwn")
    String getWWN();

    @JsonProperty("provisioningType")
    String getProvisioingType();

    @JsonProperty("vvSize")
    double getVVSize();

    @JsonProperty("cpgName")
    String getCpgName();

    @JsonProperty("driveType")
    String getDriveType();

    @JsonProperty("driveSpeed")
    String getDriveSpeed();

    @JsonProperty("exportedToHostNames")
    List<String> getExportedToHostNames();

    @JsonProperty("exportedToHostPaths")
    List<String> getExportedToHostPaths();
}
