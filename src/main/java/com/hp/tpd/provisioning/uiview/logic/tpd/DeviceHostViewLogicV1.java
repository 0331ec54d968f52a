/*
 * Builds the data the provisioning UI shows for hosts on a storage array: active export paths,
 * data for the create, edit and unexport dialogs, host details with their HBA paths, port lists
 * for connection editing, a device map centred on one host, and filtered host lists. It extends
 * DeviceHostLogicV1 and overrides the getApiObjects factories, so the inherited wrapper lookups
 * produce GetHostViewApiObjects. The host, provisioning and object-set managers are taken once in
 * the constructor and shared by every method. Connection lists come from available or assigned
 * host paths through createConnectionsList, merged with SmartSAN initiator data reported by array
 * ports; paths already assigned to a host are filtered out. OS strings reported by SmartSAN or by
 * a host agent are mapped to the array's supported OS names. TPDException from the inform API is
 * rethrown as BaseException.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.logic.util.dialogdata.DialogData;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.DomainViewWrapperV1;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.intercomm.ObjectSetCommunicator;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.provisioning.logic.tpd.DeviceHostLogicV1;
import com.hp.tpd.provisioning.logic.tpd.GetHostApiObjects;
import com.hp.tpd.provisioning.uiview.logic.interfaces.HostSetViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.HostViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostAEViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostActivePathViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionEditDialogDataPortsV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostConnectionEditDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateConnectionsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateHostConfigsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateOsDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreatePersonaDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostCreateStorageSystemDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostDetailsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostPathViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.host.HostUpdateHostDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostAEViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostActivePathViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostConnectionDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostConnectionEditDialogDataPortsWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostConnectionEditDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostCreateConnectionsDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostCreateHostExplorerDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostCreateOsDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostCreatePersonaDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostCreateSmartSanDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostCreateStorageSystemDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostDetailsViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostSmartSanConnectionDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostUnexportHostDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.host.HostUpdateHostDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.ExportViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostPathV1;
import com.hp.tpd.provisioning.web.v1.model.host.HostV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.provisioning.web.v1.wrappers.host.HostPathWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.intercomm.PortsCommunicator;
import com.hp.tpd.system.uiview.v1.model.ports.PortThroughputStatsViewV1;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFeature;
import com.tpd.inform.api.TPDHostManagerIfc;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.definition.operation.host.TPDCreateHostDef;
import com.tpd.inform.api.definition.operation.host.TPDEditHostDef;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDFCHostPath;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.host.TPDHostAgent;
import com.tpd.inform.data.host.TPDHostDescriptors;
import com.tpd.inform.data.host.TPDHostOsPersona;
import com.tpd.inform.data.host.TPDHostPath;
import com.tpd.inform.data.host.TPDISCSIHostPath;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.opdef.TPDParamPersonaList;
import com.tpd.inform.data.port.TPDAllInitiator;
import com.tpd.inform.data.port.TPDCNAPort;
import com.tpd.inform.data.port.TPDEthPort;
import com.tpd.inform.data.port.TPDInitiatorPortInfo;
import com.tpd.inform.data.port.TPDPort;
import com.tpd.inform.data.port.TPDPortType;
import com.tpd.inform.data.port.TPDSASPort;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreHelper;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * User interface host view logic module
 */
public class DeviceHostViewLogicV1 extends DeviceHostLogicV1 implements HostViewLogic {

    public static final int INVALID_INDEX = -1;

    /**
     * Compared in getConnections with the four hex characters at zero-based positions 6 to 9 of an
     * FC host WWN; FC paths that match are left out of the available connection lists.
     */
    public static final String WWN_3AR_VENDOR_ID_ = "02AC";

    /**
     * Each manager field starts as null and is replaced in the constructor, so every method can
     * use these fields once the object exists.
     */
    private TPDHostManagerIfc hostMgr = null;
    private TPDProvisioningManagerIfc provMgr = null;
    private TPDObjectSetManagerIfc objSetMgr = null;

    private static final Logger logger = Logger.getLogger(DeviceHostViewLogicV1.class);

    /**
     * Takes the three managers from the TPDApi singleton once, so every call on this instance uses
     * the same manager objects.
     */
    public DeviceHostViewLogicV1() {
        hostMgr = TPDApi.getInstance().getHostManager();
        provMgr = TPDApi.getInstance().getProvisioningManager();
        objSetMgr = TPDApi.getInstance().getObjectSetManager();
    }

    /**
     * Collects the exports visible to one host, keyed by volume name plus "|" plus LUN so that
     * each volume/LUN pair appears once. Templates with no active vluns are matched by host name
     * or host-set membership and expanded over volume-set members. Templates with active vluns
     * contribute one entry for each active vlun whose host name is this host. For example, volume
     * "vol1" at LUN 5 is stored under "vol1|5".
     */
    @Override
    public List<HostActivePathViewV1> getHostActivePaths(URI reqBaseURI, String sessionToken, String systemWWN,
        String hostUID, CapacityUnit capacityUnit) throws BaseException {
        // The permission check runs before any lookup, scoped to the single host UID.
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null, Arrays.asList(hostUID), null);

        HashMap<String, HostActivePathViewV1> exportsMap = new HashMap<String, HostActivePathViewV1>();
        // The host's name is what template host names, host-set members and active vlun host names
        // are compared against below.
        TPDHost host = (TPDHost)hostMgr.getObject(hostUID);

        try {
            TPDStorageArray array = TPDApi.getStorageArrayByUID(systemWWN);

            // Every vlun template on the array is examined; a null list leaves the map empty and
            // an empty list is returned.
            IList<TPDVlun> templates = provMgr.getVluns(array, false);
            if (templates != null) {
                for (TPDBaseObject baseTemplate : templates) {
                    TPDVlun template = (TPDVlun)baseTemplate;

                    // Templates without active vlun UIDs are reported from the template itself;
                    // this branch always ends with the continue below, so active-vlun handling is
                    // skipped for them.
                    if (TPDCollectionUtil.nullOrEmpty(template.getActiveUIDs())) {
                        // A host name that is an object-set reference means the export targets a
                        // host set, and this host qualifies only if it is a member of that set.
                        if (TPDObjectSet.isObjectSet(template.getHostName())) {
                            String hostSetName = TPDObjectSet.removePrefix(template.getHostName());
                            TPDBaseObject hostsetObj = TPDDataStore.getInstance().getObjectSetByName(
                                TPDObjectSetType.HOST, array.getUID(), hostSetName);
                            // A host set that cannot be found is only logged; no entry is made for
                            // that template.
                            if (hostsetObj == null) {
                                logger.warn("Active paths search didn't find host set " + hostSetName);
                            }
                            if (hostsetObj != null && ((TPDObjectSet)hostsetObj).containsMember(host.getName())) {
                                HostActivePathViewWrapperV1 hostExport = new HostActivePathViewWrapperV1(capacityUnit,
                                    template, null, null);
                                // should we add the host?
                                hostExport.setHost(host);
                                // An export of a volume set is expanded into one entry per member
                                // volume that still resolves by name. For example, a set with
                                // members "a" and "b" exported at LUN 3 gives the keys "a|3" and
                                // "b|3".
                                if (TPDObjectSet.isObjectSet(template.getVolumeName())) {
                                    String volumeSetName = TPDObjectSet.removePrefix(template.getVolumeName());
                                    TPDBaseObject vvsetObj = TPDDataStore.getInstance()
                                        .getObjectSetByName(TPDObjectSetType.VOLUME, array.getUID(), volumeSetName);
                                    if (vvsetObj != null) {
                                        List<String> vvsetMembers = ((TPDObjectSet)vvsetObj).getMembers();
                                        if (vvsetMembers != null) {
                                            for (String vvsetMember : vvsetMembers) {
                                                TPDBaseObject vvsetVolume = provMgr.getVolumeByName(array, vvsetMember);
                                                if (vvsetVolume != null) {
                                                    // In the host-set branch put is used without a
                                                    // containsKey test, so a later entry with the same
                                                    // key replaces an earlier one.
                                                    String mapKey = vvsetVolume.getName() + "|" + template.getID();
                                                    hostExport = new HostActivePathViewWrapperV1(capacityUnit,
                                                        template, vvsetVolume, null);
                                                    exportsMap.put(mapKey, hostExport);
                                                }
                                            }
                                        } else {
                                            // With a null member list a single entry is made under
                                            // the set's own name.
                                            String mapKey = template.getVolumeName() + "|" + template.getID();
                                            hostExport = new HostActivePathViewWrapperV1(capacityUnit, template, null,
                                                null);
                                            exportsMap.put(mapKey, hostExport);
                                        }

                                    }
                                } else {
                                    String mapKey = template.getVolumeName() + "|" + template.getID();
                                    hostExport = new HostActivePathViewWrapperV1(capacityUnit, template, null, null);
                                    exportsMap.put(mapKey, hostExport);
                                }
                            }
                        } else {
                            // A template whose host name equals this host is a direct export to
                            // it.
                            if (host.getName().equals(template.getHostName())) {
                                HostActivePathViewWrapperV1 hostExport = null;
                                if (TPDObjectSet.isObjectSet(template.getVolumeName())) {
                                    String volumeSetName = TPDObjectSet.removePrefix(template.getVolumeName());
                                    TPDBaseObject vvsetObj = TPDDataStore.getInstance()
                                        .getObjectSetByName(TPDObjectSetType.VOLUME, array.getUID(), volumeSetName);
                                    if (vvsetObj != null) {
                                        List<String> vvsetMembers = ((TPDObjectSet)vvsetObj).getMembers();
                                        if (vvsetMembers != null) {
                                            for (String vvsetMember : vvsetMembers) {
                                                TPDBaseObject vvsetVolume = provMgr.getVolumeByName(array, vvsetMember);
                                                if (vvsetVolume != null) {
                                                    String mapKey = vvsetVolume.getName() + "|" + template.getID();
                                                    // In the direct-host branch an entry already present
                                                    // for the key is kept and the new one is skipped.
                                                    if (!exportsMap.containsKey(mapKey)) {
                                                        hostExport = new HostActivePathViewWrapperV1(capacityUnit,
                                                            template, vvsetVolume, null);
                                                        exportsMap.put(mapKey, hostExport);
                                                    }
                                                }
                                            }
                                        } else {
                                            String mapKey = template.getVolumeName() + "|" + template.getID();
                                            hostExport = new HostActivePathViewWrapperV1(capacityUnit, template, null,
                                                null);
                                            exportsMap.put(mapKey, hostExport);
                                        }

                                    }
                                } else {
                                    String mapKey = template.getVolumeName() + "|" + template.getID();
                                    hostExport = new HostActivePathViewWrapperV1(capacityUnit, template, null, null);
                                    exportsMap.put(mapKey, hostExport);
                                }
                            }
                        }
                        continue;
                    }
                    // Each active UID is resolved through the provisioning manager; UIDs that no
                    // longer resolve are skipped.
                    for (String activeUID : template.getActiveUIDs()) {
                        TPDVlun activeVlun = (TPDVlun)provMgr.getObject(activeUID);
                        if (activeVlun != null) {
                            // For active vluns the key uses the active vlun's volume name and LUN,
                            // not the template's.
                            if (activeVlun.getHostName() != null && host.getName().equals(activeVlun.getHostName())) {
                                String mapKey = activeVlun.getVolumeName() + "|" + activeVlun.getID();
                                HostActivePathViewWrapperV1 export = null;
                                // The first entry for a key wins; later active vluns with the same
                                // volume name and LUN add nothing.
                                if (!exportsMap.containsKey(mapKey)) {
                                    TPDXlatType vlunType = template.getType();
                                    // vlun type 4: exported to a host set
                                    if (vlunType != null && vlunType.getID().intValue() == 4) {
                                        // The host set is found by the template's host name with
                                        // its prefix removed; if it is not found, no entry is made
                                        // for this active vlun.
                                        TPDBaseObject hostSet = TPDDataStore.getInstance().getObjectSetByName(
                                            TPDObjectSetType.HOST, array.getUID(),
                                            TPDObjectSet.removePrefix(template.getHostName()));

                                        if (hostSet != null) {
                                            provMgr.getVolumeByName(array, activeVlun.getVolumeName());
                                            // The wrapper is built from the active vlun, with the
                                            // template passed as the fourth argument, and records
                                            // the host set's name and UID.
                                            HostActivePathViewWrapperV1 hostExport = new HostActivePathViewWrapperV1(
                                                capacityUnit, activeVlun, null, template);
                                            hostExport.setHostSetNameAndUID(hostSet.getName(), hostSet.getUID());
                                            // When the template exports a volume set, the set's
                                            // name and UID are recorded on the one entry rather
                                            // than being expanded into members as in the
                                            // template-only branch.
                                            if (TPDObjectSet.isObjectSet(template.getVolumeName())) {
                                                String volumeSetName = TPDObjectSet
                                                    .removePrefix(template.getVolumeName());
                                                TPDBaseObject vvsetObj = TPDDataStore.getInstance().getObjectSetByName(
                                                    TPDObjectSetType.VOLUME, array.getUID(), volumeSetName);
                                                if (vvsetObj != null) {
                                                    hostExport.addVolumeSetNameAndUID(vvsetObj.getName(),
                                                        vvsetObj.getUID());
                                                }
                                            }

                                            exportsMap.put(mapKey, hostExport);
                                        }
                                    } else {
                                        provMgr.getVolumeByName(array, activeVlun.getVolumeName());
                                        HostActivePathViewWrapperV1 hostExport = new HostActivePathViewWrapperV1(
                                            capacityUnit, activeVlun, null, template);
                                        if (TPDObjectSet.isObjectSet(template.getVolumeName())) {
                                            String volumeSetName = TPDObjectSet
                                                .removePrefix(template.getVolumeName());
                                            TPDBaseObject vvsetObj = TPDDataStore.getInstance().getObjectSetByName(
                                                TPDObjectSetType.VOLUME, array.getUID(), volumeSetName);
                                            if (vvsetObj != null) {
                                                hostExport.addVolumeSetNameAndUID(vvsetObj.getName(),
                                                    vvsetObj.getUID());
                                            }
                                        }
                                        exportsMap.put(mapKey, hostExport);
                                    }
                                }
                            } else if (activeVlun.getHostName() == null && activeVlun.getHostName() != null
                                && host.getName().equals(activeVlun.getHostName())) {
                                String mapKey = template.getVolumeName() + "|" + template.getID();
                                if (!exportsMap.containsKey(mapKey)) {
                                    HostActivePathViewWrapperV1 hostExport = new HostActivePathViewWrapperV1(
                                        capacityUnit, template, null, null);
                                    TPDHost exportedToHost = hostMgr.getHost(array, activeVlun.getHostName());
                                    hostExport.setHost(exportedToHost);
                                    exportsMap.put(mapKey, hostExport);
                                }
                            }
                        }
                    }
                }
            }
        } catch (TPDException ex) {
            // Any inform API failure is logged and rethrown as a BaseException that wraps the
            // cause.
            logger.error("Failed to retrieve host/volume/vlun information");
            throw new BaseException(ex);
        }
        // The list follows the HashMap's iteration order, so callers get no defined ordering.
        List<HostActivePathViewV1> activePaths = new ArrayList<HostActivePathViewV1>(exportsMap.values());
        return activePaths;
    }

    /**
     * Adds the names and UIDs of the volume sets of the vlun's volume to the active path.
     */
    private void getVolumeSetNamesAndUids(HostActivePathViewV1 activePath, TPDVlun vlun) throws BaseException {
        try {
            // The vlun's volume is resolved first; its set names are then turned into set objects
            // with one object-set manager call. A missing volume or null set names adds nothing.
            TPDVolume vol = (TPDVolume)provMgr.getVolume(vlun);
            TPDStorageArray array = TPDApi.getStorageArrayByUID(vlun.getArrayUID());

            if (vol != null) {
                List<String> setNames = vol.getSetNames();
                if (setNames != null) {
                    List<TPDObjectSet> sets = objSetMgr.getObjectSets(array, setNames, TPDObjectSetType.VOLUME);
                    for (TPDBaseObject set : sets) {
                        activePath.addVolumeSetNameAndUID(set.getDisplayName(), set.getUID());
                    }
                }
            }
        } catch (TPDException e) {
            throw new BaseException(e);
        }
    }

    /**
     * Builds create-host dialog data for each accessible system that has domains: a sorted OS
     * list, a sorted persona list, and host configurations merged from host agents and SmartSAN.
     * For each host name a SmartSAN configuration has priority, and its empty fields are filled
     * from the host-agent configuration with the same name. Agent configurations are added for
     * names not already present.
     */
    @Override
    public List<HostCreateStorageSystemDialogDataViewV1> getDialogDataForHostCreate(URI reqBaseURI, String sessionToken)
        throws BaseException {
        List<HostCreateStorageSystemDialogDataViewV1> storageSystems = DialogData.getSystemsWithDomains(reqBaseURI,
            sessionToken, TPDOperation.HOST_CREATE, HostCreateStorageSystemDialogDataViewV1.class,
            HostCreateStorageSystemDialogDataViewWrapperV1.class, DomainViewV1.class,
            DomainViewWrapperV1.class);
        for (HostCreateStorageSystemDialogDataViewV1 systemView : storageSystems) {
            HostCreateStorageSystemDialogDataViewWrapperV1 systemWrapper = (HostCreateStorageSystemDialogDataViewWrapperV1)systemView;
            try {
                TPDStorageArray storageArray = TPDApi.getStorageArrayByUID(systemView.getSystemWWN());
                List<HostCreateOsDialogDataViewV1> operatingSystems = new ArrayList<HostCreateOsDialogDataViewV1>();
                List<String> supportedOsList = new ArrayList<String>();
                // The OS list, and with it supportedOsList, stays empty unless the HOST_BY_OS
                // feature is enabled for the array.
                if (TPDFeature.HOST_BY_OS.isEnabled(storageArray.getUID())) {
                    // A blank OS entry with persona ID 1 is added first; compareToIgnoreCase sorts
                    // the empty name before every non-empty one, so it stays at index 0 after
                    // sorting.
                    operatingSystems.add(new HostCreateOsDialogDataViewWrapperV1("", 1L));

                    List<TPDHostOsPersona> tpdOsList = this.hostMgr.getHostOs2PersonaList(storageArray.getUID());
                    if (tpdOsList != null) {
                        for (TPDHostOsPersona tpdOs : tpdOsList) {
                            HostCreateOsDialogDataViewV1 operatingSystem = new HostCreateOsDialogDataViewWrapperV1(
                                tpdOs.getHostOsName(),
                                tpdOs.getPersonaId());
                            operatingSystems.add(operatingSystem);
                            // supportedOsList is kept for mapping agent and SmartSAN OS strings
                            // onto these exact names later in this method.
                            supportedOsList.add(tpdOs.getHostOsName());
                        }
                    }
                }
                Collections.sort(operatingSystems,
                    new Comparator<HostCreateOsDialogDataViewV1>() {
                        public int compare(HostCreateOsDialogDataViewV1 o1,
                            HostCreateOsDialogDataViewV1 o2) {
                            return o1.getOsName().compareToIgnoreCase(o2.getOsName());
                        }
                    });
                systemWrapper.setOperatingSystems(operatingSystems);

                List<HostCreatePersonaDialogDataViewV1> personas = new ArrayList<HostCreatePersonaDialogDataViewV1>();
                // Personas are listed only when the PERSONA parameter is allowed for the array,
                // and they are sorted by ascending persona ID.
                if (TPDCreateHostDef.PERSONA.isAllowed(storageArray.getUID())) {
                    TPDParamPersonaList tpdPersonaList = (TPDParamPersonaList)TPDCreateHostDef.PERSONA
                        .getAllowedValues(storageArray.getUID());
                    if (tpdPersonaList != null) {
                        for (TPDBaseObject tpdPersona : tpdPersonaList.getValues()) {
                            HostCreatePersonaDialogDataViewV1 persona = new HostCreatePersonaDialogDataViewWrapperV1(
                                tpdPersona.getName(),
                                tpdPersona.getID());
                            personas.add(persona);
                        }
                    }
                }
                Collections.sort(personas, new Comparator<HostCreatePersonaDialogDataViewV1>() {
                    public int compare(HostCreatePersonaDialogDataViewV1 o1,
                        HostCreatePersonaDialogDataViewV1 o2) {
                        return Long.valueOf(o1.getPersonaId()).compareTo(Long.valueOf(o2.getPersonaId()));
                    }
                });
                systemWrapper.setPersonas(personas);

                List<HostCreateHostConfigsDialogDataViewV1> hostExplorerData =
                    new ArrayList<HostCreateHostConfigsDialogDataViewV1>();
                // One configuration is built for each host agent the array knows about, from that
                // agent's unfiltered host paths.
                List<TPDHostAgent> hostAgents = hostMgr.getAvailHostAgents(storageArray);
                for (TPDHostAgent hostAgent : hostAgents) {
                    List<TPDHostPath> hostAgentPaths = hostMgr.getAvailHostPathsUnfiltered(hostAgent);
                    List<HostConnectionDialogDataViewV1> connections = new ArrayList<HostConnectionDialogDataViewV1>();
                    if (hostAgentPaths != null) {
                        List<HostConnectionDialogDataViewV1> fcConnections =
                            new ArrayList<HostConnectionDialogDataViewV1>();
                        List<HostConnectionDialogDataViewV1> iScsiConnections =
                            new ArrayList<HostConnectionDialogDataViewV1>();

                        // FC connections take precedence: iSCSI connections are used only when the
                        // agent has no FC ones. An agent with two FC paths and one iSCSI path
                        // therefore shows just the two FC connections.
                        fcConnections = createConnectionsList(hostAgentPaths, TPDPortType.FC, false, storageArray,
                            hostAgent.getOSWithVersion(), hostAgent.getName(), null);
                        iScsiConnections = createConnectionsList(hostAgentPaths, TPDPortType.ISCSI, false, storageArray,
                            hostAgent.getOSWithVersion(),
                            hostAgent.getName(), null);
                        if (fcConnections != null && !fcConnections.isEmpty()) {
                            connections.addAll(fcConnections);
                        } else if (iScsiConnections != null && !iScsiConnections.isEmpty()) {
                            connections.addAll(iScsiConnections);
                        }
                    }

                    // mapHostExplorerOs lowercases both the OS and its version, so both must be
                    // non-null for every agent.
                    String mappedOs = mapHostExplorerOs(hostAgent.getOS(), hostAgent.getOSVersion(), supportedOsList);
                    HostCreateHostConfigsDialogDataViewV1 heDialogData = new HostCreateHostExplorerDialogDataViewWrapperV1(
                        hostAgent,
                        mappedOs,
                        connections);

                    hostExplorerData.add(heDialogData);
                }

                // getSmartSanData returns null rather than an empty list when no SmartSAN host is
                // found, hence the nullOrEmpty guard below.
                List<HostCreateHostConfigsDialogDataViewV1> smartSanData = getSmartSanData(storageArray,
                    supportedOsList, null);

                Map<String, HostCreateHostConfigsDialogDataViewV1> hostconfigMap =
                    new HashMap<String, HostCreateHostConfigsDialogDataViewV1>();
                if (!TPDCollectionUtil.nullOrEmpty(smartSanData)) {
                    for (HostCreateHostConfigsDialogDataViewV1 ssConfig : smartSanData) {
                        for (HostCreateHostConfigsDialogDataViewV1 heConfig : hostExplorerData) {
                            // Names must match exactly; only null OS fields, a null IP address or
                            // an empty path list on the SmartSAN configuration are filled from the
                            // agent configuration.
                            if (ssConfig.getName().equals(heConfig.getName())) {
                                if (ssConfig.getIpAddress() == null) {
                                    ssConfig.setIpAddress(heConfig.getIpAddress());
                                }

                                if (ssConfig.getOs() == null) {
                                    ssConfig.setOs(heConfig.getOs());
                                }

                                if (ssConfig.getMappedOs() == null) {
                                    ssConfig.setMappedOs(heConfig.getMappedOs());
                                }

                                if (TPDCollectionUtil.nullOrEmpty(ssConfig.getPaths())) {
                                    ssConfig.setPaths(heConfig.getPaths());
                                }
                            }
                        }

                        // if has not unused paths, don't add
                        if (hasUnusedPaths(storageArray, ssConfig)) {
                            hostconfigMap.put(ssConfig.getName(), ssConfig);
                        }
                    }
                }
                // add the host explorer configs for host names not already present
                if (!TPDCollectionUtil.nullOrEmpty(hostExplorerData)) {
                    for (HostCreateHostConfigsDialogDataViewV1 heConfig : hostExplorerData) {
                        // A SmartSAN configuration dropped for having no unused paths leaves its
                        // name free, so the agent configuration with that name can take its place
                        // here.
                        if (!hostconfigMap.containsKey(heConfig.getName())) {
                            hostconfigMap.put(heConfig.getName(), heConfig);
                        }
                    }
                }

                // Host configurations are set only when at least one exists, and their order
                // follows the HashMap's iteration order.
                if (!hostconfigMap.isEmpty()) {
                    List<HostCreateHostConfigsDialogDataViewV1> hostConfigs =
                        new ArrayList<HostCreateHostConfigsDialogDataViewV1>();
                    for (Map.Entry<String, HostCreateHostConfigsDialogDataViewV1> entry : hostconfigMap
                        .entrySet()) {
                        hostConfigs.add(entry.getValue());
                    }
                    systemWrapper.setHostConfigs(hostConfigs);

                }
            } catch (TPDException e) {
                // Only the message is kept; one system's failure aborts the whole call for all
                // systems.
                throw new BaseException(e.getMessage());
            }

        }
        return storageSystems;
    }

    /**
     * Removes from the configuration's paths every path whose name is a substring of the name of a
     * path already assigned to a host, and reports whether any path is left. The configuration is
     * changed in place. For example, a used path named "XY123" removes a configuration path named
     * "123".
     */
    private boolean hasUnusedPaths(TPDStorageArray storageArray,
        HostCreateHostConfigsDialogDataViewV1 ssConfig) {

        // The used paths are read again from the array on every call, that is, once for each
        // SmartSAN configuration.
        List<TPDHostPath> usedPaths = getUsedHostPaths(storageArray);

        List<HostConnectionDialogDataViewV1> paths = ssConfig.getPaths();
        if (!TPDCollectionUtil.nullOrEmpty(paths)) {
            Iterator<HostConnectionDialogDataViewV1> iterator = paths.iterator();

            while (iterator.hasNext()) {
                HostConnectionDialogDataViewV1 path = iterator.next();

                boolean found = false;
                for (TPDHostPath usedPath : usedPaths) {
                    if (usedPath.getName().contains(path.getName())) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    iterator.remove();
                }
            }

            // The same list, already changed through iterator.remove, is set back on the
            // configuration.
            ssConfig.setPaths(paths);
        }

        return !TPDCollectionUtil.nullOrEmpty(ssConfig.getPaths());
    }

    /**
     * Returns the host paths of the storage array that are assigned to a host.
     */
    private List<TPDHostPath> getUsedHostPaths(TPDStorageArray storageArray) {
        List<TPDHostPath> used = new ArrayList<TPDHostPath>();

        IList<TPDHostPath> all = hostMgr.getHostPaths(storageArray);
        for (TPDHostPath path : all) {
            // A path counts as used when it carries a host UID.
            if (path.getHostUID() != null) {
                used.add(path);
            }
        }
        return used;
    }

    /**
     * Groups SmartSAN initiators by the hostname they report, scanning FC ports first and then
     * iSCSI ports into one shared map, so a host seen on both types gets one configuration holding
     * both kinds of path. A non-null pathToReturn limits the result to the initiator with that
     * name. Returns null when no host is found.
     */
    private List<HostCreateHostConfigsDialogDataViewV1> getSmartSanData(TPDStorageArray storageArray,
        List<String> supportedOsList, String pathToReturn) throws BaseException {
        List<HostCreateHostConfigsDialogDataViewV1> smartSanData = null;

        Map<String, HostCreateSmartSanDialogDataViewWrapperV1> hostnameMap =
            new HashMap<String, HostCreateSmartSanDialogDataViewWrapperV1>();

        List<TPDPort> ports = storageArray.getPorts(TPDPortType.FC);
        setSmartSanData(hostnameMap, ports, supportedOsList, pathToReturn);

        ports = storageArray.getPorts(TPDPortType.ISCSI);
        setSmartSanData(hostnameMap, ports, supportedOsList, pathToReturn);

        for (Map.Entry<String, HostCreateSmartSanDialogDataViewWrapperV1> entry : hostnameMap
            .entrySet()) {
            HostCreateSmartSanDialogDataViewWrapperV1 value = entry.getValue();
            if (smartSanData == null) {
                smartSanData = new ArrayList<HostCreateHostConfigsDialogDataViewV1>();
            }
            smartSanData.add(value);
        }

        return smartSanData;
    }

    /**
     * Only ports whose SmartSAN type short description is "enabled" and that list initiators are
     * scanned, and only initiators that report a hostname count.
     */
    private void setSmartSanData(Map<String, HostCreateSmartSanDialogDataViewWrapperV1> hostnameMap, List<TPDPort> ports,
        List<String> supportedOsList, String pathToReturn) {
        if (!TPDCollectionUtil.nullOrEmpty(ports)) {
            for (TPDPort port : ports) {
                String os = null;
                String reportedName = null;
                if (port.getSmartSANType() != null &&
                    port.getSmartSANType().getShortDescription().equals("enabled") &&
                    port.getInitiators() != null) {
                    List<TPDAllInitiator> initiators = port.getInitiators();
                    if (!TPDCollectionUtil.nullOrEmpty(initiators)) {
                        for (TPDAllInitiator initiator : initiators) {
                            if (initiator.getPortInfo().getPortHostname() != null) {
                                String name = initiator.getName();

                                // The initiator filter ignores case, so pathToReturn "abc" also
                                // selects the initiator "ABC".
                                if ((pathToReturn != null) && !pathToReturn.equalsIgnoreCase(name)) {
                                    continue;
                                }

                                reportedName = initiator.getPortInfo().getPortHostname();
                                os = initiator.getPortInfo().getHbaOsNameVersion();

                                // The configuration for a reported hostname is created on first
                                // sight and reused for that hostname's later initiators.
                                if (!hostnameMap.containsKey(reportedName)) {
                                    hostnameMap.put(reportedName,
                                        new HostCreateSmartSanDialogDataViewWrapperV1(reportedName));
                                }

                                HostCreateSmartSanDialogDataViewWrapperV1 hostData =
                                    hostnameMap.get(reportedName);
                                if (hostData != null) {
                                    // A later initiator with a non-null OS overwrites the OS and
                                    // mapped OS set by an earlier one, so the last one seen wins.
                                    if (os != null) {
                                        String mappedOs = mapSmartSanOs(os, supportedOsList);
                                        hostData.setOs(os);
                                        hostData.setMappedOs(mappedOs);
                                    }
                                    // Every matching initiator adds a path with its name, port,
                                    // port type and reported hostname, including repeats of the
                                    // same initiator on other ports.
                                    hostData.addPath(name, port, port.getType(), reportedName);
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    // SmartSAN initiator paths of the given port type, keyed by initiator name
    private Map<String, HostConnectionDialogDataViewV1> getSmartSanPaths(TPDStorageArray storageArray,
        TPDPortType type, List<String> supportedOsList, String pathToReturn) {

        // The map stays null until the first matching initiator is found; callers test for null,
        // not for an empty map.
        Map<String, HostConnectionDialogDataViewV1> paths = null;

        List<TPDPort> ports = storageArray.getPorts(type);
        if (!TPDCollectionUtil.nullOrEmpty(ports)) {
            for (TPDPort port : ports) {
                String os = null;
                String reportedName = null;
                if (port.getSmartSANType() != null &&
                    port.getSmartSANType().getShortDescription().equals("enabled") &&
                    port.getInitiators() != null) {
                    List<TPDAllInitiator> initiators = port.getInitiators();

                    if (!TPDCollectionUtil.nullOrEmpty(initiators)) {
                        for (TPDAllInitiator initiator : initiators) {
                            if (initiator.getPortInfo().getPortHostname() != null) {
                                String name = initiator.getName();

                                if ((pathToReturn != null) && !pathToReturn.equalsIgnoreCase(name)) {
                                    continue;
                                }

                                reportedName = initiator.getPortInfo().getPortHostname();
                                os = initiator.getPortInfo().getHbaOsNameVersion();
                                // When the initiator reports no OS, mapSmartSanOs returns null and
                                // the connection is built with a null mapped OS.
                                String mappedOs = mapSmartSanOs(os, supportedOsList);

                                if (paths == null) {
                                    paths = new HashMap<String, HostConnectionDialogDataViewV1>();
                                }
                                HostSmartSanConnectionDialogDataViewWrapperV1 path = null;
                                // The same initiator name on several ports gives one connection
                                // whose port set grows; OS and reported hostname come from the
                                // first port where the name was seen.
                                if (paths.containsKey(name)) {
                                    path = (HostSmartSanConnectionDialogDataViewWrapperV1)paths.get(name);
                                } else {
                                    path = new HostSmartSanConnectionDialogDataViewWrapperV1(
                                        name, port.getType().toString(),
                                        mappedOs, reportedName);
                                    paths.put(name, path);
                                }
                                path.addPort(port);
                            }
                        }
                    }
                }
            }
        }

        return paths;
    }

    /**
     * Maps an OS reported by SmartSAN to a supported host OS name.
     *
     * @param os
     * @param supportedOsList
     * @return the mapped OS name, or null if none matches
     */
    private String mapSmartSanOs(String os, List<String> supportedOsList) {
        if (os == null) {
            return null;
        }

        // The tests run in order on the lowercased string and the first substring that matches
        // decides. For example, "Linux 3.10.0-327.el7.x86_64" contains "linux" and is passed on to
        // mapSmartSanOsLinux, which returns "RHE Linux 7.x".
        String osversion = os.toLowerCase();
        if (osversion.contains("windows")) {
            return mapSmartSanOsWindows(os);
        } else if (osversion.contains("vmware esx")) {
            return mapSmartSanOsVmWare(os, supportedOsList);
        } else if (osversion.contains("hp-ux")) {
            return mapSmartSanOsHpUx(os);
        } else if (osversion.contains("linux")) {
            return mapSmartSanOsLinux(os);
        } else if (osversion.contains("sunos")) {
            return mapSmartSanOsSunOs(os);
        }

        return null;
    }

    private String mapSmartSanOsWindows(String os) {
        if (os == null) {
            return null;
        }

        String osversion = os.toLowerCase();
        // The years are tested in order 2003, 2008, 2012, 2016; a string containing none of them
        // maps to null.
        if (osversion.contains("2003")) {
            return "Windows 2003";
        } else if (osversion.contains("2008")) {
            return "Windows 2008/2008 R2";
        } else if (osversion.contains("2012")) {
            return "Windows 2012 / WS2012 R2";
        }

        else if (osversion.contains("2016")) {
            return "Windows Server 2016";
        }
        return null;
    }

    private String mapSmartSanOsVmWare(String os, List<String> supportedOsList) {
        if (os == null) {
            return null;
        }

        String osversion = os.toLowerCase();

        // The result depends only on which names the supported list holds: "ESX 4.x/5.x" is
        // preferred over "VMware (ESXi)", and the result is null when the list holds neither or is
        // empty.
        if (supportedOsList != null && !supportedOsList.isEmpty()) {
            if (supportedOsList.contains("ESX 4.x/5.x")) {
                return "ESX 4.x/5.x";
            } else if (supportedOsList.contains("VMware (ESXi)")) {
                return "VMware (ESXi)";
            }
        }
        return null;
    }

    private String mapSmartSanOsHpUx(String os) {
        if (os == null) {
            return null;
        }

        String osversion = os.toLowerCase();
        // Only strings containing "11.3" are mapped; other HP-UX versions give null.
        if (osversion.contains("11.3")) {
            return "HP-UX (11i v3)";
        }
        return null;
    }

    private String mapSmartSanOsLinux(String os) {
        if (os == null) {
            return null;
        }

        String osversion = os.toLowerCase();
        // Red Hat strings are split by whether "5." or "6." appears anywhere. For example, "Red
        // Hat Enterprise Linux Server release 6.5" gives "RHE Linux (5.x, 6.x)", and one with
        // neither substring falls to the pre-RHEL 5 name.
        if (osversion.contains("red hat")) {
            if (osversion.contains("5.") || osversion.contains("6.")) {
                return "RHE Linux (5.x, 6.x)";
            } else {
                return "RHE Linux (Pre RHEL 5)";
            }
        } else if (osversion.contains(".el6")) {
            return "RHE Linux (5.x, 6.x)";
        } else if (osversion.contains("suse")) {
            if (osversion.contains("server 10") || osversion.contains("server 11")) {
                return "SuSE (10.x, 11.x)";
            } else {
                return "SuSE Linux (Pre SLES 10)";
            }
        } else if (osversion.contains("3.0.101-63-default x86_64")) {
            return "SuSE (10.x, 11.x)";
        } else if (osversion.contains("-default")) {
            return "SuSE 12.x";
        }

        else if (osversion.contains(".el7")) {
            return "RHE Linux 7.x";
        }
        return null;
    }

    private String mapSmartSanOsSunOs(String os) {
        if (os == null) {
            return null;
        }

        String osversion = os.toLowerCase();
        // "5.11" is tested first; "5.9" or "5.10" give the 9/10 name, and any other SunOS version
        // gives null.
        if (osversion.contains("5.11")) {
            return "Solaris 11";
        } else if (osversion.contains("5.9") || osversion.contains("5.10")) {
            return "Solaris 9/10";
        }

        return null;
    }

    /**
     * Each of the two lists is built by getConnections, which checks that the system is accessible
     * before reading host paths.
     */
    @Override
    public HostCreateConnectionsDialogDataViewV1 getDialogDataForHostCreateConnections(URI reqBaseURI,
        String sessionToken, String systemWWN) throws BaseException {

        List<HostConnectionDialogDataViewV1> fcConns = getConnections(reqBaseURI, sessionToken, systemWWN,
            TPDPortType.FC);
        List<HostConnectionDialogDataViewV1> iscsiConns = getConnections(reqBaseURI, sessionToken, systemWWN,
            TPDPortType.ISCSI);

        return new HostCreateConnectionsDialogDataViewWrapperV1(fcConns, iscsiConns);
    }

    /**
     * Returns true at the first host that has exported volumes or belongs to any set; an empty UID
     * list returns false. An unknown UID is reported as forbidden, and access to each host's
     * system is checked before the host is read.
     */
    @Override
    public boolean hostsHaveRelationsToExportsOrSets(URI reqBaseURI, String sessionToken, List<String> hostUids)
        throws BaseException {
        boolean hasExportsOrSets = false;
        for (String hostUid : hostUids) {
            TPDBaseObject host = TPDDataStore.getInstance().get(hostUid);
            if (host == null) {
                throw ErrorsUtil.reportObjectForbidden();
            }
            SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, host.getArrayUID());

            // The host wrapper is built in GiB; the unit does not affect the exported count or set
            // names read here.
            HostV1 hostView = (HostV1)getApiObjects(CapacityUnit.GiB).getWrapperWithUID(reqBaseURI,
                sessionToken, hostUid);
            if (hostView.getExportedCount() > 0) {
                hasExportsOrSets = true;
                break;
            }
            if (hostView.getSetNames() != null && hostView.getSetNames().size() > 0) {
                hasExportsOrSets = true;
                break;
            }

        }
        return hasExportsOrSets;

    }

    /**
     * Fills the edit-host dialog with the host's current settings, the array's OS and persona
     * choices, and both available and assigned connections. The selected OS and persona indexes
     * start at -1 and are set only when a list entry's persona ID equals the host's persona.
     */
    @Override
    public HostUpdateHostDialogDataViewV1 getDialogDataForHostUpdate(URI reqBaseURI, String sessionToken,
        String systemWWN, String hostUID) throws BaseException {

        HostUpdateHostDialogDataViewWrapperV1 editHostData = new HostUpdateHostDialogDataViewWrapperV1();

        // The accessibility check runs first, and its result also gives the system name shown in
        // the dialog.
        TPDStorageArray storageArray = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken,
            systemWWN);

        TPDHost host = (TPDHost)hostMgr.getObject(hostUID);
        if (host == null) {
            throw ErrorsUtil.reportObjectForbidden();
        }
        SessionCommunicator.validateDomainAccessible(reqBaseURI, sessionToken, systemWWN, host.getDomain());

        editHostData.setSystemName(storageArray.getName());
        editHostData.setDomain(host.getDomain());
        editHostData.setName(host.getName());
        editHostData.setTargetChapEnabled(host.getTargetChapEnabled());
        editHostData.setTargetChapName(host.getTargetChapName());
        editHostData.setInitiatorChapEnabled(host.getInitChapEnabled());
        editHostData.setInitiatorChapName(host.getInitChapName());
        editHostData.setOperatingSystemsCurrent(-1);
        editHostData.setPersonasCurrent(-1);

        // A host without descriptors gets an empty built descriptor object, so the getters below
        // run without null checks.
        TPDHostDescriptors descriptors =
            (host.getDescriptors() == null) ? TPDHostDescriptors.newBuilder().build() : host
                .getDescriptors();
        editHostData.setLocation(descriptors.getLocation());
        editHostData.setIpAddress(descriptors.getIpAddress());
        editHostData.setOperatingSystem(descriptors.getOS());
        editHostData.setModel(descriptors.getModel());
        editHostData.setContact(descriptors.getContact());
        editHostData.setComment(descriptors.getComment());

        if (TPDFeature.HOST_BY_OS.isEnabled(storageArray.getUID())) {
            editHostData.getOperatingSystems().add(new HostCreateOsDialogDataViewWrapperV1("", 1L));
            List<TPDHostOsPersona> tpdOsList = this.hostMgr.getHostOs2PersonaList(storageArray.getUID());
            if (tpdOsList != null) {
                for (TPDHostOsPersona tpdOs : tpdOsList) {
                    HostCreateOsDialogDataViewV1 operatingSystem =
                        new HostCreateOsDialogDataViewWrapperV1(tpdOs.getHostOsName(), tpdOs.getPersonaId());
                    editHostData.getOperatingSystems().add(operatingSystem);
                }
            }
        }

        // Sorting must come before the index search below, because the stored index points into
        // the sorted list.
        Collections.sort(editHostData.getOperatingSystems(), new Comparator<HostCreateOsDialogDataViewV1>() {
            @Override
            public int compare(HostCreateOsDialogDataViewV1 o1, HostCreateOsDialogDataViewV1 o2) {
                return o1.getOsName().compareToIgnoreCase(o2.getOsName());
            }
        });

        // A negative persona skips the search and the index stays -1. The blank OS entry carries
        // persona 1 and sorts to index 0, so a host with persona 1 always selects index 0.
        if (host.getPersona() >= 0) {
            for (int i = 0; i < editHostData.getOperatingSystems().size(); i++) {
                if (editHostData.getOperatingSystems().get(i).getPersonaId() == host.getPersona()) {
                    editHostData.setOperatingSystemsCurrent(i);
                    break;
                }
            }
        }

        if (TPDEditHostDef.PERSONA.isAllowed(storageArray.getUID())) {
            TPDParamPersonaList tpdPersonaList = (TPDParamPersonaList)TPDEditHostDef.PERSONA
                .getAllowedValues(storageArray.getUID());
            if (tpdPersonaList != null) {
                for (TPDBaseObject tpdPersona : tpdPersonaList.getValues()) {
                    HostCreatePersonaDialogDataViewV1 persona = new HostCreatePersonaDialogDataViewWrapperV1(
                        tpdPersona.getName(),
                        tpdPersona.getID());
                    editHostData.getPersonas().add(persona);
                }
            }
        }
        Collections.sort(editHostData.getPersonas(), new Comparator<HostCreatePersonaDialogDataViewV1>() {
            @Override
            public int compare(HostCreatePersonaDialogDataViewV1 o1, HostCreatePersonaDialogDataViewV1 o2) {
                return Long.valueOf(o1.getPersonaId()).compareTo(o2.getPersonaId());
            }
        });

        // The persona index is searched in the list sorted by persona ID, with the same -1
        // default.
        if (host.getPersona() >= 0) {
            for (int i = 0; i < editHostData.getPersonas().size(); i++) {
                if (editHostData.getPersonas().get(i).getPersonaId() == host.getPersona()) {
                    editHostData.setPersonasCurrent(i);
                    break;
                }
            }
        }

        List<HostConnectionDialogDataViewV1> fcConns = getConnections(reqBaseURI, sessionToken, systemWWN,
            TPDPortType.FC);
        editHostData.setFcConnections(fcConns);
        List<HostConnectionDialogDataViewV1> iscsiConns = getConnections(reqBaseURI, sessionToken, systemWWN,
            TPDPortType.ISCSI);
        editHostData.setIscsiConnections(iscsiConns);
        // Active port names come from the host's active vluns and decide which assigned
        // connections are marked active.
        Set<String> activePortNames = getActivePortNames(host);

        // Assigned connections are built from the host's own paths with assigned set to true, so
        // SmartSAN entries are ordered by those paths.
        List<HostConnectionDialogDataViewV1> fcConnsAssigned = getConnectionsAssigned(host, TPDPortType.FC,
            activePortNames, storageArray);
        editHostData.setFcConnectionsAssigned(fcConnsAssigned);
        List<HostConnectionDialogDataViewV1> iscsiConnsAssigned = getConnectionsAssigned(host,
            TPDPortType.ISCSI, activePortNames, storageArray);
        editHostData.setIscsiConnectionsAssigned(iscsiConnsAssigned);

        return editHostData;
    }

    /**
     * Looks up the host and validates its domain against the session before building the wrapper;
     * an unknown UID is reported as forbidden.
     */
    @Override
    public HostUnexportHostDialogDataViewWrapperV1 getDialogDataForHostUnexport(URI reqBaseURI, String sessionToken,
        String systemWWN, String hostUID) throws BaseException {

        TPDHost host = (TPDHost)hostMgr.getObject(hostUID);
        if (host == null) {
            throw ErrorsUtil.reportObjectForbidden();
        }
        SessionCommunicator.validateDomainAccessible(reqBaseURI, sessionToken, systemWWN, host.getDomain());

        HostUnexportHostDialogDataViewWrapperV1 wrapper = new HostUnexportHostDialogDataViewWrapperV1(host);

        return wrapper;
    }

    /**
     * Quotes are removed from the name before the lookup. An inform API failure becomes a 400
     * error whose extended message carries the cleaned host name.
     */
    @Override
    public boolean isExistingHostName(String systemWWN, String hostName) throws BaseException {
        try {
            hostName = TPDStringUtil.removeQuotes(hostName);
            TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
            return TPDApi.getInstance().getHostManager().isHostExists(array, hostName);
        } catch (TPDException ex) {
            throw new BaseException("Failed to determine if host name exists", 400)
                .setExtendedErrorMessage("Provisioning.0017", hostName);
        }
    }

    /**
     * The host set is fetched through ObjectSetCommunicator and passed to GetHostViewApiObjects,
     * which limits the wrappers to that set.
     */
    @Override
    public List<HostV1> getHostWrappers(URI reqBaseURI, String sessionToken, String systemWWN, String hostSetUID,
        CapacityUnit capacityUnit) throws BaseException {
        ObjectSetV1 hostSet = ObjectSetCommunicator.getObjectSet(reqBaseURI, sessionToken, systemWWN, hostSetUID);
        List<HostV1> hostWrappers = getApiObjects(capacityUnit, hostSet).getWrappers(reqBaseURI, sessionToken,
            systemWWN);
        return hostWrappers;
    }

    /**
     * The volume object is handed to GetHostViewApiObjects, which scopes the returned host
     * wrappers to that volume.
     */
    @Override
    public List<HostV1> getActiveHostWrappers(URI reqBaseURI, String sessionToken, String systemWWN,
        String volumeUID, CapacityUnit capacityUnit) throws BaseException {
        TPDVolume volume = (TPDVolume)provMgr.getObject(volumeUID);
        List<HostV1> hostWrappers = getApiObjects(capacityUnit, volume).getWrappers(reqBaseURI, sessionToken,
            systemWWN);
        return hostWrappers;
    }

    /**
     * Overriding the base factory makes every inherited wrapper lookup produce view objects; the
     * two overloads below add set or volume scoping.
     */
    @Override
    protected GetHostApiObjects getApiObjects(CapacityUnit capacityUnit) {
        return new GetHostViewApiObjects(capacityUnit);
    }

    protected GetHostApiObjects getApiObjects(CapacityUnit capacityUnit, ObjectSetV1 hostSet) {
        return new GetHostViewApiObjects(capacityUnit, hostSet);
    }

    protected GetHostApiObjects getApiObjects(CapacityUnit capacityUnit, TPDVolume volume) {
        return new GetHostViewApiObjects(capacityUnit, volume);
    }

    /**
     * Builds a leaf export row from a vlun: volume name, overall state and the vlun ID as LUN.
     */
    private ExportViewWrapperV1 generateLeafExportView(TPDVlun vlun) throws BaseException {
        ExportViewWrapperV1 view = new ExportViewWrapperV1();
        view.setName(vlun.getVolumeName());
        view.setState(getExportedObjectState(vlun));
        view.setLun(vlun.getID());
        view.setLeaf(true);
        return view;
    }

    private OverallState getExportedObjectState(TPDVlun vlun) throws BaseException {
        OverallState result = OverallState.UNKNOWN;

        try {
            TPDStorageArray array = TPDApi.getStorageArrayByUID(vlun.getArrayUID());

            // A volume name starting with "set:" refers to a volume set, and its state is read
            // from the set named by the text after the first four characters; "set:vs1" looks up
            // "vs1".
            if (vlun.getVolumeName().startsWith("set:")) {
                TPDObjectSet volumeSet = objSetMgr.getObjectSet(array, vlun.getVolumeName().substring(4),
                    TPDObjectSetType.VOLUME);
                result = OverallState.getState(volumeSet.getOverallState());
            } else {
                TPDVolume volume = (TPDVolume)provMgr.getVolume(vlun);
                result = OverallState.getState(volume.getOverallState());
            }
        } catch (TPDException e) {
            throw new BaseException(e);
        }

        return result;
    }

    /**
     * Lists available FC or iSCSI host paths of an accessible system as unassigned connections;
     * any other port type returns null.
     */
    private List<HostConnectionDialogDataViewV1> getConnections(URI reqBaseURI, String sessionToken,
        String systemWWN, TPDPortType type)
        throws BaseException {
        if (type == TPDPortType.FC || type == TPDPortType.ISCSI) {
            HashMap<String, HostConnectionDialogDataViewWrapperV1> pathsMap =
                new HashMap<String, HostConnectionDialogDataViewWrapperV1>();
            TPDStorageArray storageArray = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken,
                systemWWN);
            // FC paths are removed in place through the iterator before the list is converted.
            List<TPDHostPath> paths = hostMgr.getAvailHostPaths(storageArray);

            if (paths != null) {
                // drop FC paths whose WWN carries the array vendor id
                Iterator<TPDHostPath> iterator = paths.iterator();
                while (iterator.hasNext()) {
                    TPDHostPath path = iterator.next();
                    if (path.getType() == TPDPortType.FC) {
                        // The WWN number is written as uppercase hex, and four characters are
                        // taken from it; for "ABCDEF0123456789", substring(6, 10) is "0123".
                        String name = ((TPDFCHostPath)path).getHostWWN().toString(16).toUpperCase();
                        if (name.substring(6, 10).equals(WWN_3AR_VENDOR_ID_)) {
                            iterator.remove();
                        }
                    }
                }
            }

            return createConnectionsList(paths, type, false, storageArray, null, null, null);
        }
        return null;
    }

    /**
     * Builds connections from the host's own paths with assigned set to true, so ports listed in
     * activePortNames mark their connection active; other port types return null.
     */
    private List<HostConnectionDialogDataViewV1> getConnectionsAssigned(TPDHost host, TPDPortType type,
        Set<String> activePortNames, TPDStorageArray storageArray)
        throws BaseException {
        if (type == TPDPortType.FC || type == TPDPortType.ISCSI) {
            IList<TPDHostPath> assignedPaths = hostMgr.getHostPaths(host);
            return createConnectionsList(assignedPaths, type, true, storageArray, null, null, activePortNames);
        }
        return null;
    }

    /**
     * Converts the passed in list of paths to a list of connections, based on the port type.
     * If assigned is true, the paths are the ASSIGNED host paths of a host.
     */
    private List<HostConnectionDialogDataViewV1> createConnectionsList(Iterable<TPDHostPath> paths,
        TPDPortType type, Boolean assigned,
        TPDStorageArray storageArray, String hostAgentOs, String hostAgentReportedName,
        Set<String> activePortNames)
        throws BaseException {
        if ((type != TPDPortType.FC && type != TPDPortType.ISCSI)) {
            return null;
        }

        // Only FC and iSCSI are handled; other types return null before any work is done.
        final String ACTIVE_PORT_MARKER = "AtLeastOnePortIsActive";

        // Both maps are keyed by the connection name: the uppercase hex WWN for FC, or the iSCSI
        // name. Presence in pathPortsMap marks a name as already seen.
        Map<String, SortedSet<String>> pathPortsMap = new HashMap<String, SortedSet<String>>();
        Map<String, HostConnectionDialogDataViewWrapperV1> connectionMap =
            new HashMap<String, HostConnectionDialogDataViewWrapperV1>();

        List<String> supportedOsList = new ArrayList<String>();
        // The supported OS names are needed to map SmartSAN and host agent OS strings; the list is
        // empty when HOST_BY_OS is disabled, which leaves the ESX mapping null.
        if (TPDFeature.HOST_BY_OS.isEnabled(storageArray.getUID())) {
            List<TPDHostOsPersona> tpdOsList = this.hostMgr.getHostOs2PersonaList(storageArray.getUID());
            if (tpdOsList != null) {
                for (TPDHostOsPersona tpdOs : tpdOsList) {
                    supportedOsList.add(tpdOs.getHostOsName());
                }
            }
        }

        if (paths != null) {
            for (TPDHostPath path : paths) {
                String os = hostAgentOs;
                String reportedName = hostAgentReportedName;
                boolean editable = false;
                // Paths of the other port type are skipped, so one call yields a single type.
                if (path.getType() != type) {
                    continue;
                }
                String name = (type == TPDPortType.FC) ? ((TPDFCHostPath)path).getHostWWN().toString(16)
                    .toUpperCase() :
                    ((TPDISCSIHostPath)path).getISCSIName();
                String port = (path.getPort() == null) ? null : path.getPort().toString();

                // If the path's port has SmartSAN enabled and reports an initiator with this exact
                // name and a hostname, the OS and reported name come from SmartSAN and the
                // connection is marked editable. This only takes effect for the first path seen
                // with a given name, since later paths reuse the existing connection.
                if (path.getPort() != null) {
                    TPDPort tpdPort = storageArray.findPort(path.getPort());
                    if (tpdPort != null) {
                        if (tpdPort.getSmartSANType() != null &&
                            tpdPort.getSmartSANType().getShortDescription().equals("enabled") &&
                            tpdPort.getInitiators() != null) {
                            List<TPDAllInitiator> initiators = tpdPort.getInitiators();
                            if (!TPDCollectionUtil.nullOrEmpty(initiators)) {
                                for (TPDAllInitiator initiator : initiators) {
                                    if (initiator.getName().equals(name)) {
                                        if (initiator.getPortInfo().getPortHostname() != null) {
                                            os = mapSmartSanOs(initiator.getPortInfo().getHbaOsNameVersion(),
                                                supportedOsList);
                                            reportedName = initiator.getPortInfo().getPortHostname();
                                            editable = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (!pathPortsMap.containsKey(name)) {
                    // With no agent data from the caller and an agent on the path, the agent's
                    // mapped OS and name replace any values just taken from SmartSAN; the editable
                    // flag stays as set.
                    if (hostAgentOs == null && hostAgentReportedName == null && path.getHostAgentUID() != null) {
                        TPDHostAgent hostAgent = (TPDHostAgent)TPDDataStore.getInstance().get(
                            path.getHostAgentUID());
                        if (hostAgent != null) {
                            os = mapHostExplorerOs(hostAgent.getOS(), hostAgent.getOSVersion(), supportedOsList);
                            reportedName = hostAgent.getName();
                        }
                    }

                    HostConnectionDialogDataViewWrapperV1 connection = new HostConnectionDialogDataViewWrapperV1(
                        name, null, null, type.toString(), os, reportedName);
                    connection.setEditable(editable);

                    pathPortsMap.put(name, new TreeSet<String>());
                    connectionMap.put(name, connection);
                }

                HostConnectionDialogDataViewWrapperV1 connection = connectionMap.get(name);
                // Paths with the same name on different ports merge into one connection. For
                // example, a WWN seen on two ports gives one connection holding both ports, and
                // the port set is kept sorted.
                if (port != null) {
                    pathPortsMap.get(name).add(port);
                    connection.addPort(port);

                    // Active marking applies only to assigned lists and relies on the port's
                    // string form equalling a vlun's lpid string as collected in
                    // getActivePortNames.
                    if (assigned) {
                        if (activePortNames != null && activePortNames.contains(port)) {
                            connection.setActive(true);
                        }
                    }
                }
            }
        }

        List<HostConnectionDialogDataViewV1> connections = new ArrayList<HostConnectionDialogDataViewV1>();

        // The host agent name is passed as the SmartSAN filter, so with an agent only initiators
        // whose name equals it, ignoring case, are included; with null all are included.
        Map<String, HostConnectionDialogDataViewV1> ssPaths = getSmartSanPaths(storageArray, type, supportedOsList,
            hostAgentReportedName);
        if (ssPaths != null) {
            // SmartSAN paths already used by any host are removed before being listed.
            ssPaths = getUnusedPaths(storageArray, ssPaths);

            // Unassigned lists get all remaining SmartSAN connections first, in HashMap order.
            // Assigned lists take only those whose names occur in the host's paths, in path order
            // and once each.
            if (!assigned) {
                connections.addAll(ssPaths.values());
            } else {
                // get from hostpaths list to maintain order
                List<String> noDups = new ArrayList<String>();
                for (TPDHostPath path : paths) {
                    if (path.getType() == type) {
                        String name = (type == TPDPortType.FC) ? ((TPDFCHostPath)path).getHostWWN()
                            .toString(16).toUpperCase() :
                            ((TPDISCSIHostPath)path).getISCSIName();

                        if (ssPaths.containsKey(name) && !noDups.contains(name)) {
                            noDups.add(name);
                            connections.add(ssPaths.get(name));
                        }
                    }
                }
            }
        }

        // Regular connections follow; a name also present among the remaining SmartSAN paths
        // appears only once.
        for (Map.Entry<String, HostConnectionDialogDataViewWrapperV1> entry : connectionMap.entrySet()) {
            if ((ssPaths != null) &&
                ssPaths.containsKey(entry.getKey())) {
                continue;
            }
            connections.add(entry.getValue());
        }

        return connections;

    }

    /**
     * Removes every SmartSAN path whose name is a substring of some used host path name, changing
     * the passed map in place and returning it. An empty map skips reading the used paths.
     */
    private Map<String, HostConnectionDialogDataViewV1> getUnusedPaths(TPDStorageArray storageArray,
        Map<String, HostConnectionDialogDataViewV1> ssPaths) {
        if (!ssPaths.isEmpty()) {
            List<TPDHostPath> usedPaths = getUsedHostPaths(storageArray);

            Iterator iterator = ssPaths.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry)iterator.next();

                HostConnectionDialogDataViewV1 path = (HostConnectionDialogDataViewV1)pair.getValue();
                boolean found = false;
                for (TPDHostPath usedPath : usedPaths) {
                    if (usedPath.getName().contains(path.getName())) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    iterator.remove();
                }
            }
        }
        return ssPaths;
    }

    /**
     * Maps an OS reported by the host explorer to a supported host OS name.
     *
     * @param os
     * @param osVersion
     * @param supportedOsList
     * @return the mapped OS name, or null if none matches
     */
    private String mapHostExplorerOs(String os, String osVersion, List<String> supportedOsList) {

        String mappedOs = null;
        // Both os and osVersion are lowercased here, so callers must pass non-null values.
        String version = osVersion.toLowerCase();
        // The OS name must equal a case label exactly after lowercasing, unlike the substring
        // tests in mapSmartSanOs; for example, only "VMware ESX Server 5.0" reaches the ESX case.
        switch (os.toLowerCase()) {
            case "windows":
                // This Windows mapping covers 2003, 2008 and 2012, and the Linux case below covers
                // only the Red Hat and SuSE branches.
                if (version.contains("2003")) {
                    mappedOs = "Windows 2003";
                } else if (version.contains("2008")) {
                    mappedOs = "Windows 2008/2008 R2";
                } else if (version.contains("2012")) {
                    mappedOs = "Windows 2012 / WS2012 R2";
                }
                break;
            case "vmware esx server 5.0":
                if (supportedOsList != null && !supportedOsList.isEmpty()) {
                    if (supportedOsList.contains("ESX 4.x/5.x")) {
                        mappedOs = "ESX 4.x/5.x";
                    } else if (supportedOsList.contains("VMware (ESXi)")) {
                        mappedOs = "VMware (ESXi)";
                    }
                }
                break;
            case "hp-ux":
                if (version.contains("11.3")) {
                    mappedOs = "HP-UX (11i v3)";
                }
                break;
            case "linux":
                if (version.contains("red hat")) {
                    if (version.contains("5.") || version.contains("6.")) {
                        mappedOs = "RHE Linux (5.x, 6.x)";
                    } else {
                        mappedOs = "RHE Linux (Pre RHEL 5)";
                    }
                } else if (version.contains("suse")) {
                    if (version.contains("server 10") || version.contains("server 11")) {
                        mappedOs = "SuSE (10.x, 11.x)";
                    } else {
                        mappedOs = "SuSE Linux (Pre SLES 10)";
                    }
                }
                break;
            case "sunos":
                if (version.contains("5.11")) {
                    mappedOs = "Solaris 11";
                } else if (version.contains("5.9") || version.contains("5.10")) {
                    mappedOs = "Solaris 9/10";
                }
                break;
            default:
                mappedOs = null;
        }

        return mappedOs;
    }

    /**
     * Collects the string form of the port (lpid) of every active vlun for this host, found by
     * host name on the host's array.
     */
    private Set<String> getActivePortNames(TPDHost host) {
        IList<TPDVlun> oVluns = TPDDataStoreHelper.getActiveVlunsByHosts(host.getArrayUID(),
            Arrays.asList(host.getName()));
        Set<String> activePortNames = new HashSet<String>();
        for (TPDBaseObject oVlun : oVluns) {
            TPDVlun vlun = (TPDVlun)oVlun;
            activePortNames.add(vlun.getLpid().toString());
        }
        return activePortNames;
    }

    /**
     * Builds the host details view: the host, its agent, the first SmartSAN initiator found on its
     * paths, and its HBA paths with each HBA listed once. An FC HBA seen on more than one path is
     * flagged as multiple attach. Inform API failures become BaseException.
     */
    @Override
    public HostDetailsViewV1 getHostDetailsView(URI reqBaseURI, String sessionToken, String systemWWN,
        String hostUID) throws BaseException {
        try {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, null,
                Arrays.asList(hostUID), null);

            TPDHost host = (TPDHost)hostMgr.getObject(hostUID);
            if (null == host) {
                throw ErrorsUtil.reportObjectForbidden();
            }
            TPDHostAgent hostAgent = null;

            hostAgent = hostMgr.getHostAgent(host);

            // getSmartSanInitiatorData scans the host's paths in order and keeps the first
            // initiator that reports a hostname, or null.
            TPDInitiatorPortInfo initiator = getSmartSanInitiatorData(host, systemWWN);
            HostDetailsViewWrapperV1 wrapper = new HostDetailsViewWrapperV1(host, hostAgent, initiator);

            HashMap<String, HostPathV1> hbaMap = new HashMap<String, HostPathV1>();
            HashMap<String, Boolean> fcHbaMultipleAttachMap = new HashMap<String, Boolean>();
            List<HostPathV1> hbas = getHostPathWrappers(reqBaseURI, sessionToken, systemWWN, hostUID);
            if (hbas != null) {
                for (HostPathV1 hba : hbas) {
                    TPDHostPath hostpath = (TPDHostPath)hba.getApiObject();

                    // Each path wrapper is given its own SmartSAN initiator info when its port
                    // reports one.
                    TPDInitiatorPortInfo initiatorPortInfo = getSmartSanInitiatorData(systemWWN, hostpath);
                    if (initiatorPortInfo != null) {
                        ((HostPathWrapperV1)hba).setInitiatorPortInfo(initiatorPortInfo);
                    }

                    // HBAs are keyed by WWN for FC and by iSCSI name otherwise, so the same HBA
                    // seen on several ports collapses to one map entry.
                    String key;
                    if (hba.getType().equals("HOSTPATH_FC")) {
                        key = hba.getHostWWN();
                    } else {
                        key = hba.getIscsiName();
                    }
                    if (!hbaMap.containsKey(key)) {
                        hbaMap.put(key, hba);
                    } else {
                        // A repeated FC key marks the WWN as multiply attached; a repeat replaces
                        // the stored wrapper only when it carries an HBA model.
                        if (hba.getType().equals("HOSTPATH_FC")) {
                            fcHbaMultipleAttachMap.put(key, true);
                        }
                        // Ensure we have the port info for this hba path in the map
                        if (hba.getHbaModel() != null) {
                            hbaMap.put(key, hba);
                        }
                    }
                }
                // The multiple-attach flag is set on every FC wrapper, including those not kept in
                // the map. For example, a WWN on two ports keeps one wrapper, flagged true.
                for (HostPathV1 hba : hbas) {
                    if (hba.getType().equals("HOSTPATH_FC")) {
                        if (fcHbaMultipleAttachMap.containsKey(hba.getHostWWN())) {
                            ((HostPathWrapperV1)hba).setMultipleAttach(true);
                        } else {
                            ((HostPathWrapperV1)hba).setMultipleAttach(false);
                        }
                    }
                }
            }
            // The HBA list follows the HashMap's iteration order.
            wrapper.setHbas(new ArrayList<HostPathV1>(hbaMap.values()));

            return wrapper;
        } catch (TPDException e) {
            throw new BaseException(e);
        }
    }

    /**
     * Returns the SmartSAN initiator info of the first host path of the host that has one.
     *
     * @param host
     * @param systemWWN
     * @return the initiator port info, or null if none is found
     * @throws BaseException
     */
    private TPDInitiatorPortInfo getSmartSanInitiatorData(TPDHost host, String systemWWN) throws BaseException {
        // Paths are tried in the order the host manager returns them; a host with no paths returns
        // null.
        IList<TPDHostPath> hostPaths = hostMgr.getHostPaths(host);
        if (hostPaths != null) {
            for (TPDHostPath path : hostPaths) {
                TPDInitiatorPortInfo initiatorPortInfo = getSmartSanInitiatorData(systemWWN, path);
                if (initiatorPortInfo != null) {
                    return initiatorPortInfo;
                }
            }
        }
        return null;
    }

    /**
     * Returns the SmartSAN initiator info reported for the host path on its port.
     *
     * @param systemWWN
     * @param hostpath
     * @return the initiator port info, or null if none is found
     * @throws BaseException
     */
    private TPDInitiatorPortInfo getSmartSanInitiatorData(String systemWWN, TPDHostPath hostpath)
        throws BaseException {
        try {
            TPDStorageArray storageArray = TPDApi.getStorageArrayByUID(systemWWN);
            // Only FC and iSCSI paths can carry SmartSAN initiator data; other types return null
            // before any port lookup.
            if ((hostpath.getType() != TPDPortType.FC) && (hostpath.getType() != TPDPortType.ISCSI)) {
                return null;
            }

            String name = (hostpath.getType() == TPDPortType.FC) ? ((TPDFCHostPath)hostpath).getHostWWN()
                .toString(16).toUpperCase() : ((TPDISCSIHostPath)hostpath).getISCSIName();

            if (hostpath.getPort() != null) {
                TPDPort tpdPort = storageArray.findPort(hostpath.getPort());
                if (tpdPort != null) {
                    if (tpdPort.getSmartSANType() != null &&
                        tpdPort.getSmartSANType().getShortDescription().equals("enabled") &&
                        tpdPort.getInitiators() != null) {
                        List<TPDAllInitiator> initiators = tpdPort.getInitiators();
                        if (!TPDCollectionUtil.nullOrEmpty(initiators)) {
                            for (TPDAllInitiator initiator : initiators) {
                                // Here the initiator name must match exactly, with case, while the
                                // pathToReturn filter in the SmartSAN scans ignores case.
                                if (initiator.getName().equals(name)) {
                                    if (initiator.getPortInfo().getPortHostname() != null) {
                                        return initiator.getPortInfo();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (TPDException ex) {
            throw new BaseException(ex);
        }

        return null;
    }

    /**
     * Fills the connection-edit dialog from the SmartSAN data of the single initiator named
     * pathName, using only the first host configuration found. When nothing matches, an empty
     * wrapper is returned. The connection type is taken from the first port.
     */
    @Override
    public HostConnectionEditDialogDataViewV1 getDialogDataForHostConnectionEdit(URI reqBaseURI,
        String sessionToken,
        String systemWWN, String pathName) throws BaseException {
        HostConnectionEditDialogDataViewWrapperV1 wrapper =
            new HostConnectionEditDialogDataViewWrapperV1();

        try {
            TPDStorageArray storageArray = TPDApi.getStorageArrayByUID(systemWWN);
            List<String> supportedOsList = new ArrayList<String>();
            {
                // Unlike the create-dialog path, this list is not gated by the HOST_BY_OS feature
                // and the returned list is iterated without a null check.
                List<TPDHostOsPersona> tpdOsList = this.hostMgr.getHostOs2PersonaList(storageArray.getUID());
                for (TPDHostOsPersona tpdOs : tpdOsList) {
                    supportedOsList.add(tpdOs.getHostOsName());
                }
            }

            List<HostCreateHostConfigsDialogDataViewV1> smartSanDataList =
                getSmartSanData(storageArray, supportedOsList, pathName);

            if (!TPDCollectionUtil.nullOrEmpty(smartSanDataList)) {
                HostCreateHostConfigsDialogDataViewV1 smartSanData = smartSanDataList.get(0);
                wrapper.setHostWwn(pathName);
                wrapper.setReportedHostName(smartSanData.getName());
                wrapper.setOs(smartSanData.getMappedOs());

                List<HostConnectionEditDialogDataPortsV1> ports =
                    getPorts(reqBaseURI, sessionToken, systemWWN, smartSanData);
                wrapper.setPorts(ports);
                if (!TPDCollectionUtil.nullOrEmpty(ports)) {
                    wrapper.setType(ports.get(0).getType());
                }
            }
            return wrapper;
        } catch (TPDException ex) {
            logger.error("Failed to retrieve hostAgent port information");
            throw new BaseException(ex);
        }
    }

    /**
     * Returns the port rows for the SmartSAN initiator named pathName, built the same way as in
     * the edit dialog; returns null, not an empty list, when no SmartSAN data matches.
     */
    @Override
    public List<HostConnectionEditDialogDataPortsV1> getDialogDataHostCreateAddSystemPort(URI reqBaseURI,
        String sessionToken, String systemWWN, String pathName)
        throws BaseException {
        List<HostConnectionEditDialogDataPortsV1> ports = null;
        try {
            TPDStorageArray storageArray = TPDApi.getStorageArrayByUID(systemWWN);

            List<String> supportedOsList = new ArrayList<String>();
            {
                List<TPDHostOsPersona> tpdOsList = this.hostMgr.getHostOs2PersonaList(storageArray.getUID());
                for (TPDHostOsPersona tpdOs : tpdOsList) {
                    supportedOsList.add(tpdOs.getHostOsName());
                }
            }

            List<HostCreateHostConfigsDialogDataViewV1> smartSanDataList =
                getSmartSanData(storageArray, supportedOsList, pathName);
            if (!TPDCollectionUtil.nullOrEmpty(smartSanDataList)) {
                HostCreateHostConfigsDialogDataViewV1 smartSanData = smartSanDataList.get(0);

                ports = getPorts(reqBaseURI, sessionToken, systemWWN, smartSanData);
            }

            return ports;
        } catch (TPDException ex) {
            logger.error("Failed to retrieve port information");
            throw new BaseException(ex);
        }
    }

    /**
     * Makes one port row for each port of each SmartSAN path; a port shared by two paths therefore
     * appears twice. Throughput is fetched one port at a time and defaults to 0.0 KBps when the
     * response is not OK, holds no stats or total data, or reports that data is unavailable.
     */
    private List<HostConnectionEditDialogDataPortsV1> getPorts(URI reqBaseURI, String sessionToken,
        String systemWWN, HostCreateHostConfigsDialogDataViewV1 smartSanData)
        throws BaseException {
        List<HostConnectionEditDialogDataPortsV1> ports = new ArrayList<HostConnectionEditDialogDataPortsV1>();

        List<HostConnectionDialogDataViewV1> paths = smartSanData.getPaths();
        if (!TPDCollectionUtil.nullOrEmpty(paths)) {
            for (HostConnectionDialogDataViewV1 path : paths) {
                // The cast holds because the paths passed here come from getSmartSanData, whose
                // configurations are built from SmartSAN data.
                Set<TPDPort> tpdPorts = ((HostSmartSanConnectionDialogDataViewWrapperV1)path).getTpdPorts();
                if (!TPDCollectionUtil.nullOrEmpty(tpdPorts)) {
                    for (TPDPort tpdPort : tpdPorts) {
                        double throughput = 0.0;
                        String throughputUnits = "KBps";
                        List<String> portsForThroughput = new ArrayList<String>();
                        portsForThroughput.add(tpdPort.getLpid().toString());
                        Response response = PortsCommunicator.getPortsThroughputStats(reqBaseURI, sessionToken,
                            systemWWN, portsForThroughput);
                        if (response.getStatusInfo().equals(Response.Status.OK)) {
                            List<PortThroughputStatsViewV1> portThroughputStatsViews =
                                (List<PortThroughputStatsViewV1>)response.getEntity();
                            if (!TPDCollectionUtil.nullOrEmpty(portThroughputStatsViews) &&
                                (portThroughputStatsViews.get(0).getTotalData() != null)) {
                                if (portThroughputStatsViews.get(0).getDataAvailable()) {
                                    throughput = portThroughputStatsViews.get(0).getTotalData().getValue();
                                    throughputUnits = portThroughputStatsViews.get(0).getTotalData().getUnits();
                                }
                            }
                        }

                        HostConnectionEditDialogDataPortsWrapperV1 portWrapper =
                            new HostConnectionEditDialogDataPortsWrapperV1();
                        portWrapper.setPort(tpdPort.getLpid().toString());
                        portWrapper.setWwn(getWWNOrMAC(tpdPort));
                        portWrapper.setHosts(tpdPort.getConnectedToCount());
                        portWrapper.setThroughput(throughput);
                        portWrapper.setThroughputUnits(throughputUnits);
                        // A port counts as persistent when it has a partner lpid.
                        portWrapper.setPersistentPort((tpdPort.getPartnerLpid() != null));
                        portWrapper.setType(tpdPort.getType().toString());
                        ports.add(portWrapper);
                    }
                }
            }
        }
        return ports;
    }

    /**
     * Returns the uppercase MAC address for ISCSI, FSIP and RCIP ports and the uppercase hex port
     * WWN for FC, SAS, RCFC, FCOE and CNA ports. A null address, a null port or any other type
     * gives an empty string.
     */
    private String getWWNOrMAC(TPDPort port) {
        String portWMWANC = "";
        if (port != null) {
            switch (port.getType()) {
                case ISCSI:
                    portWMWANC = (((TPDEthPort)port).getMACAddress() == null) ? "" :
                        ((TPDEthPort)port).getMACAddress().toUpperCase();
                    break;
                case FC:
                    portWMWANC = (((TPDSASPort)port).getPortWWN() == null) ? "" :
                        ((TPDSASPort)port).getPortWWN().toString(16).toUpperCase();
                    break;
                case CNA:
                    portWMWANC = (((TPDCNAPort)port).getPortWWN() == null) ? "" :
                        ((TPDCNAPort)port).getPortWWN().toString(16).toUpperCase();
                    break;
                case FSIP:
                    portWMWANC = (((TPDEthPort)port).getMACAddress() == null) ? "" :
                        ((TPDEthPort)port).getMACAddress().toUpperCase();
                    break;
                case SAS:
                    portWMWANC = (((TPDSASPort)port).getPortWWN() == null) ? "" :
                        ((TPDSASPort)port).getPortWWN().toString(16).toUpperCase();
                    break;
                case RCFC:
                    portWMWANC = (((TPDSASPort)port).getPortWWN() == null) ? "" :
                        ((TPDSASPort)port).getPortWWN().toString(16).toUpperCase();
                    break;
                case FCOE:
                    portWMWANC = (((TPDSASPort)port).getPortWWN() == null) ? "" :
                        ((TPDSASPort)port).getPortWWN().toString(16).toUpperCase();
                    break;
                case RCIP:
                    portWMWANC = (((TPDEthPort)port).getMACAddress() == null) ? "" :
                        ((TPDEthPort)port).getMACAddress().toUpperCase();
                    break;
                default:
                    break;
            }
        }
        return portWMWANC;
    }

    /**
     * Builds a device map centred on one host, in tiers from federations down to virtual volumes.
     * The host's parents are its port entries when it has paths and its host-set entries when it
     * belongs to sets; the system entry is used only when it has neither. The host entry must
     * exist before the exported volumes are added beneath it, and it becomes the map's origin.
     */
    @Override
    public DeviceMapIndex getHostMapIndex(UriInfo uriInfo, String sessionToken,
                                          String systemWWN,
                                          String hostUID, int childLimit, CapacityUnit capacityUnit)
            throws BaseException {
        // setup
        DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(new String[]{"federations",
                "hw-systems", "hw-controller-nodes", "hw-ports", "host-sets", "hosts", "vv-sets", "virtual-volumes"});

        // add system map entry w/ federations
        DeviceMapEntry systemEntry =
                SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN, mapIndex);

        // add host
        HostV1 hostResource = (HostV1) getApiObjects(capacityUnit).getWrapper(uriInfo.getBaseUri(), sessionToken,
                systemWWN, hostUID);
        // Parent entries are gathered first because addMapEntry takes the full parent list when
        // the host entry is created.
        List<DeviceMapEntry> hostParentEntries = new ArrayList<>();
        // add ports
        List<HostPathViewV1> hostPaths = hostResource.getHostPaths();
        if (hostPaths != null && !hostPaths.isEmpty()) {
            List<DeviceMapEntry> portEntries =
                    ProvisioningMapUtil.addNodesAndPorts(uriInfo, sessionToken, systemWWN, mapIndex, hostUID, systemEntry,
                            childLimit);
            hostParentEntries.addAll(portEntries);
        }

        // add host sets
        List<String> setUIDs = hostResource.getSetUIDs();
        if (setUIDs != null && !setUIDs.isEmpty()) {
            HostSetViewLogic hostSetLogic =
                    (HostSetViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST,
                            HostSetViewLogic.class);
            List<DeviceGet> hostSetResources = new ArrayList<>();
            for (String setUID : setUIDs) {
                hostSetResources.add(hostSetLogic.getObjectSetWrapper(uriInfo.getBaseUri(), sessionToken,
                        systemWWN, setUID, capacityUnit));
            }
            List<DeviceMapEntry> hostSetEntries =
                    MapUtil.addMapEntries(mapIndex, hostSetResources, childLimit,
                            uriInfo, systemEntry);
            hostParentEntries.addAll(hostSetEntries);
        } else if (hostParentEntries.isEmpty()) {
            // port and host set are empty, add to root device
            hostParentEntries.add(systemEntry);
        }
        DeviceMapEntry hostMapEntry = MapUtil.addMapEntry(mapIndex, hostResource, uriInfo,
                hostParentEntries.toArray(new DeviceMapEntry[hostParentEntries.size()]));

        // add volumes
        VolumeViewLogic volumeLogic =
                (VolumeViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST, VolumeViewLogic.class);

        // Exported volumes come from the latest VolumeViewLogic module and are attached under the
        // host entry, limited by childLimit.
        List<VolumeV1> volumeResources =
                volumeLogic.getExportedVolumeWrappers(uriInfo.getBaseUri(), sessionToken,
                        systemWWN, hostUID, capacityUnit);

        MapUtil.addMapEntries(mapIndex, volumeResources, childLimit, uriInfo, hostMapEntry);

        mapIndex.setOriginURI(hostMapEntry.getUri());
        return mapIndex;
    }

    /**
     * Returns only hosts with at least one host path; hosts with a null or empty path list are
     * dropped.
     */
    @Override
    public List<HostV1> getHostWrappersWithPaths(URI reqBaseURI, String sessionToken,
                                                 String systemWWN, CapacityUnit capacityUnit)
            throws BaseException {

        List<HostV1> allHosts = getApiObjects(capacityUnit)
                .getWrappers(reqBaseURI, sessionToken, systemWWN);

        return allHosts.stream().filter(h -> h.getHostPaths() != null && !h.getHostPaths().isEmpty())
                .collect(Collectors.toList());
    }

    /**
     * Maps each host whose domain matches the requested one to a compact view with name, UID, set
     * names, OS, paths and export count. The count is the size of the exported volume UID list, or
     * 0 when it is null.
     */
    @Override
    public List<HostAEViewV1> getHostAEViewWrappers(URI reqBaseURI, String sessionToken,
                                                    String systemWWN, String domain, CapacityUnit capacityUnit)
            throws BaseException {
        List<HostAEViewV1> hostAEWrappers = new ArrayList<>();
        List<HostV1> hostWrappers = getHostWrappers(reqBaseURI, sessionToken,
                systemWWN, capacityUnit);
        if (hostWrappers != null) {
            // Any exception inside the lambda is rethrown as RuntimeException, because the
            // Consumer passed to forEach cannot declare checked exceptions.
            hostWrappers.stream().forEach(hostWrapper -> {
                if (isDomainMatch(reqBaseURI, sessionToken, systemWWN, hostWrapper.getDomain(), domain)) {
                    HostAEViewWrapperV1 wrapper = new HostAEViewWrapperV1(hostWrapper.getName(),
                            hostWrapper.getUID(),
                            hostWrapper.getSetNames());
                    try {
                        String os = hostWrapper.getDescriptors() != null ? hostWrapper.getDescriptors().getOS() : null;
                        List<HostPathViewV1> hostPaths = hostWrapper.getHostPaths();
                        Integer volumeExportedCount = hostWrapper.getExportedVolumeUids() != null ?
                                hostWrapper.getExportedVolumeUids().size() : 0;
                        wrapper.setExports(volumeExportedCount)
                                .setHostOS(os)
                                .setHostPaths(hostPaths);
                        hostAEWrappers.add(wrapper);
                    } catch (Exception ex) {
                        throw new RuntimeException(ex);
                    }
                }
            });
        }
        return hostAEWrappers;
    }

    /**
     * An empty host domain is replaced by a fixed placeholder before comparison, so a request for
     * that placeholder matches hosts with no domain. A domain-set reference, other than the one
     * excluded set name, matches when the set's member names contain the requested domain. For
     * example, "set:ds1" with members d1 and d2 matches a request for "d2".
     */
    private boolean isDomainMatch(URI reqBaseURI, String sessionToken, String systemWWN, String hostDomain,
                                  String domainName) {
        if (StringUtils.isEmpty(hostDomain)) {
            hostDomain = "DOMAIN_###_NONE";
        }
        if (hostDomain.equals(domainName)) {
            return true;
        } else if (hostDomain.startsWith("set:") &&
                !hostDomain.equals("set:.sys_federation_domain_set")) {
            String domainSetName = hostDomain.substring(4);
            ObjectSetV1 domainSet = ObjectSetCommunicator.findObjectSetByName(reqBaseURI, sessionToken, systemWWN,
                    domainSetName, ObjectSetType.DOMAIN.toString());
            // A set that cannot be found, or one with null members, is treated as empty, and the
            // method returns false.
            List<String> domainNames = (domainSet != null && domainSet.getMemberNames() != null) ?
                    domainSet.getMemberNames() : new ArrayList<>();
            if (domainNames.contains(domainName)) {
                return true;
            }
        }
        return false;
    }
}
