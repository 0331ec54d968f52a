/*
 * Describes a capacity/performance panel as Jackson-annotated getters, each written out under its
 * quoted JSON name; chart type, data type and time range travel as plain strings, not enums.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity.SystemWrapperV1;
import com.hp.tpd.share.web.model.base.BaseGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CapacityPerformancePanelDataV1 extends BaseGet {

	@JsonProperty("selectedSystems")
    List<SystemWrapperV1> getSelectedSystems();

    @JsonProperty("chartType")
    String getChartType();

    @JsonProperty("dataType")
    String getDataType();

    @JsonProperty("timeRange")
    String getTimeRange();
    
}
