package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.share.web.model.base.BaseGet;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Counts interface
 * 
 * 
 */
public interface BaseCountsV1 extends BaseGet {

    /**
     * Fetch the total number
     * 
     * @return total value.
     */
    @JsonProperty("total")
    public int getTotal();

    /**
     * Fetch the number of thin provisioned
     * 
     * @return thinProvisioned value.
     */
    @JsonProperty("thinProvisioned")
    public int getThinProvisioned();

    /**
     * Fetch the number of full provisioned
     * 
     * @return fullProvisioned value.
     */
    @JsonProperty("fullProvisioned")
    public int getFullProvisioned();

    /**
     * Fetch the number of base volumes
     * 
     * @return base value.
     */
    @JsonProperty("base")
    public int getBase();

}
