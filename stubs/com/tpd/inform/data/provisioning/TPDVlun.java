// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDDevSpeed;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.port.TPDPortType;

import java.util.ArrayList;
import java.util.List;

/**
 * A VLUN: the export of a volume (or "set:" volume set) to a host (or "set:" host set) and/or a
 * port, under a LUN number (the VLUN's ID). A template VLUN is the export rule; an active VLUN is
 * the export as realised on one host path's port, and its template lists it in its active UIDs.
 */
public class TPDVlun extends TPDProvisioningObject {

    /** The kinds of template: exported to a port only, a host, a host on one port, a host set. */
    public static final TPDXlatType TYPE_PORT = new TPDXlatType(1, "port", "port presents");
    public static final TPDXlatType TYPE_HOST = new TPDXlatType(2, "host", "host sees");
    public static final TPDXlatType TYPE_HOST_AND_PORT = new TPDXlatType(3, "matched set", "host and port");
    public static final TPDXlatType TYPE_HOST_SET = new TPDXlatType(4, "host set", "host set");

    private String volumeName;
    private String hostName;
    private TPDLpid lpid;
    private boolean active;
    private List<String> activeUIDs = new ArrayList<>();
    private TPDXlatType type;
    private TPDPortType portType;
    private String volumeWwn;
    private TPDXlatType multiPathType;
    private TPDXlatType failedPathPolicy;
    private Integer monitorInterval;
    private String hostDeviceName;
    private TPDDevType deviceType;
    private TPDDevSpeed deviceSpeed;
    private TPDRaid raid;
    private String mountPoint;
    private String volumeGroup;
    private long usedSpace = -1L;
    private String deviceWwns;

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public TPDLpid getLpid() {
        return lpid;
    }

    public void setLpid(TPDLpid lpid) {
        this.lpid = lpid;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The UIDs of the active VLUNs of this template. */
    public List<String> getActiveUIDs() {
        return activeUIDs;
    }

    public void setActiveUIDs(List<String> activeUIDs) {
        this.activeUIDs = activeUIDs;
    }

    public Integer getActiveCount() {
        return activeUIDs == null ? 0 : activeUIDs.size();
    }

    public TPDXlatType getType() {
        return type;
    }

    public void setType(TPDXlatType type) {
        this.type = type;
    }

    /** True when the export names a host (or host set): the host sees the volume. */
    public Boolean isHostSees() {
        return hostName != null;
    }

    /** True when the export names a port. */
    public Boolean isPortPresent() {
        return lpid != null;
    }

    public TPDPortType getPortType() {
        return portType;
    }

    public void setPortType(TPDPortType portType) {
        this.portType = portType;
    }

    public String getVolumeWwn() {
        return volumeWwn;
    }

    public void setVolumeWwn(String volumeWwn) {
        this.volumeWwn = volumeWwn;
    }

    public TPDXlatType getMultiPathType() {
        return multiPathType;
    }

    public TPDXlatType getFailedPathPolicy() {
        return failedPathPolicy;
    }

    public Integer getMonitorInterval() {
        return monitorInterval;
    }

    public String getHostDeviceName() {
        return hostDeviceName;
    }

    public TPDDevType getDeviceType() {
        return deviceType;
    }

    public TPDDevSpeed getDeviceSpeed() {
        return deviceSpeed;
    }

    public TPDRaid getRaid() {
        return raid;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public String getVolumeGroup() {
        return volumeGroup;
    }

    /** Space the host uses on the volume; -1 when not known. */
    public long getUsedSpace() {
        return usedSpace;
    }

    public String getDeviceWwns() {
        return deviceWwns;
    }
}
