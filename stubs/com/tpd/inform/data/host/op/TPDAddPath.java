// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.host.op;

import java.util.List;

/** Paths (FC WWNs or iSCSI names) to add to a host, optionally only as seen on the given ports. */
public class TPDAddPath {

    private final String[] paths;
    private List<String> ports;

    public TPDAddPath(String hostName, String[] paths, boolean append, boolean force) {
        this.paths = paths;
    }

    public String[] getPaths() {
        return paths;
    }

    public List<String> getPorts() {
        return ports;
    }

    public void setPorts(List<String> ports) {
        this.ports = ports;
    }
}
