/*
 * Read-only JSON view of one volume space area.
 */
package com.hp.tpd.provisioning.web.v1.model.volume;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One space bin (user, copy or admin) of a volume, scaled to the wrapper's capacity unit; the
 * *InBytes getters give the unscaled values.
 */
public interface VolumeSpaceV1 {

    /**
     * Reserved space in the scaled unit. reservedInBytes is the same value unscaled.
     */
    @JsonProperty("reserved")
    Double getReserved();

    @JsonProperty("reservedInBytes")
    Long getReservedInBytes();

    /**
     * The raw reserved value comes in the same scaled-and-bytes pair.
     */
    @JsonProperty("reservedRaw")
    Double getReservedRaw();

    @JsonProperty("reservedRawInBytes")
    Long getReservedRawInBytes();

    /**
     * Used space is offered only in the scaled form.
     */
    @JsonProperty("used")
    Double getUsed();

    /**
     * Free space is offered only as a byte count, with no scaled Double.
     */
    @JsonProperty("freeInBytes")
    Long getFreeInBytes();
}
