/*
 * Builds the view models behind the virtual file server (VFS) screens: list and detail wrappers,
 * the summary panel, the edit and create dialogs, quota grids and counts, antivirus details and
 * dialogs, data retention, file access auditing, the delete preview and a device map. Many public
 * methods follow the same path: resolve the storage array with SystemUtil.getAccessibleSystem,
 * fetch the VFS by UID from the shared file manager, and raise an object-forbidden error when it
 * is missing. They then read related objects, such as the file storage pool, file stores, shares
 * and policies, by the VFS's pool name and VFS name, and copy them into wrapper objects. Several
 * methods build on each other: the summary calls the quota-details method, which calls the
 * quota-grid method, and the manage-quotas dialog and the map index call getVirtualFileServer.
 * Capacities are converted from bytes, MiB or KiB into the user's preferred unit and number of
 * decimals.
 */
package com.hp.tpd.provisioning.uiview.logic.tpd;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.map.DeviceMapEntry;
import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.foundation.map.DeviceMapIndexWrapper;
import com.hp.tpd.foundation.map.MapEntryValidator;
import com.hp.tpd.foundation.map.MapUtil;
import com.hp.tpd.foundation.util.GetApiObjects;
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
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusDetailViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusQuarantineDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusScanScheduleCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.base.FileStorageDeleteViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileservice.FileServiceSystemsGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.fileshare.FileShareGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolVvsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FspSystemDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.ManageQuotasDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.QuotaDetailsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.QuotaExportImportDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.QuotaGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerEditViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerGraceTimeDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerUniqueComboViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.worm.ManageDataRetentionDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.antivirus.AntivirusDetailViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.antivirus.AntivirusQuarantineDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.antivirus.AntivirusScanScheduleCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.base.FileStorageDeleteViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.FspSystemDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.filestoragepool.VolumeCpgDetailsWrapper;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.FileAccessAuditDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.FileAccessAuditPolicyDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.ManageQuotasDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.QuotaDetailsViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.QuotaExportImportDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.QuotaGridViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.VirtualFileServerCreateDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.VirtualFileServerEditViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.VirtualFileServerGraceTimeDialogDataViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.VirtualFileServerSummaryViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.VirtualFileServerUniqueComboViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.VirtualFileServerViewWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.worm.ManageDataRetentionDialogDataViewWrapper;
import com.hp.tpd.provisioning.uiview.v1.wrappers.worm.RetentionPolicyDetailViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanEngineV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FsRouteViewV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusPolicyWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanEngineWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.antivirus.AntivirusScanWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.base.FileservicesSystemWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.fileservice.FsRouteViewWrapperV1;
import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.VirtualIpWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.ServerResource;
import com.hp.tpd.share.chrp.collections.ChrpFilter;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.hp.tpd.share.logger.Logger;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.preferences.UserPreferences;
import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;
import com.hp.tpd.share.view.menu.CapacityUnitV1;
import com.hp.tpd.share.web.v1.model.KeyValueV1;
import com.hp.tpd.share.web.v1.wrappers.OperationDeniedInfoWrapperV1;
import com.hp.tpd.share.web.wrappers.base.AtlasState;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.share.web.wrappers.util.PreferencesUtil;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.hp.tpd.system.utils.SystemMapUtil;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDFileManagerIfc;
import com.tpd.inform.api.TPDProvisioningManagerIfc;
import com.tpd.inform.api.internal.util.TPDValidationUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.file.TPDAuthProvider;
import com.tpd.inform.data.file.TPDFileServices;
import com.tpd.inform.data.file.TPDFileShare;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDFileStore;
import com.tpd.inform.data.file.TPDFsAntivirusGlobal;
import com.tpd.inform.data.file.TPDFsAntivirusPolicy;
import com.tpd.inform.data.file.TPDFsAntivirusQuarantine;
import com.tpd.inform.data.file.TPDFsAntivirusScan;
import com.tpd.inform.data.file.TPDFsArchivePolicy;
import com.tpd.inform.data.file.TPDFsAuditPolicy;
import com.tpd.inform.data.file.TPDFsAuditSmb;
import com.tpd.inform.data.file.TPDFsNode;
import com.tpd.inform.data.file.TPDFsQuota;
import com.tpd.inform.data.file.TPDFsQuotaType;
import com.tpd.inform.data.file.TPDFsRoute;
import com.tpd.inform.data.file.TPDFsSnap;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.TPDVirtualIp;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperation;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperationValue;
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
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.core.UriInfo;

import org.apache.commons.collections.map.HashedMap;
import org.apache.commons.lang3.StringUtils;

/**
 * Device specific view logic for virtual file servers (version 1). The base URI of the request and the session token are
 * passed as parameters.
 */
public class DeviceVirtualFileServerViewLogicV1 extends BaseLogicV1 implements VirtualFileServerViewLogic {
    /**
     * TPD File Manager
     */
    private TPDFileManagerIfc fileMgr = null;
    /**
     * Logger
     */
    private Logger logger = null;
    /**
     * Column header keys handed to the antivirus scan collection in getAntivirusDetails. Each
     * entry is "AntivirusScanV1." followed by a scan property name. The list is static, so every
     * instance and request shares this one list.
     */
    private static ArrayList<String> avScanDetailColumns = new ArrayList<String>(Arrays.asList(
                    "AntivirusScanV1.scanState", "AntivirusScanV1.reportingId", "AntivirusScanV1.noOfInodesScanned",
                    "AntivirusScanV1.noOfInodesSkipped", "AntivirusScanV1.avgFileSizeKb", "AntivirusScanV1.avgMbps",
                    "AntivirusScanV1.path", "AntivirusScanV1.hostName", "AntivirusScanV1.startTime",
                    "AntivirusScanV1.endTime", "AntivirusScanV1.lastUpdatedTime", "AntivirusScanV1.isCompleted",
                    "AntivirusScanV1.error", "AntivirusScanV1.numErrors", "AntivirusScanV1.fspName",
                    "AntivirusScanV1.vfsName", "AntivirusScanV1.fstoreName", "AntivirusScanV1.duration",
                    "AntivirusScanV1.numDentriesScanned", "AntivirusScanV1.jobStopReason"));

    /**
     * Takes the file manager from the TPDApi singleton and a logger for this class. Every instance
     * method reads this.fileMgr, so it is set here before any other call can run.
     */
    public DeviceVirtualFileServerViewLogicV1() {
        this.fileMgr = TPDApi.getInstance().getFileManager();
        logger = Logger.getLogger(getClass());
    }

    /**
     * Returns the wrappers that the VFS GetApiObjects helper builds for the session when no system
     * is named. The capacity unit goes only to the helper's constructor.
     */
    @Override
    public List<VirtualFileServerViewV1> getVirtualFileServers(URI reqBaseURI, String sessionToken, CapacityUnit capacityUnit) throws BaseException {
        GetApiObjects<VirtualFileServerViewV1, TPDVirtualFileServer> getApiObjs = getApiObjects(capacityUnit);
        List<VirtualFileServerViewV1> vfs = getApiObjs.getWrappers(reqBaseURI, sessionToken);
        return vfs;
    }

    /**
     * Same as the method above, but the helper is asked only for the system identified by
     * systemWWN.
     */
    @Override
    public List<VirtualFileServerViewV1> getVirtualFileServers(URI reqBaseURI, String sessionToken, String systemWWN,
                    CapacityUnit capacityUnit) throws BaseException {
        GetApiObjects<VirtualFileServerViewV1, TPDVirtualFileServer> getApiObjs = getApiObjects(capacityUnit);
        return getApiObjs.getWrappers(reqBaseURI, sessionToken, systemWWN);
    }

    /**
     * Builds one VFS wrapper through the helper and then adds volume data from the VFS's file
     * storage pool: the UIDs of the pool's virtual volumes, the names of the sets those volumes
     * belong to, and the UIDs of the volume sets that getVvDetails reports. The parameter order
     * here is systemWWN before sessionToken, unlike most methods in this class, and callers such
     * as the quota dialog and the map index pass the arguments in that order.
     */
    @Override
    public VirtualFileServerViewV1 getVirtualFileServer(URI reqBaseURI, String systemWWN, String sessionToken,
                    String vfsUID, CapacityUnit capacityUnit) throws BaseException {
        GetApiObjects<VirtualFileServerViewV1, TPDVirtualFileServer> getApiObjs = getApiObjects(capacityUnit);
        // The cast to the concrete wrapper class gives access to the volume setters used at the
        // end of the method.
        VirtualFileServerViewWrapperV1 wrapper = (VirtualFileServerViewWrapperV1) getApiObjs.getWrapper(reqBaseURI,
                        sessionToken, systemWWN, vfsUID);

        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        // A VFS UID that does not resolve is reported with the object-forbidden error, the same
        // error this class raises for every unresolved UID.
        final TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUID);
        if (vfs == null) { throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID); }
        List<String> vvUids = new ArrayList<String>();
        List<String> setNames = new ArrayList<String>();
        VolumeCpgDetailsWrapper volumeDetailsWrapper = new VolumeCpgDetailsWrapper();
        // A VFS with no pool name skips all volume lookups, so the wrapper gets empty UID lists
        // and an otherwise empty details wrapper.
        if (vfs.getFspName() != null) {
            final TPDFileStoragePool fsp = this.fileMgr.getFileStoragePool(array, vfs.getFspName());
            if (fsp == null) { throw ErrorsUtil.makeObjectForbidden("fileprovisioninggroup", vfs.getFspName()); }

            TPDProvisioningManagerIfc provMgr = TPDApi.getInstance().getProvisioningManager();
            // Each volume name listed by the pool is resolved on this array, and names that do not
            // resolve are skipped. Set names are appended without removing duplicates: if volumes
            // a and b are both in set s, setNames becomes [s, s].
            for (String vvName : fsp.getVvs()) {
                TPDBaseObject obj = provMgr.getVolumeByName(array, vvName);
                if (obj != null) {
                    TPDVolume vv = (TPDVolume) obj;
                    vvUids.add(vv.getUID());
                    if (vv.getSetNames() != null) {
                        setNames.addAll(vv.getSetNames());
                    }
                }
            }

            // Fills the remaining volume and CPG details from the pool. The two setters that
            // follow replace whatever it stored for volume UIDs and set names with the lists built
            // above.
            DeviceFileStoragePoolViewLogicV1.getVvDetails(fsp, array, volumeDetailsWrapper);
        }

        volumeDetailsWrapper.setVvolumesUids(vvUids);
        volumeDetailsWrapper.setVolumeSet(setNames);
        wrapper.setVvolumesUids(volumeDetailsWrapper.getVvolumesUids());
        List<String> vvSetUids = new ArrayList<>();
        // vvSetUids stays an empty list when getVvDetails gives no set info, so the wrapper always
        // receives a list.
        if (volumeDetailsWrapper.getVvSetListInfo() != null && volumeDetailsWrapper.getVvSetListInfo().size() > 0) {
            vvSetUids = volumeDetailsWrapper.getVvSetListInfo().stream().map(FileStoragePoolVvsViewV1.VVSetInfoV1::getUid).collect(Collectors.toList());
        }
        wrapper.setVvSetUids(vvSetUids);

        wrapper.setVolumeDetails(volumeDetailsWrapper);

        return wrapper;
    }

    /**
     * Looks the VFS up by UID alone, without a system WWN, through the same helper type.
     */
    @Override
    public VirtualFileServerViewV1 getVirtualFileServerByUID(URI reqBaseURI, String sessionToken, String vfsUID,
                    CapacityUnit capacityUnit) throws BaseException {

        GetApiObjects<VirtualFileServerViewV1, TPDVirtualFileServer> getApiObjs = getApiObjects(capacityUnit);
        return (VirtualFileServerViewV1) getApiObjs.getWrapperWithUID(reqBaseURI, sessionToken, vfsUID);
    }

    /**
     * A new helper is made on every call and bound to the requested unit, so the unit applies only
     * to that one request.
     */
    private GetApiObjects<VirtualFileServerViewV1, TPDVirtualFileServer> getApiObjects(final CapacityUnit capacityUnit) {
        return new GetVirtualFileServerViewApiObjects(capacityUnit);
    }

    /**
     * Builds the VFS summary panel. Lookups and the domain check run first. Each summary field is
     * then filled inside one try block, where a BaseException passes through unchanged and any
     * other exception is logged and converted into a BaseException.
     */
    @Override
    public VirtualFileServerSummaryViewV1 getVirtualFileServerSummaryViewWrappers(URI reqBaseURI, String sessionToken,
                    String systemWWN, String vfsUID, CapacityUnit capacityUnits) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);

        final TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUID);
        if (vfs == null) { throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID); }
        TPDFileStoragePool fsp = null;
        if (vfs.getFspName() != null) {
            fsp = this.fileMgr.getFileStoragePool(array, vfs.getFspName());
            if (fsp == null) { throw ErrorsUtil.makeObjectForbidden("fileprovisioninggroup", vfs.getFspName()); }
        }

        // Checks that the session may see the VFS's domain before any summary data is read.
        SessionCommunicator.validateDomainAccessible(reqBaseURI, sessionToken, systemWWN, vfs.getDomain());
        String scan;

        try {
            // Decimal preferences default to "2". A non-numeric stored value throws
            // NumberFormatException, which the generic catch below turns into a 500 error with
            // message key VirtualFileServer.0032.
            int capacityDecimals = Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file-decimals", "2"));
            int percentDecimals = Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitypercent-file-decimals", "2"));

            VolumeCpgDetailsWrapper volumeDetails = new VolumeCpgDetailsWrapper();
            // fsp is still null here when the VFS has no pool name, and it is passed to
            // getVvDetails as it is.
            DeviceFileStoragePoolViewLogicV1.getVvDetails(fsp, array, volumeDetails);

            // The wrapper is built from both the VFS and its pool, and the same wrapper is filled
            // by every step below.
            VirtualFileServerSummaryViewWrapperV1 wrapper = new VirtualFileServerSummaryViewWrapperV1(vfs, fsp);
            wrapper.setVolumeDetails(volumeDetails);
            wrapper.setVvolumesUids(volumeDetails.getVvolumesUids());

            // Filestore
            List<TPDFileStore> stores = this.fileMgr.getFileStores(array, vfs.getFspName(), vfs.getVfsName());
            // A null store list is counted as zero file stores.
            int storeCount = stores == null ? 0 : stores.size();
            wrapper.setNumFileStores(storeCount);

            // Snapshots
            wrapper.setNumSnapshots(getVfsSnapshotCount(array, vfs));

            // Anti Virus
            TPDBaseObject antiVirusPolicy = this.fileMgr.getFsAntivirusPolicy(array, vfs.getFspName(), vfs.getVfsName());
            scan = null;
            // The scan setting comes from the policy's scan pair. It stays null when there is no
            // policy or no pair.
            if (antiVirusPolicy != null && ((TPDFsAntivirusPolicy) antiVirusPolicy).getScanPair() != null) {
                scan = ((TPDFsAntivirusPolicy) antiVirusPolicy).getScanPair().getValue();
            }
            // The quarantine count is read only when the scan value is exactly "ON", and the
            // comparison is case-sensitive. In every other case numQuarantined keeps the wrapper's
            // default.
            if (scan != null && scan.equals("ON")) {
                Optional<TPDFsAntivirusQuarantine> quarantineOptional = this.fileMgr.getCachedFsAntivirusQuarantines(array, vfs.getFspName(), vfs.getVfsName());
                // The cached lookup may return a null Optional, and a null Optional and an empty
                // one both give null.
                TPDFsAntivirusQuarantine quarantineData = (quarantineOptional != null) ? quarantineOptional.orElse(null) : null;
                if (quarantineData != null) {
                    try {
                        // The total arrives as a string. A non-numeric value is logged and the
                        // count is left unset, so the rest of the summary is still built.
                        wrapper.setNumQuarantined(Integer.parseInt(quarantineData.getTotalFilesQuarantined()));
                    }
                    catch (NumberFormatException nfe) {
                        logger.error(
                                        "AntivirusQuarantine total files quarantined is not a valid number (" + quarantineData.getTotalFilesQuarantined()
                                                        + ") on fpg: " + vfs.getFspName() + " vfs:" + vfs.getVfsName());
                    }
                }
            }

            // The authentication type shown on the summary is always this fixed text.
            wrapper.setAuthType("Local User/Groups");

            wrapper.setCapacityUnit(capacityUnits);

            // Capacity
            if (fsp != null) {
                // Counts every share returned for the whole pool, with no filter by VFS name.
                wrapper.setNumFileShares(this.fileMgr.getAllFileShares(fsp).size());

                // Pool capacities are in bytes (CapacityUnit.iB). Used capacity is total minus
                // free, computed in doubles before formatting. For example, total 1073741824 and
                // free 268435456 give used 805306368, which shows as 1.00, 0.25 and 0.75 in GiB
                // with 2 decimals.
                Double dblFreeCapacity = Long.valueOf(fsp.getFreeCapacity()).doubleValue();
                BigDecimal freeCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblFreeCapacity.doubleValue(), CapacityUnit.iB,
                                capacityUnits, capacityDecimals);
                wrapper.setFreeCapacity(freeCapacity);

                Double dblTotalCapacity = Long.valueOf(fsp.getCapacity()).doubleValue();
                BigDecimal totalCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblTotalCapacity.doubleValue(), CapacityUnit.iB,
                                capacityUnits, capacityDecimals);
                wrapper.setTotalCapacity(totalCapacity);

                Double dblUsedCapacity = dblTotalCapacity - dblFreeCapacity;
                BigDecimal usedCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblUsedCapacity.doubleValue(), CapacityUnit.iB,
                                capacityUnits, capacityDecimals);
                wrapper.setUsedCapacity(usedCapacity);

                // The percentage defaults to 0 when the total is 0, which avoids dividing by zero.
                // It is rounded to whole numbers: 805306368 * 100 / 1073741824 = 75.
                Double dblUsedCapacityPct = 0.0;
                if (dblTotalCapacity != 0) {
                    dblUsedCapacityPct = dblUsedCapacity * 100 / dblTotalCapacity;
                }
                BigDecimal fmtUsedCapacityPct = PreferencesUtil.formatDecimalPlaces(dblUsedCapacityPct, 0);
                wrapper.setUsedCapacityPct(fmtUsedCapacityPct);
            }

            TPDFileServices fserv = this.fileMgr.getFileServices(array);
            // If file services exist but report no providers, the providers field is never set. If
            // there are no file services at all, it is set to an empty list.
            if (fserv != null) {
                List<TPDAuthProvider> providers = fserv.getFsAuthProviders();
                List<String> configuredProviders = new ArrayList<String>();
                if (providers != null) {
                    for (TPDAuthProvider ap : providers) {
                        configuredProviders.add(ap.toString());
                    }
                    wrapper.setAuthenticationProviders(configuredProviders);
                }
            } else {
                wrapper.setAuthenticationProviders(Collections.EMPTY_LIST);
            }

            // Quotas
            QuotaDetailsViewV1 quotaDetails = getVirtualFileServerQuotaViewDetails(reqBaseURI, sessionToken, systemWWN, vfsUID,
                            capacityUnits);
            wrapper.setQuotasDetails(quotaDetails);

            // Routes
            List<FsRouteViewV1> fsRoutes = new ArrayList<FsRouteViewV1>();
            List<FsRouteViewV1> filteredRoutes = new ArrayList<FsRouteViewV1>();

            // Collects the VLAN tag of each virtual IP that is already on the summary wrapper.
            // Routes are matched against these tags below.
            List<VirtualIpWrapperV1> vlanWrapper = new ArrayList<VirtualIpWrapperV1>();
            List<Integer> vlanList = new ArrayList<Integer>();
            vlanWrapper = wrapper.getVips();
            int vlanWrapperSize = vlanWrapper.size();
            for (int i = 0; i < vlanWrapperSize; i++) {
                vlanList.add(vlanWrapper.get(i).getVlanTag());
            }

            // The route-support flag is only ever set to true. On systems without route support it
            // keeps the wrapper's default.
            if (TPDValidationUtil.isFsRouteSupported(array)) {
                wrapper.setFsRouteSupport(true);
            }

            // All routes on the system are fetched, and a route is kept only if its target VLAN
            // matches one of the VFS's VIP tags. With VIP tags [10, 20] and routes targeting 10
            // and 30, only the route for 10 is kept. With no VIPs, no routes are fetched.
            if (TPDValidationUtil.isFsRouteSupported(array) && vlanWrapperSize > 0) {
                fsRoutes = getFsRouteApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);
                for (FsRouteViewV1 routes : fsRoutes) {
                    if (vlanList.contains(routes.getTargetVlan())) {
                        filteredRoutes.add(routes);
                    }
                }
            }

            wrapper.setFsRoutesDetails(filteredRoutes);

            // Data retention is shown as localized Enabled or Disabled depending only on whether
            // an archive policy object exists. On systems without enterprise WORM support the
            // field is not set.
            if (ViewUtils.isEnterpriseWormSupported(array)) {
                TPDFsArchivePolicy dataReten = this.fileMgr.getFsArchivePolicy(array, vfs.getFspName(), vfs.getVfsName());
                String dataRetentionVal = (dataReten != null)
                                ? com.hp.tpd.share.locale.ViewUtils.localizedString("ENABLED", "Enabled")
                                : com.hp.tpd.share.locale.ViewUtils.localizedString("DISABLED", "Disabled");
                wrapper.setDataRetention(dataRetentionVal);
            }

            // Attaches the file access audit policy and the SMB audit map through the
            // summary-wrapper branch, but only on systems that support file access auditing.
            setFileAccessAuditPolicyDetails(array, vfs, wrapper);

            return wrapper;
        }
        catch (BaseException be) {
            // A BaseException is rethrown unchanged so that its own status and message reach the
            // caller and are not rewrapped by the generic handler.
            throw be;
        }
        catch (Exception e) {
            logger.fatal("VFS summary exception", e);
            // A TPDException becomes status 542, with the exception's own message as the extended
            // error. Any other exception becomes status 500 with localized key
            // VirtualFileServer.0032 and the VFS name as its argument.
            int statusCode = (e instanceof TPDException) ? 542 : 500;
            BaseException be = new BaseException("Problem encountered while creating vfs summary", statusCode);
            ExtendedErrorMessage eem;
            if (statusCode == 500) {
                eem = new ExtendedErrorMessage("VirtualFileServer.0032", new String[] {vfs.getVfsName()});
            } else {
                eem = new ExtendedErrorMessage(e.getMessage());
            }
            throw be.setExtendedErrorMessage(eem);
        }
    }

    /**
     * This helper overrides only wrapper creation, so the base GetApiObjects obtains the
     * "fsroutes" objects, and each one is wrapped as an FsRouteViewWrapperV1.
     */
    private GetApiObjects<FsRouteViewV1, TPDFsRoute> getFsRouteApiObjects() {
        return new GetApiObjects<FsRouteViewV1, TPDFsRoute>("fsroutes") {
            @Override
            protected FsRouteViewV1 newWrapper(TPDFsRoute apiObject, TPDStorageArray array, URI baseUri)
                            throws BaseException, TPDException {
                FsRouteViewV1 wrapper = new FsRouteViewWrapperV1(apiObject);
                return wrapper;
            }
        };
    }

    /**
     * Builds the delete-preview grid from a comma-separated list of VFS UIDs. A UID that does not
     * resolve, a VFS whose array cannot be found, or a VFS whose pool cannot be found is logged
     * and gets no row. A null list returns an empty wrapper.
     */
    @Override
    public FileStorageDeleteViewV1 getVirtualFileServerDeleteViewWrapper(URI reqBaseURI, String sessionToken,
                    String vfsList) throws BaseException {
        FileStorageDeleteViewWrapperV1 wrapper = new FileStorageDeleteViewWrapperV1();
        if (vfsList != null) {
            String[] vfss = vfsList.split(",");
            for (String vfs : vfss) {
                // Trimming lets lists such as "uid1, uid2" resolve the second UID.
                final TPDVirtualFileServer virtualFileServer = (TPDVirtualFileServer) this.fileMgr.getObject(vfs.trim());
                if (virtualFileServer == null) {
                    logger.error("The virtual file server with UID: " + vfs + " could not be found.");
                } else {
                    TPDStorageArray array = null;
                    try {
                        TPDApi api = TPDApi.getInstance();
                        // The array comes from the VFS's own array UID. No system WWN is taken
                        // from the request, so the UIDs in one list may belong to different
                        // systems.
                        array = api.getStorageArrayByUID(virtualFileServer.getArrayUID());
                    }
                    catch (TPDException ex) {
                        logger.error(
                                        "Skipping vfs, get delete wrapper could not find VFS array for array uid: "
                                                        + virtualFileServer.getArrayUID());
                        continue;
                    }

                    final TPDFileStoragePool fileStoragePool = this.fileMgr.getFileStoragePool(array,
                                    virtualFileServer.getFspName());
                    if (fileStoragePool == null) {
                        logger.error(
                                        "Skipping vfs, get delete wrapper could not find VFS file storage pool assocaited: "
                                                        + virtualFileServer.getFspName());
                    } else {
                        int fileStoreCount = 0;
                        int shareCount = 0;
                        String vfsName = virtualFileServer.getVfsName();
                        // File stores are counted by pool name and VFS name. Shares are fetched
                        // for the whole pool, so they are counted only when their VFS name matches
                        // this VFS.
                        fileStoreCount = this.fileMgr.getFileStores(array, virtualFileServer.getFspName(), vfsName).size();
                        List<TPDFileShare> shares = this.fileMgr.getAllFileShares(fileStoragePool);
                        if (shares != null) {
                            for (TPDBaseObject share : shares) {
                                if (((TPDFileShare) share).getVfsName().equals(vfsName)) {
                                    shareCount++;
                                }
                            }
                        }

                        VolumeCpgDetailsWrapper volumeDetails = new VolumeCpgDetailsWrapper();
                        DeviceFileStoragePoolViewLogicV1.getVvDetails(fileStoragePool, array, volumeDetails);

                        // The CPG/AO column shows the AO name when there is one, otherwise the CPG
                        // name, and otherwise null.
                        String cpgAo = null;
                        if (volumeDetails.getAoName() != null) {
                            cpgAo = volumeDetails.getAoName();
                        } else if (volumeDetails.getCpgName() != null) {
                            cpgAo = volumeDetails.getCpgName();
                        }

                        String systemName = array.getName();

                        OperationDeniedInfoWrapperV1 deniedInfo = null;
                        boolean hasDeleteInhibitor = false;
                        String localizedDenialReason = null;

                        // vfs check:
                        if (shareCount > 0) {
                            hasDeleteInhibitor = true;
                            localizedDenialReason = com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.0049",
                                            "This Virtual File Server cannot be deleted because it contains file shares. To successfully delete a virtual file server, you must first delete these shares and contents within each share.");

                        }

                        // The reason is always set together with the inhibitor, so in practice
                        // denial info exists exactly when shareCount is above zero.
                        if (hasDeleteInhibitor && (localizedDenialReason != null)) {
                            deniedInfo = new OperationDeniedInfoWrapperV1(vfsName);
                            deniedInfo.setObjectId(virtualFileServer.getUID()).setLocalizedReason(localizedDenialReason);
                        }

                        // Adds one grid row for each VFS that could be fully resolved, carrying
                        // its counts, its UID and any denial info.
                        wrapper.addVirtualFileServerDeleteGridRow(virtualFileServer.getVfsName(), systemName, cpgAo,
                                        fileStoreCount, shareCount, 0, 0, virtualFileServer.getUID(), deniedInfo,
                                        hasDeleteInhibitor);
                    }
                }
            }

            return wrapper;
        }

        return wrapper;
    }

    /**
     * Builds the edit-dialog data. The anonymous helper lists the VFSs on the array, and
     * getWrapper is given the requested UID. newWrapper then builds the edit view from the VFS
     * object it receives.
     */
    @Override
    public VirtualFileServerEditViewV1 getDialogDataForVirtualFileServerEdit(URI reqBaseURI, String sessionToken,
                    String systemWWN, String virtualFileServeUID) throws BaseException {
        GetApiObjects<VirtualFileServerEditViewV1, TPDVirtualFileServer> getApiObjs = new GetApiObjects<VirtualFileServerEditViewV1, TPDVirtualFileServer>(
                        "virtualfileservers") {

            @Override
            protected Iterable<TPDVirtualFileServer> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
                            throws BaseException {

                return DeviceVirtualFileServerViewLogicV1.this.fileMgr.getVirtualFileServers(array);
            }

            @Override
            protected VirtualFileServerEditViewV1 newWrapper(TPDVirtualFileServer apiObject, TPDStorageArray array,
                            URI baseUri) throws BaseException {
                FileservicesSystemWrapperV1 system = new FileservicesSystemWrapperV1(array);
                List<FileservicesSystemWrapperV1> systems = new ArrayList<FileservicesSystemWrapperV1>();
                systems.add(system);

                // The VFS is fetched again by UID, and its pool is looked up by name. The edit
                // view needs that pool, because its UID, default CPG and capacity are copied in
                // below.
                final TPDVirtualFileServer vfs = (TPDVirtualFileServer) DeviceVirtualFileServerViewLogicV1.this.fileMgr.getObject(apiObject.getUID());
                final TPDFileStoragePool fsp = DeviceVirtualFileServerViewLogicV1.this.fileMgr.getFileStoragePool(array,
                                vfs.getFspName());

                TPDFsArchivePolicy archivePolicy = DeviceVirtualFileServerViewLogicV1.this.fileMgr.getFsArchivePolicy(array,
                                vfs.getFspName(), vfs.getVfsName());

                // Allocation types depend on both the array and the pool. The size unit comes from
                // the user's FPG size-display preference.
                ArrayList<AllocationTypeMenuItemV1> allocationTypes = ProvisioningUtil.getAllocationTypes(array, fsp);
                CapacityUnitV1 displaySizeUnit = PreferencesUtil.buildFileResizeUnitAndPreferences("dataformat-sizedisplay-fpgs");

                List<VirtualIpWrapperV1> vipWrappers = new ArrayList<VirtualIpWrapperV1>();
                // Each virtual IP is wrapped for the dialog. A VFS with no VIP list gets an empty
                // list.
                if (apiObject.getVips() != null) {
                    for (TPDBaseObject vip : apiObject.getVips()) {
                        VirtualIpWrapperV1 vipWrapper = new VirtualIpWrapperV1((TPDVirtualIp) vip);
                        vipWrappers.add(vipWrapper);
                    }
                }

                VirtualFileServerEditViewWrapperV1 vfsEditView = new VirtualFileServerEditViewWrapperV1(apiObject,
                                displaySizeUnit);
                vfsEditView.setSystem(systems);
                vfsEditView.setVips(vipWrappers);
                vfsEditView.setFspUID(fsp.getUID());
                vfsEditView.setCpgName(fsp.getDefaultCpg());
                vfsEditView.setSize(fsp.getCapacity());
                vfsEditView.setAllocationTypeMenu(allocationTypes);
                TPDBaseObject avPolicy = DeviceVirtualFileServerViewLogicV1.this.fileMgr.getFsAntivirusPolicy(array,
                                vfs.getFspName(), vfs.getVfsName());
                // The antivirus policy is passed as returned, so the view receives null when the
                // VFS has no policy.
                vfsEditView.setAntivirusPolicy((TPDFsAntivirusPolicy) avPolicy);

                List<KeyValueV1> avPolicies = ViewUtils.getLocalizedAvpolicies();
                List<KeyValueV1> ScanSettings = ViewUtils.getLocalizedScanSettings();
                vfsEditView.setAvPolicies(avPolicies);
                vfsEditView.setScanSettings(ScanSettings);
                vfsEditView.setArchivePolicy(archivePolicy);
                // On systems that support file access auditing, the edit-view branch adds the
                // audit policy, client types, policy formats, logging events and the SMB audit
                // map.
                setFileAccessAuditPolicyDetails(array, vfs, vfsEditView);
                return vfsEditView;
            }
        };

        return (VirtualFileServerEditViewV1) getApiObjs.getWrapper(reqBaseURI, sessionToken, systemWWN, virtualFileServeUID);
    }

    /**
     * @param reqBaseURI
     *            Request base URI
     * @param sessionToken
     *            Session token
     * @param systemWWN
     *            The WWN of the system
     * @return list of VirtualFileServerUniqueComboViewV1 which includes the all the VFS's configured for the system
     * @throws BaseException
     *             On error
     */
    @Override
    public List<VirtualFileServerUniqueComboViewV1> getVirtualFileServersUniqueCombo(URI reqBaseURI, String sessionToken,
                    String systemWWN) throws BaseException {
        // Lists every VFS on the system for a selection combo.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        IList<TPDVirtualFileServer> vfsList = this.fileMgr.getVirtualFileServers(array);
        // Names that occur on more than one pool are given a unique display name first.
        List<VirtualFileServerUniqueComboViewV1> wrappers = createUniqueVfsNameList(array, vfsList);

        // Each entry then gets its pool's total capacity in the user's file capacity unit (default
        // GiB) and its antivirus policy, if it has one. Entries whose pool is not found get no
        // capacity, unit or policy.
        int capacityDecimals = Integer.parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file-decimals", "2"));
        CapacityUnit capacityUnits;
        capacityUnits = UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-file", CapacityUnit.GiB);
        for (VirtualFileServerUniqueComboViewV1 wrapper : wrappers) {
            TPDFileStoragePool fsp = this.fileMgr.getFileStoragePool(array, wrapper.getFsPoolName());
            if (fsp != null) {
                Double dblTotalCapacity = Long.valueOf(fsp.getCapacity()).doubleValue();
                BigDecimal totalCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(dblTotalCapacity.doubleValue(), CapacityUnit.iB,
                                capacityUnits, capacityDecimals);
                wrapper.setVfsTotalCapacity(totalCapacity);
                wrapper.setCapacityUnit(capacityUnits);
                TPDFsAntivirusPolicy tpdAvPolicy = (TPDFsAntivirusPolicy) this.fileMgr.getFsAntivirusPolicy(array, wrapper.getFsPoolName(),
                                wrapper.getVfsName());
                if (tpdAvPolicy != null) {
                    wrapper.setAntivirusPolicy(new AntivirusPolicyWrapperV1(tpdAvPolicy));
                }
            }
        }

        return wrappers;
    }

    /**
     * Works in two passes over vfsList, so the Iterable must support being iterated twice. If a
     * VFS name appears more than once, every VFS with that name, including the first occurrence,
     * gets a unique name of the form "name ( pool )". For example, vfs1 on fpgA, vfs1 on fpgB and
     * vfs2 give "vfs1 ( fpgA )", "vfs1 ( fpgB )" and "vfs2".
     */
    public static List<VirtualFileServerUniqueComboViewV1> createUniqueVfsNameList(TPDStorageArray array,
                    Iterable<TPDVirtualFileServer> vfsList) {
        Set<String> vfsNames = new HashSet<String>();
        Set<String> dupeNames = new HashSet<String>();
        boolean dupeFound = false;

        List<VirtualFileServerUniqueComboViewV1> wrappers = new ArrayList<VirtualFileServerUniqueComboViewV1>();

        TPDApi api = TPDApi.getInstance();
        TPDFileManagerIfc fileMgr = api.getFileManager();

        for (TPDBaseObject vfsObj : vfsList) {
            TPDVirtualFileServer vfs = (TPDVirtualFileServer) vfsObj;
            VirtualFileServerUniqueComboViewWrapperV1 wrapper = new VirtualFileServerUniqueComboViewWrapperV1(vfs);

            if (!vfsNames.contains(vfs.getVfsName())) {
                vfsNames.add(vfs.getVfsName());
            } else {
                dupeFound = true;
                dupeNames.add(vfs.getVfsName());
            }

            wrappers.add(wrapper);
        }

        if (dupeFound) {
            // The first-pass wrappers are thrown away because the first occurrence of a duplicated
            // name was wrapped before the duplicate was seen. All of them are rebuilt in the
            // original order.
            wrappers.clear();

            for (TPDBaseObject vfsObj : vfsList) {
                TPDVirtualFileServer vfs = (TPDVirtualFileServer) vfsObj;
                VirtualFileServerUniqueComboViewWrapperV1 wrapper = new VirtualFileServerUniqueComboViewWrapperV1(vfs);

                if (dupeNames.contains(((TPDVirtualFileServer) vfsObj).getVfsName())) {
                    wrapper.setUniqueName(vfs.getVfsName() + " ( " + vfs.getFspName() + " )");
                }

                wrappers.add(wrapper);
            }
        }

        return wrappers;
    }

    /**
     * Returns the quota grid rows of a VFS. The VFS must belong to the array of systemWWN, and
     * otherwise the call fails as forbidden. Only user, group and file-store quotas are kept, and
     * quotas of any other type are dropped.
     */
    @Override
    public List<QuotaGridViewV1> getVirtualFileServerQuotas(URI reqBaseURI, String sessionToken, String systemWWN,
                    String vfsUID, CapacityUnit capacityUnit) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        final TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUID);
        // Array membership is checked by comparing the VFS's array UID with the resolved array's
        // UID.
        if (vfs == null || !vfs.getArrayUID().equals(array.getArrayUID())) { throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID); }
        List<TPDFsQuota> quotas = TPDApi.getInstance().getFileManager().getFsQuotas(vfs);
        List<QuotaGridViewV1> wrappers = new ArrayList<QuotaGridViewV1>();
        for (TPDBaseObject object : quotas) {
            TPDFsQuota quota = (TPDFsQuota) object;
            if (quota.getType() == TPDFsQuotaType.USER || quota.getType() == TPDFsQuotaType.GROUP
                            || quota.getType() == TPDFsQuotaType.FSTORE) {
                QuotaGridViewWrapperV1 quotaWrapper = new QuotaGridViewWrapperV1(quota);
                // Converts the wrapper's MiB capacities into the user's quota unit and number of
                // decimals.
                applyUserPreferencesToQuotas(quotaWrapper, reqBaseURI, sessionToken, capacityUnit);
                wrappers.add(quotaWrapper);
            }
        }
        return wrappers;
    }

    /**
     * Builds the manage-quotas dialog. It has the same three-type quota filter as the grid, but
     * each row also carries warning messages for its hard limits and grace times. The dialog also
     * gets the AD node list, the file store names, and the VFS name and grace times.
     */
    @Override
    public ManageQuotasDialogDataViewV1 getVirtualFileServerManageQuotasDialogData(URI reqBaseURI, String sessionToken,
                    String systemWWN, String vfsUID, final CapacityUnit capacityUnit) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        final TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUID);
        if (vfs == null) { throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID); }
        List<TPDFsQuota> quotas = TPDApi.getInstance().getFileManager().getFsQuotas(vfs);
        List<QuotaGridViewV1> quotaWrappers = new ArrayList<QuotaGridViewV1>();
        List<String> filestoreNamesList = new ArrayList<String>();
        CapacityUnitV1 displayCapacityUnit = PreferencesUtil
                        .buildCapacityUnitAndPreferences("dataformat-capacitydisplay-filequotas");

        ManageQuotasDialogDataViewWrapperV1 manageQuotasDialogData = new ManageQuotasDialogDataViewWrapperV1(displayCapacityUnit);

        for (TPDBaseObject object : quotas) {
            TPDFsQuota quota = (TPDFsQuota) object;
            if (quota.getType() == TPDFsQuotaType.USER || quota.getType() == TPDFsQuotaType.GROUP
                            || quota.getType() == TPDFsQuotaType.FSTORE) {
                QuotaGridViewWrapperV1 quotaWrapper = new QuotaGridViewWrapperV1(quota);
                // A hard limit of zero or less never triggers a warning. With a hard capacity of
                // 100 and a current use of 100, the "writes are disabled" warning is set.
                if (quota.getHardCapacity() > 0 && quota.getCurrentCapacity() >= quota.getHardCapacity()) {
                    quotaWrapper.setCapacityHardLimitWarningMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.0038",
                                    "Capacity limit reached: writes are disabled"));
                }
                // A positive grace time is multiplied by 1000 before getDurationString and
                // inserted into the countdown message. Exactly 0 gives the "expired" message, and
                // a negative value gives no grace message.
                if (quotaWrapper.getSizeGraceTime() > 0) {
                    String durationString = WrapperUtil.getDurationString((quotaWrapper.getSizeGraceTime() * 1000), false);
                    String defaultString = "Capacity grace time: writes disabled in " + durationString;
                    quotaWrapper.setCapacityGraceWarningMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.0037",
                                    defaultString, new String[] {durationString}));
                } else if (quotaWrapper.getSizeGraceTime() == 0) {
                    quotaWrapper.setCapacityGraceWarningMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.0045",
                                    "Capacity limit grace time expired: writes are disabled"));
                }
                // File-count limit check, with the same rule as capacity: the limit must be above
                // zero and current use at or above it.
                if (quota.getHardFile() > 0 && quota.getCurrentFile() >= quota.getHardFile()) {
                    quotaWrapper.setFileHardLimitWarningMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.0042",
                                    "File limit reached: creates are disabled"));
                }
                // The file grace message follows the same three cases as the capacity grace
                // message: positive gives a countdown, 0 gives expired, and negative gives
                // nothing.
                if (quotaWrapper.getFilesGraceTime() > 0) {
                    String durationString = WrapperUtil.getDurationString((quotaWrapper.getFilesGraceTime() * 1000), false);
                    String defaultString = "File grace time: file creation disabled in " + durationString;
                    quotaWrapper.setFileGraceWarningMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.0041",
                                    defaultString, new String[] {durationString}));
                } else if (quotaWrapper.getFilesGraceTime() == 0) {
                    quotaWrapper.setFileGraceWarningMsg(com.hp.tpd.share.locale.ViewUtils.localizedString("VirtualFileServer.0046",
                                    "File limit grace time expired: file creation is disabled"));
                }
                // The preferred unit is applied to the capacity values first, and then the unit
                // requested by the caller is recorded on the row.
                applyUserPreferencesToQuotas(quotaWrapper, reqBaseURI, sessionToken, capacityUnit);
                quotaWrapper.setCapacityUnit(capacityUnit);
                quotaWrappers.add(quotaWrapper);
            }
        }
        // allNodes stays an empty string when the file services have no AD configuration.
        String allNodes = "";
        TPDFileServices fileServices = this.fileMgr.getFileServices(array);
        if (fileServices.getFsAd() != null) {
            allNodes = fileServices.getFsAd().getAllNodes();
        }
        manageQuotasDialogData.setAllNodes(allNodes);
        manageQuotasDialogData.setQuotasList(quotaWrappers);
        // Collects the names of the VFS's file stores for the dialog's selection list.
        List<TPDFileStore> objects = this.fileMgr.getFileStores(array, vfs.getFspName(), vfs.getVfsName());
        for (TPDBaseObject object : objects) {
            TPDFileStore fs = (TPDFileStore) object;
            filestoreNamesList.add(fs.getFstoreName());
        }
        manageQuotasDialogData.setVfsFileStoreNamesList(filestoreNamesList);
        // Calls getVirtualFileServer (systemWWN before sessionToken) to read the VFS name and the
        // grace minutes. That call resolves the VFS and its pool volumes again.
        VirtualFileServerViewV1 vfsWrapper = this.getVirtualFileServer(reqBaseURI, systemWWN, sessionToken, vfsUID, capacityUnit);
        if (vfsWrapper != null) {
            manageQuotasDialogData.setVfsName(vfsWrapper.getVfsName());
            manageQuotasDialogData.setFilesGraceTimeMinutes(vfsWrapper.getFilesGraceTimeMinutes());
            manageQuotasDialogData.setCapacityGraceTimeMinutes(vfsWrapper.getCapacityGraceTimeMinutes());
        }
        manageQuotasDialogData.setSystemName(array.getName());
        manageQuotasDialogData.setSystemWWN(array.getArrayUID());
        return manageQuotasDialogData;
    }

    /**
     * Finds one quota by its UID after the same array-membership check as the grid. Quotas of any
     * type can match here, and null is returned when no quota has that UID.
     */
    @Override
    public QuotaGridViewV1 getVirtualFileServerQuota(URI reqBaseURI, String sessionToken, String systemWWN, String vfsUID,
                    String quotaID, CapacityUnit capacityUnit) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        final TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUID);
        if (vfs == null || !vfs.getArrayUID().equals(array.getArrayUID())) { throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID); }
        List<TPDFsQuota> quotas = TPDApi.getInstance().getFileManager().getFsQuotas(vfs);
        QuotaGridViewV1 wrapper = null;
        for (TPDBaseObject object : quotas) {
            TPDFsQuota quota = (TPDFsQuota) object;
            if (quota.getUID().equals(quotaID)) {
                QuotaGridViewWrapperV1 quotaWrapper = new QuotaGridViewWrapperV1(quota);
                applyUserPreferencesToQuotas(quotaWrapper, reqBaseURI, sessionToken, capacityUnit);
                return quotaWrapper;
            }
        }
        return null;
    }

    /**
     * Counts a VFS's grid quotas by AtlasState. For three quotas in states OK, WARNING and
     * CRITICAL, the total is 3 and each of those counts is 1. A state outside the four listed
     * cases adds only to the total.
     */
    @Override
    public QuotaDetailsViewV1 getVirtualFileServerQuotaViewDetails(URI reqBaseURI, String sessionToken, String systemWWN,
                    String vfsUID, CapacityUnit capacityUnit) throws BaseException {
        final TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUID);
        if (vfs == null) { throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID); }
        final int NUM_QUOTAS_INITIAL_VALUE = 0;

        int numQuotas = NUM_QUOTAS_INITIAL_VALUE;
        int numQuotaCritical = 0;
        int numQuotaWarning = 0;
        int numQuotaUnknown = 0;
        int numQuotaNormal = 0;

        QuotaDetailsViewWrapperV1 quotaWrapper = new QuotaDetailsViewWrapperV1();
        List<QuotaGridViewV1> quotaWrappers = getVirtualFileServerQuotas(reqBaseURI, sessionToken, systemWWN, vfsUID,
                        capacityUnit);
        // The total counts every row returned by the grid method, so it covers only user, group
        // and file-store quotas.
        numQuotas = (quotaWrappers == null) ? 0 : quotaWrappers.size();
        if (quotaWrappers != null) {
            for (QuotaGridViewV1 quota : quotaWrappers) {
                final AtlasState state = quota.getAtlasStatus();

                switch (state) {
                    case WARNING:
                        numQuotaWarning++;
                        break;

                    case CRITICAL:
                        numQuotaCritical++;
                        break;

                    case OK:
                        numQuotaNormal++;
                        break;

                    case UNKNOWN:
                        numQuotaUnknown++;
                        break;
                    default:
                        break;
                }
            }
        }

        quotaWrapper.setNumQuotas(numQuotas);
        quotaWrapper.setNumQuotaCritical(numQuotaCritical);
        quotaWrapper.setNumQuotaWarning(numQuotaWarning);
        quotaWrapper.setNumQuotaNormal(numQuotaNormal);
        quotaWrapper.setNumQuotaUnknown(numQuotaUnknown);

        // Quota Stuff
        quotaWrapper.setVfsUid(vfs.getUID());
        quotaWrapper.setVfsName(vfs.getVfsName());
        quotaWrapper.setFpgName(vfs.getFspName());
        quotaWrapper.setSystemName(vfs.getArrayName());

        return quotaWrapper;
    }

    // Formats the quota capacities of the wrapper using the user's capacity unit and decimal place preferences.
    private void applyUserPreferencesToQuotas(QuotaGridViewWrapperV1 wrapper, URI reqBaseURI, String sessionToken,
                    CapacityUnit capacityUnit) throws BaseException {
        // Returns without formatting when the wrapper, base URI or session token is null. The
        // wrapper holds MiB values, which are converted to the quota unit preference (default MiB)
        // with the decimal preference (default 2). For example, 2048 MiB with a GiB preference
        // shows as 2.00.
        if ((wrapper == null) || (reqBaseURI == null) || (sessionToken == null)) { return; }
        CapacityUnit quotaCapacityUnit = UserPreferences.getUserCapacityUnit("dataformat-capacitydisplay-filequotas",
                        CapacityUnit.MiB);
        int quotaCapacityDecimalPlaces = Integer
                        .parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-filequotas-decimals", "2"));
        BigDecimal softLimitCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(wrapper.getSoftLimitCapacityMiB(),
                        CapacityUnit.MiB, quotaCapacityUnit, quotaCapacityDecimalPlaces);
        wrapper.setSoftLimitCapacity(softLimitCapacity);
        BigDecimal hardLimitCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(wrapper.getHardLimitCapacityMiB(),
                        CapacityUnit.MiB, quotaCapacityUnit, quotaCapacityDecimalPlaces);
        wrapper.setHardLimitCapacity(hardLimitCapacity);
        BigDecimal currentCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(wrapper.getCurrentCapacityMiB(), CapacityUnit.MiB,
                        quotaCapacityUnit, quotaCapacityDecimalPlaces);
        wrapper.setCurrentCapacity(currentCapacity);
    }

    static void applyUserPreferencesToAVScan(TPDFsAntivirusScan tpdFsPool, AntivirusScanWrapperV1 wrapper, CapacityUnit capacityUnit)
                    throws BaseException {
        // Package-private helper for formatting scan rows. It converts the scan's average file
        // size from KiB into capacityUnit. A non-numeric decimal preference silently falls back to
        // 2, so 1536 KiB shown in MiB becomes 1.50.
        if (wrapper == null) return;
        int iCapacityDecimalPlaces = 2;
        try {
            iCapacityDecimalPlaces = Integer
                            .parseInt(UserPreferences.getPreferenceValue("dataformat-capacitydisplay-file-decimals", "2"));
        }
        catch (NumberFormatException e) {
        }
        BigDecimal fmtCapacity = PreferencesUtil.formatUnitsAndDecimalPlaces(new Double(tpdFsPool.getAvgFileSizeKb()).doubleValue(),
                        CapacityUnit.KiB, capacityUnit, iCapacityDecimalPlaces);
        wrapper.setAvgFileSizeKb(fmtCapacity);
    }

    @Override
    public QuotaExportImportDialogDataViewV1 getQuotaExportImportDialogData(URI reqBaseURI, String sessionToken,
                    String systemWWN, String virtualFileServerUID) throws BaseException {
        // Resolves the array only for its name, which is shown in the export/import dialog.
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        TPDBaseObject baseObj = this.fileMgr.getObject(virtualFileServerUID);
        // This method labels the missing object as "VirtualFileServer". The cast below treats
        // whatever the UID names as a VFS.
        if (baseObj == null) { throw ErrorsUtil.makeObjectForbidden("VirtualFileServer", virtualFileServerUID); }
        QuotaExportImportDialogDataViewV1 data = new QuotaExportImportDialogDataViewWrapperV1((TPDVirtualFileServer) baseObj,
                        array.getName());
        return data;
    }

    /**
     * Builds the create-VFS dialog across every system the session can reach. A system is offered
     * as a target only if its file services are licensed and running, but every system gets an
     * entry in the system data. The allocation types in each entry are computed from the target
     * systems collected so far: for the second system, that means the running systems among the
     * first two.
     */
    @Override
    public VirtualFileServerCreateDialogDataViewV1 getVirtualFileServerCreateDialogData(URI reqBaseURI, String sessionToken)
                    throws BaseException {
        CapacityUnitV1 displaySizeUnit = PreferencesUtil.buildFileResizeUnitAndPreferences("dataformat-sizedisplay-fpgs");
        VirtualFileServerCreateDialogDataViewWrapperV1 vfsView = new VirtualFileServerCreateDialogDataViewWrapperV1(displaySizeUnit);
        List<FileservicesSystemWrapperV1> systems = new ArrayList<>();
        AntivirusPolicyV1 avPolicy = new AntivirusPolicyWrapperV1();

        Collection<String> systemWWNs = SessionCommunicator.getAccessibleSystems(reqBaseURI, sessionToken);
        List<VirtualFileServerCreateDialogDataViewV1.FsNodesSystemMap> fsNodesSystemMapList = new ArrayList<>();
        TPDFileManagerIfc manager = TPDApi.getInstance().getFileManager();
        Set<String> fsSystemNames = new HashSet<String>();
        List<FspSystemDataV1> sysDataList = new ArrayList<>();
        TPDStorageArray array = null;
        List<TPDStorageArray> systemsArray = new ArrayList<>();
        for (String sys : systemWWNs) {
            array = SystemUtil.getStorageArray(sys);
            systemsArray.add(array);
            if (manager.isFileServicesLicenseEnabled(array)) {
                fsSystemNames.add(array.getName());
                if (manager.isFileServicesRunning(array)) {
                    FileservicesSystemWrapperV1 fsSystem = new FileservicesSystemWrapperV1(array);
                    systems.add(fsSystem);
                    // Node IDs are gathered only for systems that were just added as targets.
                    fsNodesSystemMapList.add(getFsNodesSystemMap(sys, array));
                }
            }

            FspSystemDataWrapperV1 sysData = new FspSystemDataWrapperV1();
            sysData.setSupportedAllocationTypes(ProvisioningUtil.getAllocationTypeComboData(systems));
            sysData.setSystemWWN(sys);
            // Each system entry records whether its version supports snapshot quota accounting.
            boolean versionSupported = TPDValidationUtil.isSnapshotQuotaVersionSupported(array);
            sysData.setSnapshotQuotaAccountingSupported(versionSupported);
            sysDataList.add(sysData);
        }
        final String warningMessage = "The action 'Create Virtual File Server' cannot be performed. Need to resume at least one node.";
        final String EEM_key = "VirtualFileServer.0047";
        // First checks that file services are running across the systems. The configuration check
        // runs only when no system was accepted as a target.
        ValidationUtils.validateFsRunning(sessionToken, systemsArray, fileMgr, warningMessage, EEM_key, reqBaseURI);
        if (systems.size() == 0) {
            final String warningMessage1 = "The action 'Create Virtual File Server' cannot be performed. A file persona needs to be configured.";
            final String EEM_key1 = "VirtualFileServer.0036";
            ValidationUtils.validateFsConfigured(sessionToken, systemsArray, fileMgr, warningMessage1, EEM_key1, reqBaseURI);
        }
        vfsView.setSystem(systems);
        vfsView.setSystemData(sysDataList);
        vfsView.setFsNodes(fsNodesSystemMapList);
        List<KeyValueV1> avPolicies = ViewUtils.getLocalizedAvpolicies();
        List<KeyValueV1> ScanSettings = ViewUtils.getLocalizedScanSettings();
        vfsView.setAvPolicies(avPolicies);
        vfsView.setScanSettings(ScanSettings);
        // Default antivirus policy for a new VFS: scanning disabled, "open" file operation,
        // "allow" when unavailable, no excluded extensions and an exclude size of "0".
        avPolicy.setScan("disable");
        avPolicy.setFileOp("open");
        avPolicy.setUnavail("allow");
        avPolicy.setExcludeExt("");
        avPolicy.setExcludeSizeMB("0");
        vfsView.setAntivirusPolicy(avPolicy);
        Collection<AllocationTypeMenuItemV1> provTypeComboData = ProvisioningUtil.getAllocationTypeComboData(systems);
        vfsView.setAllocationTypeMenu(provTypeComboData);
        vfsView.setClientTypes(ViewUtils.getClientTypesDialogData());
        vfsView.setPolicyFormats(ViewUtils.getPolicyFormatsDialogData());
        vfsView.setAuditLoggingEvents(ViewUtils.getFileAccessAuditValues());
        return vfsView;
    }

    /**
     * Returns the IDs of the file-service nodes on a system whose isFsvc flag is true. If file
     * services are not running, the list is empty.
     */
    private VirtualFileServerCreateDialogDataViewWrapperV1.FsNodesSystemMapWrapper getFsNodesSystemMap(final String sys,
                    TPDStorageArray array) {
        List<Integer> fsNodeIds = new ArrayList<>();
        if (TPDApi.getInstance().getFileManager().isFileServicesRunning(array)) {
            TPDFileServices fileServices = TPDApi.getInstance().getFileManager().getFileServices(array);
            for (TPDBaseObject baseObj : fileServices.getFsNodes()) {
                TPDFsNode fsNode = (TPDFsNode) baseObj;
                if (fsNode.isFsvc()) {
                    fsNodeIds.add(Integer.valueOf(fsNode.getNodeId()));
                }
            }
        }
        VirtualFileServerCreateDialogDataViewWrapperV1.FsNodesSystemMapWrapper fsNodesSystemMap = new VirtualFileServerCreateDialogDataViewWrapperV1.FsNodesSystemMapWrapper(
                        sys, fsNodeIds);
        return fsNodesSystemMap;
    }

    /**
     * Rejects pools that are not activated with an invalid-action error, message key
     * VirtualFileServer.0034.
     */
    private static void validateActiveFPG(final TPDFileStoragePool fpg) throws BaseException {
        if (!fpg.isActivated()) {
            throw ErrorsUtil.makeInvalidAction(fpg.getFspName(), "Create VFS is invalid on an FPG that is not activated",
                            "VirtualFileServer.0034", new String[] {fpg.getFspName()});
        }
    }

    /**
     * Create dialog opened from a specific pool. It checks in order that file services are running
     * and configured on this array, that the pool exists, that it is activated, and that it has no
     * VFS yet. It then returns the general create data for all accessible systems.
     */
    @Override
    public VirtualFileServerCreateDialogDataViewV1 getVirtualFileServerCreateDialogDataForFPG(URI reqBaseURI, String sessionToken,
                    String systemWWN, String fpgUid) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        final String warningMessage = "The action 'Create Virtual File Server' cannot be performed. Need to resume at least one node.";
        final String EEM_key = "VirtualFileServer.0047";
        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr, warningMessage, EEM_key, reqBaseURI);

        final String warningMessage1 = "The action 'Create Virtual File Server' cannot be performed. A file persona needs to be configured.";
        final String EEM_key1 = "VirtualFileServer.0036";
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr, warningMessage1, EEM_key1, reqBaseURI);

        final TPDFileStoragePool fpg = (TPDFileStoragePool) fileMgr.getObject(fpgUid);
        if (fpg == null) { throw ErrorsUtil.makeObjectForbidden("fileprovisioninggroup", fpgUid); }

        validateActiveFPG(fpg);

        // Validate there isn't already a VFS
        List<TPDVirtualFileServer> vfsList = fileMgr.getVirtualFileServers(array, fpg.getFspName());
        // A pool that already has any VFS is rejected with key VirtualFileServer.0035, so each
        // pool holds at most one VFS created through this dialog.
        if (vfsList.size() > 0) {
            throw ErrorsUtil.makeInvalidAction(fpg.getFspName(), "Create VFS is invalid on an FPG that already has a VFS",
                            "VirtualFileServer.0035", new String[] {fpg.getFspName()});
        }
        return getVirtualFileServerCreateDialogData(reqBaseURI, sessionToken);
    }

    /**
     * Create dialog opened from a file services system. It runs the running and configured checks
     * for this array only and then returns the general create data.
     */
    @Override
    public VirtualFileServerCreateDialogDataViewV1 getVirtualFileServerCreateDialogDataForFS(URI reqBaseURI, String sessionToken,
                    String systemWWN) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        final String warningMessage = "The action 'Create Virtual File Server' cannot be performed. Need to resume at least one node.";
        final String EEM_key = "VirtualFileServer.0047";
        ValidationUtils.validateFsRunning(sessionToken, Arrays.asList(array), fileMgr, warningMessage, EEM_key, reqBaseURI);

        final String warningMessage1 = "The action 'Create Virtual File Server' cannot be performed. A file persona needs to be configured.";
        final String EEM_key1 = "VirtualFileServer.0036";
        ValidationUtils.validateFsConfigured(sessionToken, Arrays.asList(array), fileMgr, warningMessage1, EEM_key1, reqBaseURI);

        return getVirtualFileServerCreateDialogData(reqBaseURI, sessionToken);
    }

    /**
     * Adds up the snapshots of every file store in the VFS. If stores A and B have 3 and 0
     * snapshots, the count is 3. The count is 0 when the VFS has no pool name or no stores.
     */
    private int getVfsSnapshotCount(final TPDStorageArray array, final TPDVirtualFileServer vfs) {
        int numSnapsForVfs = 0;
        String fspName = vfs.getFspName();
        String vfsName = vfs.getVfsName();

        if (fspName == null) { return 0; }
        List<TPDFileStore> stores = this.fileMgr.getFileStores(array, fspName, vfsName);
        if ((stores == null) || stores.isEmpty()) { return 0; }
        for (TPDBaseObject store : stores) {
            String fsName = ((TPDFileStore) store).getFstoreName();
            List<TPDFsSnap> snapshots = this.fileMgr.getFsSnaps(array, fspName, vfsName, fsName);
            numSnapsForVfs += snapshots == null ? 0 : snapshots.size();
        }
        return numSnapsForVfs;
    }

    /**
     * Builds the antivirus details panel from the policy, the cached quarantine data and the
     * cached scan list. Scans are converted to wrappers with the size formatted, filtered by a
     * ChrpFilter built from the request URI, and given the column keys in avScanDetailColumns.
     */
    @Override
    public AntivirusDetailViewV1 getAntivirusDetails(UriInfo uriInfo, String sessionToken, String systemWWN, String vfsUid,
                    CapacityUnit capacityUnit) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(uriInfo.getBaseUri(), sessionToken, systemWWN);
        final TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUid);
        if (vfs == null) { throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUid); }
        final TPDFsAntivirusPolicy policy = (TPDFsAntivirusPolicy) this.fileMgr.getFsAntivirusPolicy(array, vfs.getFspName(),
                        vfs.getVfsName());
        final Optional<TPDFsAntivirusQuarantine> quarantineOptional = this.fileMgr
                        .getCachedFsAntivirusQuarantines(array, vfs.getFspName(), vfs.getVfsName());
        TPDFsAntivirusQuarantine quar = (quarantineOptional != null) ? quarantineOptional.orElse(null) : null;
        AntivirusDetailViewWrapperV1 av = new AntivirusDetailViewWrapperV1(policy, quar);

        List<TPDFsAntivirusScan> scanBaseObjs = this.fileMgr.getCachedFsAntivirusScans(array, vfs.getFspName(), vfs.getVfsName(), null);
        List<AntivirusScanV1> scanList = new ArrayList<AntivirusScanV1>();
        if (scanBaseObjs != null) {
            for (TPDBaseObject ob : scanBaseObjs) {
                TPDFsAntivirusScan virusScan = (TPDFsAntivirusScan) ob;
                AntivirusScanWrapperV1 wrapper = new AntivirusScanWrapperV1((TPDFsAntivirusScan) ob);
                applyUserPreferencesToAVScan(virusScan, wrapper, capacityUnit);
                scanList.add(wrapper);
            }
        }
        FilterableViewCollection<AntivirusScanV1> collection = new FilterableViewCollection<AntivirusScanV1>(scanList,
                        AntivirusScanV1.class).filter(new ChrpFilter(uriInfo));
        collection.setColumnHeaderKeys(avScanDetailColumns);
        collection.setNeededPreferences();
        av.setScans(collection);

        Boolean avSvcStatus = this.fileMgr.getCachedFsAntivirusServiceStatus(array);
        // Antivirus actions are offered only when all four conditions hold: a policy exists, its
        // scan value is missing or anything other than "off" (any case), the vendor passes
        // validation, and the service status is unknown or true. With scan "ON", a valid vendor
        // and a null status the result is true, and with scan "OFF" it is false.
        if ((policy != null) && ((policy.getScanPair() == null) || (policy.getScanPair().getValue() == null)
                        || !policy.getScanPair().getValue().equalsIgnoreCase("off"))
                        && ValidationUtils.validateAvVendorName(array, policy.getVendorName())
                        && ((avSvcStatus == null) || avSvcStatus.booleanValue())) {
            av.setAvActionsAvailable(true);
        } else {
            av.setAvActionsAvailable(false);
        }

        return av;
    }

    @Override
    public VirtualFileServerGraceTimeDialogDataViewV1 getVirtualFileServerGraceTimeDialogData(URI reqBaseURI, String sessionToken,
                    String systemWWN, String vfsUID) throws BaseException {
        // The grace-time dialog is built from the VFS object alone. The array is not resolved
        // here.
        final TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUID);
        if (vfs == null) { throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID); }
        VirtualFileServerGraceTimeDialogDataViewV1 vfsView = new VirtualFileServerGraceTimeDialogDataViewWrapperV1(vfs);
        return vfsView;
    }

    /**
     * Builds the data for the create-scan-schedule dialog. The checks run in order: antivirus
     * engines are configured, the antivirus service is enabled, and the VFS policy is enabled. The
     * vendor check runs only when the policy has no vendor name. The localized schedule choice
     * lists are returned only after all checks pass.
     */
    @Override
    public AntivirusScanScheduleCreateDialogDataViewV1 getDialogDataForVirtualFileServerCreateAVScanSchedule(URI reqBaseURI,
                    String sessionToken, String systemWWN, String virtualFileServerUID) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        final TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(virtualFileServerUID);
        if (vfs == null) { throw ErrorsUtil.makeObjectForbidden("virtualfileserver", virtualFileServerUID); }
        // The scan-engine list is fetched first because the configured-check below needs it.
        final List<AntivirusScanEngineV1> virusScanEngines = getVseApiObjects().getWrappers(reqBaseURI, sessionToken, systemWWN);

        final String warningMessage0 = "The action 'Create Antivirus Scan' cannot be performed. Antivirus server needs to be enabled and configured.";
        final String EEM_key0 = "FileStores.0032";
        ValidationUtils.validateFsAntivirusConfigured(sessionToken, array, virusScanEngines, warningMessage0, EEM_key0, reqBaseURI);
        Boolean avServiceStatus = this.fileMgr.getCachedFsAntivirusServiceStatus(array);
        ValidationUtils.validateFsAntivirusEnabled(sessionToken, array, avServiceStatus, warningMessage0, EEM_key0, reqBaseURI);

        TPDFsAntivirusPolicy avPolicy = (TPDFsAntivirusPolicy) this.fileMgr.getFsAntivirusPolicy(array, vfs.getFspName(),
                        vfs.getVfsName());
        final String warningMessage1 = "The action 'Create Antivirus Scan' cannot be performed. The scan policy and vendor needs to be enabled on Virtual File Server.";
        final String EEM_key1 = "VirtualFileServer.0048";
        ValidationUtils.validateVfsAntivirusEnabled(sessionToken, array, avPolicy, virtualFileServerUID, warningMessage1, EEM_key1,
                        reqBaseURI);
        if (avPolicy.getVendorName() == null) {
            ValidationUtils.validateVfsAntivirusVendor(sessionToken, array, avPolicy, virtualFileServerUID, warningMessage1,
                            EEM_key1, reqBaseURI);
        }

        HashMap<String, String> schedulePatternList = ViewUtils.getLocalizedSchedulePatterns();
        HashMap<Integer, String> runEveryList = ViewUtils.getLocalizedWeekDays();
        List<String> minutes = ViewUtils.getLocalizedMinutes();
        List<String> startingAt = ViewUtils.getLocalizedStartingAt();
        HashMap<Integer, String> recurInterval = ViewUtils.getRecurInterval();
        HashMap<Integer, String> daysOfMonth = ViewUtils.getDaysOfMonth();
        return new AntivirusScanScheduleCreateDialogDataViewWrapperV1(vfs.getVfsName(), schedulePatternList, runEveryList,
                        startingAt, minutes, daysOfMonth, recurInterval);
    }

    /**
     * The scan-engine helper lists the array's antivirus global objects and wraps each one as an
     * AntivirusScanEngineWrapperV1.
     */
    private GetApiObjects<AntivirusScanEngineV1, TPDFsAntivirusGlobal> getVseApiObjects() {
        return new GetApiObjects<AntivirusScanEngineV1, TPDFsAntivirusGlobal>("virusscanengine") {
            @Override
            protected IList<TPDFsAntivirusGlobal> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
                            throws BaseException {
                return TPDApi.getInstance().getFileManager().getFsAntivirusGlobals(array);
            }

            @Override
            protected AntivirusScanEngineV1 newWrapper(TPDFsAntivirusGlobal apiObject, TPDStorageArray array, URI baseUri)
                            throws BaseException, TPDException {
                AntivirusScanEngineV1 wrapper = new AntivirusScanEngineWrapperV1(apiObject);
                return wrapper;
            }
        };
    }

    @Override
    public AntivirusQuarantineDialogDataViewV1 getDialogDataForVirtualFileServerManageQuarantine(URI reqBaseURI,
                    String sessionToken, String systemWWN, String virtualFileServerUID) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        final TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(virtualFileServerUID);
        if (vfs == null) { throw ErrorsUtil.makeObjectForbidden("virtualfileserver", virtualFileServerUID); }
        String systemName = array.getName();

        Optional<TPDFsAntivirusQuarantine> quarantineOptional = this.fileMgr
                        .getCachedFsAntivirusQuarantines(array, vfs.getFspName(), vfs.getVfsName());
        TPDFsAntivirusQuarantine quarantineData = (quarantineOptional != null) ? quarantineOptional.orElse(null)
                        : null;
        // The quarantine total is passed as a string, and it is "0" when no cached quarantine data
        // exists.
        String totalQuarantinedFiles = null;

        if (quarantineData != null) {
            totalQuarantinedFiles = quarantineData.getTotalFilesQuarantined();
        } else {
            totalQuarantinedFiles = "0";
        }

        return new AntivirusQuarantineDialogDataViewWrapperV1(vfs.getVfsName(), null, systemName, totalQuarantinedFiles);
    }

    /**
     * Builds the device map around one VFS. The chain is system and federation, then file persona,
     * file node, file storage pool, VFS, file stores and shares. The node is the pool's current
     * node, and the map's origin is the VFS entry.
     */
    @Override
    public DeviceMapIndex getVfsMapIndex(UriInfo uriInfo, String sessionToken, String systemWWN, String vfsUID, int childLimit,
                    CapacityUnit capacityUnit) throws BaseException {
        // initialize the map index object
        DeviceMapIndexWrapper mapIndex = new DeviceMapIndexWrapper(new String[] {"federations", "hw-systems", "file-services",
                "file-nodes", "file-systems", "file-vfs", "file-fstore", "file-shares"});

        DeviceMapEntry systemEntry = SystemMapUtil.addSystemAndFederationToMap(uriInfo, sessionToken, systemWWN, mapIndex);

        FileServicesSystemsViewLogic filePersonaViewLogic = (FileServicesSystemsViewLogic) ServerResource
                        .getLogicModule(ApiVersion.LATEST, FileServicesSystemsViewLogic.class);
        FileServiceSystemsGridViewV1 filePersonaResource = filePersonaViewLogic
                        .getFileServiceSystemsGridViewWrapper(uriInfo.getBaseUri(), sessionToken, systemWWN);

        DeviceMapEntry filePersonaEntry = MapUtil.addMapEntry(mapIndex, filePersonaResource, uriInfo, systemEntry);

        VirtualFileServerViewV1 vfsResource = this.getVirtualFileServer(uriInfo.getBaseUri(), systemWWN, sessionToken, vfsUID,
                        capacityUnit);

        // get the node id for the vfs
        FileStoragePoolViewLogic filePoolViewLogic = (FileStoragePoolViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST,
                        FileStoragePoolViewLogic.class);
        FileStoragePoolGridViewV1 filePoolResource = filePoolViewLogic.getFileStoragePoolGridViewWrapper(uriInfo.getBaseUri(),
                        sessionToken, capacityUnit, systemWWN, vfsResource.getFileStoragePoolUID());
        // The file node shown is the pool's current node, looked up by its numeric ID as a string.
        int nodeID = filePoolResource.getCurrentNode();

        FileservicesViewLogic fileNodesViewLogic = (FileservicesViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST,
                        FileservicesViewLogic.class);
        FileServiceGridViewV1 fileNodeResource = fileNodesViewLogic.getFileServiceGridViewWrapper(uriInfo.getBaseUri(), sessionToken,
                        systemWWN, String.valueOf(nodeID));

        // Node, pool and VFS entries are chained, each added with the previous one as its parent.
        DeviceMapEntry fileNodeEntry = MapUtil.addMapEntry(mapIndex, fileNodeResource, uriInfo, filePersonaEntry);
        DeviceMapEntry filepoolEntry = MapUtil.addMapEntry(mapIndex, filePoolResource, uriInfo, fileNodeEntry);
        DeviceMapEntry vfsEntry = MapUtil.addMapEntry(mapIndex, vfsResource, uriInfo, filepoolEntry);

        FileStoreViewLogic fStoreViewLogic = (FileStoreViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST,
                        FileStoreViewLogic.class);
        // All file stores on the system are fetched. isChild keeps only those whose VFS UID equals
        // the VFS entry's UID, and at most childLimit children are passed on.
        List<FileStoreGridViewV1> fStoreResources = fStoreViewLogic.getFileStoreGridViewWrappers(uriInfo.getBaseUri(), sessionToken,
                        systemWWN, capacityUnit);
        List<DeviceMapEntry> fStoreEntries = MapUtil.addMapEntries(mapIndex, fStoreResources, childLimit, uriInfo, vfsEntry,
                        new MapEntryValidator<FileStoreGridViewV1>() {
                            @Override
                            public boolean isChild(FileStoreGridViewV1 childResource, String parentUID) {
                                return StringUtils.equals(childResource.getVirtualFileServerUID(), parentUID);
                            }
                        });

        FileShareViewLogic fShareViewLogic = (FileShareViewLogic) ServerResource.getLogicModule(ApiVersion.LATEST,
                        FileShareViewLogic.class);
        List<FileShareGridViewV1> fShareResources = fShareViewLogic.getFileShareGridViewWrappers(uriInfo.getBaseUri(), sessionToken,
                        systemWWN);
        // All shares on the system are fetched, and each is matched to one of the added file store
        // entries by its file store UID.
        MapUtil.addMapEntries(mapIndex, fShareResources, childLimit, uriInfo, fStoreEntries,
                        new MapEntryValidator<FileShareGridViewV1>() {
                            @Override
                            public boolean isChild(FileShareGridViewV1 childResource, String parentUID) {
                                return StringUtils.equals(childResource.getFileStoreUID(), parentUID);
                            }
                        });
        mapIndex.setOriginURI(vfsEntry.getUri());
        return mapIndex;
    }

    /**
     * Returns the retention policy of a VFS. The VFS is checked before the array, and systems
     * without enterprise WORM support get an invalid-action error. With no archive policy, the
     * wrapper keeps its defaults and dataRetention stays unset.
     */
    @Override
    public RetentionPolicyDetailViewWrapperV1 getRetentionPolicyDetails(URI reqBaseURI, String sessionToken, String systemWWN,
                    String vfsUID) throws BaseException {
        TPDVirtualFileServer vfs = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUID);
        if (vfs == null) {
            throw ErrorsUtil.makeObjectForbidden("virtualfileserver", vfsUID);
        }
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        if (!ViewUtils.isEnterpriseWormSupported(array)) {
            throw ErrorsUtil.makeInvalidAction(array.getName(), "Data retention policy is not supported for selected system.",
                            "DataRetention.0010", new String[] {array.getName()});

        }

        RetentionPolicyDetailViewWrapperV1 dataRetentionWrapper = new RetentionPolicyDetailViewWrapperV1();
        TPDFsArchivePolicy dataReten = this.fileMgr.getFsArchivePolicy(array, vfs.getFspName(), vfs.getVfsName());
        if (dataReten != null) {
            // Mode becomes an empty string when the policy has no retention mode.
            dataRetentionWrapper.setMode(dataReten.getRpmode() != null ? dataReten.getRpmode().toString() : "");
            dataRetentionWrapper.setDefaultPeriod(dataReten.getDefaultPeriod());
            dataRetentionWrapper.setMinPeriod(dataReten.getMinPeriod());
            dataRetentionWrapper.setMaxPeriod(dataReten.getMaxPeriod());
            dataRetentionWrapper.setAutoCommitPeriod(dataReten.getAutoCommitPeriod());
            dataRetentionWrapper.setDataValidation(dataReten.isRetenValidation());
            dataRetentionWrapper.setDataRetention(true);
        }
        return dataRetentionWrapper;
    }

    /**
     * Data for the retention dialog. It uses the same order of checks as the details method and
     * returns only the pool and VFS names.
     */
    @Override
    public ManageDataRetentionDialogDataViewV1 getDialogDataForDataRetentionDialog(URI reqBaseURI, String sessionToken,
                    String systemWWN, String vfsUID) throws BaseException {
        TPDVirtualFileServer virtualFileServer = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUID);
        if (virtualFileServer == null) {
            throw ErrorsUtil.makeObjectForbidden("virtualFileServer", vfsUID);
        }
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        if (!ViewUtils.isEnterpriseWormSupported(array)) {
            throw ErrorsUtil.makeInvalidAction(array.getName(),
                            "The action cannot be performed because the selected system does not support enterprise WORM.",
                            "DataRetention.0010", new String[] {array.getName()});
        }
        return new ManageDataRetentionDialogDataViewWrapper(virtualFileServer.getFspName(), virtualFileServer.getVfsName());
    }

    /**
     * Returns the file access audit settings of a VFS. Systems without file access audit support
     * are rejected before the VFS is looked up.
     */
    @Override
    public FileAccessAuditPolicyDialogDataWrapperV1 getFsAuditPolicyDetails(URI reqBaseURI, String sessionToken, String systemWWN,
                    String vfsUID) throws BaseException {
        TPDStorageArray array = SystemUtil.getAccessibleSystem(reqBaseURI, sessionToken, systemWWN);
        if (!ViewUtils.isFaaSupported(array)) {
            throw ErrorsUtil.makeInvalidAction(array.getName(), "File access auditing is not supported for the selected system.",
                            "FileAccessAudit.005", new String[] {array.getName()});
        }
        TPDVirtualFileServer virtualFileServer = (TPDVirtualFileServer) this.fileMgr.getObject(vfsUID);
        if (virtualFileServer == null) {
            throw ErrorsUtil.makeObjectForbidden("virtualFileServer", vfsUID);
        }
        FileAccessAuditPolicyDialogDataWrapperV1 policyDataWrapper = new FileAccessAuditPolicyDialogDataWrapperV1();
        setFileAccessAuditPolicyDetails(array, virtualFileServer, policyDataWrapper);
        return policyDataWrapper;
    }

    /**
     * Sets the audit policy on the target according to its runtime type: edit view, summary view
     * or audit dialog data. The edit view also gets client types, policy formats and logging
     * events. Any other type, or a system without file access audit support, leaves the object
     * unchanged.
     */
    private void setFileAccessAuditPolicyDetails(final TPDStorageArray array, final TPDVirtualFileServer vfs, Object obj) {
        if (ViewUtils.isFaaSupported(array)) {
            final TPDFsAuditPolicy tpdFsAuditPolicy = this.fileMgr.getFsAuditPolicy(array, vfs.getFspName(), vfs.getVfsName());
            FileAccessAuditDialogDataViewWrapperV1 fileAccessAuditDialogDataViewWrapper =
                            new FileAccessAuditDialogDataViewWrapperV1(tpdFsAuditPolicy);
            if (obj instanceof VirtualFileServerEditViewWrapperV1) {
                VirtualFileServerEditViewWrapperV1 vfsEditView = (VirtualFileServerEditViewWrapperV1) obj;
                vfsEditView.setFsAuditPolicy(fileAccessAuditDialogDataViewWrapper);
                vfsEditView.setClientTypes(ViewUtils.getClientTypesDialogData());
                vfsEditView.setPolicyFormats(ViewUtils.getPolicyFormatsDialogData());
                vfsEditView.setAuditLoggingEvents(ViewUtils.getFileAccessAuditValues());
                vfsEditView.setFsAuditSmb(getFsAuditSmbDialogData(array, vfs));
            } else if (obj instanceof VirtualFileServerSummaryViewWrapperV1) {
                VirtualFileServerSummaryViewWrapperV1 vfsOverviewData = (VirtualFileServerSummaryViewWrapperV1) obj;
                vfsOverviewData.setFsAuditPolicy(fileAccessAuditDialogDataViewWrapper);
                vfsOverviewData.setFsAuditSmb(getFsAuditSmbDialogData(array, vfs));
            } else if (obj instanceof FileAccessAuditPolicyDialogDataWrapperV1) {
                FileAccessAuditPolicyDialogDataWrapperV1 fileAccessAuditPolicyData = (FileAccessAuditPolicyDialogDataWrapperV1) obj;
                fileAccessAuditPolicyData.setFsAuditPolicy(fileAccessAuditDialogDataViewWrapper);
                fileAccessAuditPolicyData.setFsAuditSmb(getFsAuditSmbDialogData(array, vfs));
            }
        }
    }

    /**
     * Returns the SMB audit operations map. It is null when the VFS has no SMB audit object. If
     * the object has no map, a new one is built that sets every audit operation to none.
     */
    private Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> getFsAuditSmbDialogData(TPDStorageArray array,
                    TPDVirtualFileServer vfs) {
        Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> map = null;
        TPDFsAuditSmb tpdFsAuditSmb = fileMgr.getFsAuditSmb(array, vfs.getFspName(), vfs.getVfsName());
        if (tpdFsAuditSmb != null) {
            if (tpdFsAuditSmb.getAuditOperationsMap() != null) {
                map = tpdFsAuditSmb.getAuditOperationsMap();
            } else {
                List<TPDSetFsAuditSMBAuditOperation> smbAuditOperation = Arrays.asList(TPDSetFsAuditSMBAuditOperation.values());
                // A raw commons-collections HashedMap is assigned here, and one entry is added for
                // each value of TPDSetFsAuditSMBAuditOperation.
                map = new HashedMap();
                for (TPDSetFsAuditSMBAuditOperation auditOper : smbAuditOperation) {
                    map.put(auditOper, TPDSetFsAuditSMBAuditOperationValue.none);
                }
            }
        }
        return map;
    }
}
