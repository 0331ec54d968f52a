/*
 * JSON view of one retention policy. The mode and the default, minimum, maximum and auto-commit
 * periods are all exposed as strings, with no numeric type.
 */
package com.hp.tpd.provisioning.uiview.v1.model.worm;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

public interface RetentionPolicyDetailViewV1 extends BaseGet {

    @JsonProperty("mode")
    String getMode();

    @JsonProperty("defaultPeriod")
    String getDefaultPeriod();

    @JsonProperty("minPeriod")
    String getMinPeriod();

    @JsonProperty("maxPeriod")
    String getMaxPeriod();

    @JsonProperty("autoCommitPeriod")
    String getAutoCommitPeriod();

    /**
     * Both flags are boxed Booleans, so either can be null as well as true or false.
     */
    @JsonProperty("dataValidation")
    Boolean getDataValidation();

    @JsonProperty("dataRetention")
    Boolean getDataRetention();
}
