/*
 * Gathers file service configuration into one setter-only view. It covers network settings (MTU,
 * bond mode, gateway, per-node IPs, DNS), authentication (providers, local users and groups, LDAP,
 * AD), antivirus engines, route changes, RFC2307, the NFSv4 domain, port changes and user mapping.
 * Numeric and flag fields use boxed types, so each may hold null. FileServiceInstallV1 extends
 * this view, so every key here is also part of an install payload.
 */
package com.hp.tpd.provisioning.web.v1.model.fileservice;

import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsRouteCreateWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsRouteModifyWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FsRouteDeleteWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AddVirusScanEngineWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ActiveDirectoryAuthSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.AddDeleteFsPortWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.ConfigureFsNodeIpWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LdapAuthSetWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalGroupWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalUserWrapperV1;
import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface defining the fields of a FileServiceConfigure
 * 
 * 
 */
public interface FileServiceConfigureV1 extends BaseSet {

    /**
     * Integer rather than the int used in ConfigureMTUSettingsV1, so the MTU here can be null.
     */
    @JsonProperty("mtuSize")
    void setMtuSize(Integer mtuSize);

    @JsonProperty("bondMode")
    void setBondMode(Integer bondMode);

    @JsonProperty("gatewayAddress")
    void setGatewayAddress(String gatewayAddress);

    /**
     * The JSON key is nodeIps, while the setter is named setFsNodeIps; the key is what appears on
     * the wire.
     */
    @JsonProperty("nodeIps")
    void setFsNodeIps(List<ConfigureFsNodeIpWrapperV1> nodeIps);

    @JsonProperty("dnsAddresses")
    void setDnsAddresses(List<String> dnsAddresses);

    @JsonProperty("dnsSuffixes")
    void setDnsSuffixes(List<String> dnsSuffixes);

    @JsonProperty("authenticationProviders")
    void setAuthenticationProviders(List<String> authenticationProviders);

    @JsonProperty("localUsers")
    void setLocalUsers(List<LocalUserWrapperV1> localUsers);

    @JsonProperty("localGroups")
    void setLocalGroups(List<LocalGroupWrapperV1> localGroups);

    /**
     * LDAP and AD settings are each a single wrapper object, not a list.
     */
    @JsonProperty("ldapSettings")
    void setLdapSettings(LdapAuthSetWrapperV1 ldapSettings);

    @JsonProperty("adSettings")
    void setAdSettings(ActiveDirectoryAuthSetWrapperV1 adSettings);

    @JsonProperty("virusScanEngines")
    void setVirusScanEngines(List<AddVirusScanEngineWrapperV1> virusScanEngines);

    /**
     * The JSON key is enableAVService, which differs from the setter name setAVEnableService.
     */
    @JsonProperty("enableAVService")
    void setAVEnableService(Boolean avEnableService);

    /**
     * The route keys here are createFsRoutes, modifyFsRoutes and deleteFsRoutes, unlike the
     * fsRoutes*List keys that ConfigureFsRoutesV1 uses with the same wrapper types.
     */
    @JsonProperty("createFsRoutes")
    void setCreateFsRoutes(List<FsRouteCreateWrapperV1> createFsRouteWrapperV1);

    @JsonProperty("modifyFsRoutes")
    void setModifyFsRoutes(List<FsRouteModifyWrapperV1> modifyFsRouteWrapperV1);

    @JsonProperty("deleteFsRoutes")
    void setDeleteFsRoutes(List<FsRouteDeleteWrapperV1> deleteFsRouteWrapperV1);

    @JsonProperty("rfc2307")
    void setRfc2307(Boolean rfc2307);

    @JsonProperty("nfsV4Domain")
    void setNfsV4Domain(String nfsV4Domain);

    @JsonProperty("addDeleteFsPorts")
    void setAddDeleteFsPorts(List<AddDeleteFsPortWrapperV1> addDeletePorts);

    @JsonProperty("enableUserMapping")
    void setEnableUserMapping(Boolean enableUserMapping);


}
