/*
 * Builds the view data behind the file services dialogs, grids and selectors. Each public method
 * resolves the array the session may see and reads file services state through fileMgr. It then
 * runs the checks that gate a dialog and wraps the results in V1 view wrappers. Node pairing
 * recurs throughout: an even node id pairs with the next odd id and an odd id with the one before,
 * so node 2 pairs with 3. The configure dialog builds on most other methods: it merges installed
 * and installable node pairs, then adds NIC and port details read from controller nodes and PCI
 * cards. Failures surface as BaseException, from validation helpers or from ErrorsUtil factories.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.foundation.web.HypermediaUtil;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.tpd.DeviceCpgLogicV1;
import com.hp.tpd.provisioning.logic.tpd.DeviceFileservicesLogicV1;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileservicesViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.ConfigureVirusScanEnginesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.base.FileStorageDeleteViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.AoCpgsCombosViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.AuthenticationSettingsSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceNodeSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceResumeNodesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FsDnsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.VseVendorCombosViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ActiveDirectoryAuthenticationDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureAuthenticationServicesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFSBondModeDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFSGatewayDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFSNodeIpDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureFileServicesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureLocalGroupsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureLocalUsersDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureLocalUsersDialogDataViewV1.LocalGroupsMap;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureMTUSettingsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureNfsV4DomainDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureProtocolSettingsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ConfigureRfc2307SettingDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.ExportUserMappingDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FSNodeCombosViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsBondModeComboViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgDevTypeAndSpeedSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsCpgSelectorViewV1.FsCpgSummary;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsSystemSelectorViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FsSystemSelectorViewV1.FsSystem;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.LdapAuthenticationDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.LocalGroupViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.LocalGroupViewV1.LocalGroupMembersMap;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.SmbGlobalParamsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFileServicesDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsAndCpgDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsGridDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.StartFsNodePairsGridDialogDataViewV1.FsNodePairSummary;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.UserMapObjectV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.antivirus.ConfigureVirusScanEnginesDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.base.FileStorageDeleteViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.cpg.AoCpgsCombosViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservice.FsDnsViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservice.UserMappedDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservice.VseVendorCombosViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ActiveDirectoryAuthenticationDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.AuthenticationSettingsSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureAuthenticationServicesDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureFSBondModeDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureFSGatewayDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureFSNodeIpDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureFileServicesDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureLocalGroupsDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureLocalUsersDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureLocalUsersDialogDataViewWrapperV1.LocalGroupsMapWrapper;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureMTUSettingsDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureNfsV4DomainDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureProtocolSettingsDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ConfigureRfc2307SettingDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.ExportUserMappingDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FSNodeCombosViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FileServiceGridViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FileServiceNodeSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FileServiceResumeNodesDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FsBondModeComboViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FsCpgDevTypeAndSpeedSelectorViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FsCpgSelectorViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FsNodeSelectorViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FsSystemSelectorViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.FsSystemSelectorViewWrapperV1.FsSystemWrapper;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.LdapAuthenticationDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.LocalGroupViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.LocalGroupViewWrapperV1.LocalGroupMembersMapWrapper;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.SmbGlobalParamsViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.StartFileServicesDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.StartFsNodePairsAndCpgDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.StartFsNodePairsGridDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.StartFsNodePairsGridDialogDataViewWrapperV1.FsNodePairSummaryWrapper;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.StartFsNodePairsGridDialogDataViewWrapperV1.NicWrapper;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.StartFsNodePairsGridDialogDataViewWrapperV1.PortWrapper;
import com.hp.tpd.provisioning.uiview.v1.wrappers.fileservices.UserMapObjectViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineDetailsV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.provisioning.web.v1.model.base.FileservicesSystemV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableCpgSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableDeviceTypeV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeedV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.AuthenticationProvidersV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FileServiceNodeIpV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FsRouteViewV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.LocalUserV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.NfsV4DomainV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.Rfc2307SettingV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanEngineDetailsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanEngineWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FileServiceNodeWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FsRouteViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.LocalUserWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessages;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.logger.Logger;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.internal.util.TPDValidationUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDOverallState;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDAuthProvider;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFileShareProtocol;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFsAd;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import com.tpd.inform.data.file.TPDFsDns;
import com.tpd.inform.data.file.TPDFsGroup;
import com.tpd.inform.data.file.TPDFsLdap;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.TPDFsNodeIp;
import com.tpd.inform.data.file.TPDFsRoute;
import com.tpd.inform.data.file.TPDFsUser;
import com.tpd.inform.data.file.TPDFsUsermapEntry;
import com.tpd.inform.data.file.TPDFsUsermapGlobals;
import com.tpd.inform.data.file.TPDSmbGlobals;
import com.tpd.inform.data.node.TPDControllerNode;
import com.tpd.inform.data.node.TPDPCICard;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Uses fileMgr and readers such as getLocalUsers, getLocalGroups, getAdAuth, getLdapAuth,
 * getRfc2307Setting and getNfsV4Domain, which this class does not declare itself. On top of them
 * it adds view shaping and the precondition checks each dialog needs before it opens.
 */
public class DeviceFileservicesViewLogicV1 extends DeviceFileservicesLogicV1 implements FileservicesViewLogic
{

    /**
     * Set once in the constructor. Only the two node pair grid builders write to it: debug lines
     * for empty results and error lines before rethrowing.
     */
    private Logger logger = null;
    /**
     * Type tag for ports and NSPs whose connected device is FSVC, used on port and NIC entries in
     * the multi-NIC data.
     */
    private String FS_PORT = "fs";
    /**
     * Type tag for ports whose connected device is reported as free; ports with neither tag are
     * not listed in the port data.
     */
    private String FREE_PORT = "free";
    /**
     * Appended to a bare node id when a file services node has no NSP list, giving a name in
     * node:slot:port form. For example, node 3 yields 3:1:1.
     */
    private String RANDOM_SLOTPORT_SUFFIX_FOR_DELETE_PORT = ":1:1";

    public DeviceFileservicesViewLogicV1()
    {
        super();
        // Created for the runtime class, so a subclass logs under its own name.
        logger = Logger.getLogger(this.getClass());
    }

    /**
     * Gives one vendor combo entry per antivirus global of the array. The LinkedHashSet keeps
     * first-seen order and drops entries whose wrappers compare equal. A null list from the file
     * manager gives an empty result rather than an error.
     */
    @Override
    public List<VseVendorCombosViewV1> getVseVendorWrappers(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        IList<TPDFsAntivirusGlobal> baseObjs = fileMgr.getFsAntivirusGlobals(array);

        Set<VseVendorCombosViewV1> combosSet = new LinkedHashSet<VseVendorCombosViewV1>();
        if (baseObjs != null) {
            for (TPDBaseObject baseObj : baseObjs) {
                TPDFsAntivirusGlobal vseVendorTpdObj = (TPDFsAntivirusGlobal) baseObj;
                combosSet.add(new VseVendorCombosViewWrapperV1(vseVendorTpdObj.getVendorName()));
            }
        }

        return new ArrayList<VseVendorCombosViewV1>(combosSet);
    }

    @Override
    public List<FSNodeCombosViewV1> getFileservicesNodeCombo(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        TPDFileServices fserv = fileMgr.getFileServices(array);
        // A missing file services object is refused as forbidden instead of giving an empty combo
        // list.
        if (fserv == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", systemWWN);
        }

        List<TPDFsNode> nodes = fserv.getFsNodes();
        // getComboViewForNodes sorts whatever list getFsNodes returns in place, by node id, before
        // building entries.
        List<FSNodeCombosViewV1> wrappers = getComboViewForNodes((List<TPDFsNode>) nodes);
        return wrappers;
    }

    /**
     * Builds one combo entry per fsvc node, paired with its partner by node id. Null or empty
     * input returns an immutable empty list.
     */
    public static List<FSNodeCombosViewV1> getComboViewForNodes(List<TPDFsNode> nodes)
    {
        List<FSNodeCombosViewV1> wrappers = new ArrayList<FSNodeCombosViewV1>();

        if (null == nodes || nodes.size() == 0) {
            return Collections.emptyList();
        }

        // This sorts the caller's list in place by node id, so the entries come in id order.
        Collections.sort(nodes, new Comparator<TPDBaseObject>() {
            @Override
            public int compare(TPDBaseObject o1, TPDBaseObject o2)
            {
                return Integer.compare(((TPDFsNode) o1).getNodeId(), ((TPDFsNode) o2).getNodeId());
            }
        });

        for (int nodeIndex = 0; nodeIndex < nodes.size(); nodeIndex++) {
            TPDFsNode n = (TPDFsNode) nodes.get(nodeIndex);
            if (n.isFsvc()) {
                // Pairing is by node id: node 0 goes with 1, 2 with 3, and so on. Only fsvc nodes
                // get an entry, but the partner may be any node, or none when it is not listed.
                FSNodeCombosViewV1 wrapper = new FSNodeCombosViewWrapperV1(n, getCoupletNodeForNode(n, nodes));
                wrappers.add(wrapper);
            }
        }

        return wrappers;
    }

    /**
     * A missing DNS object gives null address and suffix lists rather than an error. Only a
     * missing file services object is refused, and that error names the array UID rather than the
     * WWN passed in.
     */
    @Override
    public FsDnsViewV1 getFileservicesDNSSettings(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        TPDFileServices fserv = fileMgr.getFileServices(array);
        if (fserv == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array.getArrayUID());
        }

        TPDFsDns dnsInfo = fserv.getFsDnsInfo();

        List<String> dnsAddresses = dnsInfo == null ? null : dnsInfo.getDnsAddresses();
        List<String> dnsSuffixes = dnsInfo == null ? null : dnsInfo.getDnsSuffixes();

        return new FsDnsViewWrapperV1(array.getName(), dnsAddresses, dnsSuffixes);
    }

    /**
     * Retrieves a list of all the file services system wrappers based on file persona installation
     * status.
     *
     * @param fsInstalledOnly if true, exclude systems where file services not installed
     */
    private List<FileservicesSystemV1> getFileservicesSystems(UriInfo uriInfo, String sessionToken, boolean fsInstalledOnly) throws BaseException
    {
        List<FileservicesSystemV1> systems = new ArrayList<FileservicesSystemV1>();

        // Only systems the session can reach are considered. Each is then looked up directly by
        // WWN.
        Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(uriInfo.getBaseUri(), sessionToken);
        for (String sys : systemWWNs) {
            TPDStorageArray array = SystemUtil.getStorageArray(sys);
            // Arrays that do not allow file services are dropped whatever fsInstalledOnly says.
            if (fileMgr.isFileServicesAllowed(array)) {
                if (fsInstalledOnly) {
                    TPDFileServices fs = fileMgr.getFileServices(array);
                    // With fsInstalledOnly, an array counts as installed only when it has a file
                    // services object with at least one node. A null or empty node list is
                    // skipped.
                    if ((fs == null) || (fs.getFsNodes() == null) || (fs.getFsNodes().isEmpty())) {
                        continue;
                    }
                }
                FileservicesSystemV1 fsSys = new FileservicesSystemWrapperV1(array);
                systems.add(fsSys);
            }
        }
        return systems;
    }

    /**
     * Gets the virus scan engine dialog view that lists all arrays that support file services and
     * are installed with file services.
     */
    @Override
    public FilterableViewCollection<FileservicesSystemV1> getVirusScanEngineConfigureDialogData(UriInfo uriInfo, String sessionToken) throws BaseException
    {
        // Passes true, so only arrays with at least one file services node are listed. ChrpFilter,
        // built from the request's uriInfo, then filters that list.
        List<FileservicesSystemV1> systems = getFileservicesSystems(uriInfo, sessionToken, true);

        FilterableViewCollection<FileservicesSystemV1> collection = new FilterableViewCollection<FileservicesSystemV1>(systems, FileservicesSystemV1.class).filter(
                new ChrpFilter(uriInfo));

        return collection;
    }

    @Override
    public ConfigureVirusScanEnginesDialogDataViewV1 getVirusScanEngineConfigureDialogDataForSystem(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // Engines come from the anonymous GetApiObjects built by getVseApiObjects, scoped to this
        // system.
        List<AntivirusScanEngineV1> virusScanEngines = getVseApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
        Boolean avServiceStatus = fileMgr.getCachedFsAntivirusServiceStatus(array);
        // The cached antivirus service status may be null, and the dialog shows that as disabled.
        if (avServiceStatus == null)
            avServiceStatus = false;
        return new ConfigureVirusScanEnginesDialogDataViewWrapperV1(array.getName(), virusScanEngines, avServiceStatus);
    }

    @Override
    public List<AntivirusScanEngineV1> getVirusScanEnginesViewForSystem(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        fileMgr.getFileServices(array);

        // Four checks run in a fixed order, each with its own message and code: a running node, a
        // configured persona, at least one configured engine, then the antivirus service enabled.
        // The first one that fails is the error the caller sees.
        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action update virus definition cannot be performed. Need to resume at least one node.", "FileServices.0077", reqBaseURI);
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action update virus definition cannot be performed. A file persona needs to be configured.", "FileServices.0063", reqBaseURI);

        List<AntivirusScanEngineV1> virusScanEngines = getVseApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);

        ValidationUtils.validateFsAntivirusConfigured(sessionToken, array, virusScanEngines,
                "The action 'Update Virus Definition' cannot be performed. Antivirus server needs to be enabled and configured.", "FileServices.0083", reqBaseURI);

        Boolean avServiceStatus = fileMgr.getCachedFsAntivirusServiceStatus(array);

        // The status passed here comes straight from the cache and may be null. How null is judged
        // is left to validateFsAntivirusEnabled.
        ValidationUtils.validateFsAntivirusEnabled(sessionToken, array, avServiceStatus,
                "The action 'Update Virus Definition' cannot be performed. Antivirus server needs to be enabled and configured.", "FileServices.0083", reqBaseURI);

        return getVseApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    /**
     * A fresh GetApiObjects under the name virusscanengine. It lists the antivirus globals of an
     * array through the file manager and makes one AntivirusScanEngineWrapperV1 per global.
     * Calling getWrappers on it turns a system into a list of AntivirusScanEngineV1.
     */
    private GetApiObjects<AntivirusScanEngineV1, TPDFsAntivirusGlobal> getVseApiObjects()
    {
        return new GetApiObjects<AntivirusScanEngineV1, TPDFsAntivirusGlobal>("virusscanengine") {
            @Override
            protected Iterable<TPDFsAntivirusGlobal> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken) throws BaseException
            {
                return TPDApi.getInstance().getFileManager().getFsAntivirusGlobals(array);
            }

            @Override
            protected AntivirusScanEngineV1 newWrapper(TPDFsAntivirusGlobal apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException
            {
                AntivirusScanEngineV1 wrapper = new AntivirusScanEngineWrapperV1(apiObject);
                return wrapper;
            }
        };
    }

    /**
     * Unlike the configure dialog data, this stores the cached status as it is, so a null status
     * stays null in the view.
     */
    @Override
    public AntivirusScanEngineDetailsV1 getVirusScanEngineDetailsViewForSystem(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        AntivirusScanEngineDetailsWrapperV1 wrapper = new AntivirusScanEngineDetailsWrapperV1();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        Boolean avServiceEnabled = fileMgr.getCachedFsAntivirusServiceStatus(array);
        wrapper.setIsAvServicesEnabled(avServiceEnabled);

        List<AntivirusScanEngineV1> virusScanEngines = getVseApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
        wrapper.setVirusScanEngines(virusScanEngines);

        return wrapper;
    }

    @Override
    public List<FsRouteViewV1> getFsRoutesViewForSystem(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        // Routes are listed only on arrays that TPDValidationUtil reports as route capable. Other
        // arrays get an invalid action error naming the array, with code FileServices.0100.
        if (!TPDValidationUtil.isFsRouteSupported(array)) {
            throw ErrorsUtil.makeInvalidAction(array.getName(), "File services route is not supported for selected system.", "FileServices.0100",
                    new String[] { array.getName() });
        }
        List<FsRouteViewV1> fsRoutes = getFsRouteApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
        return fsRoutes;
    }

    /**
     * Overrides only the wrapper factory. How route objects are fetched under the name fsroutes is
     * left to GetApiObjects itself.
     */
    private GetApiObjects<FsRouteViewV1, TPDFsRoute> getFsRouteApiObjects()
    {
        return new GetApiObjects<FsRouteViewV1, TPDFsRoute>("fsroutes") {
            @Override
            protected FsRouteViewV1 newWrapper(TPDFsRoute apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException
            {
                FsRouteViewV1 wrapper = new FsRouteViewWrapperV1(apiObject);
                return wrapper;
            }
        };
    }

    @Override
    public List<FileServiceGridViewV1> getFileServiceGridViewWrappers(URI reqBaseURI, String sessionToken) throws BaseException
    {
        // The session's accessible systems are first narrowed by filterArraysOnly. An exception on
        // any one system ends the whole list, so there are no partial results.
        Collection<String> systemWWNs = SystemUtil.filterArraysOnly(SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken));

        List<FileServiceGridViewV1> wrappers = new ArrayList<FileServiceGridViewV1>();

        for (String systemWWN : systemWWNs) {
            wrappers.addAll(getFileServiceGridViewWrappersForSystem(reqBaseURI, sessionToken, systemWWN));
        }

        return wrappers;
    }

    @Override
    public List<FileServiceGridViewV1> getFileServiceGridViewWrappersForSystem(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        List<FileServiceGridViewV1> wrappers = new ArrayList<FileServiceGridViewV1>();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // An array without file services adds no rows. Otherwise there is one row per node, each
        // with its partner node and the port names its deletion would remove.
        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices != null) {
            List<TPDFsNode> nodes = fileServices.getFsNodes();
            for (TPDFsNode node : nodes) {
                TPDFsNode coupletNode = getCoupletNodeForNode(node, nodes);

                FileServiceGridViewV1 nodeWrapper = new FileServiceGridViewWrapperV1(fileServices, node, coupletNode);
                String portsForDelete = getPortsforDelete(node);
                nodeWrapper.setPortsForDelete(portsForDelete);
                wrappers.add(nodeWrapper);
            }
        }
        return wrappers;
    }

    @Override
    public List<FileServiceGridViewV1> getDialogueDataForFSNodesResume(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        List<FileServiceGridViewV1> wrappers = new ArrayList<FileServiceGridViewV1>();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // The configured check is skipped while file services are stopped, so a stopped persona
        // can still be offered for resume.
        if (!fileMgr.isFileServicesStopped(array)) {
            ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                    "The action resume file node cannot be performed. A file persona needs to be configured.", "FileServices.0070", reqBaseURI);
        }

        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices != null) {
            List<TPDFsNode> nodes = fileServices.getFsNodes();
            int nodeCount = 0;
            int numNodes = 0;
            for (TPDBaseObject node : nodes) {
                nodeCount++;
                TPDFsNode fsnode = ((TPDFsNode) node);
                // A node in RUNNING or UNKNOWN state, compared ignoring case, counts as not
                // needing resume.
                if (TPDFsNode.RUNNING.equalsIgnoreCase(fsnode.getState()) || TPDFsNode.UNKNOWN.equalsIgnoreCase(fsnode.getState())) {
                    numNodes++;
                }

                TPDFsNode coupletNode = getCoupletNodeForNode((TPDFsNode) node, nodes);

                FileServiceGridViewV1 nodeWrapper = new FileServiceGridViewWrapperV1(fileServices, (TPDFsNode) node, coupletNode);
                wrappers.add(nodeWrapper);
            }

            // The dialog is refused when every node is running or unknown. An empty node list also
            // gives zero equals zero and is refused the same way.
            if (numNodes == nodeCount) {
                throw ErrorsUtil.makeInvalidAction(array.getName(), "The action 'resume file node' cannot be performed. All file service nodes are running.",
                        "FileServices.0085", array.getName());

            }
        }
        return wrappers;
    }

    @Override
    public FileServiceResumeNodesDialogDataViewV1 getDialogueDataForFSNodesResume(URI reqBaseURI, String sessionToken) throws BaseException
    {
        FileServiceResumeNodesDialogDataViewWrapperV1 wrapper = new FileServiceResumeNodesDialogDataViewWrapperV1();

        List<TPDStorageArray> arrays = SystemUtil.getAccessibleArrays(reqBaseURI, sessionToken);
        List<FsSystem> availableSystems = new ArrayList<FsSystem>();

        // Each array with a file services object adds one system entry and one node selector, in
        // the order the session lists the arrays.
        for (TPDStorageArray array : arrays) {
            TPDFileServices fileServices = fileMgr.getFileServices(array);
            if (fileServices != null) {
                FsSystem fsSystem = new FsSystemWrapper(array.getName(), TPDStringUtil.getWWNString(array.getWWN()));
                availableSystems.add(fsSystem);

                FsNodeSelectorViewWrapperV1 fsNodeSelector = new FsNodeSelectorViewWrapperV1();

                fsNodeSelector.setSystemWWN(TPDStringUtil.getWWNString(array.getWWN()));
                fsNodeSelector.setSystemName(array.getName());
                List<TPDFsNode> nodes = fileServices.getFsNodes();

                int nodeCount = 0;
                int numNodes = 0;
                for (TPDBaseObject node : nodes) {
                    nodeCount++;
                    TPDFsNode fsnode = ((TPDFsNode) node);
                    // Only RUNNING counts here, unlike the single-system overload, which also
                    // counts UNKNOWN.
                    if (fsnode.getState().equalsIgnoreCase(TPDFsNode.RUNNING)) {
                        numNodes++;
                    }

                    TPDFsNode coupletNode = getCoupletNodeForNode((TPDFsNode) node, nodes);

                    FileServiceNodeWrapperV1 nodeWrapper = new FileServiceNodeWrapperV1(fileServices, (TPDFsNode) node);
                    fsNodeSelector.getFsNodes().add(nodeWrapper);
                }
                // One array whose nodes are all running aborts the whole dialog, even if other
                // arrays were already added.
                if (numNodes == nodeCount) {
                    throw ErrorsUtil.makeInvalidAction(array.getName(), "The action 'resume file node' cannot be performed. All file service nodes are running.",
                            "FileServices.0085", array.getName());

                }
                wrapper.getFsNodesSelector().add(fsNodeSelector);
            }
        }

        // If no array has file services, the selector gets -1 as its default index.
        int defaultSystemIndex = (availableSystems.isEmpty()) ? -1 : 0;
        FsSystemSelectorViewWrapperV1 systemSelector = new FsSystemSelectorViewWrapperV1(availableSystems, defaultSystemIndex);
        wrapper.setSystemSelector(systemSelector);

        return wrapper;
    }

    @Override
    public List<FileServiceGridViewV1> getDialogueDataForFSNodesPause(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        List<FileServiceGridViewV1> wrappers = new ArrayList<FileServiceGridViewV1>();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // A running node is checked first, then a configured persona. Either failure throws before
        // any rows are built.
        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action 'pause file node' cannot be performed. Need to resume at least one node.", "FileServices.0072", reqBaseURI);
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action 'pause file node' cannot be performed. A file persona needs to be configured.", "FileServices.0071", reqBaseURI);

        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices != null) {
            List<TPDFsNode> nodes = fileServices.getFsNodes();
            for (TPDBaseObject node : nodes) {
                TPDFsNode coupletNode = getCoupletNodeForNode((TPDFsNode) node, nodes);

                FileServiceGridViewV1 nodeWrapper = new FileServiceGridViewWrapperV1(fileServices, (TPDFsNode) node, coupletNode);
                wrappers.add(nodeWrapper);
            }
        }
        return wrappers;
    }

    public List<FileServiceGridViewV1> getDialogueDataForFSNodesDelete(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        List<FileServiceGridViewV1> wrappers = new ArrayList<FileServiceGridViewV1>();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // As with resume, a stopped persona skips the configured check, so its nodes can still be
        // listed for deletion. These rows carry no port names.
        if (!fileMgr.isFileServicesStopped(array)) {
            ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                    "The action delete file persona cannot be performed. A file persona needs to be configured.", "FileServices.0062", reqBaseURI);
        }

        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices != null) {
            List<TPDFsNode> nodes = fileServices.getFsNodes();
            for (TPDBaseObject node : nodes) {
                TPDFsNode coupletNode = getCoupletNodeForNode((TPDFsNode) node, nodes);

                FileServiceGridViewV1 nodeWrapper = new FileServiceGridViewWrapperV1(fileServices, (TPDFsNode) node, coupletNode);
                wrappers.add(nodeWrapper);
            }
        }
        return wrappers;
    }

    @Override
    public List<FileServiceGridViewV1> getFileServiceNodesDeleteDialogdata(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        List<FileServiceGridViewV1> wrappers = new ArrayList<FileServiceGridViewV1>();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // Unlike the other delete dialog, this one requires both a running node and a configured
        // persona. It also fills in the ports that each node's deletion would remove.
        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action delete file persona cannot be performed. Need to resume at least one node.", "FileServices.0073", reqBaseURI);
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action delete file persona cannot be performed. A file persona needs to be configured.", "FileServices.0064", reqBaseURI);
        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices != null) {
            List<TPDFsNode> nodes = fileServices.getFsNodes();
            for (TPDFsNode node : nodes) {
                TPDFsNode coupletNode = getCoupletNodeForNode((TPDFsNode) node, nodes);

                FileServiceGridViewV1 nodeWrapper = new FileServiceGridViewWrapperV1(fileServices, (TPDFsNode) node, coupletNode);
                String portsForDelete = getPortsforDelete(node);
                nodeWrapper.setPortsForDelete(portsForDelete);
                wrappers.add(nodeWrapper);
            }
        }
        return wrappers;
    }

    /**
     * This method returns all ports on that node , which will be removed when this fileservice node
     * is deleted.
     *
     * @return the node's NSP list, or a default port on the node if it has none
     */
    private String getPortsforDelete(TPDFsNode fsNode)
    {
        String portsForDelete = null;

        // StringUtils.isEmpty treats null and empty text alike. Either falls back to the node id
        // plus the fixed suffix, so node 2 yields 2:1:1.
        if (StringUtils.isEmpty(fsNode.getNspList())) {

            portsForDelete = fsNode.getNodeId() + RANDOM_SLOTPORT_SUFFIX_FOR_DELETE_PORT;
        } else {
            portsForDelete = fsNode.getNspList();
        }

        return portsForDelete;
    }

    /**
     * Returns the partner found in the list, or null if it is not listed. An even id n looks for n
     * plus 1 and an odd id n for n minus 1, so node 5 looks for 4 and node 4 looks for 5. The scan
     * stops early once both the node and its partner have been seen. Otherwise it runs to the end,
     * and the result is the same either way.
     */
    private static TPDFsNode getCoupletNodeForNode(TPDFsNode node, List<TPDFsNode> nodes)
    {
        int nodeId = node.getNodeId();
        Integer coupletNode = nodeId - 1;
        if (nodeId % 2 == 0)
            coupletNode = nodeId + 1;

        TPDFsNode node1 = null;
        TPDFsNode node2 = null;
        for (int nodeIndex = 0; nodeIndex < nodes.size(); nodeIndex++) {
            TPDFsNode n = (TPDFsNode) nodes.get(nodeIndex);
            if (n.getNodeId() == nodeId)
                node1 = n;
            else if (n.getNodeId() == coupletNode)
                node2 = n;

            if (node1 != null && node2 != null)
                break;
        }

        return node2;
    }

    @Override
    public FileServiceGridViewV1 getFileServiceGridViewWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String nodeId) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        FileServiceGridViewWrapperV1 wrapper = null;

        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", systemWWN);
        }

        List<TPDFsNode> nodes = fileServices.getFsNodes();

        for (TPDBaseObject node : nodes) {
            // The requested id is matched against each node id as decimal text. A null id, or one
            // written another way such as 02, matches no node and ends in a forbidden error.
            if (nodeId == null || (!nodeId.equals(Integer.toString(((TPDFsNode) node).getNodeId())))) {
                continue;
            }

            wrapper = new FileServiceGridViewWrapperV1(fileServices, (TPDFsNode) node, getCoupletNodeForNode((TPDFsNode) node, nodes));
            break;
        }
        if (wrapper == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservicesNode", nodeId);
        }

        return wrapper;
    }

    @Override
    public FileServiceNodeSummaryViewV1 getFileServiceNodeSummaryViewWrapper(URI reqBaseURI, String sessionToken, String systemWWN, Integer nodeId) throws BaseException
    {
        FileServiceNodeSummaryViewV1 wrapper = null;

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", systemWWN);
        }
        IList<TPDFsAntivirusGlobal> vseList = null;

        // Antivirus engines are read only when the overall state is not worse than NORMAL.
        // Otherwise the engine count stays 0.
        if (!fileServices.getOverallState().worseThan(TPDOverallState.NORMAL)) {
            vseList = fileMgr.getFsAntivirusGlobals(array);
        }

        int vseCount = 0;

        if (vseList != null) {
            vseCount = vseList.size();
        }

        int authProviderCount = 0;
        // A null provider list leaves the provider count at 0.
        if (fileServices.getFsAuthProviders() != null) {
            authProviderCount = fileServices.getFsAuthProviders().size();
        }

        List<TPDFsNode> nodes = fileServices.getFsNodes();
        List<TPDFsNodeIp> nodeIps = fileServices.getFsNodeIps();

        for (TPDBaseObject node : nodes) {
            TPDFsNode n = (TPDFsNode) node;

            // Only the requested node gets a summary. The loop stops after it, and no match ends
            // in a forbidden error naming the id.
            if (n.getNodeId() != nodeId)
                continue;

            TPDFsNodeIp currentNodeIp = null;

            if (nodeIps != null) {
                for (TPDBaseObject nip : nodeIps) {
                    TPDFsNodeIp nodeIp = (TPDFsNodeIp) nip;
                    if (nodeIp.getNodeId() == n.getNodeId()) {
                        // Takes the first address for this node that is non-null and does not
                        // start with 127., so loopback entries are passed over. If none qualifies,
                        // the summary gets a null IP object.
                        if (nodeIp.getIpAddress() != null && !nodeIp.getIpAddress().startsWith("127.")) {
                            currentNodeIp = nodeIp;
                            break;
                        }
                    }
                }
            }

            wrapper = new FileServiceNodeSummaryViewWrapperV1(fileServices, (TPDFsNode) node, currentNodeIp, vseCount, authProviderCount);

            break;
        }

        if (wrapper == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservicesnode", nodeId);
        }
        return wrapper;
    }

    @Override
    public AuthenticationSettingsSummaryViewV1 getAuthenticationSettingsSummaryViewWrapper(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        // Builds the summary from the separate readers for providers, users, groups, AD and LDAP.
        // The user and group counts are set only when the file manager returns a list; otherwise
        // the wrapper keeps its default.
        AuthenticationSettingsSummaryViewWrapperV1 wrapper = new AuthenticationSettingsSummaryViewWrapperV1(systemWWN);

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        wrapper.setAuthenticationProviders(getAuthenticationProviders(reqBaseURI, sessionToken, systemWWN));
        wrapper.setLocalUsers(getLocalUsers(reqBaseURI, sessionToken, systemWWN));
        wrapper.setLocalGroups(getLocalGroups(reqBaseURI, sessionToken, systemWWN));
        wrapper.setAdSettings(getAdAuth(reqBaseURI, sessionToken, systemWWN));
        wrapper.setLdapSettings(getLdapAuth(reqBaseURI, sessionToken, systemWWN));
        IList<TPDFsUser> localUsersList = fileMgr.getFsUsers(array);
        if (localUsersList != null) {
            wrapper.setNumLocalUsers(localUsersList.size());
        }
        IList<TPDFsGroup> localGroupsList = fileMgr.getFsGroups(array);
        if (localGroupsList != null) {
            wrapper.setNumLocalGroups(localGroupsList.size());
        }

        Rfc2307SettingV1 rfc2307 = getRfc2307Setting(reqBaseURI, sessionToken, systemWWN);
        // RFC 2307 and the NFSv4 domain each come from a settings object, and only the single
        // value is passed on to the summary.
        wrapper.setRfc2307(rfc2307.getRfc2307());
        NfsV4DomainV1 nfsDomain = getNfsV4Domain(reqBaseURI, sessionToken, systemWWN);
        wrapper.setNfsv4Domain(nfsDomain.getNfsV4Domain());
        return wrapper;
    }

    @Override
    public ConfigureAuthenticationServicesDialogDataViewV1 getConfigureAuthenticationServicesDialogData(UriInfo uriInfo, String sessionToken,
            String systemWWN) throws BaseException
    {

        TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);

        TPDFileServices fserv = fileMgr.getFileServices(array);
        if (fserv == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array);
        }

        // A null provider list counts as no configured providers, so every constant is then
        // offered as available.
        List<TPDAuthProvider> providers = (fserv.getFsAuthProviders() != null) ? fserv.getFsAuthProviders() : Collections.<TPDAuthProvider>emptyList();
        List<String> configuredProviders = new ArrayList<String>(providers.size());
        for (TPDAuthProvider ap : providers) {
            configuredProviders.add(ap.toString());
        }

        List<String> availableProviders = new ArrayList<String>(TPDAuthProvider.values().length);
        for (TPDAuthProvider prov : TPDAuthProvider.values()) {
            availableProviders.add(prov.toString());
        }

        // Available providers are every TPDAuthProvider constant minus the configured ones,
        // removed by their text. With AD and LOCAL configured, LDAP and any other constants
        // remain.
        for (String prov : configuredProviders)
            availableProviders.remove(prov);

        ConfigureAuthenticationServicesDialogDataViewWrapperV1 fsView = new ConfigureAuthenticationServicesDialogDataViewWrapperV1(array.getName(), configuredProviders,
                availableProviders);
        return fsView;
    }

    @Override
    public ConfigureRfc2307SettingDialogDataViewV1 getConfigureRfc2307SettingsDialogData(UriInfo uriInfo, String sessionToken, String systemWWN)
            throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);

        TPDFileServices fserv = fileMgr.getFileServices(array);
        if (fserv == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());
        }

        // Shows the current RFC 2307 flag of the file services object under the array's name.
        ConfigureRfc2307SettingDialogDataViewV1 fsView = new ConfigureRfc2307SettingDialogDataViewWrapperV1(array.getName(), fserv.isRfc2307());
        return fsView;
    }

    @Override
    public ConfigureNfsV4DomainDialogDataViewV1 getConfigureNfsV4DomainDialogData(UriInfo uriInfo, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);

        TPDFileServices fserv = fileMgr.getFileServices(array);
        if (fserv == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());
        }

        // Shows the current NFSv4 domain of the file services object under the array's name.
        ConfigureNfsV4DomainDialogDataViewV1 fsView = new ConfigureNfsV4DomainDialogDataViewWrapperV1(array.getName(), fserv.getNfsv4Domain());
        return fsView;
    }

    @Override
    public ConfigureProtocolSettingsDialogDataViewV1 getConfigureProtocolSettingsDialogData(UriInfo uriInfo, String sessionToken, String systemWWN)
            throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);

        // A running node and then a configured persona must hold before the protocol settings are
        // read.
        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action edit protocol settings cannot be performed. Need to resume at least one node.", "FileServices.0074", uriInfo.getBaseUri());
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action edit protocol settings cannot be performed. A file persona needs to be configured.", "FileServices.0062", uriInfo.getBaseUri());

        TPDFileServices fserv = fileMgr.getFileServices(array);
        if (fserv == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());
        }

        TPDSmbGlobals tpdSmbGlobals = fileMgr.getSmbGlobals(array);
        SmbGlobalParamsViewV1 smbGlobalWrapper = null;
        // SMB globals are optional. A null result leaves the SMB part of the dialog null, while
        // the object profile, NFSv4 domain and array name are still filled.
        if (null != tpdSmbGlobals)
            smbGlobalWrapper = new SmbGlobalParamsViewWrapperV1(tpdSmbGlobals);

        ConfigureProtocolSettingsDialogDataViewV1 fsView = new ConfigureProtocolSettingsDialogDataViewWrapperV1(fserv.getObjectProfile(), fserv.getNfsv4Domain(),
                fserv.getArrayName(), smbGlobalWrapper);
        return fsView;
    }

    @Override
    public StartFileServicesDialogDataViewV1 getStartFileServicesDialogData(UriInfo uriInfo, String sessionToken) throws BaseException
    {
        StartFileServicesDialogDataViewWrapperV1 wrapper = new StartFileServicesDialogDataViewWrapperV1();

        // The systems are those on which the user may start file services; see
        // getStartFsSystemSelector.
        FsSystemSelectorViewV1 systemSelector = getStartFsSystemSelector(uriInfo, sessionToken);
        List<FsSystem> systems = systemSelector.getMembers();
        wrapper.setSystems(systems);
        wrapper.setSystemIndex(0); // First item should be set as default always

        // Only the first listed system supplies local users and groups. With no startable system
        // they stay unset.
        String firstSystemWwn = null;
        if (systems.size() > 0) {
            firstSystemWwn = systems.get(0).getSystemWwn();
        }

        List<FsBondModeComboViewV1> bondModeComboWrapperList = getBondModeComboWrapperList();
        wrapper.setBondModes(bondModeComboWrapperList);
        wrapper.setBondModeIndex(0); // ActiveBackup should be default

        // Defaults for a new persona: AD and LOCAL configured, LDAP offered as available.
        List<String> configuredProviders = new ArrayList<String>(2);
        configuredProviders.add(TPDAuthProvider.AD.toString());
        configuredProviders.add(TPDAuthProvider.LOCAL.toString());
        wrapper.setAuthenticationProviders(configuredProviders);

        List<String> availableProviders = new ArrayList<String>(1);
        availableProviders.add(TPDAuthProvider.LDAP.toString());
        wrapper.setAvailableAuthenticationProviders(availableProviders);

        // add local users and local groups entities
        if (firstSystemWwn != null) {
            wrapper.setLocalUsers(this.getLocalUsers(uriInfo.getBaseUri(), sessionToken, firstSystemWwn));
            wrapper.setLocalGroups(this.getLocalGroups(uriInfo.getBaseUri(), sessionToken, firstSystemWwn));
        }

        return wrapper;
    }

    @Override
    public ConfigureFileServicesDialogDataViewV1 getConfigureFileServicesDialogData(UriInfo uriInfo, String sessionToken, String systemWWN, String excludeListUID) throws BaseException
    {

        ConfigureFileServicesDialogDataViewWrapperV1 wrapper = new ConfigureFileServicesDialogDataViewWrapperV1();
        TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);
        // Requires a license with file services enabled. A null license fails the same way, with
        // the license precheck message.
        if (!(array.getLicense() != null && array.getLicense().isFileEnabled())) {
            throw ErrorsUtil.makeInvalidAction(array.getName(), "configure file persona", "ConfigureFilePersona.DialogData.LicensePreCheck", array.getName());
        }
        // The dialog shows only this one system, preselected at index 0.
        FsSystem fsSystem = new FsSystemWrapper(array.getName(), systemWWN);
        wrapper.setSystems(Arrays.asList(fsSystem));
        wrapper.setSystemIndex(0);
        List<TPDOperation> actionList = new ArrayList<TPDOperation>();

        // A running node is required before any authorization check is made.
        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action 'configure file persona' cannot be performed. Need to resume at least one node.", "FileServices.0084", uriInfo.getBaseUri());

        // Edit, stop and start are each checked separately. actionList records the authorized
        // ones, so the later prechecks can tell whether an action is the user's only one.
        if (SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_EDIT)) {
            actionList.add(TPDOperation.FILE_SERVICES_EDIT);
            wrapper.setUpdateAuthorized(true);
        } else {
            wrapper.setUpdateAuthorized(false);
        }

        if (SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_STOP)) {
            actionList.add(TPDOperation.FILE_SERVICES_STOP);
            wrapper.setStopAuthorized(true);
        } else {
            wrapper.setStopAuthorized(false);
        }

        // Provisioning support is always reported as false by this dialog.
        wrapper.setFsSupportProvisioning(false);

        if (SessionCommunicator.isOperationAuthorized(uriInfo.getBaseUri(), sessionToken, systemWWN, null, TPDOperation.FILE_SERVICES_START)) {
            actionList.add(TPDOperation.FILE_SERVICES_START);
            wrapper.setStartAuthorized(true);
        } else {
            wrapper.setStartAuthorized(false);
        }

        // With no authorized action at all, the request is refused outright.
        if (actionList.size() == 0) {
            throw ErrorsUtil.reportOperationForbidden();
        }

        TPDFileServices fileServices = fileMgr.getFileServices(array);

        if (fileServices != null) {
            List<TPDFsNode> nodes = fileServices.getFsNodes();
            for (TPDBaseObject baseObj : nodes) {
                TPDFsNode fsNode = (TPDFsNode) baseObj;
                // Any node in UPGRADING state, compared ignoring case, blocks the dialog while
                // that state lasts.
                if (fsNode.getState().equalsIgnoreCase(TPDFsNode.UPGRADING)) {
                    throw ErrorsUtil.makeObjectForbidden(array.getName(), "configure file persona");
                }
            }
        }

        // Start needs a node not yet in the fsvc role, or no file services nodes at all. If there
        // is none, start is refused only when it is the user's sole action; otherwise the dialog
        // opens for the other actions.
        if (wrapper.isStartAuthorized()) {
            boolean available = false;
            if ((fileServices != null) && (fileServices.getFsNodes() != null) && (fileServices.getFsNodes().size() > 0)) {
                List<TPDFsNode> fsNodes = fileServices.getFsNodes();
                for (TPDBaseObject obj : fsNodes) {
                    TPDFsNode fsNode = (TPDFsNode) obj;
                    if (!fsNode.isFsvc()) {
                        available = true;
                        break;
                    }
                }
            } else {
                available = true;
            }
            if (!available && (actionList.size() == 1)) {
                throw ErrorsUtil.makeInvalidAction(array.getName(), "configure file persona", "ConfigureFilePersona.DialogData.StartPreCheck",
                        array.getName());
            }
        }
        // Stop needs file services running. Like start, it fails only when it is the single
        // authorized action.
        if (wrapper.isStopAuthorized()) {
            if (!TPDApi.getInstance().getFileManager().isFileServicesRunning(fileServices)) {
                if (actionList.size() == 1) {
                    throw ErrorsUtil.makeInvalidAction(array.getName(), "configure file persona", "ConfigureFilePersona.DialogData.StopPreCheck",
                            array.getName());
                }
            }
        }
        // Update also needs file services running and fails only when it is the single authorized
        // action.
        if (wrapper.isUpdateAuthorized()) {
            if (!TPDApi.getInstance().getFileManager().isFileServicesRunning(fileServices)) {
                if (actionList.size() == 1) {
                    throw ErrorsUtil.makeInvalidAction(array.getName(), "configure file persona", "ConfigureFilePersona.DialogData.UpdatePreCheck",
                            array.getName());
                }
            }
        }

        List<FsBondModeComboViewV1> bondModeComboWrapperList = getBondModeComboWrapperList();
        wrapper.setBondModes(bondModeComboWrapperList);

        //add local users and local groups entities
        wrapper.setLocalUsers(this.getLocalUsers(uriInfo.getBaseUri(), sessionToken, systemWWN));
        wrapper.setLocalGroups(this.getLocalGroups(uriInfo.getBaseUri(), sessionToken, systemWWN));

        // User mapping is shown only where the array supports it. Missing cached globals count as
        // disabled.
        boolean isUserMappingSupported = ViewUtils.isUserMappingSupported(array);
        if (isUserMappingSupported) {
            wrapper.setUserMappingSupported(true);
            TPDFsUsermapGlobals usermapGlobals = fileMgr.getCachedFsUsermapGlobals(array);
            wrapper.setIsUserMappingEnable((null != usermapGlobals) ? usermapGlobals.isEnable() : false);
        } else {
            wrapper.setUserMappingSupported(false);
            wrapper.setIsUserMappingEnable(false);
        }

        // For an existing persona, the current settings are read back through the same readers the
        // separate dialogs use, so each one repeats its own array lookup and checks.
        if (fileServices != null) {
            wrapper.setMtuSize(getMTUSettings(uriInfo.getBaseUri(), sessionToken, systemWWN).getMtuSize());
            wrapper.setBondModeIndex(
                    getConfigureFsBondModeDialogData(uriInfo.getBaseUri(), sessionToken, systemWWN).getIndex());
            wrapper.setGatewayAddress(getFSGatewayConfigureDialogData(uriInfo.getBaseUri(), sessionToken, systemWWN).getGatewayAddress());

            List<FileServiceNodeIpV1> nodeIps = new ArrayList<FileServiceNodeIpV1>(fileServices.getFsNodes().size());
            String defaultVlanTag = null;
            for (TPDBaseObject node : fileServices.getFsNodes()) {
                // Nodes whose IP dialog data reports node id -1 are left out. The VLAN tag of the
                // last node kept becomes the tag used below to spot the default route.
                ConfigureFSNodeIpDialogDataViewV1 nodeData = getFSNodeIpDialogData(uriInfo.getBaseUri(), sessionToken, systemWWN,
                        ((TPDFsNode) node).getNodeId());
                if (nodeData.getNodeId() != -1) {
                    nodeIps.add(nodeData);
                    defaultVlanTag = nodeData.getVlanTag();
                }
            }
            wrapper.setNodeIpConfigurations(nodeIps);

            // DNS lists may be null here if the array has no DNS object.
            FsDnsViewV1 dnsSettings = getFileservicesDNSSettings(uriInfo.getBaseUri(), sessionToken, systemWWN);
            wrapper.setDnsAddresses(dnsSettings.getDnsAddresses());
            wrapper.setDnsSuffixes(dnsSettings.getDnsSuffixes());
            AuthenticationProvidersV1 aps = getAuthenticationProviders(uriInfo.getBaseUri(), sessionToken, systemWWN);
            wrapper.setAuthenticationProviders(aps.getAuthenticationProviders());
            wrapper.setLdapSettings(getLdapAuth(uriInfo.getBaseUri(), sessionToken, systemWWN));
            wrapper.setAdSettings(getAdAuth(uriInfo.getBaseUri(), sessionToken, systemWWN));

            // Reuses the per-system antivirus dialog data, which already maps a null cached status
            // to false.
            ConfigureVirusScanEnginesDialogDataViewV1 vsed = getVirusScanEngineConfigureDialogDataForSystem(uriInfo.getBaseUri(), sessionToken,
                    systemWWN);
            if (null != vsed) {
                wrapper.setVirusScanEngines(vsed.getVirusScanEngines());
                wrapper.setIsAVEnabledService(vsed.isServiceEnabled());
            } else {
                wrapper.setIsAVEnabledService(false);
            }

            List<FsRouteViewWrapperV1> fsRouteWrappers = new ArrayList<FsRouteViewWrapperV1>();
            IList<TPDFsRoute> fsRoutes = fileMgr.getFsRoutes(array);
            if (fsRoutes != null) {
                for (TPDBaseObject fsRoute : fsRoutes) {
                    FsRouteViewWrapperV1 fsRouteWrapper = new FsRouteViewWrapperV1((TPDFsRoute) fsRoute);
                    // A route is marked default when it matches that VLAN tag and the gateway read
                    // above; see isDefaultFsRoute.
                    if (isDefaultFsRoute(defaultVlanTag, fsRouteWrapper, wrapper.getGatewayAddress())) {
                        fsRouteWrapper.setDefaultRoute(true);
                    }
                    fsRouteWrappers.add(fsRouteWrapper);
                }
            }
            wrapper.setFsRoutes(fsRouteWrappers);
            Rfc2307SettingV1 rfc2307Setting = getRfc2307Setting(uriInfo.getBaseUri(), sessionToken, systemWWN);
            wrapper.setRfc2307(rfc2307Setting.getRfc2307());
            NfsV4DomainV1 nfsV4DomainV1 = getNfsV4Domain(uriInfo.getBaseUri(), sessionToken, systemWWN);
            wrapper.setNfsV4Domain(nfsV4DomainV1.getNfsV4Domain());

            // Available providers are every constant minus the configured ones, as in the
            // authentication services dialog.
            List<String> availableProviders = new ArrayList<String>(TPDAuthProvider.values().length);
            for (TPDAuthProvider prov : TPDAuthProvider.values()) {
                availableProviders.add(prov.toString());
            }

            if (aps != null) {
                for (String prov : aps.getAuthenticationProviders())
                    availableProviders.remove(prov);
            }
            wrapper.setAvailableAuthenticationProviders(availableProviders);
        } else {
            // With no persona yet: bond mode index 0, and the same default providers as the start
            // dialog.
            wrapper.setBondModeIndex(0);
            List<String> configuredProviders = new ArrayList<String>(2);
            configuredProviders.add(TPDAuthProvider.AD.toString());
            configuredProviders.add(TPDAuthProvider.LOCAL.toString());
            wrapper.setAuthenticationProviders(configuredProviders);

            List<String> availableProviders = new ArrayList<String>(1);
            availableProviders.add(TPDAuthProvider.LDAP.toString());
            wrapper.setAvailableAuthenticationProviders(availableProviders);
        }

        // Two grids are merged: pairs that already hold file services nodes, from the edit
        // builder, and pairs that can still be installed, from the start builder.
        StartFsNodePairsAndCpgDialogDataViewV1 startFsNodeAndCpgWrapper = getStartFsNodePairsAndCpgDialogData(uriInfo, sessionToken, systemWWN,
                excludeListUID);
        StartFsNodePairsAndCpgDialogDataViewV1 editFsNodeAndCpgWrapper = getEditFsNodePairsAndCpgDialogData(uriInfo, sessionToken, systemWWN);

        List<FsNodePairSummary> fsNodePairSummary = new ArrayList<FsNodePairSummary>();
        fsNodePairSummary.addAll(editFsNodeAndCpgWrapper.getNodePairsGridData().getNodePairs());
        fsNodePairSummary.addAll(startFsNodeAndCpgWrapper.getNodePairsGridData().getNodePairs());
        try {
            // Sorts by the first id in the pair name, so 0-1 comes before 2-3 and then 4-5. A name
            // that does not start with a number makes parseInt throw. That exception is caught and
            // ignored, and the merged list is used in whatever order the sort left it.
            Collections.sort(fsNodePairSummary, new Comparator<FsNodePairSummary>() {
                @Override
                public int compare(FsNodePairSummary p1, FsNodePairSummary p2)
                {
                    int nodeId1 = Integer.parseInt(p1.getNodePairName().split("-")[0]);
                    int nodeId2 = Integer.parseInt(p2.getNodePairName().split("-")[0]);
                    return nodeId1 - nodeId2;
                }
            });
        } catch (Exception e) {
        }

        // NIC and port details are added to each merged pair in place. Only after that is the
        // start grid's own list replaced by the merged list.
        getDataForMultiNicSupport(array, fsNodePairSummary);
        startFsNodeAndCpgWrapper.getNodePairsGridData().getNodePairs().clear();
        startFsNodeAndCpgWrapper.getNodePairsGridData().getNodePairs().addAll(fsNodePairSummary);

        wrapper.setNodePairsGridData(startFsNodeAndCpgWrapper.getNodePairsGridData());
        wrapper.setCpgSelector(startFsNodeAndCpgWrapper.getCpgSelector());
        // Running state comes from the file manager for the object read above, which is null when
        // the array has no persona.
        wrapper.setNodeRunning(TPDApi.getInstance().getFileManager().isFileServicesRunning(fileServices));
        wrapper.setFsRouteSupported(TPDValidationUtil.isFsRouteSupported(array));
        return wrapper;
    }

    /**
     * Fills each pair's port and NIC lists in place. The names of FSVC and free ports are gathered
     * once for the whole array. Node ids come from the pair name, so 2-3 gives nodes 2 and 3. The
     * NIC pass reads the first and second entries of the node list, so both controller nodes of
     * each pair must exist.
     */
    private void getDataForMultiNicSupport(TPDStorageArray array, List<FsNodePairSummary> fsNodePairSummary)
    {
        Set<String> fsPortNameList = getFsPortsNameList(array);
        Set<String> freePortNameList = getFreePortsNameList(array);
        for (FsNodePairSummary fsNodePair : fsNodePairSummary) {
            List<String> nodeIds = Arrays.asList(fsNodePair.getNodePairName().split("-"));
            // getNodesById keeps the array's node order, so first and second below follow that
            // order, not the order in the pair name.
            List<TPDControllerNode> nodes = getNodesById(array, nodeIds);
            // for fill port details
            for (TPDControllerNode node : nodes) {
                for (TPDBaseObject baseObj : node.getPorts()) {
                    TPDPort port = (TPDPort) baseObj;
                    //fill port details
                    TPDPCICard pciCard = (TPDPCICard) node.getPCICard(port.getLpid().getSlot());
                    String serialNum = pciCard.getSerialNumber();
                    // A card qualifies when it has a serial number. On systems before onboard
                    // support, a card whose serial is Onboard, compared ignoring case, is also
                    // excluded.
                    boolean excludeOnboard = isOnboardPortsSupported(array) ? (serialNum != null) : (serialNum != null && !(serialNum.equalsIgnoreCase("Onboard")));
                    if (excludeOnboard && (isEthernetPort(pciCard) || isComboPort(pciCard))) {
                        String rate = (port.getMaxSpeed() == null) ? null : port.getMaxSpeed().getShortDescription();
                        String type = "";

                        // A port is tagged by name lookup in the fs and free sets. Ports in
                        // neither set are not listed.
                        if (fsPortNameList.contains(port.getName()))
                            type = FS_PORT;

                        if (freePortNameList.contains(port.getName()))
                            type = FREE_PORT;

                        /*
                        * skip port if not of type free or fs
                        */
                        if ("".equalsIgnoreCase(type))
                            continue;

                        // Each listed port records, from its lpid, the node it sits on, since one
                        // pair holds the ports of both nodes.
                        PortWrapper portWrapper = new PortWrapper(port.getName(), pciCard.getModel(), rate, type, serialNum);
                        portWrapper.setNodeId(port.getLpid().getNode());
                        fsNodePair.getNicPorts().add(portWrapper);
                    }

                }
            }

            // for filling nic details
            for (TPDBaseObject baseObj : nodes.get(0).getPCICards()) {
                // The NIC pass walks only the first node's cards. A NIC entry needs the second
                // node to hold a card of the same model in the same slot.
                TPDPCICard pciCard0 = (TPDPCICard) baseObj;
                String serialNum = pciCard0.getSerialNumber();
                boolean excludeOnboard = isOnboardPortsSupported(array) ? (serialNum != null) : (serialNum != null && !(serialNum.equalsIgnoreCase("Onboard")));
                if (excludeOnboard && (isEthernetPort(pciCard0) || isComboPort(pciCard0))) {

                    // Name prefixes node:slot: for this card's slot on each node, used to pick
                    // that slot's ports by name. For example, slot 2 on nodes 0 and 1 gives 0:2:
                    // and 1:2:.
                    String nsName0 = nodes.get(0).getID() + ":" + pciCard0.getSlot() + ":";
                    String nsName1 = nodes.get(1).getID() + ":" + pciCard0.getSlot() + ":";
                    String nsp1 = null;
                    String nsp2 = null;
                    Set<String> nspList = new HashSet<String>();

                    boolean isNspFound = false;

                    // collect the nsps of this slot on both nodes
                    for (TPDBaseObject basePort : nodes.get(0).getPorts()) {
                        TPDPort port = (TPDPort) basePort;
                        if (port.getName().contains(nsName0)) {
                            // Only ports of type RCIP or FSIP count. The first one seen on this
                            // node becomes nsp1, and every one joins nspList.
                            if (port.getType().toString().equalsIgnoreCase("RCIP") || port.getType().toString().equalsIgnoreCase("FSIP")) {
                                if (!isNspFound) {
                                    nsp1 = port.getName();
                                    isNspFound = true;
                                }
                                nspList.add(port.getName());
                            }
                        }
                    }

                    // Reset so that the second node records its own first qualifying port as nsp2.
                    isNspFound = false;

                    for (TPDBaseObject basePort : nodes.get(1).getPorts()) {
                        TPDPort port = (TPDPort) basePort;
                        if (port.getName().contains(nsName1)) {
                            if (port.getType().toString().equalsIgnoreCase("RCIP") || port.getType().toString().equalsIgnoreCase("FSIP")) {
                                if (!isNspFound) {
                                    nsp2 = port.getName();
                                    isNspFound = true;
                                }

                                nspList.add(port.getName());
                            }
                        }
                    }

                    TPDPCICard pciCard1 = (TPDPCICard) nodes.get(1).getPCICard(pciCard0.getSlot());
                    // Model names are compared ignoring case. With no card, or a different model,
                    // in this slot on the second node, no NIC entry is made.
                    if (pciCard1 != null && pciCard1.getModel().equalsIgnoreCase(pciCard0.getModel())) {
                        String firstNodeNspType = null;
                        String secondNodeNspType = null;
                        String rate = null;

                        for (TPDBaseObject basePort : nodes.get(0).getPorts()) {
                            TPDPort port = (TPDPort) basePort;
                            // The port whose lpid text equals nsp1 gives the first node's type and
                            // the NIC's speed. The type is fs or empty, and stays null if no port
                            // matches.
                            if (port.getLpid().toString().equalsIgnoreCase(nsp1)) {
                                firstNodeNspType = "";
                                if (fsPortNameList.contains(basePort.getName())) {
                                    firstNodeNspType = FS_PORT;
                                }
                                rate = (port.getMaxSpeed() == null) ? null : port.getMaxSpeed().getShortDescription();
                                break;
                            }
                        }

                        for (TPDBaseObject basePort : nodes.get(1).getPorts()) {
                            TPDPort port = (TPDPort) basePort;
                            // Same lookup on the second node for nsp2. Only its type is taken; the
                            // speed comes from the first node.
                            if (port.getLpid().toString().equalsIgnoreCase(nsp2)) {
                                secondNodeNspType = "";
                                if (fsPortNameList.contains(basePort.getName())) {
                                    secondNodeNspType = FS_PORT;
                                }
                                break;
                            }
                        }

                        // The NIC name covers the slot on both nodes with a wildcard port, for
                        // example 0:2:* 1:2:*.
                        String nicName = nodes.get(0).getID() + ":" + pciCard0.getSlot() + ":" + "*" + " " + nodes.get(1).getID() + ":" + pciCard0.getSlot()
                                + ":" + "*";
                        // nspList is a HashSet, so the order of the space-separated NSPs is not
                        // fixed.
                        String spaceSeperatedNsps = StringUtils.join(nspList, ' ');
                        // The onboard flag comes from the first node's card serial, compared with
                        // Onboard ignoring case.
                        NicWrapper nicWrapper = new NicWrapper(nicName, pciCard0.getModel(), rate, (serialNum.equalsIgnoreCase("Onboard")), spaceSeperatedNsps);
                        nicWrapper.setFirstNodeNsp(nsp1);
                        nicWrapper.setSecondNodeNsp(nsp2);
                        nicWrapper.setFirstNodeNspType(firstNodeNspType);
                        nicWrapper.setSecondNodeNspType(secondNodeNspType);

                        // ListUtils.retainAll returns a new list of the NSPs that are also FSVC
                        // ports. A single such port makes this an fs NIC.
                        boolean isFsNic = ListUtils.retainAll(nspList, fsPortNameList).size() > 0 ? true : false;

                        if (isFsNic) {
                            nicWrapper.setFsNic(true);
                            fsNodePair.getNicPairs().add(nicWrapper);
                        } else {
                            /*
                             * check if all ports in the nic are free, in that case show up nic
                             * with fsnic false. else skip
                             */
                            boolean allPortsFree = ListUtils.retainAll(nspList, freePortNameList).size() == nspList.size();
                            if (allPortsFree) {
                                nicWrapper.setFsNic(false);
                                fsNodePair.getNicPairs().add(nicWrapper);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the card type's short description is eth, ignoring case. A null type becomes the
     * text null, which does not match.
     */
    private boolean isEthernetPort(TPDPCICard pciCard)
    {
        TPDXlatType xlatType = pciCard.getType();
        String shortDesc = (xlatType == null) ? "null" : xlatType.getShortDescription();
        if (shortDesc != null && shortDesc.equalsIgnoreCase("eth")) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isEthernetPort, for the short description combo.
     */
    private boolean isComboPort(TPDPCICard pciCard)
    {
        TPDXlatType xlatType = pciCard.getType();
        String shortDesc = (xlatType == null) ? "null" : xlatType.getShortDescription();
        if (shortDesc != null && shortDesc.equalsIgnoreCase("combo")) {
            return true;
        }
        return false;
    }

    // Onboard ports are supported from 3.2.2 onwards
    private boolean isOnboardPortsSupported(TPDStorageArray array)
    {
        return array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2"));
    }

    /**
     * Same free test that getFreePortsNameList applies to every port of the array.
     */
    private boolean isFreePort(TPDPort port)
    {
        return port.getDeviceConnected().toString().equalsIgnoreCase("free");
    }

    /**
     * Compares each controller node id, as decimal text, with the given ids, and keeps the array's
     * order. Ids that match no node are simply absent from the result.
     */
    private List<TPDControllerNode> getNodesById(TPDStorageArray array, List<String> nodeIds)
    {
        List<TPDControllerNode> nodes = new ArrayList<TPDControllerNode>();
        for (TPDControllerNode node : array.getNodes()) {
            String nodeId = Long.toString(node.getID());
            if (nodeIds.contains(nodeId)) {
                nodes.add(node);
            }
        }
        return nodes;
    }

    /**
     * Names of all array ports whose connected device text is FSVC, ignoring case. These mark
     * ports already in file services use.
     */
    private Set<String> getFsPortsNameList(TPDStorageArray array)
    {
        List<TPDPort> ports = array.getAllPorts();
        Set<String> fsNspList = new HashSet<String>();
        for (TPDBaseObject obj : ports) {
            TPDPort port = (TPDPort) obj;
            if (port.getDeviceConnected().toString().equalsIgnoreCase("FSVC")) {
                fsNspList.add(port.getName());
            }
        }
        return fsNspList;
    }

    /**
     * Names of all array ports whose connected device text is free, ignoring case.
     */
    private Set<String> getFreePortsNameList(TPDStorageArray array)
    {
        List<TPDPort> ports = array.getAllPorts();
        Set<String> fsNspList = new HashSet<String>();
        for (TPDBaseObject obj : ports) {
            TPDPort port = (TPDPort) obj;
            if (port.getDeviceConnected().toString().equalsIgnoreCase("free")) {
                fsNspList.add(port.getName());
            }
        }
        return fsNspList;
    }

    @Override
    public StartFileServicesDialogDataViewV1 getEditFileServicesDialogData(UriInfo uriInfo, String sessionToken, String systemWWN, String nodeId)
            throws BaseException
    {
        StartFileServicesDialogDataViewWrapperV1 wrapper = new StartFileServicesDialogDataViewWrapperV1();
        TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);
        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices == null) {
            // A missing file services object is refused, naming the array UID.
            throw ErrorsUtil.makeObjectForbidden("fileservices", array.getArrayUID());
        }

        // The node id must parse as an integer. Text that does not parse is refused as a forbidden
        // file services node.
        int primaryNode = -1;
        try {
            primaryNode = Integer.parseInt(nodeId);
        } catch (NumberFormatException nfe) {
            throw ErrorsUtil.makeObjectForbidden("fileservicesnode", nodeId);
        }

        // Only installed pairs are offered. The edit builder leaves the CPG selector and the
        // device type combo null, so the dialog gets null for both.
        StartFsNodePairsAndCpgDialogDataViewV1 systemNodeAndCpgWrapper = getEditFsNodePairsAndCpgDialogData(uriInfo, sessionToken, systemWWN);

        wrapper.setSystems(systemNodeAndCpgWrapper.getSystemSelector().getMembers());
        wrapper.setSystemIndex(0); // First item should be set as default always

        wrapper.setNodePairsGridData(systemNodeAndCpgWrapper.getNodePairsGridData());
        wrapper.setCpgSelector(systemNodeAndCpgWrapper.getCpgSelector());

        wrapper.setMtuSize(getMTUSettings(uriInfo.getBaseUri(), sessionToken, systemWWN).getMtuSize());

        wrapper.setBondModes(getBondModeComboWrapperList());
        wrapper.setBondModeIndex(
                getConfigureFsBondModeDialogData(uriInfo.getBaseUri(), sessionToken, systemWWN).getIndex());
        wrapper.setGatewayAddress(getFSGatewayConfigureDialogData(uriInfo.getBaseUri(), sessionToken, systemWWN).getGatewayAddress());

        // IP rows whose node id is -1 are left out, as in the configure dialog.
        List<FileServiceNodeIpV1> nodeIps = new ArrayList<FileServiceNodeIpV1>(fileServices.getFsNodes().size());
        for (TPDBaseObject node : fileServices.getFsNodes()) {
            ConfigureFSNodeIpDialogDataViewV1 nodeData = getFSNodeIpDialogData(uriInfo.getBaseUri(), sessionToken, systemWWN,
                    ((TPDFsNode) node).getNodeId());
            if (nodeData.getNodeId() != -1) {
                nodeIps.add(nodeData);
            }
        }
        wrapper.setNodeIpConfigurations(nodeIps);

        FsDnsViewV1 dnsSettings = getFileservicesDNSSettings(uriInfo.getBaseUri(), sessionToken, systemWWN);
        wrapper.setDnsAddresses(dnsSettings.getDnsAddresses());
        wrapper.setDnsSuffixes(dnsSettings.getDnsSuffixes());

        AuthenticationProvidersV1 aps = getAuthenticationProviders(uriInfo.getBaseUri(), sessionToken, systemWWN);
        wrapper.setAuthenticationProviders(aps.getAuthenticationProviders());
        // Available providers are every constant minus the configured ones, removed by their text.
        List<String> availableProviders = new ArrayList<String>(TPDAuthProvider.values().length);
        for (TPDAuthProvider prov : TPDAuthProvider.values()) {
            availableProviders.add(prov.toString());
        }
        for (String prov : aps.getAuthenticationProviders())
            availableProviders.remove(prov);
        wrapper.setAvailableAuthenticationProviders(availableProviders);

        wrapper.setLocalUsers(this.getLocalUsers(uriInfo.getBaseUri(), sessionToken, systemWWN));
        wrapper.setLocalGroups(this.getLocalGroups(uriInfo.getBaseUri(), sessionToken, systemWWN));
        wrapper.setLdapSettings(getLdapAuth(uriInfo.getBaseUri(), sessionToken, systemWWN));
        wrapper.setAdSettings(getAdAuth(uriInfo.getBaseUri(), sessionToken, systemWWN));

        ConfigureVirusScanEnginesDialogDataViewV1 vsed = getVirusScanEngineConfigureDialogDataForSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);
        if (null != vsed) {
            wrapper.setVirusScanEngines(vsed.getVirusScanEngines());
            wrapper.setIsAVEnabledService(vsed.isServiceEnabled());
        } else {
            wrapper.setIsAVEnabledService(false);
        }

        Rfc2307SettingV1 rfc2307Setting = getRfc2307Setting(uriInfo.getBaseUri(), sessionToken, systemWWN);
        wrapper.setRfc2307(rfc2307Setting.getRfc2307());
        NfsV4DomainV1 nfsV4DomainV1 = getNfsV4Domain(uriInfo.getBaseUri(), sessionToken, systemWWN);
        wrapper.setNfsV4Domain(nfsV4DomainV1.getNfsV4Domain());
        return wrapper;

    }

    @Override
    public ActiveDirectoryAuthenticationDialogDataViewV1 getConfigureActiveDirectoryAuthDialogData(URI reqBaseURI, String sessionToken,
            String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        // Needs only an accessible array. The dialog carries nothing but its name.
        return new ActiveDirectoryAuthenticationDialogDataViewWrapperV1(array.getName());
    }

    @Override
    public ActiveDirectoryAuthenticationDialogDataViewV1 getUnconfigureActiveDirectoryAuthDialogData(URI reqBaseURI, String sessionToken,
            String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // Leaving Active Directory requires a running node, a configured persona and then an AD
        // configuration, checked in that order.
        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action leave active directory cannot be performed. Need to resume at least one node.", "FileServices.0076", reqBaseURI);
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action leave active directory cannot be performed.A file persona needs to be configured.", "FileServices.0066", reqBaseURI);

        TPDFileServices fileservices = fileMgr.getFileServices(array);

        TPDFsAd fsad = fileservices.getFsAd();

        ValidationUtils.validateActiveDirectoryConfigured(sessionToken, array, fsad,
                "The action leave active directory cannot be performed. Active directory needs to be configured.", "FileServices.0081", reqBaseURI);

        return new ActiveDirectoryAuthenticationDialogDataViewWrapperV1(array.getName(), fsad);
    }

    @Override
    public LdapAuthenticationDialogDataViewV1 getConfigureLdapAuthDialogData(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        TPDBaseObject fileServices = fileMgr.getFileServices(array);

        // These are the checks for deleting an LDAP configuration: a running node, a configured
        // persona, then LDAP configured.
        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action delete LDAP configuration cannot be performed. Need to resume at least one node.", "FileServices.0075", reqBaseURI);
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action delete LDAP configuration cannot be performed. A file persona needs to be configured.", "FileServices.0065", reqBaseURI);

        // The cast relies on getFileServices returning a TPDFileServices, which is held above
        // under its base type.
        TPDFsLdap ldap = ((TPDFileServices) fileServices).getFsLdap();

        ValidationUtils.validateLdapConfigured(sessionToken, array, ldap,
                "The action delete LDAP configuration cannot be performed. LDAP needs to be configured.", "FileServices.0080", reqBaseURI);
        return new LdapAuthenticationDialogDataViewWrapperV1(array.getName());
    }

    @Override
    public ConfigureFSGatewayDialogDataViewV1 getFSGatewayConfigureDialogData(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        TPDFileServices fileServices = fileMgr.getFileServices(array);

        if (fileServices == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array.getArrayUID());
        }

        // A missing gateway object gives a null address rather than an error.
        String gw = fileServices.getFsGateway() != null ? fileServices.getFsGateway().getGatewayAddress() : null;
        return new ConfigureFSGatewayDialogDataViewWrapperV1(array.getName(), gw);
    }

    @Override
    public ConfigureFSNodeIpDialogDataViewV1 getFSNodeIpDialogData(URI reqBaseURI, String sessionToken, String systemWWN, Integer nodeId) throws BaseException
    {
        ConfigureFSNodeIpDialogDataViewV1 wrapper = null;

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        TPDFileServices fileServices = fileMgr.getFileServices(array);

        if (fileServices == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array.getArrayUID());
        }

        List<TPDFsNodeIp> nodeIps = fileServices.getFsNodeIps();
        TPDFsNodeIp currentNodeIp = null;

        if (nodeIps != null) {
            for (TPDBaseObject nIp : nodeIps) {
                TPDFsNodeIp nodeIp = (TPDFsNodeIp) nIp;
                // Takes the first IP entry for the node, with nodeId unboxed for the compare. If
                // the node has none, the wrapper gets null, and callers skip results whose node id
                // is -1.
                if (nodeIp.getNodeId() == nodeId) {
                    currentNodeIp = nodeIp;
                    break;
                }
            }
        }

        return new ConfigureFSNodeIpDialogDataViewWrapperV1(array.getName(), currentNodeIp);
    }

    @Override
    public ConfigureLocalUsersDialogDataViewV1 getConfigureLocalUsersDialogData(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action configure local users cannot be performed. Need to resume at least one node.", "FileServices.0078", reqBaseURI);
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action configure local users cannot be performed. A file persona needs to be configured.", "FileServices.0067", reqBaseURI);

        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());
        }

        // Users and groups are wrapped as separate lists. The dialog receives both, together with
        // the array name.
        IList<TPDFsUser> tpdUsers = fileMgr.getFsUsers(array);
        List<LocalUserV1> fsLocalUserWrappers = new ArrayList<LocalUserV1>();
        for (TPDBaseObject tpdUser : tpdUsers) {
            LocalUserWrapperV1 fsLocalUserWrapper = new LocalUserWrapperV1((TPDFsUser) tpdUser);
            fsLocalUserWrappers.add(fsLocalUserWrapper);
        }

        IList<TPDFsGroup> tpdGroups = fileMgr.getFsGroups(array);
        List<LocalGroupsMap> fsLocalGroupMapList = new ArrayList<ConfigureLocalUsersDialogDataViewV1.LocalGroupsMap>();
        for (TPDBaseObject tpdGroup : tpdGroups) {
            LocalGroupsMapWrapper fsLocalGroupWrapper = new LocalGroupsMapWrapper((TPDFsGroup) tpdGroup);

            fsLocalGroupMapList.add(fsLocalGroupWrapper);
        }

        ConfigureLocalUsersDialogDataViewWrapperV1 dialogData = new ConfigureLocalUsersDialogDataViewWrapperV1(array.getName(), fsLocalUserWrappers,
                fsLocalGroupMapList);

        return dialogData;
    }

    @Override
    public ConfigureLocalGroupsDialogDataViewV1 getConfigureLocalGroupsDialogData(URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action configure local groups cannot be performed. Need to resume at least one node.", "FileServices.0079", reqBaseURI);
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action configure local groups cannot be performed. A file persona needs to be configured.", "FileServices.0068", reqBaseURI);

        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());
        }

        IList<TPDFsGroup> fsGroups = fileMgr.getFsGroups(array);
        List<LocalGroupViewV1> fsLocalGroupwrappers = new ArrayList<LocalGroupViewV1>();
        for (TPDBaseObject baseObj : fsGroups) {
            List<LocalGroupMembersMap> fsGroupMembersList = new ArrayList<LocalGroupViewV1.LocalGroupMembersMap>();

            TPDFsGroup fsGroup = (TPDFsGroup) baseObj;
            LocalGroupViewWrapperV1 groupWrapper = new LocalGroupViewWrapperV1(fsGroup);

            // Members come from the group's user list. A null list gives a group with no members.
            List<String> members = fsGroup.getUsers();
            if (members != null) {
                for (String member : members) {
                    TPDFsUser fsUser = fileMgr.getFsUser(array, member);
                    boolean isPrimaryGroup = false;
                    if (fsUser != null) {
                        // A member is marked primary when that user's default group equals this
                        // group's name, ignoring case. Members the file manager cannot find are
                        // not primary.
                        isPrimaryGroup = fsUser.getDefaultGroup().equalsIgnoreCase(fsGroup.getName());
                    }

                    LocalGroupMembersMapWrapper fsGroupMembersWrapper = new LocalGroupMembersMapWrapper(member, isPrimaryGroup);
                    fsGroupMembersList.add(fsGroupMembersWrapper);
                }
            }
            groupWrapper.setGroupMembersMap(fsGroupMembersList);
            fsLocalGroupwrappers.add(groupWrapper);
        }
        ConfigureLocalGroupsDialogDataViewWrapperV1 dialogData = new ConfigureLocalGroupsDialogDataViewWrapperV1(array.getName(), fsLocalGroupwrappers);

        return dialogData;
    }

    @Override
    public ConfigureMTUSettingsDialogDataViewV1 getMTUSettings(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        TPDFileServices fserv = fileMgr.getFileServices(array);

        if (fserv == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array);
        }

        // The MTU shown comes from the one node chosen by getNodeForSystem.
        TPDFsNode n = getNodeForSystem(fserv);

        return new ConfigureMTUSettingsDialogDataViewWrapperV1(array.getName(), n.getMtu());
    }

    @Override
    public ConfigureFSBondModeDialogDataViewV1 getConfigureFsBondModeDialogData(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        TPDFileServices fserv = fileMgr.getFileServices(array);

        if (fserv == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array);
        }

        // The current bond mode comes from the same chosen node, while the choices come from the
        // fixed list.
        TPDFsNode n = getNodeForSystem(fserv);

        List<FsBondModeComboViewV1> wrappers = getBondModeComboWrapperList();
        ConfigureFSBondModeDialogDataViewWrapperV1 wrapper = new ConfigureFSBondModeDialogDataViewWrapperV1(array.getName(), wrappers, n.getBondMode());

        return wrapper;
    }

    /**
     * Picks the first fsvc node that is not SHUTOFF. If every fsvc node is SHUTOFF, the last one
     * seen is kept. If no node is fsvc, the first node of the list is used, so the list must hold
     * at least one node.
     */
    private TPDFsNode getNodeForSystem(TPDFileServices fserv)
    {
        TPDFsNode n = null;
        List<TPDFsNode> existingNodes = fserv.getFsNodes();
        for (TPDBaseObject obj : existingNodes) {
            TPDFsNode fsNode = (TPDFsNode) obj;
            if (!fsNode.isFsvc()) {
                continue;
            }
            n = fsNode;
            if (!TPDFsNode.SHUTOFF.equals(n.getState())) {
                break;
            }
        }
        if (n == null) {
            n = existingNodes.get(0);
        }

        return n;
    }

    @Override
    public FileStorageDeleteViewV1 getFileServicesDeleteDialogData(URI reqBaseURI, String sessionToken, String systemWWN, Integer nodeId) throws BaseException
    {
        FileStorageDeleteViewWrapperV1 wrapper = new FileStorageDeleteViewWrapperV1();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // Only a configured persona is required here; no running node is checked.
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action delete file persona cannot be performed. A file persona needs to be configured.", "FileServices.0064", reqBaseURI);

        TPDFileServices fserv = fileMgr.getFileServices(array);

        if (fserv == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", systemWWN);
        }

        // Find the node and its couplet node
        Integer coupletNode = nodeId - 1;
        if (nodeId % 2 == 0)
            coupletNode = nodeId + 1;

        TPDFsNode node1 = null;
        TPDFsNode node2 = null;

        List<TPDFsNode> nodes = fserv.getFsNodes();
        for (int nodeIndex = 0; nodeIndex < nodes.size(); nodeIndex++) {
            TPDFsNode n = (TPDFsNode) nodes.get(nodeIndex);
            if (n.getNodeId() == nodeId)
                node1 = n;
            else if (n.getNodeId() == coupletNode)
                node2 = n;

            if (node1 != null && node2 != null)
                break;
        }

        // The node and its partner must both exist. A missing one is refused, naming the id that
        // was not found.
        if (node1 == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservicesnode", nodeId);
        }

        if (node2 == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservicesnode", coupletNode);
        }

        // Get all FsPools for array
        IList<TPDFileStoragePool> fspools = fileMgr.getFileStoragePools(array);

        // Counts per node cover the pools whose current node is that id, and the virtual file
        // servers, stores and shares under those pools. For example, two pools on node 2 with one
        // store each give 2 pools and 2 stores.
        int fspoolCnt = 0;
        int coupletFspoolCnt = 0;
        int vfsCnt = 0;
        int coupletVfsCnt = 0;
        int fstoreCnt = 0;
        int coupletFstoreCnt = 0;
        int fshareCnt = 0;
        int coupletFshareCnt = 0;

        for (TPDFileStoragePool fspool : fspools) {

            if (fspool.getCurrentNode() == nodeId) {
                fspoolCnt++;
                vfsCnt = vfsCnt + fileMgr.getVirtualFileServers(array, fspool.getFspName()).size();
                fstoreCnt = fstoreCnt + fileMgr.getFileStores(array, fspool.getFspName()).size();
                // Shares are summed over every file share protocol constant for the pool.
                for (TPDFileShareProtocol protocol : TPDFileShareProtocol.values()) {
                    fshareCnt = fshareCnt + fileMgr.getFileShares(array, fspool, protocol).size();
                }

            }

            if (fspool.getCurrentNode() == coupletNode) {
                coupletFspoolCnt++;
                coupletVfsCnt = coupletVfsCnt + fileMgr.getVirtualFileServers(array, fspool.getFspName()).size();
                coupletFstoreCnt = coupletFstoreCnt + fileMgr.getFileStores(array, fspool.getFspName()).size();
                for (TPDFileShareProtocol protocol : TPDFileShareProtocol.values()) {
                    coupletFshareCnt = coupletFshareCnt + fileMgr.getFileShares(array, fspool, protocol).size();
                }

            }
        }

        String systemName = array.getName();
        // There are always two rows, the node first and its partner second, each labelled Node
        // plus its id and keyed by the id as text.
        wrapper.addFileStorageDeleteGridRow("Node " + nodeId, systemName, fspoolCnt, vfsCnt, fstoreCnt, fshareCnt, nodeId.toString());
        wrapper.addFileStorageDeleteGridRow("Node " + coupletNode, systemName, coupletFspoolCnt, coupletVfsCnt, coupletFstoreCnt, coupletFshareCnt,
                coupletNode.toString());

        return wrapper;
    }

    protected List<FsBondModeComboViewV1> getBondModeComboWrapperList()
    {
        // The bond mode entries come in a fixed order with codes 1 and 6 and localized labels.
        // Index 0 is Active/Standby, which the start and new-persona dialogs select.
        FsBondModeComboViewWrapperV1 bondModeObj1 = new FsBondModeComboViewWrapperV1(1, com.hp.tpd.share.locale.ViewUtils.localizedString("BondMode.ActiveStandby", "Active/Standby"));
        FsBondModeComboViewWrapperV1 bondModeObj2 = new FsBondModeComboViewWrapperV1(6, com.hp.tpd.share.locale.ViewUtils.localizedString("BondMode.AdaptiveLoadBalancing", "Adaptive Load Balancing"));

        List<FsBondModeComboViewV1> wrappers = new ArrayList<FsBondModeComboViewV1>();
        wrappers.add(bondModeObj1);
        wrappers.add(bondModeObj2);

        return wrappers;
    }

    @Override
    public FsSystemSelectorViewV1 getStartFsSystemSelector(UriInfo uriInfo, String sessionToken) throws BaseException
    {

        // Get all systems that this user has permission to start file services.
        List<FsSystem> availableSystems = new ArrayList<FsSystem>();

        Collection<String> authorizedSystems = SessionCommunicator.getAuthorizedSystems(uriInfo.getBaseUri(), sessionToken,
                TPDOperation.FILE_SERVICES_START);
        for (String wwn : authorizedSystems) {
            boolean available = false;
            TPDStorageArray array = SystemUtil.getStorageArray(wwn);
            // A system qualifies only with a file-enabled license. It is then available if it has
            // no file services nodes, or at least one node not yet fsvc. For example, nodes 0 and
            // 1 in fsvc with nodes 2 and 3 not makes it available.
            if ((array != null) && (array.getLicense() != null) && array.getLicense().isFileEnabled()) {
                TPDFileServices fileServices = fileMgr.getFileServices(array);
                if ((fileServices != null) && (fileServices.getFsNodes() != null) && (fileServices.getFsNodes().size() > 0)) {
                    List<TPDFsNode> fsNodes = fileServices.getFsNodes();
                    for (TPDBaseObject obj : fsNodes) {
                        TPDFsNode fsNode = (TPDFsNode) obj;
                        if (!fsNode.isFsvc()) {
                            available = true;
                            break;
                        }
                    }
                } else {
                    available = true;
                }
            }
            if (available) {
                FsSystem fsSystem = new FsSystemWrapper(array.getName(), wwn);
                // Each listed system gets a hypermedia link to the node pair and CPG dialog data
                // for its WWN.
                HypermediaUtil.addLinkRelation("provisioning", "fileservicesviewservice", "dialogdatastartfsnodepairsandcpgs", uriInfo, fsSystem,
                        fsSystem.getSystemWwn());
                availableSystems.add(fsSystem);
            }
        }

        // -1 marks no default when no system qualifies.
        int defaultSystemIndex = (availableSystems.isEmpty() ? -1 : 0);
        FsSystemSelectorViewWrapperV1 systemSelector = new FsSystemSelectorViewWrapperV1(availableSystems, defaultSystemIndex);
        return systemSelector;
    }

    @Override
    public StartFsNodePairsAndCpgDialogDataViewV1 getStartFsNodePairsAndCpgDialogData(UriInfo uriInfo, String sessionToken, String systemWWN,
            String excludeListUID) throws BaseException
    {
        FsSystemSelectorViewV1 systemSelector = null;
        StartFsNodePairsGridDialogDataViewV1 nodePairsGridData = null;
        FsCpgSelectorViewV1 fsCpgsSelector = null;
        FsCpgDevTypeAndSpeedSelectorViewV1 fsCpgDevTypeAndSpeedSelector = null;
        StartFsNodePairsAndCpgDialogDataViewV1 startFsNodePairsAndCpgDialogWrapper = null;
        // Stays empty if the array lookup fails, so the wrapped error message then names no
        // system.
        String systemName = "";
        BaseException bex = null;
        try {
            TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);
            systemName = array.getName();

            // Get all systems that this user has permission to start file services.
            systemSelector = getStartFsSystemSelector(uriInfo, sessionToken);

            // Set the current system as the default.
            List<FsSystem> systems = systemSelector.getMembers();
            // The requested system becomes the default member, or -1 when it is not among the
            // startable systems.
            int selectedSystemIndex = -1;
            for (int i = 0; i < systems.size(); i++) {
                if (systemWWN.equals(systems.get(i).getSystemWwn())) {
                    selectedSystemIndex = i;
                    break;
                }
            }
            ((FsSystemSelectorViewWrapperV1) systemSelector).setDefaultMember(selectedSystemIndex);

            // Get the node pair grid dialog data view wrapper for the selected system.
            nodePairsGridData = getInstallFsNodePairsGridDialogData(uriInfo.getBaseUri(), sessionToken, systemWWN, systemName);

            // Get the file services CPGs selector view wrapper for the selected system.
            fsCpgsSelector = getFsCpgsSelector(uriInfo.getBaseUri(), sessionToken, systemWWN, excludeListUID, uriInfo);

            // Get the cpg size and device type combo data for the selected system.
            fsCpgDevTypeAndSpeedSelector = getCpgDeviceTypeAndSpeedCombo(uriInfo.getBaseUri(), sessionToken, systemWWN);

            startFsNodePairsAndCpgDialogWrapper = new StartFsNodePairsAndCpgDialogDataViewWrapperV1(systemSelector, nodePairsGridData, fsCpgsSelector,
                    fsCpgDevTypeAndSpeedSelector);

        } catch (BaseException be) {
            // A BaseException is rewrapped with the nodesAndCpgDialogData message naming the
            // system. Status 403 is kept, and any other status becomes 500. The new message comes
            // first in the extended messages, followed by the original's own messages.
            int status = (be.getHttpStatusCode() == 403) ? 403 : 500;
            String beLm = (be.getLocalizedMessage() != null) ? be.getLocalizedMessage() : be.getMessage();
            ExtendedErrorMessage eem = new ExtendedErrorMessage("FileServices.startfs.nodesAndCpgDialogData.0001", new String[] { systemName, beLm });
            bex = new BaseException(eem.getLocalizedMessage(), status, be);
            ExtendedErrorMessages eems = new ExtendedErrorMessages();
            eems.addExtendedErrorMessage(eem);
            if (be.getExtendedErrorMessages() != null) {
                eems.addExtendedErrorMessages(be.getExtendedErrorMessages().getMessages());
            }
            bex.setExtendedErrorMessages(eems);
        } catch (Exception e) {
            // Any other exception becomes a 500 with the same message key, and no extended
            // messages are attached.
            ExtendedErrorMessage eem = new ExtendedErrorMessage("FileServices.startfs.nodesAndCpgDialogData.0001", new String[] { systemName, e.getMessage() });
            bex = new BaseException(eem.getLocalizedMessage(), 500, e);
        }
        if (bex != null) {
            throw bex;
        }
        return startFsNodePairsAndCpgDialogWrapper;
    }

    /**
     * Wraps errors the same way as the start builder. The selector holds only this system, and the
     * CPG parts stay null.
     */
    public StartFsNodePairsAndCpgDialogDataViewV1 getEditFsNodePairsAndCpgDialogData(UriInfo uriInfo, String sessionToken, String systemWWN)
            throws BaseException
    {
        FsSystemSelectorViewV1 systemSelector = null;
        StartFsNodePairsGridDialogDataViewV1 nodePairsGridData = null;
        FsCpgSelectorViewV1 fsCpgsSelector = null;
        FsCpgDevTypeAndSpeedSelectorViewV1 fsCpgDevTypeAndSpeedSelector = null;
        StartFsNodePairsAndCpgDialogDataViewV1 editFsNodePairsAndCpgDialogWrapper = null;
        String systemName = "";
        BaseException bex = null;
        try {
            TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);
            systemName = array.getName();

            // Get the system selector wrapper which contains only the selected system.
            // The system name combo is not editable for edit node pair dialog.
            List<FsSystem> fsInstalledSystems = new ArrayList<FsSystem>();
            fsInstalledSystems.add(new FsSystemWrapper(systemName, systemWWN));
            systemSelector = new FsSystemSelectorViewWrapperV1(fsInstalledSystems, 0);

            // Get the node pair grid dialog data view wrapper for the selected system.
            nodePairsGridData = getEditFsNodePairsGridDialogData(uriInfo.getBaseUri(), sessionToken, systemWWN, systemName);

            // The CPG selector and CPG Size and Device Type combo are not editable by the user.

            editFsNodePairsAndCpgDialogWrapper = new StartFsNodePairsAndCpgDialogDataViewWrapperV1(systemSelector, nodePairsGridData, fsCpgsSelector,
                    fsCpgDevTypeAndSpeedSelector);

        } catch (BaseException be) {
            int statusCode = (be.getHttpStatusCode() == 403) ? 403 : 500;
            String beLm = (be.getLocalizedMessage() != null) ? be.getLocalizedMessage() : be.getMessage();
            ExtendedErrorMessage eem = new ExtendedErrorMessage("FileServices.startfs.nodesAndCpgDialogData.0001", new String[] { systemName, beLm });
            bex = new BaseException(eem.getLocalizedMessage(), statusCode, be);
            ExtendedErrorMessages eems = new ExtendedErrorMessages();
            eems.addExtendedErrorMessage(eem);
            if (be.getExtendedErrorMessages() != null) {
                eems.addExtendedErrorMessages(be.getExtendedErrorMessages().getMessages());
            }
            bex.setExtendedErrorMessages(eems);
        } catch (Exception e) {
            ExtendedErrorMessage eem = new ExtendedErrorMessage("FileServices.startfs.nodesAndCpgDialogData.0001", new String[] { systemName, e.getMessage() });
            bex = new BaseException(eem.getLocalizedMessage(), 500, e);
        }
        if (bex != null) {
            throw bex;
        }
        return editFsNodePairsAndCpgDialogWrapper;
    }

    @Override
    public StartFsNodePairsGridDialogDataViewV1 getInstallFsNodePairsGridDialogData(URI reqBaseURI, String sessionToken, String systemWWN, String systemName)
            throws BaseException
    {
        List<FsNodePairSummary> nodePairList = new ArrayList<FsNodePairSummary>();

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        List<TPDControllerNode> nodes = array.getNodes();
        int numNodes = (nodes == null) ? 0 : nodes.size();
        // An array with no nodes gives an empty pair list.
        if (numNodes < 1) {
            // No node pairs can be made without nodes on the array.
            logger.debug("getInstallFsNodePairsGridDialogData() returning empty nodepair list: no nodes returned for " + systemWWN + " " + systemName);
            return new StartFsNodePairsGridDialogDataViewWrapperV1(systemName, systemWWN, nodePairList, Collections.emptyList());
        }

        // Get FsNodes to track if any exist.
        // We cannot allow the user to create a file persona: if either node in a pair has a
        // role of fsvc, the node is already part of a file services node pair.
        List<TPDBaseObject> existingFsNodesList = new ArrayList<TPDBaseObject>();
        int numExistingFsNodes = 0;
        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices != null) {
            List<TPDFsNode> potentialNodes = fileServices.getFsNodes();
            for (TPDBaseObject node : potentialNodes) {
                // Only nodes in the fsvc role count as taken.
                if (((TPDFsNode) node).isFsvc()) {
                    existingFsNodesList.add(node);
                }
            }
            numExistingFsNodes = (existingFsNodesList == null) ? 0 : existingFsNodesList.size();
        }
        // Nothing is installable when every array node is already fsvc. The test compares counts
        // only.
        if (numNodes == numExistingFsNodes) {
            // All array nodes already fsvc.
            logger.debug(
                    "getInstallFsNodePairsGridDialogData() returning empty nodepair list: all nodes currently marked as File Services nodes for " + systemWWN
                            + " " + systemName);
            return new StartFsNodePairsGridDialogDataViewWrapperV1(systemName, systemWWN, nodePairList, Collections.emptyList());
        }

        Set<Integer> existingFsNodes = new HashSet<Integer>();
        for (int i = 0; i < numExistingFsNodes; i++) {
            existingFsNodes.add(((TPDFsNode) existingFsNodesList.get(i)).getNodeId());
        }

        HashMap<String, List<FsNodePairSummaryWrapper>> availNodeNicMap = new HashMap<String, List<FsNodePairSummaryWrapper>>();
        if (nodes != null) {
            try {
                for (TPDBaseObject obj : nodes) {
                    TPDControllerNode node = (TPDControllerNode) obj;
                    long nodeId = node.getID();
                    // Node ids are turned into int through decimal text to look them up in the
                    // fsvc set. Nodes already fsvc add no cards.
                    if (existingFsNodes.contains(Integer.parseInt(Long.toString(nodeId)))) {
                        continue;
                    }
                    String nodeUid = node.getUID();
                    String nodePairName = "";
                    // The pair name comes from the node id. Even 4 gives 4-5 and odd 5 also gives
                    // 4-5, so both nodes of a pair land under the same name.
                    if ((nodeId % 2) == 0) {
                        nodePairName = nodeId + "-" + (nodeId + 1);
                    } else {
                        nodePairName = (nodeId - 1) + "-" + nodeId;
                    }
                    List<TPDPCICard> pciCards = node.getPCICards();
                    for (TPDBaseObject card : pciCards) {
                        addAvailableNodeNicsToMap(nodeId, nodePairName, nodeUid, card, availNodeNicMap);
                    }
                }
            } catch (Exception e) {
                // Any failure while scanning cards is logged and becomes a 500 with the node pair
                // dialog message.
                logger.error("Error searching for available file services node pairs - " + e.getMessage(), e);
                ExtendedErrorMessage eem = new ExtendedErrorMessage("FileServices.startfs.nodesAndCpgDialogData.0001", new String[] { systemName, e.getMessage() });
                throw new BaseException(eem.getLocalizedMessage(), 500, e);
            }
        }

        Set<String> nodePairNameAdded = new HashSet<String>();
        if (!availNodeNicMap.isEmpty()) {
            // Make sure both nodes in the node pair have the matching card installed.
            for (List<FsNodePairSummaryWrapper> wrappersForNodePair : availNodeNicMap.values()) {
                // A map entry with more than one wrapper means both nodes added a matching card in
                // that slot. Only one slot is listed per pair. Since HashMap order is not fixed,
                // which slot is chosen when several match is not fixed either. The first wrapper
                // is listed because by then it holds both node UIDs.
                if ((wrappersForNodePair.size() > 1) && (!nodePairNameAdded.contains(wrappersForNodePair.get(0).getNodePairName()))) {
                    nodePairList.add(wrappersForNodePair.get(0));
                    nodePairNameAdded.add(wrappersForNodePair.get(0).getNodePairName());
                }
            }
        }

        StartFsNodePairsGridDialogDataViewV1 nodePairsGridData = new StartFsNodePairsGridDialogDataViewWrapperV1(systemName, systemWWN, nodePairList,
                Collections.emptyList());

        return nodePairsGridData;
    }

    /**
     * Records this card under the key pair name plus slot, for example 2-3:4 for slot 4. Cards are
     * skipped when they lack a serial number, are onboard cards on older systems, or have a type
     * other than eth; combo cards are not accepted here.
     */
    private void addAvailableNodeNicsToMap(long nodeId, String nodePairName, String nodeUid, TPDBaseObject card,
            HashMap<String, List<FsNodePairSummaryWrapper>> availNodeNicMap) throws TPDException
    {
        TPDPCICard tpdCard = (TPDPCICard) card;
        String serialNum = tpdCard.getSerialNumber();
        TPDStorageArray array = TPDApi.getStorageArrayByUID(card.getArrayUID());
        if (isOnboardPortsSupported(array)) {
            if (serialNum == null)
                return;
        } else {
            // Onboard card ignored.
            if ((serialNum == null) || (serialNum.equalsIgnoreCase("Onboard"))) {
                return;
            }
        }

        // No Ethernet ports installed?
        if (!isEthernetPort(tpdCard)) {
            return;
        }

        int slot = (int) tpdCard.getSlot();
        String key = nodePairName + ":" + slot;

        List<FsNodePairSummaryWrapper> wrappers = availNodeNicMap.get(key);
        if (wrappers == null) {
            wrappers = new ArrayList<FsNodePairSummaryWrapper>();
        }

        String manufacturer = tpdCard.getManufacturer();
        String model = tpdCard.getModel();

        FsNodePairSummaryWrapper existingWrapper = (wrappers.isEmpty()) ? null : wrappers.get(0);
        String existingNodeUid = null;
        if (existingWrapper != null) {
            // A second card under the same key must match the first on manufacturer and model, or
            // it is ignored and the pair is not completed for that slot.
            if (!(manufacturer.equals(existingWrapper.getNicBrand())))
                return;
            if (!(model.equals(existingWrapper.getNicModel())))
                return;
            // The earlier wrapper gets this node's UID, and the partner's UID is taken from it.
            // After nodes 2 and 3 both report, the first wrapper holds both UIDs and a second
            // wrapper has been added.
            if ((nodeId % 2) == 0) {
                // Save second node uid from existing wrapper, update first node uid.
                existingNodeUid = existingWrapper.getSecondNodeUid();
                existingWrapper.setFirstNodeUid(nodeUid);
            } else {
                // Save first node uid from existing wrapper, update second node uid.
                existingNodeUid = existingWrapper.getFirstNodeUid();
                existingWrapper.setSecondNodeUid(nodeUid);
            }
        }

        FsNodePairSummaryWrapper wrapper = null;
        String[] nodeIds = nodePairName.split("-");
        // NSP ids use port 1 of the slot on each node of the pair, for example 2:4:1 and 3:4:1.
        String firstNspId = nodeIds[0] + ":" + slot + ":1";
        String secondNspId = nodeIds[1] + ":" + slot + ":1";
        String firstNodeUid;
        String secondNodeUid;
        if ((nodeId % 2) == 0) {
            firstNodeUid = nodeUid;
            secondNodeUid = existingNodeUid;
        } else {
            firstNodeUid = existingNodeUid;
            secondNodeUid = nodeUid;
        }
        wrapper = new FsNodePairSummaryWrapper(nodePairName, slot, manufacturer, model, firstNodeUid, firstNspId, secondNodeUid, secondNspId);

        wrappers.add(wrapper);
        availNodeNicMap.put(key, wrappers);
    }

    protected StartFsNodePairsGridDialogDataViewV1 getEditFsNodePairsGridDialogData(URI reqBaseURI, String sessionToken, String systemWWN, String systemName)
            throws BaseException
    {
        List<FsNodePairSummary> nodePairList = new ArrayList<FsNodePairSummary>();

        // Built around nodePairList from the start, so an early return hands back an empty grid.
        StartFsNodePairsGridDialogDataViewWrapperV1 nodePairsGridData = new StartFsNodePairsGridDialogDataViewWrapperV1(systemName, systemWWN, nodePairList,
                Collections.emptyList());

        // Get node pair names for all full or partially installed nodes in fileservices nodes
        // object.
        Set<String> fsNodePairNames = new HashSet<String>();
        Map<Long, Long> fsNodeSlotMap = new HashMap<Long, Long>();
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if ((fileServices != null) && (fileServices.getFsNodes() != null)) {
            for (TPDBaseObject obj : fileServices.getFsNodes()) {
                TPDFsNode fsNode = (TPDFsNode) obj;
                if (fsNode.isFsvc()) {
                    // An fsvc node's NSP list gives the node and slot from its first two colon
                    // fields: 0:2:1 gives node 0, slot 2 and pair 0-1. Without a list, only the
                    // pair name is recorded.
                    String nspList = fsNode.getNspList();
                    if (!StringUtils.isEmpty(nspList)) {
                        String[] sa = nspList.split(":");
                        Long nodeId = Long.valueOf(sa[0]);
                        Long slot = Long.valueOf(sa[1]);
                        fsNodeSlotMap.put(nodeId, slot);
                        String nodePairName = ((nodeId % 2) == 0) ? (nodeId + "-" + (nodeId + 1)) : (nodeId - 1) + "-" + nodeId;
                        fsNodePairNames.add(nodePairName);
                    } else {
                        int ndId = fsNode.getNodeId();
                        String nodePairName = ((ndId % 2) == 0) ? (ndId + "-" + (ndId + 1)) : (ndId - 1) + "-" + ndId;
                        fsNodePairNames.add(nodePairName);

                    }
                }
            }
        }
        if (fsNodePairNames.isEmpty()) {
            // Array has no fileservices nodes.
            logger.debug("getEditFsNodePairsGridDialogData() returning empty nodepair list: getFsNodes() returned no fsvc nodes for " + systemWWN + " "
                    + systemName);
            return nodePairsGridData;
        }

        List<TPDControllerNode> nodes = array.getNodes();
        if ((nodes == null) || nodes.isEmpty()) {
            // Array has no nodes.
            logger.debug("getEditFsNodePairsGridDialogData() returning empty nodepair list: array.getNodes() returned no nodes for " + systemWWN + " " + systemName);

            return nodePairsGridData;
        }

        try {
            for (TPDBaseObject obj : nodes) {
                // Each pair is added at most once. Its name is removed when its entry is added,
                // and the loop ends when no names remain.
                if (fsNodePairNames.isEmpty()) {
                    // All node pairs have been found
                    break;
                }
                TPDControllerNode node = (TPDControllerNode) obj;
                long nodeId = node.getID();
                String nodePairName = ((nodeId % 2) == 0) ? (nodeId + "-" + (nodeId + 1)) : (nodeId - 1) + "-" + nodeId;
                if (!fsNodePairNames.contains(nodePairName)) {
                    continue;
                }

                // When this node's slot is known, only an eth or combo card in that slot is
                // listed, with its make and model. If the node has no such card, the pair stays
                // pending for its partner.
                if (fsNodeSlotMap.containsKey(nodeId)) {
                    // This node pair is partially defined in fileservices node object - only pci
                    // card for defined fs slot will be returned.
                    long fsSlot = fsNodeSlotMap.get(nodeId);
                    List<TPDPCICard> pciCards = node.getPCICards();
                    for (TPDBaseObject card : pciCards) {
                        TPDPCICard tpdCard = (TPDPCICard) card;
                        if (!isEthernetPort(tpdCard) && !isComboPort(tpdCard)) {
                            continue;
                        }
                        long slot = tpdCard.getSlot();
                        if (slot != fsSlot) {
                            continue;
                        }

                        // add entry - display the make/model and slot of the installed card
                        String manufacturer = tpdCard.getManufacturer();
                        String model = tpdCard.getModel();
                        if (fsNodePairNames.contains(nodePairName)) {

                            FsNodePairSummaryWrapper tempWrapper = new FsNodePairSummaryWrapper(nodePairName, (int) slot, manufacturer, model, null, null, null,
                                    null);

                            nodePairList.add(tempWrapper);

                            fsNodePairNames.remove(nodePairName);
                        }

                    }
                } else if (fsNodePairNames.contains(nodePairName)) {
                    // No slot is known for this node pair, so add an entry without card details.
                    nodePairList.add(new FsNodePairSummaryWrapper(nodePairName, -1, "", "", null, null, null, null));

                    fsNodePairNames.remove(nodePairName);
                }
            }
        } catch (Exception e) {
            // Failures while matching cards are logged and reported as a 500 with the same message
            // key as the install grid.
            logger.error("Error searching for installed file services node pairs - " + e.getMessage(), e);
            ExtendedErrorMessage eem = new ExtendedErrorMessage("FileServices.startfs.nodesAndCpgDialogData.0001", new String[] { systemName, e.getMessage() });
            throw new BaseException(eem.getLocalizedMessage(), 500, e);
        }
        nodePairsGridData.setNodePairs(nodePairList);

        return nodePairsGridData;
    }

    @Override
    public FsCpgSelectorViewV1 getFsCpgsSelector(URI reqBaseURI, String sessionToken, String systemWWN, String excludeListUID, UriInfo uriInfo) throws BaseException
    {

        List<FsCpgSummary> fsCpgSummaryList = new ArrayList<FsCpgSummary>();
        // CPG candidates come from the CPG view logic's AO CPG combos, with excludeListUID passed
        // through.
        DeviceCpgViewLogicV1 cpgViewLogic = new DeviceCpgViewLogicV1();

        List<AoCpgsCombosViewV1> aoCpgsList = cpgViewLogic.getAoCpgs(reqBaseURI, sessionToken, systemWWN, excludeListUID, uriInfo);

        for (AoCpgsCombosViewV1 aoCpgSummary : aoCpgsList) {

            // Ignore CPGs with AO configurations and ones with domains
            if ((aoCpgSummary.isAoCfg() == true) || (((AoCpgsCombosViewWrapperV1) aoCpgSummary).getDomain() != null)) {
                continue;
            }
            String cpgName = aoCpgSummary.getDefaultCpgName();
            String desc = aoCpgSummary.getDefaultCpgDescription();
            FsCpgSummary cpgSummary = new FsCpgSelectorViewWrapperV1.FsCpgSummaryWrapper(cpgName, desc);
            fsCpgSummaryList.add(cpgSummary);
        }

        // No CPG is preselected: the default index is -1.
        FsCpgSelectorViewV1 cpgSelector = new FsCpgSelectorViewWrapperV1(systemWWN, fsCpgSummaryList, -1);
        return cpgSelector;
    }

    @Override
    public FsCpgDevTypeAndSpeedSelectorViewV1 getCpgDeviceTypeAndSpeedCombo(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        DeviceCpgLogicV1 cpgLogic = new DeviceCpgLogicV1();
        // Device type and speed options come from the available CPG parameters for the system,
        // passed through unchanged.
        AvailableCpgSettingsV1 cpgSettingsWrapper = cpgLogic.getAvailCpgParameters(reqBaseURI, sessionToken, systemWWN);

        List<AvailableDeviceTypeV1> cpgDevTypeList = cpgSettingsWrapper.getDeviceTypes();
        List<DeviceTypeAndSpeedV1> devTypeAndSpeedList = cpgSettingsWrapper.getDeviceTypeAndSpeed();

        FsCpgDevTypeAndSpeedSelectorViewV1 comboWrapper = new FsCpgDevTypeAndSpeedSelectorViewWrapperV1(systemWWN, cpgDevTypeList, devTypeAndSpeedList);
        return comboWrapper;
    }

    public boolean isDefaultFsRoute(String vlanTag, FsRouteViewWrapperV1 fsRoute, String defaultGateway)
    {
        boolean isDefaultFsRoute = false;
        String targetVlan = String.valueOf(fsRoute.getTargetVlan());
        if (targetVlan.equalsIgnoreCase(vlanTag) && fsRoute.getTargetGateway().equalsIgnoreCase(defaultGateway) && ("0.0.0.0".equalsIgnoreCase(fsRoute.getTargetSubnet()))
                && ("0.0.0.0".equalsIgnoreCase(fsRoute.getTargetIPAddr()))) {
            isDefaultFsRoute = true;
        }
        return isDefaultFsRoute;
    }

    @Override
    public UserMapObjectV1 getUserMappedListViewForSystem(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // Refused on systems without user mapping support, before any data is read.
        if (!ViewUtils.isUserMappingSupported(array)) {
            throw ErrorsUtil.makeInvalidAction(array.getName(), "User mapping feature is not supported for selected system", "FileServices.0105", array.getName());
        }

        UserMapObjectViewWrapperV1 userMapObjectViewWrapperV1 = new UserMapObjectViewWrapperV1();

        TPDFsUsermapGlobals tpdFsUsermapGlobals = fileMgr.getCachedFsUsermapGlobals(array);
        // Status, health and corrective action are filled only when cached globals exist;
        // otherwise they stay unset.
        if (null != tpdFsUsermapGlobals) {
            userMapObjectViewWrapperV1.setMappingStatus(tpdFsUsermapGlobals.isEnable());
            userMapObjectViewWrapperV1.setHealthState(tpdFsUsermapGlobals.getHealthState());
            userMapObjectViewWrapperV1.setStateDescription(tpdFsUsermapGlobals.getHealthMessage());
            userMapObjectViewWrapperV1.setCorrectiveAction(tpdFsUsermapGlobals.getCorrectiveAction());
            userMapObjectViewWrapperV1.setHealthStateLocalizedText(getHealthStatusLocalizedText(tpdFsUsermapGlobals.getHealthState()));
        }

        List<UserMappedDataWrapperV1> userMappedList = getUserMappingViewDetails(array);
        // A null list means there are no entries, and the wrapper's list is left as it is.
        if (null != userMappedList) {
            userMapObjectViewWrapperV1.setUserMapList(userMappedList);
        }

        return userMapObjectViewWrapperV1;
    }

    @Override
    public UserMapObjectV1 getEditUserMappingDialogData(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        if (!ViewUtils.isUserMappingSupported(array)) {
            throw ErrorsUtil.makeInvalidAction(array.getName(),
                    "The action \"Edit User Mapping\" cannot be performed because the selected system does not support user mapping.", "FileServices.0111",
                    array.getName());
        }

        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action \"Edit User Mapping\" cannot be performed. Need to resume at least one node", "FileServices.0112", reqBaseURI);

        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action \"Edit User Mapping\" cannot be performed. A file persona needs to be configured", "FileServices.0113", reqBaseURI);

        // Returns null, not an empty object, when there are no cached user mapping globals.
        UserMapObjectViewWrapperV1 userMapObjectViewWrapperV1 = null;

        TPDFsUsermapGlobals tpdFsUsermapGlobals = fileMgr.getCachedFsUsermapGlobals(array);
        if (null != tpdFsUsermapGlobals) {
            userMapObjectViewWrapperV1 = new UserMapObjectViewWrapperV1();
            List<UserMappedDataWrapperV1> userMappedList = getUserMappingViewDetails(array);
            if (null != userMappedList) {
                userMapObjectViewWrapperV1.setUserMapList(userMappedList);
            }
        }

        return userMapObjectViewWrapperV1;
    }

    /**
     * Maps each entry to its source user, operator and target user. Returns null, not an empty
     * list, when the entry list is missing or empty.
     */
    private List<UserMappedDataWrapperV1> getUserMappingViewDetails(TPDStorageArray array) throws BaseException
    {
        IList<TPDFsUsermapEntry> usermapEntryIList = fileMgr.getFsUsermapEntries(array);

        List<UserMappedDataWrapperV1> userMappedList = null;
        if (null != usermapEntryIList && usermapEntryIList.size() > 0) {
            userMappedList = usermapEntryIList.stream()
                    .map(obj -> new UserMappedDataWrapperV1(obj.getSourceUser(), obj.getMappingOperator(), obj.getTargetUser())).collect(Collectors.toList());
        }
        return userMappedList;
    }

    @Override
    public ExportUserMappingDialogDataViewV1 getExportUserMappingDialogData(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException
    {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // 1. Verify whether the system is supporting userMapping
        if (!ViewUtils.isUserMappingSupported(array)) {
            throw ErrorsUtil.makeInvalidAction(array.getName(),
                    "The action \"Export User Mapping\" cannot be performed because the selected system does not support user mapping.", "FileServices.0108",
                    array.getName());
        }

        // 2. Validating the system to FSnode running
        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action \"Export User Mapping\" cannot be performed. Need to resume at least one node.", "FileServices.0109", reqBaseURI);

        // 3. Check whether file services is configured
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action \"Export User Mapping\" cannot be performed. A file persona needs to be configured.", "FileServices.0110", reqBaseURI);

        TPDFileServices fileServices = fileMgr.getFileServices(array);
        if (fileServices == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", array.getName());
        }
        // The enable flag is set only when cached globals exist; otherwise the dialog keeps its
        // default.
        TPDFsUsermapGlobals usermapGlobals = fileMgr.getCachedFsUsermapGlobals(array);
        ExportUserMappingDialogDataViewWrapperV1 dialogData = new ExportUserMappingDialogDataViewWrapperV1(array.getName());

        if (null != usermapGlobals) {
            dialogData.setEnable(usermapGlobals.isEnable());
        }

        return dialogData;
    }

    /**
     * Get localized string for USERMAP_HEALTH_STATUS_*
     *
     * returns the translated strings
     */
    private String getHealthStatusLocalizedText(String healthStatusText)
    {
        // Matches OK, DEGRADED and FAILED ignoring case. Any other text, null included, maps to
        // the Unknown label.
        String statusText = null;
        if ("OK".equalsIgnoreCase(healthStatusText)) {
            statusText = com.hp.tpd.share.locale.ViewUtils.localizedString("USERMAP_HEALTH_STATUS_OK", "Normal");

        } else if ("DEGRADED".equalsIgnoreCase(healthStatusText)) {
            statusText = com.hp.tpd.share.locale.ViewUtils.localizedString("USERMAP_HEALTH_STATUS_DEGRADED", "Degraded");

        } else if ("FAILED".equalsIgnoreCase(healthStatusText)) {
            statusText = com.hp.tpd.share.locale.ViewUtils.localizedString("USERMAP_HEALTH_STATUS_FAILED", "Failed");

        } else {
            statusText = com.hp.tpd.share.locale.ViewUtils.localizedString("USERMAP_HEALTH_STATUS_UNKNOWN", "Unknown");
        }

        return statusText;
    }
}
