/*
 * Gathers the string fields of an adaptive optimization create request and turns them into a
 * TPDCreateAOConfiguration for the storage array named by systemWWN, and can copy the same values
 * into a shadow TPDAOConfiguration for display. Both paths convert each tier's min and max space
 * to MiB through getCapacityInMiB and pick the mode through getMode, which asks for the values
 * allowed on that array. getCreateObject also resolves the three tier CPG names against the array
 * and caches its result in the inherited apiObject, so every setter must be called before its
 * first call. Scheduling and start parameters come from the inherited AOConfigScheduleWrapperV1.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.ao;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigCreateV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.definition.operation.ao.TPDCreateAOConfigurationDef;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.ao.op.TPDCreateAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.opdef.TPDParamXlatList;
import com.tpd.inform.data.provisioning.TPDCpg;

import org.apache.commons.lang3.StringUtils;

/**
 * Wraps an Adaptive Optimization (AO) config of type {@link AOConfigCreateV1} to implement type {@link AOConfigCreateV1}.
 */
public class AOConfigCreateWrapperV1 extends AOConfigScheduleWrapperV1 implements AOConfigCreateV1 {

    /**
     * Identifies the array: used to look up the storage array and the allowed modes, and copied as
     * the shadow's array UID.
     */
    private String systemWWN;
    private String name;
    private String t0cpgName;
    private String t1cpgName;
    private String t2cpgName;
    /**
     * Matched without regard to case against the command options of the modes allowed on the
     * array.
     */
    private String aoMode;
    /**
     * Space amounts and their units are kept as raw strings and only converted to MiB when an API
     * or shadow object is built.
     */
    private String tier0minSpace;
    private String tier0minSpaceUnit;
    private String tier0maxSpace;
    private String tier0maxSpaceUnit;
    private String tier1minSpace;
    private String tier1minSpaceUnit;
    private String tier1maxSpace;
    private String tier1maxSpaceUnit;
    private String tier2minSpace;
    private String tier2minSpaceUnit;
    private String tier2maxSpace;
    private String tier2maxSpaceUnit;

    /**
     * Returns the amount in MiB, or 0 whenever the input cannot be used: an empty or null amount
     * gives 0, a non-numeric one such as "1.5" or "abc" makes Long.parseLong throw, and an
     * unrecognized unit throws below, both caught as NumberFormatException. For example ("512",
     * "MiB") gives 512, while "512" with an unrecognized unit gives 0.
     */
    public Long getCapacityInMiB(String spaceStr, String spaceUnit) {
        Long space;
        try {
            space = StringUtils.isEmpty(spaceStr) ? 0L : Long.parseLong(spaceStr);
            CapacityUnit fromUnit = CapacityUnit.valueOf(spaceUnit, null);
            if (fromUnit != null) {
                space = CapacityUnit.valueOf(space, fromUnit, CapacityUnit.MiB);
            } else {
                // Thrown so that a bad unit falls into the same catch as a bad number and also
                // yields 0, even when the amount itself was empty.
                throw new NumberFormatException("Invalid unit \"" + spaceUnit + "\"");
            }
        } catch (NumberFormatException e) {
            space = 0L;
        }
        return space;
    }

    public TPDCreateAOConfiguration getCreateObject() {
        // Built only on the first call; later calls return the cached object, so setter changes
        // made afterwards are not reflected in it.
        if (super.apiObject == null) {
            TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

            TPDProvisioningManagerIfc provisioningManager = TPDApi.getInstance().getProvisioningManager();
            // An empty or null CPG name leaves that tier null without a lookup; other names are
            // resolved against the array found above.
            TPDCpg tier0cpg = StringUtils.isEmpty(t0cpgName) ? null : provisioningManager.getCpgByName(array, t0cpgName);
            TPDCpg tier1cpg = StringUtils.isEmpty(t1cpgName) ? null : provisioningManager.getCpgByName(array, t1cpgName);
            TPDCpg tier2cpg = StringUtils.isEmpty(t2cpgName) ? null : provisioningManager.getCpgByName(array, t2cpgName);

            // Null when aoMode matches none of the allowed modes.
            TPDOpXlatType mode = getMode();

            // Missing or invalid sizes become 0 MiB rather than failing the build.
            long tier0minSpaceMiB = getCapacityInMiB(tier0minSpace, tier0minSpaceUnit);
            long tier0maxSpaceMiB = getCapacityInMiB(tier0maxSpace, tier0maxSpaceUnit);
            long tier1minSpaceMiB = getCapacityInMiB(tier1minSpace, tier1minSpaceUnit);
            long tier1maxSpaceMiB = getCapacityInMiB(tier1maxSpace, tier1maxSpaceUnit);
            long tier2minSpaceMiB = getCapacityInMiB(tier2minSpace, tier2minSpaceUnit);
            long tier2maxSpaceMiB = getCapacityInMiB(tier2maxSpace, tier2maxSpaceUnit);

            super.apiObject = new TPDCreateAOConfiguration(name, tier0cpg, tier1cpg, tier2cpg, mode,
                    tier0minSpaceMiB, tier0maxSpaceMiB, tier1minSpaceMiB, tier1maxSpaceMiB, tier2minSpaceMiB,
                    tier2maxSpaceMiB);
        }
        // If apiObject was already set to some other type, this cast throws ClassCastException.
        return (TPDCreateAOConfiguration) super.apiObject;
    }

    /**
     * Fills the specified shadow object with this wrapper's values, giving it the metadata needed to display it in a
     * UI client.
     *
     * @param shadowObject an empty shadow operation object.
     */
    public void populateShadowObject(TPDAOConfiguration shadowObject) {
        // Unlike getCreateObject, this ignores the cached apiObject and recomputes mode and sizes
        // from the current fields, storing CPG names rather than resolved CPGs.
        shadowObject.setArrayUID(systemWWN);
        shadowObject.setName(name);
        shadowObject.setTier0cpgName(t0cpgName);
        shadowObject.setTier1cpgName(t1cpgName);
        shadowObject.setTier2cpgName(t2cpgName);
        shadowObject.setMode(getMode());
        shadowObject.setTier0minSpaceMiB(getCapacityInMiB(tier0minSpace, tier0minSpaceUnit));
        shadowObject.setTier0maxSpaceMiB(getCapacityInMiB(tier0maxSpace, tier0maxSpaceUnit));
        shadowObject.setTier1minSpaceMiB(getCapacityInMiB(tier1minSpace, tier1minSpaceUnit));
        shadowObject.setTier1maxSpaceMiB(getCapacityInMiB(tier1maxSpace, tier1maxSpaceUnit));
        shadowObject.setTier2minSpaceMiB(getCapacityInMiB(tier2minSpace, tier2minSpaceUnit));
        shadowObject.setTier2maxSpaceMiB(getCapacityInMiB(tier2maxSpace, tier2maxSpaceUnit));
    }

    /**
     * Fetches the modes allowed for systemWWN on every call and returns the first whose command
     * option equals aoMode ignoring case, or null if none does; a null aoMode never matches since
     * equalsIgnoreCase(null) is false.
     */
    private TPDOpXlatType getMode() {
        TPDParamXlatList allowedModes = (TPDParamXlatList) TPDCreateAOConfigurationDef.MODE.getAllowedValues(systemWWN);
        TPDOpXlatType mode = null;
        for (TPDOpXlatType m : allowedModes.getValues()) {
            if (m.getCmdOption().equalsIgnoreCase(aoMode)) {
                mode = m;
                break;
            }
        }
        return mode;
    }

    public String getSystemWWN() {
        return systemWWN;
    }

    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getT0cpgName() {
        return t0cpgName;
    }

    @Override
    public void setT0cpgName(String t0cpgName) {
        this.t0cpgName = t0cpgName;
    }

    public String getT1cpgName() {
        return t1cpgName;
    }

    @Override
    public void setT1cpgName(String t1cpgName) {
        this.t1cpgName = t1cpgName;
    }

    public String getT2cpgName() {
        return t2cpgName;
    }

    @Override
    public void setT2cpgName(String t2cpgName) {
        this.t2cpgName = t2cpgName;
    }

    public String getAoMode() {
        return aoMode;
    }

    @Override
    public void setAoMode(String aoMode) {
        this.aoMode = aoMode;
    }

    @Override
    public void setTier0maxSpace(String tier0maxSpace) {
        this.tier0maxSpace = tier0maxSpace;
    }

    public String getTier0maxSpace() {
        return tier0maxSpace;
    }

    @Override
    public void setTier0maxSpaceUnit(String tier0maxSpaceUnit) {
        this.tier0maxSpaceUnit = tier0maxSpaceUnit;
    }

    public String getTier0maxSpaceUnit() {
        return tier0maxSpaceUnit;
    }

    @Override
    public void setTier0minSpace(String tier0minSpace) {
        this.tier0minSpace = tier0minSpace;
    }

    public String getTier0minSpace() {
        return tier0minSpace;
    }

    @Override
    public void setTier0minSpaceUnit(String tier0minSpaceUnit) {
        this.tier0minSpaceUnit = tier0minSpaceUnit;
    }

    public String getTier0minSpaceUnit() {
        return tier0minSpaceUnit;
    }

    @Override
    public void setTier1maxSpace(String tier1maxSpace) {
        this.tier1maxSpace = tier1maxSpace;
    }

    public String getTier1maxSpace() {
        return tier1maxSpace;
    }

    @Override
    public void setTier1maxSpaceUnit(String tier1maxSpaceUnit) {
        this.tier1maxSpaceUnit = tier1maxSpaceUnit;
    }

    public String getTier1maxSpaceUnit() {
        return tier1maxSpaceUnit;
    }

    @Override
    public void setTier1minSpace(String tier1minSpace) {
        this.tier1minSpace = tier1minSpace;
    }

    public String getTier1minSpace() {
        return tier1minSpace;
    }

    @Override
    public void setTier1minSpaceUnit(String tier1minSpaceUnit) {
        this.tier1minSpaceUnit = tier1minSpaceUnit;
    }

    public String getTier1minSpaceUnit() {
        return tier1minSpaceUnit;
    }

    @Override
    public void setTier2maxSpace(String tier2maxSpace) {
        this.tier2maxSpace = tier2maxSpace;
    }

    public String getTier2maxSpace() {
        return tier2maxSpace;
    }

    @Override
    public void setTier2maxSpaceUnit(String tier2maxSpaceUnit) {
        this.tier2maxSpaceUnit = tier2maxSpaceUnit;
    }

    public String getTier2maxSpaceUnit() {
        return tier2maxSpaceUnit;
    }

    @Override
    public void setTier2minSpace(String tier2minSpace) {
        this.tier2minSpace = tier2minSpace;
    }

    public String getTier2minSpace() {
        return tier2minSpace;
    }

    @Override
    public void setTier2minSpaceUnit(String tier2minSpaceUnit) {
        this.tier2minSpaceUnit = tier2minSpaceUnit;
    }

    public String getTier2minSpaceUnit() {
        return tier2minSpaceUnit;
    }
}
