/*
 * Jackson-serialized port throughput, with the rate nested under totalData as an object holding a
 * value and its units.
 */
package com.hp.tpd.system.uiview.v1.model.ports;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The throughput of a port: whether the array had data for it, and the total (read and write)
 * data rate with its unit.
 */
public interface PortThroughputStatsViewV1 {

    /**
     * Boxed, so it may be null as well as true or false.
     */
    @JsonProperty("dataAvailable")
    Boolean getDataAvailable();

    @JsonProperty("totalData")
    DataV1 getTotalData();

    /**
     * A data rate and its unit, e.g. 12.5 "KBps".
     */
    interface DataV1 {

        @JsonProperty("value")
        Double getValue();

        @JsonProperty("units")
        String getUnits();
    }
}
