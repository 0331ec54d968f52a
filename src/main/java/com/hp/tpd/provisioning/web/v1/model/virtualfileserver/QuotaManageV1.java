package com.hp.tpd.provisioning.web.v1.model.virtualfileserver;

import com.hp.tpd.provisioning.web.v1.wrappers.virtualfileserver.QuotaSetWrapperV1;
import com.hp.tpd.share.web.model.base.BaseSet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Quota Manage set interface.
 *
 */
public interface QuotaManageV1 extends BaseSet {
    
    /**
     * @param createQuotas List of quota to be added.
     */
    @JsonProperty("addQuotas")
    void setCreateQuotas(List<QuotaSetWrapperV1> createQuotas);
    
    /**
     * @param modifyQuotas List of quota to be modified.
     */
    @JsonProperty("editQuotas")
    void setModifyQuotas(List<QuotaSetWrapperV1> modifyQuotas);
    
    /**
     * @param deleteQuotas List of quota to be deleted.
     */
    @JsonProperty("deleteQuotas")
    void setDeleteQuotas(List<String> deleteQuotas);
}
