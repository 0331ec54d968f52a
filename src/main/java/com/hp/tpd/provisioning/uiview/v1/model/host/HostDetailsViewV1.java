/*
 * Describes the read-only JSON of a host's details view, inheriting device fields from DeviceGet
 * and adding identity, operating system, cluster, capacity, storage layout and hbas properties.
 */
package com.hp.tpd.provisioning.uiview.v1.model.host;

import com.hp.tpd.provisioning.web.v1.model.host.HostPathV1;
import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 
 * Host details View Model
 * 
 */
public interface HostDetailsViewV1 extends DeviceGet {

    @JsonProperty("reportedName")
    String getReportedName();

    @JsonProperty("operatingSystem")
    String getOperatingSystem();

    @JsonProperty("operatingSystemPatch")
    String getOperatingSystemPatch();

    @JsonProperty("architecture")
    String getArchitecture();

    @JsonProperty("ipAddress")
    String getIpAddress();

    @JsonProperty("multipathSoftware")
    String getMultipathSoftware();

    @JsonProperty("clusterSoftware")
    String getClusterSoftware();

    @JsonProperty("clusterId")
    String getClusterId();

    @JsonProperty("clusterName")
    String getClusterName();

    /**
     * The three reserved capacity values are exposed as Strings, so the JSON carries text rather
     * than numbers.
     */
    @JsonProperty("reservedCapacityPercent")
    String getReservedCapacityPercent();

    @JsonProperty("reservedCapacityUsed")
    String getReservedCapacityUsed();

    @JsonProperty("reservedCapacityRemaining")
    String getReservedCapacityRemaining();

    @JsonProperty("partitions")
    List<String> getPartitions();

    @JsonProperty("volumeGroup")
    String getVolumeGroup();

    @JsonProperty("volumeManager")
    String getVolumeManager();

    /**
     * Entries under "hbas" reuse HostPathV1 from the web model package rather than a uiview type.
     */
    @JsonProperty("hbas")
    List<HostPathV1> getHbas();

}
