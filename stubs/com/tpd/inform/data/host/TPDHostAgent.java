// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * A host agent (host explorer) that reports a host to the array: its name is the host name it
 * reports. It is tied to a host when its host UID is set.
 */
public class TPDHostAgent extends TPDBaseObject {

    private String hostUID;
    private String OS;
    private String OSVersion;
    private String OSPatch;
    private String IP;
    private String architecture;
    private String clusterID;
    private String clusterName;
    private String clusterSoftware;
    private String multipathSoftware;
    private String multipathSoftwareVersion;

    public String getHostUID() {
        return hostUID;
    }

    public void setHostUID(String hostUID) {
        this.hostUID = hostUID;
    }

    public String getOS() {
        return OS;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    /** The OS followed by its version, e.g. "Linux 5.14"; the OS alone when there is no version. */
    public String getOSWithVersion() {
        if (OS == null) {
            return OSVersion;
        }
        return OSVersion == null ? OS : OS + " " + OSVersion;
    }

    public String getOSPatch() {
        return OSPatch;
    }

    public String getIP() {
        return IP;
    }

    public String getArchitecture() {
        return architecture;
    }

    public String getClusterID() {
        return clusterID;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getClusterSoftware() {
        return clusterSoftware;
    }

    public String getMultipathSoftware() {
        return multipathSoftware;
    }

    public String getMultipathSoftwareVersion() {
        return multipathSoftwareVersion;
    }
}
