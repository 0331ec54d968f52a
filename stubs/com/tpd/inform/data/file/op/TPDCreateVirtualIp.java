// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/**
 * Adds a virtual IP address to a virtual file server.
 */
public class TPDCreateVirtualIp {
    private String arrayUID;
    private String fspName;
    private String vfsName;
    private String ipAddress;
    private String subnetMask;
    private Integer vlanTag;

    public TPDCreateVirtualIp() {
    }

    public TPDCreateVirtualIp(String fspName, String vfsName, String ipAddress, String subnetMask, Integer vlanTag) {
        this.fspName = fspName;
        this.vfsName = vfsName;
        this.ipAddress = ipAddress;
        this.subnetMask = subnetMask;
        this.vlanTag = vlanTag;
    }

    public void setArrayUID(String arrayUID) {
        this.arrayUID = arrayUID;
    }

    public void setFspName(String fspName) {
        this.fspName = fspName;
    }

    public String getVfsName() {
        return vfsName;
    }

    public void setVfsName(String vfsName) {
        this.vfsName = vfsName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public Integer getVlanTag() {
        return vlanTag;
    }
}
