package com.hp.tpd.provisioning.web.v1.model.volume;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Resync request with one volume UID and saveSnapshot. saveSnapshot is a primitive boolean, so its
 * getter never yields null.
 */
public interface PCopyResyncV1 {

    /**
     * @return Uid of the volume to resync
     */
    @JsonProperty("volumeUID")
    public String getVolumeUID();

    /**
     * @return True indicates that a snapshot should be used to preserve existing data
     */
    @JsonProperty("saveSnapshot")
    public boolean getSaveSnapshot();

    /**
     * @param volumeUID
     *            Uid of the volume to resync
     */
    @JsonProperty("volumeUID")
    public void setVolumeUID(String volumeUID);

    /**
     * @param saveSnapshot
     *            true indicates that a snapshot should be used to preserve existing data
     */
    @JsonProperty("saveSnapshot")
    public void setSaveSnapshot(boolean saveSnapshot);

}
