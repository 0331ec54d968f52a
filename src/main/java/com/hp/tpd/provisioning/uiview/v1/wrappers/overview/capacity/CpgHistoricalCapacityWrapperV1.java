package com.hp.tpd.provisioning.uiview.v1.wrappers.overview.capacity;

import com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgHistoricalCapacityV1;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;
import com.hp.tpd.system.web.v1.client.capacity.HistoricalCapacityWrapperV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A historical capacity sample plus the CPG's growth warning and limit. Both default to 0.0 and
 * are serialised as "warning" and "limit".
 */
public class CpgHistoricalCapacityWrapperV1 extends HistoricalCapacityWrapperV1 implements CpgHistoricalCapacityV1 {
    /**
     * The CPG's growth warning
     */
    private Double growthWarning = 0.0;

    /**
     * The CPG's growth limit
     */
    private Double growthLimit = 0.0;

    /**
     * Creates a new CpgHistoricalCapacityWrapperV1 with the specified display units
     * @param unit the display units to be used for all capacity figures, e.g. MiB, GiB, TiB
     */
    public CpgHistoricalCapacityWrapperV1(CapacityUnit unit) {
        super(unit);
    }

    /**
     * {@inheritDoc}
     *
     * @see com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgHistoricalCapacityV1#getWarning()
     */
    @Override
    @JsonProperty("warning")
    public Double getWarning()
    {
        return growthWarning;
    }

    /**
     * Sets the growth warning
     * @param warning The warning to set
     */
    public void setWarning(Double warning) {
        // Null is accepted and replaces the 0.0 default.
        this.growthWarning = warning;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.hp.tpd.provisioning.uiview.v1.model.overview.capacity.CpgHistoricalCapacityV1#getLimit()
     */
    @Override
    @JsonProperty("limit")
    public Double getLimit()
    {
        return growthLimit;
    }

    /**
     * Sets the growth limit
     * @param limit The limit to set
     */
    public void setLimit(Double limit) {
        // Null is accepted and replaces the 0.0 default.
        this.growthLimit = limit;
    }
}
