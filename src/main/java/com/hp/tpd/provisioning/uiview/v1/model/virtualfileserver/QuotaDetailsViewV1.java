/*
 * Summary of quotas for one virtual file server. It gives the server's name, id, provisioning
 * group and system, the total quota count, and a count for each status: warning, critical, normal
 * and unknown.
 */
package com.hp.tpd.provisioning.uiview.v1.model.virtualfileserver;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Quotas Details View Model for VFS
 *
 */
public interface QuotaDetailsViewV1 extends BaseGet {

    @JsonProperty("vfsName")
    String getVfsName();

    @JsonProperty("vfsUid")
    String getVfsUid();

    @JsonProperty("fpgName")
    String getFpgName();

    @JsonProperty("systemName")
    String getSystemName();

    @JsonProperty("numQuotas")
    int getNumQuotas();

    /**
     * Getters use the singular NumQuota while the keys use numQuotas. Each count is a primitive
     * int, so it is never null in the JSON.
     */
    @JsonProperty("numQuotasWarning")
    int getNumQuotaWarning();

    @JsonProperty("numQuotasCritical")
    int getNumQuotaCritical();

    @JsonProperty("numQuotasNormal")
    int getNumQuotaNormal();

    @JsonProperty("numQuotasUnknown")
    int getNumQuotaUnknown();

}
