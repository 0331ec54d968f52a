/*
 * Read-only JSON view of one VLUN, built on ProvisioningV1. It names the volume and host and gives
 * activity, path policy, monitoring, device and RAID details. Several enumerated fields are
 * XlatGet objects.
 */
package com.hp.tpd.provisioning.web.v1.model.vlun;

import com.hp.tpd.provisioning.web.v1.model.base.ProvisioningV1;
import com.hp.tpd.share.web.model.base.DeviceSpeedGet;
import com.hp.tpd.share.web.model.base.XlatGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An export (VLUN) of a volume or volume set to a host, host set or port.
 */
public interface VlunV1 extends ProvisioningV1 {

    /**
     * Volume and host are given by name, not by UID.
     */
    @JsonProperty("volumeName")
    String getVolumeName();

    @JsonProperty("hostName")
    String getHostName();

    @JsonProperty("lpid")
    String getLpid();

    @JsonProperty("isActive")
    Boolean getIsActive();

    /**
     * Type, multipath type and failed path policy are XlatGet nested objects rather than plain
     * strings.
     */
    @JsonProperty("type")
    XlatGet getType();

    @JsonProperty("portType")
    String getPortType();

    @JsonProperty("wwn")
    String getWwn();

    @JsonProperty("multiPathType")
    XlatGet getMultiPathType();

    @JsonProperty("failedPathPolicy")
    XlatGet getFailedPathPolicy();

    @JsonProperty("monitorInterval")
    Integer getMonitorInterval();

    @JsonProperty("hostDeviceName")
    String getHostDeviceName();

    @JsonProperty("deviceType")
    String getDeviceType();

    /**
     * DeviceSpeedGet is the same nested speed object that CpgV1 uses.
     */
    @JsonProperty("deviceSpeed")
    DeviceSpeedGet getDeviceSpeed();

    @JsonProperty("raid")
    String getRaid();

    @JsonProperty("activeCount")
    Integer getActiveCount();

    /**
     * Boxed Boolean with an is prefix. The annotation makes Jackson serialize it, and it may be
     * null.
     */
    @JsonProperty("hostSees")
    Boolean isHostSees();

    @JsonProperty("portPresent")
    Boolean isPortPresent();
}
