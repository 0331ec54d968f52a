/*
 * Groups one OverallStateCountsV1 with two AlertCountsV1 objects, one for new alerts and one for
 * all. Each setter uses its getter's JSON name so the object can round-trip through Jackson.
 */
package com.hp.tpd.provisioning.web.v1.model.base;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The health of a kind of object: how many are in each state, and the counts of new and of all
 * alerts.
 */
public interface HealthCountsV1 {

    @JsonProperty("stateCounts")
    OverallStateCountsV1 getStateCounts();

    @JsonProperty("newAlertCounts")
    AlertCountsV1 getNewAlertCounts();

    @JsonProperty("allAlertCounts")
    AlertCountsV1 getAllAlertCounts();

    @JsonProperty("stateCounts")
    void setStateCounts(OverallStateCountsV1 stateCounts);

    @JsonProperty("newAlertCounts")
    void setNewAlertCounts(AlertCountsV1 newAlertCounts);

    @JsonProperty("allAlertCounts")
    void setAllAlertCounts(AlertCountsV1 allAlertCounts);
}
