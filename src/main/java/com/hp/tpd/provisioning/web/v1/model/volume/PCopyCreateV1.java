package com.hp.tpd.provisioning.web.v1.model.volume;

import com.hp.tpd.provisioning.web.v1.wrappers.volume.VolumeCreateWrapperV1;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Copy request from a parent volume to a destination volume, both named by UID string.
 * createTarget carries a VolumeCreateWrapperV1 for a volume to create. The priority key is sent as
 * "taskPriority" here but as "taskPriorityKey" in CopyPromoteV1, so clients must use each
 * request's own key. saveSnapshot is a primitive boolean and so is never null.
 */
public interface PCopyCreateV1 {

    /**
     * @return Uid of my parent volume
     */
    @JsonProperty("parentVolumeUID")
    public String getParentVolumeUID();

    /**
     * @return Uid of the destination volume
     */
    @JsonProperty("destinationVolumeUID")
    public String getDestinationVolumeUID();

    /**
     * @return VVS Priority Key
     */
    @JsonProperty("taskPriority")
    public String getTaskPriority();

    /**
     * @return True indicates that a snapshot should be used to preserve existing data
     */
    @JsonProperty("saveSnapshot")
    public boolean getSaveSnapshot();

    /**
     * 
     * @return comment -- user comment
     */
    @JsonProperty("comment")
    public String getComment();

    /**
     * @param parentUID
     *            Uid of my parent volume
     */
    @JsonProperty("parentVolumeUID")
    public void setParentVolumeUID(String parentUID);

    /**
     * @param destinationUID
     *            Uid of the destination volume
     */
    @JsonProperty("destinationVolumeUID")
    public void setDestinationVolumeUID(String destinationUID);

    /**
     * @param taskPriority
     *            VVS Priority Key
     */
    @JsonProperty("taskPriority")
    public void setTaskPriority(String taskPriority);

    /**
     * @param saveSnapshot
     *            true indicates that a snapshot should be used to preserve existing data
     */
    @JsonProperty("saveSnapshot")
    public void setSaveSnapshot(boolean saveSnapshot);

    /**
     * @param comment
     *            the user comment
     */
    @JsonProperty("comment")
    public void setComment(String comment);

    /**
     * @param volumeWrapper
     *            Sets a volume to just create
     * 
     */
    @JsonProperty("createTarget")
    public void setCreateTarget(VolumeCreateWrapperV1 volumeWrapper);

    /**
     * @return returns the volume to just create
     */
    @JsonProperty("createTarget")
    public VolumeCreateWrapperV1 getCreateTarget();

}
