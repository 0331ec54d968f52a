/*
 * Holds a promote request: the UID of the copy volume, the UID of the target volume and a task
 * priority key. All three are set and read through CopyPromoteV1 without checks.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.CopyPromoteV1;

public class CopyPromoteWrapperV1 implements CopyPromoteV1{

    private String copyVolumeUID;
    private String targetVolumeUID;
    /**
     * Both accessors expose this field under the name TaskPriorityKey.
     */
    private String taskPriority;

    @Override
    public String getCopyVolumeUID(){
        return this.copyVolumeUID;
    }
    @Override
    public String getTargetVolumeUID(){
        return this.targetVolumeUID;
    }
    @Override
    public String getTaskPriorityKey(){
        return this.taskPriority;
    }

    @Override
    public void setCopyVolumeUID(String copyUID){
        this.copyVolumeUID = copyUID;
    }
    @Override
    public void setTargetVolumeUID(String targetUID){
        this.targetVolumeUID = targetUID;
    }
    @Override
    public void setTaskPriorityKey(String priority){
        this.taskPriority = priority;
    }

}
