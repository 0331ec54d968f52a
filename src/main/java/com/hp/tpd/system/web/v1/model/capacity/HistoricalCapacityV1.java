/*
 * A contract for one sample: a primitive timestamp that is always present, and boxed capacity
 * figures that may be null.
 */
package com.hp.tpd.system.web.v1.model.capacity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One capacity sample of a history, in the history's display unit.
 */
public interface HistoricalCapacityV1 {

    @JsonProperty("timestamp")
    long getTimestamp();

    @JsonProperty("total")
    Long getTotal();

    @JsonProperty("allocated")
    Long getAllocated();

    @JsonProperty("provisioned")
    Long getProvisioned();
}
