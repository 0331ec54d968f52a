// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Sets the MTU of the file services nodes. */
public class TPDSetFsMtu {
    private final int mtu;

    public TPDSetFsMtu(int mtu) {
        this.mtu = mtu;
    }

    public int getMtu() {
        return mtu;
    }
}
