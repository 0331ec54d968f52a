package com.hp.tpd.provisioning.web.v1.model.volume;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Promote request naming the copy and its target/parent by UUID string, plus a taskPriorityKey.
 * Each getter and setter pair shares one JSON key, so the model reads and writes the same fields.
 */
public interface CopyPromoteV1 {
    /**
     * @return UUID of the volume being promoted
     */
    @JsonProperty("copyVolumeUID")
    public String getCopyVolumeUID();

    /**
     * @param copyVolumeUID
     *            UUID of the volume being promoted
     */
    @JsonProperty("copyVolumeUID")
    public void setCopyVolumeUID(String copyVolumeUID);

    /**
     * @return UUID of the target/parent volume
     */
    @JsonProperty("targetVolumeUID")
    public String getTargetVolumeUID();

    /**
     * @param targetVolumeUID
     *            UUID of the target/parent volume
     */
    @JsonProperty("targetVolumeUID")
    public void setTargetVolumeUID(String targetVolumeUID);

    /**
     * @return VVS Priority Key
     */
    @JsonProperty("taskPriorityKey")
    public String getTaskPriorityKey();

    /**
     * @param taskPriorityKey
     *            VVS Priority Key
     */
    @JsonProperty("taskPriorityKey")
    public void setTaskPriorityKey(String taskPriorityKey);
}
