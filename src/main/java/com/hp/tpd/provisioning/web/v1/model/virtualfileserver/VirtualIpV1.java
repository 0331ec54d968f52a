package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Read view of one virtual IP. The getter getFspoolName maps to the JSON key "fsPoolName". fqdn
 * and networkName appear only here, not on the create or modify interfaces.
 */
public interface VirtualIpV1 extends DeviceGet {

    /**
     * @return : Name of file provisioning group this vipName belongs to
     */
    @JsonProperty("fsPoolName")
    String getFspoolName();

    /**
     * @return : Name of the VFS, given when created. e.g. The VFS "vfs1.fspg1" has a file store "vfs1" and a VFS name "vfs1.fspg1".
     */
    @JsonProperty("vfsName")
    String getVfsName();

    /**
     * @return: policy Id
     */
    @JsonProperty("policyId")
    String getPolicyId();
    
    /**
     * @return : VLAN tag of the virtual IP.
     */
    @JsonProperty("vlanTag")
    Integer getVlanTag();
    
    /**
     * @return : Subnet mask of the virtual IP.
     */
    @JsonProperty("subnetMask")
    String getSubnetMask();
    
    /**
     * @return : IP address of the virtual IP.
     */
    @JsonProperty("address")
    String getAddress();
    
    /**
     * @return : FQDN
     */
    @JsonProperty("fqdn")
    String getFQDN();

    /**
     * @return : networkname
     */
    @JsonProperty("networkName")
    String getNetworkName();

}
