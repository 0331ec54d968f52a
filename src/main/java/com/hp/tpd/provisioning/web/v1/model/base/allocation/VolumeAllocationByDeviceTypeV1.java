/*
 * Read-only JSON view of one row of an allocation breakdown, keyed by device type.
 */
package com.hp.tpd.provisioning.web.v1.model.base.allocation;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Space allocated to the volumes of one device type, in bytes.
 */
public interface VolumeAllocationByDeviceTypeV1 {

    @JsonProperty("deviceType")
    String getDeviceType();

    /**
     * A boxed Long, so an implementation may report null rather than zero.
     */
    @JsonProperty("total")
    Long getTotal();
}
