// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host.op;

/** A host's initiator or target CHAP name and secret (the secret as text or in hex). */
public class TPDSetHostChap {

    private final String chapName;

    public TPDSetHostChap(String hostName, boolean initiator, String chapName, boolean inHex, String chapValue) {
        this.chapName = chapName;
    }

    public String getChapName() {
        return chapName;
    }
}
