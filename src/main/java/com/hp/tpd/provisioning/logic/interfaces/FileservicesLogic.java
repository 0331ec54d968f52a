/*
 * Declares the operations callers use to read and change file-services state on a system: install,
 * configure, start, stop and remove, plus nodes, node IPs, gateway, DNS, MTU, bond mode,
 * authentication providers, local users and groups, antivirus and user mapping. Every method takes
 * a target URI and a cookie first and declares BaseException. Reads return V1 model objects or
 * lists of them. Each change returns an ApplicationTaskResponse rather than the changed model,
 * usually with its input wrapped in JsonActionParameters, and many changes also take a callback
 * URI. Extending LogicModule ties implementations to that base contract as well.
 */
package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusServiceV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.ConfigureVirusScanEnginesV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthSetV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ActiveDirectoryAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.AuthenticationProvidersV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureAuthenticationProvidersV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsBondModeV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureFsNodeIpV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureLocalGroupsV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureLocalUsersV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureMTUSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureNfsV4DomainV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureObjectProfileV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureProtocolSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ConfigureRfc2307SettingV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.EditUserMapingV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceBondModeV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceConfigureV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceGatewayV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceInstallV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeIpV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceRemoveV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceStartStopV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServicesDnsSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServicesGatewayConfigureV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FsMTUSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthSetV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LdapAuthV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalGroupV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.NfsV4DomainV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.ObjectProfileV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.Rfc2307SettingV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.SetFsDnsV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;

import java.net.URI;
import java.util.List;

import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;

/**
 * Identifiers appear under several names (uid, fsuid, fsUid, id, sanuid, systemUid, nodeuid,
 * uids). All of them are plain Strings except the Integer nodeid, so at compile time only argument
 * order tells them apart.
 */
public interface FileservicesLogic extends LogicModule {

    /**
     * Overloaded with the next method, which adds a systemUid. Java picks the overload by argument
     * count, so passing null as the third argument still selects the systemUid form.
     */
    List<FileservicesSystemV1> getFileservicesSystemWrappers(URI uri, String cookie)
            throws BaseException;

    List<FileservicesSystemV1> getFileservicesSystemWrappers(URI uri, String cookie,
            String systemUid) throws BaseException;

    /**
     * Returns the full list; the next method returns a single FileservicesV1 chosen by uid.
     */
    List<FileservicesV1> getFileservicesWrappers(URI uri, String cookie) throws BaseException;

    FileservicesV1 getFileservicesWrapper(URI uri, String cookie, String uid)
            throws BaseException;

    /**
     * Node lists come either unfiltered or, in the next method, narrowed by systemUid.
     */
    List<FileServiceNodeV1> getFileServiceNodeWrappers(URI uri, String cookie)
            throws BaseException;

    List<FileServiceNodeV1> getFileServiceNodeWrappersBySystem(URI uri, String cookie,
            String systemUid) throws BaseException;

    /**
     * Takes both uid and fsuid as adjacent Strings, so swapping them compiles without error.
     */
    FileServiceNodeV1 getFileServiceNodeWrapper(URI uri, String cookie, String uid,
            String fsuid) throws BaseException;

    /**
     * Install is keyed by uid and takes no fsuid, unlike most of the change calls below.
     */
    ApplicationTaskResponse installFileServices(URI uri, String cookie, String uid,
            JsonActionParameters<FileServiceInstallV1> parameters, URI callbackUri)
            throws BaseException;

    /**
     * Configuration needs both uid and fsuid, in that order, plus the payload and a callback URI.
     */
    ApplicationTaskResponse configureFileServices(URI uri, String cookie, String uid,
            String fsuid, JsonActionParameters<FileServiceConfigureV1> parameters,
            URI callbackUri) throws BaseException;

    /**
     * Protocol settings are keyed by fsuid alone and still take a callback URI.
     */
    ApplicationTaskResponse configureProtocolSettings(URI uri, String cookie, String fsuid,
            JsonActionParameters<ConfigureProtocolSettingsV1> parameters, URI callbackUri)
            throws BaseException;

    /**
     * Start and stop share the FileServiceStartStopV1 payload type, so the method called, not the
     * payload, decides which action is requested.
     */
    ApplicationTaskResponse startFileServices(URI uri, String cookie, String fsuid,
            JsonActionParameters<FileServiceStartStopV1> parameters, URI callbackUri)
            throws BaseException;

    ApplicationTaskResponse stopFileServices(URI uri, String cookie, String fsuid,
            JsonActionParameters<FileServiceStartStopV1> parameters, URI callbackUri)
            throws BaseException;

    /**
     * Removal takes its own FileServiceRemoveV1 payload and a callback URI.
     */
    ApplicationTaskResponse removeFileServices(URI uri, String cookie, String fsuid,
            JsonActionParameters<FileServiceRemoveV1> parameters, URI callbackUri)
            throws BaseException;

    /**
     * The node uids arrive as one String rather than a List, and there is neither a
     * JsonActionParameters wrapper nor a callback URI.
     */
    ApplicationTaskResponse removeMultipleFileServicesNodes(URI uri, String cookie,
            String fsuid, String uids) throws BaseException;

    /**
     * Returns the antivirus scan engine models for the given fsuid; the next method changes them
     * through ConfigureVirusScanEnginesV1.
     */
    List<AntivirusScanEngineV1> getVseWrappers(URI uri, String cookie, String fsuid)
            throws BaseException;

    ApplicationTaskResponse configureVirusScanEngines(URI uri, String cookie, String fsuid,
            JsonActionParameters<ConfigureVirusScanEnginesV1> parameters, URI callbackUri)
            throws BaseException;

    /**
     * Gateway configuration takes a callback URI; the matching read is getFileServiceGateway
     * further down.
     */
    ApplicationTaskResponse configureGateway(URI uri, String cookie, String fsuid,
            JsonActionParameters<FileServicesGatewayConfigureV1> parameters, URI callbackUri)
            throws BaseException;

    // dns

    ApplicationTaskResponse configureFileservicesDNSSettings(URI uri, String cookie,
            String fsuid, JsonActionParameters<SetFsDnsV1> parameters)
            throws BaseException;

    // auth providers

    ApplicationTaskResponse configureAuthenticationProviders(URI uri, String cookie,
            String fsuid, JsonActionParameters<ConfigureAuthenticationProvidersV1> parameters)
            throws BaseException;

    /**
     * These three settings calls take no callback URI, unlike setAdAuth and setLdapAuth below.
     */
    ApplicationTaskResponse configureRfc2307Setting(URI uri, String cookie, String fsuid,
            JsonActionParameters<ConfigureRfc2307SettingV1> parameters)
            throws BaseException;

    ApplicationTaskResponse configureObjectProfile(URI uri, String cookie, String fsuid,
            JsonActionParameters<ConfigureObjectProfileV1> parameters)
            throws BaseException;

    ApplicationTaskResponse configureNfsV4Domain(URI uri, String cookie, String fsuid,
            JsonActionParameters<ConfigureNfsV4DomainV1> parameters) throws BaseException;

    /**
     * These getters are keyed by a parameter named id, while the matching configure calls name
     * theirs fsuid.
     */
    AuthenticationProvidersV1 getAuthenticationProviders(URI uri, String cookie, String id)
            throws BaseException;

    Rfc2307SettingV1 getRfc2307Setting(URI uri, String cookie, String id)
            throws BaseException;

    NfsV4DomainV1 getNfsV4Domain(URI uri, String cookie, String id) throws BaseException;

    ObjectProfileV1 getObjectProfile(URI uri, String cookie, String id)
            throws BaseException;

    ActiveDirectoryAuthV1 getAdAuth(URI uri, String cookie, String id) throws BaseException;

    /**
     * callbackURI comes before parameters here, the reverse of most change calls. The two have
     * different types, so a swapped call fails to compile instead of misrouting.
     */
    ApplicationTaskResponse setAdAuth(URI uri, String cookie, String fsuid, URI callbackURI,
            JsonActionParameters<ActiveDirectoryAuthSetV1> parameters) throws BaseException;

    LdapAuthV1 getLdapAuth(URI uri, String cookie, String id) throws BaseException;

    /**
     * Same argument order as setAdAuth, with an LdapAuthSetV1 payload.
     */
    ApplicationTaskResponse setLdapAuth(URI uri, String cookie, String fsuid, URI callbackURI,
            JsonActionParameters<LdapAuthSetV1> parameters) throws BaseException;

    /**
     * Local users come as a list for an fsUid, or, in the next method, one user picked by fsUid
     * and id.
     */
    List<LocalUserV1> getLocalUsers(URI uri, String cookie, String fsUid)
            throws BaseException;

    LocalUserV1 getLocalUser(URI uri, String cookie, String fsUid, String id)
            throws BaseException;

    /**
     * Users are changed in bulk through one ConfigureLocalUsersV1 payload and no callback URI.
     */
    ApplicationTaskResponse configureLocalUsers(URI uri, String cookie, String fsuid,
            JsonActionParameters<ConfigureLocalUsersV1> parameters) throws BaseException;

    /**
     * Groups follow the same list, single and bulk-configure pattern as local users.
     */
    List<LocalGroupV1> getLocalGroups(URI uri, String cookie, String fsUid)
            throws BaseException;

    LocalGroupV1 getLocalGroup(URI uri, String cookie, String fsUid, String id)
            throws BaseException;

    ApplicationTaskResponse configureLocalGroups(URI uri, String cookie, String fsuid,
            JsonActionParameters<ConfigureLocalGroupsV1> parameters) throws BaseException;

    /**
     * The node is named by a String nodeuid here, but the read below takes an Integer nodeid, so
     * the two calls cannot share one identifier variable without conversion.
     */
    ApplicationTaskResponse configureNodeIp(URI uri, String cookie, String fsuid,
            String nodeuid, JsonActionParameters<ConfigureFsNodeIpV1> parameters, URI callbackUri)
            throws BaseException;

    FileServiceNodeIpV1 getFileServiceNodeIp(URI uri, String cookie, String fsuid,
            Integer nodeid) throws BaseException;

    // DNS

    FileServicesDnsSettingsV1 getFileServiceDnsSettings(URI uri, String cookie, String fsuid)
            throws BaseException;

    /**
     * Gateway read keyed by fsuid, pairing with configureGateway.
     */
    FileServiceGatewayV1 getFileServiceGateway(URI uri, String cookie, String fsuid)
            throws BaseException;

    /**
     * MTU changes are keyed by fsuid, but the read below names its key sanuid.
     */
    ApplicationTaskResponse configureMTUSettings(URI uri, String cookie, String fsuid,
            JsonActionParameters<ConfigureMTUSettingsV1> parameters, URI callbackUri)
            throws BaseException;

    FsMTUSettingsV1 getMTUSettings(URI uri, String cookie, String sanuid)
            throws BaseException;

    /**
     * Bond mode changes take a callback URI; getFileServiceBondMode reads the result by fsuid.
     */
    ApplicationTaskResponse configureFsBondMode(URI uri, String cookie, String fsuid,
            JsonActionParameters<ConfigureFsBondModeV1> parameters, URI callbackUri)
            throws BaseException;

    FileServiceBondModeV1 getFileServiceBondMode(URI uri, String cookie, String fsuid)
            throws BaseException;

    /**
     * Antivirus service status is keyed by uid and returns an AntivirusServiceV1.
     */
    AntivirusServiceV1 getAvSvcStatusWrapper(URI uri, String cookie, String uid)
            throws BaseException;

    /**
     * Takes no payload: fsuid alone identifies what to update, and the work is reported through
     * the returned task response.
     */
    ApplicationTaskResponse triggerVseDefinitionsUpdate(URI uri, String cookie, String fsuid)
            throws BaseException;

    /**
     * Returns an ApplicationTaskResponse, not the mapping content, so callers get the export
     * through that response.
     */
    ApplicationTaskResponse exportUserMapping(URI uri, String cookie, String fsuid)
            throws BaseException;

    /**
     * Edits take an EditUserMapingV1 payload and a callback URI, in the usual order of parameters
     * before callback.
     */
    ApplicationTaskResponse editUserMappingInfo(URI uri, String cookie, String fsuid,
            JsonActionParameters<EditUserMapingV1> parameters, URI callbackURI)
            throws BaseException;

    /**
     * Receives the raw RESTEasy MultipartFormDataInput from the request layer, with no
     * JsonActionParameters wrapper and no callback URI.
     */
    ApplicationTaskResponse uploadUserMappingFile(URI uri, String cookie, String fsuid, MultipartFormDataInput input)
            throws BaseException;

}
