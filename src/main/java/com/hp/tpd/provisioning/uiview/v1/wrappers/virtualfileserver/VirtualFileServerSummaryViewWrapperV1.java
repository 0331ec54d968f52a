/*
 * Summary view of one virtual file server, built on the shared view wrapper plus its file storage
 * pool. The path, state text and pool UID are derived on each call from the wrapped server and the
 * pool. Counts, capacities, authentication, routes, quotas, retention and audit settings are plain
 * values that callers must set before the view is read.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.FileAccessAuditPolicyDialogDataV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.QuotaDetailsViewV1;
import com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver.VirtualFileServerSummaryViewV1;
import com.hp.tpd.provisioning.web.v1.model.fileservice.FsRouteViewV1;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.data.file.TPDFileStoragePool;
import com.tpd.inform.data.file.TPDVirtualFileServer;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperation;
import com.tpd.inform.data.file.op.TPDSetFsAuditSMBAuditOperationValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VirtualFileServerSummaryViewWrapperV1 extends VirtualFileServerViewWrapperV1 implements VirtualFileServerSummaryViewV1, FileAccessAuditPolicyDialogDataV1
{
    private String capacityUnits;
    private int numFileShares;
    private int numFileStores;
    private int numSnapshots;
    private int numQuarantined;
    private String authType;
    /**
     * The total, free, used and percent capacity fields are independent; nothing here keeps them
     * consistent, so callers must set all four together.
     */
    private BigDecimal totalCapacity;
    private BigDecimal freeCapacity;
    private BigDecimal usedCapacity;
    private BigDecimal usedCapacityPct;
    private List<String> configuredProviders;
    private QuotaDetailsViewV1 quotaDetails;
    private List<FsRouteViewV1> fsRoutesDetails;
    /**
     * Starts as false rather than null, so getFsRouteSupport reports false until setFsRouteSupport
     * is called; that setter can still store null.
     */
    private Boolean isFsRoutesSupported = false;
    private String dataRetention;
    private FileAccessAuditDialogDataViewWrapperV1 auditPolicy = null;
	private Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> auditSmb = null;
	
	/**
	 * Kept alongside the superclass copy so the path and pool UID can be derived; it may be null.
	 */
	TPDFileStoragePool fsp;
    
    public VirtualFileServerSummaryViewWrapperV1(TPDVirtualFileServer apiObject, TPDFileStoragePool fsp)
    {
        super(apiObject, fsp);
        this.fsp = fsp;
    }

    @Override
    public String getVfsPath()
    {
        // Without a pool the result is a slash plus the name, for example /vfs1; with mount path
        // /fpg1 it becomes /fpg1/vfs1.
        return  (fsp == null ? "" : fsp.getMountpath()) + "/" + ((TPDVirtualFileServer)apiObject).getVfsName();
    }

    @Override
    public int getNumFileShares()
    {
        return numFileShares;
    }

    public void setNumFileShares(int numFileShares)
    {
        this.numFileShares = numFileShares;
    }

    @Override
    public int getNumFileStores()
    {
        return numFileStores;
    }

    public void setNumFileStores(int numFileStores)
    {
        this.numFileStores = numFileStores;
    }

    public void setNumQuarantined(int _numQuarantined)
    {
        this.numQuarantined = _numQuarantined;
    }

    @Override
    public int getNumQuarantined()
    {
        return numQuarantined;
    }

    public void setNumSnapshots(int _numSnapshots)
    {
        this.numSnapshots = _numSnapshots;
    }

    @Override
    public int getNumSnapshots()
    {
        return numSnapshots;
    }

    @Override
    public String getAuthType()
    {
        return authType;
    }

    public void setAuthType(String authType)
    {
        this.authType = authType;
    }

    @Override
    public BigDecimal getFreeCapacity()
    {
        return freeCapacity;
    }

    public void setFreeCapacity(BigDecimal freeCapacity)
    {
        this.freeCapacity = freeCapacity;
    }

    @Override
    public BigDecimal getUsedCapacity()
    {
        return usedCapacity;
    }

    public void setUsedCapacity(BigDecimal usedCapacity)
    {
        this.usedCapacity = usedCapacity;
    }

    @Override
    public BigDecimal getUsedCapacityPct()
    {
        return usedCapacityPct;
    }

    public void setUsedCapacityPct(BigDecimal usedCapacityPct)
    {
        this.usedCapacityPct = usedCapacityPct;
    }

    @Override
    public BigDecimal getTotalCapacity()
    {
        return totalCapacity;
    }

    public void setTotalCapacity(BigDecimal totalCapacity)
    {
        this.totalCapacity = totalCapacity;
    }

    @Override
    public List<String> getStateDescriptors() {
        // Always returns a one-element list holding the localized text of the overall state,
        // mapped through OverallState.
        List<String> stateDescriptions = new ArrayList<>(1);
        String state = OverallState.getState(this.apiObject.getOverallState()).getLocalizedString();
        stateDescriptions.add(state);
        return stateDescriptions;
    }

    @Override
    public List<FsRouteViewV1> getFsRouteDetails() {
        return this.fsRoutesDetails;
    }

	@Override
	public Boolean getFsRouteSupport() {
		return this.isFsRoutesSupported;
	}

	@Override
	public String getDataRetention() {
		return this.dataRetention;
	}

    public void setFsRouteSupport(Boolean _isFSRouteSupported)
    {
        this.isFsRoutesSupported = _isFSRouteSupported;
    }

    public void setFsRoutesDetails(List<FsRouteViewV1> _voFsRouteDetails)
    {
        this.fsRoutesDetails = _voFsRouteDetails;
    }

    @Override
    public List<String> getAuthenticationProviders()
    {
        return configuredProviders;
    }

    public void setAuthenticationProviders(List<String> authProviders)
    {
        this.configuredProviders = authProviders;
    }

    @Override
    public String getFileStoragePoolUID()
    {
        // Returns null instead of throwing when the summary was built without a pool.
        if (fsp != null) {
            return fsp.getUID();
        }

        return null;
    }

    @Override
    public QuotaDetailsViewV1 getQuotasDetails()
    {
        return quotaDetails;
    }

    public void setQuotasDetails(QuotaDetailsViewV1 quotaDetails)
    {
        this.quotaDetails = quotaDetails;
    }

    public void setDataRetention(String _dataRetention)
    {
        this.dataRetention = _dataRetention;
    }

    @Override
    public FileAccessAuditDialogDataViewWrapperV1 getFsAuditPolicy() {
        return auditPolicy;
    }

    /**
     * Stored as given and returned unchanged; nothing here builds or checks the audit policy.
     */
    public void setFsAuditPolicy(FileAccessAuditDialogDataViewWrapperV1 _auditPol) {
        this.auditPolicy = _auditPol;
    }

    @Override
    public Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> getFsAuditSmb() {
        return auditSmb;
    }

    /**
     * Keeps the caller's map reference without copying it.
     */
    public void setFsAuditSmb(Map<TPDSetFsAuditSMBAuditOperation, TPDSetFsAuditSMBAuditOperationValue> _auditSmb) {
        this.auditSmb = _auditSmb;
    }
}
