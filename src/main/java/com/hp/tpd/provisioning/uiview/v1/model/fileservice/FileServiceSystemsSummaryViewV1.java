package com.hp.tpd.provisioning.uiview.v1.model.fileservice;

import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.base.AtlasState;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * FileServiceSystemsSummaryViewV1 is a compact view (read-only) of a FileService system. It holds the properties of a FileService
 * system in the summary pane on the provisioning dashboard.
 * 
 * 
 */
public interface FileServiceSystemsSummaryViewV1 extends DeviceGet {

    /**
     * @return Describes status of device
     */
    @JsonProperty("stateDescription")
    List<String> getStatesDescriptors();

    /**
     * @return number of antivirus servers
     */
    @JsonProperty("numAntivirusServers")
    String getNumAntivirusServers();

    /**
     * @return number of virtual file servers
     */
    @JsonProperty("numVirtualFileServers")
    String getNumVirtualFileServers();

    /**
     * @return number of file provisioning groups
     */
    @JsonProperty("numFileProvisioningGroups")
    String getNumFileProvisioningGroups();

    /**
     * @return Antivirus status
     */
    @JsonProperty("avServiceEnabled")
    Boolean isAvServiceEnabled();

    /**
     * @return Number of local users
     */
    @JsonProperty("numLocalUsers")
    Integer getNumLocalUsers();

    /**
     * @return number of local groups
     */
    @JsonProperty("numLocalGroups")
    Integer getNumLocalGroups();

    
    /**
     * @return Subnet Mask for the interface
     */
    @JsonProperty("subnetMask")
    String getSubnetMask();

    /**
     * @return VLAN tag number
     */
    @JsonProperty("vlanTag")
    String getVlanTag();

    /**
     * @return Gateway for the interface
     */
    @JsonProperty("gatewayIp")
    String getGatewayIp();

    /** 
    * @return A string representing the active|backup config on a node in a node pair
    */
    @JsonProperty("bondMode")
    String getBondMode();

    /**
    * @return the MTU size for the vlan
    */
    @JsonProperty("mtuSize")
    String getMtuSize();

    /**
     * @return IP addresses of DNS servers
     */  
    @JsonProperty("dnsAddresses")
    List<String> getDnsAddress();
    /**
     * @return DNS default search zones
     */   
    @JsonProperty("dnsSearchSuffixes")
    List<String> getDnsSearchSuffixes();
    
    /**
     * @return a summary view of each "controller"
     */
    @JsonProperty("controllerNodeList")
    List<FileServiceNodeSummaryViewV1> getControllerNodeList();

    /**
     * @return Human readable version of the status key
     */
    @JsonProperty("statusText")
    String getAtlasStatusText();

    /**
     * @return key of the Atlas status for this system
     */
    @JsonProperty("statusKey")
    AtlasState getAtlasStatusKey();
}
