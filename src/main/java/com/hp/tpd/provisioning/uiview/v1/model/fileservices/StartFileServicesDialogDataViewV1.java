/*
 * The data a dialog for starting file services receives, as a read-only contract that Jackson 1.x
 * turns into JSON. It gathers everything in one object extending BaseGet: system choice, node-pair
 * and CPG selectors, network settings (MTU, bond mode, gateway, per-node IPs, DNS), authentication
 * providers and their settings, antivirus engines and NFS options. Each @JsonProperty string fixes
 * the key the client reads, whatever the getter is called. Renaming a getter leaves the wire
 * format alone, but editing an annotation string changes it.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeIpV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalGroupV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface StartFileServicesDialogDataViewV1 extends BaseGet {
    @JsonProperty("systems")
    List<FsSystemSelectorViewV1.FsSystem> getSystems();


    /**
     * The key is "systemindex", all lower case after "system", unlike the getter name, so clients
     * must use that exact spelling.
     */
    @JsonProperty("systemindex")
    Integer getSystemIndex();


    @JsonProperty("nodePairsGridData")
    StartFsNodePairsGridDialogDataViewV1 getNodePairsGridData();


    @JsonProperty("cpgSelector")
    FsCpgSelectorViewV1 getCpgSelector();


    @JsonProperty("cpgDevicTypeAndSpeedSelector")
    FsCpgDevTypeAndSpeedSelectorViewV1 getCpgDevicTypeAndSpeedSelector();


    @JsonProperty("mtuSize")
    Integer getMtuSize();


    @JsonProperty("bondModes")
    List<FsBondModeComboViewV1> getBondModes();


    /**
     * The key is spelled "bondModeindex", lower-case "index", not the getter's casing.
     */
    @JsonProperty("bondModeindex")
    Integer getBondModeIndex();


    @JsonProperty("gatewayAddress")
    String getGatewayAddress();


    @JsonProperty("nodeIpConfigurations")
    List<FileServiceNodeIpV1> getNodeIpConfigurations();


    @JsonProperty("dnsAddresses")
    List<String> getDnsAddresses();


    @JsonProperty("dnsSuffixes")
    List<String> getDnsSuffixes();


    /**
     * Configured and available providers are two separate plain string lists under different keys.
     */
    @JsonProperty("authenticationProviders")
    List<String> getAuthenticationProviders();


    @JsonProperty("availableAuthenticationProviders")
    List<String> getAvailableAuthenticationProviders();


    @JsonProperty("localUsers")
    List<LocalUserV1> getLocalUsers();


    @JsonProperty("localGroups")
    List<LocalGroupV1> getLocalGroups();


    @JsonProperty("ldapSettings")
    LdapAuthV1 getLdapSettings();


    @JsonProperty("adSettings")
    ActiveDirectoryAuthV1 getAdSettings();


    @JsonProperty("virusScanEngines")
    List<AntivirusScanEngineV1> getVirusScanEngines();


    /**
     * The key "enableAVService" does not follow the getter name isAVEnableService; the annotation
     * decides the key.
     */
    @JsonProperty("enableAVService")
    Boolean isAVEnableService();


    @JsonProperty("rfc2307")
    Boolean isRfc2307Enabled();


    @JsonProperty("nfsV4Domain")
    String getNfsV4Domain();
}
