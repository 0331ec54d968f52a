/*
 * Builds the read-only host details view from a host plus optional host agent and initiator port
 * info. The data constructor fills the fields once and the getters return them unchanged.
 * Initiator data supplies the reported name and OS first, and the agent fills the gaps and
 * supplies patch, architecture, IP, multipath and cluster fields. The HBA list is filled only
 * through setHbas.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.host;

import com.hp.tpd.provisioning.uiview.v1.model.host.HostDetailsViewV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostPathV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostAgent;
import com.tpd.inform.data.port.TPDInitiatorPortInfo;

import java.util.List;

/**
 * Wrapper object for host details view info
 */
public class HostDetailsViewWrapperV1 extends DeviceGetWrapper implements HostDetailsViewV1 {

    private String reportedName;

    private String operatingSystem;

    private String operatingSystemPatch;

    private String architecture;

    private String ipAddress;

    private String multipathSoftware;

    private String clusterSoftware;

    private String clusterId;

    private String clusterName;

    /**
     * No code in this class assigns the reserved capacity fields, volume group, volume manager or
     * partitions, so their getters return null.
     */
    private String reservedCapacityPercent;

    private String reservedCapacityUsed;

    private String reservedCapacityRemaining;

    private String volumeGroup;

    private String volumeManager;

    private List<String> partitions;

    private List<HostPathV1> hbas;

    /**
     * Leaves every field here null, including hbas.
     */
    public HostDetailsViewWrapperV1() {
        super();

    }

    public HostDetailsViewWrapperV1(TPDHost apiObject, TPDHostAgent hostAgent, TPDInitiatorPortInfo initiator) {
        // Device-level fields come from the superclass; this class derives only the host-agent and
        // initiator fields below.
        super(apiObject);
        // Initiator info takes precedence; the host agent only fills in what is still missing
        if (initiator != null) {
            reportedName = initiator.getPortHostname();
            operatingSystem = initiator.getHbaOsNameVersion();

        }
        if (hostAgent != null) {
            // Falls back only on null. For example, a null initiator hostname with agent name "h1"
            // gives "h1", but a non-null initiator value is kept even if the agent differs.
            if (reportedName == null) {
                reportedName = hostAgent.getName();
            }
            if (operatingSystem == null) {
                operatingSystem = hostAgent.getOSWithVersion();
            }

            // These come only from the agent, so with a null agent they stay null whatever the
            // initiator holds.
            operatingSystemPatch = hostAgent.getOSPatch();
            architecture = hostAgent.getArchitecture();
            ipAddress = hostAgent.getIP();
            if (hostAgent.getMultipathSoftware() != null && hostAgent.getMultipathSoftwareVersion() != null) {
                // Needs both parts, so software "X" with version "1.2" gives "X 1.2". If either
                // part is null the field stays null rather than showing "X null".
                multipathSoftware = hostAgent.getMultipathSoftware() + " "
                        + hostAgent.getMultipathSoftwareVersion();
            }
            clusterSoftware = hostAgent.getClusterSoftware();
            clusterId = hostAgent.getClusterID();
            clusterName = hostAgent.getClusterName();

        }

    }

    @Override
    public String getReportedName() {
        return reportedName;
    }

    @Override
    public String getOperatingSystem() {
        return operatingSystem;
    }

    @Override
    public String getOperatingSystemPatch() {
        return operatingSystemPatch;
    }

    @Override
    public String getArchitecture() {
        return architecture;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    @Override
    public String getMultipathSoftware() {
        return multipathSoftware;
    }

    @Override
    public String getClusterSoftware() {
        return clusterSoftware;
    }

    @Override
    public String getClusterId() {
        return clusterId;
    }

    @Override
    public String getClusterName() {
        return clusterName;
    }

    @Override
    public String getReservedCapacityPercent() {
        return reservedCapacityPercent;
    }

    @Override
    public String getReservedCapacityUsed() {
        return reservedCapacityUsed;
    }

    @Override
    public String getReservedCapacityRemaining() {
        return reservedCapacityRemaining;
    }

    @Override
    public List<String> getPartitions() {
        return partitions;
    }

    @Override
    public String getVolumeGroup() {
        return volumeGroup;
    }

    @Override
    public String getVolumeManager() {
        return volumeManager;
    }

    /**
     * The constructors never fill hbas, so callers must set it after construction or getHbas
     * returns null.
     */
    public void setHbas(List<HostPathV1> hbas) {
        this.hbas = hbas;
    }

    @Override
    public List<HostPathV1> getHbas() {
        return hbas;
    }
}
