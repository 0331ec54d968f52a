/*
 * Supplies the data for the AO schedule dialog: fixed defaults, localized selector lists and, on
 * arrays new enough, selectors for filtering by volume or volume set. One constructor starts from
 * a system WWN and a list of CPG names. The other starts from an existing AO configuration and
 * uses its non-empty tier CPG names as the list. The filter selectors are built once, on the first
 * call to any of the three filter getters, from the array's base volumes whose user CPG is in that
 * list. After that, all three getters return the cached results.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.ao;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigScheduleDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.TPDVolumeType;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Data wrapper class for AOConfigs Schedule dialog.
 *
 */
public class AOConfigScheduleDialogDataViewWrapperV1 extends DeviceGetClient implements AOConfigScheduleDialogDataViewV1 {

    TPDStorageArray array;
    TPDAOConfiguration aoConfig;
    TPDVersion currentVersion;
    /**
     * Names of the CPGs chosen for the schedule. initializeFilterBy keeps only volumes whose user
     * CPG name appears here, compared as exact strings.
     */
    List<String> cpgNamesList;
    /**
     * Top-level filter choice. It is null until initializeFilterBy runs, and it stays null when
     * the array does not support filtering.
     */
    SelectorWrapperV1 filterByTypes;
    /**
     * Volume name choices. This is null when filtering is unsupported or when no matching base
     * volume was found.
     */
    SelectorWrapperV1 volumeNames;
    SelectorWrapperV1 volumeSetNames;

    /**
     * Guards initializeFilterBy so the volume scan runs at most once per instance. The three
     * filter fields are meaningful only after this flag is set.
     */
    boolean isFilterByInitialized;

    /**
     * This CTOR will configure a new AO Schedule that is not tied to an existing AO Config object.
     *
     * @param systemWWN
     *            WWN id of the system
     */
    public AOConfigScheduleDialogDataViewWrapperV1(String systemWWN, List<String> cpgNames) {

        cpgNamesList = new ArrayList<>();
        isFilterByInitialized = false;
        // With no configuration, getDomain and getName both return null.
        aoConfig = null;
        array = SystemUtil.getStorageArray(systemWWN);

        // A null or empty cpgNames leaves the list empty. No volume can then match, and the filter
        // offers only the None entry.
        if (!TPDCollectionUtil.nullOrEmpty(cpgNames)) {
            cpgNamesList.addAll(cpgNames);
        }
    }

    /**
     * Builds the dialog from an existing AO configuration. A null config also leaves array null,
     * which makes the dialog unlicensed and disables filtering.
     */
    public AOConfigScheduleDialogDataViewWrapperV1(TPDAOConfiguration config) {
        cpgNamesList = new ArrayList<>();
        isFilterByInitialized = false;
        aoConfig = config;

        if (aoConfig != null) {
            String systemWWN = aoConfig.getArrayUID();
            array = SystemUtil.getStorageArray(systemWWN);
            // Tier names are added in the order 0, 1, 2, skipping null or empty ones. For example,
            // a config with only tiers 0 and 2 named yields a two-name list.
            if (StringUtils.isNotEmpty(config.getTier0cpgName())) {
                cpgNamesList.add(config.getTier0cpgName());
            }

            if (StringUtils.isNotEmpty(config.getTier1cpgName())) {
                cpgNamesList.add(config.getTier1cpgName());
            }

            if (StringUtils.isNotEmpty(config.getTier2cpgName())) {
                cpgNamesList.add(config.getTier2cpgName());
            }
        }
    }

    @Override
    public boolean getIsLicensed() {
        // Both the array and its license must be present. Otherwise the dialog reports unlicensed,
        // which in turn makes getAnalyzeOnly return true.
        return (array != null && array.getLicense() != null ? array.getLicense().isAOEnabled() : false);
    }

    @Override
    public boolean getAnalyzeOnly() {
        return !getIsLicensed();
    }

    @Override
    public SelectorWrapperV1 getCompactModes() {
        final List<SelectorDataV1> compactModes = new ArrayList<>();
        // The second argument of SelectorDataWrapperV1 is the key that getKey returns. It stays
        // fixed while the label is localized.
        compactModes.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.compactModeAuto", "Auto"), "AUTO"));

        compactModes.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.compactModeTrimOnly", "Trim Only"), "TRIM_ONLY"));
        compactModes.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.compactModeNo", "No"), "NO"));
        // Index 0 preselects Auto.
        return new SelectorWrapperV1(compactModes, 0);
    }

    @Override
    public String getDomain() {
        return aoConfig != null ? aoConfig.getDomain() : null;
    }

    @Override
    public boolean getGenerateAlertIfTaskFails() {
        return true;
    }

    @Override
    public int getMaxRunTimeHoursDefault() {
        return 6;
    }

    @Override
    public int getMeasurementIntervalStartDefault() {
        return 12;
    }

    @Override
    public SelectorWrapperV1 getMeasurementIntervalStartUnits() {

        final List<SelectorDataV1> startUnits = new ArrayList<>();
        startUnits.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.measurementUnitDays", "days"), "days"));

        startUnits.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.measurementUnitHours", "hours"), "hours"));
        startUnits.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.measurementUnitMinutes", "minutes"), "minutes"));

        // Index 1 preselects hours. Paired with the start default of 12, the dialog starts at 12
        // hours.
        return new SelectorWrapperV1(startUnits, 1);
    }

    @Override
    public int getMeasurementIntervalStopDefault() {
        return 0;
    }

    @Override
    public SelectorWrapperV1 getMeasurementIntervalStopUnits() {

        final List<SelectorDataV1> stopUnits = new ArrayList<>();
        stopUnits.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.measurementUnitDays", "days"), "days"));
        stopUnits.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.measurementUnitHours", "hours"), "hours"));
        stopUnits.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.measurementUnitMinutes", "minutes"), "minutes"));
        // Index 1 again preselects hours. With the stop default of 0, the stop value is 0 hours.
        return new SelectorWrapperV1(stopUnits, 1);
    }

    @Override
    public int getMinIOPS() {
        return 50;
    }

    @Override
    public SelectorWrapperV1 getFilterByTypes() {
        // Each of the three filter getters triggers the one-time build, so whichever one is called
        // first fills all three fields together.
        initializeFilterBy();
        return filterByTypes;
    }

    @Override
    public SelectorWrapperV1 getVolumeNames() {
        initializeFilterBy();
        return volumeNames;
    }

    @Override
    public SelectorWrapperV1 getVolumeSetNames() {
        initializeFilterBy();
        return volumeSetNames;
    }

    @Override
    public String getName() {
        return (aoConfig != null ? aoConfig.getName() : null);
    }

    @Override
    public String getSystemName() {
        return (array != null ? array.getName() : null);
    }

    @Override
    public String getSystemWWN() {
        return (array != null ? array.getUID() : null);
    }

    /**
     * Determine if FilterBy is supported. If the array's version is less than the required version, FilterBy will not be
     * supported.
     */
    private boolean isFilterBySupported() {

        // Needs a non-null array whose version is at or above the one that makeTpdVersion builds
        // from "3.2.1".
        return (array != null ? array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.1")) : false);
    }

    private void initializeFilterBy() {

        if (isFilterByInitialized) {
            return;
        }
        // The flag is set before the support check, so an unsupported array is also checked only
        // once.
        isFilterByInitialized = true;
        // Clearing the fields first means that an early return below leaves every filter selector
        // null.
        this.filterByTypes = null;
        this.volumeNames = null;
        this.volumeSetNames = null;

        if (!isFilterBySupported()) {
            return;
        }

        // Sets drop duplicates. A volume set shared by several matching volumes appears only once.
        final Set<String> volumeNamesSet = new HashSet<String>();
        final Set<String> volumeSetNamesSet = new HashSet<String>();

        final IList<TPDVolume> oVolumes = TPDApi.getInstance().getProvisioningManager().getVolumes(array);
        if (oVolumes != null) {
            for (final Iterator<? extends TPDBaseObject> iterator = oVolumes.iterator(); iterator.hasNext();) {
                final TPDBaseObject oVolume = iterator.next();
                final TPDVolume vol = (TPDVolume) oVolume;
                // Only add base volumes whose user CPG is one of the selected CPGs
                if (vol.getType().equals(TPDVolumeType.BASE) && cpgNamesList.contains(vol.getUserCpgName())) {
                    volumeNamesSet.add(vol.getName());
                    // Set names come only from matching base volumes, so a set whose members all
                    // sit in other CPGs is not offered.
                    if (!TPDCollectionUtil.nullOrEmpty(vol.getSetNames())) {
                        for (String setName : vol.getSetNames()) {
                            volumeSetNamesSet.add(setName);
                        }
                    }
                }
            }
        }

        if (!volumeNamesSet.isEmpty()) {
            final List<String> volumeNamesList = new ArrayList<String>(volumeNamesSet);
            // Natural String order is case-sensitive, so "Vol2" sorts before "vol1".
            Collections.sort(volumeNamesList);
            final List<SelectorDataV1> volumeSelectors = new ArrayList<>();
            for (String volumeName : volumeNamesList) {
                // For volumes, the label and the key are both the plain volume name.
                volumeSelectors.add(new SelectorDataWrapperV1(volumeName, volumeName));
            }
            this.volumeNames = new SelectorWrapperV1(volumeSelectors, 0);
        }

        if (!volumeSetNamesSet.isEmpty()) {
            final List<String> volumeSetNamesList = new ArrayList<String>(volumeSetNamesSet);
            Collections.sort(volumeSetNamesList);
            final List<SelectorDataV1> volumeSetSelectors = new ArrayList<>();
            for (String volumeSetName : volumeSetNamesList) {
                // The label is the plain set name, while the key carries the prefix from
                // TPDObjectSet.addPrefix. The selector key therefore differs from the displayed
                // name.
                volumeSetSelectors.add(new SelectorDataWrapperV1(volumeSetName, TPDObjectSet.addPrefix(volumeSetName)));
            }
            this.volumeSetNames = new SelectorWrapperV1(volumeSetSelectors, 0);
        }

        final List<SelectorDataV1> filterBySelectors = new ArrayList<>();

        // None always comes first, with an empty key, and index 0 preselects it. The volume and
        // volume-set entries, whose keys name their selector lists, follow only when that list was
        // built, so filterByTypes holds one to three entries.
        filterBySelectors.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.filterByNone", "< None >"), ""));
        if (volumeNames != null) {
            filterBySelectors.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.filterByVirtualVolume", "Virtual Volume"),
                    "volumeNames"));
        }
        if (volumeSetNames != null) {
            filterBySelectors.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.filterByVirtualVolumeSet",
                    "Virtual Volume Set"), "volumeSetNames"));
        }

        this.filterByTypes = new SelectorWrapperV1(filterBySelectors, 0);
    }
}
