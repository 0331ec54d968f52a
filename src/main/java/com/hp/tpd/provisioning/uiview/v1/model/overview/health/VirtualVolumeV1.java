/*
 * Summarizes virtual volume health as an overall state plus a count of volumes per state, written
 * under vVolCount.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.health;

import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public interface VirtualVolumeV1 {
    @JsonProperty("overallState")
    public OverallState getOverallState();

    @JsonProperty("vVolCount")
    public Map<OverallState, Integer> getVolumeStates();
}
