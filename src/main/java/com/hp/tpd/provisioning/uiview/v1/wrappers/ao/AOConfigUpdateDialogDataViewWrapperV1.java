/*
 * Supplies the data for the dialog that edits an existing AO configuration. The constructor
 * resolves the configuration's array once through the array manager and keeps the provisioning
 * manager for the CPG lookups. The getters then read the configuration directly. They map the
 * current AO mode to a preselected entry, list candidate CPGs for the tiers, build capacity-unit
 * preferences, and turn tier space limits of zero or less into null. Configurations and CPGs
 * without a domain both get the same placeholder name, so they match each other.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.ao;

import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigCpgViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.ao.AOConfigUpdateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.volume.SelectorDataV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.SelectorWrapperV1;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.client.base.DeviceGetClient;
import com.hp.tpd.share.web.wrappers.util.PreferencesUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.data.util.TPDFilterUtil;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data wrapper class for AOConfigs Update dialog.
 */
public class AOConfigUpdateDialogDataViewWrapperV1 extends DeviceGetClient implements AOConfigUpdateDialogDataViewV1 {

    TPDAOConfiguration aoConfig;
    TPDStorageArray array;
    TPDProvisioningManagerIfc provManager;

    /**
     * config must be non-null, because its array UID is read here to resolve the array.
     */
    public AOConfigUpdateDialogDataViewWrapperV1(TPDAOConfiguration config) {
        provManager = TPDApi.getInstance().getProvisioningManager();
        this.aoConfig = config;
        this.array = TPDApi.getInstance().getArrayManager().getArray(aoConfig.getArrayUID());
    }

    @Override
    public String getSystemName() {
        return this.array.getName();
    }

    @Override
    public String getSystemUID() {
        // This is read from the configuration, not from the resolved array.
        return aoConfig.getArrayUID();
    }

    @Override
    public String getDomain() {
        // A null domain becomes the fixed placeholder. getAvailableCpgs compares it with each
        // CPG's domain after the same substitution.
        String domainName = aoConfig.getDomain();
        if (domainName == null) {
            domainName = "DOMAIN_###_NONE";
        }
        return domainName;
    }

    @Override
    public String getName() {
        return this.aoConfig.getName();

    }

    @Override
    public SelectorWrapperV1 getAoModes() {
        final List<SelectorDataV1> modeList = new ArrayList<>();
        modeList.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.aoModePerformance", "Performance"), "Performance"));
        modeList.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.aoModeBalanced", "Balanced"), "Balanced"));
        modeList.add(new SelectorDataWrapperV1(ViewUtils.localizedString("AOConfigs.aoModeCost", "Cost"), "Cost"));

        int currentIndex = modeList.size() - 2; // Default to Balanced if no match

        // The mode's short description is compared with each key ignoring case, so "balanced" or
        // "BALANCED" both select index 1. When nothing matches, the Balanced default stays.
        String currentAoMode = aoConfig.getMode().getShortDescription();
        for (int i = 0; i < modeList.size(); i++) {
            if (currentAoMode.equalsIgnoreCase(modeList.get(i).getKey())) {
                currentIndex = i;
                break;
            }
        }

        return new SelectorWrapperV1(modeList, currentIndex);
    }

    @Override
    public String getTierZeroCPG() {
        return aoConfig.getTier0cpgName();

    }

    @Override
    public String getTierOneCPG() {
        return aoConfig.getTier1cpgName();

    }

    @Override
    public String getTierTwoCPG() {
        return aoConfig.getTier2cpgName();

    }

    @Override
    public List<AOConfigCpgViewV1> getAvailableCpgs() {

        // A fresh list is built on each call, so repeated calls do not pile up entries.
        List<AOConfigCpgViewV1> cpgs = new ArrayList<>();
        final IList<TPDCpg> allCpgsForArray = TPDApi.getInstance().getProvisioningManager().getCpgs(array);

        // Candidates are the CPGs that filterCpgsWithAoConfigured returns whose domain, after the
        // placeholder substitution, equals this configuration's domain.
        TPDFilterUtil.filterCpgsWithAoConfigured(allCpgsForArray).forEach(cpg -> {
            String domainName = cpg.getDomain();
            if (domainName == null) {
                domainName = "DOMAIN_###_NONE";
            }

            // Add cpg to cpgs only if its domain name matches the domain name
            if (domainName.equals(getDomain())) {
                cpgs.add(new AOConfigCpgViewWrapperV1(cpg));
            }
        });

        final Long tier0CpgId = aoConfig.getTier0cpgID();
        final Long tier1CpgId = aoConfig.getTier2cpgID();
        final Long tier2CpgId = aoConfig.getTier1cpgID();

        // CPGs looked up here by tier ID are added whenever they are found, so they appear in the
        // list even when the filter above left them out.
        final TPDCpg cpg0 = provManager.getCpgByID(array, tier0CpgId);
        final TPDCpg cpg1 = provManager.getCpgByID(array, tier1CpgId);
        final TPDCpg cpg2 = provManager.getCpgByID(array, tier2CpgId);

        if (cpg0 != null)
            cpgs.add(new AOConfigCpgViewWrapperV1(cpg0));
        if (cpg1 != null)
            cpgs.add(new AOConfigCpgViewWrapperV1(cpg1));
        if (cpg2 != null)
            cpgs.add(new AOConfigCpgViewWrapperV1(cpg2));

        // Sort cpgs by name
        Collections.sort(cpgs, new Comparator<AOConfigCpgViewV1>() {
            @Override
            public int compare(AOConfigCpgViewV1 o1, AOConfigCpgViewV1 o2) {
                // Upper-casing both names makes the sort ignore case.
                return o1.getCPGName().toUpperCase().compareTo(o2.getCPGName().toUpperCase());
            }
        });

        return cpgs;
    }

    @Override
    public Map<String, Object> getPreferences() {
        // deal with capacity units.
        CapacityUnitV1 capacityUnitPref = PreferencesUtil.buildCapacityUnitAndPreferences("dataformat-capacitydisplay-cpgs");

        // The result nests the unit menu and its default under capacityUnits, as in
        // {capacityUnits: {members: menu, defaultMember: default}}. It is built fresh on each
        // call.
        Map<String, Object> capacityUnits = new HashMap<>();

        capacityUnits.put("members", capacityUnitPref.getCapacityUnitMenu());
        capacityUnits.put("defaultMember", capacityUnitPref.getCapacityUnitsDefault());

        Map<String, Object> preferences = new HashMap<>();

        preferences.put("capacityUnits", capacityUnits);
        return preferences;
    }

    /**
     * Uses the array resolved in the constructor, with no fresh lookup per call. A null array
     * means no tier limits.
     */
    @Override
    public boolean getIsTierLimitSupported() {
        /*
         * If the TPDAOConfiguration's array version is less than the required version, tier limits will not be
         * supported.
         */
        return (array != null ? array.getVersion().greaterThanEquals(TPDCalculateUtil.makeTpdVersion("3.2.2")) : false);
    }

    @Override
    public Long getTierZeroMinSpaceMiB() {
        // A limit of zero or less is reported as null. For example, 0 yields null and 2048 yields
        // 2048. The five tier getters below follow the same rule.
        final long spaceMiB = aoConfig.getTier0minSpaceMiB();
        return spaceMiB > 0 ? spaceMiB : null;
    }

    @Override
    public Long getTierZeroMaxSpaceMiB() {
        final long spaceMiB = aoConfig.getTier0maxSpaceMiB();
        return spaceMiB > 0 ? spaceMiB : null;
    }

    @Override
    public Long getTierOneMinSpaceMiB() {
        final long spaceMiB = aoConfig.getTier1minSpaceMiB();
        return spaceMiB > 0 ? spaceMiB : null;
    }

    @Override
    public Long getTierOneMaxSpaceMiB() {
        final long spaceMiB = aoConfig.getTier1maxSpaceMiB();
        return spaceMiB > 0 ? spaceMiB : null;
    }

    @Override
    public Long getTierTwoMinSpaceMiB() {
        final long spaceMiB = aoConfig.getTier2minSpaceMiB();
        return spaceMiB > 0 ? spaceMiB : null;
    }

    @Override
    public Long getTierTwoMaxSpaceMiB() {
        // As with the other tiers, a tier two maximum of zero or less comes back as null.
        final long spaceMiB = aoConfig.getTier2maxSpaceMiB();
        return spaceMiB > 0 ? spaceMiB : null;
    }

}
