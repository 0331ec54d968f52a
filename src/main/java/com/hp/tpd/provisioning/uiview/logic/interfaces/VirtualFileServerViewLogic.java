/*
 * Declares the view-layer contract for virtual file servers and the settings hung off them. These
 * include listings, summary and edit views, quotas, antivirus, data retention, audit policy and a
 * device map index. Most lookups narrow by system id, then fpgName, then vfsName. Several methods
 * take a CapacityUnit that selects the unit for returned sizes. Two methods take a JAX-RS UriInfo
 * instead of a plain URI for the originating operation. Every method can throw BaseException.
 */
package com.hp.tpd.provisioning.uiview.logic.interfaces;

import com.hp.tpd.foundation.map.DeviceMapIndex;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusDetailViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusQuarantineDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.antivirus.AntivirusScanScheduleCreateDialogDataViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.base.FileStorageDeleteViewV1;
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
import com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver.FileAccessAuditPolicyDialogDataWrapperV1;
import com.hp.tpd.provisioning.uiview.v1.wrappers.worm.RetentionPolicyDetailViewWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.net.URI;
import java.util.List;

import javax.ws.rs.core.UriInfo;

public interface VirtualFileServerViewLogic extends LogicModule {

    /**
     * Three lookups narrow step by step: system only here, then system and fpgName, then a single
     * server named by fpgName and vfsName below.
     */
    public List<VirtualFileServerViewV1> getVirtualFileServers(URI originatingOperation, String systemId,
            CapacityUnit capacityUnit) throws BaseException;

    public List<VirtualFileServerViewV1> getVirtualFileServers(URI originatingOperation, String systemId, String fpgName,
            CapacityUnit capacityUnit) throws BaseException;

    public VirtualFileServerViewV1 getVirtualFileServer(URI originatingOperation, String systemId, String fpgName,
            String vfsName, CapacityUnit capacityUnit) throws BaseException;

    /**
     * Finds one server by its vfsUid instead of by fpgName and vfsName; the CapacityUnit parameter
     * here is named mb.
     */
    public VirtualFileServerViewV1 getVirtualFileServerByUID(URI originatingOperation, String systemId, String vfsUid,
            CapacityUnit mb) throws BaseException;

    /**
     * Returns one summary object for the server named by fpgName and vfsName, again with the unit
     * parameter named mb.
     */
    public VirtualFileServerSummaryViewV1 getVirtualFileServerSummaryViewWrappers(URI originatingOperation,
            String systemId, String fpgName, String vfsName, CapacityUnit mb) throws BaseException;

    public VirtualFileServerEditViewV1 getDialogDataForVirtualFileServerEdit(URI originatingOperation, String systemId,
            String fpgName, String vfsName) throws BaseException;

    /**
     * Unlike the neighbouring methods, this delete view is keyed by storageContainerName and has
     * no vfsName.
     */
    public FileStorageDeleteViewV1 getVirtualFileServerDeleteViewWrapper(URI originatingOperation, String systemId,
            String storageContainerName) throws BaseException;

    /**
     * Scoped by fpgName only and returns a list of VirtualFileServerUniqueComboViewV1 entries.
     */
    public List<VirtualFileServerUniqueComboViewV1> getVirtualFileServersUniqueCombo(URI originatingOperation,
            String systemId, String fpgName) throws BaseException;

    /**
     * Returns all quota rows for one server; getVirtualFileServerQuota below returns a single row
     * picked by quotaId, and both take a CapacityUnit.
     */
    public List<QuotaGridViewV1> getVirtualFileServerQuotas(URI originatingOperation,
            String systemId, String fpgName, String vfsName, CapacityUnit capacityUnit) throws BaseException;

    /**
     * The manage-quotas dialog data and the quota details view share the same parameters,
     * including the CapacityUnit.
     */
    public ManageQuotasDialogDataViewV1 getVirtualFileServerManageQuotasDialogData(URI originatingOperation,
            String systemId, String fpgName, String vfsName, CapacityUnit capacityUnit) throws BaseException;

    public QuotaDetailsViewV1 getVirtualFileServerQuotaViewDetails(URI originatingOperation, String systemId,
            String fpgName, String vfsName, CapacityUnit capacityUnit) throws BaseException;

    public QuotaGridViewV1 getVirtualFileServerQuota(URI originatingOperation,
            String systemId, String fpgName, String vfsName, String quotaId, CapacityUnit capacityUnit) throws BaseException;

    /**
     * Dialog data for quota export or import, with no capacity unit.
     */
    public QuotaExportImportDialogDataViewV1 getQuotaExportImportDialogData(URI originatingOperation, String systemId,
            String fpgName, String vfsName) throws BaseException;

    /**
     * Three create-dialog variants share one return type: system-wide here, then one narrowed by
     * srStoragePoolName and fpgName, then one narrowed by fpgName alone.
     */
    public VirtualFileServerCreateDialogDataViewV1 getVirtualFileServerCreateDialogData(URI originatingOperation,
            String systemId) throws BaseException;

    public VirtualFileServerCreateDialogDataViewV1 getVirtualFileServerCreateDialogDataForFPG(URI originatingOperation,
            String systemId, String srStoragePoolName, String fpgName) throws BaseException;

    public VirtualFileServerCreateDialogDataViewV1 getVirtualFileServerCreateDialogDataForFS(URI originatingOperation,
            String systemId, String fpgName) throws BaseException;

    /**
     * Takes a UriInfo rather than a URI, so a caller must pass the JAX-RS request context itself.
     */
    public AntivirusDetailViewV1 getAntivirusDetails(UriInfo originatingOperation, String systemId, String fpgName,
            String vfsName, CapacityUnit capacityUnit) throws BaseException;

    /**
     * The antivirus scan-schedule, grace-time and quarantine dialogs below all take the same
     * system, fpgName and vfsName keys and no capacity unit.
     */
    AntivirusScanScheduleCreateDialogDataViewV1 getDialogDataForVirtualFileServerCreateAVScanSchedule(URI originatingOperation,
            String systemId, String fpgName, String vfsName) throws BaseException;

    VirtualFileServerGraceTimeDialogDataViewV1 getVirtualFileServerGraceTimeDialogData(URI originatingOperation,
            String systemId, String fpgName, String vfsName) throws BaseException;

    AntivirusQuarantineDialogDataViewV1 getDialogDataForVirtualFileServerManageQuarantine(URI originatingOperation,
            String systemId, String fpgName, String vfsName) throws BaseException;

    /**
     * Builds a DeviceMapIndex for one server; the int level and the CapacityUnit are passed
     * through alongside a UriInfo for the originating operation.
     */
    public DeviceMapIndex getVfsMapIndex(UriInfo originatingOperation, String systemId, String fpgName, String vfsName,
            int level, CapacityUnit capacityUnit) throws BaseException;

    /**
     * Retention-policy details and the data-retention dialog data below are both keyed by system,
     * fpgName and vfsName.
     */
    public RetentionPolicyDetailViewWrapperV1 getRetentionPolicyDetails(URI originatingOperation, String systemId,
            String fpgName, String vfsName) throws BaseException;

    ManageDataRetentionDialogDataViewV1 getDialogDataForDataRetentionDialog(URI originatingOperation, String systemId,
            String fpgName, String vfsName) throws BaseException;

    /**
     * Returns the file-access audit policy dialog wrapper for one server.
     */
    public FileAccessAuditPolicyDialogDataWrapperV1 getFsAuditPolicyDetails(URI originatingOperation, String systemId,
            String fpgName, String vfsName) throws BaseException;
}
