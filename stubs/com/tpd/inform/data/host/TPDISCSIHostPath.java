// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host;

import com.tpd.inform.data.port.TPDPortType;

/** An iSCSI host path, named by the initiator's iSCSI name. */
public class TPDISCSIHostPath extends TPDHostPath {

    private String IPAddress;
    private TPDAgentInfo agentInfo;

    public TPDISCSIHostPath(String iscsiName) {
        setName(iscsiName);
    }

    @Override
    public TPDPortType getType() {
        return TPDPortType.ISCSI;
    }

    public String getISCSIName() {
        return getName();
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public TPDAgentInfo getAgentInfo() {
        return agentInfo;
    }
}
