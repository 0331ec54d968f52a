package com.hp.tpd.provisioning.web.v1.model.volume;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Counts interface
 * 
 * 
 */
public interface SummaryCountsV1 extends BaseCountsV1 {

    /**
     * Fetch the number of virtual copies
     * 
     * @return virtualCopy value.
     */
    @JsonProperty("virtualCopy")
    public int getVirtualCopy();

    /**
     * Fetch the number of physical copies
     * 
     * @return physicalCopy value.
     */
    @JsonProperty("physicalCopy")
    public int getPhysicalCopy();

    /**
     * Fetch the number of expired volumes
     * 
     * @return expired value.
     */
    @JsonProperty("expired")
    public int getExpired();

    /**
     * Fetch the number of exported volumes
     * 
     * @return exported value.
     */
    @JsonProperty("exported")
    public int getExported();

    /**
     * Fetch the number of unexported volumes
     * 
     * @return unexported value.
     */
    @JsonProperty("unexported")
    public int getUnexported();

    /**
     * Fetch the number of remote copies
     * 
     * @return remoteCopy value.
     */
    @JsonProperty("remoteCopy")
    public int getRemoteCopy();

}
