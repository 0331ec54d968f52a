/*
 * Summarizes Cpg health for the health panel as an overall state plus a map from each state to a
 * count, serialized under cpgCount.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.health;

import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CpgV1 {
    @JsonProperty("overallState")
    public OverallState getOverallState();

    @JsonProperty("cpgCount")
    public Map<OverallState, Integer> getCpgStates();
}
