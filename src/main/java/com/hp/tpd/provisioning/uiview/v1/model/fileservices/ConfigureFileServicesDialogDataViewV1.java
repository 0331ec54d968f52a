/*
 * Gathers into one read-only JSON view everything the main file services configuration dialog
 * shows: system and node-pair selection, CPG choices, network and DNS settings, authentication,
 * antivirus, routes, the NFSv4 domain, and flags that gate the dialog's actions. Jackson maps each
 * getter to the key in its annotation. Renaming a key changes what the client must read, while
 * renaming a method does not.
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileservices;

import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeIpV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalGroupV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FsRouteViewWrapperV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Data for Configure Filer|Data Service dialog
 *
 */
public interface ConfigureFileServicesDialogDataViewV1 extends BaseGet {

    /**
     * Reuses the system selector's nested type, so each entry carries a system name, a WWN and
     * hypermedia data.
     */
    @JsonProperty("systems")
    List<FsSystemSelectorViewV1.FsSystem> getSystems();

    /**
     * This is a boxed Integer, so it may be null rather than 0. Its JSON key is all lowercase,
     * unlike the getter.
     */
    @JsonProperty("systemindex")
    Integer getSystemIndex();

    @JsonProperty("nodePairsGridData")
    StartFsNodePairsGridDialogDataViewV1 getNodePairsGridData();

    @JsonProperty("cpgSelector")
    FsCpgSelectorViewV1 getCpgSelector();

    /**
     * The client reads this under exactly the key shown, which matches the getter name.
     */
    @JsonProperty("cpgDevicTypeAndSpeedSelector")
    FsCpgDevTypeAndSpeedSelectorViewV1 getCpgDevicTypeAndSpeedSelector();

    @JsonProperty("mtuSize")
    Integer getMtuSize();

    @JsonProperty("bondModes")
    List<FsBondModeComboViewV1> getBondModes();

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

    @JsonProperty("enableAVService")
    Boolean isAVEnableService();

    @JsonProperty("fsRoutes")
    List<FsRouteViewWrapperV1> getFsRoutes();

    /**
     * This Boolean is-method, like the others here, is serialized because of its annotation, under
     * the given key rather than one derived from the method name. Being boxed, it may be null.
     */
    @JsonProperty("isFsRouteSupported")
    Boolean isFsRouteSupported();

    @JsonProperty("rfc2307")
    Boolean isRfc2307Enabled();

    @JsonProperty("nfsV4Domain")
    String getNfsV4Domain();

    @JsonProperty("isNodeRunning")
    Boolean isNodeRunning();

    @JsonProperty("isUpdateAuthorized")
    Boolean isUpdateAuthorized();

    @JsonProperty("isStartAuthorized")
    Boolean isStartAuthorized();

    @JsonProperty("isStopAuthorized")
    Boolean isStopAuthorized();

    @JsonProperty("isFsProvisioningSupported")
    Boolean isProvisioningSupported();

    @JsonProperty("isUserMappingSupported")
    Boolean isUserMappingSupported();

    @JsonProperty("isUserMappingEnabled")
    Boolean isUserMappingEnable();

}
