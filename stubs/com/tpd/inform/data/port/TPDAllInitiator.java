// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.port;

/** An initiator seen on a port: its name (WWN or iSCSI name) and what it reports. */
public class TPDAllInitiator {

    private final String name;
    private final TPDInitiatorPortInfo portInfo;

    public TPDAllInitiator(String name, TPDInitiatorPortInfo portInfo) {
        this.name = name;
        this.portInfo = portInfo;
    }

    public String getName() {
        return name;
    }

    public TPDInitiatorPortInfo getPortInfo() {
        return portInfo;
    }
}
