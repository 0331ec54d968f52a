// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDLpid;
import com.tpd.inform.data.port.TPDPortType;

/**
 * A host path: an initiator (FC WWN or iSCSI name, the path's name) as seen on one array port.
 * It belongs to a host when its host UID is set; without one it is available. A path the array
 * knows only from a host definition has no port.
 */
public abstract class TPDHostPath extends TPDBaseObject {

    private String hostUID;
    private TPDLpid port;
    private String hostAgentUID;

    public abstract TPDPortType getType();

    public String getHostUID() {
        return hostUID;
    }

    public void setHostUID(String hostUID) {
        this.hostUID = hostUID;
    }

    public TPDLpid getPort() {
        return port;
    }

    public void setPort(TPDLpid port) {
        this.port = port;
    }

    public String getHostAgentUID() {
        return hostAgentUID;
    }
}
