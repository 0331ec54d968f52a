// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.port.op;

/** Adds a port (n:s:p) to the file services, or takes it out. */
public class TPDAddDeleteFsPort {
    private final String portName;
    private final boolean add;

    public TPDAddDeleteFsPort(String portName, boolean add) {
        this.portName = portName;
        this.add = add;
    }

    public String getPortName() {
        return portName;
    }

    public boolean isAdd() {
        return add;
    }
}
