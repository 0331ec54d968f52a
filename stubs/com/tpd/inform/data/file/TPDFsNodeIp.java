// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * The IP settings of a controller node's file service.
 */
public class TPDFsNodeIp extends TPDBaseObject {
    private String FQDN;
    private String ipAddress;
    private int nodeId = -1;
    private String subnetMask;
    private int vlanTag;

    public TPDFsNodeIp() {
    }

    public TPDFsNodeIp(int nodeId, String FQDN, String ipAddress, int vlanTag, String subnetMask) {
        this.nodeId = nodeId;
        this.FQDN = FQDN;
        this.ipAddress = ipAddress;
        this.vlanTag = vlanTag;
        this.subnetMask = subnetMask;
    }

    public String getFQDN() {
        return FQDN;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public int getVlanTag() {
        return vlanTag;
    }

    public void setVlanTag(int vlanTag) {
        this.vlanTag = vlanTag;
    }
}
