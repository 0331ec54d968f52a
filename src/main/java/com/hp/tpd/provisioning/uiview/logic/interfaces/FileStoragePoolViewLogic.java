/*
 * Defines view-layer reads for file storage pools: grid rows and summaries, a VVs view,
 * unallocated pool combos, remote copy groups and a DeviceMapIndex. It also supplies dialog data
 * for create, edit, activate, deactivate, upgrade, delete, unmount and recover. Most methods take
 * a URI and a domain. The summary, edit, remote-copy-group and map index methods instead take the
 * request's UriInfo with a system id string, and the unallocated lookup takes both.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.uiview.v1.model.base.FileStorageDeleteViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolCombosViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolEditDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolGridViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolRecoverViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolSummaryViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStoragePoolVvsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.FileStorePoolUnmountViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.filestoragepool.RemoteCopyGroupsViewV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

/**
 * This is logic layer because UI View.
 * 
 */
public interface FileStoragePoolViewLogic extends LogicModule {

    /**
     * This list overload takes no pool id; the next adds a poolId string, and both return
     * FileStoragePoolGridViewV1 rows.
     */
    List<FileStoragePoolGridViewV1> getFileStoragePoolGridViewWrappers(URI systemUri, String domain, CapacityUnit capacityUnit)
            throws BaseException;

    List<FileStoragePoolGridViewV1> getFileStoragePoolGridViewWrappers(URI systemUri, String domain, String poolId, CapacityUnit capacityUnit)
            throws BaseException;

    /**
     * Returns a single row; here the CapacityUnit comes before the persona and pool ids, unlike in
     * the list overloads.
     */
    FileStoragePoolGridViewV1 getFileStoragePoolGridViewWrapper(URI systemUri, String domain, CapacityUnit capacityUnit, String filePersonaId,
            String filePoolId) throws BaseException;

    FileStoragePoolSummaryViewV1 getFileStoragePoolSummaryViewWrapper(UriInfo uriInfo, String systemId, String domainOrEmpty, String filePersonaId,
            CapacityUnit capacityUnit) throws BaseException;

    /**
     * The only method here that takes a sessionToken, passed alongside the system URI.
     */
    FileStoragePoolVvsViewV1 getFileStoragePoolVvsViewWrapper(URI systemUri, String sessionToken, String domain, String poolId, CapacityUnit capacityUnit)
            throws BaseException;

    /**
     * Takes both a system URI and the request's UriInfo, plus the pool id and file persona id, and
     * returns combo entries.
     */
    List<FileStoragePoolCombosViewV1> getUnallocatedFileStoragePoolViewWrapper(URI systemUri, String domain, String fsPoolId,
            CapacityUnit capacityUnit, String filePersonaId, UriInfo uriInfo) throws BaseException;

    FileStorageDeleteViewV1 getFileStoragePoolDeleteViewWrapper(URI systemUri, String domain, String fsPoolId) throws BaseException;

    /**
     * This create-dialog method takes only system and domain; the next adds a fileServiceId and
     * returns the same FileStoragePoolCreateDialogDataViewV1.
     */
    FileStoragePoolCreateDialogDataViewV1 getFileStoragePoolCreateDialogData(URI systemUri, String domain) throws BaseException;

    FileStoragePoolCreateDialogDataViewV1 getFileStoragePoolCreateDialogDataOnFS(URI systemUri, String domain, String fileServiceId)
            throws BaseException;

    FileStoragePoolEditDialogDataViewV1 getFileStoragePoolEditDialogData(UriInfo uriInfo, String systemId, String domainOrEmpty, String filePoolId,
            String filterapersonaId) throws BaseException;

    /**
     * Deactivate, upgrade and activate reuse the edit dialog's return type, so a change to
     * FileStoragePoolEditDialogDataViewV1 affects all four dialogs.
     */
    FileStoragePoolEditDialogDataViewV1 getFileStoragePoolDeactivateDialogData(URI systemUri, String domain, String fsPoolId, String filePersonaId)
            throws BaseException;

    FileStoragePoolEditDialogDataViewV1 getFileStoragePoolUpgradeDialogData(URI systemUri, String domain, String fsPoolId, String filePersonaId)
            throws BaseException;

    FileStoragePoolEditDialogDataViewV1 getFileStoragePoolActivateDialogData(URI systemUri, String domain, String fsPoolId, String filePersonaId)
            throws BaseException;

    RemoteCopyGroupsViewV1 getRemoteCopyGroups(UriInfo uriInfo, String systemId, String domain) throws BaseException;

    FileStorePoolUnmountViewV1 getUnmountDialogData(URI systemUri, String domain, String filePoolId, String filePersonaId) throws BaseException;

    /**
     * Same pairing as the create dialogs: one method takes system and domain, the other adds a
     * fileServiceId.
     */
    FileStoragePoolRecoverViewV1 getRecoverDialogData(URI systemUri, String domain) throws BaseException;

    FileStoragePoolRecoverViewV1 getRecoverDialogDataForFs(URI systemUri, String domain, String fileServiceId) throws BaseException;
    
   /**
    * Takes a filePoolId together with a systemId string and has no domain parameter.
    */
   DeviceMapIndex getFilePoolMapIndex(UriInfo uriInfo, String mapId, String systemId,String filePoolId, int maxNumberElement, CapacityUnit capacityUnit)throws BaseException;
}
