/*
 * Handles the volume requests of a provisioning service against storage arrays: reads build
 * VolumeV1 view wrappers through GetVolumeApiObjects helpers or query the provisioning manager
 * obtained from TPDApi and the shared TPDDataStore, and changes follow a fixed order. That order
 * is: convert the JSON parameters into a wrapper, build a validator and call throwFirstError,
 * which aborts on the first problem, then hand the wrapper to an executor whose execute() returns
 * the ApplicationTaskResponse. Most system-scoped calls first check through SessionCommunicator or
 * SystemUtil that the session can reach the system. Checked TPDException from the array API is
 * rethrown wrapped in BaseException. Snapshot trees are assembled recursively from the
 * VOLUME_ARRAY_PARENTID index, and copy name templates are checked locally with a regular
 * expression.
 */
package com.hp.tpd.provisioning.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.aggregators.ExportedIDs;
import com.hp.tpd.provisioning.logic.interfaces.VolumeLogic;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.CompressionEstimateVolumesExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.ConvertVirtualVolumeExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.CreatePCopyExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.CreateVCopyExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.CreateVolumeExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.DedupEstimateVolumesExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.DeleteVolumesExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.ModifyVolumeExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.PromoteCopyExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.RestartTuneVolumeExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.ResyncPCopyExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.RollbackTuneVolumeExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.StopPCopyExec;
import com.hp.tpd.provisioning.logic.tpd.executors.volume.TuneVirtualVolumeExec;
import com.hp.tpd.provisioning.logic.util.ScheduleUtils;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.logic.util.VolumeCopyPromoteValidator;
import com.hp.tpd.provisioning.logic.util.VolumeCreateValidator;
import com.hp.tpd.provisioning.logic.util.VolumeEditValidator;
import com.hp.tpd.provisioning.logic.util.VolumePCopyResyncValidator;
import com.hp.tpd.provisioning.logic.util.VolumePCopyStopValidator;
import com.hp.tpd.provisioning.logic.util.VolumePCopyValidator;
import com.hp.tpd.provisioning.logic.util.VolumeRestartRollbackTuneValidator;
import com.hp.tpd.provisioning.logic.util.VolumeVCopyValidator;
import com.hp.tpd.provisioning.uiview.v1.wrappers.volume.VolumeViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.base.HealthCountsV1;
import com.hp.tpd.provisioning.web.v1.model.base.RCAllowedVolumesParamsV1;
import com.hp.tpd.provisioning.web.v1.model.base.RCVolumesParamsV1;
import com.hp.tpd.provisioning.web.v1.model.base.RemoteCopyAllowedVolumesV1;
import com.hp.tpd.provisioning.web.v1.model.base.RemoteCopyVolumesV1;
import com.hp.tpd.provisioning.web.v1.model.base.allocation.VolumeAllocationByDeviceTypeV1;
import com.hp.tpd.provisioning.web.v1.model.base.allocation.VolumeAllocationV1;
import com.hp.tpd.provisioning.web.v1.model.volume.ConvertVolumeV1;
import com.hp.tpd.provisioning.web.v1.model.volume.CopyNameValidationV1;
import com.hp.tpd.provisioning.web.v1.model.volume.CopyPromoteV1;
import com.hp.tpd.provisioning.web.v1.model.volume.PCopyCreateV1;
import com.hp.tpd.provisioning.web.v1.model.volume.PCopyResyncV1;
import com.hp.tpd.provisioning.web.v1.model.volume.PCopyStopV1;
import com.hp.tpd.provisioning.web.v1.model.volume.SummaryCountsV1;
import com.hp.tpd.provisioning.web.v1.model.volume.TuneVolumeV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VCopyCreateV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeCreateV1;
import com.hp.tpd.provisioning.web.v1.model.volume.VolumeV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.RCAllowedVolumesParamsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.RCVolumesParamsWrappersV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.RemoteCopyAllowedVolumesWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.RemoteCopyVolumesWrappersV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.allocation.VolumeAllocationByDeviceTypeWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.allocation.VolumeAllocationWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.tpd.HealthCountsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.ConvertVolumeWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.CopyNameValidationWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.CopyPromoteWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.PCopyCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.PCopyResyncWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.PCopyStopWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.SummaryCountsWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.TuneVolumeWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VCopyCreateWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.locale.ViewUtils;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.TPDUserManagerIfc;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.health.TPDHealthCounts;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.provisioning.aggregate.TPDExported;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeAllocation;
import com.tpd.inform.data.provisioning.aggregate.TPDVolumeCounts;
import com.tpd.inform.data.task.TPDScheduleTask;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.data.util.TPDSearchUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;
import com.tpd.inform.datastore.immutable.Indexes;
import com.tpd.inform.util.TPDStringUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps no per-request state: every call creates its own helpers, validators and executors, so one
 * instance can serve concurrent requests as far as its own fields go; the only fields are the
 * logger and a compiled, immutable pattern.
 */
public class DeviceVolumeLogicV1 implements VolumeLogic {

    /**
     * Written to only by warnVolumeNotYetInCache.
     */
    private Logger logger= Logger.getLogger(DeviceVolumeLogicV1.class);

    // Matches a delimited token such as @token@ in a copy name template
    private static final Pattern COPY_NAME_PATTERN = Pattern.compile("@.*?@");

    /**
     * {@inheritDoc}
     */
    @Override
    public List<VolumeV1> getVolumeWrappers(URI reqBaseURI, String sessionToken, CapacityUnit capacityUnit)
            throws BaseException
    {
        // getApiObjects(capacityUnit) builds a fresh helper with the false flag, unlike
        // getParentVolumeWrappers, which passes true; the capacity unit is applied to every
        // wrapper the helper builds.
        List<VolumeV1> wrappers = getApiObjects(capacityUnit).getWrappers(reqBaseURI, sessionToken);
        return wrappers;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public VolumeV1 getVolumeWrapperWithUID(URI reqBaseURI, String sessionToken, String volumeUID, CapacityUnit capacityUnit)
            throws BaseException
    {
        // Looks the volume up by UID alone, without a system WWN; the helper's result is cast to
        // VolumeV1.
        return (VolumeV1) getApiObjects(capacityUnit).getWrapperWithUID(reqBaseURI, sessionToken, volumeUID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<VolumeV1> getVolumeWrappers(URI reqBaseURI, String sessionToken, String systemWWN, CapacityUnit capacityUnit)
            throws BaseException
    {
        // Same helper as the session-wide overload, but restricted to the one system named by
        // systemWWN.
        return getApiObjects(capacityUnit).getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public VolumeV1 getVolumeWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String volumeUID,
            CapacityUnit capacityUnit)
            throws BaseException
    {
        // After the wrapper is found, its compression and dedup display flags are worked out from
        // the arrays the session can reach, not from the volume's own array.
        VolumeV1 wrapper = (VolumeV1) getApiObjects(capacityUnit).getWrapper(reqBaseURI, sessionToken, systemWWN, volumeUID);

        // Only a VolumeViewWrapperV1 has the display flag setters; any other VolumeV1, or null, is
        // returned untouched.
        if (wrapper != null && wrapper instanceof VolumeViewWrapperV1) {
            List<TPDStorageArray> accessibleArrays = SystemUtil.getAccessibleArrays(reqBaseURI, sessionToken,
                    true);
            if (accessibleArrays != null) {
                // show compression fields if any accessible array supports compression
                for (int i = 0; i < accessibleArrays.size(); i++) {
                    TPDStorageArray stArray = accessibleArrays.get(i);
                    if (stArray.getSupportsCompression()) {
                        ((VolumeViewWrapperV1) wrapper).setShowCompressionFields(true);
                    }

                    // show dedup fields if any accessible array supports dedup
                    if (ValidationUtils.dedupSupportedOnArray(stArray)) {
                        ((VolumeViewWrapperV1) wrapper).setShowDedupFields(true);
                    }
                }
            }
        }

        return wrapper;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse removeVolume(URI reqBaseURI, String sessionToken, String systemWWN, String volumeUID)
            throws BaseException
    {
        // The single UID is wrapped in a one-element list so single and bulk deletion share one
        // executor path; systemWWN is not passed to the executor.
        DeleteVolumesExec exec = new DeleteVolumesExec(reqBaseURI, sessionToken, Arrays.asList(volumeUID));
        return exec.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse removeVolumes(URI reqBaseURI, String sessionToken, List<String> ids) throws BaseException {
        // The id list goes to the executor as given; no checking of the ids happens in this
        // method.
        DeleteVolumesExec exec = new DeleteVolumesExec(reqBaseURI, sessionToken, ids);
        return exec.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse dedupEstimateVolume(URI reqBaseURI, String sessionToken, String volumeUID)
            throws BaseException
    {
        // Single-volume form of dedupEstimateVolumes, sharing the same executor through a
        // one-element list.
        DedupEstimateVolumesExec exec = new DedupEstimateVolumesExec(reqBaseURI, sessionToken, Arrays.asList(volumeUID));
        return exec.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse dedupEstimateVolumes(URI reqBaseURI, String sessionToken, List<String> ids)
            throws BaseException
    {
        // Runs the dedup estimate executor over all the given ids in one task.
        DedupEstimateVolumesExec exec = new DedupEstimateVolumesExec(reqBaseURI, sessionToken, ids);
        return exec.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse compressionEstimateVolume(URI reqBaseURI, String sessionToken, String volumeUID)
            throws BaseException
    {
        // Single-volume form of compressionEstimateVolumes; the UID becomes a one-element list.
        CompressionEstimateVolumesExec exec = new CompressionEstimateVolumesExec(reqBaseURI, sessionToken,
                Arrays.asList(volumeUID));
        return exec.execute();
    }

    @Override
    public ApplicationTaskResponse compressionEstimateVolumes(URI reqBaseURI, String sessionToken, List<String> uids)
            throws BaseException
    {
        // Runs the compression estimate executor over all given UIDs in one task response.
        CompressionEstimateVolumesExec exec = new CompressionEstimateVolumesExec(reqBaseURI, sessionToken, uids);
        return exec.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse createVolume(URI reqBaseURI, String sessionToken, String systemWWN,
            JsonActionParameters<VolumeCreateV1> parameters, URI reqAbsoluteURI)
            throws BaseException
    {
        // The system WWN from the request path is stamped into the wrapper before validation, so
        // the validator and executor both see the path value rather than anything supplied in the
        // body.
        VolumeCreateWrapperV1 createWrapper = parameters.convert(VolumeCreateWrapperV1.class);
        createWrapper.setSystemWWN(systemWWN);

        // Validation must come before the array lookup and executor; throwFirstError raises the
        // first problem found, so no task is started for invalid input.
        VolumeCreateValidator validator = new VolumeCreateValidator(reqBaseURI, sessionToken, createWrapper);
        validator.throwFirstError();

        // Get the Array system
        TPDStorageArray storageArray = SystemUtil.getStorageArray(systemWWN);
        // A second round of checks that needs the array object itself, run only once the wrapper
        // has passed the validator.
        ValidationUtils.preCreateCheck(storageArray, createWrapper);

        CreateVolumeExec exec = new CreateVolumeExec(reqBaseURI, sessionToken, createWrapper, systemWWN);

        return exec.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse editVolume(URI reqBaseURI, String sessionToken, String volumeUID,
            JsonActionParameters<VolumeCreateV1> parameters, URI reqAbsoluteURI) throws BaseException {
        // The volume is fetched from the shared data store by UID; a missing object or one that is
        // not a TPDVolume gives a 404 with the Volumes.0012 message key.
        TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
        if (volObj == null || !(volObj instanceof TPDVolume)) {
            throw new BaseException("Volume not found")
                    .setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(404);
        }

        TPDVolume volume = (TPDVolume) volObj;
        VolumeCreateWrapperV1 editWrapper = parameters.convert(VolumeCreateWrapperV1.class);
        // The system comes from the stored volume rather than the request, and setMode(false) is
        // applied, which createVolume never does, before the wrapper reaches ModifyVolumeExec.
        editWrapper.setSystemWWN(volume.getArrayUID());
        editWrapper.setMode(false);

        // The edit validator is given only the volume UID, not the edit wrapper, so checks here
        // concern the volume's current state.
        VolumeEditValidator validator = new VolumeEditValidator(reqBaseURI, sessionToken, volumeUID);
        validator.throwFirstError();

        ModifyVolumeExec exec = new ModifyVolumeExec(editWrapper, reqBaseURI, sessionToken, volume);
        return exec.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HealthCountsV1 getHealthCounts(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
        // The access check runs first, so a system the session cannot reach fails before any
        // lookup is attempted.
        SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, systemWWN);

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        if (array == null) {
            // A reachable system that has no array object in the cache is reported as a not-found
            // system.
            throw ErrorsUtil.makeObjectNotFound("system", systemWWN);
        }
        Map<TPDDevType, TPDHealthCounts> countsMap;
        try {
            // The API returns counts keyed by device type; only the entry under TPDDevType.UNKNOWN
            // is wrapped and returned.
            countsMap = TPDApi.getInstance().getProvisioningManager().getVolumeHealthCountsByDevice(array);
        } catch (TPDException e) {
            throw new BaseException(e);
        }
        return (new HealthCountsWrapperV1(countsMap.get(TPDDevType.UNKNOWN)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, OverallState> getWorstVolumeStates(URI baseUri, String sessionToken, String selectedSystems)
            throws BaseException
    {
        // parseAndValidateSystems turns the selectedSystems string into WWNs and checks access;
        // the result map then has one entry per WWN.
        Collection<String> systemWWNs = SystemUtil.parseAndValidateSystems(baseUri, sessionToken, selectedSystems);

        Map<String, OverallState> states = new HashMap<>();

        for (String systemWWN : systemWWNs) {
            // A fresh helper is built for each system and asked for that system's worst volume
            // state.
            OverallState state = getApiObjects().getWorstOverallState(baseUri, sessionToken, systemWWN);
            states.put(systemWWN, state);
        }

        return states;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, Integer> getDomainCounts(URI baseUri,
 String sessionToken) throws BaseException
    {
        // Builds volume counts keyed by the user manager's domain hash key, which is derived from
        // both domain and array UID, so the same domain name on two arrays is counted under two
        // keys.
        Map<String, Integer> domainCountMap = new HashMap<String, Integer>();

        IList<TPDVolume> volumes;
        boolean noParent = true;
        try {
            // getVolumesExcludeNoneDomain is called with noParent set to true; getDomainCount uses
            // the same call, so the two methods count over the same set of volumes.
            volumes = TPDApi.getInstance().getProvisioningManager().getVolumesExcludeNoneDomain(noParent);
        } catch (TPDException e) {
            throw new BaseException(e);
        }

        for (TPDBaseObject volume : volumes) {
            TPDUserManagerIfc tpdUserManager = TPDApi.getInstance().getUserManager();
            // Example: three volumes in domain D on array A all produce the key for (D, A), giving
            // a final count of 3 under that key.
            String key = tpdUserManager.getDomainHashKey(volume.getDomain(), volume.getArrayUID());
            Integer currentCount = domainCountMap.get(key);
            int count = 1;
            // The first volume seen for a key stores 1; each later one adds 1 to the stored value.
            if (currentCount == null) {
                domainCountMap.put(key, new Integer(count));
            } else {
                int newCount = currentCount.intValue() + count;
                domainCountMap.put(key, new Integer(newCount));
            }
        }

        return domainCountMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer getDomainCount(URI baseUri, String sessionToken, String systemWWN, String domainName)
            throws BaseException
    {
        // Counts the same volume set as getDomainCounts, filtered to one domain and one system.
        IList<TPDVolume> volumes;
        boolean noParent = true;
        try {
            volumes = TPDApi.getInstance().getProvisioningManager().getVolumesExcludeNoneDomain(noParent);
        } catch (TPDException e) {
            throw new BaseException(e);
        }

        int count = 0;
        for (TPDBaseObject volume : volumes) {
            // Both comparisons are exact and case-sensitive; with no match the method returns 0.
            if (volume.getDomain().equals(domainName) && volume.getArrayUID().equals(systemWWN)) {
                count++;
            }
        }
        return new Integer(count);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SummaryCountsV1 getSummaryCounts(URI baseUri, String sessionToken) throws BaseException {
        // Sums volume counts across every system the session can reach; systems whose array object
        // is missing are skipped, but any TPDException aborts the whole sum.
        Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(baseUri, sessionToken);

        TPDVolumeCounts overallCounts = new TPDVolumeCounts();

        for (String systemWWN : systemWWNs) {
            TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
            if (array != null) {
                try {
                    TPDVolumeCounts arrayCounts = TPDApi.getInstance().getProvisioningManager().getVolumeCounts(array, false);
                    // TPDVolumeCounts.add accumulates each array's counts into the running total,
                    // which starts from an empty TPDVolumeCounts.
                    overallCounts.add(arrayCounts);
                } catch (TPDException e) {
                    throw new BaseException(e);
                }
            }
        }

        return new SummaryCountsWrapperV1(overallCounts);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SummaryCountsV1 getSummaryCounts(URI baseUri, String sessionToken, String systemWWN) throws BaseException {
        // Single-system form of getSummaryCounts: access is checked, a missing array becomes a
        // not-found error, and the same getVolumeCounts(array, false) call is used.
        SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, systemWWN);

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        if (array == null) {
            throw ErrorsUtil.makeObjectNotFound("system", systemWWN);
        }

        try {
            TPDVolumeCounts arrayCounts = TPDApi.getInstance().getProvisioningManager().getVolumeCounts(array, false);
            return (new SummaryCountsWrapperV1(arrayCounts));
        } catch (TPDException e) {
            throw new BaseException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ExportedIDs getExportedIDs(URI reqBaseURI, String sessionToken, String systemWWN, String volumeUID)
            throws BaseException
    {

        try {
            // getApiObject resolves the volume UID within the given system; the result is cast to
            // TPDVolume.
            TPDVolume volume = (TPDVolume) getApiObjects().getApiObject(reqBaseURI, sessionToken,
                    systemWWN, volumeUID);

            // The hosts and sets the volume is exported to are read from the API and converted by
            // ProvisioningUtil.make into the ExportedIDs aggregate.
            TPDExported tpdExported = TPDApi.getInstance().getProvisioningManager().getExportedHostsAndSets(volume);

            return ProvisioningUtil.make(tpdExported);
        }
        catch (com.tpd.inform.data.exception.TPDException ex) {
            throw new BaseException(ex);
        }
    }

    @Override
    public String getCopyIDs(URI reqBaseURI, String sessionToken, String systemWWN, String volumeUID) throws BaseException {
        try {
            TPDVolume volume = (TPDVolume) getApiObjects().getApiObject(reqBaseURI, sessionToken,
                    systemWWN, volumeUID);

            // The volume's copies are reduced to a set of object IDs and joined with commas; for
            // example, copies with IDs 5 and 9 give "5,9", in the set's iteration order.
            List<TPDVolume> copies = TPDApi.getInstance().getProvisioningManager().getCopies(volume);
            Set<Long> objectIDs = TPDCollectionUtil.makeIDsSet(copies);

            return TPDStringUtil.getStringBySeparator(objectIDs, ",");
        }
        catch (com.tpd.inform.data.exception.TPDException ex) {
            throw new BaseException(ex);
        }
    }

    @Override
    public int getCopiesCount(URI reqBaseURI, String sessionToken, String systemWWN, String volumeUID) throws BaseException {
        TPDVolume volume = (TPDVolume) getApiObjects().getApiObject(reqBaseURI, sessionToken,
                systemWWN, volumeUID);

        // Unlike getCopyIDs, this method has no TPDException handling of its own.
        return TPDApi.getInstance().getProvisioningManager().getCopiesCount(volume);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<VolumeAllocationV1> getVolumeAllocationByRaid(URI reqBaseURI, String sessionToken,
            String systemWWN, boolean thinOnly)
            throws BaseException
    {
        List<VolumeAllocationV1> wrappers = new ArrayList<VolumeAllocationV1>();

        try {
            // getAccessibleSystem both checks the session's access and returns the array.
            TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken,
                    systemWWN);

            Map<TPDRaid, TPDVolumeAllocation> map = null;
            // thinOnly selects the thin-only allocation figures; otherwise the figures for all
            // volumes are used.
            if (thinOnly) {
                map = TPDApi.getInstance().getProvisioningManager().getThinVolumeAllocationByRaid(array);
            } else {
                map = TPDApi.getInstance().getProvisioningManager().getVolumeAllocationByRaid(array);
            }
            // One wrapper is made per RAID key, labelled through WrapperUtil.getRaid, so the list
            // order follows the map's key order.
            for (TPDRaid raid : map.keySet()) {
                TPDVolumeAllocation alloc = map.get(raid);
                VolumeAllocationWrapperV1 wrapper = new VolumeAllocationWrapperV1(alloc, WrapperUtil.getRaid(raid));
                wrappers.add(wrapper);
            }

            return wrappers;
        }
        catch (com.tpd.inform.data.exception.TPDException ex) {
            throw new BaseException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<VolumeAllocationByDeviceTypeV1> getVolumeAllocationByDeviceType(
            URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            boolean thinOnly)
            throws BaseException
    {
        List<VolumeAllocationByDeviceTypeV1> wrappers = new ArrayList<VolumeAllocationByDeviceTypeV1>();

        try {
            TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken,
                    systemWWN);

            Map<TPDDevType, TPDVolumeAllocation> map = null;
            // Mirrors getVolumeAllocationByRaid, but the allocation map is keyed by device type
            // instead of RAID level.
            if (thinOnly) {
                map = TPDApi.getInstance().getProvisioningManager().getThinVolumeAllocation(array);
            } else {
                map = TPDApi.getInstance().getProvisioningManager().getVolumeAllocation(array);
            }

            // One wrapper per device type key, labelled through WrapperUtil.getDeviceType.
            for (TPDDevType deviceType : map.keySet()) {
                TPDVolumeAllocation alloc = map.get(deviceType);
                VolumeAllocationByDeviceTypeWrapperV1 wrapper = new VolumeAllocationByDeviceTypeWrapperV1(
                        alloc,
                        WrapperUtil.getDeviceType(deviceType));
                wrappers.add(wrapper);
            }

            return wrappers;
        }
        catch (com.tpd.inform.data.exception.TPDException ex) {
            throw new BaseException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isVolumeNameExisting(URI reqBaseURI, String sessionToken, String systemWWN,
            String volumeName)
            throws BaseException
    {
        // Access is checked and the array fetched before the name is examined, so an unreachable
        // system fails ahead of a bad name.
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        try {
            // A null or empty name gives a 400 with the Volumes.0003 key; being a BaseException,
            // it passes straight through the TPDException catch below.
            if (volumeName == null || volumeName.isEmpty()) {
                throw new BaseException("name may not be null", 400)
                        .setExtendedErrorMessage("Volumes.0003");
            }

            return TPDApi.getInstance().getProvisioningManager().isVolumeExists(array, volumeName);
        }
        catch (com.tpd.inform.data.exception.TPDException ex) {
            throw new BaseException(ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isScheduleNameExisting(URI reqBaseURI, String sessionToken, String systemWWN, String scheduleName)
            throws BaseException {
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);

        // Either VCOPY_MODIFY or PCOPY_MODIFY is enough; without both of them the call fails with
        // 403 before any schedules are read.
        if (!SessionCommunicator.isAnyOperationAuthorized(reqBaseURI,
                sessionToken, TPDOperation.VCOPY_MODIFY, TPDOperation.PCOPY_MODIFY)) {
            throw new BaseException(ViewUtils.localizedString("VCopy.0000", "Insufficient privilege"),
                    403);
        }

        // Scans every schedule task cached for the system and stops at the first exact,
        // case-sensitive name match; an empty list yields false.
        IList<TPDScheduleTask> schedules = TPDDataStore.getInstance().get(TPDScheduleTask.class, systemWWN);
        for (TPDBaseObject schedule : schedules) {
            if (schedule.getName().equals(scheduleName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isVolumeIdRangeExisting(URI reqBaseURI, String sessionToken, String systemWWN, Long id, Integer count)
            throws BaseException
    {
        // Access is checked before the id, so an unreachable system fails even when id is null.
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        if (id == null) {
            throw new BaseException("id may not be null", 400)
                    .setExtendedErrorMessage("Volumes.0010");
        }

        // Without a count, only the single id is tested; the answer is the negation of
        // isVolumeIdAllowed, so true means the API does not allow that id.
        if (count == null) {
            return !TPDApi.getInstance().getProvisioningManager().isVolumeIdAllowed(array, id.longValue());
        }

        // With a count, the range starting at id and spanning count ids is tested, and the result
        // is again negated.
        return !TPDApi.getInstance().getProvisioningManager().isVolumeIdAllowed(array, id.longValue(), count.intValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CopyNameValidationV1 validateCopyNameTemplate(URI baseUri, String sessionToken, String nameTemplate)
            throws BaseException
    {
        // Checks run in a fixed order and the first failure is returned: each token must be
        // allowed and not repeated, at least one token must appear, a lone token needs fixed
        // characters around it, and the number of @ signs must be even.
        String reason = null;
        Set<String> usedTokens = new HashSet<String>();

        // Remove leading/trailing whitespace
        String completeTemplate = nameTemplate.trim();

        Collection<String> allowedTokens = ScheduleUtils.getTemplateTokens();
        // The non-greedy pattern takes each shortest @...@ pair from left to right, so "@a@@b@"
        // gives two tokens, @a@ and @b@.
        Matcher matcher = COPY_NAME_PATTERN.matcher(completeTemplate);
        while (matcher.find()) {
            String token = matcher.group();
            // An unknown token is reported before a repeat; since tokens are checked in order, the
            // earliest offending token decides the message.
            if (!allowedTokens.contains(token)) {
                String defaultMessage = token + " is not a valid token";
                return makeBadValidationMessage("BadCopyName.0002", defaultMessage, token);
            }

            if (usedTokens.contains(token)) {
                String defaultMessage = "The " + token + " has been used more than once";
                return makeBadValidationMessage("BadCopyName.0001", defaultMessage, token);
            }

            usedTokens.add(token);
        }

        // Ensure that at least one token was added.
        if (usedTokens.size() < 1) {
            return makeBadValidationMessage("BadCopyName.0003", "A minimum of one token is required");
        }

        // Ensure that if only one token is used, that there are some fixed characters around it
        if (usedTokens.size() == 1) {
            String token = usedTokens.iterator().next();
            if (completeTemplate.equals(token)) {
                String defaultMessage = "The " + token + " token cannot be used by itself";
                return makeBadValidationMessage("BadCopyName.0004", defaultMessage, token);
            }
        }

        // Ensure that the tokens are accurately delimited.
        int delimCount = StringUtils.countMatches(completeTemplate, "@");
        if (delimCount % 2 > 0) {
            return makeBadValidationMessage("BadCopyName.0005", "Unbalanced delimiters");
        }

        // A valid result carries true and a null reason.
        return new CopyNameValidationWrapperV1(true, null);
    }

    /**
     * Builds a failing result whose reason is the localized resource text, with the token,
     * delimiters included, passed in as a message argument.
     */
    private CopyNameValidationV1 makeBadValidationMessage(
            String resource,
            String defaultMessage,
            String tokenWithDelimiters)
    {
        String reason = ViewUtils.localizedString(resource, defaultMessage, tokenWithDelimiters);
        return new CopyNameValidationWrapperV1(false, reason);
    }

    /**
     * Token-free form, used for the minimum-token and delimiter-balance failures.
     */
    private CopyNameValidationV1 makeBadValidationMessage(String resource, String defaultMessage)
    {
        String reason = ViewUtils.localizedString(resource, defaultMessage);
        return new CopyNameValidationWrapperV1(false, reason);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<VolumeV1> getParentVolumeWrappers(URI reqBaseUri, String sessionToken, CapacityUnit capacityUnit) throws BaseException {
        // Uses the helper built with the true flag, unlike getVolumeWrappers, and the given
        // capacity unit.
        List<VolumeV1> wrappers = getApiObjectsWithNoParent(capacityUnit).getWrappers(reqBaseUri, sessionToken);
        return wrappers;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<VolumeV1> addSnapshots(URI reqBaseURI, String sessionToken, CapacityUnit capacityUnit,
            List<VolumeV1> volumes) throws BaseException {
        // Each volume's array is found from the wrapper's system WWN, and its snapshot tree is
        // attached in place; the same list object that was passed in is returned.
        try {
            for (VolumeV1 volume : volumes) {
                TPDStorageArray array = TPDApi.getStorageArrayByUID(volume.getSystemWWN());
                addSnapshots(reqBaseURI, array, capacityUnit, volume);
            }
            return volumes;
        } catch (TPDException ex) {
            throw new BaseException(ex);
        }
    }

    /**
     * Convenience overload that resolves the array from the volume's system WWN and delegates to
     * the array-based overload.
     */
    protected int addSnapshots(URI reqBaseUri, String sessionToken, CapacityUnit capacityUnit, VolumeV1 volume)
            throws TPDException, BaseException
    {
        TPDStorageArray array = TPDApi.getStorageArrayByUID(volume.getSystemWWN());
        return addSnapshots(reqBaseUri, array, capacityUnit, volume);
    }

    /**
     * Children come from the index keyed by system WWN and parent id; the return value counts all
     * descendants at every depth, and a volume with no children keeps its descendant fields unset
     * and returns 0.
     */
    protected int addSnapshots(URI reqBaseUri, TPDStorageArray array, CapacityUnit capacityUnit, VolumeV1 volume)
            throws TPDException, BaseException
    {
        int numDescendents = 0;
        List<TPDVolume> copies = Indexes.VOLUME_ARRAY_PARENTID.get(volume.getSystemWWN(), volume.getId());
        if (!copies.isEmpty()) {
            List<VolumeV1> copyVolumes = new ArrayList<VolumeV1>();
            for (TPDVolume obj : copies) {
                // Make a copy of the volume wrapper and then populate that with the
                // snapshots. Also use the same capacity unit (in case the original volume
                // had it set to a different measurement unit).
                VolumeV1 copyVolume = getApiObjects(capacityUnit).newWrapper(obj, array, reqBaseUri);
                // Each child wrapper inherits fieldsToInclude and the capacity unit from its
                // parent wrapper, so one request's field selection and units hold throughout the
                // tree.
                copyVolume.setFieldsToInclude(volume.getFieldsToInclude());
                copyVolume.setCapacityUnit(volume.getCapacityUnit());
                copyVolumes.add(copyVolume);

                // Recurse to fetch snapshots for the sapshots
                int numChildren = addSnapshots(reqBaseUri, array, capacityUnit, copyVolume);
                copyVolume.setNumDescendants(numChildren);
                // Example: A has children B and C, and B has child D; D returns 0, B returns 0 + 1
                // = 1, C returns 0, and A gets 1 + 0 plus its 2 direct children, so 3.
                numDescendents += numChildren;
            }
            volume.setDescendants(copyVolumes);
            numDescendents += copyVolumes.size();
            volume.setNumDescendants(numDescendents);
        }
        return numDescendents;
    }     

    /**
     * Logs at warn level that a UID known as a copy has no cached volume yet.
     */
    private void warnVolumeNotYetInCache(String uid)
    {
        logger.warn("Volume (UID =" + uid + "), is known as a copy but not yet available in the cache");
    }

    @Override
    public List<VolumeV1> getCopies(URI reqBaseURI, String sessionToken,
            String systemWWN,
            String volumeUID,
            CapacityUnit capacityUnit) throws BaseException{
        // The starting volume is found through the helper and is not itself placed in the result
        // list.
        VolumeV1 volume = (VolumeV1) getApiObjects(capacityUnit)
                .getWrapper(reqBaseURI, sessionToken, systemWWN, volumeUID);
        try {
            TPDStorageArray array = TPDApi.getStorageArrayByUID(volume.getSystemWWN());
            List<VolumeV1> copies = new ArrayList<VolumeV1>();
            getAllCopies(reqBaseURI, array, capacityUnit, volume, copies);
            return copies;
        } catch (TPDException ex) {
            throw new BaseException(ex);
        }
    }

    /**
     * Appends wrappers for all descendants to copies in depth-first pre-order; for A with children
     * B, which has child D, and C, the list becomes [B, D, C].
     */
    protected void getAllCopies(URI reqBaseUri,
            TPDStorageArray array,
            CapacityUnit capacityUnit,
            VolumeV1 parentVolume,
            List<VolumeV1> copies)
                    throws BaseException, TPDException {

        List<TPDVolume> copyVols = Indexes.VOLUME_ARRAY_PARENTID.get(parentVolume.getSystemWWN(),
                parentVolume.getId());

        for (TPDVolume copyVol : copyVols) {
            VolumeV1 copyVolume = getApiObjects(capacityUnit).newWrapper(copyVol, array, reqBaseUri);
            // Only fieldsToInclude is inherited here; the capacity unit comes from the helper
            // created with capacityUnit.
            copyVolume.setFieldsToInclude(parentVolume.getFieldsToInclude());
            copies.add(copyVolume);

            // Recurse to fetch snapshots of snapshots into the same flat list
            getAllCopies(reqBaseUri, array, capacityUnit, copyVolume, copies);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse createVCopy(URI reqBaseURI, String sessionToken,
            JsonActionParameters<VCopyCreateV1> parameters,
            URI reqAbsoluteURI) throws BaseException {

        VCopyCreateWrapperV1 createWrapper = parameters.convert(VCopyCreateWrapperV1.class);
        // The parent is checked before validation, so a missing or non-volume parent gives
        // ObjectNotFoundException with the VCopy.0001 message rather than a validator error.
        TPDBaseObject volObj = TPDDataStore.getInstance().get(createWrapper.getParentVolumeUID());
        if (volObj == null || (!(volObj instanceof TPDVolume))) {
            throw new ObjectNotFoundException(ViewUtils.localizedString("VCopy.0001", "parent volume must be specified"));
        }
        TPDVolume volume = (TPDVolume) volObj;

        VolumeVCopyValidator validator = new VolumeVCopyValidator(reqBaseURI, sessionToken, createWrapper);
        validator.throwFirstError();

        // The executor is pointed at the parent's array, taken from the stored volume rather than
        // the request.
        CreateVCopyExec exec = new CreateVCopyExec(reqBaseURI, sessionToken, volume.getArrayUID(), createWrapper);
        return exec.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse createPCopy(URI reqBaseURI, String sessionToken,
            JsonActionParameters<PCopyCreateV1> parameters,
            URI reqAbsoluteURI) throws BaseException {

        PCopyCreateWrapperV1 createWrapper = parameters.convert(PCopyCreateWrapperV1.class);

        // Unlike createVCopy, validation comes first and the parent volume is fetched afterwards,
        // only to be handed to the executor.
        VolumePCopyValidator validator = new VolumePCopyValidator(reqBaseURI, sessionToken, createWrapper);
        validator.throwFirstError();

        TPDVolume parentVolume = (TPDVolume) TPDDataStore.getInstance().get(createWrapper.getParentVolumeUID());
        CreatePCopyExec exec = new CreatePCopyExec(reqBaseURI, sessionToken, parentVolume, createWrapper);
        return exec.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse stopPCopy(URI reqBaseURI, String sessionToken,
            JsonActionParameters<PCopyStopV1> parameters,
            URI reqAbsoluteURI) throws BaseException {

        PCopyStopWrapperV1 stopWrapper = parameters.convert(PCopyStopWrapperV1.class);

        // The stop validator is given only the copy's UID; the volume itself is then fetched from
        // the data store for the executor.
        VolumePCopyStopValidator validator = new VolumePCopyStopValidator(reqBaseURI, sessionToken,
                stopWrapper.getVolumeUID());
        validator.throwFirstError();

        TPDVolume copyVolume = (TPDVolume) TPDDataStore.getInstance().get(stopWrapper.getVolumeUID());
        StopPCopyExec exec = new StopPCopyExec(reqBaseURI, sessionToken, copyVolume);
        return exec.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse resyncPCopy(URI reqBaseURI, String sessionToken,
            JsonActionParameters<PCopyResyncV1> parameters,
            URI reqAbsoluteURI) throws BaseException {

        PCopyResyncWrapperV1 resyncWrapper = parameters.convert(PCopyResyncWrapperV1.class);

        // Same pattern as stopPCopy, but the executor also receives the full resync wrapper
        // alongside the copy volume.
        VolumePCopyResyncValidator validator = new VolumePCopyResyncValidator(reqBaseURI, sessionToken,
                resyncWrapper.getVolumeUID());
        validator.throwFirstError();

        TPDVolume copyVolume = (TPDVolume) TPDDataStore.getInstance().get(resyncWrapper.getVolumeUID());
        ResyncPCopyExec exec = new ResyncPCopyExec(reqBaseURI, sessionToken, copyVolume, resyncWrapper);
        return exec.execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<RemoteCopyAllowedVolumesV1> getRCAllowedVolumeWrappers(URI reqBaseURI,
            String sessionToken,
            String systemWWN,
            CapacityUnit capacityUnit,
            JsonActionParameters<RCAllowedVolumesParamsV1> parameters)
            throws BaseException
    {
        List<RemoteCopyAllowedVolumesV1> wrappers = new ArrayList<RemoteCopyAllowedVolumesV1>();

        RCAllowedVolumesParamsWrapperV1 getWrapper = parameters.convert(RCAllowedVolumesParamsWrapperV1.class);

        List<String> permissionArray = null;
        List<String> usedVol = null;
        List<String> removedVolumes = null;

        // Missing permission, used-volume and removed-volume lists are replaced with empty lists,
        // so the API call below always receives non-null lists.
        if (getWrapper.getPermissionArrays() == null) {
            permissionArray = new ArrayList<String>();
        } else {
            permissionArray = getWrapper.getPermissionArrays();
        }

        if (getWrapper.getUsedVolumes() == null) {
            usedVol = new ArrayList<String>();
        } else {
            usedVol = getWrapper.getUsedVolumes();
        }

        if (getWrapper.getRemovedVolumes() == null) {
            removedVolumes = new ArrayList<String>();
        } else {
            removedVolumes = getWrapper.getRemovedVolumes();
        }

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken,
                systemWWN);

        List<TPDVolume> volObjects = null;
        TPDProvisioningManagerIfc provisioningMgr = TPDApi.getInstance().getProvisioningManager();
        // Provisioning mgr, get volume obj by calling get rc allowed volumes
        // Pass in array, permission array, domain, used volumes
        try {
            // The domain and backup flag come from the request; the sixth argument is always null
            // here.
            volObjects = provisioningMgr.getRemoteCopyAllowedVolumes(array, permissionArray, getWrapper.getDomain(),
                    usedVol, removedVolumes, null, getWrapper.isBackup());
        } catch (TPDException e) {
            throw new BaseException(e);
        }

        for (TPDBaseObject volObj : volObjects) {
            List<String> vvSetName = new ArrayList<String>();
            TPDVolume vol = (TPDVolume) volObj;
            try {
                // Each allowed volume is labelled with the names of the VV sets containing it; a
                // TPDException on any volume aborts the whole listing.
                List<TPDObjectSet> vvSetObjs = provisioningMgr.getVVsetByVolume(vol);

                for (TPDBaseObject vvSetObj : vvSetObjs) {
                    TPDObjectSet vvSet = (TPDObjectSet) vvSetObj;
                    vvSetName.add(vvSet.getName());
                }
            } catch (TPDException ex) {
                throw new BaseException(ex);
            }

            wrappers.add(new RemoteCopyAllowedVolumesWrapperV1(vol, capacityUnit, vvSetName));
        }

        return wrappers;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<RemoteCopyVolumesV1> getRCVolumeWrappers(URI reqBaseURI, String sessionToken, CapacityUnit capacityUnit,
            JsonActionParameters<RCVolumesParamsV1> parameters) throws BaseException {

        List<RemoteCopyVolumesV1> wrappers = new ArrayList<RemoteCopyVolumesV1>();

        RCVolumesParamsWrappersV1 getWrapper = parameters.convert(RCVolumesParamsWrappersV1.class);

        List<String> rcVols = null;
        List<String> targetNames = null;

        List<TPDVolume> rcVolumes = new ArrayList<TPDVolume>();
        List<TPDVolume> allVVs = new ArrayList<TPDVolume>();

        // Both the requested volume names and the target system names must be present; if either
        // is null the method returns an empty list without querying anything.
        rcVols = getWrapper.getRCVolumes();
        targetNames = getWrapper.getTargetNames();

        List<TPDBaseObject> arrays = null;
        arrays = (List) TPDApi.getInstance().getArrayManager().getAllArrays();

        if ((rcVols != null) && (targetNames != null)) {

            TPDProvisioningManagerIfc provisioningMgr = TPDApi.getInstance().getProvisioningManager();

            for (String targetName : targetNames) {
                try {
                    // Target systems are matched by name among all arrays, with no per-session
                    // access check; names with no matching array are skipped.
                    TPDBaseObject system = TPDSearchUtil.findByName(arrays, targetName);
                    TPDStorageArray array = (TPDStorageArray) system;

                    if(array!= null) {
                        provisioningMgr.getRemoteCopyVolumes(array).addTo(allVVs);
                    }
                } catch (TPDException ex) {
                    // Errors here are wrapped with an explicit 500 status, unlike most other
                    // methods in this class.
                    throw new BaseException(500, ex);
                }
            }

            // Need to match allVVs with the list we got by the user
            // Keep only the volumes from allVVs whose names were requested
            if(!allVVs.isEmpty()) {
                for (TPDVolume vv : allVVs) {
                    TPDVolume volume = (TPDVolume) vv;
                    for (String rcVol : rcVols) {
                        // Names are compared ignoring case, so a request for "vol1" keeps a volume
                        // named "VOL1".
                        if (volume.getName().equalsIgnoreCase(rcVol)) {
                            rcVolumes.add(vv);
                        }
                    }
                }
            }

            // Get a list of copies
            if(!rcVolumes.isEmpty()) {

                Map<String, List<TPDVolume>> copyMap = null;
                try {
                    // Copies are fetched in one call for all matched volumes and come back in a
                    // map keyed by volume UID.
                    copyMap = provisioningMgr.getRCopyCopies(rcVolumes, true);
                } catch (TPDException ex) {
                    throw new BaseException(500, ex);
                }

                if(rcVolumes != null) {
                    for (TPDBaseObject vvObj : rcVolumes) {
                        List<TPDVolume> copies = null;
                        TPDVolume vv = (TPDVolume) vvObj;

                        // Look up the copies of this volume in the map
                        if (copyMap != null) {
                            // A volume with no entry in the map is wrapped with a null copies
                            // list.
                            copies = copyMap.get(vv.getUID());
                        }

                        wrappers.add(new RemoteCopyVolumesWrappersV1(vv, capacityUnit, copies));
                    }
                }
            }
        }

        return wrappers;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse promoteCopy(URI reqBaseURI, String sessionToken,
            JsonActionParameters<CopyPromoteV1> parameters,
            URI reqAbsolutURI) throws BaseException {

        CopyPromoteWrapperV1 promoteWrapper = parameters.convert(CopyPromoteWrapperV1.class);

        // The promote validator both checks the request and supplies the source copy volume, so
        // getSrcVolume is read only after throwFirstError has passed.
        VolumeCopyPromoteValidator validator = new VolumeCopyPromoteValidator(reqBaseURI,
                sessionToken, promoteWrapper);

        validator.throwFirstError();

        TPDVolume copyVolume = validator.getSrcVolume();
        // The executor runs on the array that holds the copy being promoted.
        PromoteCopyExec exec = new PromoteCopyExec(reqBaseURI, sessionToken, copyVolume.getArrayUID(), promoteWrapper);
        return exec.execute();
    }

    /**
     * Helper with the false flag and no capacity unit, used where only raw objects or states are
     * needed.
     */
    protected GetVolumeApiObjects getApiObjects() {
        return new GetVolumeApiObjects(false);
    }

    /**
     * Each call returns a new helper; none is cached or shared between requests.
     */
    protected GetVolumeApiObjects getApiObjects(CapacityUnit capacityUnit) {
        return new GetVolumeApiObjects(false, capacityUnit);
    }

    /**
     * The true flag is what separates this helper from getApiObjects(capacityUnit); only
     * getParentVolumeWrappers uses it.
     */
    protected GetVolumeApiObjects getApiObjectsWithNoParent(CapacityUnit capacityUnit) {
        return new GetVolumeApiObjects(true, capacityUnit);
    }

    @Override
    public ApplicationTaskResponse restartTuneVolume(URI reqBaseURI, String sessionToken, String volumeUID)
            throws BaseException
    {
        // Same existence check as editVolume: a missing UID or a non-volume object gives a 404
        // with Volumes.0012.
        TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
        if (volObj == null || !(volObj instanceof TPDVolume)) {
            throw new BaseException("Volume not found")
                    .setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(404);
        }

        TPDVolume volume = (TPDVolume) volObj;

        // Restart and rollback share one validator, built from the UID alone, and it runs after
        // the existence check.
        VolumeRestartRollbackTuneValidator validator = new VolumeRestartRollbackTuneValidator(reqBaseURI, sessionToken, volumeUID);
        validator.throwFirstError();

        RestartTuneVolumeExec exec = new RestartTuneVolumeExec(reqBaseURI, sessionToken, volume);
        return exec.execute();

    }

    @Override
    public ApplicationTaskResponse rollbackTuneVolume(URI reqBaseURI, String sessionToken, String volumeUID)
            throws BaseException
    {
        // Identical checks to restartTuneVolume; only the executor differs.
        TPDBaseObject volObj = TPDDataStore.getInstance().get(volumeUID);
        if (volObj == null || !(volObj instanceof TPDVolume)) {
            throw new BaseException("Volume not found")
                    .setExtendedErrorMessage("Volumes.0012").setHttpStatusCode(404);
        }

        TPDVolume volume = (TPDVolume) volObj;

        VolumeRestartRollbackTuneValidator validator = new VolumeRestartRollbackTuneValidator(reqBaseURI, sessionToken, volumeUID);
        validator.throwFirstError();

        RollbackTuneVolumeExec exec = new RollbackTuneVolumeExec(reqBaseURI, sessionToken, volume);
        return exec.execute();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse convertVV(URI reqBaseURI, String sessionToken,
            String systemWWN, JsonActionParameters<ConvertVolumeV1> parameters, URI reqAbsoluteURI) throws BaseException {

        List<String> errorMessages = new ArrayList<String>();
        ConvertVolumeWrapperV1 convertWrapper = parameters.convert(ConvertVolumeWrapperV1.class);

        // Without a non-empty vvsToConvert the method falls through to the 400 at the end, so none
        // of the later checks run.
        if ((convertWrapper.getVvsToConvert() != null) && !convertWrapper.getVvsToConvert().isEmpty()) {

            // Need to check if user passed in cpg
            if(!convertWrapper.isCurrentCPG() && (convertWrapper.getTargetCpg() == null || convertWrapper.getTargetCpg().isEmpty())){
                throw new BaseException("Missing required parameter: targetCpg", 400)
                .setExtendedErrorMessage("Provisioning.0020", "targetCpg");
            }

            // Need to check that a conversion type was selected
            if(!convertWrapper.isFlatToThin() && !convertWrapper.isThinToFlat() && !convertWrapper.isThinToDedupe()){
                throw new BaseException(
                        "A valid provisioning type must be specified for the virtual volume", 400)
                        .setExtendedErrorMessage("Volumes.0004");
            }

            // Need to check that the CPG is valid
            TPDBaseObject obj = TPDDataStore.getInstance().get(convertWrapper.getTargetCpg());
            if ((convertWrapper.isCurrentCPG() == false) && (obj == null || !(obj instanceof TPDCpg))) {
                throw new BaseException("CPG not found")
                .setExtendedErrorMessage("Volumes.0046").setHttpStatusCode(404);
            }
            TPDCpg targetCpg = (TPDCpg) obj;

            ConvertVirtualVolumeExec exec = new ConvertVirtualVolumeExec(reqBaseURI,
                    sessionToken, systemWWN, targetCpg, convertWrapper);

            return exec.execute();
        }

        throw new BaseException("Missing required parameter: vvsToConvert", 400)
                .setExtendedErrorMessage("Provisioning.0020", "vvsToConvert");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationTaskResponse tuneVV(URI reqBaseURI, String sessionToken, String systemWWN,
            JsonActionParameters<TuneVolumeV1> parameters, URI reqAbsoluteURI) throws BaseException {

        List<String> errorMessages = new ArrayList<String>();
        TuneVolumeWrapperV1 tuneWrapper = parameters.convert(TuneVolumeWrapperV1.class);

        // Same structure as convertVV: a non-empty vvsToTune is required, otherwise the 400 at the
        // end is thrown.
        if ((tuneWrapper.getVvsToTune() != null) && !tuneWrapper.getVvsToTune().isEmpty()) {
            // Need to check if user passed in cpg
            if (!tuneWrapper.isCurrentCpg() && (tuneWrapper.getTargetCpg() == null || tuneWrapper.getTargetCpg().isEmpty())) {
                throw new BaseException("Missing required parameter: targetCpg", 400)
                .setExtendedErrorMessage("Provisioning.0020", "targetCpg");
            }

            // check that either userSpace or copySpace has value
            if(!tuneWrapper.isUserSpace() && !tuneWrapper.isCopySpace()){
                throw new BaseException("Missing required parameter: userSpace/copSpace", 400)
                .setExtendedErrorMessage("Provisioning.0020", "userSpace/copSpace");
            }

            // Need to check that the CPG is valid
            TPDBaseObject obj = TPDDataStore.getInstance().get(tuneWrapper.getTargetCpg());
            if ((tuneWrapper.isCurrentCpg() == false) && (obj == null || !(obj instanceof TPDCpg))) {
                throw new BaseException("CPG not found")
                .setExtendedErrorMessage("Volumes.0046").setHttpStatusCode(404);
            }
            TPDCpg targetCpg = (TPDCpg) obj;

            TuneVirtualVolumeExec exec = new TuneVirtualVolumeExec(reqBaseURI,
                    sessionToken, systemWWN, targetCpg, tuneWrapper);

            return exec.execute();
        }

        throw new BaseException("Missing required parameter: vvsToTune", 400)
                .setExtendedErrorMessage("Provisioning.0020", "vvsToTune");
    }

}
