/*
 * Summarizes host health for the overview as an overall state and a per-state host count.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.health;

import com.hp.tpd.share.summary.FooterSummarize;
import com.hp.tpd.share.summary.FooterTotalSummarizer;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public interface HostV1 {

    @JsonProperty("overallState")
    public OverallState getOverallState();

    /**
     * Marks this count map for footer summarizing with FooterTotalSummarizer; the similar maps in
     * VirtualVolumeV1 and CpgV1 carry no such mark.
     */
    @JsonProperty("hostCount")
    @FooterSummarize(using = FooterTotalSummarizer.class)
    public Map<OverallState, Integer> getHostStates();

}
