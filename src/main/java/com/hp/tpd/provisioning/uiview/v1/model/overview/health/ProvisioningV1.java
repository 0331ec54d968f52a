/*
 * Gathers provisioning health for the overview as one overall state plus four count maps, for
 * virtual volumes, host paths, Cpgs and file systems. Each map keys the number of objects by
 * OverallState, so each category becomes its own JSON object.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.health;

import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public interface ProvisioningV1 {

    @JsonProperty("overallState")
    public OverallState getOverallState();

    @JsonProperty("virtualVolumes")
    public Map<OverallState, Integer> getVolumeStates();

    @JsonProperty("hostPaths")
    public Map<OverallState, Integer> getHostPathStates();

    @JsonProperty("cpgs")
    public Map<OverallState, Integer> getCpgStates();

    @JsonProperty("filesystems")
    public Map<OverallState, Integer> getFileSystemStates();

}
