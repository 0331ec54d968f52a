/*
 * Carries, for one system WWN, the allocation types it supports and whether it supports snapshot
 * quota accounting. The pool create dialog lists these under systemData.
 */
package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import com.hp.tpd.share.view.menu.AllocationTypeMenuItemV1;

import java.util.Collection;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Per-system data of a file storage pool.
 */
public interface FspSystemDataV1
{
    @JsonProperty("systemWWN")
    String getSystemWWN();

    @JsonProperty("supportedAllocationTypes")
    Collection<AllocationTypeMenuItemV1> getSupportedAllocationTypes();

    void setSupportedAllocationTypes(Collection<AllocationTypeMenuItemV1> supportedAllocationTypes);

    /**
     * This is a boxed Boolean, so the value may be null.
     */
    @JsonProperty("snapshotQuotaAccountingSupported")
    Boolean isSnapshotQuotaAccountingSupported();

}
