/*
 * Domain data for the create and edit volume dialogs. It carries the domain's volume set names and
 * templates, plus minimum and maximum retention and expiration limits, all in seconds.
 */
package com.hp.tpd.provisioning.uiview.v1.model.volume;

import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateDataForCreateVvV1;
import com.hp.tpd.share.web.model.base.BaseHypermedia;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Interface to provide domain data for the Create and Edit Volume dialogs.
 */
public interface CreateEditVolumeDomainV1 extends BaseHypermedia {

    @JsonProperty("domain")
    String getDomain();

    @JsonProperty("volumeSetNames")
    List<String> getVolumeSetNames();

    @JsonProperty("templates")
    public List<TemplateDataForCreateVvV1> getTemplates();

    /**
     * All four limits are nullable Longs, so any bound may be absent. The seconds unit is fixed by
     * the getter names.
     */
    @JsonProperty("minRetentionSeconds")
    public Long getMinRetentionSeconds();

    @JsonProperty("maxRetentionSeconds")
    public Long getMaxRetentionSeconds();

    @JsonProperty("minExpirationSeconds")
    public Long getMinExpirationSeconds();

    @JsonProperty("maxExpirationSeconds")
    public Long getMaxExpirationSeconds();
}
