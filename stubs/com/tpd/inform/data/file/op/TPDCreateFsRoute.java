// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/** Creates a route of the file services to a target network through a gateway. */
public class TPDCreateFsRoute {
    private final String ipAddress;
    private final String subnetMask;
    private final String gateway;
    private final Integer vlanTag;

    public TPDCreateFsRoute(String ipAddress, String subnetMask, String gateway, Integer vlanTag) {
        this.ipAddress = ipAddress;
        this.subnetMask = subnetMask;
        this.gateway = gateway;
        this.vlanTag = vlanTag;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public String getGateway() {
        return gateway;
    }

    public Integer getVlanTag() {
        return vlanTag;
    }
}
