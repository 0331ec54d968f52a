// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host.op;

/** A host's initiator or target CHAP name and secret (the secret as text or in hex). */
public class TPDSetHostChap {

    private final String hostName;
    private final boolean initiator;
    private final String chapName;
    private final boolean inHex;
    private final String chapValue;

    public TPDSetHostChap(String hostName, boolean initiator, String chapName, boolean inHex, String chapValue) {
        this.hostName = hostName;
        this.initiator = initiator;
        this.chapName = chapName;
        this.inHex = inHex;
        this.chapValue = chapValue;
    }

    public String getHostName() {
        return hostName;
    }

    public boolean isInitiator() {
        return initiator;
    }

    public String getChapName() {
        return chapName;
    }

    public boolean isInHex() {
        return inHex;
    }

    public String getChapValue() {
        return chapValue;
    }
}
