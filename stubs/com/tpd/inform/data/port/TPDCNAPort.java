// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.port;

import java.math.BigInteger;

/** A converged network adapter port, named by its WWN. */
public class TPDCNAPort extends TPDPort {

    private BigInteger portWWN;

    public BigInteger getPortWWN() {
        return portWWN;
    }
}
