/*
 * Validates Adaptive Optimization configuration requests and hands the accepted ones to executors.
 * The read methods delegate to a GetAOConfigApiObjects built per call for the requested capacity
 * unit. Create, update and schedule follow one order: convert the JSON parameters to a wrapper,
 * resolve the system or the stored configuration, check user permissions in the domain of the CPGs
 * or configuration, then run validators. Each validator throws a 400 or 409 BaseException at the
 * first bad value. The wrapper is then passed to an executor whose execute() result is returned;
 * delete skips all checks in this class. The only shared state is the provisioning manager fetched
 * in the constructor.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.AOConfigLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.ao.CreateAOConfigExec;
import com.hp.tpd.provisioning.logic.tpd.executors.ao.DeleteAOConfigExec;
import com.hp.tpd.provisioning.logic.tpd.executors.ao.ScheduleAOConfigExec;
import com.hp.tpd.provisioning.logic.tpd.executors.ao.UpdateAOConfigExec;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigCreateV1;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigScheduleV1;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigUpdateV1;
import com.hp.tpd.provisioning.web.v1.model.ao.AOConfigV1;
import com.hp.tpd.provisioning.web.v1.wrappers.ao.AOConfigCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.ao.AOConfigScheduleWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.ao.AOConfigUpdateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.ScheduleWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.definition.operation.ao.TPDCreateAOConfigurationDef;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.ao.op.TPDCompactCpgMode;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.base.op.TPDOpXlatType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.opdef.TPDParamXlatList;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDTpType;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.data.util.TPDCalculateUtil;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Contains business logic specific to Adaptive Optimization Configurations.
 */
public class DeviceAOConfigLogicV1 implements AOConfigLogic
{
    /**
     * Fetched once from the TPDApi singleton; used for CPG, volume and configuration lookups and
     * for the name-existence checks.
     */
    private TPDProvisioningManagerIfc provMgr;
    private static final Logger logger = Logger.getLogger(DeviceAOConfigLogicV1.class);

    public DeviceAOConfigLogicV1() {
        provMgr = TPDApi.getInstance().getProvisioningManager();
    }

    /**
     * Builds a new lookup object on every call, with the target unit fixed at construction, so
     * each request can use its own unit; being protected, it can be overridden to supply another
     * lookup object.
     */
    protected GetAOConfigApiObjects getApiObjects(CapacityUnit targetUnit)
    {
        return new GetAOConfigApiObjects(targetUnit);
    }

    @Override
    public List<AOConfigV1> getAOConfigWrappers(URI reqBaseURI, String sessionToken, CapacityUnit targetUnit)
        throws BaseException
    {
        // Pure delegation; all lookup and capacity conversion happens in GetAOConfigApiObjects.
        List<AOConfigV1> aoConfigWrappers = getApiObjects(targetUnit)
                .getWrappers(reqBaseURI, sessionToken);
        return aoConfigWrappers;
    }

    @Override
    public AOConfigV1 getAOConfigWrapperByUID(URI reqBaseURI, String sessionToken, String aoConfigUID, CapacityUnit targetUnit)
        throws BaseException
    {
        AOConfigV1 aoConfigWrapper = getApiObjects(targetUnit)
                .getWrapperWithUID(reqBaseURI, sessionToken, aoConfigUID);
        return aoConfigWrapper;
    }

    @Override
    public List<AOConfigV1> getAOConfigWrappers(URI reqBaseURI, String sessionToken, String systemWWN, CapacityUnit targetUnit)
        throws BaseException
    {
        List<AOConfigV1> aoConfigWrappers = getApiObjects(targetUnit)
                .getWrappers(reqBaseURI, sessionToken, systemWWN);
        return aoConfigWrappers;
    }

    @Override
    public AOConfigV1 getAOConfigWrapperByUID(URI reqBaseURI, String sessionToken, String systemWWN, String aoConfigUID, CapacityUnit targetUnit)
        throws BaseException
    {
        // Same delegation as above, narrowed by both the system WWN and the configuration UID.
        AOConfigV1 aoConfigWrapper = getApiObjects(targetUnit)
                .getWrapper(reqBaseURI, sessionToken, systemWWN, aoConfigUID);
        return aoConfigWrapper;
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.provisioning.logic.interfaces.AOConfigLogic#createAOConfig(java.net.URI, java.lang.String, JsonActionParameters<AOConfigCreateV1>, java.net.URI)
     */
    @Override
    public ApplicationTaskResponse createAOConfig(URI reqBaseURI, String sessionToken,
        JsonActionParameters<AOConfigCreateV1> parameters, URI reqAbsolutURI)
        throws BaseException
    {
        // Converted here only to read systemWWN from the body; the overload below converts the
        // parameters again.
        AOConfigCreateWrapperV1 createWrapper = parameters.convert(AOConfigCreateWrapperV1.class);

        // StringUtils.isEmpty treats both null and "" as missing, so either yields
        // Provisioning.0020 naming systemWWN.
        if (StringUtils.isEmpty(createWrapper.getSystemWWN())) {
            throw new BaseException("Missing required parameter", 400)
                .setExtendedErrorMessage("Provisioning.0020", new String[]{"systemWWN"});
        }

        return createAOConfig(reqBaseURI, sessionToken, createWrapper.getSystemWWN(), parameters, reqAbsolutURI);
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.provisioning.logic.interfaces.AOConfigLogic#createAOConfig(java.net.URI, java.lang.String, java.lang.String, JsonActionParameters<AOConfigCreateV1>, java.net.URI)
     */
    @Override
    public ApplicationTaskResponse createAOConfig(URI reqBaseURI, String sessionToken, String systemWWN,
        JsonActionParameters<AOConfigCreateV1> parameters, URI reqAbsolutURI)
        throws BaseException
    {
        // The WWN argument overwrites whatever the body held, so the executor always sees the WWN
        // the checks below used.
        AOConfigCreateWrapperV1 createWrapper = parameters.convert(AOConfigCreateWrapperV1.class);
        createWrapper.setSystemWWN(systemWWN);

        // Runs before any CPG lookup, so an unreachable system fails before the CPG names are
        // resolved.
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

        // Blank tier names are skipped, so t0 "fast", t1 "slow", t2 "" yields a two-CPG list,
        // which validateCpgList accepts.
        List<TPDCpg> cpgs = buildCpgList(systemWWN, createWrapper.getT0cpgName(), createWrapper.getT1cpgName(),
                createWrapper.getT2cpgName());
        // Passing 0 as the configuration ID rejects any CPG already attached to some
        // configuration; the returned domain is the first CPG's and scopes the permission checks.
        String domain = validateCpgList(cpgs, 0);

        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, domain, null,
                TPDOperation.AO_CREATE);

        // A schedule in the create request needs both schedule-create and AO-start rights in the
        // same domain.
        if (createWrapper.getSchedule() != null) {
            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, domain, null,
                    TPDOperation.SCHEDULE_CREATE);

            SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, domain, null,
                    TPDOperation.AO_START);
        }

        // Validators run in this order and the first failure is the only error reported.
        validateCreateAOConfigName(systemWWN, createWrapper.getName());
        validateAoMode(systemWWN, createWrapper.getAoMode());
        // Each tier is checked against the CPG name given for it; the tier number string only
        // fills the error message.
        validateTierSpace(systemWWN, createWrapper.getT0cpgName(), "0",
                createWrapper.getTier0minSpace(), createWrapper.getTier0minSpaceUnit(),
                createWrapper.getTier0maxSpace(), createWrapper.getTier0maxSpaceUnit());
        validateTierSpace(systemWWN, createWrapper.getT1cpgName(), "1",
                createWrapper.getTier1minSpace(), createWrapper.getTier1minSpaceUnit(),
                createWrapper.getTier1maxSpace(), createWrapper.getTier1maxSpaceUnit());
        validateTierSpace(systemWWN, createWrapper.getT2cpgName(), "2",
                createWrapper.getTier2minSpace(), createWrapper.getTier2minSpaceUnit(),
                createWrapper.getTier2maxSpace(), createWrapper.getTier2maxSpaceUnit());
        validateMaxRunHours(createWrapper.getMaxRunHours());
        validateMinIOPS(createWrapper.getMinIOPS());
        validateFilterByList(systemWWN, createWrapper.getFilterByList(), createWrapper.getT0cpgName(), createWrapper.getT1cpgName(), createWrapper.getT2cpgName());
        validateCompactMode(createWrapper.getCompactMode());
        // The create wrapper is accepted where an AOConfigScheduleV1 is expected, and this check
        // runs whether or not a schedule is present.
        validateMeasurementInterval(createWrapper);
        if (createWrapper.getSchedule() != null) {
            validateSchedule(systemWWN, createWrapper.getSchedule());
        }

        // The wrapper handed over carries the systemWWN set above.
        CreateAOConfigExec exec = new CreateAOConfigExec(reqBaseURI, sessionToken, createWrapper);
        return exec.execute();
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.provisioning.logic.interfaces.AOConfigLogic#updateAOConfig(java.net.URI, java.lang.String, java.lang.String, java.lang.String, JsonActionParameters<AOConfigUpdateV1>, java.net.URI)
     */
    @Override
    public ApplicationTaskResponse updateAOConfig(URI reqBaseURI, String sessionToken, String systemWWN, String aoConfigUID,
        JsonActionParameters<AOConfigUpdateV1> parameters, URI reqAbsolutURI)
        throws BaseException
    {
        AOConfigUpdateWrapperV1 updateWrapper = parameters.convert(AOConfigUpdateWrapperV1.class);

        // An unknown UID is reported through ErrorsUtil.reportObjectForbidden rather than a
        // not-found error.
        TPDAOConfiguration aoConfig = (TPDAOConfiguration) provMgr.getObject(aoConfigUID);
        if (aoConfig == null) {
            throw ErrorsUtil.reportObjectForbidden();
        }

        // Permission is scoped to the stored configuration's domain and its own UID, not to the
        // CPGs named in the request.
        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, aoConfig.getDomain(), Arrays.asList(aoConfigUID),
                TPDOperation.AO_MODIFY);

        validateNewAOConfigName(systemWWN, aoConfig, updateWrapper.getNewName());
        validateAoMode(systemWWN, updateWrapper.getAoMode());
        // Uses the CPG names from the request, so setting space for a tier whose CPG the request
        // leaves blank fails with AOConfigs.0023 even if the stored configuration has that tier.
        validateTierSpace(systemWWN, updateWrapper.getT0cpgName(), "0",
            updateWrapper.getTier0minSpace(), updateWrapper.getTier0minSpaceUnit(),
            updateWrapper.getTier0maxSpace(), updateWrapper.getTier0maxSpaceUnit());
        validateTierSpace(systemWWN, updateWrapper.getT1cpgName(), "1",
                updateWrapper.getTier1minSpace(), updateWrapper.getTier1minSpaceUnit(),
                updateWrapper.getTier1maxSpace(), updateWrapper.getTier1maxSpaceUnit());
        validateTierSpace(systemWWN, updateWrapper.getT2cpgName(), "2",
                updateWrapper.getTier2minSpace(), updateWrapper.getTier2minSpaceUnit(),
                updateWrapper.getTier2maxSpace(), updateWrapper.getTier2maxSpaceUnit());
        // Must see the stored tier names before the new list is built; see validateCpgUpdates for
        // how changes are counted.
        validateCpgUpdates(aoConfig, updateWrapper.getT0cpgName(), updateWrapper.getT1cpgName(),
                updateWrapper.getT2cpgName());

        // Built from the request alone, so the request must name all two or three tier CPGs, not
        // just the changed ones.
        List<TPDCpg> cpgs = buildCpgList(systemWWN, updateWrapper.getT0cpgName(), updateWrapper.getT1cpgName(), updateWrapper.getT2cpgName());
        // Passing this configuration's ID lets CPGs already attached to it pass; the returned
        // domain is unused here.
        validateCpgList(cpgs, aoConfig.getID());

        UpdateAOConfigExec exec = new UpdateAOConfigExec(updateWrapper, reqBaseURI, sessionToken, aoConfig);
        return exec.execute();
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.provisioning.logic.interfaces.AOConfigLogic#scheduleAOConfig(java.net.URI, java.lang.String, java.lang.String, java.lang.String, JsonActionParameters<AOConfigScheduleV1>, java.net.URI)
     */
   @Override
    public ApplicationTaskResponse scheduleAOConfig(URI reqBaseURI, String sessionToken, String systemWWN, String aoConfigUID,
        JsonActionParameters<AOConfigScheduleV1> parameters, URI reqAbsolutURI)
        throws BaseException
    {
        AOConfigScheduleWrapperV1 aoScheduleWrapper = parameters.convert(AOConfigScheduleWrapperV1.class);

        // Same lookup and forbidden handling as in updateAOConfig.
        TPDAOConfiguration aoConfig = (TPDAOConfiguration) provMgr.getObject(aoConfigUID);
        if (aoConfig == null) {
            throw ErrorsUtil.reportObjectForbidden();
        }

        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, aoConfig.getDomain(), Arrays.asList(aoConfigUID),
                TPDOperation.SCHEDULE_CREATE);

        SessionCommunicator.checkUserPermissions(reqBaseURI, sessionToken, systemWWN, aoConfig.getDomain(), Arrays.asList(aoConfigUID),
                TPDOperation.AO_START);

        validateMaxRunHours(aoScheduleWrapper.getMaxRunHours());
        validateMinIOPS(aoScheduleWrapper.getMinIOPS());
        // The filter list is matched against the tier CPG names stored on the configuration, since
        // the schedule request names none.
        validateFilterByList(aoConfig.getArrayUID(), aoScheduleWrapper.getFilterByList(), aoConfig.getTier0cpgName(), aoConfig.getTier1cpgName(),
                aoConfig.getTier2cpgName());
        validateCompactMode(aoScheduleWrapper.getCompactMode());
        validateMeasurementInterval(aoScheduleWrapper);
        // Unlike create, the schedule is always validated here, so a missing schedule fails with
        // AOConfigs.0012.
        validateSchedule(systemWWN, aoScheduleWrapper.getSchedule());

        ScheduleAOConfigExec exec = new ScheduleAOConfigExec(aoScheduleWrapper, reqBaseURI, sessionToken, aoConfig);
        return exec.execute();
    }

    /* (non-Javadoc)
     * @see com.hp.tpd.provisioning.logic.interfaces.AOConfigLogic#deleteMultipleAOConfigs(java.net.URI, java.lang.String, java.util.List)
     */
    @Override
    public ApplicationTaskResponse deleteMultipleAOConfigs(URI reqBaseURI, String sessionToken, List<String> aoConfigUIDs)
        throws BaseException
    {
        // No lookup, permission or validation step runs in this class before the UIDs reach the
        // executor.
        DeleteAOConfigExec exec = new DeleteAOConfigExec(reqBaseURI, sessionToken, aoConfigUIDs);
        return exec.execute();
    }

    /**
     * Resolves each non-blank name on the array in tier order and rejects unknown or deduped CPGs;
     * all-blank input returns an empty list.
     */
    private List<TPDCpg> buildCpgList(String systemWWN, String... cpgNames)
        throws BaseException
    {
        List<TPDCpg> cpgs = new ArrayList<TPDCpg>();
        // The array is looked up once even when every name is blank.
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        for (String cpgName : cpgNames) {
            if (StringUtils.isNotEmpty(cpgName)) {
                TPDCpg cpg = provMgr.getCpgByName(array, cpgName);
                if (cpg == null) {
                    throw new BaseException("CPG does not exist", 400)
                        .setExtendedErrorMessage("CPG.0001", new String[]{cpgName});
                }
                if (isCpgDeduped(cpg)) {
                    throw new BaseException("AOConfig cannot reference a deduped CPG", 400).setExtendedErrorMessage(
                        "AOConfigs.0017", new String[]{cpgName});
                }
                cpgs.add(cpg);
            }
        }
        return cpgs;
    }

    /**
     * Returns true as soon as any volume in the CPG has the DEDUP thin-provisioning type; a
     * TPDException while listing volumes yields false.
     */
    private boolean isCpgDeduped(TPDCpg cpg)
    {
        try {
            IList<TPDVolume> oVols = provMgr.getVolumes(cpg);
            if (!TPDCollectionUtil.nullOrEmpty(oVols)) {
                for (TPDVolume vol : oVols) {
                    if (vol.getTpType().equals(TPDTpType.DEDUP))
                    return true;
                }
            }
        } catch (TPDException e) {
        }

        return false;
    }

    /**
     * A blank size means unset and returns 0 without checking the unit; a non-numeric size falls
     * through to AOConfigs.0025.
     */
    private Long getCapacityInMiB(String sizeStr, String unitStr)
        throws BaseException
    {
        if (StringUtils.isEmpty(sizeStr))
            return 0L;

        try {
            Long asLong = Long.parseLong(sizeStr);
            // With null as the default, an unrecognised unit string comes back as null and is
            // rejected as AOConfigs.0024.
            final CapacityUnit capacityUnit = CapacityUnit.valueOf(unitStr, null);
            if (capacityUnit == null)
                throw new BaseException("The AO configuration has an invalid tier space capacity unit", 400).setExtendedErrorMessage("AOConfigs.0024", new String[0]);
            return CapacityUnit.valueOf(asLong, capacityUnit, CapacityUnit.MiB);
        } catch (NumberFormatException nfe) {
        }
        throw new BaseException("The AO configuration has an invalid tier space capacity.", 400).setExtendedErrorMessage("AOConfigs.0025", new String[0]);
    }

    /**
     * A side counts as set only when its converted MiB value is above 0, so a blank or zero size
     * leaves the tier unconstrained.
     */
    private void validateTierSpace(String systemWWN, String cpgName, String tierNum,
            String tierMinSpace, String tierMinSpaceUnit, String tierMaxSpace, String tierMaxSpaceUnit)
            throws BaseException
    {
        Long minSpaceMiB = getCapacityInMiB(tierMinSpace, tierMinSpaceUnit);
        Long maxSpaceMiB = getCapacityInMiB(tierMaxSpace, tierMaxSpaceUnit);

        boolean hasTierMinSpace = minSpaceMiB > 0;
        boolean hasTierMaxSpace = maxSpaceMiB > 0;

        if (hasTierMinSpace || hasTierMaxSpace) {
            // The version check comes first, so an older array reports the attribute as
            // unsupported before any CPG check.
            TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
            TPDVersion version322 = TPDCalculateUtil.makeTpdVersion("3.2.2");
            if (!array.getVersion().greaterThanEquals(version322)) {
                throw new BaseException("The AO configuration minimum and maximum tier space attribute is not supported", 400).setExtendedErrorMessage("AOConfigs.0027", new String[]{array.getVersion().toString()});
            }
            // Tier space needs a CPG for that tier in the same request.
            if (StringUtils.isEmpty(cpgName)) {
                throw new BaseException("Tier " + tierNum + " minimum or maximum space cannot be set because the CPG is undefined", 400).setExtendedErrorMessage("AOConfigs.0023", new String[]{tierNum});
            }
            if ((hasTierMinSpace && minSpaceMiB < 1) || (hasTierMaxSpace && maxSpaceMiB < 1)) {
                throw new BaseException("Tier " + tierNum + " minimum and maximum space must be at least 1 MiB", 400).setExtendedErrorMessage("AOConfigs.0026", new String[]{tierNum});
            }
        }
    }

    /**
     * Enforces 2 or 3 CPGs, none owned by another configuration, no repeats and one shared domain,
     * and returns that domain.
     */
    private String validateCpgList(List<TPDCpg> cpgs, long aoConfigID)
        throws BaseException
    {
        int numberOfCpgs = cpgs.size();
        if (numberOfCpgs != 2 && numberOfCpgs != 3) {
            throw new BaseException("An AO configuration must use either 2 or 3 CPGs", 400).setExtendedErrorMessage(
                "AOConfigs.0002", new String[0]);
        }

        // A separate flag is needed because null is a valid domain; StringUtils.equals treats two
        // null domains as equal.
        String domain = null;
        boolean foundDomain = false;

        Set<TPDCpg> uniqueCpgs = new HashSet<TPDCpg>();
        // A configuration ID of 0 means unattached. Create passes 0, so a CPG with ID 7 fails;
        // updating configuration 7 passes 7, so ID 7 passes and ID 9 fails.
        for (TPDCpg cpg : cpgs) {
            //throw error if cpg is in use by a different ao
            if (cpg.getAoConfigurationID() != 0 && cpg.getAoConfigurationID() != aoConfigID) {
                throw new BaseException("CPG already used by another AO configuration", 400).setExtendedErrorMessage(
                    "AOConfigs.0003", new String[]{cpg.getName()});
            }

            //throw error if equivalent cpgs
            if (uniqueCpgs.contains(cpg)) {
                throw new BaseException("Each AO configuration tier must use a different CPG", 400).setExtendedErrorMessage(
                    "AOConfigs.0004", new String[0]);
            }
            uniqueCpgs.add(cpg);

            //throw error if not all in the same domain
            if (foundDomain) {
                if (!StringUtils.equals(domain, cpg.getDomain())) {
                    throw new BaseException("All of an AO configuration's CPGs must be in the same domain", 400).setExtendedErrorMessage(
                        "AOConfigs.0005", new String[0]);
                }
            } else {
                domain = cpg.getDomain();
                foundDomain = true;
            }
        }

        return domain;
    }

    /**
     * Counts tiers whose requested name differs from the stored one, and a null on either side
     * counts as a difference.
     */
    private void validateCpgUpdates(TPDAOConfiguration aoConfig, String t0cpgName, String t1cpgName,
        String t2cpgName)
            throws BaseException
    {
        int numberModifiedTiers = 0;
        if (!StringUtils.equals(aoConfig.getTier0cpgName(), t0cpgName)) {
            numberModifiedTiers++;
        }
        if (!StringUtils.equals(aoConfig.getTier1cpgName(), t1cpgName)) {
            numberModifiedTiers++;
        }
        if (!StringUtils.equals(aoConfig.getTier2cpgName(), t2cpgName)) {
            numberModifiedTiers++;
        }

        // Example: stored a, b, c and request a, x, null gives 2 and passes; request x, y, z gives
        // 3 and is rejected.
        if (numberModifiedTiers > 2) {
            throw new BaseException("Changing 3 AO tiers at the same time is not permitted", 400).setExtendedErrorMessage(
                "AOConfigs.0011", new String[0]);
        }
    }

    /**
     * The name is required, must match the name pattern, and must not already exist on the array
     * (409).
     */
    private void validateCreateAOConfigName(String systemWWN, String aoConfigName)
        throws BaseException
    {
        try {
            if (StringUtils.isEmpty(aoConfigName)) {
                throw new BaseException("Missing required parameter", 400)
                    .setExtendedErrorMessage("Provisioning.0020", new String[]{"name"});
            }
            validateAOConfigName(aoConfigName);
            // A TPDException raised in this try block is caught with no further check.
            if (provMgr.isAdaptiveOptimizationConfigExists(SystemUtil.getStorageArray(systemWWN), aoConfigName)) {
                throw new BaseException("AO configuration already exists", 409).setExtendedErrorMessage(
                    "AOConfigs.0006",
                    new String[]{aoConfigName});
            }
        } catch (TPDException e) {
        }
    }

    /**
     * A null new name means no rename. A name equal to the current one skips the existence check,
     * so renaming to itself passes.
     */
    private void validateNewAOConfigName(String systemWWN, TPDAOConfiguration aoConfig, String newAOConfigName)
            throws BaseException
    {
        try {
            if (newAOConfigName != null) {
                validateAOConfigName(newAOConfigName);
                if (!newAOConfigName.equals(aoConfig.getName())) {
                    if (provMgr.isAdaptiveOptimizationConfigExists(SystemUtil.getStorageArray(systemWWN), newAOConfigName)) {
                        throw new BaseException("AO configuration already exists", 409)
                            .setExtendedErrorMessage("AOConfigs.0006", new String[]{newAOConfigName});
                    }
                }
            }
        } catch (TPDException e) {
        }
    }

    private void validateAOConfigName(String aoConfigName)
        throws BaseException
    {
        if (aoConfigName != null) {
            // The first character is a letter, digit, underscore or dot; up to 30 more may also
            // use hyphens, so names run 1 to 31 characters. "ao-1" passes; "-ao" or a 32-character
            // name fails.
            if (!aoConfigName.matches("^[a-zA-Z0-9_.][a-zA-Z0-9_.\\-]{0,30}$")) {
                throw new BaseException("AO configuration name is invalid", 400).setExtendedErrorMessage(
                    "AOConfigs.0007", new String[]{aoConfigName});
            }
        }
    }

    /**
     * A null mode means the field is not supplied and passes.
     */
    private void validateAoMode(String systemWWN, String aoMode)
        throws BaseException
    {
        if (aoMode != null) {
            // The allowed values come from the create-operation definition for this system, so
            // they can differ per system.
            TPDParamXlatList allowedModes = (TPDParamXlatList) TPDCreateAOConfigurationDef.MODE.getAllowedValues(systemWWN);

            for (TPDOpXlatType allowedMode : allowedModes.getValues()) {
                // Compared with each allowed command option ignoring case, so "performance" and
                // "PERFORMANCE" match the same option.
                if (allowedMode.getCmdOption().equalsIgnoreCase(aoMode)) {
                    return;
                }
            }

            throw new BaseException("Invalid AO configuration mode", 400).setExtendedErrorMessage(
                "AOConfigs.0008", new String[]{aoMode});
        }
    }

    private void validateMaxRunHours(Integer maxRunHours)
        throws BaseException
    {
        // Null means not supplied; zero passes, and only negatives are rejected.
        if (maxRunHours != null && maxRunHours < 0) {
            throw new BaseException("Schedule attribute must be a positive integer", 400).setExtendedErrorMessage(
                "AOConfigs.0018",
                new String[]{"maxRunHours"});
        }
    }

    private void validateMinIOPS(Integer minIOPS)
        throws BaseException
    {
        // Same rule as maxRunHours: null and zero pass, negatives fail.
        if (minIOPS != null && minIOPS < 0) {
            throw new BaseException("Schedule attribute must be a positive integer", 400).setExtendedErrorMessage(
                "AOConfigs.0018",
                new String[]{"minIOPS"});
        }
    }

    /**
     * At least one listed volume, directly or through a volume set, must live in one of the given
     * AO CPGs.
     */
    private void validateFilterByList(String systemWWN, List<String> filterByList, String... aoCpgNames)
        throws BaseException
    {
        if (TPDCollectionUtil.nullOrEmpty(filterByList)) {
            //no validation required
            return;
        }

        // Fetched only after the empty check, so an empty list never touches the array or its
        // version.
        final TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        //Need 3.2.1 to support this
        TPDVersion version321 = TPDCalculateUtil.makeTpdVersion("3.2.1");
        if (!array.getVersion().greaterThanEquals(version321)) {
            throw new BaseException("Schedule attribute not supported", 400).setExtendedErrorMessage(
                    "AOConfigs.0019", new String[]{"filterByList", array.getVersion().toString()});
        }

        Set<String> volumeNames = new HashSet<String>();

        // build a list of volume names from the filterByList
        for (String name : filterByList) {
            // Object-set names are expanded to their member volumes, and a missing or empty set
            // adds nothing; the set is collected so duplicates collapse.
            if (!TPDObjectSet.isObjectSet(name)) {
                volumeNames.add(name);
            } else {
                // note: getObjectSet does not support getting object sets
                // by prefixed name so we must use removePrefix(String)
                final TPDObjectSet vvset = TPDApi.getInstance().getObjectSetManager()
                        .getObjectSet(array, TPDObjectSet.removePrefix(name), TPDObjectSetType.VOLUME);
                if (vvset != null && !TPDCollectionUtil.nullOrEmpty(vvset.getMembers())) {
                    volumeNames.addAll(vvset.getMembers());
                }
            }
        }

        // verify that one of the volumes is use by a CPG of the AO Config
        boolean cpgMatched = false;
        // Volumes that no longer exist are skipped rather than reported, so a list of only unknown
        // names ends in AOConfigs.0020.
        for (String volumeName : volumeNames) {
            final TPDVolume volume = TPDApi.getInstance().getProvisioningManager()
                    .getVolumeByName(array, volumeName);
            if (volume != null) {
                final String cpgName = volume.getUserCpgName();
                for (String aoCpgName : aoCpgNames) {
                	if( TPDStringUtil.nonNullEquals(cpgName, aoCpgName) ) {
                		cpgMatched = true;
                		break;
                	}
                }
                // Breaks the outer loop once the inner loop has found a match; one matching volume
                // is enough.
                if (cpgMatched) {
                	break;
                }
            }
        }
        if (!cpgMatched) {
        	throw new BaseException("None of the volumes in the filterByList are part of the AO Configuration", 400).setExtendedErrorMessage(
        			"AOConfigs.0020", new String[0]);
        }
    }

    private void validateCompactMode(String compactMode)
        throws BaseException
    {
        if (compactMode != null) {
            // EnumUtils.isValidEnum is case-sensitive, so the value must spell a TPDCompactCpgMode
            // constant exactly.
            boolean correctFormat = EnumUtils.isValidEnum(TPDCompactCpgMode.class, compactMode);
            if (!correctFormat) {
                throw new BaseException("CPG compact mode is invalid", 400).setExtendedErrorMessage(
                    "AOConfigs.0009", new String[]{compactMode});
            }
        }
    }

    private void validateMeasurementInterval(AOConfigScheduleV1 aoconfigSchedule)
        throws BaseException
    {
        // Both values count seconds back from execution, so the start lies further back and must
        // be the larger number.
        long startSeconds = aoconfigSchedule.getMeasureStartSeconds();
        long endSeconds = aoconfigSchedule.getMeasureEndSeconds();

        if (startSeconds < 0) {
            throw new BaseException("Schedule attribute must be a positive integer", 400).setExtendedErrorMessage(
                "AOConfigs.0018",
                new String[]{"measureStart"});
        }
        if (endSeconds < 0) {
            throw new BaseException("Schedule attribute must be a positive integer", 400).setExtendedErrorMessage(
                "AOConfigs.0018",
                new String[]{"measureEnd"});
        }
        // Start 3600 with end 3600 or 4000 fails here, as the interval would be empty or reversed.
        if (startSeconds <= endSeconds) {
            throw new BaseException("An AO schedule's analysis interval must start before it ends", 400).setExtendedErrorMessage(
                "AOConfigs.0010", new String[0]);
        }
        // 604800 seconds is exactly 7 days; 604801 fails.
        if (startSeconds > 604800) {
            throw new BaseException("An AO schedule's analysis interval must start no more than 7 days prior to execution",
                400)
                .setExtendedErrorMessage("AOConfigs.0021", new String[0]);
        }
        // Start 7200 and end 3600 gives 3600 seconds and passes; start 3600 and end 2700 gives 900
        // seconds and fails.
        if ((startSeconds - endSeconds) < 1800) {
            throw new BaseException("An AO schedule's analysis interval must be at least 30 minutes in duration", 400)
                .setExtendedErrorMessage("AOConfigs.0022", new String[0]);
        }
    }

    /**
     * A null schedule or blank type fails. Type "now" in any case needs nothing else; every other
     * type needs a valid unused name, a minute list and an operation that ScheduleUtils can build.
     */
    private void validateSchedule(String systemWWN, ScheduleWrapperV1 scheduleWrapper)
        throws BaseException
    {
        if (scheduleWrapper == null || StringUtils.isEmpty(scheduleWrapper.getType())) {
            throw new BaseException("AO schedule requires a schedule type", 400).setExtendedErrorMessage(
                "AOConfigs.0012", new String[0]);
        } else if (scheduleWrapper.getType().equalsIgnoreCase("now")) {
            // valid immediate action
        } else {
            //Check schedule name for null and illegal characters
            if (StringUtils.isEmpty(scheduleWrapper.getName())) {
                throw new BaseException("AO schedule name is invalid", 400).setExtendedErrorMessage(
                    "AOConfigs.0016", new String[]{""});
            } else if (!scheduleWrapper.getName().matches("^[a-zA-Z0-9_.][a-zA-Z0-9_.\\-]{0,30}$")) {
                throw new BaseException("AO schedule name is invalid", 400).setExtendedErrorMessage(
                    "AOConfigs.0016", new String[]{scheduleWrapper.getName()});
            }

            //Check for name duplication on system
            TPDScheduleTask task = TPDDataStore.getInstance().getByName(TPDScheduleTask.class, systemWWN,
                scheduleWrapper.getName());
            // A schedule of this name already on the system fails with 400 here, not with the 409
            // used for duplicate configuration names.
            if (task != null) {
                throw new BaseException("AO schedule name already exists on system", 400).setExtendedErrorMessage(
                    "AOConfigs.0013", new String[]{scheduleWrapper.getName()});
            }

            if (TPDCollectionUtil.nullOrEmpty(scheduleWrapper.getMinute())) {
                throw new BaseException("AO schedule must include a minute attribute", 400).setExtendedErrorMessage(
                    "AOConfigs.0014", new String[0]);
            }

            // A null from ScheduleUtils means the schedule fields cannot form an operation for
            // this system.
            if (ScheduleUtils.makeScheduleOperation(scheduleWrapper, systemWWN) == null) {
                throw new BaseException("AO schedule information is invalid", 400).setExtendedErrorMessage(
                    "AOConfigs.0015", new String[0]);
            }
        }
    }
}
