/*
 * Read-only JSON view of a CPG's growth settings. Warning, limit and increment are Doubles
 * reported next to a CapacityUnit, threshold is a Long, and the logical disk layout is an
 * LdAllocationV1.
 */
package com.hp.tpd.provisioning.web.v1.model.cpg;

import com.hp.tpd.provisioning.web.v1.model.base.LdAllocationV1;
import com.hp.tpd.share.web.model.base.BaseGet;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * How a CPG grows: increment, warning, limit and the logical disk settings it grows with.
 */
public interface CpgSpaceGrowV1 extends BaseGet {

    /**
     * Reported in the same object as the Double sizes, so a client reads those sizes against this
     * unit.
     */
    @JsonProperty("capacityUnit")
    CapacityUnit getCapacityUnit();

    @JsonProperty("warning")
    Double getWarning();

    @JsonProperty("limit")
    Double getLimit();

    @JsonProperty("increment")
    Double getIncrement();

    /**
     * Unlike the Double settings it is a Long, so it carries a whole number.
     */
    @JsonProperty("threshold")
    Long getThreshold();

    /**
     * Nested layout object, serialized as its own JSON object under ldLayout.
     */
    @JsonProperty("ldLayout")
    LdAllocationV1 getLdLayout();
}
