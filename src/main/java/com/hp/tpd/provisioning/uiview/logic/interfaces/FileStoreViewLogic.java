/*
 * Declares the lookups a file store screen needs, each returning a ready view model (summary, grid
 * rows, dialog data, antivirus and retention details, or a device map index) built from a request
 * URI or UriInfo plus a viewScopeId. Implementations plug in as a LogicModule, and every method
 * reports failure only through BaseException. Views that carry capacity take a CapacityUnit so
 * sizes come back in the caller's chosen unit. Several methods receive multiple ids packed into
 * one String rather than a List.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusDetailViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusQuarantineDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusScanScheduleCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.base.FileStorageDeleteViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreEditDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreFeaturesViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreRetentionScanDetailViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestore.FileStoreSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.worm.ManageDataRetentionDialogDataViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

public interface FileStoreViewLogic extends LogicModule {

    FileStoreSummaryViewV1 getFileStoreSummaryViewWrapper(URI uri, String viewScopeId,
            String fileStoreId, String moduleName, CapacityUnit capacityUnit)
            throws BaseException;

    FileStoreEditDialogDataViewV1 getFileStoreEditDialogData(URI uri,
            String viewScopeId, String selectedIds, String moduleName,
            CapacityUnit capacityUnit) throws BaseException;

    /**
     * Shares parameters and return type with getFileStoreEditDialogData, so the two differ only in
     * name at this level and a caller switching between them needs no other change.
     */
    FileStoreEditDialogDataViewV1 getFileStoreEditDialogDataFromAV (URI uri,
            String viewScopeId, String selectedIds, String moduleName,
            CapacityUnit capacityUnit) throws BaseException;

    FileStoreCreateDialogDataViewV1 getFileStoreCreateDialogData(URI uri,
            String viewScopeId) throws BaseException;

	FileStoreFeaturesViewV1 getFileStoreFeatures(URI uri, String viewScopeId, String fileStoreId ) throws BaseException;

    /**
     * Overload without cpgId; the next overload adds a cpgId and returns the same list type.
     */
    List<FileStoreGridViewV1> getFileStoreGridViewWrappers(URI uri,
            String viewScopeId, CapacityUnit capacityUnit)
            throws BaseException;

    List<FileStoreGridViewV1> getFileStoreGridViewWrappers(URI uri,
            String viewScopeId, String cpgId, CapacityUnit capacityUnit)
            throws BaseException;

    /**
     * Takes a single selectedId alongside cpgId and returns one row, unlike the list overloads
     * above.
     */
    FileStoreGridViewV1 getSingleFileStoreGridViewWrapper(URI uri,
            String viewScopeId, String selectedId, String cpgId,
            CapacityUnit capacityUnit) throws BaseException;

    FileStoreGridViewV1 getFileStoreGridViewWrapper(URI uri,
            String viewScopeId, String cpgId, CapacityUnit capacityUnit)
            throws BaseException;

    /**
     * selectedIds is one String that can carry several ids; the single-id variant below returns
     * the same FileStorageDeleteViewV1, which FileservicesViewLogic also returns for its delete
     * dialog.
     */
    FileStorageDeleteViewV1 getFileStoreDeleteDialogData(URI uri,
            String viewScopeId, String selectedIds) throws BaseException;

    FileStorageDeleteViewV1 getFileStoreSingleDeleteDialogData(URI uri,
            String viewScopeId, String selectedId) throws BaseException;

    /**
     * Takes UriInfo rather than URI, as do the map-index and retention lookups below, so the
     * implementation can reach the whole request including its query parameters.
     */
    AntivirusDetailViewV1 getAntivirusDetails(UriInfo uriInfo,
            String viewScopeId, String fileStoreId, String cpgId,
            CapacityUnit capacityUnit) throws BaseException;

	AntivirusQuarantineDialogDataViewV1 getDialogDataForFileStoreManageQuarantine(
			URI uri, String viewScopeId, String fileStoreIds, String cpgId) throws BaseException;

    AntivirusScanScheduleCreateDialogDataViewV1 getDialogDataForFileStoreCreateAVScanSchedule(URI uri,
																					   String viewScopeId,
																					   String selectedIds,
																					   String moduleName) throws BaseException;

    /**
     * index is a primitive int, so it has no null case; the result is a DeviceMapIndex like the
     * other map-index methods in these interfaces.
     */
    DeviceMapIndex getFileStoreMapIndex(UriInfo uriInfo, String viewScopeId,
            String fileStoreId, String cpgId, int index,
            CapacityUnit capacityUnit) throws BaseException;

    FileStoreRetentionScanDetailViewV1 getRetentionPolicyAndScanDetails(
            UriInfo uriInfo, String viewScopeId, String fileStoreId,
            String cpgId) throws BaseException;

    /**
     * This and the scan-schedule variant below share parameters and return type, with fileStoreIds
     * as one String for several stores.
     */
    ManageDataRetentionDialogDataViewV1 getDialogDataForDataRetentionDialog(
			URI uri, String viewScopeId, String fileStoreIds, String cpgId) throws BaseException;

    ManageDataRetentionDialogDataViewV1 getDialogDataForScheduleDataRetentionScan(
			URI uri, String viewScopeId, String fileStoreIds, String cpgId) throws BaseException;
}
