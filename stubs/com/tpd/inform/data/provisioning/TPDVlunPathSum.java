// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDXlatType;

/**
 * The path summary of one VLUN (its ID is the VLUN's): host and volume names, port and path
 * counts, and the host's multipath settings.
 */
public class TPDVlunPathSum extends TPDBaseObject {

    private String hostName;
    private String volumeName;
    private int hostPorts;
    private int inactivePorts;
    private int systemPorts;
    private int availablePaths;
    private int healthyPaths;
    private TPDXlatType multiPathType;
    private TPDXlatType failedPathPolicy;
    private int monitorInterval;
    private String hostDeviceName;

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public int getHostPorts() {
        return hostPorts;
    }

    public void setHostPorts(int hostPorts) {
        this.hostPorts = hostPorts;
    }

    public int getInactivePorts() {
        return inactivePorts;
    }

    public void setInactivePorts(int inactivePorts) {
        this.inactivePorts = inactivePorts;
    }

    public int getSystemPorts() {
        return systemPorts;
    }

    public void setSystemPorts(int systemPorts) {
        this.systemPorts = systemPorts;
    }

    public int getAvailablePaths() {
        return availablePaths;
    }

    public void setAvailablePaths(int availablePaths) {
        this.availablePaths = availablePaths;
    }

    public int getHealthyPaths() {
        return healthyPaths;
    }

    public void setHealthyPaths(int healthyPaths) {
        this.healthyPaths = healthyPaths;
    }

    public TPDXlatType getMultiPathType() {
        return multiPathType;
    }

    public void setMultiPathType(TPDXlatType multiPathType) {
        this.multiPathType = multiPathType;
    }

    public TPDXlatType getFailedPathPolicy() {
        return failedPathPolicy;
    }

    public void setFailedPathPolicy(TPDXlatType failedPathPolicy) {
        this.failedPathPolicy = failedPathPolicy;
    }

    public int getMonitorInterval() {
        return monitorInterval;
    }

    public void setMonitorInterval(int monitorInterval) {
        this.monitorInterval = monitorInterval;
    }

    public String getHostDeviceName() {
        return hostDeviceName;
    }

    public void setHostDeviceName(String hostDeviceName) {
        this.hostDeviceName = hostDeviceName;
    }
}
