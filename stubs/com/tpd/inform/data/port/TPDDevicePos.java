// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.port;

/** A device a port is connected to, e.g. the host seen through the port. */
public class TPDDevicePos {

    private final Object device;

    public TPDDevicePos(Object device) {
        this.device = device;
    }

    /** The connected device; its string form is the device's name. */
    public Object getDevice() {
        return device;
    }
}
