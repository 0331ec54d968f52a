package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaManageV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The class represents a VFS quota manage wrapper.
 * 
 */
public class QuotaManageWrapperV1 extends BaseSetWrapper implements QuotaManageV1 {

    /**
     * List of quotas to be added to the VFS.
     */
    protected List<QuotaSetWrapperV1> addQuotas = new ArrayList<>();

    /**
     * List of quotas to be modified in the VFS.
     */
    protected List<QuotaSetWrapperV1> modifyQuotas = new ArrayList<>();

    /**
     * List of quotas UIDs to be deleted in the VFS.
     */
    protected List<String> deleteQuotasUIDs = new ArrayList<>();

    @Override
    public void setCreateQuotas(final List<QuotaSetWrapperV1> quotas) {
        // A null or empty list is ignored and the current list kept, so this setter cannot clear
        // pending additions. The lists start empty, so the count getters never meet null.
        if (quotas != null && quotas.size() > 0) {
            this.addQuotas = quotas;
        }
    }

    /**
     * Returns the held list itself. Changes made to it, or to a list the caller passed in, show up
     * in the counts.
     */
    public List<QuotaSetWrapperV1> getAddQuotas() {
        return addQuotas;
    }

    public int getAddQuotasCount() {
        return addQuotas.size();
    }

    public List<QuotaSetWrapperV1> getModifyQuotas() {
        return modifyQuotas;
    }

    public int getModifyQuotasCount() {
        return modifyQuotas.size();
    }

    public List<String> getDeleteQuotas() {
        return deleteQuotasUIDs;
    }

    public int getDeleteQuotasCount() {
        return deleteQuotasUIDs.size();
    }

    @Override
    public void setModifyQuotas(final List<QuotaSetWrapperV1> quotas) {
        if (quotas != null && quotas.size() > 0) {
            this.modifyQuotas = quotas;
        }
    }

    @Override
    public void setDeleteQuotas(final List<String> quotaUID) {
        if (quotaUID != null && quotaUID.size() > 0) {
            this.deleteQuotasUIDs = quotaUID;
        }

    }
}
