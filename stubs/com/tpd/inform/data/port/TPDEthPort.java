// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.port;

/** An Ethernet port (iSCSI, file or remote-copy IP), named by its MAC address. */
public class TPDEthPort extends TPDPort {

    private String MACAddress;

    public String getMACAddress() {
        return MACAddress;
    }
}
