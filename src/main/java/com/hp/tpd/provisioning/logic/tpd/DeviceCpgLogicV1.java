package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UserOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.interfaces.CpgLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.cpg.CompactCpgExec;
import com.hp.tpd.provisioning.logic.tpd.executors.cpg.CreateCpgExec;
import com.hp.tpd.provisioning.logic.tpd.executors.cpg.DeleteCPGsController;
import com.hp.tpd.provisioning.logic.tpd.executors.cpg.DeleteSystemCPGsExec;
import com.hp.tpd.provisioning.logic.tpd.executors.cpg.RefreshCpgExec;
import com.hp.tpd.provisioning.logic.tpd.executors.cpg.RemoveCpgsExec;
import com.hp.tpd.provisioning.logic.tpd.executors.cpg.UpdateCpgExec;
import com.hp.tpd.provisioning.logic.util.DiskFilterBuilder;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.AvailableCpgSettingsV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgCompactV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgCreateV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.CpgV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.tpd.HealthCountsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.AvailableCpgSettingsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgCompactWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgEditWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.cpg.CpgWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDApiUtil;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.internal.util.TPDValidationUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.exception.TPDWarning;
import com.tpd.inform.data.health.TPDHealthCounts;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDEstimatedSpace;
import com.tpd.inform.data.provisioning.TPDLdSettings;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.op.TPDCreateCpg;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.util.TPDMapUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Class for interacting with the Storage system to perform actions related to CPGs
 */
public class DeviceCpgLogicV1 implements CpgLogic {
    /**
     * The provisioning manager is fetched once per instance. Some methods below fetch it again
     * from TPDApi instead of using this field.
     */
    private TPDProvisioningManagerIfc provMgr = null;

    public DeviceCpgLogicV1() {
        provMgr = TPDApi.getInstance().getProvisioningManager();
    }

    /**
     * Get a list of all available CPGs that can be accessed through the storage system
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param capacityUnit - The unit of measurement to display device capacity
     * @return - List of CPGs
     * @throws BaseException
     */
    @Override
    public List<CpgV1> getCpgs(URI baseURI, String sessionToken, CapacityUnit capacityUnit) throws BaseException {
        @SuppressWarnings("unchecked")
        List<CpgV1> cpgs = getApiObjects(capacityUnit).getWrappers(baseURI, sessionToken);
        return cpgs;
    }

    /**
     * Get a list of all available CPGs of a specific system that can be accessed through the storage system
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param systemWWN - WWN of the storage system resource
     * @param capacityUnit - The unit of measurement to display device capacity
     *
     * @return - List of CPGs
     * @throws BaseException
     */
    @Override
    public List<CpgV1> getCpgs(URI baseURI, String sessionToken, String systemWWN, CapacityUnit capacityUnit)
            throws BaseException {
        @SuppressWarnings("unchecked")
        List<CpgV1> cpgs = getApiObjects(capacityUnit).getWrappers(baseURI, sessionToken, systemWWN);

        return cpgs;
    }

    /**
     * Get a list of all available CPGs, within a domain, of a specific system that can be accessed through the storage
     * system
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param systemWWN - WWN of the storage system resource
     * @param domainName - Domain identification
     * @param capacityUnit - The unit of measurement to display device capacity
     *
     * @return - List of CPGs
     * @throws BaseException
     */
    @Override
    public List<CpgV1> getCpgs(URI baseURI, String sessionToken, String systemWWN, String domainName,
            CapacityUnit capacityUnit) throws BaseException {
        // All CPGs of the system are fetched first, then filtered here in memory by domain.
        @SuppressWarnings("unchecked")
        List<CpgV1> cpgs = getApiObjects(capacityUnit).getWrappers(baseURI, sessionToken, systemWWN);
        List<CpgV1> domainCpgs = new ArrayList<CpgV1>();

        for (CpgV1 cpg : cpgs) {

            String cpgDomainName = cpg.getDomain();
            if (cpgDomainName != null) {
                // A null domainName matches nothing. CPGs with no domain are never included,
                // whatever the requested domain.
                if (cpgDomainName.equals(domainName)) {
                    domainCpgs.add(cpg);
                }
            }
        }

        return domainCpgs;
    }

    /**
     * Gets a specific CPG resource
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param systemWWN - WWN of the storage system resource
     * @param cpgUID - CPG UID
     * @param capacityUnit - The unit of measurement to display device capacity
     *
     * @return - CPG object
     * @throws BaseException
     */
    @Override
    public CpgV1 getCpg(URI baseURI, String sessionToken, String systemWWN, String cpgUID, CapacityUnit capacityUnit)
            throws BaseException {
        @SuppressWarnings("unchecked")
        CpgV1 cpg = (CpgV1) getApiObjects(capacityUnit).getWrapper(baseURI, sessionToken, systemWWN, cpgUID);
        return cpg;
    }

    /**
     * Gets a specific CPG resource by UID
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param cpgUID - CPG UID
     * @param capacityUnit - The unit of measurement to display device capacity
     *
     * @return CPG object
     * @throws BaseException
     */
    @Override
    public CpgV1 getCpgWithUID(URI baseURI, String sessionToken, String cpgUID, CapacityUnit capacityUnit)
            throws BaseException {
        @SuppressWarnings("unchecked")
        CpgV1 cpg = (CpgV1) getApiObjects(capacityUnit).getWrapperWithUID(baseURI, sessionToken, cpgUID);
        return cpg;
    }

    /**
     * Gets the available CPG parameters
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param systemWWN - WWN of the storage system resource
     *
     * @return - CPG Settings
     * @throws BaseException
     */
    @Override
    public AvailableCpgSettingsV1 getAvailCpgParameters(URI baseURI, String sessionToken, String systemWWN)
            throws BaseException {
        // The LD settings are specific to the resolved array, and both the settings and the array
        // are handed to the wrapper.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(baseURI, sessionToken, systemWWN);
        TPDLdSettings ldSettings = TPDApi.getInstance().getProvisioningManager().getLdSettings(array);
        return new AvailableCpgSettingsWrapperV1(ldSettings, array);
    }

    /**
     * Gets the available CPG parameters
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param systemWWN - WWN of the storage system resource
     * @param isRaidCheck - optional raid check flag passed on to the settings wrapper
     *
     * @return - CPG Settings
     * @throws BaseException
     */
    @Override
    public AvailableCpgSettingsV1 getAvailCpgParameters(URI baseURI, String sessionToken, String systemWWN,
            Boolean isRaidCheck) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(baseURI, sessionToken, systemWWN);
        TPDLdSettings ldSettings = TPDApi.getInstance().getProvisioningManager().getLdSettings(array);

        // A null flag falls back to the two-argument constructor, so the wrapper's own default
        // applies instead of false.
        if (isRaidCheck != null) {
            return new AvailableCpgSettingsWrapperV1(ldSettings, array, isRaidCheck);
        } else {
            return new AvailableCpgSettingsWrapperV1(ldSettings, array);
        }
    }

    /**
     * Creates a new CPG based on the provided parameter object.
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param parameters - CPG object to be created
     * @return ApplicationTaskResponse object
     * @throws BaseException
     **/
    @Override
    public ApplicationTaskResponse createCpg(URI baseURI, String sessionToken,
            JsonActionParameters<CpgCreateV1> parameters, URI absoluteURI) throws BaseException {
        final CpgCreateWrapperV1 createWrapper = parameters.convert(CpgCreateWrapperV1.class);

        // Here the system WWN is read from the request body rather than the path. An empty or null
        // value is rejected before the overload runs, which converts the parameters again.
        if (StringUtils.isEmpty(createWrapper.getSystemWWN())) {
            throw new BaseException("Missing required parameter", 400).setExtendedErrorMessage(
                    "Provisioning.0020", new String[] { "systemWWN" });
        }

        return createCpg(baseURI, sessionToken, createWrapper.getSystemWWN(), parameters, absoluteURI);
    }

    /**
     * Creates a CPG based on provided parameters.
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param systemWWN- WWN of the storage system resource
     * @param parameters- CPG object to be created
     * @return ApplicationTaskResponse object
     * @throws BaseException
     **/
    @Override
    public ApplicationTaskResponse createCpg(URI baseURI, String sessionToken, String systemWWN,
            JsonActionParameters<CpgCreateV1> parameters, URI absoluteURI) throws BaseException {
        // Order matters here: the system is resolved, then permissions are checked, then the name,
        // then the required fields. Each step can throw before the next one runs.
        final CpgCreateWrapperV1 createWrapper = parameters.convert(CpgCreateWrapperV1.class);
        TPDStorageArray array = SystemUtil.getAccessibleSystem(baseURI, sessionToken, systemWWN);

        SessionCommunicator.checkUserPermissions(baseURI, sessionToken, systemWWN, createWrapper.getDomain(), null,
                TPDOperation.CPG_CREATE);

        // The name is checked before the required-field checks. A duplicate or empty name
        // therefore gets 409 or 400 even when other fields are also missing.
        validateCPGNameDoesNotExist(array, createWrapper.getName());
        if (createWrapper.getDeviceType() == null || createWrapper.getDeviceType() == TPDDevType.UNKNOWN) {
            throw new BaseException("Missing required parameter: DEVICETYPE", 400).setExtendedErrorMessage(
                    "Provisioning.0020", new String[] { "DEVICETYPE" });
        }

        // A device speed of -1 marks the value as not supplied. Any other number, including 0,
        // passes this check.
        if (createWrapper.getDeviceSpeed() == -1) {
            throw new BaseException("Missing required parameter: DEVICESPEED", 400)
                    .setExtendedErrorMessage("Provisioning.0020", new String[] { "DEVICESPEED" });
        }

        if (createWrapper.getRaid() == null || createWrapper.getRaid() == TPDRaid.UNKNOWN) {
            throw new BaseException("Missing required parameter: RAIDTYPE", 400).setExtendedErrorMessage(
                    "Provisioning.0020", new String[] { "RAIDTYPE" });
        }

        // A set size of -1 means it was not supplied.
        if (createWrapper.getSetSize() == -1) {
            throw new BaseException("Missing required parameter: SETSIZE", 400).setExtendedErrorMessage(
                    "Provisioning.0020", new String[] { "SETSIZE" });
        }
        // The create object comes from the wrapper and is filled in below. The executor receives
        // the wrapper, not this local reference.
        TPDCreateCpg createCpg = createWrapper.getCreateObject();
        if (createWrapper.getDomain() != null) {
            createCpg.setDomainName(createWrapper.getDomain());
        }

        if (createWrapper.getRaid() != null) {
            createCpg.setRaid(TPDApiUtil.makeRaid(array, createWrapper.getRaid().getStateValue()));
        }

        createCpg.setSetSize(TPDApiUtil.makeSetSize(array, createWrapper.getSetSize()));
        createCpg.setAvail(TPDApiUtil.makeAvailability(array, createWrapper.getHA()));
        createCpg.setStepSize(TPDApiUtil.makeStepSize(array, createWrapper.getStepSize()));
        createCpg.setPrefCh(TPDApiUtil.makePrefChunklets(array, createWrapper.getPreferredChunklets()));

        // The disk pattern combines device type and speed. For example, a type plus a speed of 15
        // yields one filter string that covers both.
        final DiskFilterBuilder filterBuilder = new DiskFilterBuilder();
        filterBuilder.append(createWrapper.getDeviceType());
        filterBuilder.appendSpeed(createWrapper.getDeviceSpeed());
        createCpg.setDiskPattern(filterBuilder.toString());
        createCpg.setGrowthIncrement(createCpg.getGrowthIncrement());
        createCpg.setGrowthLimit(createWrapper.getGrowthLimit());
        createCpg.setGrowthWarn(createWrapper.getGrowthWarning());

        CreateCpgExec exec = new CreateCpgExec(baseURI, sessionToken, createWrapper, systemWWN);
        return exec.execute();

    }

    /**
     * Modifies a specific CPG of a given storage system
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param systemWWN - WWN of the storage system resource
     * @param cpgUID - UID of the cpg to be modified
     * @param parameters - CPG object to be modified
     * @return ApplicationTaskResponse object
     * @throws BaseException
     **/
    @Override
    public ApplicationTaskResponse modifycpg(URI baseURI, String sessionToken, String systemWWN, String cpgUID,
            JsonActionParameters<CpgEditV1> parameters, URI absoluteUri) throws BaseException {
        final CpgEditWrapperV1 modifywrapper = parameters.convert(CpgEditWrapperV1.class);

        SessionCommunicator.checkUserPermissions(baseURI, sessionToken, systemWWN, null, Arrays.asList(cpgUID),
                TPDOperation.CPG_MODIFY);

        TPDStorageArray array = SystemUtil.getAccessibleSystem(baseURI, sessionToken, systemWWN);

        // A null system is reported as forbidden, so the caller cannot tell a missing system from
        // an inaccessible one.
        if (array == null) {
            throw ErrorsUtil.makeObjectForbidden("system", systemWWN);
        }

        SessionCommunicator.validateSystemAccessible(baseURI, sessionToken, systemWWN);

        // The raw TPDCpg is needed for the name check and the executor, so a fixed unit is used. A
        // missing CPG is reported as forbidden.
        TPDCpg cpg = (TPDCpg) getApiObjects(CapacityUnit.MiB).getApiObject(baseURI, sessionToken, systemWWN, cpgUID);
        if (cpg == null) {
            throw ErrorsUtil.makeObjectForbidden("cpg", cpgUID);
        }
        validateNewNameDoesNotConflict(array, cpg, modifywrapper);

        UpdateCpgExec exec = new UpdateCpgExec(baseURI, sessionToken, modifywrapper, systemWWN, cpg);
        return exec.execute();

    }

    /**
     * Remove a specific CPG of a given storage system
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param systemWWN - WWN of the storage system resource
     * @param cpgUID - CPG UID
     * @return ApplicationTaskResponse object
     * @throws BaseException
     **/
    @Override
    public ApplicationTaskResponse removeCpg(URI baseURI, String sessionToken, String systemWWN, String cpgUID)
            throws BaseException {
        SessionCommunicator.validateSystemAccessible(baseURI, sessionToken, systemWWN);
        // A single UID is wrapped in a collection so the same executor used for multiple CPGs can
        // run it.
        RemoveCpgsExec exec = new RemoveCpgsExec(baseURI, sessionToken,
                TPDCollectionUtil.<String> create(cpgUID));
        return exec.execute();
    }

    /**
     * Compact a specific CPG For example - Compact and Compact -with -Trim
     *
     * @param baseURI - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param systemWWN - WWN of the storage system resource
     * @param parameters - Object that specifies the type of compact operation
     * @param absoluteURI Uri to Base URI
     * @return ApplicationTaskResponse object
     * @throws BaseException
     * @throws InterruptedException
     * @throws TPDWarning
     **/
    @Override
    public ApplicationTaskResponse compactCpg(URI baseURI, String sessionToken, String systemWWN,
            JsonActionParameters<CpgCompactV1> parameters, URI absoluteURI) throws BaseException, TPDWarning,
    InterruptedException {

        // Accessibility is checked before the request body is even converted.
        SessionCommunicator.validateSystemAccessible(baseURI, sessionToken, systemWWN);

        Boolean trimAndCompactOpt = false;
        final CpgCompactWrapperV1 compactWrapper = parameters.convert(CpgCompactWrapperV1.class);

        // The UID list and the trim-only flag are both required. Either one missing gives 400
        // before any CPG is looked up.
        if (compactWrapper == null || compactWrapper.getUid() == null) {
            throw new BaseException("Missing required parameter: CPGUID", 400).setExtendedErrorMessage(
                    "Provisioning.0020", new String[] { "CPGUID" });
        }

        if ((compactWrapper == null) || (compactWrapper.getTrimOnly() == null)) {
            throw new BaseException("Missing required parameter: TRIMONLY_FLAG", 400)
            .setExtendedErrorMessage("Provisioning.0020", new String[] { "TRIMONLY_FLAG" });
        }

        // The CPG list keeps the order of the requested UIDs, one entry per UID, and is passed
        // as-is to the executor.
        List<String> cpgUIDs = compactWrapper.getUid();
        List<TPDBaseObject> cpgs = new ArrayList<TPDBaseObject>();

        for (String cpgUID : cpgUIDs) {
            TPDCpg cpg = (TPDCpg) getApiObjects(CapacityUnit.MiB).getApiObject(baseURI, sessionToken, systemWWN,
                    cpgUID);
            cpgs.add(cpg);
        }

        CompactCpgExec exec = new CompactCpgExec(baseURI, sessionToken, systemWWN, compactWrapper, cpgs);
        return exec.execute();
    }

    /**
     * Gets the CPG health counts of a storage system
     *
     * @param baseUri - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param systemWWN - Identification of a storage system.
     *
     * @return HealthCountsV1 containing the error and warning counts.
     * @throws BaseException
     **/

    @Override
    public HealthCountsV1 getHealthCounts(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
        SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, systemWWN);

        // The system was validated as accessible just above. A null array here is still reported
        // as forbidden rather than not found.
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        if (array == null) {
            throw ErrorsUtil.makeObjectForbidden("system", systemWWN);
        }

        final Map<TPDDevType, TPDHealthCounts> countsMap;
        try {
            // A TPDException from the provisioning manager is turned into a BaseException.
            countsMap = TPDApi.getInstance().getProvisioningManager().getCpgHealthCountsByDevice(array);
        } catch (TPDException e) {
            throw new BaseException(e);
        }
        // Only the entry keyed by TPDDevType.UNKNOWN is reported; counts under other device types
        // are ignored. If that key is absent, Map.get yields null and that null is passed to the
        // wrapper.
        return new HealthCountsWrapperV1(countsMap.get(TPDDevType.UNKNOWN));

    }

    /**
     * A new anonymous instance is built on each call, bound to the given unit and to the "cpg"
     * object type.
     */
    private GetApiObjects<CpgV1, TPDCpg> getApiObjects(CapacityUnit capacityUnit) {
        return new GetApiObjects<CpgV1, TPDCpg>("cpg", capacityUnit) {

            @Override
            protected Iterable<TPDCpg> getApiObjects(final TPDStorageArray array, URI baseUri, String sessionToken)
                    throws BaseException {
                // Listing goes through getApiObjectsByDomains, so what is returned depends on the
                // array and the session.
                return getApiObjectsByDomains(array, baseUri, sessionToken);
            }

            @Override
            protected CpgV1 newWrapper(TPDCpg apiObject, TPDStorageArray array, URI baseUri) throws BaseException,
            TPDException {
                // Each raw CPG is wrapped one-to-one; the array and base URI are not used by this
                // wrapper.
                CpgV1 wrapper = new CpgWrapperV1(apiObject);
                return wrapper;
            }

        };
    }

    private void validateCPGNameDoesNotExist(TPDStorageArray array, String cpgName) throws BaseException {
        try {
            // This BaseException is not a TPDException, so it passes through the catch below with
            // its 400 status intact.
            if (StringUtils.isEmpty(cpgName)) {
                throw new BaseException("Name parameter is required", 400).setExtendedErrorMessage(
                        "CPGs.002", new String[] {});
            }
            if (provMgr.isCpgExists(array, cpgName)) {
                throw new BaseException("CPG already exists", 409).setExtendedErrorMessage(
                        "CPGs.003", new String[] { cpgName, array.getArrayUID() });
            }
        } catch (TPDException ex) {
            // Only the message of the TPDException is kept; its type and stack are not carried
            // over.
            throw new BaseException(ex.getMessage());
        }
    }

    private void validateNewNameDoesNotConflict(final TPDStorageArray array, final TPDCpg cpg,
            final CpgEditWrapperV1 modifywrapper) throws BaseException {
        try {
            String newName = modifywrapper.getName();
            // A rename conflicts only when the new name differs from the current one and already
            // exists. Sending the unchanged name, or no name, passes. The comparison is
            // case-sensitive, so a case-only change is still looked up on the array.
            if (newName != null && !newName.equals(cpg.getName()) && provMgr.isCpgExists(array, newName)) {
                throw new BaseException("cpg already exists", 409).setExtendedErrorMessage(
                        "CPGs.0003", new String[] { newName, array.getArrayUID() });
            }
        } catch (TPDException ex) {
            throw new BaseException(ex.getMessage());
        }

    }

    /**
     * Delete multiple CPG objects
     *
     * @param baseUri baseUri - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param objectUIDs uids of the objects to delete
     * @return ApplicationTaskResponse object
     * @throws BaseException if input violates assumptions
     */
    @Override
    public ApplicationTaskResponse removeCpgs(URI baseUri, String sessionToken, List<String> objectUIDs)
            throws BaseException {
        // Every object is type-checked before any executor is built. A single non-CPG UID rejects
        // the whole batch with 400, and nothing is deleted.
        IList<TPDBaseObject> objects = TPDDataStore.getInstance().get(objectUIDs);
        for (TPDBaseObject object : objects) {
            if (!(object instanceof TPDCpg)) {
                throw new BaseException("Invalid object type, expected CPG", 400)
                .setExtendedErrorMessage("Provisioning.0036", new String[] { "CPG" });
            }
        }
        // Objects are grouped by the UID of their parent array, so each group can be deleted per
        // system.
        Map<String, List<TPDBaseObject>> arrayUid2objects = TPDMapUtil.parent2Objects(objects);
        UserOperationExecutor executor = null;
        // Exactly one parent array means the loop below runs once and a single-system executor is
        // used. Any other count goes to the controller, including zero when no objects were found.
        if (arrayUid2objects.size() == 1) {
            for (final String systemWWN : arrayUid2objects.keySet()) {
                executor = new DeleteSystemCPGsExec(baseUri, sessionToken, null, systemWWN,
                        arrayUid2objects.get(systemWWN));
            }
        } else {
            executor = new DeleteCPGsController(baseUri, sessionToken, arrayUid2objects);
        }
        return executor.execute();
    }

    /**
     * Refresh/re-estimate the available space in an CPG.
     *
     * @param baseUri - URL for accessing storage system
     * @param sessionToken - Authorization token for logging in to storage system
     * @param systemWWN - Identification of a storage system.
     * @param cpgUID - CPG UID
     */
    @Override
    public ApplicationTaskResponse refreshCpg(URI baseURI, String sessionToken, String systemWWN, String cpgUID)
            throws BaseException {
        // The returned system is not used; the call is made for its checks before the permission
        // check.
        SystemUtil.getAccessibleSystem(baseURI, sessionToken, systemWWN);
        SessionCommunicator.checkUserPermissions(baseURI, sessionToken, systemWWN, null, Arrays.asList(cpgUID),
                TPDOperation.CPG_REFRESH);
        // The CPG is resolved after the permission check, so a denied user never reaches the
        // lookup.
        final TPDCpg cpg = getApiObjects(CapacityUnit.MiB).getApiObject(baseURI, sessionToken, systemWWN, cpgUID);

        RefreshCpgExec exec = new RefreshCpgExec(baseURI, sessionToken, systemWWN, cpg);
        return exec.execute();
    }

    /**
     * @see CpgLogic
     */
    @Override
    public TPDEstimatedSpace getEstimatedSpace(URI baseURI, String sessionToken, String systemWWN, String cpgUID)
            throws BaseException, TPDException {

        // A connection failure to the array returns null at once, before any access check or
        // lookup runs. Callers must treat null as "no estimate" rather than as an error.
        if (TPDValidationUtil.isArrayConnectionFailed(systemWWN)) {
            return null;
        }

        TPDStorageArray storageArray = SystemUtil.getAccessibleSystem(baseURI, sessionToken, systemWWN);
        TPDCpg cpg = (TPDCpg) getApiObjects(CapacityUnit.MiB).getApiObject(baseURI, sessionToken, systemWWN, cpgUID);

        // Null is also returned when either the system or the CPG cannot be resolved, so a null
        // result has more than one cause.
        if (storageArray != null && cpg != null) {
            TPDEstimatedSpace space = (TPDEstimatedSpace) provMgr.getEstimatedSpace(storageArray, cpg);
            return space;
        }
        return null;
    }
}
