package com.hp.tpd.provisioning.uiview.v1.model.filestoragepool;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.math.BigDecimal;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Nested combo grid view model.
 */
public interface FileStoragePoolCombosViewV1
    extends DeviceGet
{

    /**
     * Description.
     *
     * @return description of the combos view.
     */
    @JsonProperty("description")
    String getDescription();

    /**
     * File storage pool name.
     *
     * @return file storage pool name.
     */
    @JsonProperty("fspName")
    String getFspName();

    /**
     * Total capacity.
     *
     * @return total capacity.
     */
    @JsonProperty("totalCapacity")
    BigDecimal getTotalCapacity();

    /**
     *
     * Free capacity.
     *
     * @return Free capacity.
     */
    @JsonProperty("freeCapacity")
    BigDecimal getFreeCapacity();

    /**
     * Get used capacity.
     *
     * @return Used capacity.
     */
    @JsonProperty("usedCapacity")
    BigDecimal getUsedCapacity();

    /**
     * Used capacity percent.
     *
     * @return Percentage of used capacity.
     */
    @JsonProperty("capacityUsedPct")
    BigDecimal getUsedCapacityPct();
}
