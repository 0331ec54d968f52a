package com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaAdminV1;
import com.hp.tpd.share.web.wrappers.base.BaseSetWrapper;

/**
 * The class represents wrapper for a the VFS file quota admin operation.
 * 
 */
public class QuotaAdminWrapperV1 extends BaseSetWrapper implements QuotaAdminV1 {

    /**
     * The action to be done on the VFS quota.
     */
    private Action action = Action.UNKNOWN;

    /**
     * The file name that contain data exported from the VFS or data to be
     * imported to the VFS.
     */
    private String fileName = null;

    /**
     * The quotas to be modified or added to the VFS.
     */
    private QuotaManageWrapperV1 quotas;

    /**
     * The action starts as Action.UNKNOWN, so until this is called isExport, isImport and isManage
     * all return false.
     */
    @Override
    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public boolean isExport() {
        // Each predicate compares the single action field, so at most one of the three is true at
        // a time.
        return action.equals(Action.EXPORT);
    }

    @Override
    public boolean isImport() {
        return action.equals(Action.IMPORT);
    }

    @Override
    public boolean isManage() {
        return action.equals(Action.MANAGE);
    }

    @Override
    public void setQuotas(QuotaManageWrapperV1 quotas) {
        this.quotas = quotas;
    }

    public QuotaManageWrapperV1 getQuotas() {
        return quotas;
    }
}
