/*
 * Holds the requested changes to an adaptive optimization configuration as raw strings and turns
 * them into a modify operation for the array API. Setters fill the fields;
 * areAnyAttributesModified compares them with a current configuration, and getModifyObject
 * converts them into a TPDModifyAOConfiguration. Both methods run every tier size and unit pair
 * through getCapacityInMiB, so a blank or unparsable value counts as 0 MiB in both.
 * getModifyObject resolves CPG names and the mode text against the configuration's own array and
 * stores the result in the inherited apiObject as well as returning it.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.ao;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigUpdateV1;
import com.hp.tpd.share.web.wrappers.base.BaseDomainSetWrapper;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.definition.operation.ao.TPDCreateAOConfigurationDef;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.ao.op.TPDModifyAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.opdef.TPDParamXlatList;
import com.tpd.inform.data.provisioning.TPDCpg;

import org.apache.commons.lang3.StringUtils;

public class AOConfigUpdateWrapperV1 extends BaseDomainSetWrapper implements AOConfigUpdateV1 {

    private String newName;
    private String t0cpgName;
    private String t1cpgName;
    private String t2cpgName;
    private String aoMode;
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
     * Converts a size string and unit name to MiB. A null or empty size counts as 0. A non-numeric
     * size, or a unit that CapacityUnit does not recognize, raises NumberFormatException, and the
     * catch turns that into 0L, so callers never see a parse error and cannot tell real zero from
     * bad input. For example, size "5" with an unknown unit "XB" returns 0.
     */
    public Long getCapacityInMiB(String sizeStr, String unitStr) {
        try {
            Long size = (StringUtils.isEmpty(sizeStr)) ? 0L : Long.parseLong(sizeStr);
            // With null as the fallback, an unrecognized unit name comes back as null. It is then
            // rethrown as the same NumberFormatException as a bad number, so one catch covers both
            // cases.
            CapacityUnit inputUnit = CapacityUnit.valueOf(unitStr, null);
            if (inputUnit == null) {
                throw new NumberFormatException("Invalid unit \"" + unitStr + "\"");
            } else {
                return CapacityUnit.valueOf(size, inputUnit, CapacityUnit.MiB);
            }
        } catch (NumberFormatException ex) {
            return 0L;
        }
    }

    /**
     * Builds the modify operation from the current field values. A blank CPG name becomes a null
     * CPG. The mode stays null when aoMode is null or matches no allowed option. Tier sizes left
     * unset are passed as 0 MiB because of getCapacityInMiB.
     */
    public TPDModifyAOConfiguration getModifyObject(TPDAOConfiguration aoConfig) {
        // The configuration's own array scopes both the CPG lookups and the list of allowed modes.
        TPDStorageArray array = SystemUtil.getStorageArray(aoConfig.getArrayUID());
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();

        TPDCpg t0Cpg = StringUtils.isEmpty(t0cpgName) ? null : provMgr.getCpgByName(array, t0cpgName);
        TPDCpg t1Cpg = StringUtils.isEmpty(t1cpgName) ? null : provMgr.getCpgByName(array, t1cpgName);
        TPDCpg t2Cpg = StringUtils.isEmpty(t2cpgName) ? null : provMgr.getCpgByName(array, t2cpgName);

        TPDOpXlatType mode = null;
        // The allowed modes are fetched for this array. Matching ignores case against each command
        // option, and if several match, the last one wins. equalsIgnoreCase returns false for a
        // null aoMode, so mode then stays null.
        TPDParamXlatList allowedModes = (TPDParamXlatList) TPDCreateAOConfigurationDef.MODE.getAllowedValues(aoConfig.getArrayUID());
        for (TPDOpXlatType allowedMode : allowedModes.getValues()) {
            if (allowedMode.getCmdOption().equalsIgnoreCase(aoMode)) {
                mode = allowedMode;
            }
        }
        long tier0minSpaceMiB = getCapacityInMiB(tier0minSpace, tier0minSpaceUnit);
        long tier0maxSpaceMiB = getCapacityInMiB(tier0maxSpace, tier0maxSpaceUnit);
        long tier1minSpaceMiB = getCapacityInMiB(tier1minSpace, tier1minSpaceUnit);
        long tier1maxSpaceMiB = getCapacityInMiB(tier1maxSpace, tier1maxSpaceUnit);
        long tier2minSpaceMiB = getCapacityInMiB(tier2minSpace, tier2minSpaceUnit);
        long tier2maxSpaceMiB = getCapacityInMiB(tier2maxSpace, tier2maxSpaceUnit);
        // The current name identifies the configuration, and newName is the rename target; either
        // may be null.
        apiObject = new TPDModifyAOConfiguration(aoConfig.getName(), newName, t0Cpg, t1Cpg, t2Cpg,
                                                 mode, tier0minSpaceMiB, tier0maxSpaceMiB,
                                                 tier1minSpaceMiB, tier1maxSpaceMiB,
                                                 tier2minSpaceMiB, tier2maxSpaceMiB);
        return (TPDModifyAOConfiguration) apiObject;
    }

    /**
     * Returns true if any requested value differs from the given configuration. The name and mode
     * count only when set, and the mode is compared case-insensitively with the mode's toString.
     * CPG names use StringUtils.equals, so an unset (null) tier name differs from a configured one
     * and counts as a change. Sizes are compared in MiB after conversion: a tier whose current
     * minimum is 1024 MiB and whose new minimum was left blank converts to 0 and reports a change.
     */
    public boolean areAnyAttributesModified(TPDAOConfiguration aoConfig) {
        return
        ((newName != null && !this.newName.equals(aoConfig.getName())) ||
         (aoMode != null && !aoMode.equalsIgnoreCase(aoConfig.getMode().toString()))
         || !StringUtils.equals(t0cpgName, aoConfig.getTier0cpgName())
         || !StringUtils.equals(t1cpgName, aoConfig.getTier1cpgName())
         || !StringUtils.equals(t2cpgName, aoConfig.getTier2cpgName())
         || getCapacityInMiB(tier0minSpace, tier0minSpaceUnit).longValue() != aoConfig.getTier0minSpaceMiB()
         || getCapacityInMiB(tier0maxSpace, tier0maxSpaceUnit).longValue() != aoConfig.getTier0maxSpaceMiB()
         || getCapacityInMiB(tier1minSpace, tier1minSpaceUnit).longValue() != aoConfig.getTier1minSpaceMiB()
         || getCapacityInMiB(tier1maxSpace, tier1maxSpaceUnit).longValue() != aoConfig.getTier1maxSpaceMiB()
         || getCapacityInMiB(tier2minSpace, tier2minSpaceUnit).longValue() != aoConfig.getTier2minSpaceMiB()
         || getCapacityInMiB(tier2maxSpace, tier2maxSpaceUnit).longValue() != aoConfig.getTier2maxSpaceMiB());
    }

    public String getNewName() {
        return newName;
    }

    @Override
    public void setNewName(String newName) {
        this.newName = newName;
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

    /**
     * The tier size and unit accessors below only hold the raw request strings. Nothing is parsed
     * or checked until getCapacityInMiB runs.
     */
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

    /**
     * This unit pairs with tier2minSpace in both areAnyAttributesModified and getModifyObject.
     */
    @Override
    public void setTier2minSpaceUnit(String tier2minSpaceUnit) {
        this.tier2minSpaceUnit = tier2minSpaceUnit;
    }

    public String getTier2minSpaceUnit() {
        return tier2minSpaceUnit;
    }
}
