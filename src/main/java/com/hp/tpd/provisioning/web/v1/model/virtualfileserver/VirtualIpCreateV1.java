package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Virtual IP Create Set interface.
 *
 */
public interface VirtualIpCreateV1  {




    /**
     * Name of the VFS, given when created. e.g. The VFS "vfs1.fspg1" has a file store "vfs1" and a VFS name "vfs1.fspg1".
     * @param vfsName (String)
     */
    @JsonProperty("vfsName")
    void setVfsName(String vfsName);

    /**
     * VLAN tag of the virtual IP.
     * @param vlanTag (Integer)
     */
    @JsonProperty("vlanTag")
    void setVlanTag(Integer vlanTag);

    /**
     * Subnet mask of the virtual IP.
     * @param subnetMask (String)
     */
    @JsonProperty("subnetMask")
    void setSubnetMask(String subnetMask);

    /**
     * IP address of the virtual IP.
     * @param address (String)
     */
    @JsonProperty("address")
    void setAddress(String address);
}
