/*
 * File store capacity as BigDecimal total, used and free amounts plus a used percentage; both
 * summary views expose it under "capacity".
 */
package com.hp.tpd.provisioning.uiview.v1.model.fileshare;

import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

public interface FileStoreCapacity {
    @JsonProperty("totalCapacity")
    BigDecimal getTotalCapacity();

    @JsonProperty("usedCapacity")
    BigDecimal getUsedCapacity();

    @JsonProperty("freeCapacity")
    BigDecimal getFreeCapacity();

    @JsonProperty("usedPercent")
    BigDecimal getUsedPercent();
}
