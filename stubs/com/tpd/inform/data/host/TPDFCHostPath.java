// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host;

import com.tpd.inform.data.port.TPDPortType;

import java.math.BigInteger;

/** A Fibre Channel host path, named by the host HBA's WWN (16 hex digits). */
public class TPDFCHostPath extends TPDHostPath {

    private BigInteger hostWWN;
    private TPDFCAgentInfo agentInfo;

    public TPDFCHostPath(String wwn) {
        setHostWWN(new BigInteger(wwn, 16));
    }

    @Override
    public TPDPortType getType() {
        return TPDPortType.FC;
    }

    public BigInteger getHostWWN() {
        return hostWWN;
    }

    /** Sets the WWN; the path's name is the WWN in upper-case hex. */
    public void setHostWWN(BigInteger hostWWN) {
        this.hostWWN = hostWWN;
        setName(hostWWN == null ? null : hostWWN.toString(16).toUpperCase());
    }

    public TPDFCAgentInfo getAgentInfo() {
        return agentInfo;
    }
}
