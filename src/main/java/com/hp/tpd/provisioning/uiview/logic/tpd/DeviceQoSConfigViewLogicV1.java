/*
 * Builds the data behind the QoS rule dialogs and the QoS device map for the UI, on top of the
 * inherited QoS logic. Create dialog data walks each system that DialogData returns. For each, it
 * drops domains and volume sets that already carry a rule, builds the target choices, reads
 * numeric limits from the array's interface tracker, and sets latency bounds by array version.
 * Update, delete and enable/disable dialogs start from rule UIDs: update reads the device-side
 * rule object directly, while the others go through the inherited API object lookup.
 * getPriorityTypesList turns the array's allowed priority values into a selector that both create
 * and update use. The map index links system, rule, target and the target's volumes.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.logic.util.dialogdata.DialogData;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.DomainViewWrapperV1;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapEntryValidator;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.objectset.intercomm.ObjectSetCommunicator;
import com.hp.tpd.objectset.uiview.v1.model.ObjectSetViewV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.provisioning.logic.tpd.DeviceQoSConfigLogicV1;
import com.hp.tpd.provisioning.uiview.logic.interfaces.QoSConfigViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeSetViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VolumeViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigDeleteDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigDialogDataSystemV1;
import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigEnableDisableDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.qos.QoSConfigUpdateDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.qos.QoSConfigDeleteDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.qos.QoSConfigDialogDataSystemWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.qos.QoSConfigDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.qos.QoSConfigEnableDisableDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.qos.QoSConfigUpdateDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.qos.QoSConfigV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.security.intercomm.DomainCommunicator;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.definition.operation.provisioning.TPDSetQosDef;
import com.tpd.inform.comm.tcl.tracker.TPDTclDataTrackerFactory;
import com.tpd.inform.comm.tcl.tracker.TPDTclInterfaceDataTracker;
import com.tpd.inform.data.array.TPDLicense;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.opdef.TPDParamXlatList;
import com.tpd.inform.data.provisioning.TPDQos;
import com.tpd.inform.data.util.TPDCalculateUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * Extends the base QoS logic so that the inherited getApiObjects and getQoSConfigWrapperByUID
 * lookups serve the view methods below.
 */
public class DeviceQoSConfigViewLogicV1 extends DeviceQoSConfigLogicV1
        implements QoSConfigViewLogic {
    /**
     * Fetched once when the instance is built, and reused by the create dialog for every hasQos
     * check across all systems.
     */
    private final TPDProvisioningManagerIfc provManager = TPDApi.getInstance()
            .getProvisioningManager();

    /**
     * Returns one entry per system that DialogData reports for the QoS create operation, each
     * trimmed to targets that have no rule yet. Device lookups run per system, per domain and per
     * volume set, so cost grows with all three.
     */
    @Override
    public QoSConfigDialogDataV1 getDialogDataForQoSConfigCreate(URI reqBaseURI, String sessionToken)
            throws BaseException, TPDException {
        QoSConfigDialogDataWrapperV1 wrapper = new QoSConfigDialogDataWrapperV1();
        List<QoSConfigDialogDataSystemV1> allSystems = DialogData.getSystemsWithDomains(reqBaseURI,
                sessionToken, TPDOperation.QOS_CREATE, QoSConfigDialogDataSystemV1.class,
                QoSConfigDialogDataSystemWrapperV1.class, DomainViewV1.class,
                DomainViewWrapperV1.class);
        for (QoSConfigDialogDataSystemV1 system : allSystems) {
            // Drop the "no domain" placeholder and domains that already have a QoS rule
            ListIterator<DomainViewV1> domainsIter = system.getDomains().listIterator();
            while (domainsIter.hasNext()) {
                DomainViewV1 domain = domainsIter.next();
                // The iterator's own remove is used so entries can be dropped during the walk
                // without a ConcurrentModificationException. The continue skips the hasQos lookup
                // for the placeholder.
                if (domain.getDomain().equals("DOMAIN_###_NONE")) {
                    domainsIter.remove();
                    continue;
                }
                if (provManager.hasQos(system.getSystemWWN(), domain.getDomain())) {
                    domainsIter.remove();
                }
            }
            List<String> volumeSetNames = new ArrayList<>();
            List<ObjectSetV1> volumeSets = new ArrayList<>();
            // Every volume set on the system is fetched, and then only the names with no rule yet
            // are offered. A system with no volume sets yields an empty list.
            volumeSets = ObjectSetCommunicator.getObjectSets(reqBaseURI, sessionToken,
                    system.getSystemWWN(), ObjectSetType.VOLUME.toString());
            for (ObjectSetV1 volumeSet : volumeSets) {
                if (!provManager.hasQos(system.getSystemWWN(), volumeSet.getName())) {
                    volumeSetNames.add(volumeSet.getName());
                }
            }
            system.setVolumeSetNames(volumeSetNames);
            // This code treats a rule stored under the name all_others as the system-wide rule.
            // The flag tells the dialog whether one already exists.
            boolean hasAllOthersRule = provManager.hasQos(system.getSystemWWN(),
                    "all_others");
            system.setHasAllOthersRule(hasAllOthersRule);
            List<SelectorDataV1> targetList = new ArrayList<>();
            targetList.add(new SelectorDataWrapperV1(
                    ViewUtils.localizedString("QoSConfigs.qosTargetVvset", "Virtual Volume Set"),
                    "vvset"));
            // The domain choice is offered only when the array license has domains enabled, so the
            // list holds either two or three entries.
            if (hasDomainLicense(system)) {
                targetList.add(new SelectorDataWrapperV1(
                        ViewUtils.localizedString("QoSConfigs.qosTargetDomain", "Domain"),
                        "domain"));
            }
            targetList.add(new SelectorDataWrapperV1(
                    ViewUtils.localizedString("QoSConfigs.qosTargetSystem", "System"),
                    "sys"));
            // What default index 1 selects depends on the license. With domains the list is vvset,
            // domain, sys, and Domain is preselected. Without domains it is vvset, sys, and System
            // is preselected.
            SelectorWrapperV1 targetTypes = new SelectorWrapperV1(targetList,
                    1);
            system.setTargetTypes(targetTypes);
            TPDTclInterfaceDataTracker ifcTracker = TPDTclDataTrackerFactory.getInstance()
                    .getIfcTracker(system.getSystemWWN());
            // Limits come from numeric constants of the array's interface tracker. The allothers
            // minimum is applied only to the system-type target, while other targets get a minimum
            // goal of 0.
            system.setMinIopsMinGoalSystemType(
                    ifcTracker.getNumericConstant("min_qos_iops_allothers")
                            .longValue());
            system.setMinIopsMinGoal(0L);
            system.setMaxIopsMaxLimit(
                    ifcTracker.getNumericConstant("max_qos_iops").longValue());
            // Bandwidth constants are divided by 1000 using long division, so a constant of
            // 2,500,999 becomes 2,500 and the remainder is dropped.
            system.setMinBandwidthMinGoalSystemType(
                    ifcTracker.getNumericConstant("min_qos_bw_allothers").longValue() / 1000L);
            system.setMinBandwidthMinGoal(0L);
            system.setMaxBandwidthMaxLimit(
                    ifcTracker.getNumericConstant("max_qos_bw").longValue() / 1000L);
            // The array lookup must resolve for this WWN, because its version chooses the latency
            // bounds below.
            TPDStorageArray array = TPDApi.getStorageArrayByUID(system.getSystemWWN());
            system.setMaxLatencyGoal(10000.0);
            // Arrays at version 3.2.2 or later accept latency goals from 0.5 and allow decimals.
            // Older arrays start at 1.0 and allow whole values only. The upper bound of 10000.0 is
            // the same for both.
            if (array.getVersion()
                    .greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2"))) {
                system.setMinLatencyGoal(0.5);
                system.setAllowDecimalValueForLatencyGoal(true);
            } else {
                system.setMinLatencyGoal(1.0);
                system.setAllowDecimalValueForLatencyGoal(false);
            }
        }
        wrapper.setSystems(allSystems);
        // Priority choices come only from the first system and are shared by every system in the
        // dialog. With no systems, no priority choices are set.
        if (!allSystems.isEmpty()) {
            wrapper.setPriorityTypes(getPriorityTypesList(allSystems.get(0).getSystemWWN(), null));
        }
        return wrapper;
    }

    /**
     * Returns false when the array lookup returns null or the array has no license. A TPDException
     * from the lookup is rethrown wrapped in BaseException, so callers see a single exception
     * type.
     */
    private boolean hasDomainLicense(StorageSystemViewV1 system) throws BaseException {
        boolean domainLicenseExists = false;
        TPDStorageArray array = null;
        try {
            array = TPDApi.getStorageArrayByUID(system.getSystemWWN());
        } catch (TPDException ex) {
            throw new BaseException(ex);
        }
        if (array != null) {
            TPDLicense license = array.getLicense();
            if (license != null && license.isDomainsEnabled()) {
                domainLicenseExists = true;
            }
        }
        return domainLicenseExists;
    }

    /**
     * A null or empty UID list gives an empty rule list rather than an error. Otherwise each UID
     * is resolved in order through the inherited API objects and cast to QoSConfigV1. A duplicate
     * UID therefore appears twice, and a UID of another object type fails the cast.
     */
    @Override
    public QoSConfigDeleteDialogDataV1 getDialogDataForQoSConfigDelete(URI reqBaseURI,
            String sessionToken, List<String> uidsList) throws BaseException, TPDException {
        QoSConfigDeleteDialogDataWrapperV1 wrapper = new QoSConfigDeleteDialogDataWrapperV1();
        List<QoSConfigV1> qosConfigs = new ArrayList<QoSConfigV1>();
        if ((uidsList != null) && (!uidsList.isEmpty())) {
            for (String uid : uidsList) {
                QoSConfigV1 qosConfigWrapper =
                        (QoSConfigV1)getApiObjects().getWrapperWithUID(reqBaseURI, sessionToken,
                                uid);
                qosConfigs.add(qosConfigWrapper);
            }
        }
        wrapper.setQosConfigs(qosConfigs);
        return wrapper;
    }

    /**
     * The UID is resolved against the provisioning manager and cast to TPDQos, so it must name a
     * QoS rule. The rule's array UID then drives every per-array lookup below.
     */
    @Override
    public QoSConfigUpdateDialogDataV1 getDialogDataForQoSConfigUpdate(URI reqBaseURI,
            String sessionToken, String qosConfigUID) throws BaseException, TPDException {
        TPDBaseObject config =
                TPDApi.getInstance().getProvisioningManager().getObject(qosConfigUID);
        TPDStorageArray array = TPDApi.getStorageArrayByUID(config.getArrayUID());
        QoSConfigUpdateDialogDataV1 wrapper =
                new QoSConfigUpdateDialogDataWrapperV1((TPDQos)config, array);
        // Passing the rule's current priority as the default preselects it. For example, a rule at
        // high on an array reporting normal, high, low gets index 1.
        wrapper.setPriorityTypes(getPriorityTypesList(config.getArrayUID(),
                ((TPDQos)config).getPriority().getShortDescription()));
        TPDTclInterfaceDataTracker ifcTracker =
                TPDTclDataTrackerFactory.getInstance().getIfcTracker(config.getArrayUID());
        // Applies the same limits and latency rules as the create dialog, but taken from the
        // rule's own array rather than from each listed system.
        wrapper.setMinIopsMinGoalSystemType(
                ifcTracker.getNumericConstant("min_qos_iops_allothers").longValue());
        wrapper.setMinIopsMinGoal(0L);
        wrapper.setMaxIopsMaxLimit(
                ifcTracker.getNumericConstant("max_qos_iops").longValue());
        wrapper.setMinBandwidthMinGoalSystemType(
                ifcTracker.getNumericConstant("min_qos_bw_allothers").longValue() / 1000L);
        wrapper.setMinBandwidthMinGoal(0L);
        wrapper.setMaxBandwidthMaxLimit(
                ifcTracker.getNumericConstant("max_qos_bw").longValue() / 1000L);
        wrapper.setMaxLatencyGoal(10000.0);
        if (array.getVersion()
                .greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2"))) {
            wrapper.setMinLatencyGoal(0.5);
            wrapper.setAllowDecimalValueForLatencyGoal(true);
        } else {
            wrapper.setMinLatencyGoal(1.0);
            wrapper.setAllowDecimalValueForLatencyGoal(false);
        }
        return wrapper;
    }

    /**
     * Builds the selector in the order the array reports its allowed priorities, keeping only
     * normal, high and low (compared case-insensitively) and localizing their labels. Other
     * options are skipped. The index stays 0 when defaultPriority is null or matches none of the
     * kept entries. For example, an array reporting low then normal, with default normal, gives
     * index 1.
     */
    private SelectorWrapperV1 getPriorityTypesList(String systemWWN, String defaultPriority) {
        List<SelectorDataV1> priorityList = new ArrayList<SelectorDataV1>();
        int defaultIndex = 0;
        // The cast requires that the allowed values for the priority parameter come back as a
        // translation list whose entries expose a command option.
        TPDParamXlatList allowedPriorities =
                (TPDParamXlatList)TPDSetQosDef.PRIORITY.getAllowedValues(systemWWN);
        for (TPDOpXlatType allowedPriority : allowedPriorities.getValues()) {
            if (allowedPriority.getCmdOption()
                    .equalsIgnoreCase("normal")) {
                priorityList.add(new SelectorDataWrapperV1(
                        ViewUtils.localizedString("QoSConfigs.qosPriorityNormal", "Normal"),
                        "normal"));
                if ((defaultPriority != null)
                        && (defaultPriority.equalsIgnoreCase("normal"))) {
                    defaultIndex = priorityList.size() - 1;
                }
            } else if (allowedPriority.getCmdOption()
                    .equalsIgnoreCase("high")) {
                priorityList.add(new SelectorDataWrapperV1(
                        ViewUtils.localizedString("QoSConfigs.qosPriorityHigh", "High"),
                        "high"));
                if ((defaultPriority != null)
                        && (defaultPriority.equalsIgnoreCase("high"))) {
                    defaultIndex = priorityList.size() - 1;
                }
            } else if (allowedPriority.getCmdOption()
                    .equalsIgnoreCase("low")) {
                priorityList.add(new SelectorDataWrapperV1(
                        ViewUtils.localizedString("QoSConfigs.qosPriorityLow", "Low"),
                        "low"));
                if ((defaultPriority != null)
                        && (defaultPriority.equalsIgnoreCase("low"))) {
                    defaultIndex = priorityList.size() - 1;
                }
            }
        }
        SelectorWrapperV1 priorityTypes = new SelectorWrapperV1(priorityList, defaultIndex);
        return priorityTypes;
    }

    /**
     * Uses the same lookup as the delete dialog: null or empty input gives an empty list, and each
     * UID is resolved in order and cast to QoSConfigV1.
     */
    @Override
    public QoSConfigEnableDisableDialogDataV1 getDialogDataForQoSConfigEnableDisable(URI reqBaseURI,
            String sessionToken, List<String> uidsList) throws BaseException, TPDException {
        QoSConfigEnableDisableDialogDataWrapperV1 wrapper =
                new QoSConfigEnableDisableDialogDataWrapperV1();
        List<QoSConfigV1> qosConfigs = new ArrayList<QoSConfigV1>();
        if ((uidsList != null) && (!uidsList.isEmpty())) {
            for (String uid : uidsList) {
                QoSConfigV1 qosConfigWrapper =
                        (QoSConfigV1)getApiObjects().getWrapperWithUID(reqBaseURI, sessionToken,
                                uid);
                qosConfigs.add(qosConfigWrapper);
            }
        }
        wrapper.setQosConfigs(qosConfigs);
        return wrapper;
    }

    /**
     * Builds the map around one rule. The system and federation entries are added first, then the
     * rule under the system, then the target and its volumes under the rule. childLimit is passed
     * to every bulk add of volumes.
     */
    @Override
    public DeviceMapIndex getQoSConfigMapIndex(UriInfo uriInfo, String sessionToken,
                                               String systemWWN, String qosConfigUID,
                                               int childLimit, CapacityUnit capacityUnit)
                                                       throws BaseException {
        DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper("federations", "hw-systems",
                "qos-configs", "vv-sets", "domains", "virtual-volumes");
        DeviceMapEntry systemEntry = SystemMapUtil.addSystemAndFederationToMap(uriInfo,
                sessionToken, systemWWN, mapIndex);
        final QoSConfigV1 qosConfigResource = this.getQoSConfigWrapperByUID(uriInfo.getBaseUri(),
                sessionToken, systemWWN, qosConfigUID);
        final DeviceMapEntry qosConfigEntry = MapUtil.addMapEntry(mapIndex, qosConfigResource,
                uriInfo, systemEntry);
        VolumeViewLogic volumeLogic = ServerResource.getLogicModule(ApiVersion.LATEST,
                VolumeViewLogic.class);
        // At most one branch runs. A rule that reports none of the three target types gets only
        // the system, federation and rule entries.
        if (qosConfigResource.isVolumeSetTarget()) {
            VolumeSetViewLogic volumeSetViewLogic = ServerResource.getLogicModule(
                    ApiVersion.LATEST, VolumeSetViewLogic.class);
            ObjectSetViewV1 volumeSetResource = volumeSetViewLogic.getObjectSetWrapper(
                    uriInfo.getBaseUri(), sessionToken, systemWWN, qosConfigResource.getTargetUid(),
                    capacityUnit);
            DeviceMapEntry volumeSetMapEntry = MapUtil.addMapEntry(mapIndex, volumeSetResource,
                    uriInfo, qosConfigEntry);
            // For a volume set target, only the volumes in that set are fetched, so no validator
            // is needed when linking them under the set entry.
            List<VolumeV1> volumeResources = volumeLogic.getVolumeWrappers(uriInfo.getBaseUri(),
                    sessionToken, systemWWN, volumeSetResource.getUID(), capacityUnit);
            MapUtil.addMapEntries(mapIndex, volumeResources, childLimit, uriInfo,
                    volumeSetMapEntry);
        } else if (qosConfigResource.isDomainTarget()) {
            final DeviceGet domainResource = DomainCommunicator.getDomainView(uriInfo.getBaseUri(),
                    sessionToken, systemWWN, qosConfigResource.getTargetUid());
            DeviceMapEntry domainMapEntry = MapUtil.addMapEntry(mapIndex, domainResource, uriInfo,
                    qosConfigEntry);
            // For a domain target, all volumes on the system are fetched and then filtered by the
            // validator below, so the cost follows the system's total volume count.
            List<VolumeV1> volumeResources = volumeLogic.getVolumeWrappers(uriInfo.getBaseUri(),
                    sessionToken, systemWWN, capacityUnit);
            MapUtil.addMapEntries(mapIndex, volumeResources, childLimit, uriInfo, domainMapEntry,
                    new MapEntryValidator<VolumeV1>() {
                        @Override
                        public boolean isChild(VolumeV1 childResource, String parentUID) {
                            // Volumes are matched to the domain by name
                            return StringUtils.equals(childResource.getDomain(),
                                    domainResource.getName());
                        }
                    });
        } else if (qosConfigResource.isSystemTarget()) {
            // A system target carries the UIDs of the volumes it covers. All system volumes are
            // fetched, and only those whose UID is in this set are linked directly under the rule.
            // The set is final so that the anonymous validator can read it.
            final Set<String> systemTargetVolumeUIDs =
                    qosConfigResource.getSystemTargetVolumeUidsSet();
            List<VolumeV1> volumeResources = volumeLogic.getVolumeWrappers(uriInfo.getBaseUri(),
                    sessionToken, systemWWN, capacityUnit);
            MapUtil.addMapEntries(mapIndex, volumeResources, childLimit, uriInfo, qosConfigEntry,
                    new MapEntryValidator<VolumeV1>() {
                        @Override
                        public boolean isChild(VolumeV1 childResource, String parentUID) {
                            return systemTargetVolumeUIDs.contains(childResource.getUID());
                        }
                    });
        }
        qosConfigResource.getTargetType();
        // Set after all entries exist, so the returned index's origin is the rule's own entry.
        mapIndex.setOriginURI(qosConfigEntry.getUri());
        return mapIndex;
    }
}
