/*
 * Quota admin request: Jackson turns "action" into an Action via deserialize and "quotas" into a
 * wrapper, and the is-methods let callers branch on the chosen action.
 */
package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaManageWrapperV1;
import com.hp.tpd.share.web.model.base.BaseSet;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Quota Admin set interface.
 *
 */
public interface QuotaAdminV1 extends BaseSet {
    enum Action {
        IMPORT, EXPORT, MANAGE, UNKNOWN;
        @JsonCreator
        public static Action deserialize(String value) {
            // Upper-casing lets "export" give EXPORT; an unknown name makes valueOf throw
            // IllegalArgumentException, and null throws NullPointerException, instead of yielding
            // UNKNOWN.
            return Action.valueOf(value.toUpperCase());
        }
    }

    /**
     * Set import/export/manage action.
     * 
     * @param action
     *            (Action)
     */
    @JsonProperty("action")
    void setAction(Action action);

    boolean isExport();

    boolean isImport();

    boolean isManage();
       
    /**
     * Set quotas.
     * 
     * @param quotas
     *            (QuotaManageWrapperV1)
     */
    @JsonProperty("quotas")
    void setQuotas(QuotaManageWrapperV1 quotas);
}
