/*
 * Serves the view data for file storage pools: grid rows, a summary, delete confirmation rows,
 * volume and CPG detail, a combo list of unused pools, data for the create, edit, activate,
 * deactivate, upgrade, unmount and recover dialogs, remote copy group names and a device map
 * index. Pools come from the file manager and are joined with volumes, volume sets, CPGs and
 * adaptive optimization configurations from the provisioning manager, mostly through getVvDetails,
 * which the grid, summary and delete paths share. Capacities arrive in iB units and the
 * applyUserPreferences helpers format them using decimal-place preferences and the caller's
 * capacity unit. Dialog methods check system access and file-services state, and raise an
 * exception before returning any data when a check fails.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.ListCommunicator;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapEntryValidator;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.foundation.util.GetApiObjects;
import com.hp.tpd.foundation.web.v1.model.lists.ListV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.provisioning.logic.tpd.BaseLogicV1;
import com.hp.tpd.provisioning.logic.tpd.ProvisioningUtil;
import com.hp.tpd.provisioning.logic.util.ValidationUtils;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileServicesSystemsViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileShareViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoragePoolViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileStoreViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.FileservicesViewLogic;
import com.hp.tpd.provisioning.uiview.logic.interfaces.VirtualFileServerViewLogic;
import com.hp.tpd.provisioning.uiview.v1.model.base.FileStorageDeleteViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservices.FSNodeCombosViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolCombosViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolEditDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolRecoverViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolVvsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStorePoolUnmountViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FspSystemDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.RemoteCopyGroupsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.base.FileStorageDeleteViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.FileStoragePoolCombosViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.FileStoragePoolCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.FileStoragePoolEditDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.FileStoragePoolGridViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.FileStoragePoolRecoverViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.FileStoragePoolSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.FileStoragePoolVvsViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.FileStorePoolUnmountViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.FspSystemDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.RcGroupDetailsWrapper;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.RemoteCopyGroupsViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.VolumeCpgDetailsWrapper;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.remotecopy.intercomm.RemoteCopyViewCommunicator;
import com.hp.tpd.remotecopy.web.v1.model.RCPrimaryGroupViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.PreferencesUtil;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.data.ao.TPDAOConfiguration;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDFileSegment;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.provisioning.TPDCpg;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.datastore.immutable.IList;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class DeviceFileStoragePoolViewLogicV1.
 */
public class DeviceFileStoragePoolViewLogicV1 extends BaseLogicV1 implements FileStoragePoolViewLogic {

    /** The file manager object */
    private TPDFileManagerIfc fileMgr = TPDApi.getInstance().getFileManager();

    /** The logger. */
    private static Logger logger = null;

    /**
     * Instantiates a new device v1 file storage pool view logic.
     *
     */
    public DeviceFileStoragePoolViewLogicV1() {
        // The logger is static, so each construction reassigns the one reference shared by every
        // instance and by the static getVvDetails, which logs a missing default CPG through it.
        logger = Logger.getLogger(getClass());
    }

    /**
     * Returns grid rows with no system argument. Rows are built by the GetApiObjects instance from
     * getStoragePoolGridApiObjects, which turns each pool into a row through its newWrapper hook.
     */
    @Override
    public List<FileStoragePoolGridViewV1> getFileStoragePoolGridViewWrappers(URI reqBaseURI, String sessionToken, CapacityUnit capacityUnit)
            throws BaseException {
        return getStoragePoolGridApiObjects(sessionToken, capacityUnit).getWrappers(reqBaseURI, sessionToken);
    }

    /**
     * Same row building as the overload above, but systemWWN is passed on to getWrappers to scope
     * the rows to that system.
     */
    @Override
    public List<FileStoragePoolGridViewV1> getFileStoragePoolGridViewWrappers(URI reqBaseURI, String sessionToken, String systemWWN, CapacityUnit capacityUnit)
            throws BaseException {
        return getStoragePoolGridApiObjects(sessionToken, capacityUnit).getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    /**
     * Returns a single grid row, looked up by system and UID. getFilePoolMapIndex uses it to read
     * the pool's current node before it places the pool in the map.
     */
    @Override
    public FileStoragePoolGridViewV1 getFileStoragePoolGridViewWrapper(URI reqBaseURI, String sessionToken, CapacityUnit capacityUnit, String systemWWN,
            String fileShareUID) throws BaseException {
        return getStoragePoolGridApiObjects(sessionToken, capacityUnit).getWrapper(reqBaseURI, sessionToken, systemWWN, fileShareUID);
    }

    /**
     * Each call builds its own GetApiObjects. The capacity unit passed here is read back as
     * this.capacityUnit inside the anonymous class, so every request formats with its own unit.
     */
    private GetApiObjects<FileStoragePoolGridViewV1, TPDFileStoragePool> getStoragePoolGridApiObjects(final String sessionToken, final CapacityUnit capacityUnit) {
        return new GetApiObjects<FileStoragePoolGridViewV1, TPDFileStoragePool>("FileStoragePoolGridView", capacityUnit) {
            @Override
            protected FileStoragePoolGridViewV1 newWrapper(TPDFileStoragePool apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException {
                // These two lists duplicate part of what getVvDetails computes, with one
                // difference. Here setNames is the union of every found volume's set names with
                // duplicates kept, while getVvDetails leaves only the last found volume's names.
                // Both lists overwrite the getVvDetails values after that call.
                final List<String> vvUids = new ArrayList<>();
                final List<String> setNames = new ArrayList<>();

                if (apiObject.getVvs() != null) {

                    TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
                    for (String vvName : apiObject.getVvs()) {
                        // A name in getVvs that matches no volume on the array is skipped, so the
                        // UID list can be shorter than the list of names on the pool.
                        TPDBaseObject obj = provMgr.getVolumeByName(array, vvName);

                        if (obj != null) {
                            TPDVolume vv = (TPDVolume) obj;
                            vvUids.add(vv.getUID());
                            if (vv.getSetNames() != null) {
                                // Duplicates are kept. Volumes A with sets [s1] and B with [s1,
                                // s2] give [s1, s1, s2].
                                setNames.addAll(vv.getSetNames());
                            }
                        }

                    }
                }

                VolumeCpgDetailsWrapper volumeDetailsWrapper = new VolumeCpgDetailsWrapper();
                // getVvDetails fills the count, the deduplicated set list, the CPG fields and the
                // AO fields. The two setters after it must run afterwards, or the UIDs and the
                // last-volume set names from getVvDetails would remain.
                getVvDetails(apiObject, array, volumeDetailsWrapper);
                volumeDetailsWrapper.setVvolumesUids(vvUids);
                volumeDetailsWrapper.setVolumeSet(setNames);
                // The row wrapper reads from the detail object when it is built. The volume UIDs
                // are then copied onto the wrapper explicitly.
                final FileStoragePoolGridViewWrapperV1 wrapper = new FileStoragePoolGridViewWrapperV1(apiObject, volumeDetailsWrapper);

                wrapper.setVvolumesUids(volumeDetailsWrapper.getVvolumesUids());
                List<String> vvSetUids = new ArrayList<>();
                // Set UIDs come from the deduplicated list that getVvDetails stored, so a set
                // shared by several volumes appears once. A null or empty list leaves an empty UID
                // list rather than null.
                if (volumeDetailsWrapper.getVvSetListInfo() != null && volumeDetailsWrapper.getVvSetListInfo().size() > 0) {
                    vvSetUids = volumeDetailsWrapper.getVvSetListInfo().stream().map(FileStoragePoolVvsViewV1.VVSetInfoV1::getUid).collect(Collectors.toList());
                }
                wrapper.setVvSetUids(vvSetUids);

                // Formatting runs last, on the fully built wrapper. It replaces the capacity
                // fields with values converted to the unit and rounded.
                applyUserPreferencesToGrid(apiObject, wrapper, this.capacityUnit);
                return wrapper;
            }
        };
    }

    /**
     * Builds the summary for one pool. It combines system and volume/CPG details, file usage,
     * optional remote copy group data, the count of virtual file servers and the fsck and on-disk
     * state of the first segment.
     */
    @Override
    public FileStoragePoolSummaryViewV1 getFileStoragePoolSummaryViewWrapper(final UriInfo uriInfo, final String sessionToken, final String systemWWN,
            String fileStoragePoolUid, CapacityUnit capacityUnit) throws BaseException {

        GetApiObjects<FileStoragePoolSummaryViewV1, TPDFileStoragePool> getApiObjs = new GetApiObjects<FileStoragePoolSummaryViewV1, TPDFileStoragePool>(
                "FileStoragePoolSummaryView", capacityUnit) {

            @Override
            protected FileStoragePoolSummaryViewV1 newWrapper(TPDFileStoragePool apiObject, TPDStorageArray array, URI baseUri) throws BaseException {
                FileservicesSystemWrapperV1 system = new FileservicesSystemWrapperV1(array);
                VolumeCpgDetailsWrapper volumeDetails = new VolumeCpgDetailsWrapper();
                // This is the same volume, set, CPG and AO lookup that the grid and delete views
                // use. The summary keeps getVvDetails' own UID and set values without overriding
                // them.
                getVvDetails(apiObject, array, volumeDetails);
                FileStoragePoolSummaryViewWrapperV1 wrapper = new FileStoragePoolSummaryViewWrapperV1(apiObject, system, volumeDetails);
                wrapper.setVvolumesUids(volumeDetails.getVvolumesUids());
                // Files used is total files minus free files. For example, 1000 files with 400
                // free gives 600.
                wrapper.setFilesUsed(apiObject.getFiles() - apiObject.getFreeFiles());
                // Remote copy group details are looked up only when ViewUtils reports push-button
                // support for the array. On other arrays the wrapper gets none.
                if (ViewUtils.isPushButtonSupported(array)) {
                    RcGroupDetailsWrapper rcGroupDetails = new RcGroupDetailsWrapper();
                    getRcGroupDetails(apiObject, array, uriInfo, sessionToken, systemWWN, rcGroupDetails);
                    wrapper.setRcGroupDetails(rcGroupDetails);
                }
                String fspName = apiObject.getFspName();
                // Counts the virtual file servers on the array that are tied to this pool's name.
                int numVfs = fileMgr.getVirtualFileServers(array, fspName).size();
                wrapper.setVfsCount(numVfs);
                // Preference formatting sets the capacity fields and the files-used percentage. It
                // does not touch the fsck and disk fields that are set next.
                applyUserPreferencesToSummary(apiObject, wrapper, this.capacityUnit);
                // getSegment returns an empty map when the pool has no segments. In that case all
                // four setters below receive null.
                HashMap<String, String> segmentMap = getSegment(apiObject);
                wrapper.setFsckState(segmentMap.get("fsckState"));
                wrapper.setFsckPhaseRequired(segmentMap.get("fsckPhaseRequired"));
                wrapper.setDiskVersion(segmentMap.get("diskVersion"));
                wrapper.setDiskState(segmentMap.get("diskState"));

                return wrapper;
            }
        };

        // The cast holds because the anonymous newWrapper above only produces summary wrappers.
        // The base URI is taken from uriInfo, while uriInfo itself is kept for the remote copy
        // lookup.
        return (FileStoragePoolSummaryViewV1) getApiObjs.getWrapper(uriInfo.getBaseUri(), sessionToken, systemWWN, fileStoragePoolUid);
    }

    /**
     * Returns the VV information for the File Storage Pool. This includes VV
     * Count, AO CPG etc.
     *
     * @param fsPool
     *            The file storage pool
     * @param array
     *            The array containing the File Storage Pool
     * @param volumeDetails
     *            The object that will hold the volume details
     * @throws BaseException
     */
    public static void getVvDetails(TPDFileStoragePool fsPool, TPDStorageArray array, VolumeCpgDetailsWrapper volumeDetails) throws BaseException {
        // vvsetNames and vvsetUids stay index-aligned. A name and its UID are appended together,
        // and only when the name has not been seen yet.
        List<String> vvsetNames = new ArrayList<>();
        List<String> vvsetUids = new ArrayList<>();
        List<String> vvUids = new ArrayList<>();
        List<String> setNames = new ArrayList<>();
        String aoName = null;
        TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
        // A null pool skips both the volume loop and the CPG lookup. volumeDetails then gets empty
        // lists, a count of zero and no CPG or AO fields.
        if (fsPool != null && fsPool.getVvs() != null) {
            for (String vvName : fsPool.getVvs()) {
                TPDBaseObject obj = provMgr.getVolumeByName(array, vvName);
                if (obj != null) {
                    TPDVolume vv = (TPDVolume) obj;
                    vvUids.add(vv.getUID());
                    // setNames is replaced on every found volume. The volume set stored below
                    // therefore holds only the last found volume's names, which may be null.
                    setNames = vv.getSetNames();
                    // UIDs are read at the index of their name, so getSetUIDs is expected to be
                    // parallel to getSetNames, with the same length and order.
                    List<String> setUids = vv.getSetUIDs();
                    if (setNames != null) {
                        for (int i = 0; i < setNames.size(); i++) {
                            // Deduplication by name keeps first-seen order. Volumes with sets [s1,
                            // s2] and [s2, s3] yield [s1, s2, s3], and each UID comes from the
                            // first volume that listed that set.
                            if (!vvsetNames.contains(setNames.get(i))) {
                                vvsetNames.add(setNames.get(i));
                                vvsetUids.add(setUids.get(i));
                            }
                        }
                    }
                }
            }
        }
        volumeDetails.setVvolumesUids(vvUids);
        volumeDetails.setVolumeSet(setNames);
        // The count covers volumes actually found on the array, not every name listed on the pool.
        volumeDetails.setVvsCount(vvUids.size());
        volumeDetails.setVvSetListInfo(vvsetNames, vvsetUids);
        TPDBaseObject defaultCpg = null;
        String defaultCpgName = null;
        if (fsPool != null) {
            defaultCpgName = fsPool.getDefaultCpg();
            // The default CPG is looked up by name on the same array. CPG UID and name are
            // recorded, and the AO configuration is queried, only when the CPG is found.
            defaultCpg = provMgr.getCpgByName(array, defaultCpgName);
            if (defaultCpg != null) {
                volumeDetails.setCpgUID(defaultCpg.getUID());
                volumeDetails.setCpgName(defaultCpgName);
                // When the CPG belongs to an AO configuration, its name and UID are recorded as
                // well. The delete view shows this AO name in place of the CPG name.
                TPDAOConfiguration aoConfig = provMgr.getAdaptiveOptimizationConfig((TPDCpg) defaultCpg);
                if (aoConfig != null) {
                    aoName = aoConfig.getName();
                    volumeDetails.setAoName(aoName);
                    volumeDetails.setAOUID(aoConfig.getUID());
                }
            } else {
                // A missing default CPG is only logged. Callers then see null CPG and AO fields
                // rather than an exception.
                logger.warn("TPDFileManger failed to find default CPG " + fsPool.getDefaultCpg() + " for FileStorage " + fsPool.getFspName());
            }
        }
    }

    /**
     * Returns the RC group details for the File Storage Pool. This includes RC
     * group name, cluster UID and group combo UID
     *
     * @param fsPool
     *            The file storage pool
     * @param array
     *            The array containing the File Storage Pool
     * @param uriInfo
     * @param sessionToken
     * @param systemWWN
     * @param rcGroupDetails
     *            The object that will hold the RC group details
     * @throws BaseException
     */
    public void getRcGroupDetails(TPDFileStoragePool fsPool, TPDStorageArray array, UriInfo uriInfo, final String sessionToken, final String systemWWN,
            RcGroupDetailsWrapper rcGroupDetails) throws BaseException {
        String groupName = null;
        String clusterUID = null;
        String groupComboUID = null;
        if (fsPool != null) {
            // Nothing is set on rcGroupDetails when the pool has no remote copy group.
            String rcGroupName = fsPool.getRemoteCopyGroup();
            if (rcGroupName != null) {
                // The group combos are fetched only once a group name is known, so pools without a
                // group make no remote copy call.
                List<RCPrimaryGroupViewV1> rcPrimaryGroupList = RemoteCopyViewCommunicator.getGroupCombos(uriInfo, sessionToken, systemWWN);
                // The group name is recorded before matching. When no combo matches, cluster UID
                // and combo UID stay unset while the name is still shown.
                rcGroupDetails.setRcGroupName(rcGroupName);
                if (rcPrimaryGroupList != null) {
                    // A combo is first matched on its group name, and only if none matches is its
                    // remote name tried. For group "g1" with combos [{group "x", remote "g1"},
                    // {group "g1"}], the second combo is chosen.
                    RCPrimaryGroupViewV1 rcPrimaryGroup = rcPrimaryGroupList.stream().filter(rc -> rcGroupName.equals(rc.getGroupName())).findFirst().orElse(null);
                    if (rcPrimaryGroup == null) {
                        rcPrimaryGroup = rcPrimaryGroupList.stream().filter(rc -> rcGroupName.equals(rc.getRemoteName())).findFirst().orElse(null);
                    }
                    if (rcPrimaryGroup != null) {
                        rcGroupDetails.setClusterUID(rcPrimaryGroup.getClusterUID());
                        rcGroupDetails.setGroupComboUID(rcPrimaryGroup.getGroupUID());
                    }
                }
            }
        }
    }

    /**
     * Builds one delete-confirmation row per pool UID in a comma-separated list, with counts of
     * what depends on each pool and any reason that blocks deletion.
     */
    @Override
    public FileStorageDeleteViewV1 getFileStoragePoolDeleteViewWrapper(URI reqBaseURI, String sessionToken, String fspList) throws BaseException {

        FileStorageDeleteViewWrapperV1 wrapper = new FileStorageDeleteViewWrapperV1();

        if (fspList != null) {
            // Each UID is trimmed, so "a, b" yields "a" and "b". A UID with no matching pool is
            // logged and gets no row.
            String[] fsps = fspList.split(",");
            for (String fsp : fsps) {
                TPDFileStoragePool fileStoragePool = (TPDFileStoragePool) fileMgr.getObject(fsp.trim());
                if (fileStoragePool == null) {
                    logger.error("The file storage pool with UID: " + fsp + " could not be found.");
                } else {
                    TPDStorageArray array = null;
                    try {
                        // When the pool's array cannot be resolved, the pool is logged and
                        // skipped, and the loop moves on to the next UID.
                        array = TPDApi.getInstance().getStorageArrayByUID(fileStoragePool.getArrayUID());
                    } catch (TPDException ex) {
                        logger.error("TPDApi could not find array for UID:" + fileStoragePool.getArrayUID());
                        continue;
                    }
                    List<TPDVirtualFileServer> vfsList = fileMgr.getVirtualFileServers(array, fileStoragePool.getFspName());
                    List<TPDFileStore> fsList = fileMgr.getFileStores(array, fileStoragePool.getFspName());
                    // Virtual file servers and file stores are fetched by array and pool name.
                    // Shares are fetched from the pool object itself.
                    List<TPDFileShare> shareList = fileMgr.getAllFileShares(fileStoragePool);
                    String systemName = TPDApi.getInstance().getArrayName(fileStoragePool.getArrayUID());

                    VolumeCpgDetailsWrapper volumeDetails = new VolumeCpgDetailsWrapper();
                    getVvDetails(fileStoragePool, array, volumeDetails);
                    String cpgAo = null;
                    // The CPG/AO column shows the AO name when the default CPG has an AO
                    // configuration. Otherwise it shows the CPG name, or null when the CPG was not
                    // found.
                    if (volumeDetails.getAoName() != null) {
                        cpgAo = volumeDetails.getAoName();
                    } else if (volumeDetails.getCpgName() != null) {
                        cpgAo = volumeDetails.getCpgName();
                    }

                    boolean hasDeleteInhibitor = false;
                    String localizedDenialReason = null;
                    // Deletion is blocked for every pool on an array whose file services are
                    // stopped. The reason is localized under key FileStoragePool.0035, with the
                    // English text as fallback.
                    if (fileMgr.isFileServicesStopped(array)) {
                        hasDeleteInhibitor = true;
                        localizedDenialReason = com.hp.tpd.share.locale.ViewUtils.localizedString("FileStoragePool.0035",
                                "The action 'Delete File Provisioning Group' cannot be performed. Need to resume at least one node.");
                    }

                    OperationDeniedInfoWrapperV1 deniedInfo = null;
                    // deniedInfo is built only when there is both a block and a reason. It is
                    // identified by the pool's name and UID.
                    if (hasDeleteInhibitor && localizedDenialReason != null) {
                        deniedInfo = new OperationDeniedInfoWrapperV1(fileStoragePool.getFspName());
                        deniedInfo.setObjectId(fileStoragePool.getUID()).setLocalizedReason(localizedDenialReason);
                    }

                    // The row carries the counts of virtual file servers, file stores and shares.
                    // The value after them is always passed as zero.
                    wrapper.addVirtualFileServerDeleteGridRow(fileStoragePool.getFspName(), systemName, cpgAo, vfsList.size(), fsList.size(), shareList.size(),
                            0, fileStoragePool.getUID(), deniedInfo, hasDeleteInhibitor);
                }
            }
            return wrapper;
        }
        // A null list returns a wrapper with no rows.
        return wrapper;
    }

    /**
     * Returns the pool's volumes, the CPGs behind its default CPG, its AO name and its volume
     * sets, with sizes formatted to user preferences.
     */
    @Override
    public FileStoragePoolVvsViewV1 getFileStoragePoolVvsViewWrapper(URI reqBaseURI, String sessionToken, String systemWWN, String fileStoragePoolUid,
            CapacityUnit capacityUnit) throws BaseException {
        // getFileStoragePool performs the access checks and throws when the pool is missing or on
        // another system.
        TPDFileStoragePool fsPool = getFileStoragePool(reqBaseURI, sessionToken, systemWWN, fileStoragePoolUid);
        List<String> vvsetNames = new ArrayList<>();
        List<String> vvsetUids = new ArrayList<>();

        if (fsPool != null) {
            // The array is resolved from systemWWN only after getFileStoragePool has checked
            // access to that system.
            TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

            String aoName = null;
            String vvSetName = null;

            ArrayList<TPDVolume> vvs = new ArrayList<>();
            TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
            if (fsPool.getVvs() != null) {
                // The set names are deduplicated the same way as in getVvDetails. Here the volume
                // objects themselves are also kept, because the wrapper makes one row per volume.
                for (String vvName : fsPool.getVvs()) {
                    TPDBaseObject obj = provMgr.getVolumeByName(array, vvName);
                    if (obj != null) {
                        TPDVolume vv = (TPDVolume) obj;
                        vvs.add(vv);
                        List<String> setNames = vv.getSetNames();
                        List<String> setUids = vv.getSetUIDs();

                        if (setNames != null) {
                            for (int i = 0; i < setNames.size(); i++) {
                                if (!vvsetNames.contains(setNames.get(i))) {
                                    vvsetNames.add(setNames.get(i));
                                    vvsetUids.add(setUids.get(i));
                                }
                            }
                        }
                    }
                }
            }

            ArrayList<TPDCpg> cpgs = new ArrayList<>();
            String defaultCpgName = fsPool.getDefaultCpg();
            TPDBaseObject defaultCpg = provMgr.getCpgByName(array, defaultCpgName);
            if (defaultCpg != null) {
                TPDAOConfiguration aoConfig = provMgr.getAdaptiveOptimizationConfig((TPDCpg) defaultCpg);
                // Without an AO configuration, the CPG list holds only the default CPG.
                if (aoConfig == null) {
                    cpgs.add((TPDCpg) defaultCpg);
                } else {
                    aoName = aoConfig.getName();
                    // With AO, each tier whose CPG name is non-null adds the CPG found by that
                    // tier's ID, in tier order 0, 1, 2. The default CPG is not added separately.
                    if (aoConfig.getTier0cpgName() != null) {
                        cpgs.add(provMgr.getCpgByID(array, aoConfig.getTier0cpgID()));
                    }
                    if (aoConfig.getTier1cpgName() != null) {
                        cpgs.add(provMgr.getCpgByID(array, aoConfig.getTier1cpgID()));
                    }
                    if (aoConfig.getTier2cpgName() != null) {
                        cpgs.add(provMgr.getCpgByID(array, aoConfig.getTier2cpgID()));
                    }
                }

            } else {
                // A missing default CPG is only logged. The CPG list stays empty and the AO name
                // stays null.
                logger.warn("TPDFileManger failed to find default CPG " + fsPool.getDefaultCpg() + " for FileStorage " + fsPool.getFspName());
            }

            FileStoragePoolVvsViewV1 wrapper = new FileStoragePoolVvsViewWrapperV1(fsPool, vvs, cpgs);
            wrapper.setAoName(aoName);
            if (!vvsetNames.isEmpty()) {
                // Set names are joined with ", ", so [s1, s2, s3] becomes "s1, s2, s3". With no
                // sets, vvSetName stays null.
                vvSetName = "";
                for (String setname : vvsetNames) {
                    vvSetName += (vvSetName.length() == 0 ? setname : ", " + setname);
                }
                if (vvSetName.endsWith(", ")) {
                    vvSetName = vvSetName.substring(0, vvSetName.length() - 2);
                }
            }
            wrapper.setVvSetName(vvSetName);
            // The wrapper gets both the joined display text and the parallel name and UID lists.
            wrapper.setVvSetListInfo(vvsetNames, vvsetUids);

            // The cast is to the type constructed just above. Formatting then walks the VV and CPG
            // rows that the wrapper constructor created.
            applyUserPreferencesToFspoolVvsView(fsPool, (FileStoragePoolVvsViewWrapperV1) wrapper, capacityUnit);

            return wrapper;
        } else {
            throw ErrorsUtil.makeObjectNotFound("fileStoragePool", fileStoragePoolUid);
        }
    }

    private TPDFileStoragePool getFileStoragePool(URI reqBaseURI, String sessionToken, String systemWWN, String fileStoragePoolUID) throws BaseException {
        // System access is checked before the lookup. Domain access can only be checked
        // afterwards, because the domain comes from the pool itself. A missing pool, or one on
        // another system, raises not-found before any domain check.
        SessionCommunicator.validateSystemAccessible(reqBaseURI, sessionToken, systemWWN);
        TPDFileStoragePool fileStoragePool = (TPDFileStoragePool) fileMgr.getObject(fileStoragePoolUID);

        // The pool's array UID is compared with systemWWN exactly as given, and the comparison is
        // case-sensitive.
        if (fileStoragePool == null || !systemWWN.equals(fileStoragePool.getArrayUID())) {
            throw ErrorsUtil.makeObjectNotFound("fileStoragePool", fileStoragePoolUID);
        }

        SessionCommunicator.validateDomainAccessible(reqBaseURI, sessionToken, systemWWN, fileStoragePool.getDomain());

        return fileStoragePool;
    }

    /**
     * Returns combo entries for activated pools that no virtual file server uses, optionally minus
     * one excluded pool.
     */
    @Override
    public List<FileStoragePoolCombosViewV1> getUnallocatedFileStoragePoolViewWrapper(URI reqBaseURI, String sessionToken, String systemWWN,
            CapacityUnit capacityUnit, String excludeListUID, UriInfo uriInfo) throws BaseException {

        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);
        // A null pool list returns an empty list before any virtual file servers are fetched.
        IList<TPDFileStoragePool> allFsPools = fileMgr.getFileStoragePools(array);
        List<FileStoragePoolCombosViewV1> wrappers = new ArrayList<>();

        if (allFsPools == null) {
            return Collections.emptyList();
        }

        List<TPDFileStoragePool> unallocatedFsPools = new ArrayList<>();
        IList<TPDVirtualFileServer> virtualFileServers = fileMgr.getVirtualFileServers(array);

        if (virtualFileServers != null) {
            List<String> allocatedFsPoolNames = new ArrayList<>();
            for (TPDBaseObject vfs : virtualFileServers) {
                // Pools are matched to virtual file servers by pool name, not by UID.
                allocatedFsPoolNames.add(((TPDVirtualFileServer) vfs).getFspName());
            }

            for (TPDFileStoragePool fspool : allFsPools) {
                if (!allocatedFsPoolNames.contains(fspool.getFspName())) {
                    unallocatedFsPools.add(fspool);
                }
            }
        } else {
            // With no list of virtual file servers, every pool counts as unallocated. cloneList
            // yields the List type used from here on.
            unallocatedFsPools = allFsPools.cloneList();
        }

        // The exclusion step runs only when more than one pool remains, so a single unallocated
        // pool is never excluded.
        if (unallocatedFsPools.size() > 1) {
            if (excludeListUID != null) {
                ListV1 excludeList = ListCommunicator.getList(uriInfo.getRequestUri(), excludeListUID);
                if (excludeList != null) {
                    List<String> excludedUIDs = excludeList.getMembers();
                    // Only the first list member is used, and it is compared with pool UIDs
                    // ignoring case. With pools "AB" and "CD" and a first member "ab", only "CD"
                    // remains.
                    if (excludedUIDs.size() > 0 && excludedUIDs.get(0) != null) {
                        List<TPDFileStoragePool> excludedFpgList = unallocatedFsPools;
                        excludedFpgList = excludedFpgList.stream().filter(fpg -> !(fpg.getUID().equalsIgnoreCase(excludedUIDs.get(0).toString())))
                                .collect(Collectors.toList());
                        unallocatedFsPools = excludedFpgList.stream().collect(Collectors.toList());
                    }
                }
            }
        }

        for (TPDBaseObject object : unallocatedFsPools) {
            TPDFileStoragePool fsp = (TPDFileStoragePool) object;

            // Only pools whose mount state equals ACTIVATED, ignoring case, become combo entries.
            // The result can therefore be empty even when unallocated pools exist.
            if (fsp.getMountState().equalsIgnoreCase("ACTIVATED")) {
                FileStoragePoolCombosViewWrapperV1 wrapper = new FileStoragePoolCombosViewWrapperV1(fsp);

                applyUserPreferencesToFspoolComboView(fsp, wrapper, capacityUnit);
                wrappers.add(wrapper);
            }
        }

        return wrappers;
    }

    /**
     * Gathers create-dialog data over every system the session can access, not just one system.
     */
    @Override
    public FileStoragePoolCreateDialogDataViewV1 getFileStoragePoolCreateDialogData(URI reqBaseURI, String sessionToken) throws BaseException {

        // The display size unit comes from the "dataformat-sizedisplay-fpgs" preference.
        CapacityUnitV1 displaySizeUnit = PreferencesUtil.buildFileResizeUnitAndPreferences("dataformat-sizedisplay-fpgs");
        FileStoragePoolCreateDialogDataViewWrapperV1 fsView = new FileStoragePoolCreateDialogDataViewWrapperV1(displaySizeUnit);
        List<FileservicesSystemWrapperV1> systems = new ArrayList<>();
        List<TPDStorageArray> systemsArray = new ArrayList<>();
        final Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken);
        TPDFileManagerIfc manager = TPDApi.getInstance().getFileManager();

        Set<String> fsSystemNames = new HashSet<>();

        List<FspSystemDataV1> sysDataList = new ArrayList<>();

        TPDStorageArray array = null;
        for (String sys : systemWWNs) {
            array = SystemUtil.getStorageArray(sys);
            systemsArray.add(array);
            // A system joins the systems list only if it has the file services license and file
            // services are running on it.
            if (manager.isFileServicesLicenseEnabled(array)) {
                fsSystemNames.add(array.getName());
                if (manager.isFileServicesRunning(array)) {
                    FileservicesSystemWrapperV1 fsSystem = new FileservicesSystemWrapperV1(array);
                    systems.add(fsSystem);
                }
            }
            // Every accessible system gets one system-data entry, whatever its file services
            // state.
            FspSystemDataWrapperV1 sysData = new FspSystemDataWrapperV1();
            sysData.setSupportedAllocationTypes(ProvisioningUtil.getAllocationTypeComboData(systems));
            sysData.setSystemWWN(sys);
            sysDataList.add(sysData);
        }
        // validateFsRunning receives every accessible array, the English message and its
        // localization key FileStoragePool.0031.
        ValidationUtils.validateFsRunning(sessionToken, systemsArray, fileMgr, "The action 'create file provisioning group' cannot be performed. Need to resume at least one node.",
                "FileStoragePool.0031", reqBaseURI);
        // The configured check runs only when no accessible system is both licensed and running.
        if (systems.size() == 0) {
            ValidationUtils.validateFsConfigured(sessionToken, systemsArray, fileMgr, "The action 'create file provisioning group' cannot be performed. A file persona needs to be configured.", "FileStoragePool.0024", reqBaseURI);
        }

        fsView.setSystemData(sysDataList);
        fsView.setSystem(systems);
        // The dialog-wide allocation type menu is built from all licensed, running systems.
        final Collection<AllocationTypeMenuItemV1> provTypeComboData = ProvisioningUtil.getAllocationTypeComboData(systems);
        fsView.setAllocationTypeMenu(provTypeComboData);
        return fsView;
    }

    @Override
    public FileStoragePoolCreateDialogDataViewV1 getFileStoragePoolCreateDialogDataOnFS(URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException {
        // Resolves the array through a session access check, which must pass before the
        // validations below.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        fileMgr.getFileServices(array);

        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr, "The action 'create file provisioning group' cannot be performed. Need to resume at least one node.",
                "FileStoragePool.0031", reqBaseURI);
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr, "The action 'create file provisioning group' cannot be performed. A file persona needs to be configured.",
                "FileStoragePool.0024", reqBaseURI);
        // The returned data covers all accessible systems. systemWWN only selects the system that
        // is validated first.
        return getFileStoragePoolCreateDialogData(reqBaseURI, sessionToken);
    }

    @Override
    public FileStoragePoolEditDialogDataViewV1 getFileStoragePoolEditDialogData(UriInfo uriInfo, String sessionToken, String systemWWN,
            String fileStoragePoolUID, String action) throws BaseException {
        // The base URI is used for access and running checks. The full uriInfo is kept for the
        // remote copy lookup.
        URI reqBaseURI = uriInfo.getBaseUri();
        TPDStorageArray system = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        // The action, compared ignoring case, picks the message key reported when file services
        // cannot act: Edit 0034, Grow 0040, Failover 0041, Reassign 0042. Any other action skips
        // the running check.
        if (action.equalsIgnoreCase("Edit")) {
            ViewUtils.isFSRunning(sessionToken, system, fileMgr, "The action 'Edit File Provisioning Group' cannot be performed. Need to resume at least one node.", "FileStoragePool.0034",
                    reqBaseURI);
        } else if (action.equalsIgnoreCase("Grow")) {
            ViewUtils.isFSRunning(sessionToken, system, fileMgr, "The action 'Grow File Provisioning Group' cannot be performed. Need to resume at least one node.", "FileStoragePool.0040",
                    reqBaseURI);
        } else if (action.equalsIgnoreCase("Failover")) {
            ViewUtils.isFSRunning(sessionToken, system, fileMgr, "The action 'Failover File Provisioning Group' cannot be performed. Need to resume at least one node.", "FileStoragePool.0041",
                    reqBaseURI);
        } else if (action.equalsIgnoreCase("Reassign")) {
            ViewUtils.isFSRunning(sessionToken, system, fileMgr, "The action 'Reassign File Provisioning Group' cannot be performed. Need to resume at least one node.", "FileStoragePool.0042",
                    reqBaseURI);
        }
        FileservicesSystemWrapperV1 systemWrapper = new FileservicesSystemWrapperV1(system);
        // The pool is looked up only after the running check. A missing pool is reported as not
        // found.
        TPDFileStoragePool fsp = (TPDFileStoragePool) fileMgr.getObject(fileStoragePoolUID);
        CapacityUnitV1 displaySizeUnit = PreferencesUtil.buildFileResizeUnitAndPreferences("dataformat-sizedisplay-fpgs");

        if (fsp == null) {
            throw ErrorsUtil.makeObjectNotFound("filestoragepool", fileStoragePoolUID);
        }
        TPDFileServices fs = fileMgr.getFileServices(system);

        // A system with no file services data is rejected as forbidden, keyed by its array UID.
        if (fs == null) {
            throw ErrorsUtil.makeObjectForbidden("fileservices", system.getArrayUID());
        }
        List<TPDFsNode> fsNodes = fs.getFsNodes();

        // The node combo list for the dialog is built from the nodes of the system's file
        // services.
        List<FSNodeCombosViewV1> comboView = DeviceFileservicesViewLogicV1.getComboViewForNodes(fsNodes);
        List<FspSystemDataV1> sysDataList = new ArrayList<>();

        // The allocation menu depends on both system and pool. The system-data entry instead uses
        // the generic combo data for this single system.
        ArrayList<AllocationTypeMenuItemV1> allocationTypes = ProvisioningUtil.getAllocationTypes(system, fsp);
        FspSystemDataWrapperV1 sysData = new FspSystemDataWrapperV1();
        sysData.setSupportedAllocationTypes(ProvisioningUtil.getAllocationTypeComboData(Arrays.asList(systemWrapper)));

        sysData.setSystemWWN(systemWWN);
        sysDataList.add(sysData);
        FileStoragePoolEditDialogDataViewWrapperV1 editWrapper;
        editWrapper = new FileStoragePoolEditDialogDataViewWrapperV1(fsp, systemWrapper, comboView, displaySizeUnit);
        editWrapper.setSystemData(sysDataList);
        editWrapper.setAllocationTypeMenu(allocationTypes);

        // On push-button systems, the dialog also lists the group names of the remote copy primary
        // groups.
        if (ViewUtils.isPushButtonSupported(system)) {
            final List<RCPrimaryGroupViewV1> rcPrimaryGroupViewV1List = RemoteCopyViewCommunicator.getPrimaryGroups(uriInfo, sessionToken, systemWWN);
            final List<String> remoteCopyGroupList = rcPrimaryGroupViewV1List.stream().map(RCPrimaryGroupViewV1::getGroupName).collect(Collectors.toList());
            editWrapper.setRemoteCopyGroups(remoteCopyGroupList);
        }
        return editWrapper;
    }

    @Override
    public FileStoragePoolEditDialogDataViewV1 getFileStoragePoolDeactivateDialogData(URI reqBaseURI, String sessionToken, String systemWWN,
            String fileStoragePoolUID) throws BaseException {
        // Requires file services to be able to act, and then the pool to be ACTIVATED.
        TPDStorageArray system = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        ViewUtils.isFSRunning(sessionToken, system, fileMgr, "The action 'Deactivate File Provisioning Group' cannot be performed. Need to resume at least one node.", "FileStoragePool.0037",
                reqBaseURI);
        TPDFileStoragePool fsp = (TPDFileStoragePool) fileMgr.getObject(fileStoragePoolUID);

        if (fsp == null) {
            // A missing pool is reported as forbidden here, not as not found as in the edit
            // dialog.
            throw ErrorsUtil.makeObjectForbidden("filestoragepool", fileStoragePoolUID);
        }
        // This is an exact, case-sensitive match with ACTIVATED, unlike the case-insensitive test
        // in the combo list.
        if (!"ACTIVATED".equals(fsp.getMountState())) {
            throw ErrorsUtil.makeInvalidAction(system.getName(), "The action 'Deactivate' cannot be performed.", "FileStoragePool.0033",
                    fsp.getMountState());
        }
        FileservicesSystemWrapperV1 systemWrapper = new FileservicesSystemWrapperV1(system);
        FileStoragePoolEditDialogDataViewWrapperV1 editWrapper = new FileStoragePoolEditDialogDataViewWrapperV1(fsp, systemWrapper, null);
        return editWrapper;
    }

    @Override
    public FileStoragePoolEditDialogDataViewV1 getFileStoragePoolActivateDialogData(URI reqBaseURI, String sessionToken, String systemWWN,
            String fileStoragePoolUID) throws BaseException {
        TPDStorageArray system = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        ViewUtils.isFSRunning(sessionToken, system, fileMgr, "The action 'Activate File Provisioning Group' cannot be performed. Need to resume at least one node.", "FileStoragePool.0036",
                reqBaseURI);
        TPDFileStoragePool fsp = (TPDFileStoragePool) fileMgr.getObject(fileStoragePoolUID);

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("filestoragepool", fileStoragePoolUID);
        }
        // Activation is refused for a pool that is already ACTIVATED. It reuses key 0033 and
        // passes the current state.
        if ("ACTIVATED".equals(fsp.getMountState())) {
            throw ErrorsUtil.makeInvalidAction(system.getName(), "The action 'Activate' cannot be performed.", "FileStoragePool.0033",
                    fsp.getMountState());
        }
        FileservicesSystemWrapperV1 systemWrapper = new FileservicesSystemWrapperV1(system);
        FileStoragePoolEditDialogDataViewWrapperV1 editWrapper = new FileStoragePoolEditDialogDataViewWrapperV1(fsp, systemWrapper, null);

        return editWrapper;
    }

    @Override
    public FileStoragePoolEditDialogDataViewV1 getFileStoragePoolUpgradeDialogData(URI reqBaseURI, String sessionToken, String systemWWN,
            String fileStoragePoolUID) throws BaseException {
        // Upgrade checks run in this order: access, running file services, pool existence, then
        // on-disk upgrade support.
        TPDStorageArray system = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        ViewUtils.isFSRunning(sessionToken, system, fileMgr, "The action 'Upgrade On-disk Version' cannot be performed. Need to resume at least one node.", "FileStoragePool.0044",
                reqBaseURI);
        TPDFileStoragePool fsp = (TPDFileStoragePool) fileMgr.getObject(fileStoragePoolUID);

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("filestoragepool", fileStoragePoolUID);
        }

        // Check that the selected system supports on-disk upgrades. Otherwise,
        // we can't upgrade.
        if (!ViewUtils.isOnDiskUpgrade(system)) {
            throw ErrorsUtil.makeInvalidAction(system.getName(), "The action cannot be performed because the selected system does not support on-disk upgrade.",
                    "FileStoragePool.0043", system.getName());
        }

        FileservicesSystemWrapperV1 systemWrapper = new FileservicesSystemWrapperV1(system);
        FileStoragePoolEditDialogDataViewWrapperV1 editWrapper = new FileStoragePoolEditDialogDataViewWrapperV1(fsp, systemWrapper, null);

        return editWrapper;
    }

    @Override
    public FileStorePoolUnmountViewV1 getUnmountDialogData(URI reqBaseURI, String sessionToken, String systemWWN, String fileStoragePoolUID) throws BaseException {
        TPDStorageArray system = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        // The pool is checked before file services, so a missing pool is reported even when file
        // services cannot act.
        TPDFileStoragePool fsp = (TPDFileStoragePool) fileMgr.getObject(fileStoragePoolUID);
        FileStorePoolUnmountViewV1 wrapper;

        if (fsp == null) {
            throw ErrorsUtil.makeObjectForbidden("filestoragepool", fileStoragePoolUID);
        }
        ViewUtils.isFSRunning(sessionToken, system, fileMgr, "The action 'Unmount File Provisioning Group' cannot be performed. Need to resume at least one node.",
                "FileStoragePool.0047", reqBaseURI);
        // The unmount view gets the pool's remote copy group and the push-button flag, so it can
        // treat replicated pools differently.
        wrapper = new FileStorePoolUnmountViewWrapperV1(fsp.getFspName(), system.getName(), fsp.getRemoteCopyGroup(), ViewUtils.isPushButtonSupported(system));
        return wrapper;
    }

    /**
     * Lists the systems where pools can be recovered, meaning every accessible system that is
     * licensed and running file services.
     */
    @Override
    public FileStoragePoolRecoverViewV1 getRecoverDialogData(URI reqBaseURI, String sessionToken) throws BaseException {
        FileStoragePoolRecoverViewWrapperV1 fspRecoverWrapper = new FileStoragePoolRecoverViewWrapperV1();
        List<FileservicesSystemWrapperV1> systems = new ArrayList<>();
        List<TPDStorageArray> systemsArray = new ArrayList<>();
        final Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken);
        TPDStorageArray array = null;

        for (String sys : systemWWNs) {
            array = SystemUtil.getStorageArray(sys);
            systemsArray.add(array);
            if (fileMgr.isFileServicesLicenseEnabled(array) && fileMgr.isFileServicesRunning(array)) {
                FileservicesSystemWrapperV1 fsSystem = new FileservicesSystemWrapperV1(array);
                systems.add(fsSystem);
            }
        }
        // The running check covers all accessible arrays. Unlike the per-system variant, there is
        // no configured check here.
        ValidationUtils.validateFsRunning(sessionToken, systemsArray, fileMgr, "The action 'Recover File Provisioning Groups' cannot be performed. Need to resume at least one node.",
                "FileStoragePool.0050", reqBaseURI);
        fspRecoverWrapper.setSystem(systems);
        return fspRecoverWrapper;

    }

    @Override
    public FileStoragePoolRecoverViewV1 getRecoverDialogDataForFs(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // The running check comes first, then the configured check under key 0052, both for this
        // one system.
        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr,
                "The action 'Recover File Provisioning Groups' cannot be performed. Need to resume at least one node.", "FileStoragePool.0050", reqBaseURI);
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr,
                "The action 'Recover File Provisioning Groups' cannot be performed. A file persona needs to be configured.", "FileStoragePool.0052", reqBaseURI);

        // The returned data covers all accessible systems, not only systemWWN.
        return getRecoverDialogData(reqBaseURI, sessionToken);

    }

    @Override
    public RemoteCopyGroupsViewV1 getRemoteCopyGroups(final UriInfo uriInfo, final String sessionToken, final String systemWWN) throws BaseException {
        final TPDStorageArray system = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);
        // Push-button support is required. Without it an invalid-action error with key 0045 is
        // raised.
        if (!ViewUtils.isPushButtonSupported(system)) {
            throw ErrorsUtil.makeInvalidAction(system.getName(), "Push button is not supported for the selected system.", "FileStoragePool.0045", system.getName());
        }
        final List<RCPrimaryGroupViewV1> rcPrimaryGroupViewV1List = RemoteCopyViewCommunicator.getPrimaryGroups(uriInfo, sessionToken, systemWWN);
        // Only the group name of each remote copy primary group is passed to the view.
        final List<String> remoteCopyGroupNames = rcPrimaryGroupViewV1List.stream().map(RCPrimaryGroupViewV1::getGroupName).collect(Collectors.toList());
        final RemoteCopyGroupsViewV1 remoteCopyGroupsWrapper = new RemoteCopyGroupsViewWrapperV1(system, remoteCopyGroupNames);
        return remoteCopyGroupsWrapper;
    }

    /**
     * Applies various decimal point and unit conversion preferences to the
     * tabular data view. Output from Logic layer needs to be formatted
     * according to user Preferences.
     *
     * @param tpdFsPool
     * @param wrapper
     * @param capacityUnit
     * @throws BaseException
     */
    static void applyUserPreferencesToGrid(TPDFileStoragePool tpdFsPool, FileStoragePoolGridViewWrapperV1 wrapper, CapacityUnit capacityUnit)
            throws BaseException {

        // A null wrapper is ignored and left unformatted.
        if (wrapper == null) {
            return;
        }

        int iCapacityDecimalPlaces;
        int iCapacityPctDecimalPlaces;

        // Decimal places are read from user preferences, defaulting to 2. parseInt throws
        // NumberFormatException for a non-integer value.
        iCapacityDecimalPlaces = Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file-decimals", "2"));
        iCapacityPctDecimalPlaces = Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitypercent-file-decimals", "2"));

        // Each capacity is converted from the iB base unit to the requested unit and rounded to
        // the preferred number of places.
        BigDecimal fmtCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(new Double(tpdFsPool.getCapacity()), CapacityUnit.iB, capacityUnit,
                iCapacityDecimalPlaces);

        Double dblFreeCapacity = new Double(tpdFsPool.getFreeCapacity());
        BigDecimal fmtFreeCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblFreeCapacity, CapacityUnit.iB, capacityUnit, iCapacityDecimalPlaces);

        wrapper.setCapacityUnit(capacityUnit);

        Double dblAvailCapacity = new Double(tpdFsPool.getAvailCapacity());
        BigDecimal fmtAvailCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblAvailCapacity, CapacityUnit.iB, capacityUnit, iCapacityDecimalPlaces);

        // Used capacity is derived from the raw capacity minus free capacity before any rounding.
        // Capacity 1000 with 250 free gives 750.
        Double dblUsedCapacity = new Double(tpdFsPool.getCapacity() - tpdFsPool.getFreeCapacity());
        BigDecimal fmtUsedCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblUsedCapacity, CapacityUnit.iB, capacityUnit, iCapacityDecimalPlaces);

        Double dblUsedCapacityPct = 0.0;

        // Zero capacity leaves the percentage at 0, which avoids dividing by zero. 750 used of
        // 1000 gives 75.0.
        if (tpdFsPool.getCapacity() > 0) {
            dblUsedCapacityPct = (dblUsedCapacity / tpdFsPool.getCapacity()) * 100.0;
        }
        // The percentage is formatted with zero decimal places.
        BigDecimal fmtUsedCapacityPct = PreferencesUtil.formatDecimalPlaces(dblUsedCapacityPct, 0);

        wrapper.setCapacity(fmtCapacity);
        wrapper.setFreeCapacity(fmtFreeCapacity);
        wrapper.setAvailCapacity(fmtAvailCapacity);
        wrapper.setUsedCapacity(fmtUsedCapacity);
        wrapper.setUsedCapacityPct(fmtUsedCapacityPct);
    }

    /**
     * Applies the grid formatting, plus the files-used percentage shown only on the summary.
     */
    private void applyUserPreferencesToSummary(TPDFileStoragePool tpdFsPool, FileStoragePoolSummaryViewWrapperV1 wrapper, CapacityUnit capacityUnit)
            throws BaseException {
        if (wrapper == null) {
            return;
        }

        int iCapacityDecimalPlaces;
        int iOtherPctDecimalPlaces;

        iCapacityDecimalPlaces = Integer.parseInt(getPreferenceValue("dataformat-capacitydisplay-file-decimals", "2"));
        iOtherPctDecimalPlaces = Integer.parseInt(getPreferenceValue("dataformat-otherpercent-file-decimals", "2"));

        Double dblFreeCapacity = new Double(tpdFsPool.getFreeCapacity());
        // Files used is total files minus free files. 200 files with 50 free gives 150, which is
        // 75 percent.
        Double dblFilesUsed = new Double(tpdFsPool.getFiles() - tpdFsPool.getFreeFiles());

        Double dblFilesUsedPct = 0.0;
        // A pool reporting zero files gets 0 percent instead of a division by zero.
        if (tpdFsPool.getFiles() > 0) {
            dblFilesUsedPct = (dblFilesUsed / tpdFsPool.getFiles()) * 100.0;
        }
        BigDecimal fmtUsedFilesPct = PreferencesUtil.formatDecimalPlaces(dblFilesUsedPct, 0);

        BigDecimal fmtFreeCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblFreeCapacity, CapacityUnit.iB, capacityUnit, iCapacityDecimalPlaces);

        // The grid helper accepts this wrapper because the summary wrapper is a grid wrapper
        // subtype. It also sets free capacity with the same formula, and the setter below writes
        // that value again.
        applyUserPreferencesToGrid(tpdFsPool, wrapper, capacityUnit);

        wrapper.setFreeCapacity(fmtFreeCapacity);
        wrapper.setFilesUsedPct(fmtUsedFilesPct);
    }

    private void applyUserPreferencesToFspoolVvsView(TPDFileStoragePool tpdFsPool, FileStoragePoolVvsViewWrapperV1 fspvvWrapper, CapacityUnit capacityUnit)
            throws BaseException {

        if (fspvvWrapper == null) {
            return;
        }

        // VV used percentages use the capacity-percent preference, and sizes use the
        // capacity-display preference. Both default to 2 places.
        int iPercentDecimalPlaces = Integer.parseInt(getPreferenceValue("dataformat-capacitypercent-file-decimals", "2"));
        int iCapacityDecimalPlaces = Integer.parseInt(getPreferenceValue("dataformat-capacitydisplay-file-decimals", "2"));

        // format items in each row of the VV list
        for (FileStoragePoolVvsViewV1.FsPoolVvV1 fspvv : fspvvWrapper.getVvList()) {
            // Each VV row shows the volume's total virtual space in the requested unit and its
            // user-used virtual percentage.
            TPDVolume vol = fspvv.getApiObject();
            BigDecimal fmtVirtSize = PreferencesUtil.formatUnitsAndDecimalPlaces(new Double(vol.getVirtualSpace().getTotal()), CapacityUnit.iB, capacityUnit,
                    iCapacityDecimalPlaces);
            BigDecimal fmtUsedPct = PreferencesUtil.formatDecimalPlaces(new Double(vol.getUserUsedPctVirt()), iPercentDecimalPlaces);
            fspvv.setVirtualSize(fmtVirtSize);
            fspvv.setUsedPct(fmtUsedPct);
        }

        // format items in each row of the CPG list
        for (FileStoragePoolVvsViewV1.FsPoolCpgV1 fspcpg : fspvvWrapper.getCpgList()) {
            // Each CPG row shows total space as allocated capacity and used space as used
            // capacity, both converted from iB.
            TPDCpg cpg = fspcpg.getApiObject();
            BigDecimal fmtAllocatedCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(new Double(cpg.getTotalSpace()), CapacityUnit.iB, capacityUnit,
                    iCapacityDecimalPlaces);
            BigDecimal fmtUsedCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(new Double(cpg.getUsedSpace()), CapacityUnit.iB, capacityUnit, iCapacityDecimalPlaces);
            fspcpg.setAllocatedCapacity(fmtAllocatedCapacity);
            fspcpg.setUsedCapacity(fmtUsedCapacity);
        }
    }

    /**
     * Formats capacities for one pool combo entry and builds its description text.
     */
    private void applyUserPreferencesToFspoolComboView(TPDFileStoragePool tpdFsPool, FileStoragePoolCombosViewWrapperV1 fspComboWrapper, CapacityUnit capacityUnit)
            throws BaseException {

        if (fspComboWrapper == null) {
            return;
        }

        int iCapacityDecimalPlaces = Integer.parseInt(getPreferenceValue("dataformat-capacitydisplay-file-decimals", "2"));

        BigDecimal fmtCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(new Double(tpdFsPool.getCapacity()), CapacityUnit.iB, capacityUnit, iCapacityDecimalPlaces);
        // use the sz units in the file services context "Size 250.0 MiB, 250.0
        // Free, 0 VFS using pool"
        String sFsCapacityUnits = capacityUnit.toString();

        Double dblFreeCapacity = new Double(tpdFsPool.getFreeCapacity());
        BigDecimal fmtFreeCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblFreeCapacity, CapacityUnit.iB, capacityUnit, iCapacityDecimalPlaces);

        // Used capacity and its percentage follow the same derivation as in
        // applyUserPreferencesToGrid, including the guard for zero capacity.
        Double dblUsedCapacity = new Double(tpdFsPool.getCapacity() - tpdFsPool.getFreeCapacity());
        BigDecimal fmtUsedCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblUsedCapacity, CapacityUnit.iB, capacityUnit, iCapacityDecimalPlaces);
        Double dblUsedCapacityPct = 0.0;

        if (tpdFsPool.getCapacity() > 0) {
            dblUsedCapacityPct = (dblUsedCapacity / tpdFsPool.getCapacity()) * 100.0;
        }
        BigDecimal fmtUsedCapacityPct = PreferencesUtil.formatDecimalPlaces(dblUsedCapacityPct, 0);

        String comboBoxEntry;

        // "0 VFS using pool" is literal text, since pools reaching here from the unallocated list
        // are used by no virtual file server. Pool "fpg1" with 250.00 total and 100.00 free in
        // unit text U reads "fpg1(Size 250.00 U, 100.00 U Free, 0 VFS using pool".
        comboBoxEntry = tpdFsPool.getFspName() + "(Size " + fmtCapacity + " " + sFsCapacityUnits + ", " + fmtFreeCapacity + " " + sFsCapacityUnits + " Free, "
                + "0 VFS using pool";

        fspComboWrapper.setDescription(comboBoxEntry);
        fspComboWrapper.setTotalCapacity(fmtCapacity);
        fspComboWrapper.setFreeCapacity(fmtFreeCapacity);
        fspComboWrapper.setUsedCapacity(fmtUsedCapacity);
        fspComboWrapper.setUsedCapacityPct(fmtUsedCapacityPct);

    }

    /**
     * Reads fsck and on-disk state from the pool's first segment only. Any other segments are
     * ignored.
     */
    private HashMap<String, String> getSegment(TPDFileStoragePool apiObject) {
        String fsckState = null;
        String fsckPhaseRequired = null;
        HashMap<String, String> segment = new HashMap<String, String>();

        if (apiObject != null) {
            List<TPDFileSegment> segments = apiObject.getSegments();

            // With null or empty segments the map stays empty, and every lookup on it returns
            // null.
            if (segments != null && segments.size() > 0) {
                TPDFileSegment seg = segments.get(0);
                // The fsck state and phase are trimmed, then localized through ViewUtils. Null
                // values stay null.
                if (seg.getFsckState() != null) {
                    fsckState = ViewUtils.getLocalizedFsckState(seg.getFsckState().trim());
                }
                if (seg.getFsckPhaseRequired() != null) {
                    fsckPhaseRequired = ViewUtils.getLocalizedFsckPhase(seg.getFsckPhaseRequired().trim());
                }
                segment.put("fsckState", fsckState);
                segment.put("fsckPhaseRequired", fsckPhaseRequired);
                // The on-disk version and state are stored as they come, with no trimming or
                // localization.
                segment.put("diskVersion", seg.getOnDiskVersion());
                segment.put("diskState", seg.getOnDiskState());
            }

        }
        return segment;
    }

    /**
     * Builds a device map centred on one pool. The chain runs federation/system, file persona, the
     * pool's current node, the pool, then its virtual file servers, file stores and shares.
     */
    @Override
    public DeviceMapIndex getFilePoolMapIndex(UriInfo uriInfo, String sessionToken, String systemWWN, String filePoolUID, int childLimit,
            CapacityUnit capacityUnit) throws BaseException {
        // Level names for the map, listed from the top of the hierarchy down.
        DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(new String[] {
                                "federations",
                                "hw-systems",
                                "file-services",
                                "file-nodes",
                                "file-systems",
                                "file-vfs",
                                "file-fstore",
                                "file-shares"
        });

        // The system and federation entries come first. Every other entry hangs below the system
        // entry.
        DeviceMapEntry systemEntry = SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN, mapIndex);
        FileServicesSystemsViewLogic filePersonaViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, FileServicesSystemsViewLogic.class);
        FileServiceSystemsGridViewV1 filePersonaResource = filePersonaViewLogic.getFileServiceSystemsGridViewWrapper(uriInfo.getBaseUri(), sessionToken, systemWWN);

        // The file persona entry sits directly under the system.
        DeviceMapEntry filePersonaEntry = MapUtil.addMapEntry(mapIndex, filePersonaResource, uriInfo, systemEntry);

        // The pool row is fetched first, because its current node decides which node entry the
        // pool hangs under.
        FileStoragePoolGridViewV1 filePoolResource = getFileStoragePoolGridViewWrapper(uriInfo.getBaseUri(), sessionToken, capacityUnit, systemWWN, filePoolUID);
        int nodeID = filePoolResource.getCurrentNode();

        FileservicesViewLogic fileNodesViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, FileservicesViewLogic.class);
        FileServiceGridViewV1 fileNodeResource = fileNodesViewLogic.getFileServiceGridViewWrapper(uriInfo.getBaseUri(), sessionToken, systemWWN, String.valueOf(nodeID));
        // The node entry sits under the file persona entry, and the pool entry is then added
        // beneath it.
        DeviceMapEntry fileNodeEntry = MapUtil.addMapEntry(mapIndex, fileNodeResource, uriInfo, filePersonaEntry);

        DeviceMapEntry filepoolEntry = MapUtil.addMapEntry(mapIndex, filePoolResource, uriInfo, fileNodeEntry);

        VirtualFileServerViewLogic vfsViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, VirtualFileServerViewLogic.class);
        List<VirtualFileServerViewV1> vfsResources = vfsViewLogic.getVirtualFileServers(uriInfo.getBaseUri(), sessionToken, systemWWN, capacityUnit);
        // All virtual file servers of the system are fetched. Only those whose pool UID equals the
        // parent's UID are attached, with childLimit passed on to addMapEntries.
        List<DeviceMapEntry> vfsEntries = MapUtil.addMapEntries(mapIndex, vfsResources, childLimit, uriInfo, filepoolEntry, new MapEntryValidator<VirtualFileServerViewV1>() {

            @Override
            public boolean isChild(VirtualFileServerViewV1 childResource, String parentUID) {
                return StringUtils.equals(childResource.getFileStoragePoolUID(), parentUID);
            }
        });

        FileStoreViewLogic fStoreViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, FileStoreViewLogic.class);
        List<FileStoreGridViewV1> fStoreResources = fStoreViewLogic.getFileStoreGridViewWrappers(uriInfo.getBaseUri(), sessionToken, systemWWN, capacityUnit);
        // File stores are matched against the list of attached virtual file server entries by
        // their virtual file server UID.
        List<DeviceMapEntry> fStoreEntries = MapUtil.addMapEntries(mapIndex, fStoreResources, childLimit, uriInfo, vfsEntries, new MapEntryValidator<FileStoreGridViewV1>() {

            @Override
            public boolean isChild(FileStoreGridViewV1 childResource, String parentUID) {
                return StringUtils.equals(childResource.getVirtualFileServerUID(), parentUID);
            }
        });

        FileShareViewLogic fShareViewLogic = ServerResource.getLogicModule(ApiVersion.LATEST, FileShareViewLogic.class);
        List<FileShareGridViewV1> fShareResources = fShareViewLogic.getFileShareGridViewWrappers(uriInfo.getBaseUri(), sessionToken, systemWWN);
        // Shares are matched to file store entries by file store UID. The result is not kept,
        // because no level lies below shares.
        MapUtil.addMapEntries(mapIndex, fShareResources, childLimit, uriInfo, fStoreEntries, new MapEntryValidator<FileShareGridViewV1>() {

            @Override
            public boolean isChild(FileShareGridViewV1 childResource, String parentUID) {
                return StringUtils.equals(childResource.getFileStoreUID(), parentUID);
            }
        });

        // The map's origin URI is the pool's own entry, not the system at the root.
        mapIndex.setOriginURI(filepoolEntry.getUri());
        return mapIndex;
    }
}
