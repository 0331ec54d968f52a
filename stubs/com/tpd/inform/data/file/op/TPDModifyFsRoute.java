// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Sets the gateway of a route of the file services. */
public class TPDModifyFsRoute {
    private final String gateway;

    public TPDModifyFsRoute(String gateway) {
        this.gateway = gateway;
    }

    public String getGateway() {
        return gateway;
    }
}
