/*
 * Builds view data for AO configuration dialogs and a relationship map linking a system, one AO
 * configuration, the CPGs named by its tiers and the volumes in those CPGs. The create dialog
 * fetches systems with their domains and gives each domain the CPGs of its system, keyed by the
 * system WWN. The edit and schedule dialogs look the configuration up by UID and wrap it. The map
 * method fills one DeviceMapIndexWrapper in a fixed order: system and federation, the AO config
 * under the system, tier CPGs under the AO config, then volumes under the CPGs they use, matched
 * by CPG ID.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.logic.util.dialogdata.DialogData;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapEntryValidator;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.provisioning.logic.tpd.DeviceAOConfigLogicV1;
import com.hp.tpd.provisioning.uiview.logic.interfaces.AOConfigViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.CpgViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigDomainViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigScheduleDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigSystemViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigUpdateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.cpg.CpgViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.ao.AOConfigDomainViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.ao.AOConfigScheduleDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.ao.AOConfigSystemViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.ao.AOConfigUpdateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigTierV1;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

/**
 * Implementation of AOConfigViewLogic with device specific behavior.
 */
public class DeviceAOConfigViewLogicV1 extends DeviceAOConfigLogicV1 implements AOConfigViewLogic {

    @SuppressWarnings("unused")
    private final TPDProvisioningManagerIfc provManager;

    public DeviceAOConfigViewLogicV1() {
        provManager = TPDApi.getInstance().getProvisioningManager();
    }

    /**
     * Supplies the GetAOConfigViewApiObjects for a capacity unit; getAoConfigMapIndex calls
     * getWrapper on it to fetch the AO configuration resource.
     */
    @Override
    protected GetAOConfigViewApiObjects getApiObjects(CapacityUnit capacityUnit) {
        return new GetAOConfigViewApiObjects(capacityUnit);
    }

    /**
     * Lists systems with their domains for the AO_CREATE operation, built with the AOConfig system
     * and domain view and wrapper classes so that each domain can take a CPG list.
     */
    @Override
    public List<AOConfigSystemViewV1> getDialogDataForAOConfigCreate(URI reqBaseURI, String sessionToken)
            throws BaseException, TPDException {
        List<AOConfigSystemViewV1> allSystems = DialogData.<AOConfigSystemViewV1, AOConfigDomainViewV1> getSystemsWithDomains(
                reqBaseURI, sessionToken, TPDOperation.AO_CREATE, AOConfigSystemViewV1.class,
                AOConfigSystemViewWrapperV1.class, AOConfigDomainViewV1.class, AOConfigDomainViewWrapperV1.class);
        // Set CPGs for each domain object.
        for (StorageSystemViewV1 system : allSystems) {
            // The cast relies on getSystemsWithDomains having been given
            // AOConfigDomainViewWrapperV1 as the domain wrapper class; a domain of any other type
            // would raise ClassCastException.
            for (DomainViewV1 domain : system.getDomains()) {
                ((AOConfigDomainViewWrapperV1) domain).setCpgs(system.getSystemWWN());
            }
        }
        return allSystems;
    }

    @Override
    public AOConfigUpdateDialogDataViewV1 getDialogDataForAOConfigEdit(String aoconfigUID)
            throws BaseException, TPDException {
        // The object is fetched by UID from the provisioning manager; the cast expects the UID to
        // name an AO configuration, and any other object type raises ClassCastException.
        TPDBaseObject config = TPDApi.getInstance().getProvisioningManager().getObject(aoconfigUID);
        AOConfigUpdateDialogDataViewV1 wrapper = new AOConfigUpdateDialogDataViewWrapperV1(
                (TPDAOConfiguration) config);
        return wrapper;
    }

    @Override
    public AOConfigScheduleDialogDataViewV1 getDialogDataForAOConfigCreateWithSchedule(String systemWWN,
            List<String> cpgNames)
            throws BaseException, TPDException {
        // Nothing is read from the device here; the wrapper is built directly from the given
        // system WWN and CPG names.
        AOConfigScheduleDialogDataViewV1 wrapper = new AOConfigScheduleDialogDataViewWrapperV1(systemWWN, cpgNames);
        return wrapper;
    }

    @Override
    public AOConfigScheduleDialogDataViewV1 getDialogDataForAOConfigSchedule(String aoconfigUID)
            throws BaseException, TPDException {
        // Same lookup as the edit dialog, but the configuration is wrapped for the schedule dialog
        // instead.
        TPDBaseObject config = TPDApi.getInstance().getProvisioningManager().getObject(aoconfigUID);
        AOConfigScheduleDialogDataViewV1 wrapper = new AOConfigScheduleDialogDataViewWrapperV1(
                (TPDAOConfiguration) config);
        return wrapper;
    }

    @Override
    public DeviceMapIndex getAoConfigMapIndex(UriInfo uriInfo, String sessionToken, String systemWWN,
            String aoConfigUID, int childLimit, CapacityUnit capacityUnit)
            throws BaseException {
        // The index is created with five category names covering the resource kinds this method
        // adds: federation and system from SystemMapUtil, then AO config, CPGs and volumes.
        DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(new String[] {
                "federations", "hw-systems", "ao-configs", "cpgs", "virtual-volumes"
        });
        // Add system and federation entries.
        DeviceMapEntry systemEntry = SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN,
                mapIndex);
        // Get AO config resource.
        AOConfigV1 aoConfigResource = getApiObjects(capacityUnit).getWrapper(uriInfo.getBaseUri(), sessionToken,
                systemWWN, aoConfigUID);
        // Add AO config entry.
        DeviceMapEntry aoConfigEntry = MapUtil.addMapEntry(mapIndex, aoConfigResource, uriInfo, systemEntry);
        // Get CPG resources.
        CpgViewLogic cpgViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, CpgViewLogic.class);
        // Collects at most three CPGs, one for each of tiers 0, 1 and 2; addCpgResource adds
        // nothing for a tier that is null or has no CPG UID, so this list may end up empty.
        List<CpgViewV1> cpgResources = new ArrayList<>();
        addCpgResource(cpgResources, cpgViewLogic, uriInfo, sessionToken, systemWWN, capacityUnit,
                aoConfigResource.getTier0());
        addCpgResource(cpgResources, cpgViewLogic, uriInfo, sessionToken, systemWWN, capacityUnit,
                aoConfigResource.getTier1());
        addCpgResource(cpgResources, cpgViewLogic, uriInfo, sessionToken, systemWWN, capacityUnit,
                aoConfigResource.getTier2());
        // Add CPG entries, volume entries, and relationships.
        if (!cpgResources.isEmpty()) {
            // Maps each CPG UID to its numeric ID; volume lookup iterates these UIDs, and the
            // validator below uses the IDs to match volumes against their parent CPG entry.
            Map<String, Long> cpgUid2id = cpgResources.stream().collect(
                    Collectors.toMap(DeviceGet::getUID, DeviceGet::getId));
            // CPG entries become children of the AO config entry, and the returned entries are the
            // parents offered to the volumes below.
            List<DeviceMapEntry> cpgEntries = MapUtil.addMapEntries(mapIndex, cpgResources, childLimit, uriInfo,
                    aoConfigEntry);
            // Get volume resources.
            Set<VolumeV1> volumeResources = new HashSet<VolumeV1>();
            // Volumes from all CPGs go into one HashSet before being listed, so a volume returned
            // for two CPGs is merged as far as VolumeV1 equality allows.
            VolumeViewLogic volumeViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, VolumeViewLogic.class);
            for (String cpgUID : cpgUid2id.keySet()) {
                volumeResources.addAll(volumeViewLogic.getVolumeWrappersForCpg(uriInfo.getBaseUri(), sessionToken,
                        systemWWN, cpgUID, capacityUnit));
            }
            // Add volume entries and relationships.
            MapUtil.addMapEntries(mapIndex, volumeResources.stream().collect(Collectors.toList()), childLimit, uriInfo,
                    cpgEntries, new MapEntryValidator<VolumeV1>() {
                        // A volume belongs under a CPG entry when it is not a virtual copy and its
                        // user CPG ID or copy CPG ID equals that CPG's ID; for example, a volume
                        // with user CPG 3 and copy CPG 5 is linked under both CPG 3 and CPG 5.
                        @Override
                        public boolean isChild(VolumeV1 childResource, String parentUID) {
                            // Exclude snapshots.
                            if (childResource.isVirtualCopy()) {
                                return false;
                            } else {
                                // parentUID is looked up in cpgUid2id, which holds the UIDs of the
                                // CPGs added above.
                                long cpgID = cpgUid2id.get(parentUID);
                                return childResource.getUserCpgID() == cpgID || childResource.getCopyCpgID() == cpgID;
                            }
                        }
                    });
        }
        // The AO config entry, not the system entry, is recorded as the map's origin.
        mapIndex.setOriginURI(aoConfigEntry.getUri());
        return mapIndex;
    }

    /**
     * Appends the CPG named by one tier, fetched with the caller's capacity unit; for an AO config
     * with only tier 1 set, the three calls add one CPG.
     */
    private void addCpgResource(List<CpgViewV1> cpgResources, CpgViewLogic cpgViewLogic, UriInfo uriInfo,
            String sessionToken, String systemWWN, CapacityUnit capacityUnit, AOConfigTierV1 aoConfigTier)
            throws BaseException {
        if (aoConfigTier == null) {
            return;
        }
        String cpgUID = aoConfigTier.getCpgUID();
        if (cpgUID == null) {
            return;
        }
        cpgResources.add(cpgViewLogic.getCpg(uriInfo.getBaseUri(), sessionToken, systemWWN, cpgUID, capacityUnit));
    }
}
