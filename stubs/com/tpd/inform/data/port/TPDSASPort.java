// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.port;

import java.math.BigInteger;

/** A port named by a WWN: Fibre Channel, SAS, FCoE and remote-copy FC ports. */
public class TPDSASPort extends TPDPort {

    private BigInteger portWWN;

    public BigInteger getPortWWN() {
        return portWWN;
    }

    public void setPortWWN(BigInteger portWWN) {
        this.portWWN = portWWN;
    }
}
