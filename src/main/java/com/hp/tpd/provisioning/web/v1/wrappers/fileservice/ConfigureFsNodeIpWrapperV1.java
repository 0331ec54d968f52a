package com.hp.tpd.provisioning.web.v1.wrappers.fileservice;

import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsNodeIpV1;
import com.tpd.inform.data.file.TPDFsNodeIp;

import org.apache.commons.lang3.StringUtils;

/**
 * A wrapper class for setting the Node IP parameters.
 * 
 */
public class ConfigureFsNodeIpWrapperV1 implements ConfigureFsNodeIpV1 {

    /**
     * The node.
     */
    protected String node = null;

    /**
     * The ip address.
     */
    protected String ipAddress = null;

    /**
     * The subnet mask.
     */
    protected String subnetMask = null;

    /**
     * The vlan tag.
     */
    protected String vlanTag = null;

    /**
     * Instantiates a new node IP wrapper V1.
     */
    public ConfigureFsNodeIpWrapperV1() {
    }

    /**
     * Gets the node.
     * 
     * @return the node
     */
    public String getNode() {
        return node;
    }

    /**
     * Gets the IP address.
     * 
     * @return the IP address
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Gets the subnet mask.
     * 
     * @return the subnet mask
     */
    public String getSubnetMask() {
        return subnetMask;
    }

    /**
     * Gets the vlan tag.
     * 
     * @return the vlan tag
     */
    public String getVlanTag() {
        return vlanTag;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsNodeIpV1#setNode(java.lang.String)
     */
    @Override
    public void setNode(String node) {
        this.node = node;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsNodeIpV1#setIpAddress(java.lang.String)
     */
    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsNodeIpV1#setSubnetMask(java.lang.String)
     */
    @Override
    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsNodeIpV1#setVlanTag(java.lang.String)
     */
    @Override
    public void setVlanTag(String vlanTag) {
        this.vlanTag = vlanTag;
    }
    
    /**
     * Checks whether these settings differ from the existing node IP settings.
     * Settings for a different node are never considered modified.
     * @param existingNip the existing node IP settings, may be null
     * @return true, if the settings differ
     */
    public boolean isModified(TPDFsNodeIp existingNip) {
    	// node is matched against the existing node ID written in decimal. ID 1 matches "1" but
    	// not "01". Settings for a different node return false, not true.
    	if ((existingNip != null) && (!Integer.toString(existingNip.getNodeId()).equals(node))) {
    		return false;
    	}
    	// When nothing exists yet, any field that was supplied counts as a change.
    	if (existingNip == null) {
    		return (ipAddress != null) || (subnetMask != null) || (vlanTag != null);
    	}
    	// StringUtils.equals treats two nulls as equal. A null ipAddress against an existing
    	// address counts as modified, unlike the vlan check below.
    	if (!StringUtils.equals(ipAddress, existingNip.getIpAddress())) {
    		return true;
    	}
    	if (!StringUtils.equals(subnetMask, existingNip.getSubnetMask())) {
    		return true;
    	}
    	// A null vlanTag is ignored. Otherwise it is compared with the existing tag in decimal, so
    	// tag 0 matches only "0".
    	if ((vlanTag != null) && (!Integer.toString(existingNip.getVlanTag()).equals(vlanTag))) {
    		return true;
    	}
    	return false;
    }

}
