// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.base;

/** A port position on the array: node, slot and port, shown as "node:slot:port". */
public final class TPDLpid {

    private final long node;
    private final long slot;
    private final long port;

    private TPDLpid(long node, long slot, long port) {
        this.node = node;
        this.slot = slot;
        this.port = port;
    }

    public static TPDLpid build(long node, long slot, long port) {
        return new TPDLpid(node, slot, port);
    }

    public long getNode() {
        return node;
    }

    public long getSlot() {
        return slot;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TPDLpid)) {
            return false;
        }
        TPDLpid lpid = (TPDLpid) other;
        return node == lpid.node && slot == lpid.slot && port == lpid.port;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return node + ":" + slot + ":" + port;
    }
}
