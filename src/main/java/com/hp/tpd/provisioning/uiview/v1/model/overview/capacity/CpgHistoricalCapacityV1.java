/*
 * Extends a historical capacity sample with per-CPG warning and limit thresholds, both nullable
 * Doubles.
 */
package com.hp.tpd.provisioning.uiview.v1.model.overview.capacity;

import com.hp.tpd.system.web.v1.model.capacity.HistoricalCapacityV1;

import org.codehaus.jackson.annotate.JsonProperty;

public interface CpgHistoricalCapacityV1 extends HistoricalCapacityV1 {

	@JsonProperty("warning")
	Double getWarning();

	@JsonProperty("limit")
	Double getLimit();

}
