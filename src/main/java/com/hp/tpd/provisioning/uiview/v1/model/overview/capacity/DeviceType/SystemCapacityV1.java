/*
 * Groups one storage system's capacity for JSON output: the system's WWN and name, an overall
 * state, and a list of CapacityV1 entries taken from the system model package.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.DeviceType;

import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.hp.tpd.system.web.v1.model.capacity.CapacityV1;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * View model of the system capacity.
 */
public interface SystemCapacityV1 {

    @JsonProperty("systemWWN")
    public String getSystemWWN();

    @JsonProperty("systemName")
    public String getSystemName();

    @JsonProperty("overallState")
    public OverallState getOverallState();

    @JsonProperty("capacities")
    public List<CapacityV1> getCapacities();
}
