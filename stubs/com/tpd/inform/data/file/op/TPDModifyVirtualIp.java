// Stand-in for the storage array's client library, kept in memory: not the vendor's code.
package com.tpd.inform.data.file.op;

/**
 * Changes the virtual IP address with the policy ID: the address, subnet mask and VLAN tag that are set.
 */
public class TPDModifyVirtualIp extends TPDCreateVirtualIp {
    private String policyId;

    public TPDModifyVirtualIp(String fspName, String vfsName, String ipAddress, String subnetMask, Integer vlanTag) {
        super(fspName, vfsName, ipAddress, subnetMask, vlanTag);
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}
