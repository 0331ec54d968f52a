/*
 * Pairs a device type with a sample list that callers append to through the live list getSamples
 * returns. Jackson serializes both under their annotated names.
 */
package com.hp.tpd.system.web.v1.client.capacity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The capacity history of one device type of a system (or of several systems together), oldest
 * sample first.
 */
public class HistoricalCapacitySamplesWrapperV1 {

    private final String deviceType;

    /**
     * Final and created empty, so getSamples never returns null. Nothing here sorts the samples,
     * so oldest-first order depends on callers adding them in that order.
     */
    private final List<HistoricalCapacityWrapperV1> samples = new ArrayList<HistoricalCapacityWrapperV1>();

    public HistoricalCapacitySamplesWrapperV1(String deviceType) {
        this.deviceType = deviceType;
    }

    @JsonProperty("deviceType")
    public String getDeviceType() {
        return deviceType;
    }

    @JsonProperty("samples")
    public List<HistoricalCapacityWrapperV1> getSamples() {
        return samples;
    }
}
