package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.logic.aggregators.ExportedIDs;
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
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Volume logic interface to define logic functionality that is exposed to clients
 * This interface defines all the functionality necessary to implement the volume controller
 * Provides the front facing interface
 */
public interface VolumeLogic extends LogicModule {

    /**
     * Gets All The Volume Wrappers Via Aggregation Across Systems with an optional field to control storage units returned
     *
     * @param uri         uri for retrieval service of all volume wrappers
     * @param userToken   user session token
     * @param capacityUnit the capacity unit enumeration for storage values MIB or GIB
     * @return list of volume wrappers
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    List<VolumeV1> getVolumeWrappers(
        URI uri,
        String userToken, CapacityUnit capacityUnit)
        throws BaseException;

    /**
     * Gets the Volume Wrapper For The Volume by UID
     *
     * @param uri       URI for restful volume retrieval
     * @param userToken user session token
     * @param uId       the ID of the volume to retrieve
     * @return a volume wrapper object representing the VVVolume
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    VolumeV1 getVolumeWrapperWithUID(
        URI uri,
        String userToken,
        String uId,  CapacityUnit capacityUnit)
        throws BaseException;

    /**
     * Gets All The Volume Wrappers Via Aggregation Within A System
     *
     * @param uri         uri for retrieval service of all volume wrappers within a system
     * @param userToken   user session token
     * @param systemId    the ID of the system to retrieve the volumes from
     * @param capacityUnit the capacity unit enumeration for storage values MIB or GIB
     * @return list of volume wrappers
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    List<VolumeV1> getVolumeWrappers(
        URI uri,
        String userToken,
        String systemId, CapacityUnit capacityUnit)
        throws BaseException;

    /**
     * @param uri       URI  for the retrieval of a volume wrapper
     * @param userToken user token for the session
     * @param systemId  id of system to retrieve from
     * @param volumeId  id of volume to retrieve
     * @return the volume wrapper
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    VolumeV1 getVolumeWrapper(
        URI uri,
        String userToken,
        String systemId,
        String volumeId, CapacityUnit capacityUnit)
        throws BaseException;

    /**
     * Remove volume
     *
     * @param uri URI  for the removal of a volume wrapper
     * @param userToken user token for the session
     * @param systemId  id of system to remove from
     * @param volumeId  id of volume to remove
     * @return response from the back end task
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    ApplicationTaskResponse removeVolume(
        URI uri,
        String userToken,
        String systemId,
        String volumeId)
        throws BaseException;

    /**
     * This method sends a request for the remove volume(s) operation.
     *
     * @param uri           server side uri for receiving the request
     * @param userToken     user token for this session
     * @param volumesIds VV list id's
     * @return response from the back end task
     * @throws BaseException standard exception
     */
    ApplicationTaskResponse removeVolumes(URI uri, String userToken,
                                          List<String> volumesIds)
        throws BaseException;
    
    /**
     * This method is responsible for dedup estimating for given volume
     *
     * @param uri       server side uri for receiving the request
     * @param userToken user token for session
     * @param volumeId  volume id on which dedup estimate to be done
     * @return response from the back end task
     * @throws BaseException standard exception
     */
    ApplicationTaskResponse dedupEstimateVolume(
        URI uri,
        String userToken,
        String volumeId)
        throws BaseException;

    /**
     * This method is responsible for dedup estimating for given volumes
     *
     * @param uri       server side uri for receiving the request
     * @param userToken user token for session
     * @param volumeIds volume id on which dedup estimate to be done
     * @return response from the back end task
     * @throws BaseException standard exception
     */
    ApplicationTaskResponse dedupEstimateVolumes(
        URI uri,
        String userToken,

        List<String> volumeIds)
        throws BaseException;

    /**
     * This method is responsible for compression estimating for given volume
     *
     * @param uri       server side uri for receiving the request
     * @param userToken user token for session
     * @param volumeId  volume id on which compression estimate to be done
     * @return response from the back end task
     * @throws BaseException standard exception
     */
    ApplicationTaskResponse compressionEstimateVolume(
        URI uri,
        String userToken,
        String volumeId)
        throws BaseException;

    /**
     * This method is responsible for compression estimating for given volumes
     *
     * @param uri       server side uri for receiving the request
     * @param userToken user token for session
     * @param volumeIds volume id on which compression estimate to be done
     * @return response from the back end task
     * @throws BaseException standard exception
     */
    ApplicationTaskResponse compressionEstimateVolumes(
        URI uri,
        String userToken,
        List<String> volumeIds)
        throws BaseException;

    /**
     * Gets the health counts for a Storage System, this will look at the serviced volumes of interest
     *
     * @param uri       uri to retrieve a Storage Systems health counts
     * @param userToken current user session
     * @param systemId  the ID of the system to retrieve the health counts for
     * @return a health count object summarising the health of the Storage Systems Serviced Volumes
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    HealthCountsV1 getHealthCounts(
        URI uri,
        String userToken,
        String systemId)
        throws BaseException;

    /**
     * Gets a map of overall states of a system
     *
     * @param uri       logicmodule uri
     * @param userToken current session
     * @param systemId  the id of the system
     * @return map the states
     * @throws BaseException standard exception
     */
    Map<String, OverallState> getWorstVolumeStates(
        URI uri,
        String userToken,
        String systemId) throws BaseException;

    /**
     * Gets a map of domain ids to the count of volume for storage domain
     *
     * @param uri       logicmodule uri
     * @param userToken current user session token
     * @return a map with domain id key and value of volume count in this domain
     * @throws BaseException standard exception suite
     */
    public Map<String, Integer> getDomainCounts(
        URI uri,
        String userToken)
        throws BaseException;

    /**
     * Gets the number of volumes in a given domain
     *
     * @param uri uri to call this method
     * @param userToken user token of current session
     * @param systemId id of the system
     * @param domainId id of the domain
     * @return number of volumes in this domain
     * @throws BaseException standard exception suite
     */
    public Integer getDomainCount(
        URI uri,
        String userToken,
        String systemId,
        String domainId)
        throws BaseException;

    /**
     * Gets the summary counts
     *
     * @param uri uri to call this method
     * @param userToken user token of current session
     * @return summary counts
     * @throws BaseException standard exception suite
     */
    public SummaryCountsV1 getSummaryCounts(URI uri, String userToken) throws BaseException;

    /**
     * Overload of getSummaryCounts limited to one system. The overload above takes no system id.
     */
    SummaryCountsV1 getSummaryCounts(
            URI uri,
            String userToken,
            String systemId)
            throws BaseException;

    /**
     * Returns the exported ids of one volume, addressed by system id and volume id. Both are
     * Strings, so their order is not checked by the compiler.
     */
    ExportedIDs getExportedIDs(URI uri, String userToken, String systemId, String volumeId)
        throws BaseException;

    /**
     * Get list of Copy Volume IDs for given volume.
     *
     * @param uri uri to call this method
     * @param userToken user token of current session
     * @param systemId  the ID of the system
     * @param volumeId  the ID of the volume for retrieving copy volume IDs
     * @return list of Copy volume IDs with status
     * @throws BaseException standard exception suite
     */
    String getCopyIDs(
            URI uri,
            String userToken,
            String systemId,
            String volumeId)
            throws BaseException;

    /**
     * Get copies count of a volume
     *
     * @param uri URI to call this method
     * @param userToken user token of current session
     * @param systemId System ID, the volume belongs to
     * @param volumeId Volume id
     * @return copies count
     */
    int getCopiesCount(
            URI uri,
            String userToken,
            String systemId,
            String volumeId)
            throws BaseException;

    /**
     * This method calculates used capacity by RAID Level
     * @param uri URI to call this method
     * @param userToken user token of current session
     * @param systemId System ID
     * @param allVolumes whether all volumes are included
     * @return List of Volume Allocation objects
     * @throws BaseException standard exception
     */
    public List<VolumeAllocationV1> getVolumeAllocationByRaid(
            URI uri,
            String userToken,
            String systemId,
            boolean allVolumes)
            throws BaseException;

    /*
     * This method calculates used capacity by Device Type
     * @param uri URI to call this method
     * @param userToken user token of current session
     * @param systemId  the ID of the system
     * @param allVolumes whether all volumes are included
     * @return List of Volume Allocation By Device Type
     * @throws BaseException
     */
    public List<VolumeAllocationByDeviceTypeV1> getVolumeAllocationByDeviceType(
            URI uri,
            String userToken,
            String systemId,
            boolean allVolumes)
            throws BaseException;

    /**
     * Creates a volume
     *
     * @param uri       uri to create volume
     * @param userToken current user session token
     * @param systemId  the ID of the system to create the volume on
     * @param params    json parameters to create the volume
     * @param callback  call back uri to return result of task
     * @return the response from the back end task
     * @throws BaseException standard exception suite
     */
    ApplicationTaskResponse createVolume(
        URI uri,
        String userToken,
        String systemId,
        JsonActionParameters<VolumeCreateV1> params,
        URI callback)
        throws BaseException;

    /**
     * Checks if volume name already exist
     *
     * @param uri       uri to check volume
     * @param userToken current user session token
     * @param systemId  the ID of the system in which the volume name is being checked
     * @param volumeName the volumeName to check
     * @return true is volume name exists
     * @throws BaseException standard exception suite
     */
    public boolean isVolumeNameExisting(URI uri, String userToken, String systemId, String volumeName) throws BaseException;

    /**
     * Checks if schedule name already exist
     *
     * @param uri       uri to check volume
     * @param userToken current user session token
     * @param systemId  the ID of the system in which the volume name is being checked
     * @param scheduleName the schedule name to check
     * @return true is schedule name exists
     * @throws BaseException standard exception suite
     */
    public boolean isScheduleNameExisting(URI uri, String userToken, String systemId, String scheduleName) throws BaseException;

    /**
     * Checks if object IDs range already exist
     *
     * @param uri       uri to check volume
     * @param userToken current user session token
     * @param systemId  the ID of the system in which the object IDs range is being checked
     * @param startId the startId to check
     * @param count the count of the range
     * @return true if at least 1 object in the range exists
     * @throws BaseException standard exception
     */
    boolean isVolumeIdRangeExisting(URI uri, String userToken, String systemId, Long startId, Integer count)
            throws BaseException;

    /**
     * Validates the copy name template
     * @param uri uri to provide the template
     * @param userToken current user session token
     * @param template copy name template to validate
     * @return the validation result
     * @throws BaseException standard exception
     */
    CopyNameValidationV1 validateCopyNameTemplate(URI uri, String userToken, String template) throws BaseException;

    /**
     * Gets a list of Virtual copy volume wrappers (i.e. snapshots) and a list of the related
     * parent volume wrappers
     *
     * @param uri          uri for retrieval service
     * @param userToken    user session token
     * @param capacityUnit the capacity unit enumeration for storage values MIB or GIB
     * @return The Parent Volume Wrappers With A List Of Their Associated Wrapped Snapshots
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    List<VolumeV1> getParentVolumeWrappers(
        URI uri,
        String userToken,
        CapacityUnit capacityUnit)
        throws BaseException;

    /**
     * Adds snapshots to the given list of root copy parents
     *
     * @param uri       URI for the main URI to call the method
     * @param userToken user token of the current session
     * @param rootCopyParents root copy parents for appending snapshots
     * @return a list of VolumeV1 containing information about the root copy parents
     * with snapshots of them
     *
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    List<VolumeV1> addSnapshots(
        URI uri,
        String userToken,
        CapacityUnit capacityUnit,
        List<VolumeV1> rootCopyParents)
        throws BaseException;

    /**
     * Takes the volume identification as one String named volumeIds, and no system id. The edit
     * uses VolumeCreateV1, the same payload type as createVolume, so a change to that type affects
     * both create and edit. The outcome is reported to the callback URI.
     */
    ApplicationTaskResponse editVolume(URI uri, String userToken, String volumeIds, JsonActionParameters<VolumeCreateV1> params, URI callback) throws BaseException;

    /**
     * Neither a system id nor a source volume id is passed, so the payload alone names what to
     * copy. VolumeSetLogic.createVolumeSetVCopy takes the same VCopyCreateV1 payload but returns
     * Object rather than ApplicationTaskResponse.
     */
    ApplicationTaskResponse createVCopy(URI uri, String userToken, JsonActionParameters<VCopyCreateV1> params, URI callback) throws BaseException;

    /**
     * Apply command to convert volume type, for example
     * from a full volume to a thinly provisioned volume
     * @param uri URI to call this method
     * @param userToken user token of current session
     * @param systemId System ID
     * @param params parameters containing volume ID
     * @param callback URI to use a call back
     * @return Application task response about the service status
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    ApplicationTaskResponse convertVV(
            URI uri,
            String userToken,
            String systemId,
            JsonActionParameters<ConvertVolumeV1> params,
            URI callback)
            throws BaseException;

    /**
     * A Periodic volume copy which uses a schedule to copy a volume to a target volume at a future time and on a schedule
     * Parameters passed in should contain
     * 1. name of periodic copy, scheduling information,
     * 2. volume to copy, and destination volumes to apply copy to
     *
     * @param uri uri to call this method
     * @param userToken user token of current session
     * @param params parameters containing volume ID
     * @param callback URI to use a call back
     * @return Application task response about the service status
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    ApplicationTaskResponse createPCopy(
            URI uri,
            String userToken,
            JsonActionParameters<PCopyCreateV1> params,
            URI callback)
            throws BaseException;

    /**
     * Stops a periodic copy collection
     * @param uri URI to call this method
     * @param userToken user token of current session
     * @param params parameters containing information about the period copy collection to suspend
     * @param callback URI to use a call back
     * @return Application task response about the service status
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    ApplicationTaskResponse stopPCopy(
            URI uri,
            String userToken,
            JsonActionParameters<PCopyStopV1> params,
            URI callback)
            throws BaseException;

    /**
     * Creates a Resync periodic copy task to re-synchronize a periodic copy with the parent volumes
     * @param uri URI to call this method
     * @param userToken user token of current session
     * @param params parameters for the resync volume
     * @param callback URI to use a call back
     * @return Application task response about the service status
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    ApplicationTaskResponse resyncPCopy(
            URI uri,
            String userToken,
            JsonActionParameters<PCopyResyncV1> params,
            URI callback)
            throws BaseException;

    /**
     * Promotes a Copy To The Base Volume
     *
     * @param uri       uri to call this method
     * @param userToken user token of current session
     * @param params    parameters containing volume ID
     * @param callback  call back uri
     * @return Application task response about the service status
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    ApplicationTaskResponse promoteCopy(
            URI uri,
            String userToken,
            JsonActionParameters<CopyPromoteV1> params,
            URI callback)
            throws BaseException;

    /**
     * Gets Allowed Remotehcopy Volume Wrappers
     *
     * @param uri          uri to call this method
     * @param userToken    user token of current session
     * @param systemId     The ID of the system to get the available remote copy volumes for
     * @param capacityUnit ACapacity Unit Enum For Dealing With Storage Values
     * @param params       parameters containing system id, new allowed volume or volumes
     * @return a list of remote copy allowed volume wrappers
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    List<RemoteCopyAllowedVolumesV1> getRCAllowedVolumeWrappers(
            URI uri,
            String userToken,
            String systemId,
            CapacityUnit capacityUnit,
            JsonActionParameters<RCAllowedVolumesParamsV1> params)
            throws BaseException;

    /**
     * Gets Remotehcopy Volume Wrappers
     *
     * @param uri          uri to call this method
     * @param userToken    user token of current session
     * @param capacityUnit ACapacity Unit Enum For Dealing With Storage Values
     * @param params       parameters containing group id, name of the local volume, name of the remote volume, remote copy system info,...
     * @return a list of remote copy volume wrappers
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    List<RemoteCopyVolumesV1> getRCVolumeWrappers(
            URI uri,
            String userToken,
            CapacityUnit capacityUnit,
            JsonActionParameters<RCVolumesParamsV1> params)
            throws BaseException;

    /**
     *
     * Get The Copies From The Parent Snapshot Volume
     *
     * @param uri          uri to call this method
     * @param userToken    user token of current session
     * @param systemId     The ID of the system that holds the parent volume
     * @param volumeId     The ID of the parent volume to get the copies for
     * @param capacityUnit ACapacity Unit Enum For Dealing With Storage Values
     * @return a list of volume wrappers
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    List<VolumeV1> getCopies(
        URI uri,
        String userToken,
        String systemId,
        String volumeId,
        CapacityUnit capacityUnit)throws BaseException;


    /**
     * Retry tuning the requested volume
     * @param uri uri to call this method
     * @param userToken user token of current session
     * @param volumeId Volume Identifier
     * @return Application task response about the service status
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    ApplicationTaskResponse restartTuneVolume(URI uri, String userToken,String volumeId) throws BaseException;

    /**
     * Retry tuning volumes back to original state
     * @param uri uri to call this method
     * @param userToken user token of current session
     * @param volumeId Volume Identifier
     * @return Application task response about the service status
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    ApplicationTaskResponse rollbackTuneVolume(URI uri, String userToken,String volumeId) throws BaseException;

    /**
     * Tunes A Volume To The Requested Tunning Parameters
     *
     * @param uri       uri to call this method
     * @param userToken user token of current session
     * @param systemId  THE ID of the system that holds the volume to tune
     * @param params    parameters containing volume ID to tune
     * @param callback  call back uri to return the response
     * @return the response from the backend task
     * @throws BaseException standard exception for a handled exceptional case of the service
     */
    ApplicationTaskResponse tuneVV(
            URI uri,
            String userToken,
            String systemId,
            JsonActionParameters<TuneVolumeV1> params,
            URI callback)
            throws BaseException;

}
