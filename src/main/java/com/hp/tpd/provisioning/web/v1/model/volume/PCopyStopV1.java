package com.hp.tpd.provisioning.web.v1.model.volume;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Stop request carrying only the UUID of the volume whose copy stops.
 */
public interface PCopyStopV1 {

    /**
     * @return UUID of the volume whose copy is stopped
     */
    @JsonProperty("volumeUID")
    public String getVolumeUID();

    /**
     * @param volumeUID
     *            UUID of the volume whose copy is stopped
     */
    @JsonProperty("volumeUID")
    public void setVolumeUID(String volumeUID);
}
